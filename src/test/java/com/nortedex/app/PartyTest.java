package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ActionSource;
import unnamed.AdManager;
import unnamed.BattleStats;
import unnamed.FrameInfo;
import unnamed.MainMenuScreen;
import unnamed.PartyManager;
import unnamed.PartyMenuScreen;
import unnamed.PartySetupScreen;
import unnamed.ScrollBarRenderer;
import unnamed.SpriteWidget;
import unnamed.UiImageTable;

/** The party and character screens (issue 6, jobs 5 and 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PartyTest {
    /** The main menu's status list, made as the main menu makes it for its first icon. */
    static MainMenuScreen statusMenu() {
        UiImageTable.loadImageGroup(5);
        MainMenuScreen menu = new MainMenuScreen(AdManager.instance, new ScrollBarRenderer(),
                new SpriteWidget(UiImageTable.getImageGroup(5)[0], 0, 0, 21, 21, 0, 0, 21, 21, 168, 21, true));
        menu.activate();
        MenusTest.frames(menu, 20);
        return menu;
    }

    @Test
    public void partySetupStartsAtOnceWhenInAParty() throws Exception {
        MenusTest.boot();
        MainMenuScreen menu = statusMenu();
        for (int i = 0; i < 5; i++) MenusTest.press(menu, FrameInfo.KEY_DOWN);
        MenusTest.press(menu, FrameInfo.KEY_SELECT); // Party
        MenusTest.frames(menu, 20);
        PartyMenuScreen party = (PartyMenuScreen) menu.getFocused();

        // without members, the options and leave entries cannot be chosen
        MenusTest.press(menu, FrameInfo.KEY_DOWN);
        MenusTest.press(menu, FrameInfo.KEY_SELECT);
        assertNull(party.getFocused());

        PartyManager.instance.inParty = true;
        MenusTest.press(menu, FrameInfo.KEY_UP);
        MenusTest.press(menu, FrameInfo.KEY_SELECT); // Make a party
        MenusTest.frames(menu, 20);
        PartySetupScreen setup = (PartySetupScreen) party.getFocused();
        for (int i = 0; i < 4; i++) MenusTest.press(menu, FrameInfo.KEY_DOWN);
        MenusTest.press(menu, FrameInfo.KEY_RIGHT); // the first flag on
        MenusTest.press(menu, FrameInfo.KEY_SELECT); // the summary to confirm
        MenusTest.frames(menu, 20);
        assertTrue(setup.getFocused() instanceof unnamed.Button2);
        MenusTest.press(menu, FrameInfo.KEY_SELECT); // yes
        MenusTest.frames(menu, 5);

        assertEquals(1, setup.started);
        BattleStats info = BattleStats.instance;
        assertTrue(info.active);
        assertEquals(2, info.kind);
        assertEquals(1, info.timestamp); // the flags, bit 0
    }
}
