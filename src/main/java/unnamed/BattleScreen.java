/*
 * Runs the battle HUD: the log panel, title banner, status bars, choice menu, command action bar,
 * chat input, round summary, chain counter and unit status popup, spread over three ActionSource
 * groups (mainGroup, overlayGroup, dialogGroup). The constructor builds every widget, places them
 * through updateLayout and ends in pause(), so the action bar and bars stay hidden until endTurn.
 * Each frame, update recomputes layout, handles chat and key 22, runs the timers and paints in a
 * fixed order, while onTick drives input or, in auto battle, picks skills and targets through
 * pickAndAddTargets and filterUnits. Widget events come back through onChildEvent. The static
 * instance always points at the newest screen, and dispose releases the image groups and restores
 * RadialMenu.
 */
package unnamed;

import java.util.Vector;

// ============================================================
// BattleScreen
// ============================================================

public class BattleScreen
    extends TransientTask
    implements ActionListener
{

    // --- Static ---

    public static BattleScreen instance = null;

    // --- Constants ---

    private final int maxFadeTime = 5000;

    // Title label colors
    private int frameColor = 0xFFFFFAE7;
    /**
     * backgroundColor and frameColor are only used once, passed to titleLabel.setColors in the
     * constructor.
     */
    private int backgroundColor = 0xFF494D07;

    // --- Fields ---

    private PlayerDialog dialog = null;
    /**
     * Non-null only while the item list picker is open, and cleared when it sends event 5. While
     * it or dialog is set, the menu, key 22 pickers, cursor changes and messageBox input are all
     * blocked.
     */
    private ItemListPanel submenu = null;
    /**
     * Index into ChatManager's CHANNEL_*_ALT arrays. advanceCursor moves it and wraps it back to
     * 0.
     */
    public int cursor;
    /**
     * Milliseconds left before messagePanel hides; -1 means no countdown. Set by showTip.
     */
    private int hintTimer = -1;
    /**
     * Set by showRound and cleared at the end of every update, so the round summary stays up only
     * while showRound is called again each frame.
     */
    private boolean messageShown;
    /**
     * The previous frame's messageShown, so summaryPanel is shown once when calls start and hidden
     * once when they stop.
     */
    private boolean messageWasShown;
    private Button2 messageBox = null;
    /**
     * Counts down from maxFadeTime while the title banner is up. At zero or below the banner is
     * hidden.
     */
    private int messageTimer;
    /**
     * Reset to 500 on every frame where the chain count is at least 2, so hudPanel hides 500 ms
     * after the chain drops below 2.
     */
    private int summaryTimer = -1;
    /**
     * Milliseconds left before cursorPanel hides; -1 means inactive.
     */
    private int cursorTimer = -1;
    /**
     * Starts at 0, which matches neither layout mode (1 or 2), so the constructor's first
     * updateLayout call always places the widgets.
     */
    private int layoutMode;
    private float fadeAlpha;
    /**
     * Cached result of isActive. While true, update skips tryOpenMenu.
     */
    private boolean busy;
    /**
     * True in the portrait layout used after the session finishes. It suppresses the title banner
     * and its fade.
     */
    private boolean dualPane;
    /**
     * Screen height minus the room the log panel takes in dual-pane mode. Used as the base for
     * bar, counter and title positions.
     */
    private int screenBottom;

    /**
     * Set on wide-screen themes. The log panel then joins mainGroup instead of overlayGroup, and
     * no height is reserved for it.
     */
    private boolean compact;
    /**
     * Copy of battle.chainCount, refreshed each frame.
     */
    private int lastLevel;

    public Battle2 battle;

    /**
     * Image group 2, loaded in the constructor and released in dispose. Elements 5 and 6 feed the
     * scrollbar and the counter.
     */
    private Sprite[] sprites;
    /**
     * String table 1, indexed [row][column]. Row 0 holds soft labels, rows 1, 3 and 4 are two-part
     * messages around a value, row 5 holds status prefixes and row 6 holds the names buildMinLabel
     * leaves out.
     */
    private String[][] labels;

    /**
     * mainGroup holds the HUD controls and ticks in onTick. overlayGroup holds the log panel and
     * the result screen. dialogGroup holds the chat pickers and ticks every frame in update.
     */
    public ActionSource mainGroup;
    private ActionSource overlayGroup;
    private ActionSource dialogGroup;

    /**
     * Created by openInfoPanel. While visible it blocks most input, lets overlayGroup tick and
     * switches painting to drawOverlay.
     */
    private BattleResultScreen infoPanel;
    /**
     * Set by pause and cleared by endTurn. While set, mainGroup ticks only if the menu is open,
     * and onUnitAction defers its action bar advance.
     */
    private boolean paused;
    /**
     * Records a unit action that arrived while paused, so endTurn advances the action bar before
     * showing it.
     */
    private boolean deferredMenu;
    /**
     * Height of the log panel in pixels. It stays 0 when there is no panel or in compact mode.
     */
    public int panelHeight;
    /**
     * Set when the menu returns code 0. The next onUnitAction then finishes the turn instead of
     * advancing the action bar.
     */
    private boolean confirmed;

    // --- Components ---
    private TextListBox panel;
    private Button3 titleLabel;
    /**
     * Two target layers: layer 0 puts the four bars in a 2x2 block at the screen's lower right,
     * and layer 1 parks them all at the bottom-right corner.
     */
    private SlideGroup slots;
    private ChoicePanel2 menu;
    /**
     * Built only when ButtonSkin.optionToggleB is set; otherwise it stays null and is passed to
     * the action bar as null.
     */
    private AnimatedWidget portraits;
    private CommandMenuScreen actionBar;
    private TextLabel messagePanel;
    private ChatInput messageQueue;
    private TextLabel summaryPanel;
    private TextLabel cursorPanel;
    /**
     * Chain counter, shown only while the battle's chain count is at least 2.
     */
    private CounterDisplay hudPanel;
    private Button2 statusPopup;
    private LayoutPanel popupLayout;
    /**
     * Row count the current statusPopup was built with, so showUnitStatus knows when the popup
     * must be rebuilt.
     */
    private int popupRows;

    /**
     * Sets instance first and loads image group 2 before any widget that reads sprites is built.
     * The screen parameter supplies the player for the first bar and is passed on to the action
     * bar.
     */
    public BattleScreen(Game screen, Battle2 battle) {
        instance = this;
        this.battle = battle;

        AdManager.refresh();
        UiImageTable.loadImageGroup(2);
        sprites = UiImageTable.getImageGroup(2);
        labels = UiStringTable.getTable(1);

        mainGroup = new ActionSource();
        overlayGroup = new ActionSource();
        dialogGroup = new ActionSource();

        // Height left for the status bars. Half the log panel height is taken off it in the
        // non-compact case.
        int screenH = Screen.getHeight();

        // --- Message panel (left side) ---
        int detailLevel = UiSettings.instance.detailLevel;
        // The log panel exists only with a detail level above 0 and a non-square screen; otherwise
        // panel stays null, which also lets showBanner work.
        if (detailLevel > 0 && Screen.getHeight() != Screen.getWidth()) {
            ScrollBarPainter scrollbar = null;

            if (UiTheme.wideScreen) {
                compact = true;
            }

            if (!compact) {
                // At most 6 log lines are shown in non-compact mode.
                if (detailLevel > 6 && !compact) {
                    detailLevel = 6;
                }

                // Each line gets font height plus 1, plus 2 scaled pixels in all. For example,
                // font height 12, 6 lines and a scale of 1 give 13*6+2 = 80, and screenH then
                // drops by 80/2 + 0 = 40. A height of 81 would drop it by 41.
                panelHeight = (UiTheme.font.getHeight() + 1) * detailLevel + CanvasUtil.scaleX(2);
                screenH -= panelHeight / 2 + panelHeight % 2;

                scrollbar = new ScrollBarPainter(
                        new Sprite[]{sprites[5], null}, false
                );
            }

            // Width in units of 6 scaled pixels after a 24-pixel margin. For example, a width of
            // 240 at scale 1 gives (240-24)/6 = 36.
            int w = (Screen.getWidth() - CanvasUtil.scaleX(24)) / CanvasUtil.scaleX(6);
            panel = new TextListBox(
                    w, detailLevel,
                    panelHeight,
                    scrollbar
            );

            panel.interactive = false;
            panel.visible = true;
            // Anchored to the bottom of the full screen height, not the reduced screenH.
            panel.setPosition(
                    0, Screen.getHeight() - panel.getHeight()
            );

            ChatManager.instance.setLogBox(panel);
            panel.setVisibleLineCount(UiSettings.instance.zoomLevel);

            // In compact mode the panel is added to mainGroup later in the constructor instead.
            if (!compact) {
                overlayGroup.addChild(panel);
                overlayGroup.activate();
            }
        }

        // --- Title (center, shown briefly) ---
        titleLabel = new Button3("",
            Screen.getWidth() - CanvasUtil.scaleX(8),
            (UiTheme.font.getHeight() + 2) * 2,
            true, true
        );
        titleLabel.setColors(frameColor, backgroundColor);
        titleLabel.left = CanvasUtil.scaleX(4);
        titleLabel.visible = false;

        // --- Unit status bars (slide group) ---
        ViewportManager.instance.setDetailLevel(UiSettings.instance.detailLevel);
        slots = new SlideGroup(2);

        int panelW = StatusBar.WIDTH + 1;
        int panelH = StatusBar.HEIGHT + 1;

        int[] destX = new int[4];
        int[] destY = new int[4];

        // Columns sit against the right edge of the panel area. With panelWidth 240 and panelW 60,
        // bars 2 and 0 land at x 120 and bars 3 and 1 at x 180. Bars 0 and 1 take the bottom row,
        // and 2 and 3 the row above.
        destX[3] = UiTheme.panelWidth - panelW;
        destX[2] = UiTheme.panelWidth - panelW * 2;
        destX[0] = destX[2];
        destX[1] = destX[3];

        destY[0] = screenH - panelH;
        destY[1] = destY[0];
        destY[2] = screenH - panelH * 2;
        destY[3] = destY[2];

        int[] widths = new int[4];
        int[] heights = new int[4];

        // Layer 1 sends every bar to x panelWidth and y screenH, past the right and bottom edges.
        for (int i = 0; i < 4; i++) {
            widths[i] = UiTheme.panelWidth;
            heights[i] = screenH;
        }

        slots.setTargets(0, destX, destY);
        slots.setTargets(1, widths, heights);

        // Two-layer sliding panels
        StatusBar[] panels = new StatusBar[4];
        // Bars start off the right edge on the bottom row; pause then selects layer 1 so they stay
        // hidden.
        for (int i = 0; i < 4; i++) {
            panels[i] = new StatusBar();
            panels[i].left = UiTheme.panelWidth;
            panels[i].top = screenH - panelH;
            panels[i].visible = true;
            slots.addChild(panels[i]);
        }

        // Bar 0 holds the player. syncSlots never clears it, because its clearing loop stops at
        // index 1.
        StatusBar firstPanel = (StatusBar) slots.getChild(0);
        firstPanel.setActor(screen.getPlayer());

        // --- Choice panel ---
        menu = new ChoicePanel2(this);
        menu.setListener(this);
        menu.hideImmediately();

        // --- Icon buttons ---
        if (ButtonSkin.optionToggleB) {
            portraits = new AnimatedWidget();

            MenuButton[] thumbnails = new MenuButton[2];
            int padH = CanvasUtil.scaleX(10);
            int padV = CanvasUtil.scaleX(6);

            thumbnails[0] = new MenuButton(17, ButtonSkin.getIconFrames(0));
            thumbnails[0].direction = 0;
            // Each icon's offset starts one amplitude further along.
            thumbnails[0].offset = thumbnails[0].offset + thumbnails[0].amplitude;
            thumbnails[0].touchable = true;
            // The touch area extends padH past each side and padV above and below the icon.
            thumbnails[0].setHitArea(
                    -padH, -padV,
                    thumbnails[0].getWidth() + padH * 2,
                    thumbnails[0].getHeight() + padV * 2
            );
            thumbnails[0].hideImmediately();

            thumbnails[1] = new MenuButton(19, ButtonSkin.getIconFrames(1));
            thumbnails[1].direction = 1;
            thumbnails[1].offset = thumbnails[1].offset + thumbnails[1].amplitude;
            thumbnails[1].touchable = true;
            thumbnails[1].setHitArea(
                    -padH, -padV,
                    padH * 2 + thumbnails[1].getWidth(),
                    padV * 2 + thumbnails[1].getHeight()
            );
            thumbnails[1].hideImmediately();

            portraits.setFrames(thumbnails);
        }

        actionBar = new CommandMenuScreen(screen, this, panels, menu, portraits);
        actionBar.setListener(this);

        // --- Message label (center) ---
        messagePanel = new TextLabel(
                1,
                CanvasUtil.scaleX(140),
                CanvasUtil.scaleX(13),
                new BarRenderer()
        );
        messagePanel.x = (Screen.getWidth() - messagePanel.getWidth()) / 2;
        messagePanel.visible = false;

        // --- Chat input ---
        messageQueue = new ChatInput();
        ChatManager.instance.screen = this;

        summaryPanel = new TextLabel();
        summaryPanel.visible = false;

        cursorPanel = new TextLabel();
        cursorPanel.visible = false;

        hudPanel = new CounterDisplay(sprites[6]);
        // In touch mode on wide screens the counter also moves left by the menu's width, so the
        // two do not overlap.
        if (AdManager.touchMode && UiTheme.wideScreen) {
            hudPanel.x = Screen.getWidth() - hudPanel.getWidth() - menu.getWidth() - CanvasUtil.scaleX(8);
        } else {
            hudPanel.x = Screen.getWidth() - hudPanel.getWidth() - CanvasUtil.scaleX(8);
        }
        hudPanel.hideImmediately();

        // Must run after actionBar, menu, messagePanel, titleLabel and hudPanel exist, since it
        // positions all of them.
        updateLayout();

        mainGroup.addChild(hudPanel);

        // The compact log panel is painted and ticked with the HUD controls.
        if (compact) {
            mainGroup.addChild(panel);
        }

        mainGroup.addChild(titleLabel);
        mainGroup.addChild(messagePanel);
        mainGroup.addChild(cursorPanel);
        mainGroup.addChild(summaryPanel);
        mainGroup.addChild(actionBar);
        mainGroup.addChild(menu);
        mainGroup.activate();

        // The screen starts paused, with the action bar hidden and the bars parked, until endTurn.
        pause();
    }

    /**
     * Picks one skill at random for source and appends its targets to output. It returns the skill
     * id, or -1 when no unlocked unit in enemies has inBattle set and alive cleared. Only the
     * local player and the game's partner get candidate skills.
     */
    public static int pickAndAddTargets(Vector output,
                                          Vector enemies,
                                          Actor source,
                                          Skill[] skills,
                                          boolean isPlayerSide)
    {
        boolean valid = filterUnits(enemies, false, true, true, false).length > 0;
        int chosenIndex = -1;

        if (valid) {
            Vector available = new Vector();

            if (source == LocalPlayer.localInstance) {
                // Skill 0 is always a candidate for the local player. The rest must pass
                // FormationHelper.canUseAction in ShopScreen2.MODE_SELL.
                available.addElement(skills[0]);

                for (int i = 1; i < skills.length; i++) {
                    if (FormationHelper.canUseAction(skills[i],
                            ShopScreen2.MODE_SELL, null))
                    {
                        available.addElement(skills[i]);
                    }
                }
            } else if (source == Game.instance.partner) {
                // For the partner, every skill must be affordable from its points, usable and
                // within its level.
                for (int i = 0; i < skills.length; i++) {
                    if (source.getPoints() >= skills[i].cost
                            && skills[i].isUsable()
                            && GameUtil.hasEnoughLevel(skills[i], source))
                    {
                        available.addElement(skills[i]);
                    }
                }
            }

            // Uniform pick among the candidates.
            Skill chosen = (Skill) available.elementAt(CanvasUtil.randomInt(available.size()));

            Actor[] targets;
            // Area skills: sequential ones take every unlocked unit ordered by TargetOrder. Skills
            // aimed at both sides take every unlocked unit. Any other area skill takes, with even
            // odds, either the inBattle units or the rest.
            if (chosen.areaEffect) {
                if (chosen.isSequential()) {
                    targets = TargetOrder.arrange(
                            filterUnits(enemies, true, true, true, true),
                            true
                    );
                } else {
                    if (chosen.targetsAllies() && chosen.targetsEnemies()) {
                        targets = filterUnits(enemies, true, true, true, true);
                    } else {
                        boolean flip = (CanvasUtil.randomInt(2) == 0);
                        targets = filterUnits(enemies, !flip, flip, true, true);
                    }
                }
            } else {
                // A skill aimed only at its user targets source. Any other single-target skill
                // takes a random entry of enemies, with no locked or state check.
                if (chosen.targetsSelf() && !chosen.targetsAllies() && !chosen.targetsEnemies()) {
                    targets = new Actor[]{source};
                } else {
                    int idx = CanvasUtil.randomInt(enemies.size());
                    targets = new Actor[]{(Actor) enemies.elementAt(idx)};
                }
            }

            for (int i = 0; i < targets.length; i++) {
                output.addElement(targets[i]);
            }
            chosenIndex = chosen.id;
        }

        return chosenIndex;
    }

    /**
     * Concatenates the names whose bit is set in mask, skipping two fixed names. For example,
     * names A, B, C with mask 0b101 give "AC".
     */
    private String buildLabel(int mask, String[] names) {
        String result = "";
        for (int i = 0; i < names.length; i++) {
            if (!names[i].equals("\u7121") && !names[i].equals("\u6642") && (mask & (1 << i)) != 0) {
                result = result + names[i];
            }
        }

        return result;
    }

    /**
     * Among unmasked names not in labels[6], finds the lowest value. It returns the names holding
     * it only when those values differ. For example, values {3,1,1} with mask 0 give min 3, then
     * 1, and the result is names 1 and 2. Values {2,2,2} give an empty string.
     */
    private String buildMinLabel(int[] values, int mask, String[] names) {
        int count = 0;
        int minVal = 0;
        boolean diff = false;
        String result = "";

        for (int i = 0; i < values.length; i++) {
            if (!names[i].equals(labels[6][0]) && !names[i].equals(labels[6][1])) {
                if ((mask & (1 << i)) == 0) {
                    if (count == 0) {
                        minVal = values[i];
                        count = 1;
                    } else if (values[i] != minVal) {
                        if (values[i] < minVal) {
                            minVal = values[i];
                        }

                        diff = true;
                    }
                }
            }
        }

        if (diff) {
            for (int i = 0; i < values.length; i++) {
                if (!names[i].equals(labels[6][0]) && !names[i].equals(labels[6][1])
                        && (mask & (1 << i)) == 0 && values[i] == minVal)
                {
                    result = result + names[i];
                }
            }
        }

        return result;
    }

    /**
     * A unit passes when it is unlocked, its inBattle state matches an include flag, and its alive
     * state matches an include flag. The result keeps Vector order and is empty when nothing
     * passes. For example, flags (false, true, true, true) return every unlocked inBattle unit.
     */
    public static Actor[] filterUnits(Vector allUnits,
                                       boolean includeOutside,
                                       boolean includeInside,
                                       boolean includeDead,
                                       boolean includeAlive)
    {
        Vector matches = new Vector();

        for (int i = 0; i < allUnits.size(); i++) {
            Actor unit = (Actor) allUnits.elementAt(i);

            if (!unit.locked
                    && ((includeInside && unit.inBattle)
                    || (includeOutside && !unit.inBattle))
                    && ((includeDead && !unit.alive)
                        || (includeAlive && unit.alive)))
            {
                matches.addElement(unit);
            }
        }

        Actor[] filtered = new Actor[matches.size()];
        matches.copyInto(filtered);

        return filtered;
    }

    /**
     * Chooses dual-pane mode (2) for a finished session on a portrait screen with a log panel
     * enabled, and mode 1 otherwise. Positions are recomputed only when the mode changes, so the
     * per-frame calls in update are cheap.
     */
    private void updateLayout() {
        int newLayoutMode;

        dualPane = false;
        if (GameSession.current.finished
                && Screen.getHeight() > Screen.getWidth()
                && UiSettings.instance.detailLevel > 0)
        {
            dualPane = true;
            newLayoutMode = 2;
        } else {
            newLayoutMode = 1;
        }

        if (newLayoutMode != layoutMode) {
            layoutMode = newLayoutMode;
            screenBottom = Screen.getHeight();

            int sideOffset = 0;
            if (dualPane) {
                // When stacked, the panel takes its full height from the bottom. Otherwise half of
                // it, rounded up, comes off the bottom and also pushes messagePanel down from the
                // top.
                if (AdManager.stackPanels) {
                    screenBottom -= panelHeight;
                } else {
                    sideOffset = panelHeight / 2 + panelHeight % 2;
                    screenBottom -= sideOffset;
                }
            }

            actionBar.computeEdge(screenBottom);
            // Depends on computeEdge having just placed the action bar; the menu sits 15 scaled
            // pixels above it.
            menu.y = actionBar.y - menu.getHeight() - CanvasUtil.scaleX(15);

            messagePanel.y = sideOffset + CanvasUtil.scaleX(1);
            titleLabel.top = screenBottom - CanvasUtil.scaleX(124);
            // The counter sits 4 scaled pixels above the two rows of status bars.
            hudPanel.y = screenBottom - (StatusBar.HEIGHT + 1) * 2
                         - hudPanel.getHeight()
                         - CanvasUtil.scaleX(4);

            // Layer 0 row positions track screenBottom, and layer 1 keeps the bars just below it.
            slots.layoutY[0][0] = slots.layoutY[0][1] = screenBottom
                - (StatusBar.HEIGHT + 1);

            slots.layoutY[0][2] = slots.layoutY[0][3] = screenBottom
                - (StatusBar.HEIGHT + 1) * 2;

            for (int i = 0; i < 4; i++) {
                slots.layoutY[1][i] = screenBottom;
            }

            // The compact log panel stacks above the action bar and menu.
            if (compact) {
                panel.setPosition(CanvasUtil.scaleX(2),
                        Screen.getHeight() - actionBar.getHeight() - menu.getHeight() - panel.getHeight()
                );
            }

            RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2),
                                        screenBottom - CanvasUtil.scaleX(2));
        }
    }

    /**
     * Draws a dark 36x4-pixel bar (scaled) centered under each visible unit that is in battle with
     * alive cleared. The bar sits 26 pixels below the unit's screen point, with an HP fill inset 1
     * pixel on each side.
     */
    private void drawUnitHighlights() {
        int flashW = CanvasUtil.scaleX(36);
        int flashH = CanvasUtil.scaleX(4);

        Vector all = battle.getMembers();
        for (int i = 0; i < all.size(); i++) {
            Actor unit = (Actor) all.elementAt(i);

            if (unit.inBattle && !unit.alive && unit.isVisible()) {
                int fx = unit.screenX - flashW / 2;
                int fy = unit.screenY + CanvasUtil.scaleX(26);

                AdManager.instance.graphics.setColor(UiTheme.COLOR_CHARCOAL);
                AdManager.instance.graphics.fillRect(fx, fy, flashW, flashH);

                CanvasUtil.drawShadedBar(
                        unit.getHp(), unit.maxHp,
                        fx + CanvasUtil.scaleX(1), fy + CanvasUtil.scaleX(1),
                        flashW - CanvasUtil.scaleX(2),
                        flashH - CanvasUtil.scaleX(2),
                        192, 128, 32,
                        AdManager.instance.graphics
                );
            }
        }
    }

    /**
     * With tooltips on, the chat input opens inside dialogGroup and takes focus; otherwise it
     * opens without a group.
     */
    private void showHint() {
        if (UiSettings.instance.showTooltips) {
            messageQueue.open(2, 52, "", dialogGroup);
            dialogGroup.activate();
        } else {
            messageQueue.open(2, 52);
        }
    }

    /**
     * Opens the choice menu only when the menu input is pressed and nothing else owns the screen:
     * not paused, not auto battle, no round summary, no result screen, no picker, and the menu not
     * already open.
     */
    private boolean tryOpenMenu() {
        if (FrameInfo.instance.isMenuPressed() && !paused
                && !TurnState.instance.autoBattle
                && !messageShown
                && (infoPanel == null || !infoPanel.visible)
                && menu.isHidden()
                && dialog == null
                && submenu == null)
        {
            menu.activate();
            Screen.current().setSoftLabel(0, labels[0][1]);
            SoundPlayer2.instance.play("se_open");
            return true;
        }

        return false;
    }

    /**
     * Keeps bars 1 to 3 in step with the battle's members. The first pass runs from the last bar
     * down to index 1 and empties any bar whose unit is null, locked or no longer a member,
     * matched by equals. The second pass gives each unlocked member with inBattle cleared the
     * first empty bar. Units left over when every bar is full get none. A null or empty member
     * list changes nothing.
     */
    private void syncSlots() {
        Vector units = battle.getMembers();

        if (units != null && units.size() > 0) {
            // Clear bars whose unit is gone or locked (the first bar is kept)
            for (int i = slots.childCount() - 1; i > 0; i--) {
                StatusBar bar = (StatusBar) slots.getChild(i);
                Actor unit = bar.getActor();
                boolean found = false;

                if (unit != null && !unit.locked) {
                    for (int j = 0; j < units.size(); j++) {
                        if (units.elementAt(j).equals(unit)) {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    bar.setActor(null);
                }
            }

            // Add bars for new units
            for (int i = 0; i < units.size(); i++) {
                Actor unit = (Actor) units.elementAt(i);

                if (!unit.inBattle && !unit.locked) {
                    boolean found = false;

                    for (int j = 0; j < slots.childCount(); j++) {
                        StatusBar bar = (StatusBar) slots.getChild(j);
                        if (bar.getActor() != null && bar.getActor().equals(unit)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        for (int j = 0; j < slots.childCount(); j++) {
                            StatusBar bar = (StatusBar) slots.getChild(j);
                            if (bar.getActor() == null) {
                                bar.setActor(unit);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In auto battle, always returns true so onTick skips manual input. When the action bar waits
     * for a command, it builds the skill list from the staging entry plus the table's skills and
     * queues the pick with its targets. A result of -1 queues nothing, and the selection is reset
     * either way.
     */
    private boolean runAutoTurn() {
        boolean didTurn = false;

        if (TurnState.instance.autoBattle) {
            didTurn = true;
            menu.getValue();

            if (actionBar.isWaitingForCommand()) {
                Skill[] usable = new Skill[SkillTable.EMPTY_TABLE.size + 1];
                usable[0] = SkillTable.staging.getById(SkillTable.version);

                for (int i = 0; i < SkillTable.EMPTY_TABLE.size; i++) {
                    usable[i + 1] = SkillTable.EMPTY_TABLE.skills[i];
                }

                Vector targets = new Vector();
                int actionId = pickAndAddTargets(
                        targets, battle.getMembers(),
                        LocalPlayer.localInstance, usable,
                        TurnState.instance.playerTurn
                );

                if (actionId >= 0) {
                    Actor[] targetArray = new Actor[targets.size()];
                    targets.copyInto(targetArray);
                    battle.queueCommand(actionId, targetArray);
                }
            }

            cancelSelection();
        }

        return didTurn;
    }

    // --- Public interface ---

    public void endTurn() {
        paused = false;

        if (deferredMenu) {
            actionBar.advance();
            actionBar.show();
            deferredMenu = false;
        } else {
            actionBar.show();
        }

        slots.setGroup(0);
        ChatManager.instance.showCommand();
        RadialMenu.optionToggleD = false;
    }

    /**
     * In Japanese the round number goes between the two label parts; otherwise the joined text has
     * its "XX" replaced, for example with "3" for round 3.
     */
    public void showRound(int round) {
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            summaryPanel.setText(labels[1][0] + round + labels[1][1]);
        } else {
            String msg = StringUtil.replace(
                    labels[1][0] + labels[1][1],
                    "XX",
                    String.valueOf(round)
            );
            summaryPanel.setText(msg);
        }

        summaryPanel.setPosition(
                (Screen.getWidth() - summaryPanel.getWidth()) / 2,
                Screen.getHeight() / 2 - summaryPanel.getHeight()
        );

        // summaryPanel.show runs only on the first frame of a run of calls, because
        // messageWasShown stays true while calls continue.
        if (!messageWasShown) {
            summaryPanel.show();
        }

        messageShown = true;

        if (FrameInfo.instance.hasPointer()) {
            // On pointer devices a confirm button is built once, below where the summary sat at
            // that moment, and reactivated whenever it is closed.
            if (messageBox == null) {
                messageBox = new Button2(2);
                messageBox.centered = true;
                messageBox.setText(labels[2][0]);
                messageBox.setPosition(
                        (Screen.getWidth() - messageBox.getWidth()) / 2,
                        summaryPanel.y + summaryPanel.getHeight() + CanvasUtil.scaleX(4)
                );
                messageBox.setListener(this);
                messageBox.initialize();
            }

            if (!messageBox.isOpen()) {
                messageBox.activate();
            }
        }
    }

    @Override
    public void update(AdManager screen) {
        // The layout is re-evaluated first, so a session that finishes mid-battle switches to
        // dual-pane mode before anything is placed or painted.
        updateLayout();
        dialogGroup.tick();

        if (messageQueue.isOpen) {
            // Submitted chat text goes to the current target with the current channel's color.
            // Empty or null text is dropped, but the chat view still refreshes.
            if (messageQueue.isSubmitted) {
                String text = messageQueue.takeText();

                if (text != null && text.length() > 0) {
                    ChatSender.instance.send(Config.instance.targetId, text, getCursorColor());
                }

                ChatManager.instance.refresh();
            }
        } else if (!AdManager.touchMode
                && (infoPanel == null || !infoPanel.visible)
                && GameUtil.inRange(
                        FrameInfo.instance.getReleaseTime(22),
                        1000))
        {
            // Outside touch mode, key 22 toggles tooltips when GameUtil.inRange accepts its
            // release time with 1000.
            UiSettings.instance.showTooltips = !UiSettings.instance.showTooltips;
            ChatManager.instance.refresh();
        } else if (FrameInfo.instance.isKeyDown(22)
                && FrameInfo.instance.getHoldTime(22) < 1000
                && !messageQueue.isOpen
                && (infoPanel == null || !infoPanel.visible)
                && !actionBar.isHidden()
                && dialog == null
                && submenu == null)
        {
            // A key 22 press held under 1000 ms opens a player picker on the direct channel, or
            // the item list on the list channel, when no target is set. It shows the hint in every
            // other case.
            if (cursor == ChatManager.CHANNEL_DIRECT_ALT
                    && Config.instance.targetId == 0)
            {
                dialog = new PlayerDialog(dialogGroup, 1, false);
                dialogGroup.activate();
            } else if (cursor == ChatManager.CHANNEL_LIST_ALT
                    && Config.instance.targetId == 0)
            {
                submenu = new ItemListPanel();
                submenu.setListener(this);
                dialogGroup.addChild(submenu);
                dialogGroup.activate();
                submenu.initialize();
            } else {
                showHint();
            }
        } else if (!busy) {
            tryOpenMenu();
        }

        // A null host is taken to mean the picker has closed. A selectedId of 0 means nothing was
        // chosen, and the dialog is disposed either way.
        if (dialog != null && dialog.host == null) {
            // A selectedId of 0 sets no target. Otherwise the target is stored, announced in the
            // chat log and the hint is shown.
            if (dialog.selectedId != 0) {
                Config.instance.targetId = dialog.selectedId;
                Config.instance.targetName = dialog.selectedName;

                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    ChatManager.instance.addMessage(labels[4][0] + Config.instance.targetName + labels[4][1], 8);
                } else {
                    String msg = StringUtil.replace(
                            labels[4][0] + labels[4][1], "XX", Config.instance.targetName
                    );
                    ChatManager.instance.addMessage(msg, 8);
                }

                showHint();
            }

            dialog.dispose();
            dialog = null;
        }

        // Update cursor display timer
        if (cursorTimer >= 0) {
            cursorTimer -= AdManager.frameTime;
            if (cursorTimer <= 0) {
                cursorPanel.hide();
                cursorTimer = -1;
            }
        }

        // Update hint timer
        if (hintTimer >= 0) {
            hintTimer -= AdManager.frameTime;
            if (hintTimer <= 0) {
                messagePanel.hide();
                hintTimer = -1;
            }
        }

        // Handle message dialog state
        if (messageShown) {
            messageWasShown = true;

            // The soft key label follows whether the confirm button is up. The button takes input
            // only when no picker is open.
            if (messageBox != null && messageBox.visible) {
                if (dialog == null && submenu == null) {
                    messageBox.handleAction();
                }
                Screen.current().setSoftLabel(0, labels[0][1]);
            } else {
                Screen.current().setSoftLabel(0, labels[0][2]);
            }
        } else {
            if (messageWasShown) {
                messageWasShown = false;
                summaryPanel.hide();
            }
            if (messageBox != null && messageBox.visible) {
                messageBox.close();
            }
        }

        // Cleared every frame, so showRound must be called again on the next frame to keep the
        // summary.
        messageShown = false;

        if (messageBox != null) {
            messageBox.paint(screen.graphics);
        }

        // Title fade timer
        if (messageTimer > 0 && !dualPane) {
            if (messageTimer <= 500) {
                // Fade out over the last 500 ms: at messageTimer 250 the angle is 250*90/500 = 45
                // degrees, giving an alpha of about 180.
                int alpha = (int)(255.0F * MathUtil.sinDeg(messageTimer * 90 / 500));
                titleLabel.setAlpha(alpha);
            }

            // Fade in over the first 500 ms: with messageTimer 4750, mid is 250 and the alpha is
            // again about 180.
            int mid = maxFadeTime - messageTimer;
            if (mid < 500) {
                int alpha = (int)(
                        MathUtil.sinDeg(mid * 90 / 500) * 255F
                );
                titleLabel.setAlpha(alpha);
            }

            messageTimer -= AdManager.frameTime;

            // In quiet mode the banner stays hidden unless a screen capture is pending.
            if (Config.instance.quietMode && !ScreenCapture.instance.pending) {
                titleLabel.visible = false;
            } else {
                titleLabel.visible = true;
            }
        } else {
            titleLabel.visible = false;
        }

        // Show the counter briefly while the battle count is at least 2
        lastLevel = battle.chainCount;
        int lvlNum = GameSession.current.levelName();
        if (lastLevel >= 2) {
            hudPanel.setValue(lastLevel, lvlNum);
            summaryTimer = 500;

            if (hudPanel.isHidden()) {
                hudPanel.show();
            }
        }

        if (summaryTimer > 0) {
            summaryTimer -= AdManager.frameTime;
            if (summaryTimer <= 0) {
                hudPanel.hide();
            }
        }

        // Action bar fade
        if (battle != null) {
            // The action bar is drawn at full fade only while it is choosing targets.
            if (actionBar.isTargeting()) {
                fadeAlpha = 1.0F;
            } else {
                fadeAlpha = 0.0F;
            }
        }

        actionBar.setFade(fadeAlpha);
        syncSlots();

        // overlayGroup ticks only while the result screen is visible, so the log panel never takes
        // input.
        if (infoPanel != null && infoPanel.visible) {
            overlayGroup.tick();
        }

        drawUnitHighlights();

        // Later paints draw over earlier ones: highlights, HUD, bars, icons, pickers, then button
        // skins.
        mainGroup.paint(screen.graphics);
        slots.paint(screen.graphics);

        if (portraits != null) {
            portraits.paint(screen.graphics);
        }

        dialogGroup.paint(screen.graphics);
        ButtonSkin.drawAll(screen.graphics);

        if (infoPanel == null || !infoPanel.visible) {
            // When the chat log draws nothing, the countdown banner takes its place at the same
            // height.
            if (!ChatManager.instance.paintLog(
                    CanvasUtil.scaleX(28) + panelHeight / 2, screen.graphics))
            {
                UiRenderer.drawCountdownBanner(
                        CanvasUtil.scaleX(28) + panelHeight / 2, screen.graphics
                );
            }

            if (!messageQueue.isOpen && !GameSession.current.finished) {
                ScreenCapture.instance.update();
            }
        } else if (!GameSession.current.finished) {
            drawOverlay();
        }
    }

    @Override
    public void onTick(AdManager screen, FrameInfo input) {
        // Manual input runs only when auto battle is off and the chat input is closed.
        if (!runAutoTurn() && !messageQueue.isOpen) {
            if (actionBar.isMenuRequested() && tryOpenMenu()) {
                actionBar.getIndex();
            }

            if (TurnState.instance.cancelRequested) {
                actionBar.getIndex();
            }

            // mainGroup ticks while not paused, or while the menu is open during a pause, provided
            // no result screen or picker has focus.
            if ((!paused || menu.isOpen())
                    && (infoPanel == null || !infoPanel.visible)
                    && dialogGroup.getFocused() == null)
            {
                mainGroup.tick();
            }
        }
    }

    /**
     * Event type 1 carries a selection and 5 a close. Menu code 0 sets confirmed, so the next unit
     * action finishes the turn.
     */
    public void onChildEvent(Component source, int eventType, int code) {
        if (source == actionBar) {
            if (eventType == 5) {
                cancelSelection();
            }
        } else if (source == menu) {
            if (eventType == 1) {
                if (code == 0) {
                    confirmed = true;
                    cancelSelection();
                }
            } else if (eventType == 5) {
                Screen.current().setSoftLabel(0, labels[0][0]);
            }
        } else if (source == messageBox) {
            if (eventType == 1
                    && messageBox.getIndex() == 0)
            {
                battle.confirmRound();
            }
        } else if (source == submenu) {
            if (eventType == 1) {
                int contactId = submenu.getSelectedValue();

                // A selection equal to the local player's maxHealth value, or one with a null
                // description, is ignored and the list stays open.
                if (contactId != LocalPlayer.localInstance.maxHealth
                        && submenu.getSelectedDescription() != null)
                {
                    Config.instance.targetId = contactId;
                    Config.instance.targetName = submenu.getSelectedName();

                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        ChatManager.instance.addMessage(labels[4][0] + Config.instance.targetName + labels[4][1], 8);
                    } else {
                        String msg = StringUtil.replace(
                                labels[4][0] + labels[4][1], "XX", Config.instance.targetName
                        );
                        ChatManager.instance.addMessage(msg, 8);
                    }
                    showHint();
                    submenu.close();
                }
            } else if (eventType == 5) {
                // Removes the list from dialogGroup and clears submenu.
                dialogGroup.removeChild(submenu);
                submenu = null;
            }
        }
    }

    /**
     * The popup is built on the first call and rebuilt whenever a unit needs a different row
     * count. Lines wrap at 30 characters.
     */
    public void showUnitStatus(Actor unit) {
        // Line one lists the lowest unmasked kinds and ranks, and line two lists the masked ones.
        // Each is wrapped at 30 characters.
        String line1 = labels[5][0]
                + buildMinLabel(unit.kindValues, unit.kindMask, GameConfig.instance.kindNames);
        line1 = line1 + buildMinLabel(unit.rankValues, unit.rankMask, GameConfig.instance.rankNames);
        String[] row1 = StringUtil.wrap(line1, 30);

        String line2 = labels[5][1]
                + buildLabel(unit.kindMask, GameConfig.instance.kindNames);
        line2 = line2 + buildLabel(unit.rankMask, GameConfig.instance.rankNames);
        String[] row2 = StringUtil.wrap(line2, 30);

        // A row count change forces the old popup out of mainGroup and a fresh one to be built.
        if (statusPopup != null && popupRows != 1 + row1.length + row2.length) {
            mainGroup.removeChild(statusPopup);
            statusPopup.dispose();
            statusPopup = null;
        }

        if (statusPopup == null) {
            // The width fits 30 base characters, matching the wrap width.
            int w = UiTheme.getBaseCharWidth() * 2 * 15;
            Button3[] items = new Button3[1 + row1.length + row2.length];
            popupRows = items.length;
            items[0] = new Button3(null, w, UiTheme.font.getHeight());
            int idx = 1;

            for (int i = 0; i < row1.length; i++) {
                items[idx] = new Button3(null, w, UiTheme.font.getHeight());
                // Rows from line one and line two get different fixed colors; row 0 keeps the
                // default.
                items[idx].setColor(-3205597);
                idx++;
            }

            for (int i = 0; i < row2.length; i++) {
                items[idx] = new Button3(null, w, UiTheme.font.getHeight());
                items[idx].setColor(-16735767);
                idx++;
            }

            popupLayout = new LayoutPanel(
                items, new int[]{2, 2}, 1, 0
            );
            statusPopup = DialogFactory.create(0, 0, popupLayout, null);
            statusPopup.hasBorder = false;
            statusPopup.setAlpha(192);
            statusPopup.y = 40;
            mainGroup.addChild(statusPopup);
        }

        // When exp is not 1 the top row shows current and maximum HP; otherwise it shows message
        // 244.
        if (unit.exp != 1) {
            ((Button3) popupLayout.getItem(0))
                    .setText("HP " + unit.getHp() + "/" + unit.maxHp);
        } else {
            ((Button3) popupLayout.getItem(0))
                    .setText("HP " + MessageTable.get(244));
        }

        int r = 1;
        for (int i = 0; i < row1.length; i++) {
            ((Button3) popupLayout.getItem(r)).setText(row1[i]);
            r++;
        }

        for (int i = 0; i < row2.length; i++) {
            ((Button3) popupLayout.getItem(r)).setText(row2[i]);
            r++;
        }

        if (statusPopup.isHidden()) {
            statusPopup.show();
        }
    }

    public void onUnitAction(Actor unit, Actor target) {
        // Acts only while some unlocked unit is in battle with alive cleared. A confirmed menu
        // choice finishes the turn, a running screen advances the action bar, and a paused one
        // defers the advance to endTurn.
        if (filterUnits(battle.getMembers(), false, true, true, false).length > 0) {
            if (confirmed) {
                battle.finishTurn();
                confirmed = false;
            } else if (!paused) {
                actionBar.advance();
            } else {
                deferredMenu = true;
            }
        }
    }

    public void showBanner(String text) {
        // The banner appears only without a log panel and outside dual-pane mode. update then
        // fades and hides it over maxFadeTime.
        if (!dualPane && panel == null) {
            titleLabel.setText(text);
            titleLabel.setAlpha(255);
            titleLabel.visible = true;
            messageTimer = maxFadeTime;
        }
    }

    /**
     * duration is in milliseconds. A new call replaces the text and restarts the countdown.
     */
    public void showTip(String text, int duration) {
        messagePanel.setText(text);
        messagePanel.show();
        hintTimer = duration;
    }

    public void pause() {
        paused = true;
        // Hides the action bar at once and sends every bar to its off-screen layer.
        actionBar.hideImmediately();
        slots.selectGroup(1);
    }

    @Override
    public void dispose() {
        // Also releases image group 3, which openInfoPanel loads. RadialMenu goes back to 48
        // scaled pixels above the bottom.
        slots.dispose();
        mainGroup.dispose();
        overlayGroup.dispose();
        dialogGroup.dispose();

        if (messageBox != null) {
            messageBox.dispose();
            messageBox = null;
        }

        UiImageTable.releaseImageGroup(2);
        UiImageTable.releaseImageGroup(3);

        AdManager.refresh();
        RadialMenu.moveTo(
                Screen.getWidth() - CanvasUtil.scaleX(2),
                Screen.getHeight() - CanvasUtil.scaleX(48)
        );
        RadialMenu.optionToggleD = true;
        ViewportManager.instance.reset();
        // ChatManager's screen is cleared only if it still points here, so a newer screen's link
        // survives.
        if (ChatManager.instance.screen == this) {
            ChatManager.instance.screen = null;
        }
    }

    public void openInfoPanel() {
        // Open chat input is cancelled and its text discarded, so nothing is sent after the battle
        // ends.
        if (messageQueue.isOpen) {
            messageQueue.cancel();
            messageQueue.takeText();
        }

        dialogGroup.close();
        ScreenCapture.instance.enabledA = true;
        AdManager.refresh();
        // Image group 3 must be loaded before BattleResultScreen is built.
        UiImageTable.loadImageGroup(3);
        infoPanel = new BattleResultScreen(battle);
        // reset fills the rows from the battle; show opens the panel with the input.
        infoPanel.reset();
        overlayGroup.addChild(infoPanel);
        overlayGroup.activate();
        infoPanel.show();
        CanvasUtil.setStringPair("", "");
        RadialMenu.optionToggleD = true;
    }

    public void cancelSelection() {
        // Resets the menu and action bar selections and drops the target fade.
        menu.getValue();
        actionBar.getIndex();
        fadeAlpha = 0.0F;
    }

    public int getCursorColor() {
        // cursor must be a valid index into CHANNEL_COLORS_ALT.
        return ChatManager.CHANNEL_COLORS_ALT[cursor];
    }

    public void drawOverlay() {
        overlayGroup.paint(AdManager.instance.graphics);
        ButtonSkin.drawAll(AdManager.instance.graphics);

        if (!messageQueue.isOpen) {
            ScreenCapture.instance.update();
        }
    }

    public void advanceCursor() {
        // Ignored while a picker is open.
        if (dialog == null && submenu == null) {
            SoundPlayer2.instance.play("se_cursor2");
            int next = cursor;

            // With a target set, the channel stays put and only the target is cleared; without
            // one, the cursor moves to the next channel.
            if (Config.instance.targetId == 0) {
                ++next;
            }

            // Channels that cannot be used are skipped: party with one member or none, and list
            // and group without a team.
            if (next == ChatManager.CHANNEL_PARTY_ALT && PartyManager.instance.memberCount <= 1) {
                ++next;
            }

            if (next == ChatManager.CHANNEL_LIST_ALT && TurnState.instance.teamId == 0) {
                ++next;
            }

            if (next == ChatManager.CHANNEL_GROUP_ALT && TurnState.instance.teamId == 0) {
                ++next;
            }

            // Loop back to start if we've gone past the end
            if (next >= ChatManager.CHANNEL_NAMES_ALT.length) {
                next = 0;
            }

            if (LocaleSettings.getLanguageCode().equals("jp")) {
                ChatManager.instance.addMessage(labels[3][0] + ChatManager.CHANNEL_NAMES_ALT[next] + labels[3][1], 8);
            } else {
                String msg = StringUtil.replace(labels[3][0] + labels[3][1], "XX", ChatManager.CHANNEL_NAMES_ALT[next]);
                ChatManager.instance.addMessage(msg, 8);
            }

            Config.instance.targetId = 0;
            Config.instance.targetName = null;
            cursor = next;
        }
    }

    public boolean isActive3() {
        // True only when the action bar has focus in mainGroup and waits for a command.
        return mainGroup.getFocused() == actionBar && actionBar.isWaitingForCommand();
    }

    public void hideStatus() {
        if (statusPopup != null && !statusPopup.isHidden()) {
            statusPopup.hide();
        }
    }

    @Override
    public boolean isActive() {
        // An open chat input without tooltips counts as active without refreshing busy. Otherwise
        // busy is set when mainGroup or overlayGroup has focus.
        if (messageQueue.isOpen && !UiSettings.instance.showTooltips) {
            return true;
        }

        if (mainGroup.getFocused() != null || overlayGroup.getFocused() != null) {
            busy = true;
        } else {
            busy = false;
        }

        return busy;
    }
}
