package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.AuthSession;
import unnamed.FieldScene;
import unnamed.LocalPlayer;
import unnamed.Screen;

/** A new character made on the title's slot screen, its parts chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CharacterTest {
    /** Boots with "Hero" on the first slot and moves the title's slot screen's cursor onto the slot (the account is kept over a class's tests). */
    static void slot(int slot) throws Exception {
        TitleTest.character(0, "Hero");
        TitleTest.bootToTitle();
        for (int i = 0; i < 8 && !"Move".equals(Screen.current().getSoftLabel(0)); i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            TitleTest.frames(20);
        }
        for (int i = 0; i < slot; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    /** Opens the editor on the empty slot (1 or 2). */
    static void editor(int slot) throws Exception {
        slot(slot);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // make one here?
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: the editor opens on its name row
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void aNewCharacterSignsInWithTheIdTheServerGave() throws Exception {
        editor(1);
        ShopTest.type("Kestrel");
        MenusTest.key(KeyEvent.KEYCODE_S); // register?
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: "Registered."
        // the notice closes and the slot screen takes the keys: the slot's server list, the
        // first server, sign in
        for (int i = 0; i < 6 && !(AdManager.scene instanceof FieldScene); i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            TitleTest.frames(20);
        }
        assertTrue(AdManager.scene instanceof FieldScene);
        assertEquals("Kestrel", LocalPlayer.localInstance.name);
        int id = AuthSession.fetchCharacters()[1].maxHealth;
        assertTrue(id > 0 && id != AuthSession.fetchCharacters()[0].maxHealth);
        assertEquals(id, unnamed.Config.instance.userId);
    }

    @Test
    public void aLongNameIsCutAndTheEditorGoesOn() throws Exception {
        editor(2);
        ShopTest.type("Wilhelminakay");
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the notice "cut to 10 letters" closes
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN); // the body row
        MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT); // from the second body to the third
        MenusTest.key(KeyEvent.KEYCODE_S); // register?
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes
        LocalPlayer made = AuthSession.fetchCharacters()[2];
        assertEquals("Wilhelmina", made.name);
        assertEquals(2, made.hairStyle); // the third body's id
    }
}
