package com.nortedex.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.EquipEntry;
import unnamed.FrameInfo;
import unnamed.Game2;
import unnamed.Inventory;
import unnamed.ItemCalc;
import unnamed.LocalPlayer;
import unnamed.MathUtil2;
import unnamed.ModeSelectScreen;
import unnamed.Requirement;
import unnamed.Settings;
import unnamed.ShopSession;
import unnamed.WorldScene;

/** The shops (issue 5 job 5, issue 6 job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ShopTest {
    /**
     * Goes from the title into the world (the field makes its UI, WorldScene), then stops the
     * frame loop so the test runs the windows' frames; the player (level 10) holds a sword (item
     * 40001) with a Power Chip (110001) set in its slots, in the bag and in the inventory.
     */
    static EquipEntry world(int gold) throws Exception {
        WorldScene before = WorldScene.instance;
        TitleTest.enterWorld();
        TitleTest.runGame(() -> WorldScene.instance != null && WorldScene.instance != before, 60000);
        TitleTest.frames(10);
        TitleTest.quit();
        AdManager.frameDelta = 50; // as the frame loop sets it (MenusTest.frame sets frameTime)
        EquipEntry sword = Inventory.instance.items.add((Requirement) ItemCalc.instance.list.getById(40001), 1);
        sword.slots = new int[] {110001};
        Game2.instance.inventory.addEntry(sword);
        LocalPlayer.localInstance.level = 10;
        Inventory.instance.gold = gold;
        return sword;
    }

    /** Presses a key in a frame, then lets the window run (the server's answers come meanwhile). */
    static void press(unnamed.Component w, int key) throws InterruptedException {
        MenusTest.frame(w, key);
        for (int i = 0; i < 20; i++) {
            MenusTest.frames(w, 1);
            Thread.sleep(20);
        }
    }

    /** The slot shop (the second entry of the world's menu): the sword's part is bought out of it. */
    static ModeSelectScreen buyTheChip() throws InterruptedException {
        ModeSelectScreen menu = WorldScene.instance.createYesNoWindow("", true, true, false);
        MenusTest.frames(menu, 20);
        press(menu, FrameInfo.KEY_DOWN);
        press(menu, FrameInfo.KEY_SELECT); // ShopScreen lists the player's weapons
        press(menu, FrameInfo.KEY_SELECT); // the sword: its slots' parts come from the server
        press(menu, FrameInfo.KEY_SELECT); // the chip: the price (levels 3 + 5) * 50 = 400
        press(menu, FrameInfo.KEY_SELECT); // yes
        return menu;
    }

    @Test
    public void slotShopTakesThePriceAndAddsTheItem() throws Exception {
        EquipEntry sword = world(1000);
        int chips = Inventory.instance.items.countOf(110001);
        MathUtil2.RANDOM.setSeed(1); // a taking-out that does not fail (one in three does)
        press(buyTheChip(), FrameInfo.KEY_SELECT); // confirmed
        assertEquals(600, Inventory.instance.gold);
        assertEquals(chips + 1, Inventory.instance.items.countOf(110001));
        assertEquals(0, sword.slots.length);
        AdManager.instance.quit();
    }

    @Test
    public void slotShopRefusesWhatTheMoneyDoesNotCover() throws Exception {
        EquipEntry sword = world(399);
        int chips = Inventory.instance.items.countOf(110001);
        press(buyTheChip(), FrameInfo.KEY_SELECT);
        assertEquals(399, Inventory.instance.gold);
        assertEquals(chips, Inventory.instance.items.countOf(110001));
        assertEquals(1, sword.slots.length);
        AdManager.instance.quit();
    }

    /** Runs the session's steps until the market's answer is read. */
    private static void answered(ShopSession shop) throws Exception {
        BootTest.runUntil(() -> {
            Settings.instance.pump();
            return shop.pending == null;
        }, 20000);
    }

    @Test
    public void marketBuysWithinTheMoneyOnly() throws Exception {
        TitleTest.bootToTitle();
        ShopSession shop = new ShopSession();
        shop.requestPage(0, 0, 0, 0);
        answered(shop);
        assertEquals(0, shop.errorCode);
        assertEquals(2, shop.entryCount);
        // the sword costs more than the 500 the market holds for the player: refused, nothing changes
        int before = Game2.instance.inventory.size();
        shop.buyItem(shop.itemIds[1], shop.itemLevels[1], shop.entries[1].id, shop.prices[1], shop.entries[1].level);
        answered(shop);
        assertEquals(200, shop.errorCode);
        assertEquals(before, Game2.instance.inventory.size());
        // the potions are bought: the price is taken and they come into the inventory
        shop.buyItem(shop.itemIds[0], shop.itemLevels[0], shop.entries[0].id, shop.prices[0], shop.entries[0].level);
        answered(shop);
        assertEquals(0, shop.errorCode);
        assertEquals(380, Game2.instance.inventory.gold);
        assertEquals(3, Game2.instance.inventory.getCount(10001));
        AdManager.instance.quit();
    }
}
