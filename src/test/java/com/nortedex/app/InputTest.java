package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Component;
import unnamed.GameInput;
import unnamed.MainMenuScreen;
import unnamed.Screen;
import unnamed.StatsPanel;

/** Keys, back, the on-screen pad and a finger's taps reach the game's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class InputTest {
    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void keysBackAndPadReachTheScreen() throws Exception {
        AndroidNanaokActivity activity = BootTest.boot("tok-3").get();
        GameInput input = (GameInput) Screen.current().input;
        input.getKeypadState();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1 << 17, input.getKeypadState() & (1 << 17));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, input.getKeypadState() & (1 << 17));

        activity.onBackPressed();
        assertEquals(1 << 23, input.getKeypadState() & (1 << 23));

        // a touch on the pad's select key (the middle of the lower right part)
        input.keyPad.layout(0, 0, 800, 480);
        long t = SystemClock.uptimeMillis();
        input.keyPad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800 * 0.75f, 480 * 0.75f, 0));
        assertTrue((input.keyPad.getKeyState() & (1 << 20)) != 0);
        input.keyPad.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 800 * 0.75f, 480 * 0.75f, 0));
        assertEquals(0, input.keyPad.getKeyState());
    }

    /** Main menu, the character list, Weapon, S: the sword's stats panel; a tap on the game's view closes it. */
    @Test
    public void aTapOnTheGamesViewClosesTheStatsPanel() throws Exception {
        MenusTest.enterWorld();
        MenusTest.openMainMenu();
        Component list = MenusTest.openNext(0, MainMenuScreen.class);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN); // Weapon
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        TitleTest.frames(20);
        MenusTest.key(KeyEvent.KEYCODE_S);
        StatsPanel panel = (StatsPanel) ItemsTest.find(list, StatsPanel.class);
        assertTrue(panel.visible && !panel.closing);
        // a finger goes down and up on the window, in the upper half of the game's view (no key of the pad there)
        View view = ((GameInput) Screen.current().input).canvas;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            TitleTest.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 4f, 0));
        }
        TitleTest.frames(10);
        assertTrue(panel.closing || !panel.visible);
    }
}
