package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import unnamed.ActionSource;
import unnamed.AdManager;
import unnamed.AuthSession;
import unnamed.BattleCommandMenu;
import unnamed.Button2;
import unnamed.CharacterData;
import unnamed.ChatSender;
import unnamed.CommunicationMenu;
import unnamed.HttpClient2;
import unnamed.LocalPlayer;
import unnamed.MainMenuScreen;
import unnamed.MenuUi;
import unnamed.PlayerDialog;
import unnamed.SelectList;
import unnamed.FrameInfo;
import unnamed.ChatManager;
import unnamed.StageData;
import unnamed.TextLineBuffer;
import unnamed.UiSettings;
import unnamed.WorldScene;

/** Chat lines in the world: the log takes them by channel, banners, the ticker, the log's line menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChatTest {
    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void chatLinesGoToTheLogAndTheTickerScrolls() throws Exception {
        MenusTest.enterWorld();
        ChatManager chat = ChatManager.instance;
        TextLineBuffer log = chat.messageFormat;
        int lines = log.getLineCount();
        chat.addMessage("hi all", ChatManager.CHANNEL_PARTY, "amy", 7);
        assertEquals(lines + 1, log.getLineCount());
        assertEquals('a', log.charAt(lines, 0)); // "amy:hi all"
        assertEquals(':', log.charAt(lines, 3));

        // "2;" makes the ticker line pass twice; the line then ends and the ticker is free (nothing
        // in the game queues a ticker line, so the test does)
        chat.messageQueue.addElement("2;news");
        assertTrue(chat.paintLog(0, AdManager.instance.graphics));
        int frames = 0;
        while (chat.paintLog(0, AdManager.instance.graphics)) frames++;
        assertTrue(frames > 0);
        assertFalse(chat.paintLog(0, AdManager.instance.graphics));
    }

    /** A typed line goes to the game server, which hands the map's lines back into the log. */
    @Test
    public void aTypedLineGoesToTheServerAndBackIntoTheLog() throws Exception {
        MenusTest.enterWorld();
        TextLineBuffer log = ChatManager.instance.messageFormat;
        int lines = log.getLineCount();
        // the world's notices close by themselves before the field takes its keys again
        TitleTest.runGame(() -> !WorldScene.instance.isOpen() && AdManager.instance.eventQueue.activeCount() == 0);
        chatKey(); // key 22 opens the chat's text box once let go (the box is left open for the player)
        ShopTest.enter(ShopTest.textBox(), "Anyone at the inn tonight?");
        // the answer brings the map's lines that the player has not had yet, his own the last
        TitleTest.runGame(() -> log.getLineCount() > lines && "Hero".equals(log.getText(log.getLineCount() - 1)));
        assertTrue(log.getSuffix(log.getLineCount() - 1).startsWith("Anyone at the inn"));
    }

    /** Without the battle screen's message panel (the player's detail level 0) a line raises a banner. */
    @Test
    public void aChatLineRaisesTheBannerWhereNoMessagePanelShowsIt() throws Exception {
        int kept = UiSettings.instance.detailLevel;
        UiSettings.instance.detailLevel = 0;
        try {
            MenusTest.enterWorld();
            ChatManager.instance.addMessage("hi all", ChatManager.CHANNEL_PARTY, "amy", 9);
            TitleTest.frames(40);
            TitleTest.quit();
        } finally {
            UiSettings.instance.detailLevel = kept;
        }
        ShadowCanvas canvas = shadowOf(AdManager.instance.graphics.getCanvas());
        boolean shown = false;
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            shown |= canvas.getDrawnTextEvent(i).text.equals("amy:hi all");
        }
        assertTrue(shown);
    }

    @Test
    public void theChatLogOpensThePlayersMenuOfALineAndClosesBack() throws Exception {
        MenusTest.enterWorld();
        ChatManager.instance.addMessage("hi all", ChatManager.CHANNEL_PARTY, "amy", 9);
        MenusTest.openMainMenu();
        ActionSource log = (ActionSource) MenusTest.openNext(4, BattleCommandMenu.class);
        shadowOf(AdManager.instance.canvas.getCanvas()).resetCanvasHistory();
        TitleTest.frames(10);
        assertTrue(FieldTest.drawn("amy:hi all")); // the log's list shows her line under its tabs
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // amy's line: her menu over the log
        assertTrue(log.getFocused() instanceof CommunicationMenu);
        MenusTest.key(KeyEvent.KEYCODE_A); // back closes her menu, the log stays
        assertNull(log.getFocused());
        assertTrue(MenusTest.open() == log);
        MenusTest.back(); // and the log
    }

    /**
     * A second character of the account, made on the game server, says the line in the town as
     * its client does on its start (the chat block, ChatSender's, with a new client's chat type).
     */
    static int otherSays(int slot, String name, String text) throws Exception {
        TitleTest.character(slot, name);
        int id = AuthSession.fetchCharacters()[slot].maxHealth;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(ChatSender.BLOCK);
        out.writeInt(0);
        out.writeByte(new unnamed.Config().chatType);
        out.writeUTF("twn_001");
        out.writeUTF(name);
        out.writeInt(id);
        out.writeUTF(text);
        out.writeShort(-1);
        HttpClient2.request(AuthSession.gs1Url + "?id=" + id, bytes.toByteArray());
        return id;
    }

    /** The player types the line (key 22, the text box); the answer brings the map's new lines. */
    static void say(String text) throws Exception {
        TextLineBuffer log = ChatManager.instance.messageFormat;
        int lines = log.getLineCount();
        TitleTest.runGame(() -> !WorldScene.instance.isOpen() && AdManager.instance.eventQueue.activeCount() == 0);
        chatKey();
        ShopTest.enter(ShopTest.textBox(), text);
        TitleTest.runGame(() -> log.getLineCount() > lines);
    }

    /** Key 22 pressed and let go at once, as the world reads the chat key. */
    static void chatKey() throws Exception {
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        TitleTest.runGame(() -> FrameInfo.instance.isKeyDown(FrameInfo.KEY_SOFT2));
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S));
    }

    /** The other character plays: his client saves his stats block on the game server (GameUtil.save's block), so he is logged in. */
    static void otherPlays(int id) throws Exception {
        HttpClient2.request(AuthSession.gs1Url, unnamed.GameUtil.saveBlock(LocalPlayer.localInstance, id)); // a new character's stats, as the player's are
    }

    /** The whisper channel's pick list, open on the friend list once loaded. */
    static PlayerDialog pickList() throws Exception {
        chatKey();
        TitleTest.runGame(() -> WorldScene.instance.rootPanel.getFocused() instanceof PlayerDialog
                && ((PlayerDialog) WorldScene.instance.rootPanel.getFocused()).getFocused() instanceof SelectList);
        return (PlayerDialog) WorldScene.instance.rootPanel.getFocused();
    }

    /** Another player's line said on the start's channel (Say) is listed in the log's Say tab, not in Party's. */
    @Test
    public void theChatLogListsAnotherPlayersLineInItsSayTab() throws Exception {
        otherSays(1, "Rook", "Room at the inn");
        MenusTest.enterWorld();
        say("Thanks");
        MenusTest.openMainMenu();
        ActionSource log = (ActionSource) MenusTest.openNext(4, BattleCommandMenu.class);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT); // the Say tab
        MenusTest.key(KeyEvent.KEYCODE_DPAD_UP); // from the player's own line up to Rook's; the tab stays
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Rook's line: its menu
        assertTrue(log.getFocused() instanceof CommunicationMenu);
        MenusTest.key(KeyEvent.KEYCODE_A);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT); // the Party tab lists none
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(log.getFocused());
        MenusTest.back();
    }

    /** The Character menu's friend list (its 7th entry), open as it loads from the game server. */
    static PlayerDialog friends() throws Exception {
        MenusTest.openMainMenu();
        MainMenuScreen menu = (MainMenuScreen) MenusTest.openNext(0, MainMenuScreen.class);
        for (int i = 0; i < 6; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerDialog dialog = (PlayerDialog) menu.getFocused();
        TitleTest.runGame(() -> !(dialog.getFocused() instanceof Button2)); // "Acquiring Friendlist..." until loaded
        return dialog;
    }

    /**
     * From another player's line in the chat log a friend request adds him on the game server's
     * list; after a restart the list is the server's; the whisper pick list refuses one who has not
     * played and Back closes it, no one picked; once he has played, it whispers to him, also right after
     * it refused another; Remove with Back or No keeps him, with Yes takes him off.
     */
    @Test
    public void aFriendIsAddedFromTheChatLogAndRemovedFromTheList() throws Exception {
        int rook = otherSays(1, "Rook", "Selling ore");
        otherSays(2, "Wren", "Anyone for the woods?");
        MenusTest.enterWorld();
        say("Me");
        PlayerDialog dialog = friends();
        assertEquals(0, CharacterData.instance.count); // the list, empty
        assertTrue(dialog.getFocused() != null);
        MenusTest.key(KeyEvent.KEYCODE_A); // back closes the list and the dialog
        assertNull(dialog.host);
        MenusTest.back();

        for (int up = 1; up <= 2; up++) {
            ActionSource log = (ActionSource) MenusTest.openNext(up == 1 ? 4 : 0, BattleCommandMenu.class);
            for (int i = 0; i < up; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_UP); // from the player's own line up to Wren's, then Rook's
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the line's menu
            assertTrue(log.getFocused() instanceof CommunicationMenu);
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the request entry
            TitleTest.frames(20);
            assertTrue(FieldTest.drawn("Send a friend request to " + (up == 1 ? "Wren?" : "Rook?")));
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes
            TitleTest.runGame(() -> !(WorldScene.instance.rootPanel.getFocused() instanceof PlayerDialog));
            MenusTest.back(); // the log has the keys again, and closes
        }
        MenusTest.key(KeyEvent.KEYCODE_A);
        TitleTest.runGame(() -> !WorldScene.instance.isOpen());
        TitleTest.quit();

        MenusTest.enterWorld(); // a restart: the list is the server's
        TitleTest.runGame(() -> !WorldScene.instance.isOpen() && AdManager.instance.eventQueue.activeCount() == 0);
        MenusTest.key(KeyEvent.KEYCODE_STAR);
        MenusTest.key(KeyEvent.KEYCODE_STAR); // Say to Whisper (Party skipped: no party)
        PlayerDialog first = pickList(); // no one to whisper to: the pick list
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Rook, who has not played yet: not logged in
        assertTrue(first.getFocused() instanceof Button2);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the message closes
        MenusTest.key(KeyEvent.KEYCODE_A); // back closes the list: no one picked, the world takes the keys
        TitleTest.runGame(() -> first.host == null && WorldScene.instance.rootPanel.getFocused() == null);
        assertEquals(0, unnamed.Config.instance.chatTargetId);
        otherPlays(rook);
        PlayerDialog picker = pickList();
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Wren, who has never played: not logged in
        assertTrue(picker.getFocused() instanceof Button2);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the message closes: the list again
        assertEquals(0, unnamed.Config.instance.chatTargetId);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        TextLineBuffer said = ChatManager.instance.messageFormat;
        int lines = said.getLineCount();
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)); // Rook, who has played since: the whisper's text box
        ShopTest.enter(ShopTest.textBox(), "See you there");
        TitleTest.runGame(() -> said.getLineCount() > lines);
        assertEquals(rook, unnamed.Config.instance.chatTargetId);
        MenusTest.key(KeyEvent.KEYCODE_STAR);
        MenusTest.key(KeyEvent.KEYCODE_STAR); // the target let go, on to Say again (the groups skipped), where the next test starts
        dialog = friends();
        assertEquals(2, CharacterData.instance.count);
        assertEquals("Wren", CharacterData.instance.names[0]);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Wren: Remove from Friends
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // asked
        MenusTest.key(KeyEvent.KEYCODE_A); // back: still asked
        MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // no: kept
        assertEquals(2, CharacterData.instance.count);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: off the server's list, which shows again
        PlayerDialog list = dialog;
        TitleTest.runGame(() -> CharacterData.instance.count == 1 && list.getFocused() != null && !(list.getFocused() instanceof Button2));
        assertEquals(1, list.childCount()); // the list shown anew, and no window left behind
        MenusTest.key(KeyEvent.KEYCODE_A);
        assertNull(dialog.host);
    }

    /** Block on another player's line in the chat log puts him on the game server's blacklist. */
    @Test
    public void aPlayerBlockedFromTheChatLogIsOnTheServersBlacklist() throws Exception {
        otherSays(1, "Rook", "Selling ore");
        MenusTest.enterWorld();
        say("No thanks");
        MenusTest.openMainMenu();
        ActionSource log = (ActionSource) MenusTest.openNext(4, BattleCommandMenu.class);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_UP); // from the player's own line up to Rook's
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Rook's line: its menu
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Block: "add to the blacklist?"
        TitleTest.frames(20);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes
        TitleTest.runGame(() -> StageData.instance.count == 1 && "Rook".equals(StageData.instance.labels[0]));
        TitleTest.runGame(() -> log.getFocused() == null && WorldScene.instance.rootPanel.getFocused() instanceof Button2);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the message closes: the log takes the keys again
        MenusTest.back();
        for (int i = 0; i < 4; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_LEFT);
        MainMenuScreen menu = (MainMenuScreen) MenusTest.openNext(0, MainMenuScreen.class);
        for (int i = 0; i < 8; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the blacklist, as the server keeps it
        MenuUi blacklist = (MenuUi) menu.getFocused();
        TitleTest.runGame(() -> blacklist.getTopChild() != null && blacklist.getTopChild().id == 30);
        ActionSource rows = (ActionSource) blacklist.getTopChild();
        assertEquals(Integer.valueOf(StageData.instance.ids[0]), rows.getChild(rows.childCount() - 1).tag); // Rook's row
        MenusTest.key(KeyEvent.KEYCODE_A);
        TitleTest.runGame(() -> blacklist.host == null);
        MenusTest.back();
    }

    /** A reported line reaches the game server's log in the field's next exchanges, with no map change, and leaves the game's log once taken. */
    @Test
    public void aReportedLineReachesTheServersLogWithoutAWarp() throws Exception {
        otherSays(1, "Wren", "Anyone for the woods?");
        MenusTest.enterWorld();
        say("Me");
        MenusTest.openMainMenu();
        MenusTest.openNext(4, BattleCommandMenu.class);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_UP); // from the player's own line up to Wren's
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // her line's menu
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        java.util.List<String> taken = stubs.GameServer.EVENTS;
        int before = taken.size();
        for (int i = 0; i < 3; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // Report, yes, yes
        TitleTest.runGame(() -> FieldTest.drawn("Report sent."));
        TitleTest.runGame(() -> taken.size() > before);
        TitleTest.frames(20);
        assertEquals(before + 1, taken.size()); // posted once: the game dropped what the server took
        assertTrue(taken.get(before).endsWith("Anyone for the woods?"));
    }
}
