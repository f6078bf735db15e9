/*
 * Builds and runs the title screen: a fading background, an intro layer, a main menu of id-tagged
 * entries, a notice list and a text panel, plus dialogs for account choice, login, purchases and
 * confirmations. Every child reports back through onChildEvent, which dispatches on the source
 * component, then on the event code and, for the main menu, on the entry id. In some builds the
 * constructor fetches a member status string. That string decides which purchase dialog is
 * prepared and whether the intro leads straight to the main menu. Popups created on demand are
 * kept in fields so later events from them can be recognised by identity.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class TitleMenu extends AnimatedWidget implements ActionListener {

    /** Menu entries that do not play the default submit sound. */
    private static final boolean[] MUTED_ITEMS;

    /** Market application id (set per deployment). */
    private static final long MARKET_APP_ID = 0L;

    /**
     * Account name chosen in accountMenu or read back from googleid.dat; it is passed to
     * registerGoogleId once the login dialog reports event 14.
     */
    private String selectedGoogleId;

    /**
     * Lists the device accounts with at most eight rows; it is built only when no account name was
     * saved.
     */
    private SelectList accountMenu;

    /**
     * Confirmation dialog opened by settle(); registerGoogleId hides it whatever the outcome.
     */
    private Button2 loginDialog;

    /**
     * Reused for several notices; onChildEvent branches on its dialogId to decide what event 1
     * does.
     */
    private Button2 errorDialog;

    /**
     * Six-row list inside the purchase dialog; its selected index chooses the values passed to
     * tryMarket.
     */
    private SelectList itemMenu;

    protected Button2 bimoDialog;

    /**
     * Text table filled by loadMessages and addressed by fixed row indexes; in row 1 the column of
     * each main menu label equals the id it is added with.
     */
    protected String[][] messages;

    /**
     * Built lazily in dismiss() from the loaded characters and reused afterwards.
     */
    private UnitEditScene serverList;

    /**
     * Most recent message popup; its kind, 0 to 4, decides what events 1 and 5 do in onChildEvent.
     */
    private Button2 popupDialog;

    private String introText;

    /**
     * When true, entry id 10 opens bimoDialog; otherwise the same id sends the market stat at
     * once.
     */
    private boolean bimoEnabled = true;

    protected final int screenWidth = Screen.getWidth();

    protected final int screenHeight = Screen.getHeight();

    /**
     * Vertical offset that centres a scaled 240-unit block, e.g. a screen height of 400 with
     * scaleX(240) returning 240 gives 80.
     */
    private final int topOffset = (this.screenHeight - CanvasUtil.scaleX(240)) / 2;

    private String message = "";

    /**
     * Starts from a system property; null means no token yet, and in account mode entry id 0 then
     * goes through account lookup.
     */
    private String authToken = System.getProperty("galnenia.authToken");

    /**
     * Starts at 4; only the values 0, 1 and 2 make option 1 of the kind 0 dialog reset the cache.
     */
    private int state = 4;

    /**
     * Starts as "KK" and is replaced by the status response when that check runs. "OK", "NG" and
     * "TI" each build a kind 0 dialog. "MK" and "TR" send ids 3 and 4 to the purchase dialog. "KK"
     * lets the intro go straight to the main menu.
     */
    private String memberStatus = "KK";

    private TitleScene session;

    private Sprite background;

    protected IntroScreen dialogLayer;

    /**
     * Obtained from createMainMenu so a subclass can supply a different IndexedMenu.
     */
    protected IndexedMenu mainMenu;

    /**
     * Opened by main menu id 1.
     */
    private OptionsMenu noticeDialog;

    /**
     * Text panel that holds the notice title, date and body; main menu id 2 opens it, and so does
     * the end of the intro when showNotice is set.
     */
    protected OptionList okButton;

    /**
     * Holds either the membership dialog from the constructor (kind 0) or the purchase dialog from
     * createMarketDialog (kind 2 or 3); the kind selects its branch in onChildEvent.
     */
    private Button2 currentDialog;

    /**
     * Loaded only when memberStatus is not "KK"; row 2 is shown as the terms text.
     */
    private String[][] terms;

    public TitleMenu(Game game, TitleScene titleScene) {
        System.out.println("メンテナンス:" + Config.instance.maintenance);
        session = titleScene;
        // Picks the background by layout: image group 24 for wide screens, 28 otherwise.
        if (!UiTheme.wideScreen) {
            background = UiImageTable.getImageGroup(28)[0];
        } else {
            background = UiImageTable.getImageGroup(24)[0];
        }
        // messages must be loaded here, before any menu label below is read.
        loadMessages();
        dialogLayer = new IntroScreen();
        dialogLayer.setListener((ActionListener) this);
        addChild(dialogLayer);
        // The status check blocks the constructor on a network fetch; on IOException memberStatus
        // stays "KK", the same as when the check is off.
        if (Config.instance.docomoMarket) {
            System.out.println("ドコモマーケット");
            try {
                byte[] response = HttpUtil.fetch("http://test.market.example/?guid=ON&uid=NULLGWDOCOMO&act=market_reg&mode=check");
                memberStatus = new String(response);
                System.out.println("getURL=" + memberStatus.toString());
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        BorderFrame borderFrame = new BorderFrame();
        borderFrame.setInsets(CanvasUtil.scaleX(6), CanvasUtil.scaleX(6), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
        mainMenu = createMainMenu(1, 1, borderFrame, 3);
        // The entry set depends on language and platform mode. Language index 0 on mode 1 or 2
        // gets ids 0, 4, 3, 2, 5. Mode 2 with language code "cn" gets only 0 and 2. Every other
        // case gets 0, 3, 2, 5.
        if (LocaleSettings.getLanguageIndex() == 0 && (Platform2.getPlatformMode() == 2 || Platform2.getPlatformMode() == 1)) {
            mainMenu.addItem(messages[1][0], 0);
            mainMenu.addItem(messages[1][4], 4);
            mainMenu.addItem(messages[1][3], 3);
            mainMenu.addItem(messages[1][2], 2);
            mainMenu.addItem(messages[1][5], 5);
        } else if (Platform2.getPlatformMode() == 2 && LocaleSettings.getLanguageCode().equals("cn")) {
            mainMenu.addItem(messages[1][0], 0);
            mainMenu.addItem(messages[1][2], 2);
        } else {
            mainMenu.addItem(messages[1][0], 0);
            mainMenu.addItem(messages[1][3], 3);
            mainMenu.addItem(messages[1][2], 2);
            mainMenu.addItem(messages[1][5], 5);
        }
        // Starts hidden; the intro layer's event 5 brings it up later.
        mainMenu.dismiss();
        // Shares the static array, so row 0 plays no submit sound; its six slots cover the longest
        // list, which has five rows.
        mainMenu.itemLocked = MUTED_ITEMS;
        // Centred horizontally and placed 140 scaled units below topOffset.
        mainMenu.setPosition((this.screenWidth - mainMenu.getWidth()) / 2, this.topOffset + CanvasUtil.scaleX(140));
        mainMenu.setAnchor(5, 0, 5, 0);
        mainMenu.autoLoop = false;
        mainMenu.setListener((ActionListener) this);
        mainMenu.setDuration(300);
        addChild(mainMenu);
        UiImageTable.loadImageGroup(5);
        noticeDialog = new OptionsMenu(game, null, null, new ScrollBarRenderer(), 1);
        noticeDialog.setListener((ActionListener) this);
        noticeDialog.setPosition(CanvasUtil.scaleX(1), this.screenHeight - noticeDialog.getHeight() - UiTheme.font.getHeight() - CanvasUtil.scaleX(6));
        noticeDialog.createFrames(new boolean[]{true, true, false, false});
        // The notice list and, below, the text panel are children of mainMenu rather than of this
        // widget.
        mainMenu.addChild(noticeDialog);
        BorderFrame borderFrame2 = new BorderFrame();
        borderFrame2.setInsets(CanvasUtil.scaleX(6), CanvasUtil.scaleX(6), CanvasUtil.scaleX(22), CanvasUtil.scaleX(22));
        okButton = new OptionList(32, 17, borderFrame2);
        okButton.setListener((ActionListener) this);
        okButton.setPosition((this.screenWidth - okButton.getWidth()) / 2, (this.screenHeight - okButton.getHeight()) / 2);
        okButton.setAlpha(224);
        okButton.loopCursor = true;
        mainMenu.addChild(okButton);
        // Only "OK", "NG" and "TI" produce a kind 0 dialog, and "NG" and "TI" get identical lines
        // from row 14. The "OK" dialog is modal and sits at a third of the screen height; the
        // other two sit at half. All three reuse the main menu's frame.
        if (memberStatus.equals("OK")) {
            System.out.println("チェック1");
            currentDialog = new Button2(2, new String[]{messages[13][0], messages[13][1], messages[13][2], "", messages[13][3]});
            currentDialog.layoutMode = 1;
            currentDialog.lineSpacing = CanvasUtil.scaleX(2);
            currentDialog.setAlignment(0);
            // Height gains one line spacing plus 32 scaled units below the text lines.
            currentDialog.height = currentDialog.getHeight() + currentDialog.lineSpacing + CanvasUtil.scaleX(32);
            currentDialog.y = Screen.getHeight() / 3;
            currentDialog.x = UiTheme.panelX;
            currentDialog.width = UiTheme.panelWidth;
            currentDialog.modal = true;
            currentDialog.kind = 0;
            currentDialog.setBackground(borderFrame);
            currentDialog.setListener((ActionListener) this);
            addChild(currentDialog);
        } else if (memberStatus.equals("NG")) {
            System.out.println("チェック2");
            currentDialog = new Button2(2, new String[]{messages[14][0], messages[14][1], "", messages[14][2]});
            currentDialog.layoutMode = 1;
            currentDialog.lineSpacing = CanvasUtil.scaleX(2);
            currentDialog.height = currentDialog.getHeight() + currentDialog.lineSpacing + CanvasUtil.scaleX(32);
            currentDialog.y = Screen.getHeight() / 2;
            currentDialog.x = UiTheme.panelX;
            currentDialog.width = UiTheme.panelWidth;
            currentDialog.kind = 0;
            currentDialog.setBackground(borderFrame);
            currentDialog.setListener((ActionListener) this);
            addChild(currentDialog);
        } else if (memberStatus.equals("TI")) {
            System.out.println("チェック4");
            currentDialog = new Button2(2, new String[]{messages[14][0], messages[14][1], "", messages[14][2]});
            currentDialog.layoutMode = 1;
            currentDialog.lineSpacing = CanvasUtil.scaleX(2);
            currentDialog.height = currentDialog.getHeight() + currentDialog.lineSpacing + CanvasUtil.scaleX(32);
            currentDialog.y = Screen.getHeight() / 2;
            currentDialog.x = UiTheme.panelX;
            currentDialog.width = UiTheme.panelWidth;
            currentDialog.kind = 0;
            currentDialog.setBackground(borderFrame);
            currentDialog.setListener((ActionListener) this);
            addChild(currentDialog);
        }
        System.out.println("会員情報:" + memberStatus);
        // The terms table loads for every status other than "KK", including statuses that built no
        // dialog.
        if (!memberStatus.equals("KK")) {
            System.out.println("チェック6");
            terms = CanvasUtil.loadTextTable("ui/txt/kiyaku.txt", Archive.getDefault());
        }
        // Duration and anchor are set before snapToAnchor so the snap uses them.
        interactive = true;
        setDuration(500);
        setAnchor(6, 0, 6, 0);
        snapToAnchor();
    }

    /**
     * Builds the six-option purchase dialog and stores it in currentDialog and itemMenu, replacing
     * what was there. Argument i picks the variant: 0 gives kind 2, any other value gives kind 3.
     * The same argument also picks the column of row 21 used for the last option.
     */
    private void createMarketDialog(int i) {
        System.out.println("TitleMenu.createMarketDia()");
        BorderFrame borderFrame = new BorderFrame();
        Button3[] button3Arr = new Button3[6];
        button3Arr[0] = new Button3(new String[]{messages[16][0], messages[16][1]});
        button3Arr[1] = new Button3(new String[]{messages[17][0], messages[17][1]});
        // Options 2 to 4 take one line each from message rows 18 to 20.
        for (int i2 = 2; i2 < button3Arr.length - 1; i2++) {
            button3Arr[i2] = new Button3(new String[]{messages[i2 + 16][0]});
        }
        button3Arr[button3Arr.length - 1] = new Button3(new String[]{messages[21][i]});
        // Offsets: options 0 and 1 at 20 and 46, options 2 to 4 at 74, 88 and 102 (i3*14+46), and
        // option 5 at 26 below option 4, which is 128. Only variant 0 also shifts option 5 right
        // by 36.
        for (int i3 = 0; i3 < button3Arr.length; i3++) {
            if (i3 < 2) {
                button3Arr[i3].offsetY = (i3 * 26) + 20;
            } else if (i3 != 5) {
                button3Arr[i3].offsetY = (i3 * 14) + 46;
            } else {
                button3Arr[i3].offsetY = button3Arr[i3 - 1].offsetY + 26;
                if (i == 0) {
                    button3Arr[i3].offsetX = 36;
                }
            }
            button3Arr[i3].inactive = true;
        }
        itemMenu = new SelectList();
        itemMenu.configure(8, 120, null, null, 0);
        itemMenu.gapY = 12;
        itemMenu.absolutePos = true;
        itemMenu.visible = true;
        itemMenu.setAnchor(-1, 2, -1, 1);
        itemMenu.setListener((ActionListener) this);
        // Exactly six rows go in, matching the six index branches onChildEvent handles for kinds 2
        // and 3.
        for (int i4 = 0; i4 < 6; i4++) {
            itemMenu.addItem((Object) button3Arr[i4]);
        }
        itemMenu.setSelected(0);
        Object[] objArr = {messages[15][0] + "2" + messages[15][1], messages[15][2], messages[15][3], itemMenu};
        LayoutPanel layoutPanel = new LayoutPanel(objArr, new int[]{8, 8, 12, 12}, 1, 1);
        layoutPanel.inactive = true;
        // The dialog spans the full screen height at the panel's x and width.
        currentDialog = DialogFactory.create(0, 0, layoutPanel, null);
        currentDialog.y = 0;
        currentDialog.x = UiTheme.panelX;
        currentDialog.height = Screen.getHeight();
        currentDialog.width = UiTheme.panelWidth;
        if (i == 0) {
            currentDialog.kind = 2;
        } else {
            currentDialog.kind = 3;
        }
        currentDialog.setBackground(borderFrame);
        currentDialog.setListener((ActionListener) this);
        addChild(currentDialog);
    }

    /**
     * Replaces popupDialog with a new message dialog, and the kind sets its later handling. Kind 1
     * re-enables the main menu on event 1 and logs in on event 5. Kind 2 opens the server list on
     * event 5. Kind 3 resets the cache on event 1. Kinds 0 and 4 only close.
     */
    private void showChoiceDialog(int i, String[] strArr) {
        popupDialog = new Button2(0);
        popupDialog.kind = i;
        popupDialog.setBackground(DialogFactory.sharedStyle);
        popupDialog.setLines(strArr);
        popupDialog.setListener((ActionListener) this);
        popupDialog.setOwner((ActionSource) this);
    }

    /**
     * Sends either a purchase (z false, using i and i2) or a registration (z true, using i only).
     * The outcome becomes a kind 0 popup drawn from a table of eight messages.
     */
    private void tryMarket(int i, int i2, String str, boolean z) {
        String[][] strArr = {new String[]{Strings.get(343)}, new String[]{Strings.get(344)}, new String[]{Strings.get(345)}, new String[]{Strings.get(346)}, new String[]{Strings.get(347)}, new String[]{Strings.get(348)}, new String[]{Strings.get(349)}, new String[]{Strings.get(350)}};
        try {
            System.out.println("チェック：はい選択");
            MarketResponse marketData;
            if (!z) {
                marketData = MarketApi.purchasePoints(MARKET_APP_ID, i, i2, str, "");
            } else {
                marketData = MarketApi.register(MARKET_APP_ID, i, str, "");
            }
            System.out.println("TitleMenu.tryMarket()リクエストコード：" + marketData.code);
            // Code 0 commits the first result before the success message; codes 1 to 3 map to
            // messages 1 to 3, and any other code maps to message 7.
            switch (marketData.code) {
                case 0:
                    MarketApi.commit(marketData.results[0]);
                    showChoiceDialog(0, strArr[0]);
                    return;
                case 1:
                    showChoiceDialog(0, strArr[1]);
                    return;
                case 2:
                    showChoiceDialog(0, strArr[2]);
                    return;
                case 3:
                    showChoiceDialog(0, strArr[3]);
                    return;
                default:
                    showChoiceDialog(0, strArr[7]);
                    return;
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
            showChoiceDialog(0, strArr[4]);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            System.out.println("ダイアログチェック0");
            showChoiceDialog(0, strArr[5]);
            System.out.println("ダイアログチェック1");
        } catch (MarketException marketException) {
            marketException.printStackTrace();
            showChoiceDialog(0, strArr[6]);
        } catch (Exception e) {
            e.printStackTrace();
            showChoiceDialog(0, strArr[7]);
        }
    }

    /**
     * Exchanges the account name for a token, and any exception leaves authToken null. On success
     * the name is saved to googleid.dat so the next id 0 can skip the account list, the token goes
     * to GameUtil, and login continues in dismiss(). On failure an error dialog is shown instead.
     */
    private void registerGoogleId(String str) {
        try {
            authToken = ResourceStore.getToken(str);
        } catch (Exception e) {
            authToken = null;
            if (Flags2.debug) {
                Logger2.warn(messages[10][0], e);
            }
        }
        // The login dialog closes on both outcomes.
        loginDialog.hide();
        if (authToken != null) {
            byte[] bytesArray = str.getBytes();
            try {
                // A failed save is only printed; the token is still used for this session.
                ResourceStore.saveFile("googleid.dat", bytesArray, 0, bytesArray.length);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            GameUtil.setServiceToken(authToken);
            dismiss();
        } else {
            errorDialog = DialogFactory.create(0, 3, messages[10], this);
            errorDialog.setOwner((ActionSource) this);
            CanvasUtil.setStringPair("", messages[0][2]);
        }
    }

    /**
     * Sends the home URL followed by three empty strings. z picks message type 14, otherwise 1,
     * the same two codes onChildEvent uses with and without the embedded browser.
     */
    private void sendMarketStat(boolean z) {
        String[] strArr = {Game.getInstance().getProfile().getHomeUrl(), "", "", ""};
        int i = z ? 14 : 1;
        GameClient.getInstance().send(i, strArr);
    }

    /**
     * Posts a startup form built from the timing value and several flags to at most two servers.
     * After the first failure, startupUrl is switched to the backup for good and the loop repeats.
     * A second failure records the exception and errorCode -2 in Config. The response is not read
     * here, and finally closes the stream.
     */
    private void sendStartupRequest(String str) {
        Config config = Config.instance;
        DataInputStream stream = null;
        try {
            System.out.println("TEST");
            int i = 0;
            while (i < 2) {
                String str2 = ServerApi.startupUrl;
                // Each flag becomes a query fragment, e.g. a first launch with SJIS text in
                // portrait adds &first=true, &char_set=0 and &tate=1.
                String str3 = Config.instance.firstLaunch ? "&first=true" : "&first=false";
                String str4 = Platform2.getRevision() == 2 ? "&is_googleplay=true" : "&is_googleplay=false";
                String str5 = "&char_set=" + (Charsets.encoding.equals("SJIS") ? "0" : "1");
                String str6 = "&tate=" + (UiTheme.portrait ? "1" : "0");
                String str7 = "&timing=" + str;
                StringBuilder sb = new StringBuilder();
                // unique_id is the system property when online and "0" otherwise.
                sb.append("act=startup&uid=NULLGWDOCOMO&asoguid=guid@so&asouid=uid@so______&unique_id=").append(Platform2.isOnline() ? System.getProperty("galnenia.id") : "0").append(str3).append(str4).append(str5).append(str6).append(str7);
                // Encoded with the same charset that the char_set flag reports.
                byte[] bytes = sb.toString().getBytes(Charsets.encoding);
                try {
                    // break leaves the loop on the first successful post.
                    stream = new DataInputStream(StreamUtil.post(3.0f, str2, bytes));
                    break;
                } catch (Exception e) {
                    if (i == 0) {
                        // Retry once against the backup server.
                        ServerApi.startupUrl = ServerApi.backupStartupUrl;
                        // i becomes 1, so the next failure is recorded instead of retried.
                        i++;
                        continue;
                    }
                    config.lastError = e;
                    config.errorCode = -2;
                    break;
                }
            }
        } catch (Throwable t) {
            // Request failures are dropped; the stream is closed below either way.
        } finally {
            try {
                stream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Handles bimoDialog events. Event 1 sends the market stat only when the dialog is kind 0 and
     * its first button was pressed; event 5 just plays the cancel sound. i2 is not used.
     */
    private void handleKeyEvent(int i, int i2) {
        if (i == 1) {
            if (bimoDialog.kind == 0 && bimoDialog.pressedIndex == 0) {
                sendMarketStat(false);
            }
        } else if (i == 5) {
            System.out.println("bimo CLOSE");
            Sound.instance.play("se_cancel2");
        }
    }

    /**
     * Opens the modal login confirmation, which onChildEvent answers on event 14 with
     * registerGoogleId, and clears the string pair.
     */
    private void settle() {
        loginDialog = DialogFactory.create(0, 0, messages[9], this);
        loginDialog.modal = true;
        loginDialog.setOwner((ActionSource) this);
        CanvasUtil.setStringPair("", "");
    }

    /**
     * Continues past the title after authentication, and maintenance always ends in a kind 0 popup
     * from row 4. Characters are loaded once to build serverList. A null or empty result logs an
     * error, with a different message when loginStatus is -1, and leaves serverList null so the
     * next call retries. Then loggedIn opens the server list directly, savedLogin asks with a kind
     * 1 popup, and anything else asks with a kind 2 popup.
     */
    private void dismiss() {
        if (!Game.useGoogleAccount && Config.instance.maintenance) {
            showChoiceDialog(0, messages[4]);
            return;
        }
        if (serverList == null) {
            Actor[] characters = session.loadCharacters();
            if (Config.instance.maintenance) {
                showChoiceDialog(0, messages[4]);
                return;
            }
            if (characters == null || characters.length <= 0) {
                if (Config.instance.loginStatus == -1) {
                    Logger2.error(messages[22][0] + "\n" + messages[22][1], Config.instance.loginError);
                    return;
                } else {
                    Logger2.error(messages[11][0], Config.instance.loginError);
                    return;
                }
            }
            serverList = new UnitEditScene(session, characters);
            serverList.setListener((ActionListener) this);
            addChild(serverList);
        }
        if (!Config.instance.maintenance) {
            if (Flags2.debug) {
                System.out.println("会員情報フラグ:" + Config.instance.memberFlag);
            }
            if (Config.instance.loggedIn) {
                showServerList();
                return;
            } else if (Config.instance.savedLogin) {
                showChoiceDialog(1, messages[2]);
                return;
            } else {
                showChoiceDialog(2, messages[3]);
                return;
            }
        }
        showChoiceDialog(0, messages[4]);
    }

    /**
     * Sets two static flags on other screens just before the title hides on serverList event 7.
     */
    private void releaseFrames() {
        ItemBagScreen.showBagHints = true;
        SelectionMenu2.confirmEnabled = true;
    }

    /**
     * Swaps the main menu for the server list and stops this widget's own input until the server
     * list reports event 5.
     */
    private void showServerList() {
        mainMenu.hide();
        serverList.show();
        interactive = false;
        Sound.instance.play("se_submit1");
    }

    /**
     * Shows terms row 2 as a kind 4 popup, which only closes.
     */
    private void showTerms() {
        showChoiceDialog(4, terms[2]);
    }

    /**
     * Factory hook called once from the constructor; the arguments go unchanged to the IndexedMenu
     * constructor.
     */
    protected IndexedMenu createMainMenu(int i, int i2, Context2 context, int i3) {
        return new IndexedMenu(i, i2, context, i3);
    }

    /**
     * Central handler for every child: the source is matched by identity against the fields, and
     * each branch returns, so at most one branch handles an event.
     */
    @Override
    public void onChildEvent(Component component, int i, int i2) {
        // Event 4 is handled before the source check, so it behaves the same for every child.
        if (i == 4) {
            CanvasUtil.setStringPair("", messages[0][2]);
            return;
        }
        if (component == errorDialog) {
            if (i == 1) {
                // dialogId 1 resets the cache; dialogId 2 re-opens the account list so another
                // account can be picked.
                if (errorDialog.dialogId == 1) {
                    GameUtil.resetCache();
                }
                if (errorDialog.dialogId == 2) {
                    accountMenu.show();
                    CanvasUtil.setStringPair(messages[0][0], "");
                    return;
                }
                return;
            }
            return;
        }
        if (component == accountMenu) {
            if (i == 1) {
                // Takes the chosen account string, closes the list and opens the login
                // confirmation.
                selectedGoogleId = (String) accountMenu.getValue();
                if (accountMenu != null) {
                    accountMenu.hide();
                }
                settle();
                return;
            }
            return;
        }
        if (component == loginDialog) {
            if (i == 14) {
                registerGoogleId(selectedGoogleId);
                return;
            }
            return;
        }
        if (component == mainMenu) {
            if (i == 1) {
                // Id 0 starts login. In account mode without a token, a saved account name is
                // tried first, then the device accounts are listed; with no accounts at all an
                // error dialog appears instead.
                if (i2 == 0) {
                    if (Game.useGoogleAccount && authToken == null) {
                        String str;
                        try {
                            // A missing file and a read failure both yield null, which falls
                            // through to the account list.
                            byte[] bytes = ResourceStore.loadFile("googleid.dat");
                            if (bytes != null) {
                                str = new String(bytes);
                            } else {
                                str = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            str = null;
                        }
                        if (str != null) {
                            selectedGoogleId = str;
                            settle();
                            return;
                        }
                        try {
                            String[] strArr = ResourceStore.getAccounts();
                            if (strArr == null || strArr.length <= 0) {
                                errorDialog = DialogFactory.create(0, 1, messages[6], this);
                                errorDialog.setOwner((ActionSource) this);
                                return;
                            }
                            int length = strArr.length;
                            // Caps the visible row count at eight; the full account array is still
                            // passed to the list.
                            if (length > 8) {
                                length = 8;
                            }
                            Button3 button3 = new Button3(messages[8]);
                            button3.fixedWidth = 96;
                            BorderFrame borderFrame = new BorderFrame();
                            int[] borderSize = borderFrame.getInsets();
                            // The top inset grows by the header's height plus 16 so the header
                            // button fits above the rows.
                            borderFrame.setInsets(borderSize[0] + button3.getHeight() + 16, borderSize[1] + 6, borderSize[2], borderSize[3]);
                            accountMenu = new SelectList(strArr, length, 0, 6, borderFrame, 0);
                            accountMenu.width = UiTheme.panelWidth - 4;
                            accountMenu.setAlpha(255);
                            button3.width = accountMenu.getWidth();
                            accountMenu.setHeader(button3);
                            accountMenu.gapY = (-button3.getHeight()) - 6;
                            accountMenu.setPosition((Screen.getWidth() - accountMenu.getWidth()) / 2, (Screen.getHeight() - accountMenu.getHeight()) / 2);
                            accountMenu.setAnchor(4, 1, 2, 2);
                            accountMenu.setListener((ActionListener) this);
                            addChild(accountMenu);
                            // If this dialog reports dialogId 2, its event 1 shows the account
                            // list again.
                            errorDialog = DialogFactory.create(0, 2, messages[7], this);
                            errorDialog.setOwner((ActionSource) this);
                            return;
                        } catch (Exception e2) {
                            Logger2.error(messages[12][0], e2);
                            return;
                        }
                    }
                    // With a token already present, or outside account mode, login proceeds
                    // directly.
                    dismiss();
                    return;
                }
                if (i2 == 1) {
                    noticeDialog.show();
                    CanvasUtil.setStringPair(messages[0][0], "");
                    return;
                }
                if (i2 == 2) {
                    okButton.show();
                    CanvasUtil.setStringPair(messages[0][0], "");
                    return;
                }
                // Ids 3 and 4 open the purchase dialog for "MK" and "TR" (variant 0 for id 3,
                // variant 1 for id 4). Otherwise they send a page request, type 1 for an external
                // browser and 14 for the embedded one, with the target page first in the array.
                if (i2 == 3) {
                    if (memberStatus.equals("MK") || memberStatus.equals("TR")) {
                        System.out.println("WEBへ");
                        CanvasUtil.setStringPair(Strings.get(334), Strings.get(335));
                        createMarketDialog(0);
                        // createMarketDialog must run first because it replaces both currentDialog
                        // and itemMenu.
                        currentDialog.show();
                        itemMenu.show();
                        return;
                    }
                    if (!Game.embeddedBrowser) {
                        GameClient.getInstance().send(1, new String[]{ServerApi.memberPageUrl, ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.returnUrl});
                        return;
                    } else {
                        GameClient.getInstance().send(14, new String[]{ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.returnUrl});
                        return;
                    }
                }
                if (i2 == 6) {
                    if (!Game.embeddedBrowser) {
                        GameClient.getInstance().send(1, new String[]{ServerApi.newsPageUrl, ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.returnUrl});
                        return;
                    } else {
                        GameClient.getInstance().send(14, new String[]{ServerApi.newsPageUrl, ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.returnUrl});
                        return;
                    }
                }
                if (i2 == 4) {
                    if (memberStatus.equals("MK") || memberStatus.equals("TR")) {
                        CanvasUtil.setStringPair(Strings.get(334), Strings.get(335));
                        createMarketDialog(1);
                        currentDialog.show();
                        itemMenu.show();
                        return;
                    }
                    if (!Game.embeddedBrowser) {
                        GameClient.getInstance().send(1, new String[]{ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.returnUrl});
                        return;
                    } else {
                        GameClient.getInstance().send(14, new String[]{ServerApi.topPageUrl, ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.returnUrl});
                        return;
                    }
                }
                if (i2 == 5) {
                    if (!Game.embeddedBrowser) {
                        GameClient.getInstance().send(1, new String[]{ServerApi.supportPageUrl, ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.returnUrl});
                        return;
                    } else {
                        GameClient.getInstance().send(14, new String[]{ServerApi.supportPageUrl, ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.returnUrl});
                        return;
                    }
                }
                // Ids 10 and 11 match the ids SubItemMenu fires for its two sub items.
                if (i2 == 10) {
                    if (bimoEnabled) {
                        showBimoDialog();
                        return;
                    } else {
                        Sound.instance.play("se_submit1");
                        sendMarketStat(false);
                        return;
                    }
                }
                if (i2 == 11) {
                    Sound.instance.play("se_submit2");
                    GameClient.getInstance().send(16, null);
                    return;
                }
                return;
            }
            // Event 9 resets the cache; event 6 moves the radial menu to 2 scaled units inside the
            // bottom-right corner.
            if (i == 9) {
                GameUtil.resetCache();
                return;
            } else {
                if (i == 6) {
                    RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
                    return;
                }
                return;
            }
        }
        if (component == serverList) {
            // Event 7 ends the title after setting the frame flags. Event 5 means the server list
            // was left, so input, the opening animation and the main menu come back.
            if (i == 7) {
                releaseFrames();
                hide();
                return;
            } else {
                if (i == 5) {
                    interactive = true;
                    startOpening();
                    mainMenu.show();
                    return;
                }
                return;
            }
        }
        if (component == popupDialog) {
            if (i == 1) {
                // Event 1 re-enables the main menu for kind 1 and resets the cache for kind 3.
                if (popupDialog.kind == 1) {
                    mainMenu.inactive = false;
                    return;
                } else {
                    if (popupDialog.kind == 3) {
                        GameUtil.resetCache();
                        return;
                    }
                    return;
                }
            }
            // Event 5 acts by kind, then disposes the popup and clears the field whatever the
            // kind.
            if (i == 5) {
                if (popupDialog.kind == 2) {
                    showServerList();
                } else if (popupDialog.kind == 1) {
                    CanvasUtil.setStringPair("", "");
                    // Kind 1 logs in with the stored user id and password, then hides the title.
                    session.login(Config.instance.userId, Config.instance.password);
                    hide();
                } else if (popupDialog.kind == 4) {
                    // The terms dialog needs no further action.
                }
                popupDialog.dispose();
                popupDialog = null;
                return;
            }
            return;
        }
        if (component == bimoDialog) {
            handleKeyEvent(i, i2);
            return;
        }
        if (component == okButton) {
            // Event 11 confirms the selection. Event 5, with showNotice on and a non-empty startup
            // URL, sends the startup request with timing "20000".
            if (i == 11) {
                okButton.confirmSelection();
            }
            if (i != 5 || !Config.instance.showNotice || ServerApi.startupUrl.equals("")) {
                return;
            }
            sendStartupRequest("20000");
            return;
        }
        if (component == dialogLayer) {
            // Event 5 ends the intro, and the condition reduces to status "KK", or also "TR" or
            // "MK" in debug builds. Those statuses go straight to the main menu and send the
            // startup request with timing "10000" when a URL is set. Every other status shows
            // currentDialog at its first option.
            if (i == 5) {
                if ((Flags2.debug && (memberStatus.equals("TR") || memberStatus.equals("MK") || memberStatus.equals("KK"))) || memberStatus.equals("KK")) {
                    mainMenu.show();
                    if (!ServerApi.startupUrl.equals("")) {
                        sendStartupRequest("10000");
                    }
                } else {
                    currentDialog.show();
                    currentDialog.setSelected(0);
                }
                CanvasUtil.setStringPair("", messages[0][2]);
                Config config = Config.instance;
                // An available notice adds its title and date in gold and its body in white. With
                // showNotice on, the main menu snaps to its anchor and the panel opens over it
                // with no focused row and a duration of 100.
                if (config.noticeAvailable) {
                    okButton.addText(config.noticeTitle, UiTheme.COLOR_GOLD);
                    okButton.addText(config.noticeDate, UiTheme.COLOR_GOLD);
                    okButton.addText(config.noticeBody, UiTheme.COLOR_WHITE);
                    if (config.showNotice) {
                        mainMenu.snapToAnchor();
                        okButton.setFocusIndex(-1);
                        okButton.setDuration(100);
                        okButton.show();
                        CanvasUtil.setStringPair(messages[0][1], "");
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (component == currentDialog) {
            // Kind 0 is the membership dialog. Option 0 registers, passing 0 for "OK" and 300 for
            // "NG" or "TI". Option 1 resets the cache only while state is 0, 1 or 2.
            if (currentDialog.kind == 0) {
                if (i == 1) {
                    if (currentDialog.getIndex() == 0) {
                        if (memberStatus.equals("OK")) {
                            tryMarket(0, 0, Strings.get(336), true);
                            return;
                        } else {
                            if (memberStatus.equals("NG") || memberStatus.equals("TI")) {
                                tryMarket(300, 315, Strings.get(337), true);
                                return;
                            }
                            return;
                        }
                    }
                    if (currentDialog.getIndex() == 1) {
                        switch (state) {
                            case 0:
                            case 1:
                            case 2:
                                GameUtil.resetCache();
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                // Event 8 swaps the dialog for the terms, for "MK" and "TR" only.
                if (i == 8) {
                    if (memberStatus.equals("MK") || memberStatus.equals("TR")) {
                        System.out.println("左キー押した");
                        currentDialog.hide();
                        showTerms();
                        return;
                    }
                    return;
                }
                return;
            }
            if (currentDialog.kind == 2 || currentDialog.kind == 3) {
                if (i == 1) {
                    // The row index picks the pair passed to tryMarket, e.g. row 0 sends 5000 and
                    // 5250 and row 4 sends 100 and 105. Row 5 opens the member page for kind 2 and
                    // the top page for kind 3.
                    int index = itemMenu.getIndex();
                    if (index == 0) {
                        tryMarket(5000, 5250, Strings.get(338), false);
                        return;
                    }
                    if (index == 1) {
                        tryMarket(2000, 2100, Strings.get(339), false);
                        return;
                    }
                    if (index == 2) {
                        tryMarket(1000, 1050, Strings.get(340), false);
                        return;
                    }
                    if (index == 3) {
                        tryMarket(500, 454, Strings.get(341), false);
                        return;
                    }
                    if (index == 4) {
                        tryMarket(100, 105, Strings.get(342), false);
                        return;
                    }
                    if (index == 5) {
                        if (currentDialog.kind == 2) {
                            GameClient.getInstance().send(1, new String[]{ServerApi.memberPageUrl, ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.returnUrl});
                            return;
                        } else {
                            GameClient.getInstance().send(1, new String[]{ServerApi.topPageUrl, ServerApi.memberPageUrl, ServerApi.topPageUrl, ServerApi.returnUrl});
                            return;
                        }
                    }
                    return;
                }
                // Event 8 closes the list and the dialog; event 9 shows the terms as a kind 0
                // popup.
                if (i == 8) {
                    itemMenu.hide();
                    currentDialog.hide();
                } else if (i == 9) {
                    showChoiceDialog(0, terms[2]);
                }
            }
        }
    }

    /**
     * Fades the background over the duration: phase 1 uses b, phase 2 uses 255 - b, and any other
     * phase draws at full alpha 255.
     */
    @Override
    protected void paint(Graphics graphics) {
        int i = 255;
        // Fade the background in while opening and out while closing.
        int b = (int) (255.0f * MathUtil.sin((getElapsed() * 90) / getDuration()));
        if (getPhase() == 1) {
            i = b;
        } else if (getPhase() == 2) {
            i = 255 - b;
        }
        int w = background.getWidth();
        int h = background.getHeight();
        background.setAlpha(i);
        // Stretches the whole image over the full screen, then draws the registry on top.
        CanvasUtil.drawImageRegionScaled(graphics, background, 0, 0, this.screenWidth, this.screenHeight, 0, 0, w, h, w, h);
        Registry.draw(graphics);
    }

    /**
     * Showing the title also starts the intro layer, whose event 5 later brings up the main menu
     * or the membership dialog.
     */
    @Override
    public void show() {
        super.show();
        dialogLayer.show();
    }

    /**
     * Protected so a subclass can load another table, but it must fill messages before the
     * constructor reads row 1.
     */
    protected void loadMessages() {
        messages = UiStringTable.getTable(26);
        // Turns literal backslash-n pairs in row 5 into real line breaks.
        introText = CanvasUtil.replaceAll(messages[5][0], "\\n", "\n");
    }

    /**
     * Resets the selection to the first button and moves the radial menu to 60 scaled units above
     * the bottom-right corner before showing the dialog.
     */
    public void showBimoDialog() {
        bimoDialog.setSelected(0);
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(60));
        bimoDialog.show();
        System.out.println("show bimo dialog");
        Sound.instance.play("se_submit2");
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases image group 5, which the constructor loaded.
        UiImageTable.releaseImageGroup(5);
    }

    static {
        // Only row 0 is muted, and every layout the constructor builds puts id 0 in that row.
        boolean[] muted = new boolean[6];
        muted[0] = true;
        MUTED_ITEMS = muted;
    }
}
