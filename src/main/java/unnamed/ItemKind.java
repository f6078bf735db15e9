/*
 * Resolves the category ids once, in the static initializer, by passing string-table entries to
 * ResourceManager.lookupId; any failure is logged and rethrown, so the class cannot be used
 * afterwards. getUnitCategory buckets items by id / 10000 together with the range checks.
 * findFreeCell paints icon gradients from tintTable or palette. parseTable turns a text resource
 * into parallel arrays.
 */
package unnamed;

/*
 * Item category ids, looked up from the string table at class init, and UI colour tables.
 * The second set of ids is mapped onto the first by categoryForId.
 */

public class ItemKind {
    public static final int typeAId;
    public static final int typeBId;
    public static final int typeCId;
    public static final int typeDId;
    public static final int typeEId;
    public static final int typeFId;
    public static final int typeGId;
    public static final int altTypeAId;
    public static final int altTypeBId;
    public static final int altTypeCId;
    public static final int altTypeDId;
    public static final int altTypeEId;
    public static final int altTypeFId;
    public static final int altTypeGId;
    public static final int altTypeHId;

    /**
     * Row 1 of section 28 of the UI strings table, whose position in Text's screen list is
     * "UIGameConstants"; reading it triggers the table's lazy load during class initialisation.
     */
    public static final String titleText = Text.getTable(28)[1][0];
    public static final String subtitleText = Text.getTable(28)[1][1];

    /**
     * Three gradient stops passed to fillGradientStops when no status tint applies.
     */
    public static final int[] palette = {0xF6F3B4, 0xFDAB4E, 0xA37A4C};
    public static final int[] shadowColors = {0xD8E6EB, 0x85A2C0, 0x2E558F};

    /**
     * Indexed by status number. The null entries are skipped by findFreeCell, so those statuses
     * draw no tint.
     */
    public static final int[][] tintTable = {
            null, new int[]{0xCCE198, 0x22AC38, 0x5752}, new int[]{0xFFF799, 0xFFF100, 0xB7AA00}, new int[]{0xD997BB, 0x8B4089, 0x31004A},
            null, new int[]{0xCCE198, 0x22AC38, 0x5752}, new int[]{0x495563, 0x32394C, 0x1B1B1B},
            new int[]{0xBFBFBF, 0x707079, 0x2C3133}, null, null, null
    };
    /**
     * Row 0 of the same section that supplies the title and subtitle.
     */
    public static final String[] labels = Text.getTable(28)[0];

    static {
        // Each lookup runs in declaration order. The first exception stops initialisation, and the
        // RuntimeException leaves the class unusable for the rest of the run.
        try {
            ResourceManager rm = ResourceManager.instance;
            typeAId = rm.lookupId(Strings.get(207));
            typeBId = rm.lookupId(Strings.get(208));
            typeCId = rm.lookupId(Strings.get(210));
            typeDId = rm.lookupId(Strings.get(212));
            typeEId = rm.lookupId(Strings.get(213));
            typeFId = rm.lookupId(Strings.get(214));
            typeGId = rm.lookupId(Strings.get(211));
            altTypeAId = rm.lookupId(Strings.get(207));
            altTypeBId = rm.lookupId(Strings.get(208));
            altTypeCId = rm.lookupId(Strings.get(210));
            altTypeDId = rm.lookupId(Strings.get(212));
            altTypeEId = rm.lookupId(Strings.get(213));
            altTypeFId = rm.lookupId(Strings.get(214));
            altTypeGId = rm.lookupId(Strings.get(215));
            altTypeHId = rm.lookupId(Strings.get(211));
        } catch (Exception e) {
            Game.logError(Strings.get(470), e);
            throw new RuntimeException();
        }
    }

    /**
     * Compares against the second set in order, so the first equal id wins; an id matching none
     * gives 0. Both altTypeFId and altTypeGId map to typeFId.
     */
    public static int categoryForId(int id) {
        if (id == altTypeAId) return typeAId;
        if (id == altTypeBId) return typeBId;
        if (id == altTypeCId) return typeCId;
        if (id == altTypeDId) return typeDId;
        if (id == altTypeEId) return typeEId;
        if (id == altTypeFId) return typeFId;
        if (id == altTypeGId) return typeFId;
        if (id == altTypeHId) return typeGId;
        return 0;
    }

