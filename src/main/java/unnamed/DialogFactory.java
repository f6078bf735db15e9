/*
 * Builds the game's windows and panels from shared settings. The two create overloads and
 * createMenu wrap caller content in a Button2 or Dialog2 that all use one Style instance, and they
 * pick how to load the content by its runtime type. The create overload that takes a parent
 * delegates to the plain one and then sets the owner. The other builders read rows of UI string
 * table 29 and stack Button3 labels inside a LayoutPanel: a status window and a detail window for
 * an entry, a character card for a Currency with its status-icon label, and a startup notice that
 * is shown at once.
 */
package unnamed;

public class DialogFactory {
    /**
     * One Style object is handed to every window built here and to the mission screen's list and
     * dialogs, so a change to it affects all of them.
     */
    public static final Style sharedStyle = new Style(true);

    // 汎用ウィンドウ生成
    public static Button2 create(int kind, int id, Object content, ActionListener listener) {
        Button2 w = new Button2(kind);
        // setListener is skipped for a null listener, so the window keeps whatever listener it
        // starts with.
        if (listener != null) w.setListener(listener);
        w.setAlpha(255);
        w.setBackground(sharedStyle);

        // A Component is attached and a String[] becomes lines; anything else is cast to String,
        // so null reaches setText and any other type throws ClassCastException.
        if (content instanceof Component) {
            w.attach((Component) content);
        } else if (content instanceof String[]) {
            w.setLines((String[]) content);
        } else {
            w.setText((String) content);
        }

        // The id tells the listener which window answers.
        w.dialogId = id;
        // Windows from create are not focusable, while the status and detail windows below set
        // focusable to true.
        w.focusable = false;
        return w;
    }

    // 親パネル付き生成
    public static Button2 create(int kind, int id, Object content, ActionSource parent, ActionListener listener) {
        // A null parent falls back to the world scene's root panel, so WorldScene.instance must
        // already exist.
        if (parent == null) parent = WorldScene.instance.rootPanel;
        Button2 w = create(kind, id, content, listener);
        w.setOwner(parent);
        return w;
    }

    // ステータスウィンドウ生成
    public static Button2 createStatusWindow(Entry entry) {
        // Row 2 of table 29 supplies the heading at index 3 and, for Japanese, the three pieces
        // placed around labelA and labelB; it is read even when null is returned.
        String[] strings = UiStringTable.getTable(29)[2];
        Button2 w = null;
        // Only an entry whose data is a Currency of kind typeAId gets a window; every other case,
        // a null entry included, returns null, so callers must check the result.
        if (entry != null && (entry.data instanceof Currency) && ((Currency)entry.data).kind == GameTables.typeAId) {
            w = new Button2(0);
            w.setBackground(sharedStyle);
            w.setAlpha(255);
            w.focusable = true;

            String label;
            if (!LocaleSettings.getLanguageCode().equals("jp")) {
                // Outside Japanese, labelA and labelB go to the localized loader as arguments, and
                // its first three returned pieces are joined into the label.
                String[] parts = CanvasUtil.loadTextWithArgs("ui_strings.txt", new String[]{
                    String.valueOf(entry.labelA),
                    String.valueOf(entry.labelB)
                }, 198);
                label = parts[0] + parts[1] + parts[2];
            } else {
                label = strings[0] + entry.labelA + strings[1] + entry.labelB + strings[2];
            }

            w.setLines(new String[]{strings[3], label});
        }
        return w;
    }

