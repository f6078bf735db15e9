package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.GameInput;
import unnamed.Screen;

/** Keys, back and the on-screen pad reach the game's screen (issue 3, job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class InputTest {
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
        AdManager.instance.quit();
    }
}
