/*
 * Runs the field-view interface: the constructor builds every panel under one root ActionSource,
 * and update, called each frame, does the per-frame work. Each frame, update handles chat input,
 * pending party events, battle mode rules, results of background tasks, timers, the focused actor
 * and painting. onTick passes input to the root while no battle is active. onChildEvent receives
 * the events of the dialogs this class listens to and disposes each one on its closing code. The
 * static instance is set by the constructor and cleared by dispose, and methods called through it
 * need a built scene.
 */
package unnamed;

public class WorldScene extends TransientTask implements ActionListener
{
    /**
     * Assigned at the start of the constructor, before any panel exists, because the constructor
     * itself calls showNotice through it; dispose sets it back to null.
     */
    public static WorldScene instance = null;
    /**
     * Holds mapPanel.posX as it was at the end of the last update, so a new scene can place the
     * panel on the same side.
     */
    private static int lastWidth;

    /**
     * The request fields are filled in onMapTrigger for table kind 1. onChildEvent checks the
     * level range against the player's job, and update reads requestTask's result and closes the
     * modal wait dialog.
     */
    private Dialog2 requestWaitDialog;
    private BattleState requestTask;
    private String requestName;
    private int requestMinLevel;
    private int requestMaxLevel;
    /**
     * The entry fields mirror the request fields for table kind 2, with a limit shown in the info
     * panel and a gate computed by updateFlags.
     */
    private Dialog2 entryDialog;
    private Dialog2 entryWaitDialog;
    private BattleState entryTask;
    private String entryName;
    private int entryMinLevel;
    private int entryMaxLevel;
    private int entryLimit;
    /**
     * update closes transientDialog on every frame where keepTransientDialog is false, and it
     * clears the flag after one frame, so a caller must set the flag every frame to keep the
     * dialog up.
     */
    private Dialog2 transientDialog;
    private boolean keepTransientDialog;
    /**
     * pauseTimer and toastTimer are millisecond countdowns reduced by AdManager.frameMs. The toast
     * delay runs first, and when it ends the pause countdown starts; when that one ends the bottom
     * label is hidden.
     */
    private int pauseTimer;
    private int toastTimer;
    /**
     * showCount sets countdownRequested and update clears it on each frame. countdownVisible
     * remembers that the banner is up, so it is hidden exactly once after showCount stops being
     * called.
     */
    private boolean countdownRequested;
    private boolean countdownVisible;
    /**
     * Set from PartyManager.openCreate while a mode-2 battle still needs members. update polls it
     * and clears it when it is done, and because it is non-null no second request opens in the
     * meantime.
     */
    private BattleState partyTask;
    /**
     * lockX and lockY hold the press position of the locked hotspot, the origin that
     * updateMapTarget measures drags from.
     */
    private int lockX;
    private int lockY;
    /**
     * Set when the event handler opens for an actor. While it is true, update keeps the status bar
     * shown even when no actor is in focus.
     */
    public boolean noticeOpen;
    /**
     * These fields are copied from the head of PartyManager's timer (or queue) arrays when the
     * invite dialog opens. onChildEvent uses them when the player answers.
     */
    private int inviteId;
    private int inviteKey;
    private int inviteValue;
    private String inviterName;
    private RequestSender requestSender;
    private Dialog2 requestDialog;
    private Dialog2 messageDialog = null;
    private MissionSelectScreen saveDialog = null;
    private PlayerDialog playerDialog = null;
    private ItemListPanel itemListPanel = null;
    private Dialog2 noticeDialog = null;
    private Dialog2 inviteDialog = null;
    /**
     * activeActor is the actor whose name the status bar shows. pinnedActor, when non-null,
     * replaces the field scene's focus as the candidate.
     */
    private Actor activeActor = null;
    public Actor pinnedActor = null;
    private Dialog2 countdownDialog = null;
    public boolean menuEnabled = true;
    /**
     * -1 means no hotspot is locked. updateTargetLock sets it, and updateMapTarget clears it on
     * release or when the hotspot disappears.
     */
    private int lockedTargetId = -1;
    /**
     * Result of updateFlags. An entry is accepted only when this is true and the job is within the
     * entry's range.
     */
    private boolean entryAllowed = false;

    private final int modeOne = 1;
    private final int modeTwo = 2;
    private Dialog2 questionDialog = null;
    /**
     * Localized rows are read as [row][column]. Row 0 supplies the soft-key labels used across
     * update, and row 7 is the common failure message.
     */
    private String[][] uiText;
    public ActionSource rootPanel;
    public TextListBox mapPanel;
    public CharacterStatusPanel topBar;
    private PartyManagerStatusBar statusBar;
    public SlideGroup partyList;
    public MiniMap miniMap;
    public MainMenuScreen2 commandBar;
    public PiMenuScreen eventHandler;
    private TextLabel toolbarTop;
    private TextLabel toolbarBottom;
    public TextLabel toastBanner;
    private ChatInput uiInput;
    public ScrollTextBox introBox;
    public ScrollTextBox creditBox;

