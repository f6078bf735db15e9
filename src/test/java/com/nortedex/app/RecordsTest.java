package com.nortedex.app;

import static com.nortedex.app.MenusTest.key;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.GameServer;
import unnamed.Button2;
import unnamed.Button3;
import unnamed.DetailListScreen;
import unnamed.LocalPlayer;
import unnamed.MainMenuScreen;
import unnamed.MissionSelectScreen;
import unnamed.Screen;
import unnamed.SelectList;
import unnamed.SelectionMenu;
import unnamed.WorldScene;

/** The records and the warp list, from the world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RecordsTest {

    private static long catalogueRequests() {
        return GameServer.REQUESTS.stream().filter(r -> r.contains("/catalog/list?id=")).count();
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void recordsListTheServersMissionsAndTakeOneOn() throws Exception {
        MainMenuScreen characters = PartyTest.characterList();
        for (int i = 0; i < 4; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Records
        DetailListScreen records = (DetailListScreen) characters.getFocused();
        TitleTest.runGame(() -> records.getFocused() instanceof SelectList); // loaded: the wait closes
        SelectList missions = (SelectList) records.getFocused();
        assertEquals("Herb run", ((Button3) missions.getItem(0)).toString());
        assertEquals("The old mine", ((Button3) missions.getItem(1)).toString());
        assertEquals(1, catalogueRequests());

        key(KeyEvent.KEYCODE_DPAD_CENTER); // take on the first mission: asked first
        Button2 ask = (Button2) missions.getFocused();
        assertArrayEquals(new String[] {"Take on Herb run?", "It starts at once."}, ask.getLines());
        key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: the records are fetched again
        TitleTest.runGame(() -> catalogueRequests() == 2 && records.getFocused() instanceof SelectList);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the game server lists it as taken: not asked again
        assertNull(missions.getFocused());
    }

    @Test
    public void warpListRefusesWhatTheRankForbidsAndWarps() throws Exception {
        // the warp keeper's script (npc_warp.bin) opens the town's warp list (no item given: coin mode)
        NpcTest.enterTheTown();
        LocalPlayer p = LocalPlayer.localInstance;
        // the lane onto row 16, past the height map's edge: the player keeps his height there
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_DOWN, () -> !(p.position.z < 16.1f));
        assertEquals(0f, p.position.y, 0.01f);
        NpcTest.walkToTheNpcAt(16, () -> WorldScene.instance.isOpen());
        MissionSelectScreen warps = (MissionSelectScreen) WorldScene.instance.rootPanel.getFocused();
        TitleTest.frames(20);
        assertEquals("Back", Screen.current().getSoftLabel(0));
        // the Old Mine needs rank 3: refused with its reason
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(warps.getFocused() instanceof Button2);
        assertArrayEquals(new String[] {"You cannot go there yet"}, ((Button2) warps.getFocused()).getLines());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // the Back Street: asked, yes, and the player arrives there, at its place in warp.csv
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        FieldTest.loaded("twn_002");
        assertEquals(4f, p.position.x, 0.5f);
        assertEquals(0f, p.position.z, 0.5f);
        MenusTest.openMainMenu(); // the world takes the keys
        assertTrue(MenusTest.open() instanceof SelectionMenu);
    }
}