    // 項目情報パネル生成
    public static LayoutPanel createCharacterCard(Currency currency) {
        String[] str = UiStringTable.getTable(29)[0];
        // canEquip compares the item's level with the local player's job value; level 12 against
        // job 10 gives false, which picks str[1] for the header and recolors it.
        boolean canEquip = currency.level <= LocalPlayer.localInstance.job;
        // owned tests the flags bit at position statusFlags; with flags 0b101 and statusFlags 2
        // the shift leaves 0b1, so owned is true.
        boolean owned = ((currency.flags >> LocalPlayer.localInstance.statusFlags) & 1L) != 0L;

        String header = (canEquip ? str[0] : str[1]) + str[2] +
                        "Lv" + currency.level +
                        UiTheme.waveDash;
        Button3 btn1 = new Button3(header,
                                   CanvasUtil.scaleX(14) * 12,
                                   CanvasUtil.scaleX(12));
        // The same color value marks unmet conditions here, on name rows when not owned, and in
        // createStatusLabel when the special bit is clear.
        if (!canEquip) btn1.setColor(-3205597);

        // ステータス行
        boolean hasAttack = (currency.stateBits >> 0 & 1) != 0;
        // Bits 0 and 1 of stateBits choose the attack and defense icons; the special flag reads
        // the bit whose position is the player's flagMask value, used as a shift count.
        boolean hasDefense = (currency.stateBits >> 1 & 1) != 0;
        boolean hasSpecial = (currency.stateBits >> LocalPlayer.localInstance.flagMask & 1) != 0;
        Button3 btn2 = createStatusLabel(hasAttack, hasDefense, hasSpecial);

        // 名前組み立て（2バイト文字対応）
        String prefix = owned ? str[0] : str[1];
        String[] lines;
        int i, offset;

        // Japanese names are cut by character into up to three rows of at most nine; a
        // 20-character name gives 9, 9 and 2, and characters past 27 are dropped. Only row 0 gets
        // the prefix and str[3]; later rows get nine spaces.
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            char[] nameChars = NameSplitter.toChars(currency);
            lines = new String[3];
            offset = 0;

            for (i = 0; i < 3 && offset < nameChars.length; i++) {
                int chunkSize = nameChars.length - offset < 9 ? (nameChars.length - offset) : 9;
                lines[i] = new String(nameChars, offset, chunkSize);

                if (i == 0) {
                    lines[i] = prefix + str[3] + lines[i];
                } else {
                    // インデント用スペース追加
                    lines[i] = "         " + lines[i];
                }
                offset += chunkSize;
            }
        } else {
            // スペース＋パディング付き名前
            int totalLen = prefix.length() + str[3].length();
            // Other languages put up to nine words per row; later rows start with as many spaces
            // as prefix plus str[3] are long, so with 12 words row 0 gets 9, row 1 gets 3 and row
            // 2 stays null.
            String pad = "";
            for (i = 0; i < totalLen; i++) pad += " ";

            String[] chars = NameSplitter.toWords(currency);
            lines = new String[3];
            offset = 0;

            // A row string is created only when its first word is appended, so rows past the last
            // word stay null, and words after the 27th are dropped.
            for (i = 0; i < 3; i++) {
                for (int j = 0; j < 9 && offset < chars.length; j++) {
                    if (j == 0) {
                        if (i == 0) {
                            lines[i] = prefix + str[3];
                        } else {
                            lines[i] = pad;
                        }
                    }
                    lines[i] = lines[i] + chars[offset++];
                }
            }
        }

        Button3[] nameBtns = new Button3[3];
        Button3 btn3, btn4, btn5;
        for (i = 0; i < nameBtns.length; i++) {
            // Null rows give null buttons, which still occupy their places in the card contents.
            if (lines[i] != null) {
                nameBtns[i] = new Button3(lines[i],
                                          CanvasUtil.scaleX(14) * 12,
                                          CanvasUtil.scaleX(12));
                if (!owned) {
                    nameBtns[i].setColor(-3205597);
                }
                System.out.println("ジョブリスト:" + lines[i]);
            }
        }
        btn3 = nameBtns[0];
        btn4 = nameBtns[1];
        btn5 = nameBtns[2];