    public static int getUnitCategory(Item req) {
        // Buckets by id / 10000: 52345 gives 5, hence category 1. 390123 gives 39, which isRangeA
        // sends to 0. 220000 gives 22 and returns -1.
        int typeId = req.id / 10000;
        if (typeId == 1 || typeId == 21 || isRangeA(req)) {
            return 0;
        } else if (typeId == 2) {
            return 4;
        } else if (typeId == 3) {
            return 5;
        } else if (4 <= typeId && typeId <= 10) {
            return 1;
        } else if (11 <= typeId && typeId <= 20) {
            return 3;
        } else if (30 <= typeId && typeId <= 35) {
            return 2;
        } else if (36 <= typeId && typeId <= 38) {
            return 6;
        }
        return -1;
    }

    /*
     * With a skill set, draws the tint of the highest active status other than `needle`
     * and returns its index, or returns `needle` when there is none.
     * Without one, draws the default palette and returns -1 for a non-negative `needle`,
     * else returns `needle`.
     */
    public static int findFreeCell(Actor actor, int needle, Sprite origIcon, Graphics tempGraphics) {
        // The skill branch scans downward for the first active status that is not needle and has a
        // tint.
        if (actor.skillId != 0) {
            int i = tintTable.length - 1;
            boolean drew = false;
            for (i--; i >= 0; i--) {
                if (StatusOps.hasStatus(actor, i) && (i != needle && (tintTable[i] != null))) {
                    CanvasUtil.fillGradientStops(origIcon, tempGraphics, tintTable[i]);
                    drew = true;
                    break;
                }
            }
            // With nothing drawn, needle is returned unchanged.
            if (!drew) {
                i = needle;
            }
            if (!(i == needle || (drew || (needle < 0)))) {
                CanvasUtil.fillGradientStops(origIcon, tempGraphics, palette);
                return -1;
            }
            return i;
        }
        // Without a skill, a negative needle is passed back and nothing is drawn.
        if (needle < 0) {
            return needle;
        }
        CanvasUtil.fillGradientStops(origIcon, tempGraphics, palette);
        return -1;
    }

    /*
     * Loads a comma-separated table, skipping its first line.
     * Returns {int[] ids, String[] col1, String[] col2} parallel arrays.
     */
    public static Object[] parseTable() {
        Game.refresh();
        // The first line is a header. Each later line must hold at least three comma-separated
        // parts with an integer first, or the split or parseInt throws; 4 lines give 3 rows.
        String[] lines = CanvasUtil.loadText("", Archive.getDefault());
        int rowCount = lines.length - 1;
        int[] keys = new int[rowCount];
        String[] first = new String[rowCount];
        String[] second = new String[rowCount];
        for (int i = 0; i < rowCount; i++) {
            String[] row = CanvasUtil.splitString(lines[i + 1], ",");
            keys[i] = Integer.parseInt(row[0]);
            first[i] = row[1];
            second[i] = row[2];
        }
        return new Object[]{keys, first, second};
    }

    public static boolean isRangeA(Item req) {
        // Inclusive range, so id / 10000 is 39 for every member; getUnitCategory puts these in
        // category 0.
        return (390000 <= req.id) && req.id <= 390999;
    }

    public static boolean isRangeB(Item req) {
        // Inclusive ten-id range, 14950 to 14959.
        return (14950 <= req.id) && req.id <= 14959;
    }

    /** An item of the special kind (typeFId). */
    public static boolean isSpecial(Item item) {
        return item instanceof Currency && ((Currency) item).kind == typeFId;
    }

    public static boolean isType18(Item req) {
        // For non-negative ids this holds exactly for 180000 to 189999.
        return req.id / 10000 == 18;
    }

    /** The kinds as ItemModelPanel and ShopScreen name them. */
    public static final int TYPE_A = typeAId, TYPE_B = typeBId, TYPE_C = typeCId, TYPE_D = typeDId,
            TYPE_E = typeEId, SPECIAL = typeFId;
}
