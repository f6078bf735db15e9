package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import unnamed.ActionSource;
import unnamed.AdManager;
import unnamed.BattleCommandMenu;
import unnamed.CommunicationMenu;
import unnamed.FrameInfo;
import unnamed.ChatManager;
import unnamed.TextLineBuffer;
import unnamed.UiSettings;
import unnamed.WorldScene;

/** Chat lines in the world: the log takes them by channel, banners, the ticker, the log's line menu (issue 4, job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChatTest {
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
        MenusTest.stop();
    }

    /** A typed line goes to the game server, which hands the map's lines back into the log. */
    @Test
    public void aTypedLineGoesToTheServerAndBackIntoTheLog() throws Exception {
        MenusTest.enterWorld();
        TextLineBuffer log = ChatManager.instance.messageFormat;
        int lines = log.getLineCount();
        // the world's notices close by themselves before the field takes its keys again
        TitleTest.runGame(() -> !WorldScene.instance.isOpen() && AdManager.instance.eventQueue.activeCount() == 0);
        // key 22 opens the chat's text box once let go (the box is left open for the player)
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        TitleTest.runGame(() -> FrameInfo.instance.isKeyDown(FrameInfo.KEY_SOFT2));
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S));
        ShopTest.enter(ShopTest.textBox(), "Anyone at the inn tonight?");
        TitleTest.runGame(() -> log.getLineCount() > lines);
        assertEquals("Hero", log.getText(lines));
        assertTrue(log.getSuffix(lines).startsWith("Anyone at the inn"));
        MenusTest.stop();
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
            MenusTest.stop();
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
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // amy's line: her menu over the log
        assertTrue(log.getFocused() instanceof CommunicationMenu);
        MenusTest.key(KeyEvent.KEYCODE_A); // back closes her menu, the log stays
        assertNull(log.getFocused());
        assertTrue(MenusTest.open() == log);
        MenusTest.back(); // and the log
        MenusTest.stop();
    }
}
