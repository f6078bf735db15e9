package com.nortedex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.Battle;
import unnamed.FrameInfo;
import unnamed.Inventory;
import unnamed.ModeSelectScreen;
import unnamed.WorldScene;
import unnamed.AuthSession;
import unnamed.CursorHandler;
import unnamed.LocalPlayer;
import unnamed.ResourceManager;
import unnamed.TitleScene;

/** A character's equipment kept in the account's store comes back on the title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SaveTest {
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    /** The title's newest character (slot order: the last slot shown is first in its tasks). */
    static LocalPlayer shown(TitleScene title) {
        return (LocalPlayer) title.tasks.findFirst(LocalPlayer.class);
    }

    /** Boots to the title and waits until its equipment exchange has dressed the character. */
    static LocalPlayer dressed() throws Exception {
        TitleScene title = TitleTest.bootToTitle();
        CursorHandler cursor = (CursorHandler) title.tasks.findFirst(CursorHandler.class);
        TitleTest.runGame(() -> cursor.step == 1 && cursor.isReady());
        return shown(title);
    }

    @Test
    public void keptEquipmentComesBackAfterARestart() throws Exception {
        TitleTest.character(2, "Keeper");
        // the cap (50001) is worn, the cape (50002) is an extra piece; 777 is no piece at all
        AuthSession.keepEquipment(2, new int[] {50001, 777}, new int[] {50002}, new long[] {ResourceManager.DEFAULT_BODY});
        for (int boot = 0; boot < 2; boot++) {
            LocalPlayer c = dressed();
            assertEquals("Keeper", c.name);
            // the models were asked of the game server (block 6), which ships none for the cap or
            // the cape (stubs/gameserver/equip): the pieces and the kept codes are used up, the character wears
            // the look built from them (the pieces give no look codes of their own)
            assertNull(c.equipSlots);
            assertNull(c.timeStamps);
            assertArrayEquals(new long[] {ResourceManager.DEFAULT_HAND, ResourceManager.DEFAULT_FACE,
                    ResourceManager.DEFAULT_BODY}, c.equipParams);
            assertEquals(3, c.tileData.length);
            TitleTest.quit(); // and the game starts again
        }
    }

    /**
     * The Craftsman's Glow on the bought cap (glow_armor.csv: Armor Glow for 3 Iron Ore and 50):
     * its confirm's preview gets the Armor Glow's model from the game server and the glow is made;
     * Back closes the workshop, which saves the game, and the world takes the keys; the next
     * sign-in's bag holds the Armor Glow.
     */
    @Test
    public void aGlowMadeInTheWorkshopIsKeptOverARestart() throws Exception {
        ShopTest.world();
        ItemsTest.buyArmor(0);
        ItemsTest.give(20001, 3); // Iron Ore
        ModeSelectScreen menu = NpcTest.openedByTheNpcAt(10);
        MenusTest.frames(menu, 20);
        ItemsTest.craftAGlow(menu, 1); // Glow, Armor, the cap, the Armor Glow, confirm, yes
        unnamed.ItemModelPanel preview = (unnamed.ItemModelPanel) ItemsTest.find(menu, unnamed.WorkshopMenu.class);
        java.lang.reflect.Field model = unnamed.ItemModelPanel.class.getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(model.get(preview) instanceof unnamed.NativeFigureSource); // the figure of the model that the game server gave
        assertTrue(stubs.GameServer.REQUESTS.stream().anyMatch(r -> r.endsWith("/model/50101")));
        assertEquals(1, Inventory.instance.countOf(50101));
        AdManager.instance.resume(); // the game goes on until the craft is done: its message is hidden, the glow's window closes
        TitleTest.frames(20);
        AdManager.instance.suspend();
        TitleTest.frames(3);
        for (int i = 0; i < 8 && WorldScene.instance.rootPanel.getFocused() == menu; i++) ShopTest.press(menu, FrameInfo.KEY_SOFT1);
        assertNotSame(menu, WorldScene.instance.rootPanel.getFocused());
        TitleTest.quit();
        TitleTest.enterWorld(); // the game starts again and signs in
        assertEquals(1, Inventory.instance.countOf(50101));
    }

    /**
     * The main menu's save keeps the character's state on the game server: the next sign-in reads
     * it back, and the battle's energy gauge that a fight filled, from which the next fight counts on.
     */
    @Test
    public void theMenusSaveKeepsTheCharacterForTheNextSignIn() throws Exception {
        LocalPlayer me = LocalPlayer.localInstance; // the process keeps it over the restart
        MenusTest.enterWorld();
        NpcTest.fightTheSlime(); // a hit gains 1
        int gauge = Battle.energy;
        assertTrue(gauge > 0);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> me.position.x < 0.5f); // off the trap, back on the lane
        MenusTest.openMainMenu();
        me.sp = 12; // spent out in the world (with a window open, none comes back)
        me.job = 2; // and a level and exp won in battles
        me.experience = 30;
        for (int i = 0; i < 5; i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // "Save the game now?"
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes
        TitleTest.frames(20);
        TitleTest.quit();
        me.job = me.experience = Battle.energy = Battle.rash = 0; // the sign-in sets them again
        TitleTest.enterWorld(); // the game starts again and signs in
        // the new character's stats block has 40, level 1 and exp 0; in the world a point of sp
        // comes back every 16 s of the game's time
        assertTrue(me.sp + " sp", me.sp >= 12 && me.sp < 15);
        assertEquals(2, me.getJob());
        assertEquals(30, me.getMp());
        assertEquals(gauge, Battle.energy);
        NpcTest.fightTheSlime();
        assertEquals(2 * gauge, Battle.energy);
    }
}
