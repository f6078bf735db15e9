package com.nortedex.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.FrameInfo;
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
}
