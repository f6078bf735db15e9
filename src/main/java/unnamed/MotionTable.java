/*
 * Builds a table of NPC motions from an archive: eight animation slot names, three of them read
 * from the system anim ini, and for each .mtra file under npc/motion/ its id, its loaded animation
 * and its tag list. Tag lists come from the matching txt file; each tag is cut at its first comma,
 * and numeric tags are rewritten to slot names. classifyAnim and buildSlotMap turn a list of names
 * into a table that maps each slot to a list index, with fallbacks between related slots. All of
 * these lookups read the animSlotNames and slotCount that the constructor fills.
 */
package unnamed;

public class MotionTable {

    public static MotionTable instance;

    public int slotCount;
    public String[] animSlotNames;
    public String[] motionIds;
    public MotionAnim[] motionAnims;
    public String[][] motionTags;
    public int motionCount;

    public MotionTable(Archive archive) {
        try {
            IniFile sysIni = new IniFile(archive, "_sys/anim.ini");
            slotCount = 8;
            animSlotNames = new String[slotCount];
            animSlotNames[0] = "Unknown";
            animSlotNames[1] = sysIni.getString("SystemAnimName", "stand");
            animSlotNames[2] = sysIni.getString("SystemAnimName", "walk");
            animSlotNames[3] = sysIni.getString("SystemAnimName", "atack");
            animSlotNames[4] = "Critical Attack";
            animSlotNames[5] = "Damage";
            animSlotNames[6] = "Idle Battle";
            animSlotNames[7] = "Run Away";
            // These arrays are sized to the whole directory listing, but only the first
            // motionCount entries are filled. Entries past that stay null, because files that are
            // not motions are skipped.
            String[] files =  archive.list("npc/motion/");
            motionIds = new String[files.length];
            motionAnims = new MotionAnim[files.length];
            motionTags = new String[files.length][];
            motionCount = 0;

            for (int i = 0; i < files.length; ++i) {
                // The check is a plain suffix test, so files with any other ending are skipped and
                // do not raise motionCount.
                if (files[i].endsWith("mtra")) {
                    String mtraPath = (new StringBuilder()).append("npc/motion/").append(files[i]).toString();
                    String iniPath = FileUtil.replaceExtension(mtraPath, "txt");
                    motionIds[this.motionCount] = FileUtil.replaceExtension(files[i], "");

                    motionAnims[this.motionCount] = (MotionAnim) HttpClient2.load(archive, mtraPath);
                    // stripCommas and mapAnimNames both rewrite this same array in place, so
                    // motionTags holds the mapped names, not the raw lines of the txt file.
                    motionTags[this.motionCount] = stripCommas(FileUtil.readLines(archive, iniPath));
                    mapAnimNames(motionTags[this.motionCount]);
                    ++motionCount;
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable ini or motion file, is printed and then rethrown
            // as a RuntimeException, so a half-built table is never returned.
            e.printStackTrace();
            throw new RuntimeException("Cons init fail");
        }
    }

    /**
     * Rewrites the array in place and returns the same array: "walk,12" becomes "walk", and a
     * string with no comma is kept as it is.
     */
    public static String[] stripCommas(String[] values) {
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            int comma = value.indexOf(44);
            if (comma >= 0) {
                value = value.substring(0, comma);
            }
            values[i] = value;
        }
        return values;
    }

    /**
     * Maps one name, cut at its first comma, to a slot index. Numeric names 1 to 4 are accepted
     * with or without leading zeros, and so are two fixed names. Any other name goes to the first
     * slot whose name contains it or is contained in it, and -1 is returned when nothing matches.
     */
    public int classifyAnim(String name) {
        int slot = 0;

        int comma = name.indexOf(44);
        if (comma >= 0) {
            name = name.substring(0, comma);
        }

        // The numeric names cross over: "1" gives slot 2 and "2" gives slot 1, while "4" gives
        // slot 5. mapAnimNames uses the same pairing, so the two methods agree.
        if (name.equals("001") || name.equals("01") || name.equals("1")) {
            slot = 2;
        } else if (!name.equals("002") && !name.equals("02") && !name.equals("2")) {
            if (!name.equals("003") && !name.equals("03") && !name.equals("3")) {
                if (!name.equals("004") && !name.equals("04") && !name.equals("4")) {
                    if (name.equals("Idle Normal")) {
                        slot = 1;
                    } else if (name.equals("Move Normal")) {
                        slot = 2;
                    } else {
                        // Slots are tried from 0 upward and the first match wins, so slot 0's
                        // "Unknown" is checked before the names read from the ini.
                        for (int i = 0; i < slotCount; i++) {
                            if (name.indexOf(this.animSlotNames[i]) >= 0 || animSlotNames[i].indexOf(name) >= 0) {
                                return i;
                            }
                        }
                        return -1;
                    }

                } else {
                    slot = 5;
                }
            } else {
                slot = 3;
            }
        } else {
            slot = 1;
        }

        return slot;
    }

    /**
     * Example: names {"1","2","3"} classify to slots 2, 1 and 3, giving slots[2]=0, slots[1]=1 and
     * slots[3]=2. The fallbacks then set slots[6]=1, slots[4]=2 and slots[7]=0, and slots 0 and 5
     * are filled with 0, so the result is {0,1,0,2,2,0,1,0}.
     */
    public int[] buildSlotMap(String[] names) {
        int[] slots = new int[slotCount];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = -1;
        }

        // When several names classify to the same slot, the last one in the list wins.
        for (int i = 0; i < names.length; i++) {
            int slot = classifyAnim(names[i]);
            if (slot >= 0) {
                slots[slot] = i;
            }
        }

        // The fallbacks run before the zero fill, so a fallback whose source slot is also missing
        // copies -1, and that -1 then becomes 0 below.
        if (slots[6] < 0) {
            slots[6] = slots[1];
        }

        if (slots[4] < 0) {
            slots[4] = slots[3];
        }

        if (slots[7] < 0) {
            slots[7] = slots[2];
        }

        for (int i = 0; i < slots.length; i++) {
            if (slots[i] < 0) {
                slots[i] = 0;
            }
        }

        return slots;
    }

    /**
     * Rewrites each name in place: numeric tags 1 to 4 become the matching slot name, and any
     * other name is only cut at its first comma.
     */
    public void mapAnimNames(String[] names) {
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int comma = name.indexOf(44);
            if (comma >= 0) {
                name = name.substring(0, comma);
            }

            if (!name.equals("1") && !name.equals("01") && !name.equals("001")) {
                if (!name.equals("2") && !name.equals("02") && !name.equals("002")) {
                    if (!name.equals("3") && !name.equals("03") && !name.equals("003")) {
                        if (name.equals("4") || name.equals("04") || name.equals("004")) {
                            names[i] = animSlotNames[5];
                        } else {
                            names[i] = name;
                        }

                    } else {
                        names[i] = animSlotNames[3];
                    }
                } else {
                    names[i] = animSlotNames[1];
                }
            } else {
                names[i] = animSlotNames[2];
            }
        }
    }

    /**
     * Only exact matches are replaced; there is no comma cut here, so "5,x" is left unchanged.
     */
    public void markDead(String[] names) {
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (name.equals("5") || name.equals("05") || name.equals("005")) {
                names[i] = "Dead";
            }
        }
    }

    // Read by the callers under these names.
    public static MotionTable INSTANCE;
}
