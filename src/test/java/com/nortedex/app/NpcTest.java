package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Battle2;
import unnamed.ItemShopScreen;
import unnamed.LocalPlayer;
import unnamed.WorldScene;

/** The town's scripted npcs (issue 18): their traps run their scripts, which open windows and battles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class NpcTest {
    private final LocalPlayer player = LocalPlayer.localInstance;

    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    /**
     * From the origin (where the player, kept in the process the tests share, is put, out of any
     * battle) down the free lane at x 0 to the row of the npc whose trap lies at z, then east onto it.
     */
    static void walkToTheNpcAt(int z, BooleanSupplier until) throws Exception {
        LocalPlayer player = LocalPlayer.localInstance;
        player.position.set(0, 0, 0);
        player.parentNode = null;
        player.frozen = false;
        TitleTest.enterWorld();
        FieldTest.loaded("twn_001");
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_DOWN, () -> player.position.z > z - 0.3f, 20000);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_RIGHT, until, 5000);
    }

    @Test
    public void anNpcsTrapOpensItsWindow() throws Exception {
        // the item dealer's script (npc_item.bin) opens the item shop over the world
        walkToTheNpcAt(4, () -> WorldScene.instance.isOpen());
        assertTrue(WorldScene.instance.rootPanel.getFocused() instanceof ItemShopScreen);
    }

    @Test
    public void theSlimesTrapStartsABattle() throws Exception {
        // the slime's script (npc_slime.bin) starts a battle against the town's monster (map.csv)
        walkToTheNpcAt(14, () -> Battle2.main.isActive());
        assertEquals(101, Battle2.main.mobType);
        assertSame(Battle2.main, player.parentNode);
    }
}
