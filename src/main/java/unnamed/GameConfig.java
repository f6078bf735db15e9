/*
 * Holds game-wide tuning values and lookup tables. Static constants and tables are built once in
 * the static initializer, while the per-instance status, kind, rank and tier tables are filled by
 * the constructor from MessageTable strings and encoded effect ids. parseEffectId turns effect
 * names into integer ids, and getEffectName maps an id back to a display string. loadRashRates and
 * loadConfig replace defaults with values read from CSV and text files in an Archive; loadConfig
 * also writes base stats into Config2.instance, so Config2.instance must exist before it runs.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

public class GameConfig {
  /**
   * Built before any later static field is assigned; this works because the constructor reads none
   * of this class's static fields, only calling parseEffectId, MessageTable and StringUtil.
   */
  public static GameConfig instance = new GameConfig();
  public static String placeholder = "****";
  public static float scale = 1.5F;
  public static String battleBgm = "bgm/bgm_battle1";
  
  /** Events raised through Effects. */
  public static final int EVENT_STAGE_CHANGE = 1, EVENT_ITEM_USE = 2;
  /**
   * Each idRange array is a pair of bounds; gapRanges lists the stretches between 0 and 1000000
   * that none of the named ranges cover, e.g. 190000 to 210000 lies between idRange180kTo190k and
   * idRange210kTo220k.
   */
  public static final int[] idRange10kTo20k = new int[]{10000, 20000};
  public static final int[] idRange20kTo30k = new int[]{20000, 30000};
  public static final int[] idRange30kTo40k = new int[]{30000, 40000};
  public static final int[] idRange20kTo40k = new int[]{20000, 40000};
  public static final int[] idRange40kTo50k = new int[]{40000, 50000};
  public static final int[] idRange50kTo110k = new int[]{50000, 110000};
  public static final int[] idRange110kTo160k = new int[]{110000, 160000};
  public static final int[] idRange160kTo180k = new int[]{160000, 180000};
  public static final int[] idRange180kTo190k = new int[]{180000, 190000};
  public static final int[] idRange210kTo220k = new int[]{210000, 220000};
  public static final int[] idRange300kTo360k = new int[]{300000, 360000};
  public static final int[] idRange390kTo400k = new int[]{390000, 400000};
  public static final int[][] gapRanges = new int[][]{{0, 10000}, {190000, 210000}, {220000, 300000}, {360000, 390000}, {400000, 1000000}};
  
	public static int defaultSoundId = 30010;
  public static float cameraDistance = 30.0F;
  public static float shakeRange = 45.0F;
  public static float fontSize = 16.0F;
  public static float lineWidth = 4.0F;
  public static float maxHp = 50.0F;
  public static float alphaStep = 0.3F;
  /**
   * The "eff_" prefix gives type 2, so "eff_002_007" encodes as 2*1000000 + 2*1000 + 7 = 2002007.
   */
  public static int defaultEffect = GameConfig.parseEffectId ("eff_002_007");
  public static int defaultColor = Graphics.rgb(96, 253, 255);
  /**
   * Copied from defaultSoundId when the class initializes; later changes to defaultSoundId do not
   * reach it.
   */
  public static final long defaultSoundIdLong = GameConfig.defaultSoundId;
  public static final Vector3 defaultOffset = new Vector3(15.0F, 0.0F, 105.0F);
  public String[] jobNames;
  public char[] jobInitials;
  public String[] jobHeadings;
  public int maxId;
  public String[] hairNames;
  public long[] maleModelIds;
  public long[] femaleModelIds;
  /**
   * The seven status arrays are parallel, indexed by the same status number 0 to 13.
   */
  public int[] statusColors = new int[14];
  public int[] statusDuration = new int[14];
  public boolean[] statusHidden = new boolean[14];
  public boolean[] statusFlag = new boolean[14];
  public String[] statusNames = new String[14];
  public String[] statusDescriptions = new String[14];
  public int[] statusEffectIds = new int[14];
  public static final int hitEffect = GameConfig.parseEffectId("ef_007_001");
  /**
   * An empty name takes parseEffectId's length check and yields 0 without parsing.
   */
  public static final int emptyEffect = GameConfig.parseEffectId("");
  /**
   * "ef_" gives type 1, so this is 1*1000000 + 5*1000 + 3 = 1005003.
   */
  public static final int deathEffect = GameConfig.parseEffectId("ef_005_003");
  /**
   * growthLow, growthHigh and levelThresholds each have ten entries.
   */
  public static final byte[] growthLow = new byte[]{0, 0, 0, 0, 1, 3, 9, 20, 36, 61};
  public static final byte[] growthHigh = new byte[]{0, 0, 0, 0, 1, 4, 12, 25, 43, 70};
  public static final int[] levelThresholds = new int[]{0, 1, 2, 3, 6, 13, 21, 38, 73, 99};
  /**
   * Eleven entries, the last a literal -1 rather than an rgb call; colorTable gets one row per
   * entry.
   */
  public static final int[] paletteColors = new int[]{StringUtil.rgb(0, 75, 75), StringUtil.rgb(0, 0, 150), StringUtil.rgb(0, 125, 255), StringUtil.rgb(0, 185, 255), StringUtil.rgb(0, 255, 255), StringUtil.rgb(0, 255, 0), StringUtil.rgb(255, 255, 0), StringUtil.rgb(255, 150, 0), StringUtil.rgb(175, 0, 255), StringUtil.rgb(255, 0, 50), -1};
  /**
   * One row per palette entry holding 0 and then that palette color, filled in the static
   * initializer.
   */
  public static final int[][] colorTable;
  public String[] kindNames;
  public String[] kindLabels;
  public int[] kindEffectIds;
  public String[] rankNames;
  public String[] rankLabels;
  public float mhpRate;
  public float mmpRate;
  public float strRate;
  public float defRate;
  public float mstrRate;
  public float mdefRate;
  public float hitRate;
  public float avoidRate;
  public float luckRate;
  public String[] tierNames;
  public String[] tierLabels;
  /**
   * Set to {0} during class initialization and replaced by loadRashRates; getRashRate clamps its
   * index to the last entry.
   */
  public static int[] rashRates;
  /**
   * effectIds and effectNames are parallel arrays of 14; getEffectName finds an id in the first
   * and returns the name at the same position.
   */
  public static int[] effectIds;
  public static String[] effectNames;
  public static int effectCount;
  /**
   * 105 slots where -1 marks an index with no category; the static initializer assigns 0, 1, 3, 5
   * or 6 to chosen indexes.
   */
  public static int[] categoryTable;

  static {
    // Array.newInstance with dimensions {n, 2} builds an n-by-2 int array, the same as new
    // int[n][2].
    int n = GameConfig.paletteColors.length;
    int[] dimensions = new int[]{n, 2};
    colorTable = (int[][])((int[][])Array.newInstance(Integer.TYPE, dimensions));
    int i = 0;
      
	// The labeled loop fills colorTable one row per pass in the else branch; once i passes the
	// palette length it builds the effect tables and categoryTable, then leaves through break
	// init.
	init:
	while (true) {
		if (i >= GameConfig.paletteColors.length) {
		  rashRates = new int[] {0};
		  // StatConverter.toId converts each effect name to an id; index 0 holds the literal 0
		  // instead.
		  GameConfig.effectIds = new int[]{0, StatConverter.toId("eff_002_001"), StatConverter.toId("eff_002_006"), StatConverter.toId("ef_009_001"), StatConverter.toId("ef_009_002"), StatConverter.toId("ef_009_003"), StatConverter.toId("ef_009_004"), StatConverter.toId("ef_009_005"), StatConverter.toId("ef_009_006"), StatConverter.toId("ef_009_007"), StatConverter.toId("ef_009_008"), StatConverter.toId("ef_009_009"), StatConverter.toId("ef_009_010"), StatConverter.toId("ef_009_011")};
		  GameConfig.effectNames = new String[]{MessageTable.get(140), MessageTable.get(141), MessageTable.get(490), MessageTable.get(491), MessageTable.get(142), MessageTable.get(143), MessageTable.get(144), MessageTable.get(145), MessageTable.get(492), MessageTable.get(146), MessageTable.get(147), MessageTable.get(148), MessageTable.get(493), MessageTable.get(494)};
		  // effectCount bounds the search in getEffectName.
		  effectCount = GameConfig.effectIds.length;
		  GameConfig.categoryTable = new int[105];
		  n = 0;

		  int j;
		  while (true) {
			// The inner loop first sets every slot to -1; when n reaches 105 the assignments below
			// overwrite chosen slots. None of them overlap, and indexes not named, such as 0, 34
			// to 45 and 68 to 104, stay -1.
			if (n >= GameConfig.categoryTable.length) {
			  GameConfig.categoryTable[5] = 1;
			  GameConfig.categoryTable[6] = 1;
			  GameConfig.categoryTable[1] = 5;
			  GameConfig.categoryTable[2] = 5;

			  for (j = 10; j < 22; ++j) {
				GameConfig.categoryTable[j] = 6;
			  }

			  GameConfig.categoryTable[8] = 6;

			  // j runs from 46 to 56, eleven slots.
			  for (j = 46; j < 57; ++j) {
				GameConfig.categoryTable[j] = 3;
			  }

			  GameConfig.categoryTable[9] = 3;
			  GameConfig.categoryTable[7] = 3;
			  GameConfig.categoryTable[3] = 0;
			  GameConfig.categoryTable[4] = 0;

			  for (j = 22; j < 34; ++j) {
				GameConfig.categoryTable[j] = 0;
			  }

			  // This loop uses <=, so 57 through 67, eleven slots, all get 0.
			  for (j = 57; j <= 67; ++j) {
				GameConfig.categoryTable[j] = 0;
			  }

			  break init;
			}

			GameConfig.categoryTable[n] = -1;
			++n;
		  }
		} else {
		  GameConfig.colorTable[i][0] = 0;
		  GameConfig.colorTable[i][1] = GameConfig.paletteColors[i];
		  ++i;
		}
	}
  }

  public GameConfig() {
    int i;
    // Every status slot first gets the same MessageTable name, so slot 11, which no block below
    // touches, still has a name.
    for (i = 0; i < 14; ++i) {
      this.statusNames[i] = MessageTable.get(149);
    }

    // The blocks below configure slots 0 to 10, 12 and 13, but not every slot sets every field:
    // slot 0 has no color or duration, and slots 12 and 13 get only the flag, name and
    // description; every duration that is set is 60.
    this.statusColors[7] = StringUtil.rgb(160, 160, 160);
    this.statusDuration[7] = 60;
    this.statusHidden[7] = true;
    this.statusFlag[7] = true;
    this.statusNames[7] = MessageTable.get(150);
    this.statusDescriptions[7] = MessageTable.get(164);
    this.statusColors[1] = StringUtil.rgb(0, 94, 21);
    this.statusDuration[1] = 60;
    this.statusNames[1] = MessageTable.get(151);
    this.statusDescriptions[1] = MessageTable.get(165);
    // "ef_004_001" encodes as 1*1000000 + 4*1000 + 1 = 1004001.
    this.statusEffectIds[1] = parseEffectId("ef_004_001");
    this.statusNames[5] = MessageTable.get(152);
    this.statusDescriptions[5] = MessageTable.get(166);
    this.statusColors[5] = StringUtil.rgb(88, 166, 19);
    this.statusDuration[5] = 60;
    this.statusEffectIds[5] = parseEffectId("ef_004_008");
    this.statusColors[3] = StringUtil.rgb(146, 7, 131);
    this.statusDuration[3] = 60;
    this.statusNames[3] = MessageTable.get(153);
    this.statusDescriptions[3] = MessageTable.get(167);
    this.statusFlag[3] = true;
    this.statusEffectIds[3] = parseEffectId("ef_004_002");
    this.statusColors[6] = StringUtil.rgb(0, 0, 0);
    this.statusDuration[6] = 60;
    this.statusHidden[6] = true;
    this.statusNames[6] = MessageTable.get(154);
    this.statusDescriptions[6] = MessageTable.get(168);
    this.statusColors[2] = StringUtil.rgb(183, 171, 0);
    this.statusDuration[2] = 60;
    this.statusHidden[2] = true;
    this.statusFlag[2] = true;
    this.statusNames[2] = MessageTable.get(155);
    this.statusDescriptions[2] = MessageTable.get(169);
    this.statusEffectIds[2] = parseEffectId("ef_004_004");
    this.statusHidden[0] = true;
    this.statusFlag[0] = true;
    this.statusNames[0] = MessageTable.get(156);
    this.statusDescriptions[0] = MessageTable.get(170);
    this.statusEffectIds[0] = parseEffectId("ef_004_003");
    this.statusFlag[4] = true;
    this.statusNames[4] = MessageTable.get(157);
    this.statusDescriptions[4] = MessageTable.get(171);
    this.statusColors[4] = StringUtil.rgb(255, 43, 0);
    this.statusDuration[4] = 60;
    this.statusEffectIds[4] = parseEffectId("ef_004_005");
    this.statusNames[8] = MessageTable.get(158);
    this.statusDescriptions[8] = MessageTable.get(172);
    this.statusColors[8] = StringUtil.rgb(0, 116, 205);
    this.statusDuration[8] = 60;
    this.statusFlag[8] = true;
    this.statusEffectIds[8] = parseEffectId("ef_004_010");
    this.statusFlag[9] = true;
    this.statusNames[9] = MessageTable.get(159);
    this.statusDescriptions[9] = MessageTable.get(173);
    this.statusColors[9] = StringUtil.rgb(168, 243, 255);
    this.statusDuration[9] = 60;
    this.statusEffectIds[9] = parseEffectId("ef_004_006");
    this.statusFlag[10] = true;
    this.statusNames[10] = MessageTable.get(160);
    this.statusDescriptions[10] = MessageTable.get(174);
    this.statusColors[10] = StringUtil.rgb(255, 252, 168);
    this.statusDuration[10] = 60;
    this.statusEffectIds[10] = parseEffectId("ef_004_011");
    this.statusFlag[12] = true;
    this.statusNames[12] = MessageTable.get(161);
    this.statusDescriptions[12] = MessageTable.get(175);
    this.statusFlag[13] = true;
    this.statusNames[13] = MessageTable.get(162);
    this.statusDescriptions[13] = MessageTable.get(176);
    this.kindNames = new String[]{MessageTable.get(177), MessageTable.get(178), MessageTable.get(179), MessageTable.get(180), MessageTable.get(181), MessageTable.get(182), MessageTable.get(183), MessageTable.get(184), MessageTable.get(185)};
    this.kindLabels = new String[]{MessageTable.get(189), MessageTable.get(190), MessageTable.get(191), MessageTable.get(192), MessageTable.get(193), MessageTable.get(194), MessageTable.get(195), MessageTable.get(196), MessageTable.get(197)};
    // Sized from kindNames so the two stay the same length; entries 7 and 8 both use
    // "efb_003_001", which encodes as 3*1000000 + 3*1000 + 1 = 3003001.
    this.kindEffectIds = new int[this.kindNames.length];
    this.kindEffectIds[0] = parseEffectId("efb_003_002");
    this.kindEffectIds[1] = parseEffectId("efb_003_003");
    this.kindEffectIds[2] = parseEffectId("efb_003_004");
    this.kindEffectIds[3] = parseEffectId("efb_003_005");
    this.kindEffectIds[4] = parseEffectId("efb_003_006");
    this.kindEffectIds[5] = parseEffectId("efb_003_007");
    this.kindEffectIds[6] = parseEffectId("efb_003_008");
    this.kindEffectIds[7] = parseEffectId("efb_003_001");
    this.kindEffectIds[8] = parseEffectId("efb_003_001");
    this.rankNames = new String[]{MessageTable.get(186), MessageTable.get(187), MessageTable.get(188)};
    this.rankLabels = new String[]{MessageTable.get(198), MessageTable.get(199), MessageTable.get(200)};
    // These rates stay 1.0 until loadConfig reads status_up.txt.
    this.mhpRate = 1.0F;
    this.mmpRate = 1.0F;
    this.strRate = 1.0F;
    this.defRate = 1.0F;
    this.mstrRate = 1.0F;
    this.mdefRate = 1.0F;
    this.hitRate = 1.0F;
    this.avoidRate = 1.0F;
    this.luckRate = 1.0F;
    this.tierNames = new String[]{MessageTable.get(201), MessageTable.get(202), MessageTable.get(203)};
    this.tierLabels = new String[]{MessageTable.get(204), MessageTable.get(205), MessageTable.get(206)};
  }

  /**
   * Only the upper end is clamped, so callers must pass a non-negative index; with three rates,
   * index 5 reads index 2.
   */
  public static int getRashRate(int index) {
    int clamped = Math.min(index, GameConfig.rashRates.length - 1);
    return GameConfig.rashRates[clamped];
  }

  // Encodes a name such as "ef_004_001" as prefixType * 1000000 + group * 1000 + number.
  public static int parseEffectId(String name) {
    // type starts at 4, which only the "efc_" branch keeps, since it sets no type of its own.
    int type = 4;
    if (name.length() == 0) {
      return 0;
    } else {
      int offset;
      if (name.startsWith("ef_")) {
        offset = 3;
        type = 1;
      } else if (name.startsWith("eff_")) {
        type = 2;
        offset = 4;
      } else if (name.startsWith("efb_")) {
        type = 3;
        offset = 4;
      } else if (name.startsWith("efc_")) {
        offset = 4;
      } else if (name.startsWith("efm_")) {
        type = 5;
        offset = 4;
      } else {
        // Any other prefix throws a RuntimeException carrying the name; when this happens inside a
        // static field initializer, the class fails to initialize.
        if (!name.startsWith("efe_")) {
          throw new RuntimeException("InvEffName:" + name);
        }

        type = 6;
        offset = 4;
      }

      // After the prefix the name needs three digits, one separator character and three more
      // digits; "efm_012_345" gives type 5, group 12, number 345, so 5012345. A shorter name
      // throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Group
      // and number stay below 1000, so they do not overlap in the result.
      int group = Integer.parseInt(name.substring(offset, offset + 3));
      int number = Integer.parseInt(name.substring(offset + 4, offset + 7));
      return type * 1000000 + group * 1000 + number;
    }
  }

  /**
   * Searches effectIds between index 0 and effectCount for the id and uses the position
   * StringUtil.indexOf reports to index the parallel effectNames array.
   */
  public static String getEffectName(int id) {
    int index = StringUtil.indexOf(GameConfig.effectIds, 0, GameConfig.effectCount, id);
    return GameConfig.effectNames[index];
  }

  /**
   * Only the row reached by the single next() call is used: its value count sets the array length
   * and each column is parsed with getInt, replacing the {0} default.
   */
  public static void loadRashRates(Archive archive) throws IOException {
    CsvReader reader = new CsvReader(archive, "status/rash_rate.csv");
	reader.next();
    GameConfig.rashRates = new int[reader.values.length];

    for (int i = 0; i < reader.values.length; ++i) {
      GameConfig.rashRates[i] = reader.getInt(i);
    }
  }

  public void loadConfig(Archive archive) throws IOException {
    CsvReader hairReader = new CsvReader(archive, "cons/hair_type.csv");
    // Rows are stored at their own ID rather than in read order, so with rowCount + 3 slots an ID
    // may be at most rowCount + 2; for 10 rows that is 13 slots, IDs 0 to 12, and a larger ID
    // throws ArrayIndexOutOfBoundsException.
    int size = hairReader.rowCount + 3;
    this.hairNames = new String[size];
    this.maleModelIds = new long[size];
    this.femaleModelIds = new long[size];
    int highestId = 0;

    while (hairReader.next()) {
      int id = hairReader.getInt("ID");
      // Columns are looked up by header text; the texture value is shared by the male and female
      // model lookups.
      String texture = hairReader.getString("\u30c6\u30af\u30b9\u30c1\u30e3");
      this.hairNames[id] = hairReader.getString("\u8868\u793a\u540d");
      this.maleModelIds[id] = ModelIdResolver.resolve(hairReader.getString("\u7537\u30e2\u30c7\u30eb"), texture, "");
      this.femaleModelIds[id] = ModelIdResolver.resolve(hairReader.getString("\u5973\u30e2\u30c7\u30eb"), texture, "");
      highestId = Math.max(id, highestId);
    }

    // One past the largest hair ID seen, e.g. IDs 0, 4 and 7 give 8; with no rows it is 1.
    this.maxId = highestId + 1;
    CsvReader jobReader = new CsvReader(archive, "job/job.csv");
    // The job arrays hold 64 slots indexed by each row's ID, so job IDs must lie between 0 and 63.
    this.jobNames = new String[64];
    this.jobInitials = new char[64];
    this.jobHeadings = new String[64];

    while (jobReader.next()) {
      int id = jobReader.getInt("ID");
      this.jobNames[id] = jobReader.getString("\u8077\u696d\u540d");
      // The same column feeds both the first character and the full string; an empty value makes
      // charAt(0) throw.
      this.jobInitials[id] = jobReader.getString("\u982d\u6587\u5b57").charAt(0);
      this.jobHeadings[id] = jobReader.getString("\u982d\u6587\u5b57");
    }

    StatusUpFile statusUp = new StatusUpFile(archive, "status/status_up.txt");
    // The 1.0 fallbacks match the constructor's defaults.
    this.mhpRate = statusUp.getFloat("MHP", 1.0F);
    this.mmpRate = statusUp.getFloat("MMP", 1.0F);
    this.strRate = statusUp.getFloat("STR", 1.0F);
    this.defRate = statusUp.getFloat("DEF", 1.0F);
    this.mstrRate = statusUp.getFloat("MSTR", 1.0F);
    this.mdefRate = statusUp.getFloat("MDEF", 1.0F);
    this.hitRate = statusUp.getFloat("HIT", 1.0F);
    this.avoidRate = statusUp.getFloat("AVOID", 1.0F);
    this.luckRate = statusUp.getFloat("LUCK", 1.0F);
    StatusUpFile base = new StatusUpFile(archive, "status/status_base.txt");
    // Writes into the shared Config2.instance rather than into this object; the integer bases are
    // truncated from floats, so 12.9 becomes 12, and the fallback for every key is 0.
    Config2 stats = Config2.instance;
    stats.baseHp = (int) base.getFloat("baseHp", 0);
    stats.hpFactor = base.getFloat("hpFactor", 0);
    stats.baseMp = (int) base.getFloat("baseMp", 0);
    stats.mpFactor = base.getFloat("mpFactor", 0);
    stats.baseAttack = (int) base.getFloat("baseAttack", 0);
    stats.attackFactor = base.getFloat("attackFactor", 0);
    stats.baseMagicAttack = (int) base.getFloat("baseMagicAttack", 0);
    stats.magicAttackFactor = base.getFloat("magicAttackFactor", 0);
    stats.baseDefense = (int) base.getFloat("baseDefense", 0);
    stats.defenseFactor = base.getFloat("defenseFactor", 0);
    stats.baseMagicDefense = (int) base.getFloat("baseMagicDefense", 0);
    stats.magicDefenseFactor = base.getFloat("magicDefenseFactor", 0);
    stats.baseAgility = (int) base.getFloat("baseAgility", 0);
    stats.agilityFactor = base.getFloat("agilityFactor", 0);
    stats.baseEvasion = (int) base.getFloat("baseEvasion", 0);
    stats.evasionFactor = base.getFloat("evasionFactor", 0);
    stats.baseHitRate = (int) base.getFloat("baseHitRate", 0);
    stats.hitRateFactor = base.getFloat("hitRateFactor", 0);
  }

    // Read by the callers under these names.
    public static int[] dynamicRange;
    /**
     * Nothing in this class assigns these arrays, so they stay null until set from elsewhere, and
     * npcNameColor starts at 0.
     */
    public static int[] idRangeE;
    public static int[] idRangeH;
    public static int[] idRangeI;
    public static int[] idRangeJ;
    public static int[] idRangeK;
    public static int[] idRangeL;
    public static int[] idRangeM;
    public static int[] idRangeN;
    public static int[] idRangeO;
    public static int[] idRangeP;
    public static int[] idRangeQ;
    public static int npcNameColor;
}