    /**
     * The order matters: instance and rootPanel must exist before the chat log box is bound and
     * showNotice runs through instance.
     */
    public WorldScene(final AdManager manager, final String s) {
        AdManager.refresh();
        instance = this;
        // Image group 1 is loaded here and unloaded by dispose. sprites[8] is the background for
        // the two bottom labels.
        Assets.getImageGroup(1);
        final Sprite[] sprites = Assets.getImageGroup(1);
        this.uiText = UiStringTable.getTable(0);
        this.rootPanel = new ActionSource();
        Setting.instance.root = this.rootPanel;
        this.rootPanel.activate();
        // Wide screens try a scaled font; if creation throws, the theme font is kept and used for
        // both the map panel and the credit box.
        Font g = UiTheme.font;
        if (UiTheme.wideScreen) {
            try {
                g = Font.create(1896873984, CanvasUtil.scaleX(10));
            }
            catch (Exception ex) {}
        }
        final ScrollBarPainter painter = new ScrollBarPainter(UiTheme.wideScreen);
        this.mapPanel = new TextListBox(36, UiSettings.instance.detailLevel, painter, g);
        final TextListBox mapPanel = this.mapPanel;
        // The panel takes no input while AdManager.inputLocked is set.
        mapPanel.enabled = !AdManager.inputLocked;
        this.mapPanel.visible = true;
        this.mapPanel.setRightAligned(true);
        // In compact layout on a wide screen, the panel sits against the right, clear of the
        // footer and a margin. Otherwise it returns to the side of lastWidth: with scaleX(1) as 1,
        // width 480, footer 40 and panel 200, the right spot is 239 and the threshold is 238/2 =
        // 119, so an old posX of 239 keeps it right and 1 keeps it left.
        if (AdManager.compactLayout) {
            this.mapPanel.posX = (UiTheme.wideScreen ? (Screen.getWidth() - UiTheme.footerHeight - CanvasUtil.scaleX(10) - this.mapPanel.getWidth() - CanvasUtil.scaleX(1)) : 0);
        }
        else {
            // Keep the panel on the side it was on last time
            this.mapPanel.posX = (UiTheme.wideScreen ? ((lastWidth > (Screen.getWidth() - UiTheme.footerHeight - this.mapPanel.getWidth() - CanvasUtil.scaleX(1) - CanvasUtil.scaleX(1)) / 2) ? (Screen.getWidth() - UiTheme.footerHeight - this.mapPanel.getWidth() - CanvasUtil.scaleX(1)) : CanvasUtil.scaleX(1)) : 0);
        }
        // Anchored to the bottom edge with a one-unit margin.
        this.mapPanel.posY = Screen.getHeight() - this.mapPanel.getHeight() - CanvasUtil.scaleX(1);
        ChatManager.instance.setLogBox(this.mapPanel);
        // Shows the current channel label, or the chat target's name, at the moment the scene
        // opens.
        instance.showNotice(ChatManager.instance.channel, Config.instance.chatTargetName);
        this.topBar = new CharacterStatusPanel(manager);
        this.topBar.visible = true;
        this.topBar.setPosition(CanvasUtil.scaleX(1), CanvasUtil.scaleX(2));
        this.statusBar = new PartyManagerStatusBar();
        // The status bar is centred, but its left edge never goes below scaleX(72). With scale 1,
        // a centred x of 50 becomes 72.
        int i = (Screen.getWidth() - this.statusBar.getWidth()) / 2;
        if (i < CanvasUtil.scaleX(72)) {
            i = CanvasUtil.scaleX(72);
        }
        this.statusBar.setPosition(i, CanvasUtil.scaleX(21));
        this.statusBar.interactive = false;
        this.statusBar.layout();
        // Two target sets feed the sliding party list. Set 0 keeps the slots at x offset 0, and
        // set 1 shifts each one by slotWidth. Because posX is screen width minus slotWidth, set 1
        // pushes the slots past the right edge. Rows are spaced slotHeight+1 apart, so with scale
        // 1, slot 3 sits at y 69.
        this.partyList = new SlideGroup(2);
        final int[] shownX = new int[6];
        final int[] shownY = new int[6];
        final int[] hiddenX = new int[6];
        final int[] hiddenY = new int[6];
        final int slotWidth = CanvasUtil.scaleX(65);
        final int slotHeight = CanvasUtil.scaleX(22);
        for (int n = 0; n < 6; n++) {
            hiddenX[n] = slotWidth;
            shownY[n] = hiddenY[n] = (slotHeight + 1) * n;
        }
        this.partyList.posX = Screen.getWidth() - slotWidth;
        this.partyList.posY = CanvasUtil.scaleX(51);
        this.partyList.setTargets(0, shownX, shownY);
        this.partyList.setTargets(1, hiddenX, hiddenY);
        // Starts at phase 1, the same index that setPaused uses for the hidden set.
        this.partyList.phase = 1;
        this.miniMap = new MiniMap();
        this.miniMap.visible = true;
        this.miniMap.setPosition(Screen.getWidth() - this.miniMap.getWidth() - CanvasUtil.scaleX(1), CanvasUtil.scaleX(1));
        // Both menus report back to this scene. Events from eventHandler arrive in onChildEvent.
        this.commandBar = new MainMenuScreen2(manager, this);
        (this.eventHandler = new PiMenuScreen()).setListener(this);
        (this.toolbarTop = new TextLabel()).visible = false;
        (this.toolbarBottom = new TextLabel(sprites[8])).posY = (Screen.getHeight() - this.toolbarBottom.getHeight()) / 2;
        this.toolbarBottom.layout();
        (this.toastBanner = new TextLabel(sprites[8])).layout();
        this.uiInput = new ChatInput();
        (this.introBox = new ScrollTextBox(36, 3, new ScrollBarPainter())).setPosition(0, Screen.getHeight() - this.introBox.getHeight() - 1);
        this.introBox.interactive = false;
        this.introBox.scrollSpeed = 96.0F;
        this.introBox.layout();
        (this.creditBox = new ScrollTextBox(36, 4, new ScrollBarPainter(), g)).autoScroll = true;
        this.creditBox.setPosition(0, Screen.getHeight() - this.creditBox.getHeight() - CanvasUtil.scaleX(1));
        // Every panel is a child of rootPanel, so the single paint and handleInput calls on the
        // root reach all of them.
        this.rootPanel.addChild(this.toolbarBottom);
        this.rootPanel.addChild(this.mapPanel);
        this.rootPanel.addChild(this.topBar);
        this.rootPanel.addChild(this.miniMap);
        this.rootPanel.addChild(this.partyList);
        this.rootPanel.addChild(this.statusBar);
        this.rootPanel.addChild(this.toastBanner);
        this.rootPanel.addChild(this.commandBar);
        this.rootPanel.addChild(this.eventHandler);
        this.rootPanel.addChild(this.toolbarTop);
        this.rootPanel.addChild(this.creditBox);
        this.rootPanel.addChild(this.introBox);
        // Refreshes after the log box has been bound to mapPanel above.
        ChatManager.instance.refresh();
    }
    
    /**
     * Picks the label for the map panel. Every channel shows its name from CHANNEL_NAMES, but the
     * direct and list channels show the chosen target's name instead when one is set. The colour
     * always follows the channel.
     */
    private void showNotice(int subtype, String s) {
        String text = ChatManager.CHANNEL_NAMES[subtype];
        if (subtype == ChatManager.CHANNEL_DIRECT || subtype == ChatManager.CHANNEL_LIST) {
            if (s != null) {
                text = s;
            }
        }
        this.mapPanel.setText(text, ChatManager.CHANNEL_COLORS[subtype]);
    }
    
    /**
     * Hidden actors still put their name on the status bar, but its details are switched off.
     */
    private void setActiveMap(final Actor actor) {
        this.activeActor = actor;
        this.statusBar.name = this.activeActor.name;
        if (this.activeActor.isHidden()) {
            this.statusBar.showDetails = false;
        }
        else {
            this.statusBar.showDetails = true;
        }
    }
    
    // Maps the player's status to a bit and checks it against the entry's allowed mask
    private void updateFlags(int n) {
        // n is the entry's flag byte. A statusFlags value of 1 maps to bit 1, 16–22 to bit 2,
        // 32–38 to bit 4 and 48–54 to bit 8; any other value maps to 0, which never passes.
        // Example: statusFlags 20 and flags 0x6 give 6 & 2 = 2, so entry is allowed; flags 0x1
        // give 0, so it is refused.
        int n2 = 0;
        if (1 <= LocalPlayer.localInstance.statusFlags && LocalPlayer.localInstance.statusFlags <= 1) {
            n2 = 1;
        }
        else if (16 <= LocalPlayer.localInstance.statusFlags && LocalPlayer.localInstance.statusFlags <= 22) {
            n2 = 2;
        }
        else if (32 <= LocalPlayer.localInstance.statusFlags && LocalPlayer.localInstance.statusFlags <= 38) {
            n2 = 4;
        }
        else if (48 <= LocalPlayer.localInstance.statusFlags && LocalPlayer.localInstance.statusFlags <= 54) {
            n2 = 8;
        }
        n &= n2;
        if (n != 0) {
            this.entryAllowed = true;
        }
        else {
            this.entryAllowed = false;
        }
    }
    
    /**
     * Runs only while optionToggleA is set and nothing is locked yet. The first hotspot with a
     * non-negative id that is down becomes the lock, and its press point becomes the drag origin.
     */
    private void updateTargetLock() {
        if (ButtonSkin.optionToggleA && this.lockedTargetId < 0) {
            for (int n = 0; n < Hotspot.all().length; ++n) {
                final Hotspot hotspot = Hotspot.all()[n];
                if (hotspot.id >= 0 && hotspot.pointerState != 0 && hotspot.down) {
                    this.lockedTargetId = hotspot.id;
                    this.lockX = hotspot.downX;
                    this.lockY = hotspot.downY;
                    break;
                }
            }
        }
    }
    
