package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.ChatManager;
import unnamed.TextLineBuffer;

/** Chat lines in the world: the log takes them by channel, the ticker scrolls its lines (issue 4, job 4). */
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

        // "2;" makes the ticker line pass twice; the line then ends and the ticker is free
        chat.messageQueue.addElement("2;news");
        assertTrue(chat.paintLog(0, AdManager.instance.graphics));
        int frames = 0;
        while (chat.paintLog(0, AdManager.instance.graphics)) frames++;
        assertTrue(frames > 0);
        assertFalse(chat.paintLog(0, AdManager.instance.graphics));
        MenusTest.stop();
    }

}