        Object[] contents = {btn1, btn2, btn3, btn4, btn5};
        int[] widths = {CanvasUtil.scaleX(1), CanvasUtil.scaleX(1), CanvasUtil.scaleX(1), CanvasUtil.scaleX(1)};
        return new LayoutPanel(contents, widths, 1, 0);
    }

    // ステータス表示ラベル生成
    public static Button3 createStatusLabel(boolean atk, boolean def, boolean skl) {
        String[] icons = UiStringTable.getTable(29)[1];
        String txt = "";

        if (atk) txt = txt + icons[0];
        if (def) txt = txt + icons[1];

        // The special or plain marker and icons[4] always lead, then the attack and defense icons
        // when set; atk true, def false and skl false gives icons[3] + icons[4] + icons[0] in the
        // unmet color.
        txt = (skl ? icons[2] : icons[3]) + icons[4] + txt;
        Button3 btn = new Button3(txt, CanvasUtil.scaleX(28) * 6, CanvasUtil.scaleX(12));
        if (!skl) btn.setColor(-3205597);
        return btn;
    }

    // 名前検索
    private static String lookupName(int id, int[] ids, String[] names) {
        int i = 0;
        // Linear scan where the first matching id wins; an unknown id yields the fallback text of
        // row 4 followed by the number.
        while (i < ids.length) {
            if (ids[i] == id) break;
            i++;
        }
        if (i >= ids.length) i = -1;
        return i >= 0 ? names[i] : UiStringTable.getTable(29)[4][0] + id;
    }

    // 通知ダイアログ表示
    public static void showStartupNotice() {
        Button3 btn1 = new Button3(UiStringTable.getTable(29)[5]);
        Button3 btn2 = new Button3(UiStringTable.getTable(29)[6]);

        btn1.width = 96;
        btn2.width = 96;
        btn2.setColor(-3205597);

        Object[] contents = {btn1, btn2};
        int[] widths = {CanvasUtil.scaleX(8)};
        LayoutPanel panel = new LayoutPanel(contents, widths, 1, 1);
        // The notice is built and passed straight to Button2.show with MessageLog.instance;
        // nothing is returned to the caller.
        Button2.show(0, panel, MessageLog.instance);
    }

    // 詳細ウィンドウ生成
    public static Button2 createDetailWindow(Entry entry) {
        Button2 w = null;
        // Only units that FormationHelper marks special get a window, and their data is then cast
        // to Currency; otherwise null is returned.
        if (entry != null && FormationHelper.isSpecialUnit(entry.data)) {
            String[] strs = UiStringTable.getTable(29)[3];
            Currency cur = (Currency)entry.data;

            String[] statBtnLines;
            int[] skillIds;
            String[] skillNames;

            // The skill table is parsed only when there are stats; with none the arrays stay null,
            // which is harmless because lookupName is then never called.
            if (entry.statCount > 0) {
                Object[] mUnit = GameTables.parseTable();
                skillIds = (int[])mUnit[0];
                skillNames = (String[])mUnit[1];
            } else {
                skillIds = null;
                skillNames = null;
            }

            // One heading line plus one line per slot, with unused slots left as empty strings;
            // statCount must not exceed getSlotCount().
            statBtnLines = new String[cur.getSlotCount() + 1];
            int i;
            for (i = 0; i < statBtnLines.length; i++) statBtnLines[i] = "";
            statBtnLines[0] = strs[0];

            for (i = 0; i < entry.statCount; i++) {
                statBtnLines[i + 1] = "　" + lookupName(entry.statIds[i], skillIds, skillNames) +
                                      " +" + entry.statValues[i];
            }

            Button3 statBtn = new Button3(statBtnLines);
            statBtn.maxWidth = CanvasUtil.scaleX(120);

            Object[] contents;
            // A Currency of kind typeAId gets a second block before the stats, showing labelA and
            // labelB after their headings.
            if (cur.kind == GameTables.typeAId) {
                String[] combatStrs = {strs[1], strs[2] + entry.labelA, strs[3] + entry.labelB};
                Button3 combatBtn = new Button3(combatStrs);
                contents = new Object[]{combatBtn, statBtn};
            } else {
                contents = new Object[]{statBtn};
            }

            w = new Button2(0);
            w.setBackground(sharedStyle);
            w.setAlpha(255);
            w.focusable = true;
            w.attach(new LayoutPanel(contents, null, 1, 0));
            w.setPriority(0);
            w.setPosX(Screen.getWidth());
            w.setPosY(Screen.getHeight());
        }
        return w;
    }

    /**
     * A dialog of the kind (0 message, 1 yes/no, 2 menu) shown over the parent (the world's root
     * panel when null), carrying the tag its listener reads back.
     */
    public static Dialog2 createMenu(int kind, int tag, Object content, ActionSource parent, ActionListener listener) {
        // Unlike create, the id is stored in tag, a String goes to setMessage, any other object
        // (null included) goes to setContent, and the dialog is already shown when it is returned.
        Dialog2 d = new Dialog2(kind);
        d.tag = tag;
        d.setStyle(sharedStyle);
        if (listener != null) d.setListener(listener);
        if (content instanceof String[]) {
            d.setLines((String[]) content);
        } else if (content instanceof String) {
            d.setMessage((String) content);
        } else {
            d.setContent(content);
        }
        d.show(parent != null ? parent : WorldScene.instance.rootPanel);
        return d;
    }
}
