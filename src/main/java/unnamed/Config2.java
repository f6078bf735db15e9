/*
 * Keeps the UI layout settings in one shared instance and fills them from a preset when that
 * instance is built. applyPreset chooses the preset defaults and then resetDefaults copies them
 * into the live fields. load and save read and write the same versioned binary record in the same
 * field order. applyToView and layoutPanels push the stored values onto a scene's panels. The
 * theme is stored on Config.instance and is forced back to the first channel flag whenever it
 * matches none of them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Config2 {
    /**
     * Built eagerly during class initialisation, so the constructor's applyPreset(0) runs at that
     * point and can already query the platform and Config.instance.
     */
    public static Config2 instance = new Config2();
    public final boolean enabled = true;
    public int gridWidth;
    public int gridHeight;
    public boolean gridEnabled;
    public int zoomLevel;
    public int mainLayout;
    public int subLayout;
    public int chatLayout;
    public int mapLayout;
    public int statusLayout;
    public int detailLevel;
    public int scrollMode;
    public boolean showTooltips;
    public int sortMode;
    public int filterMode;
    public final int minWidth = 40;
    public final int minHeight = 40;
    public int windowWidth;
    public int windowHeight;
    public int defaultLayout;
    /**
     * modeNone, modeShort and modeFull are the three values applyPreset can give defaultLayout,
     * which resetLayout then copies into mainLayout.
     */
    public int modeNone = 0;
    public int modeShort = 1;
    public int modeFull = 2;
    /**
     * hpBarStyle, mpBarStyle and lineSpacing are preset defaults, not live values; resetLayout
     * copies them into subLayout, chatLayout and scrollMode.
     */
    public int hpBarStyle = 0;
    public int mpBarStyle = 0;
    public final int maxItems = 3;
    public int lineSpacing = 1;
    /**
     * resetDefaults gives zoomLevel this value, which survives save and load because zoomLevel is
     * stored as a short.
     */
    public final int unsetId = -1;
    public final int defaultZoom = 2;
    private int tabIndex;

    public Config2() {
        applyPreset(0);
    }

    /**
     * A linear scan for an exact match; on a miss the theme falls back to the first entry of
     * Options.CHANNEL_FLAGS.
     */
    public void ensureValidTheme() {
        boolean found = false;
        for (int i = 0; i < Options.CHANNEL_FLAGS.length; i++) {
            if (Config.instance.theme == Options.CHANNEL_FLAGS[i]) {
                found = true;
                break;
            }
        }
        if (!found) {
            Config.instance.theme = Options.CHANNEL_FLAGS[0];
        }
    }

    /**
     * When online, the preset number is ignored and one fixed set is used. When offline, presets 0
     * to 2 pick a set and any other number keeps the previous defaults. resetDefaults then
     * overwrites the live fields. For example, offline preset 1 ends with mainLayout 1, mapLayout
     * 2 and statusLayout 2.
     */
    public void applyPreset(int preset) {
        if (Platform2.isOnline()) {
            defaultLayout = modeShort;
            hpBarStyle = 4;
            mpBarStyle = 4;
            windowWidth = 4;
            windowHeight = 0;
            lineSpacing = 2;
        } else {
            if (preset == 0) {
                defaultLayout = modeFull;
                windowWidth = 4;
                windowHeight = 4;
            } else if (preset == 1) {
                defaultLayout = modeShort;
                windowWidth = 2;
                windowHeight = 2;
            } else if (preset == 2) {
                defaultLayout = modeNone;
                windowWidth = 0;
                windowHeight = 0;
            }
        }
        resetDefaults();
    }

    public void placeWindow(TextListBox win) {
        // The visible line count comes from detailLevel. The window is then bottom-aligned with a
        // one-pixel margin: a 320-high screen and a 60-high window give posY 259.
        win.setVisibleLineCount(detailLevel);
        win.posY = Screen.getHeight() - win.getHeight() - 1;
    }

    public void applyToView(WorldScene view) {
        // A null view is ignored. Otherwise the mini map and party list are placed first, then the
        // map panel is positioned and filtered by zoomLevel.
        if (view != null) {
            layoutPanels(view);
            placeWindow(view.mapPanel);
            view.mapPanel.setFilter(zoomLevel);
        }
    }

    public void load(DataInputStream in) {
        try {
            // Fields are read only when the major version is 1. Any other version skips straight
            // to the theme check and refresh, so the current values stay.
            if (in.readShort() == 1) {
                int minor = in.readShort();
                gridEnabled = in.readByte() != 0;
                gridWidth = in.readByte();
                gridHeight = in.readByte();
                mainLayout = in.readByte();
                subLayout = in.readByte();
                chatLayout = in.readByte();
                mapLayout = in.readByte();
                statusLayout = in.readByte();
                detailLevel = in.readByte();
                scrollMode = in.readByte();
                zoomLevel = in.readShort();
                // Each readByte is signed, so byte fields round-trip only in -128..127; a saved
                // 200 comes back as -56.
                Config.instance.theme = in.readByte();
                showTooltips = in.readByte() != 0;
                if (Game.debugMode) {
                    showTooltips = false;
                }
                sortMode = in.readByte();
                filterMode = in.readByte();
                // The tab index exists only from minor version 2 on; older records get 0, unlike
                // resetLayout, which sets 1.
                if (2 <= minor) {
                    tabIndex = in.readByte();
                } else {
                    tabIndex = 0;
                }
            }
            ensureValidTheme();
            Game.instance.refresh();
        } catch (Exception e) {
            Dialog2.show(0, new String[]{
                    "UI setting load failed."
            }, (KeyListener) Screen.current());
        }
    }

    public void save(DataOutputStream out) {
        try {
            // The record starts with major 1 and minor 2, which load checks; the fields follow in
            // exactly the order load reads them.
            int major = 1;
            out.writeShort(major);
            int minor = 2;
            out.writeShort(minor);
            out.writeByte(gridEnabled ? 1 : 0);
            out.writeByte(gridWidth);
            out.writeByte(gridHeight);
            out.writeByte(mainLayout);
            out.writeByte(subLayout);
            out.writeByte(chatLayout);
            out.writeByte(mapLayout);
            out.writeByte(statusLayout);
            out.writeByte(detailLevel);
            out.writeByte(scrollMode);
            out.writeShort(zoomLevel);
            out.writeByte(Config.instance.theme);
            out.writeByte(showTooltips ? 1 : 0);
            out.writeByte(sortMode);
            out.writeByte(filterMode);
            out.writeByte(tabIndex);
        } catch (Exception e) {
            Setting.instance.showPopup(new String[]{});
        }
    }

    /**
     * Depends on the preset defaults already being set, because resetLayout copies them;
     * applyPreset sets them just before calling here.
     */
    public void resetDefaults() {
        resetGrid();
        resetLayout();
        zoomLevel = unsetId;
        sortMode = 0;
        filterMode = 2;
        Config.instance.theme = Options.CHANNEL_FLAGS[0];
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void layoutPanels(WorldScene view) {
        MiniMap miniMap = view.miniMap;
        miniMap.setSizeLevel(scrollMode);
        // The vertical position is taken from the screen width minus the map size and one pixel:
        // width 240 and size 80 give 159.
        miniMap.posY = Screen.getWidth() - miniMap.getSize() - 1;
        // The party list starts two pixels below the mini map's height plus its posY2.
        view.partyList.posY = miniMap.getHeight() + miniMap.posY2 + 2;
    }

    public void resetGrid() {
        gridEnabled = true;
        gridWidth = 40;
        gridHeight = 40;
    }

    public void resetLayout() {
        mainLayout = defaultLayout;
        subLayout = hpBarStyle;
        chatLayout = mpBarStyle;
        // windowWidth and windowHeight feed mapLayout and statusLayout here; they are not used as
        // window sizes anywhere in this class.
        mapLayout = windowWidth;
        statusLayout = windowHeight;
        scrollMode = lineSpacing;
        detailLevel = 3;
        tabIndex = 1;
    }

    /** The stage whose factors apply now. */
    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    // Read by the callers under these names.
    public float agilityFactor;
    public float attackFactor;
    public int baseAgility;
    public int baseAttack;
    public int baseDefense;
    public int baseEvasion;
    public int baseHitRate;
    public int baseHp;
    public int baseMagicAttack;
    public int baseMagicDefense;
    public int baseMp;
    public float defenseFactor;
    public float evasionFactor;
    public int extraSkillCount;
    public byte[][] extraSkillData;
    public int[] extraSkills;
    public float hitRateFactor;
    public float hpFactor;
    public float magicAttackFactor;
    public float magicDefenseFactor;
    public float mpFactor;
    public int stage;
}
