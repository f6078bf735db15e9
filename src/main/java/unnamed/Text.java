/*
 * Loads ui/txt/ui_strings.txt on the first getTable call and keeps it in table, indexed by each
 * name's position in screenNames. Each section becomes an array of lines, and each line is split
 * into parts at "<br>". Sections whose name matches no entry are skipped. A listed screen with no
 * section in the file stays null, and getTable returns that null.
 */
package unnamed;

public class Text {
    private static String[][][] table;
    /**
     * The array position is the screen number callers pass to getTable, such as 28 from ItemKind,
     * so reordering or inserting names shifts every later number.
     */
    private static final String[] screenNames = {
            "FieldUIJob", "BattleUIJob", "Chat", "Shortcut", "BattleMenu", "BattleResult",
            "BattleSubMenu", "CharacterMenu", "EquipItemDetailView", "EquipItemStatusView",
            "EquipMenu", "EquipShop", "GuildList", "ItemMenu", "ItemShop",
            "",
            "MainMenu", "MiniMap", "PartyMenuOld",
            "PostMenu", "QuestMenu", "ScrollTextView", "ServerNameLabel", "ShopSubmitInfoPanel",
            "SkillMenu", "StatusMenu",
            "TitleMenu", "UIDraw", "UIGameConstants", "UIUtilImpl", "WaitingDialog", "WarpMenu",
            ""
    };


    private static void loadTable() {
        // Each section: a screen name line, its entry lines (parts split at "<br>"), then a line
        // holding ";".
        String[] lines = CanvasUtil.loadText("ui/txt/ui_strings.txt",
                Archive.getDefault());
        table = new String[screenNames.length][][];
        int i = 0;
        while (i < lines.length) {
            String name = lines[i].trim();
            i++;
            int screenIdx = -1;
            for (int k = 0; k < screenNames.length; k++) {
                // The first equal name wins. A repeated section name replaces the block stored
                // from the earlier section.
                if (screenNames[k].equals(name)) {
                    screenIdx = k;
                    break;
                }
            }
            // Scans forward to the ";" terminator; a section without one runs past the end of
            // lines and throws.
            int begin = i;
            while (!lines[i].equals(";")) i++;
            if (screenIdx >= 0) {
                int count = i - begin;
                String[][] block = new String[count][];
                for (int k = 0; k < count; k++) {
                    block[k] = CanvasUtil.splitString(lines[begin + k], "<br>");
                }
                table[screenIdx] = block;
            }
            // Steps over the ";" so the next loop pass starts on the following section's name.
            i++;
        }
    }


    public static String[][] getTable(int screen) {
        // Loaded only once, on first use; an out-of-range screen number throws from the array
        // index.
        if (table == null) {
            loadTable();
        }
        return table[screen];
    }
}
