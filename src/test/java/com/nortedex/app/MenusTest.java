package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ActionListener;
import unnamed.AnimatedWidget;
import unnamed.BattleCommandMenu;
import unnamed.Button2;
import unnamed.MiniMap;
import unnamed.SelectionMenu2;
import unnamed.ShopScreen2;
import unnamed.AdManager;
import unnamed.MainMenuScreen;
import unnamed.SelectionMenu;
import unnamed.WorldScene;
import unnamed.Component;
import unnamed.FrameInfo;
import unnamed.OptionsMenu;
import unnamed.ScrollBarRenderer;
import unnamed.SelectList;
import unnamed.UiImageTable;
import unnamed.UiSettings;

/** The game's menus and the shared widgets, from the world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MenusTest {
    private static long clock = 1000;

    /** Boots the game as BootTest does, then stops its frame loop so the test runs the frames. */
    static void boot() throws Exception {
        BootTest.boot("tok-1");
        TitleTest.quit();
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    /** One frame with these DoJa keys held, run through the widget. */
    static void frame(Component w, int... keys) {
        int bits = 0;
        for (int k : keys) bits |= 1 << k;
        AdManager.frameTime = unnamed.Game.frameStep = 50; // as the frame loop sets them
        FrameInfo.instance.update(bits, clock += 50);
        w.tick();
        w.draw(AdManager.instance.graphics);
    }

    /** A key pressed for one frame and let go in the next. */
    static void press(Component w, int key) {
        frame(w, key);
        frame(w);
    }

    static void frames(Component w, int n) {
        for (int i = 0; i < n; i++) frame(w);
    }

    /** The world, entered from the title as the player does, ready for the player's keys. */
    static void enterWorld() throws Exception {
        WorldScene.instance = null;
        NpcTest.enterTheTown();
        TitleTest.runGame(() -> WorldScene.instance != null && AdManager.instance.sceneReady);
        TitleTest.frames(20);
    }

    /** The player presses the key and lets it go, then the game runs on a few frames. */
    static void key(int code) throws Exception {
        // down and up at once: the game takes the press with its next frame (GameInput's latch) and
        // the release with the one after, so a slow machine's long frames never repeat it
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        TitleTest.frames(10);
    }

    /** Select in the world opens the main menu's icons (tried again until the field takes keys). */
    static void openMainMenu() throws Exception {
        for (int i = 0; i < 5 && !(open() instanceof SelectionMenu); i++) key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The window open in the world's main menu, or its icon menu. */
    static Component open() {
        return WorldScene.instance.commandBar.getFocused();
    }

    /** The icon that many steps right of the cursor opens its window, which takes the keys. */
    static Component openNext(int steps, Class<?> window) throws Exception {
        settled();
        for (int i = 0; i < steps; i++) key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        Component opened = settled();
        assertTrue(opened + " is no " + window.getSimpleName(), window.isInstance(opened));
        return opened;
    }

    static void back() throws Exception {
        key(KeyEvent.KEYCODE_A);
        assertTrue(settled() instanceof SelectionMenu);
    }

    /** The open window once it has slid into place and takes keys. */
    static Component settled() throws Exception {
        TitleTest.runGame(() -> !(open() instanceof AnimatedWidget) || ((AnimatedWidget) open()).getPhase() == 0);
        return open();
    }

    @Test
    public void mainMenusOpenFromTheWorldAndCloseBack() throws Exception {
        enterWorld();
        openMainMenu(); // the main menu's icons
        assertTrue(open() instanceof SelectionMenu);
        openNext(0, MainMenuScreen.class); // the character list
        back();
        openNext(1, ShopScreen2.class); // the skills
        back();
        Component lists = openNext(1, SelectList.class); // the item lists
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the first: the inventory
        assertTrue(settled() instanceof SelectionMenu2);
        key(KeyEvent.KEYCODE_A); // back to the lists, and back to the icons
        assertTrue(settled() == lists);
        back();
        assertNull(lists.host);
        openNext(1, OptionsMenu.class);
        back();
        openNext(1, BattleCommandMenu.class); // the chat log
        back();
        openNext(1, Button2.class); // save now? (asks first)
        back();
        openNext(1, MiniMap.class); // the whole map
        back();
        key(KeyEvent.KEYCODE_A); // the menu closes: the world takes the keys again
        assertNull(WorldScene.instance.rootPanel.getFocused());
    }

    /** Character → Growth → Strong: its message, showChoice, closes on Select; the world takes the keys again. */
    @Test
    public void growthsMessageClosesAndTheWorldTakesTheKeys() throws Exception {
        PartyTest.characterList();
        for (int i = 0; i < 9; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Growth: Balanced, Strong
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Strong
        TitleTest.runGame(() -> FieldTest.drawn("Growth set to strong"));
        assertEquals(2, unnamed.LocalPlayer.localInstance.targetId);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the message closes: the list has the keys
        back();
        key(KeyEvent.KEYCODE_A); // the main menu closes
        assertNull(WorldScene.instance.rootPanel.getFocused());
        float z = unnamed.LocalPlayer.localInstance.position.z;
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_DOWN, () -> unnamed.LocalPlayer.localInstance.position.z > z + 1);
        openMainMenu();
        assertTrue(open() instanceof SelectionMenu);
        key(KeyEvent.KEYCODE_A);
        assertNull(WorldScene.instance.rootPanel.getFocused());
    }

    @Test
    public void optionsAreKeptAfterARestart() throws Exception {
        enterWorld();
        UiSettings settings = UiSettings.instance;
        boolean grid = settings.gridEnabled;
        openMainMenu();
        for (int i = 0; i < 3; i++) key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the options
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the grid list
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // its on/off row
        assertEquals(!grid, settings.gridEnabled);
        TitleTest.quit();

        settings.gridEnabled = grid; // a new process starts from the defaults
        TitleTest.bootToTitle();
        assertEquals(!grid, settings.gridEnabled);
    }

    /** The title's options list, made as TitleMenu makes it; the test runs its frames and keys. */
    @Test
    public void listsTakeTheirKeysAndReportTheirChoice() throws Exception {
        boot();
        UiImageTable.loadImageGroup(5);
        OptionsMenu options = new OptionsMenu(AdManager.instance, null, null, new ScrollBarRenderer(), 1);
        StringBuilder heard = new StringBuilder();
        options.addListener(new ActionListener() {
            @Override
            public void onChildEvent(Component source, int type, int arg) {
                heard.append(type).append(':').append(arg).append(' ');
            }
        });
        options.activate();
        frames(options, 20);
        int last = options.getItemCount() - 1;
        press(options, FrameInfo.KEY_UP); // wraps to the last entry
        press(options, FrameInfo.KEY_DOWN); // and back to the first
        press(options, FrameInfo.KEY_DOWN);
        press(options, FrameInfo.KEY_SELECT); // the layout list opens over the options
        frames(options, 20);
        Component layout = options.getFocused();
        assertTrue(layout instanceof SelectList);
        press(options, FrameInfo.KEY_SOFT1); // back closes it
        frames(options, 20);
        assertNull(options.getFocused());
        press(options, FrameInfo.KEY_SOFT1); // back on the options closes them
        frames(options, 20);
        // opened (6, 11, 14), the cursor moves (2), the choice (1), back (8, 4) and closed (5)
        assertEquals("6:0 11:0 14:0 2:" + last + " 2:0 2:1 1:1 8:0 4:0 5:0 ", heard.toString());
    }
}
