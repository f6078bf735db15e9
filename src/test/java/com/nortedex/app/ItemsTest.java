package com.nortedex.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.Entry;
import unnamed.EquipEntry;
import unnamed.FrameInfo;
import unnamed.GameSession;
import unnamed.InventoryScreen;
import unnamed.Game2;
import unnamed.Inventory;
import unnamed.ItemCalc;
import unnamed.ItemList;
import unnamed.ModeSelectScreen;
import unnamed.Requirement;
import unnamed.WorldScene;

/** Crafting in the workshop (issue 5 job 4): item/glow.csv's recipe for the sword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ItemsTest {
    /** The world's workshop menu: Glow, Weapon, the sword, its recipe, confirm, yes. */
    private static void craftTheSwordsGlow() throws InterruptedException {
        ModeSelectScreen menu = WorldScene.instance.createFlagWindow(false, true, true);
        MenusTest.frames(menu, 20);
        ShopTest.press(menu, FrameInfo.KEY_DOWN);
        for (int i = 0; i < 6; i++) ShopTest.press(menu, FrameInfo.KEY_SELECT);
    }

    private static void give(int id, int count) {
        Inventory.instance.items.add((Requirement) ItemCalc.instance.list.getById(id), count);
    }

    @Test
    public void workshopCombinesTheRecipesMaterialsIntoItsItem() throws Exception {
        ShopTest.world(1000);
        ItemList bag = Inventory.instance.items;
        give(20001, 5); // Iron Ore: the recipe takes 2
        give(20002, 1); // Oil: the recipe takes 1
        craftTheSwordsGlow();
        assertEquals(3, bag.countOf(20001));
        assertEquals(0, bag.countOf(20002));
        assertEquals(1, bag.countOf(40101)); // Bronze Sword Glow
        AdManager.instance.quit();
    }

    @Test
    public void aRecipeWhoseMaterialsAreShortIsRefused() throws Exception {
        ShopTest.world(1000);
        ItemList bag = Inventory.instance.items;
        int ore = bag.countOf(20001), oil = bag.countOf(20002), made = bag.countOf(40101);
        if (oil > 0) bag.removeById(20002, oil); // no oil
        give(20001, 2);
        craftTheSwordsGlow();
        assertEquals(ore + 2, bag.countOf(20001));
        assertEquals(made, bag.countOf(40101));
        AdManager.instance.quit();
    }

    /** The store the InventoryScreens share. */
    private static GameSession store;

    /**
     * The world's store window (InventoryScreen), the sword in the bag (Game2's inventory): the
     * store is opened from its menu, the bag's list is chosen, its weapons shown, the sword picked with its count
     * and handed on; returns the swords the bag held before.
     */
    private static int takeTheSwordOutOfTheStore(boolean stored) throws Exception {
        EquipEntry sword = ShopTest.world(1000);
        java.lang.reflect.Field f = InventoryScreen.class.getDeclaredField("playerData");
        f.setAccessible(true);
        store = (GameSession) f.get(null);
        store.inventory.clear();
        if (stored) { // a second sword, in the store
            Entry kept = new Entry();
            kept.item = sword.item;
            kept.itemId = 40001;
            kept.quantity = 1;
            store.inventory.addEntry(kept);
        }
        int before = Game2.instance.inventory.getCount(40001);
        InventoryScreen screen = WorldScene.instance.createBlankWindow();
        MenusTest.frames(screen, 20);
        int[] keys = {FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_RIGHT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT};
        for (int k : keys) ShopTest.press(screen, k);
        return before;
    }

    @Test
    public void inventoryScreenTakesAnItemOutOfTheStore() throws Exception {
        int before = takeTheSwordOutOfTheStore(true);
        assertEquals(before + 1, Game2.instance.inventory.getCount(40001));
        assertEquals(0, store.inventory.getCount(40001));
        AdManager.instance.quit();
    }

    @Test
    public void inventoryScreenRefusesWhatTheStoreDoesNotHold() throws Exception {
        int before = takeTheSwordOutOfTheStore(false);
        assertEquals(before, Game2.instance.inventory.getCount(40001));
        assertEquals(0, store.inventory.getCount(40001));
        AdManager.instance.quit();
    }
}