    // Dragging the locked hotspot rotates the camera
    private void updateMapTarget() {
        // A locked id whose hotspot no longer exists is dropped before any camera change.
        if (this.lockedTargetId >= 0) {
            if (Hotspot.find(this.lockedTargetId) == null) {
                this.lockedTargetId = -1;
                return;
            }
            for (int n = 0; n < Hotspot.all().length; ++n) {
                final Hotspot hotspot = Hotspot.all()[n];
                if (this.lockedTargetId == hotspot.id) {
                    if (hotspot.held) {
                        // The horizontal drag has a 12-unit dead zone. Past it, the drag is
                        // reduced by 8, clamped to ±48 and scaled by frame time. Example: dx 30
                        // becomes 22, and at frameMs 50 yaw changes by -(22·400/48/100) ≈ -1.83
                        // degrees.
                        float dx = hotspot.currentX - this.lockX;
                        if (Math.abs(dx) > 12) {
                            if (dx > 0.0f) {
                                dx -= 8.0f;
                            }
                            if (dx < 0.0f) {
                                dx += 8.0f;
                            }
                            if (dx > 48.0f) {
                                dx = 48.0f;
                            }
                            if (dx < -48.0f) {
                                dx = -48.0f;
                            }
                            final float yawDelta = -(dx * (AdManager.frameMs * 8.0f) / 48.0f / 100.0f);
                            Camera.main.yaw = (yawDelta + Camera.main.yaw) % 360.0f;
                        }
                        // Vertical drag works the same way with a ±64 clamp. The resulting pitch
                        // is held between maxPitch-20 and maxPitch.
                        float dy = hotspot.currentY - this.lockY;
                        if (Math.abs(dy) > 12) {
                            if (dy > 0.0f) {
                                dy -= 8.0f;
                            }
                            if (dy < 0.0f) {
                                dy += 8.0f;
                            }
                            if (dy > 64.0f) {
                                dy = 64.0f;
                            }
                            if (dy < -64.0f) {
                                dy = -64.0f;
                            }
                            float pitch = (dy * (AdManager.frameMs * 8.0f) / 64.0f / 100.0f + Camera.main.pitch) % 360.0f;
                            if (pitch > Camera.maxPitch) {
                                pitch = Camera.maxPitch;
                            }
                            final float minPitch = Camera.maxPitch + -20.0f;
                            if (minPitch > pitch) {
                                pitch = minPitch;
                            }
                            Camera.main.pitch = pitch;
                        }
                    }
                    else {
                        // Releasing the hotspot (held false) ends the lock.
                        this.lockedTargetId = -1;
                    }
                }
            }
        }
    }
    
    /**
     * Opens the chat input. With showTooltips on, the input opens against rootPanel with empty
     * starting text; update and onTick also treat that mode specially by polling the input and
     * still passing input to the root.
     */
    private void showMenu() {
        if (UiSettings.instance.showTooltips) {
            this.uiInput.open(2, 52, "", this.rootPanel);
        }
        else {
            this.uiInput.open(2, 52);
        }
    }
    
    /**
     * Counts active event-queue entries, ignoring one for an open overlay and one for a running
     * battle (unless a debug build is in a mode other than 1). Example: 2 active, overlay open and
     * a mode-1 battle running gives 0, so the result is true.
     */
    private boolean isPartyEmpty() {
        int n = AdManager.instance.eventQueue.activeCount();
        if (OverlayState.instance.isOpen()) {
            --n;
        }
        if (BattleInfo.instance.running) {
            if (!Debug.enabled || BattleInfo.instance.mode == 1) {
                --n;
            }
        }
        return n == 0;
    }
    
    /**
     * Shows the first pending name, then shifts the array left and decrements the count to consume
     * it. Example: [A,B,C] with count 3 becomes [B,C,C] with count 2, and only the first two
     * entries count.
     */
    private void showIntroDialog() {
        this.noticeDialog = new Dialog2(0);
        this.noticeDialog.setStyle(DialogFactory.sharedStyle);
        this.noticeDialog.setListener(this);
        final String s = PartyManager.instance.pendingNames[0];
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            this.noticeDialog.setLines(new String[] { s + this.uiText[12][0], this.uiText[12][1] });
        }
        else {
            final String[] lines = CanvasUtil.loadLocalizedLine("ui_strings.txt", s, 13);
            this.noticeDialog.setLines(new String[] { lines[0], lines[1] });
        }
        this.noticeDialog.autoClose = true;
        this.noticeDialog.attach(this.rootPanel);
        for (int i = 0; i + 1 < PartyManager.instance.pendingCount; ++i) {
            PartyManager.instance.pendingNames[i] = PartyManager.instance.pendingNames[i + 1];
        }
        --PartyManager.instance.pendingCount;
    }
    
    /**
     * The message is row 3, column 1 of the party menu table in the current archive.
     */
    private void showPartyMenu() {
        this.noticeDialog = new Dialog2(0);
        this.noticeDialog.setStyle(DialogFactory.sharedStyle);
        this.noticeDialog.setListener(this);
        final String[][] table = CanvasUtil.loadTextTable("ui/txt/party_menu.txt", Archive.current());
        this.noticeDialog.setMessage(table[3][1]);
        this.noticeDialog.autoClose = true;
        this.noticeDialog.attach(this.rootPanel);
    }
    
    private void checkPendingEvents() {
        // Only one notice or invite is up at a time. After that, the priority is: data records,
        // then pending intro names, then the changed flag, then an invite, and otherwise all
        // timers are drained.
        if (this.noticeDialog != null) {
            return;
        }
        if (this.inviteDialog != null) {
            return;
        }
        if (PartyManager.instance.dataCount > 0) {
            this.noticeDialog = new Dialog2(0);
            this.noticeDialog.setStyle(DialogFactory.sharedStyle);
            this.noticeDialog.setListener(this);
            String[] array = null;
            // Only the head record is handled. Kinds 0, 1, 2 and 4 each get text, jp by
            // concatenation and the other languages with the name in place of each XX. Any other
            // kind shows nothing but is still consumed below.
            final int n = PartyManager.instance.dataKinds[0];
            final String s = PartyManager.instance.dataNames[0];
            if (n == 0) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    array = new String[] { s + this.uiText[8][0], this.uiText[8][1] };
                }
                else {
                    array = new String[] { StringUtil.replace(s + this.uiText[8][0] + this.uiText[8][1], "XX", s) };
                }
                SoundPlayer2.instance.play("se_notice_yes");
            }
            else if (n == 1) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    array = new String[] { s + this.uiText[9][0], this.uiText[9][1] };
                }
                else {
                    array = new String[] { StringUtil.replace(s + this.uiText[9][0] + this.uiText[9][1], "XX", s) };
                }
                // A kind-1 record pushes lastUsed to 15 seconds after the later of now and its
                // current value. If lastUsed is past, it becomes now+15000; if it is already 10 s
                // ahead, it moves to 25 s ahead.
                final long b = TimedSlots.instance.lastUsed;
                final long currentTimeMillis = System.currentTimeMillis();
                long n2 = (b < currentTimeMillis) ? currentTimeMillis : b;
                n2 += 15000L;
                TimedSlots.instance.lastUsed = n2;
            }
            else if (n == 2) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    array = new String[] { s + this.uiText[10][0], this.uiText[10][1] };
                }
                else {
                    array = new String[] { StringUtil.replace(s + this.uiText[10][0] + this.uiText[10][1], "XX", s) };
                }
            }
            else if (n == 4) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    array = new String[] { s + this.uiText[11][0], this.uiText[11][1], this.uiText[11][2] };
                }
                else {
                    final String[] lines = CanvasUtil.loadLocalizedLine("ui_strings.txt", s, 12);
                    array = new String[] { lines[0], lines[1], lines[2] };
                }
            }
            if (array != null) {
                this.noticeDialog.setLines(array);
                this.noticeDialog.autoClose = true;
                this.noticeDialog.attach(this.rootPanel);
            }
            // The head record is always consumed, dialog or not, so each call advances the data
            // list by one.
            TimedSlots.instance.add(PartyManager.instance.dataValues[0]);
            PartyManager.instance.removeDataById(PartyManager.instance.dataKeys[0]);
        }
        else if (PartyManager.instance.hasPending()) {
            this.showIntroDialog();
        }
        else if (PartyManager.instance.timerCount <= 0 && (!Debug.enabled || PartyManager.instance.queueCount <= 0)) {
            if (PartyManager.instance.consumeChanged()) {
                this.showPartyMenu();
            }
        }
        else if (PartyManager.instance.memberCount <= 0) {
            this.inviteId = PartyManager.instance.timerIds[0];
            this.inviteKey = PartyManager.instance.timerA[0];
            this.inviteValue = PartyManager.instance.timerB[0];
            this.inviterName = PartyManager.instance.timerNames[0];
            if (PartyManager.instance.timerCount <= 0) { // debug builds: the player's own invitation
                this.inviteId = PartyManager.instance.queueIds[0];
                this.inviterName = PartyManager.instance.queueNames[0];
            }
            final String name = this.inviterName;
            (this.inviteDialog = new Dialog2(2)).setStyle(DialogFactory.sharedStyle);
            this.inviteDialog.setListener(this);
            this.inviteDialog.important = true;
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                this.inviteDialog.setLines(new String[] { name + this.uiText[13][0], this.uiText[13][1] });
            }
            else {
                String[] lines = CanvasUtil.loadLocalizedLine("ui_strings.txt", name, 14);
                this.inviteDialog.setLines(new String[] { lines[0], lines[1] });
            }
            this.inviteDialog.autoClose = true;
            this.inviteDialog.attach(this.rootPanel);
            SoundPlayer2.instance.play("se_notice");
        }
        else {
            this.processAllPending();
        }
    }
    
    /**
     * Rebuilds the party list from PartyManager, but only when there is more than one member or
     * rows are still shown. Rows whose id left the party are removed. Each member whose id is not
     * LocalPlayer.localCount updates its row in place, unless that row is stale, or gets a new
     * row.
     */
    private void syncPartyList() {
        final int memberCount = PartyManager.instance.memberCount;
        if (memberCount > 1 || this.partyList.childCount() > 0) {
            final PartyManager party = PartyManager.instance;
            PartyListCache.instance.clear();
            for (int i = 0; i < this.partyList.childCount(); ++i) {
                final ItemData itemData = (ItemData)this.partyList.getChild(i);
                boolean found = false;
                for (int j = 0; j < memberCount; ++j) {
                    if (itemData.id == party.memberIds[j]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.partyList.removeChild(itemData);
                }
            }
            for (int k = 0; k < memberCount; ++k) {
                if (party.memberIds[k] == LocalPlayer.localCount) {
                    continue;
                }
                int l = 0;
                boolean updated = false;
                while (l < this.partyList.childCount()) {
                    final ItemData itemData2 = (ItemData)this.partyList.getChild(l);
                    if (party.memberIds[k] == itemData2.id && !itemData2.stale) {
                        itemData2.posX = party.memberPosX[k];
                        itemData2.posY = party.memberPosY[k];
                        itemData2.active = party.memberActive[k];
                        updated = true;
                        break;
                    }
                    ++l;
                }
                if (!updated) {
                    final ItemData itemData3 = new ItemData();
                    itemData3.id = party.memberIds[k];
                    itemData3.nameLabel.setText(party.memberNames[k]);
                    itemData3.posX = party.memberPosX[k];
                    itemData3.posY = party.memberPosY[k];
                    itemData3.active = party.memberActive[k];
                    this.partyList.add(1, itemData3);
                }
            }
        }
    }
    
    /**
     * Empties the timer list from the front and records each one as a kind-2 remove record; the
     * accept path records kind 0.
     */
    private void processAllPending() {
        final PartyManager party = PartyManager.instance;
        while (party.timerCount > 0) {
            PartyManager.instance.addRemoveRecord(2, party.timerA[0], party.timerB[0]);
            PartyManager.instance.removeTimerAt(0);
        }
    }
    
    /**
     * Ends only a running mode-2 battle. It restores the default soft label and, when the player
     * is alone, starts a wait event. The rest is console logging.
     */
    private void logPartyState() {
        if (BattleInfo.instance.running && BattleInfo.instance.mode == 2) {
            BattleInfo.instance.end();
            Screen.current().setSoftLabel(0, this.uiText[0][0]);
            System.out.println("party:" + PartyManager.instance.memberCount);
            if (PartyManager.instance.memberCount <= 1) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                GameUtil.createWaitEvent();
            }
            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        }
    }
    
    /**
     * Creates a bare message dialog on layer 3 attached to the root. The caller owns the returned
     * dialog.
     */
    public Dialog2 createPanel(final String s) {
        final Dialog2 dialog = new Dialog2();
        dialog.layer = 3;
        dialog.setMessage(s);
        dialog.attach(this.rootPanel);
        return dialog;
    }
    
    /**
     * Two-option dialog, vertically centred, with option n preselected. An empty message string is
     * passed on as null so no message line is set. The radial menu is moved near the bottom-right
     * corner.
     */
    public Dialog2 createDialog(final String s, final String s2, final String s3, final int n) {
        final Dialog2 dialog = new Dialog2();
        dialog.setType(1);
        dialog.setStyle(DialogFactory.sharedStyle);
        dialog.layer = 3;
        dialog.setMessage(s.equals("") ? null : s);
        dialog.setOptions(new Object[] { s2, s3 });
        dialog.posY = (Screen.getHeight() - dialog.getHeight()) / 2;
        dialog.attach(this.rootPanel);
        dialog.select(n);
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(60));
        return dialog;
    }
    
    /**
     * A list dialog whose modal flag comes from g.
     */
    public Dialog2 createListDialog(final String[] array, final boolean g) {
        final Dialog2 dialog = new Dialog2();
        dialog.setType(1);
        dialog.setStyle(DialogFactory.sharedStyle);
        dialog.layer = 3;
        dialog.modal = g;
        dialog.setItems(array);
        dialog.attach(this.rootPanel);
        return dialog;
    }
    
    /**
     * A centred, scrollable choice list. When it can be cancelled, soft key 0 is relabelled with
     * row 0, column 1.
     */
    public SelectList createChoiceDialog(final Object[] array, final boolean b) {
        final SelectList list = new SelectList(1, DialogFactory.sharedStyle, 1);
        list.scrollable = true;
        list.cancelable = b;
        list.setAnchor(5, 0, 5, 0);
        list.layer = 3;
        this.rootPanel.addChild(list);
        list.setItems(array);
        list.setPosition((Screen.getWidth() - list.getWidth()) / 2, (Screen.getHeight() - list.getHeight()) / 2);
        list.createFrames(new boolean[] { true, true, false, false });
        list.activate();
        if (b) {
            Screen.current().setSoftLabel(0, this.uiText[0][1]);
        }
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(60));
        return list;
    }
    
    /**
     * The box is added to the root before load, so it is already in the tree when the archive
     * content arrives.
     */
    public Component createSpeechBox(final int n, final Archive archive, final String s, final int n2) {
        final DeleteFormat box = new DeleteFormat(n);
        box.mode = n2;
        this.rootPanel.addChild(box);
        box.load(archive, s);
        return box;
    }
    
    /**
     * Like most factories below, this sets the string pair, adds the window to the root, shows or
     * activates it and returns it, leaving its lifetime to the caller.
     */
    public ModeSelectScreen createYesNoWindow(final String s, final boolean b, final boolean b2, final boolean b3) {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final ModeSelectScreen window = new ModeSelectScreen(0, s);
        window.createFrames(new boolean[] { b, b2 });
        window.skippable = b3;
        this.rootPanel.addChild(window);
        window.show();
        return window;
    }
    
    public ModeSelectScreen createFlagWindow(final boolean a, final boolean b, final boolean b2) {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final ModeSelectScreen window = new ModeSelectScreen(1, null);
        window.createFrames(new boolean[] { b, b2 });
        window.editable = a;
        this.rootPanel.addChild(window);
        window.show();
        return window;
    }
    
    public ItemShopScreen createTextInput(final String s, final int n) {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final ItemShopScreen screen = new ItemShopScreen(s, n);
        this.rootPanel.addChild(screen);
        screen.onDismiss();
        return screen;
    }
    
    public TradeScreen createNameInput(final String s, final String s2) {
        CanvasUtil.setStringPair("", "");
        final TradeScreen screen = new TradeScreen(new Context3(ItemCalc.instance.list, s), s2);
        this.rootPanel.addChild(screen);
        screen.onDismiss();
        return screen;
    }
    
    public DualLabelDialog createMessageBox(final String s, final String s2, final int n) {
        final DualLabelDialog dialog = new DualLabelDialog(s, s2, n);
        this.rootPanel.addChild(dialog);
        dialog.activate();
        return dialog;
    }
    
    /**
     * Kept in saveDialog with this scene as listener, so onChildEvent can remove and dispose it
     * when the close code 5 arrives.
     */
    public MissionSelectScreen createSaveMenu(final Entry entry, final String s, final int n) {
        this.saveDialog = new MissionSelectScreen(entry, s, n);
        this.saveDialog.setListener(this);
        this.rootPanel.addChild(this.saveDialog);
        this.saveDialog.show();
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
        return this.saveDialog;
    }
    
    /**
     * A window of the world view holds the focus (a menu, dialog or the chat input is up).
     */
    public boolean isOpen() {
        return this.rootPanel.getFocused() != null;
    }
    
    /**
     * Binds the chat log to mapPanel again and redraws its channel label.
     */
    public void refreshMap() {
        ChatManager.instance.setLogBox(this.mapPanel);
        instance.showNotice(ChatManager.instance.channel, Config.instance.chatTargetName);
    }
    
    /**
     * Switching channel also clears the chat target. The direct and list channels therefore show
     * the channel name until a new target is picked.
     */
    public void setScene(final int channel) {
        ChatManager.instance.channel = channel;
        Config.instance.chatType = ChatManager.CHANNEL_FLAGS[channel];
        Config.instance.chatTargetId = 0;
        Config.instance.chatTargetName = null;
        this.showNotice(channel, Config.instance.chatTargetName);
    }
    
    @Override
    public void update(final AdManager manager) {
        // While the chat input is active, world handling is skipped. Submitted text is sent only
        // when it is non-empty, to the current target with the channel's chat type, and the chat
        // display is refreshed either way.
        if (this.uiInput.active) {
            if (Battle.current.isActive2() && UiSettings.instance.showTooltips) {
                this.uiInput.poll();
            }
            if (this.uiInput.done) {
                final String text = this.uiInput.getText();
                if (text != null && text.length() > 0) {
                    ChatSender.instance.send(Config.instance.chatTargetId, text, Config.instance.chatType);
                }
                ChatManager.instance.refresh();
            }
        }
        else {
            // During an active battle only the mode-2 cleanup runs, and the method returns early.
            // Task results, timers and painting all wait for a later frame.
            if (Battle.current.isActive2()) {
                this.logPartyState();
                return;
            }
            // Pending events and key handling run only when no other queued event is active and no
            // scene is open.
            if (this.isPartyEmpty() && (SceneManager.current == null || !SceneManager.current.isOpen())) {
                this.checkPendingEvents();
                if (!UiTheme.enabled) {
                    // Key 22 has two actions. A hold that GameUtil.inRange accepts against 1000 ms
                    // toggles the embedded chat mode. A release before 1000 ms opens the player
                    // picker (direct channel with no target), the item list (list channel with no
                    // target), or the chat input.
                    if (!AdManager.altPlatform && GameUtil.inRange(Input.instance.getHoldTime(22), 1000)) {
                        UiSettings.instance.showTooltips = !UiSettings.instance.showTooltips;
                        ChatManager.instance.refresh();
                    }
                    else if (Input.instance.isKeyReleased(22) && Input.instance.getReleaseTime(22) < 1000) {
                        if (ChatManager.instance.channel == ChatManager.CHANNEL_DIRECT && Config.instance.chatTargetId == 0) {
                            this.playerDialog = new PlayerDialog(this.rootPanel, 1, false);
                        }
                        else if (ChatManager.instance.channel == ChatManager.CHANNEL_LIST && Config.instance.chatTargetId == 0) {
                            this.itemListPanel = new ItemListPanel();
                            this.itemListPanel.setListener(this);
                            this.rootPanel.addChild(this.itemListPanel);
                            this.itemListPanel.open();
                        }
                        else {
                            this.showMenu();
                        }
                    }
                    else if (Input.instance.isConfirmPressed() && this.menuEnabled && !BattleInfo.instance.running && !Config.instance.isBusy() && !LocalPlayer.localInstance.locked) {
                        this.commandBar.activate();
                        SoundPlayer2.instance.play("se_open");
                        AdManager.instance.eventQueue.push(this);
                    }
                    if (BattleInfo.instance.running) {
                        Screen.current().setSoftLabel(0, this.uiText[0][3]);
                        // A mode-1 battle ends on cancel, when time runs out, or when the local
                        // value does not match the owner and flag bit 0 is clear.
                        if (BattleInfo.instance.mode == 1) {
                            final boolean isOwner = BattleInfo.instance.ownerId == LocalPlayer.localInstance.maxHealth;
                            final boolean flagged = (BattleInfo.instance.flags & 0x1) != 0x0;
                            if (Input.instance.isCancelPressed() || (!isOwner && !flagged) || BattleInfo.instance.timeLeft <= 0) {
                                BattleInfo.instance.end();
                                Screen.current().setSoftLabel(0, this.uiText[0][0]);
                            }
                        }
                        else if (BattleInfo.instance.mode == 2) {
                            if (Input.instance.isCancelPressed()) {
                                BattleInfo.instance.end();
                                Screen.current().setSoftLabel(0, this.uiText[0][0]);
                                if (PartyManager.instance.memberCount <= 1) {
                                    GameUtil.createWaitEvent();
                                }
                            }
                            else if (BattleInfo.instance.timeLeft > 0 && BattleInfo.instance.requiredCount > PartyManager.instance.memberCount) {
                                if (!PartyManager.instance.pendingFlag && this.partyTask == null) {
                                    Settings.instance.save();
                                    this.partyTask = PartyManager.instance.openCreate();
                                }
                            }
                            else {
                                BattleInfo.instance.end();
                                Screen.current().setSoftLabel(0, this.uiText[0][0]);
                            }
                        }
                    }
                    this.updateTargetLock();
                    // The prompt is jp-only and appears once: the count is raised right after the
                    // first showing, so its `<= 0` test never passes again.
                    if (LocaleSettings.getLanguageCode().equals("jp") && Config.instance.reviewPromptCount <= 0 && Stats.instance.getTotal() >= 5001) {
                        this.showYesNo(new String[] { MessageTable.get(527), MessageTable.get(528) });
                        ++Config.instance.reviewPromptCount;
                    }
                    if (ButtonSkin.optionToggleA && this.statusBar.isShown() && Hotspot.hitTest(new int[] { this.miniMap.posX, this.miniMap.posY, this.miniMap.getWidth(), this.miniMap.getHeight() })) {
                        // Tapping the mini map cycles its size
                        for (int i = 0; i < Hotspot.all().length; ++i) {
                            if (Hotspot.all()[i].isTapped()) {
                                System.out.println("miniMap.Width:" + this.miniMap.getWidth());
                                if (this.miniMap.getWidth() == MiniMap.sizeSmall) {
                                    UiSettings.instance.scrollMode = 2;
                                }
                                else if (this.miniMap.getWidth() == MiniMap.sizeMedium) {
                                    UiSettings.instance.scrollMode = 3;
                                }
                                else {
                                    UiSettings.instance.scrollMode = 1;
                                }
                                System.out.println("size:" + UiSettings.instance.scrollMode);
                                this.miniMap.setSizeLevel(UiSettings.instance.scrollMode);
                                this.miniMap.posX = Screen.getWidth() - this.miniMap.getWidth() - CanvasUtil.scaleX(1);
                                this.partyList.posY = this.miniMap.posY + this.miniMap.getHeight() + CanvasUtil.scaleX(2);
                            }
                        }
                    }
                }
            }
            else if (SceneManager.current != null && SceneManager.current.isOpen()) {
                this.logPartyState();
            }
        }
        // A result of 0 means success: the target's name goes into the message and the dialog
        // closes itself. Any other result shows the common failure text. autoClose is set on the
        // dialog that showChoice has just created.
        if (this.requestTask != null && this.requestTask.isDone()) {
            final int k = this.requestTask.getResult();
            this.requestTask = null;
            this.requestWaitDialog.close();
            if (k == 0) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    this.showChoice(new String[] { this.requestName + this.uiText[6][0], this.uiText[6][1] });
                }
                else {
                    this.showChoice(new String[] { StringUtil.replace(this.uiText[6][0] + this.uiText[6][1], "XX", this.requestName) });
                }
                this.messageDialog.autoClose = true;
            }
            else {
                this.showChoice(this.uiText[7]);
            }
            this.requestSender = null;
        }
        // Handled like the request result above, but with the entry's own text rows.
        if (this.entryTask != null && this.entryTask.isDone()) {
            final int k2 = this.entryTask.getResult();
            this.entryTask = null;
            this.entryWaitDialog.close();
            if (k2 == 0) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    this.showChoice(new String[] { this.entryName + this.uiText[14][0], this.uiText[14][1] });
                }
                else {
                    final String[] lines = CanvasUtil.loadLocalizedLine("ui_strings.txt", this.entryName, 15);
                    this.showChoice(new String[] { lines[0], lines[1] });
                }
                this.messageDialog.autoClose = true;
            }
            else {
                this.showChoice(this.uiText[7]);
            }
        }
        // A result of 0 shows nothing. 201 and 202 each have their own message, and any other
        // non-zero code gets a general one.
        if (this.partyTask != null && this.partyTask.isDone()) {
            final int k3 = this.partyTask.getResult();
            this.partyTask = null;
            if (k3 != 0) {
                if (k3 == 201) {
                    this.showChoice(new String[] { MessageTable.get(458) });
                }
                else if (k3 == 202) {
                    this.showChoice(new String[] { MessageTable.get(459) });
                }
                else {
                    this.showChoice(new String[] { MessageTable.get(460) });
                }
            }
        }
        // A host of null means the picker has closed. A selectedId of 0 means no player was
        // chosen, and in that case the target is left unchanged.
        if (this.playerDialog != null && this.playerDialog.host == null) {
            // After a successful pick, the chat input reopens straight away for the new target.
            if (this.playerDialog.selectedId != 0) {
                Config.instance.chatTargetId = this.playerDialog.selectedId;
                Config.instance.chatTargetName = this.playerDialog.selectedName;
                WorldScene.instance.showNotice(ChatManager.instance.channel, Config.instance.chatTargetName);
                this.showMenu();
            }
            this.playerDialog.dispose();
            this.playerDialog = null;
        }
        // showSpeech sets toastTimer to 1000. At frameMs 50, twenty frames later the label is
        // shown and pauseTimer starts at 1500, hiding it thirty frames after that. The values may
        // go below zero, which is why the tests use `<= 0`.
        if (this.toastTimer > 0) {
            this.toastTimer -= AdManager.frameMs;
            if (this.toastTimer <= 0) {
                this.toolbarBottom.show();
                this.pauseTimer = 1500;
            }
        }
        if (this.pauseTimer > 0) {
            this.pauseTimer -= AdManager.frameMs;
            if (this.pauseTimer <= 0) {
                this.toolbarBottom.hide();
            }
        }
        Actor actor;
        // The status bar appears when a named actor first comes into focus. It hides when no actor
        // is in focus, unless noticeOpen holds it. Switching between actors skips any with an
        // empty name.
        if (this.pinnedActor != null) {
            actor = this.pinnedActor;
        }
        else {
            actor = FieldScene.current.focus;
        }
        if (this.activeActor == null) {
            if (actor != null && !actor.name.equals("")) {
                this.setActiveMap(actor);
                this.statusBar.show();
            }
        }
        else if (actor == null) {
            if (!this.noticeOpen) {
                this.activeActor = null;
                this.statusBar.hide();
            }
        }
        else if (actor != this.activeActor && !actor.name.equals("")) {
            this.setActiveMap(actor);
        }
        // The party list is synced before painting so the frame shows the current members.
        this.syncPartyList();
        this.rootPanel.paint(manager.graphics);
        ButtonSkin.drawAll(manager.graphics);
        // showCount must run every frame to keep the countdown up, because the flag is cleared
        // below. Once calls stop, the banner hides and the cancel dialog closes on the next frame.
        if (this.countdownRequested) {
            this.countdownVisible = true;
            // The countdown dialog is not added to rootPanel here, so it gets input and painting
            // directly from this method.
            if (this.countdownDialog != null && this.countdownDialog.visible) {
                this.countdownDialog.handleInput();
                Screen.current().setSoftLabel(0, this.uiText[0][1]);
            }
            else {
                Screen.current().setSoftLabel(0, this.uiText[0][4]);
            }
        }
        else {
            if (this.countdownVisible) {
                this.countdownVisible = false;
                this.toolbarTop.hide();
            }
            if (this.countdownDialog != null && this.countdownDialog.visible) {
                this.countdownDialog.close();
            }
        }
        this.countdownRequested = false;
        if (this.countdownDialog != null) {
            this.countdownDialog.paint(manager.graphics);
        }
        // The transient dialog survives only the frames on which keepTransientDialog was set
        // again.
        if (this.keepTransientDialog) {
            this.keepTransientDialog = false;
        }
        else if (this.transientDialog != null) {
            this.transientDialog.close();
        }
        // With nothing focused and a scene present but closed, the chat log is painted. The
        // countdown banner is drawn only when paintLog returns false.
        if (this.rootPanel.getFocused() == null) {
            if (SceneManager.current != null && !SceneManager.current.isOpen() && !ChatManager.instance.paintLog(CanvasUtil.scaleX(48), manager.graphics)) {
                UiRenderer.drawCountdownBanner(CanvasUtil.scaleX(48), manager.graphics);
            }
        }
        if (!this.uiInput.active) {
            ScreenCapture.instance.update();
        }
        // UiTheme.enabled mirrors whether a window holds focus. On the next frame it blocks the
        // key handling above, and isActive reports it.
        UiTheme.enabled = (this.rootPanel.getFocused() != null);
        this.updateMapTarget();
        // Recorded for the next scene's constructor, which uses it to choose the map panel's side.
        WorldScene.lastWidth = this.mapPanel.posX;
    }
    
    @Override
    public void onTick(final AdManager manager, final FrameInfo input) {
        // Root input is skipped during battles, and also while the chat input is open, except in
        // the embedded mode where both work together.
        if (!Battle.current.isActive2()) {
            if (!this.uiInput.active || UiSettings.instance.showTooltips) {
                this.rootPanel.handleInput();
            }
        }
    }

    public void onDialogResult(Component component) {
        rootPanel.removeChild(component);
    }
    
    @Override
    public void onChildEvent(final Component component, final int n, final int n2) {
        // Code 1 is handled as a confirmed choice and code 5 as the dialog's end, after which the
        // field is disposed and set to null so a new one can be made.
        if (component == this.inviteDialog) {
            if (n == 1) {
                // Accepting records kind 0, removes the timer by id, starts round event 0 and then
                // declines every other timer. Declining only starts round event 1 and leaves the
                // timer list as it is.
                if (this.inviteDialog.getSelection() == 0) {
                    SoundPlayer2.instance.play("se_notice_yes");
                    PartyManager.instance.addRemoveRecord(0, this.inviteKey, this.inviteValue);
                    PartyManager.instance.removeTimerById(this.inviteId);
                    GameUtil.createRoundEvent(this.inviteId, 0);
                    this.processAllPending();
                }
                else if (this.inviteDialog.getSelection() == 1) {
                    SoundPlayer2.instance.play("se_cancel1");
                    GameUtil.createRoundEvent(this.inviteId, 1);
                }
            }
            else if (n == 5) {
                this.inviteDialog.dispose();
                this.inviteDialog = null;
            }
        }
        else if (component == this.noticeDialog) {
            if (n == 5) {
                this.noticeDialog.dispose();
                this.noticeDialog = null;
            }
        }
        else if (component == this.requestDialog) {
            if (n == 1) {
                if (this.requestDialog.getSelection() == 0) {
                    // The job must lie within the inclusive range stored by onMapTrigger. Settings
                    // are saved before the request starts, and the modal wait dialog blocks other
                    // input until update sees the task finish.
                    if (LocalPlayer.localInstance.job >= this.requestMinLevel && this.requestMaxLevel >= LocalPlayer.localInstance.job) {
                        this.requestSender = new RequestSender();
                        this.requestWaitDialog = DialogFactory.createMenu(0, 0, this.uiText[5][0], this.rootPanel, this);
                        this.requestWaitDialog.modal = true;
                        Settings.instance.save();
                        this.requestTask = this.requestSender.send(this.requestDialog.tag);
                    }
                    else {
                        this.showChoice(this.uiText[7]);
                    }
                }
            }
            else if (n == 5) {
                this.requestDialog.dispose();
                this.requestDialog = null;
            }
        }
        else if (component == this.entryDialog) {
            if (n == 1) {
                if (this.entryDialog.getSelection() == 0) {
                    final int am = LocalPlayer.localInstance.job;
                    // Entry also needs entryAllowed, which updateFlags computed from this entry's
                    // flag byte when the dialog opened.
                    if (this.entryAllowed && am >= this.entryMinLevel && am <= this.entryMaxLevel) {
                        this.entryWaitDialog = DialogFactory.createMenu(0, 0, this.uiText[5][0], this.rootPanel, this);
                        this.entryWaitDialog.modal = true;
                        Settings.instance.save();
                        this.entryTask = GameUtil.requestEntry(this.entryDialog.tag);
                    }
                    else {
                        this.showChoice(this.uiText[7]);
                    }
                }
            }
            else if (n == 5) {
                this.entryDialog.dispose();
                this.entryDialog = null;
            }
        }
        else if (component == this.messageDialog) {
            if (n == 5) {
                this.messageDialog.dispose();
                this.messageDialog = null;
            }
        }
        else if (component == this.questionDialog) {
            if (n == 1) {
                // n2 is compared with 0 and 1, the same values showYesNo and showInfo store in the
                // dialog's tag. On the alternate platform, a different request code is sent and
                // showInfo replaces the question dialog.
                if (n2 == 0) {
                    if (this.questionDialog.getSelection() == 0) {
                        if (!AdManager.altPlatform) {
                            GameClient.getInstance().send(1, new String[] { AppInfo.appName, AppInfo.storeId, AppInfo.storeUrl, AppInfo.locale });
                        }
                        else {
                            GameClient.getInstance().send(14, new String[] { AppInfo.appName, AppInfo.storeId, AppInfo.storeUrl, AppInfo.locale });
                            this.showInfo(new String[] { MessageTable.get(535) });
                        }
                    }
                }
                else if (n2 == 1 && this.questionDialog.getSelection() == 1) {
                    this.questionDialog.dispose();
                    this.questionDialog = null;
                }
            }
            else if (n == 5) {
                this.questionDialog.dispose();
                this.questionDialog = null;
            }
        }
        else if (component == this.transientDialog) {
            if (n == 5) {
                this.transientDialog.dispose();
                this.transientDialog = null;
            }
        }
        else if (component == this.countdownDialog) {
            // Choosing the first option while the countdown runs refreshes the field status; the
            // countdown itself continues.
            if (n == 1 && this.countdownDialog.getSelection() == 0) {
                FieldScene.current.refreshStatus();
            }
        }
        else if (component == this.saveDialog) {
            // The save menu was added with addChild, so it is removed from the root before
            // disposal. The chat display is then refreshed.
            if (n == 5 && this.saveDialog != null) {
                this.rootPanel.removeChild((Component)this.saveDialog);
                this.saveDialog.dispose();
                this.saveDialog = null;
                ChatManager.instance.refresh();
            }
        }
        else if (component == this.eventHandler) {
            // Code 7 clears noticeOpen, which lets update hide the status bar again once no
            // actor is in focus.
            if (n == 7) {
                this.noticeOpen = false;
            }
        }
        else if (component == this.itemListPanel) {
            if (n == 1) {
                final int selectedId = this.itemListPanel.getSelectedValue();
                // The pick is accepted only when its value differs from the local value and it has
                // a description. The chat then targets it, the input reopens and the panel closes.
                if (selectedId != LocalPlayer.localInstance.maxHealth && this.itemListPanel.getSelectedDescription() != null) {
                    Config.instance.chatTargetId = selectedId;
                    Config.instance.chatTargetName = this.itemListPanel.getSelectedName();
                    WorldScene.instance.showNotice(ChatManager.instance.channel, Config.instance.chatTargetName);
                    this.showMenu();
                    this.itemListPanel.close();
                }
            }
            else if (n == 5) {
                this.rootPanel.removeChild(this.itemListPanel);
                this.itemListPanel = null;
            }
        }
    }
    
    public void onMapTrigger(final Actor actor) {
        // Actors found in the enemy table open a request (kind 1) or an entry (kind 2); other
        // kinds do nothing. Actors not in the table open the event handler instead, which holds
        // the status bar through noticeOpen.
        final int index = EnemyTable.instance.indexOf(actor.id);
        if (index >= 0) {
            if (EnemyTable.instance.kinds[index] == 1) {
                this.requestName = actor.name;
                this.requestMinLevel = EnemyTable.instance.minLevels[index];
                this.requestMaxLevel = EnemyTable.instance.maxLevels[index];
                final LayoutPanel grid = ActionMenuPanel.buildInfoPanel(EnemyTable.instance.details[index], EnemyTable.instance.titles[index], this.requestMinLevel, this.requestMaxLevel, EnemyTable.instance.limits[index], this.uiText[4][0]);
                this.requestDialog = DialogFactory.createMenu(2, actor.id, grid, this.rootPanel, this);
                if (!Debug.enabled) {
                    this.requestDialog.autoClose = true;
                }
            }
            else if (EnemyTable.instance.kinds[index] == 2) {
                this.entryName = actor.name;
                this.entryMinLevel = EnemyTable.instance.minLevels[index];
                this.entryMaxLevel = EnemyTable.instance.maxLevels[index];
                this.entryLimit = EnemyTable.instance.limits[index];
                final EnemyTable table = EnemyTable.instance;
                final byte flags = table.flags[index];
                // The low four flag bits are split into separate 0/1 arguments. Example: flags 0x5
                // gives 1, 0, 1, 0.
                final LayoutPanel grid2 = PartySetupScreen.buildPartyInfo(table.titles[index], this.entryMinLevel, this.entryMaxLevel, this.entryLimit, flags & 0x1, (flags & 0x2) >> 1, (flags & 0x4) >> 2, (flags & 0x8) >> 3, 1);
                this.entryDialog = DialogFactory.createMenu(2, actor.id, grid2, this.rootPanel, this);
                // Outside debug builds, both dialogs close themselves after a choice.
                if (!Debug.enabled) {
                    this.entryDialog.autoClose = true;
                }
                this.updateFlags(flags);
            }
        }
        else {
            this.eventHandler.open(actor);
            SoundPlayer2.instance.play("se_open");
            this.noticeOpen = true;
        }
    }
    
    /**
     * The label text is set at once, but the label appears only after the 1000 ms toast delay
     * counted in update, and then stays for 1500 ms.
     */
    public void showSpeech(final Archive archive, final String s, final String s2) {
        this.miniMap.setMap(archive, s, s2);
        UiSettings.instance.register(this);
        if (s2 != null && !s2.equals("")) {
            this.toolbarBottom.setText(s2);
            this.toastTimer = 1000;
        }
    }
    
    /**
     * true shows the map, status panel and chat log and slides the party list to set 0. false
     * hides them and slides it to set 1, off the right edge. The chat refresh is skipped while a
     * window holds focus.
     */
    public void setPaused(final boolean b) {
        if (b) {
            this.topBar.show();
            this.partyList.setGroup(0);
            this.mapPanel.show();
            this.miniMap.show();
            if (!UiTheme.enabled) {
                ChatManager.instance.refresh();
            }
        }
        else {
            this.topBar.hide();
            this.partyList.setGroup(1);
            this.mapPanel.hide();
            this.miniMap.hide();
        }
    }
    
    /**
     * Any earlier message dialog is disposed and replaced, so only one is up at a time. Callers
     * that want it to close itself set autoClose on messageDialog after this returns.
     */
    public void showChoice(final String[] array) {
        if (this.messageDialog != null) {
            this.messageDialog.dispose();
        }
        (this.messageDialog = new Dialog2(0)).setStyle(DialogFactory.sharedStyle);
        this.messageDialog.setLines(array);
        this.messageDialog.setListener(this);
        this.messageDialog.attach(this.rootPanel);
    }
    
    public ItemShopScreen createTextPrompt(final String s, final String s2) {
        CanvasUtil.setStringPair("", "");
        final ItemShopScreen screen = new ItemShopScreen(new Context3(ItemCalc.instance.list, s), s2);
        this.rootPanel.addChild(screen);
        screen.onDismiss();
        return screen;
    }
    
    public TradeScreen createTitleMessage(final String s) {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final TradeScreen screen = new TradeScreen(s);
        this.rootPanel.addChild(screen);
        screen.onDismiss();
        return screen;
    }
    
    public InventoryScreen createBlankWindow() {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final InventoryScreen screen = new InventoryScreen();
        this.rootPanel.addChild(screen);
        screen.activate();
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
        return screen;
    }
    
    /**
     * For n = 5, jp joins the two parts around 5, and other languages replace each XX in the
     * joined row-2 text with 5. The label is centred horizontally with its bottom edge at
     * mid-height.
     */
    public void showCount(final int n) {
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            this.toolbarTop.setText(this.uiText[2][0] + n + this.uiText[2][1]);
        }
        else {
            final String text = StringUtil.replace(this.uiText[2][0] + this.uiText[2][1], "XX", String.valueOf(n));
            this.toolbarTop.setText(text);
        }
        this.toolbarTop.setPosition((Screen.getWidth() - this.toolbarTop.getWidth()) / 2, Screen.getHeight() / 2 - this.toolbarTop.getHeight());
        if (!this.countdownVisible) {
            this.toolbarTop.show();
        }
        this.countdownRequested = true;
        // A cancel press creates the confirm dialog once, placed just under the label, and
        // reactivates it whenever it is not showing.
        if (Input.instance.isCancelPressed()) {
            if (this.countdownDialog == null) {
                (this.countdownDialog = new Dialog2(2)).centered = true;
                this.countdownDialog.setMessage(this.uiText[3][0]);
                this.countdownDialog.setPosition((Screen.getWidth() - this.countdownDialog.getWidth()) / 2, this.toolbarTop.posY + this.toolbarTop.getHeight() + CanvasUtil.scaleX(4));
                this.countdownDialog.setListener(this);
                this.countdownDialog.fitSize();
            }
            if (!this.countdownDialog.isShowing()) {
                this.countdownDialog.activate();
            }
        }
    }
    
    /**
     * Replaces any current question dialog, offers messages 39 and 40 as the options, and tags it
     * 0 so onChildEvent can tell it from showInfo's single-option version.
     */
    public void showYesNo(final String[] array) {
        if (this.questionDialog != null) {
            this.questionDialog.dispose();
        }
        (this.questionDialog = new Dialog2(3)).setStyle(DialogFactory.sharedStyle);
        this.questionDialog.setLines(array);
        this.questionDialog.setOptions((Object[])new String[] { MessageTable.get(39), MessageTable.get(40) });
        this.questionDialog.setListener(this);
        this.questionDialog.attach(this.rootPanel);
        this.questionDialog.tag = 0;
        this.questionDialog.select(0);
    }
    
    public Component createTextBox(final String s) {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final ItemIcon icon = new ItemIcon(s);
        this.rootPanel.addChild(icon);
        icon.activate();
        return icon;
    }
    
    @Override
    public void dispose() {
        // The countdown dialog is disposed separately because this code never adds it to
        // rootPanel.
        this.rootPanel.dispose();
        if (this.countdownDialog != null) {
            this.countdownDialog.dispose();
        }
        Assets.unload(1);
        WorldScene.instance = null;
        AdManager.refresh();
    }
    
    /**
     * Shares questionDialog with showYesNo, so showing one disposes the other. Tag 1 marks this
     * single-option variant.
     */
    public void showInfo(final String[] array) {
        if (this.questionDialog != null) {
            this.questionDialog.dispose();
        }
        (this.questionDialog = new Dialog2(0)).tag = 1;
        this.questionDialog.setStyle(DialogFactory.sharedStyle);
        this.questionDialog.setLines(array);
        this.questionDialog.setOptions((Object[])new String[] { MessageTable.get(39) });
        this.questionDialog.setListener(this);
        this.questionDialog.attach(this.rootPanel);
    }
    
    public SubMenuScreen createSubMenu() {
        final SubMenuScreen screen = new SubMenuScreen();
        this.rootPanel.addChild(screen);
        screen.activate();
        return screen;
    }
    
    public StatusWindow createStatusWindow() {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final StatusWindow window = new StatusWindow();
        this.rootPanel.addChild(window);
        window.activate();
        return window;
    }
    
    public Component createItemWindow() {
        CanvasUtil.setStringPair(this.uiText[0][2], "");
        final DeleteFormat window = new DeleteFormat(0);
        this.rootPanel.addChild(window);
        window.activate();
        return window;
    }
    
    public void onEnter() {
    }
    
    public void moveCursor() {
        // Ignored while the player picker is open. With no target, the channel advances; with a
        // target set, the same channel is applied again, which only clears the target. Each skip
        // test sees n after the previous one, and the result wraps to 0 past the last channel.
        if (this.playerDialog != null) {
            return;
        }
        SoundPlayer2.instance.play("se_cursor2");
        int n = ChatManager.instance.channel;
        if (Config.instance.chatTargetId == 0) {
            ++n;
        }
        if (n == ChatManager.CHANNEL_PARTY && PartyManager.instance.memberCount <= 1) {
            ++n;
        }
        if (n == ChatManager.CHANNEL_LIST && BattleInfo.instance.groupSize == 0) {
            ++n;
        }
        if (n == ChatManager.CHANNEL_GROUP && BattleInfo.instance.groupSize == 0) {
            ++n;
        }
        if (n >= ChatManager.CHANNEL_NAMES.length) {
            n = 0;
        }
        this.setScene(n);
    }
    
    @Override
    public boolean isActive() {
        // false during a battle. When the chat input is closed and no battle is running (or a
        // debug build runs a mode other than 1), the result follows UiTheme.enabled; otherwise it
        // is true.
        boolean enabled = true;
        if (Battle.current.isActive2()) {
            enabled = false;
        }
        else if (!this.uiInput.active && (!BattleInfo.instance.running || (Debug.enabled && BattleInfo.instance.mode != 1))) {
            enabled = UiTheme.enabled;
        }
        return enabled;
    }
}
