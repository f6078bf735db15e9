package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.Debug;
import unnamed.FieldScene;
import unnamed.Entry;
import unnamed.FrameInfo;
import unnamed.GameSession;
import unnamed.InventoryScreen;
import unnamed.ItemBagScreen;
import unnamed.Game2;
import unnamed.Inventory;
import unnamed.ItemCalc;
import unnamed.ItemList;
import unnamed.ItemShopScreen;
import unnamed.MessageTable;
import unnamed.RootMenu;
import unnamed.Settings;
import unnamed.ModeSelectScreen;
import unnamed.Requirement;
import unnamed.WorldScene;

/** Crafting in the workshop: item/glow.csv's recipe for the sword; the item screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ItemsTest {
    /** The Craftsman's workshop menu: Glow, Weapon, the sword, its recipe, confirm, yes. */
    private static ModeSelectScreen craftTheSwordsGlow() throws Exception {
        ModeSelectScreen menu = NpcTest.openedByTheNpcAt(10);
        MenusTest.frames(menu, 20);
        craftAGlow(menu, 0);
        return menu;
    }

    /** In the workshop menu: Glow, the kind that many rows down the list, its first piece, its recipe, confirm, yes. */
    static void craftAGlow(ModeSelectScreen menu, int kind) throws InterruptedException {
        ShopTest.press(menu, FrameInfo.KEY_DOWN);
        ShopTest.press(menu, FrameInfo.KEY_SELECT);
        for (int i = 0; i < kind; i++) ShopTest.press(menu, FrameInfo.KEY_DOWN);
        for (int i = 0; i < 5; i++) ShopTest.press(menu, FrameInfo.KEY_SELECT);
    }

    static void give(int id, int count) {
        Inventory.instance.items.add((Requirement) ItemCalc.instance.list.getById(id), count);
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void workshopCombinesTheRecipesMaterialsIntoItsItem() throws Exception {
        ShopTest.world();
        ItemList bag = Inventory.instance.items;
        give(20001, 5); // Iron Ore: the recipe takes 2
        give(20002, 1); // Oil: the recipe takes 1
        ModeSelectScreen menu = craftTheSwordsGlow();
        assertTrue(FieldTest.drawn("Iron Ore 5/2")); // the recipe's box showed what the bag held of each
        assertTrue(FieldTest.drawn("Oil 1/1"));
        assertTrue(FieldTest.drawn("G 50")); // and the price that is charged
        assertEquals("1", FieldTest.drawnAfter("Level")); // the question's Level row: the recipe's level
        assertEquals(3, bag.countOf(20001));
        assertEquals(0, bag.countOf(20002));
        assertEquals(1, bag.countOf(40101)); // Bronze Sword Glow
        assertEquals(950, Inventory.instance.gold); // the recipe's 50
        assertTrue(FieldTest.drawn("Oil 0/1")); // after the craft the box counts each material by its item: the oil's stack went
        AdManager.instance.resume(); // the game goes on until the craft is done: its message is hidden, the menu closes
        TitleTest.frames(20);
        AdManager.instance.suspend();
        TitleTest.frames(3);
        // Back leaves the list of pieces, the list of kinds and the menu
        for (int i = 0; i < 8 && WorldScene.instance.rootPanel.getFocused() == menu; i++) ShopTest.press(menu, FrameInfo.KEY_SOFT1);
        assertNotSame(menu, WorldScene.instance.rootPanel.getFocused());
    }

    @Test
    public void aRecipeWhoseMaterialsAreShortIsRefused() throws Exception {
        ShopTest.world();
        ItemList bag = Inventory.instance.items;
        int ore = bag.countOf(20001), oil = bag.countOf(20002), made = bag.countOf(40101);
        if (oil > 0) bag.removeById(20002, oil); // no oil
        give(20001, 2);
        craftTheSwordsGlow();
        assertEquals(ore + 2, bag.countOf(20001));
        assertEquals(made, bag.countOf(40101));
    }

    /** From the town's lane: the Item Dealer's shop, its Armor tab's row that many down bought, then back onto the lane. */
    static void buyArmor(int row) throws Exception {
        ItemShopScreen shop = NpcTest.openedByTheNpcAt(4);
        MenusTest.frames(shop, 20);
        ShopTest.press(shop, FrameInfo.KEY_RIGHT); // the Armor tab: the cap (40), the patch (20)
        for (int i = 0; i < row; i++) ShopTest.press(shop, FrameInfo.KEY_DOWN);
        buy(shop);
        ShopTest.press(shop, FrameInfo.KEY_SOFT1);
        AdManager.instance.resume();
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> unnamed.LocalPlayer.localInstance.position.x < 0.3f);
        AdManager.instance.suspend();
        TitleTest.frames(3);
    }

    /**
     * The Craftsman's Upgrade on the bought cap with the bought patch (a part, item.csv class T):
     * Upgrade, Armor, the cap: the part is listed; it, no extra part, yes: the preview panel gets
     * the cap's model from the game server, and the upgrade takes the patch and its price (20)
     * and raises the cap's level.
     */
    @Test
    public void theCraftsmansUpgradeTakesThePartAndRaisesThePiece() throws Exception {
        ShopTest.world();
        buyArmor(0);
        buyArmor(1);
        Inventory bag = Game2.instance.inventory;
        Entry cap = bag.findEntry(50001);
        int gold = bag.gold;
        assertEquals(1, bag.countOf(60002));
        ModeSelectScreen menu = NpcTest.openedByTheNpcAt(10);
        MenusTest.frames(menu, 20);
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // Upgrade
        ShopTest.press(menu, FrameInfo.KEY_DOWN); // Armor
        ShopTest.press(menu, FrameInfo.KEY_SELECT);
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // the cap: its parts, and the message over them
        assertTrue(FieldTest.drawn("Choose a part"));
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // the message closes
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // the patch
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // no extra part: 20
        unnamed.MathUtil2.RANDOM.setSeed(1); // an upgrade that does not fail (its chance is 95 in 100)
        ShopTest.press(menu, FrameInfo.KEY_SELECT); // yes
        unnamed.ItemModelPanel preview = (unnamed.ItemModelPanel) find(menu, unnamed.ItemModelPanel.class);
        java.lang.reflect.Field model = unnamed.ItemModelPanel.class.getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(model.get(preview) instanceof unnamed.NativeFigureSource); // the figure of the model that the game server gave
        assertFalse(FieldTest.drawn(unnamed.Strings.get(463) + "Leather Cap"));
        AdManager.instance.resume(); // the game goes on until the upgrade's effect has run and its message shows
        TitleTest.runGame(() -> FieldTest.drawn("The upgrade worked. The piece is stronger."));
        AdManager.instance.suspend();
        assertEquals(1, cap.level);
        assertEquals(0, bag.countOf(60002));
        assertEquals(gold - 20, bag.gold);
    }

    /** The store the InventoryScreens share. */
    private static GameSession store;

    /** The window's frames, with the session's steps (the store's exchange among them), until the exchange is answered. */
    private static void answered(InventoryScreen screen) throws Exception {
        BootTest.runUntil(() -> {
            Settings.instance.pump();
            MenusTest.frames(screen, 1);
            return !store.isBusy();
        });
        MenusTest.frames(screen, 20);
    }

    private static void keys(InventoryScreen screen, int... keys) throws InterruptedException {
        for (int k : keys) ShopTest.press(screen, k);
    }

    /**
     * The Storekeeper's store window (InventoryScreen): its menu's first row loads the store from
     * the game server; the sword goes from the bag's list into the store, which closing the store's
     * menu saves on the server: loaded again, the store holds it, and its Withdraw hands it back.
     */
    @Test
    public void theStoreKeepsWhatThePlayerPutsIn() throws Exception {
        ShopTest.world(); // the bag holds the sword alone
        Inventory bag = Game2.instance.inventory;
        InventoryScreen screen = NpcTest.openedByTheNpcAt(12); // the Storekeeper's
        java.lang.reflect.Field f = InventoryScreen.class.getDeclaredField("playerData");
        f.setAccessible(true);
        store = (GameSession) f.get(null);
        MenusTest.frames(screen, 20);
        keys(screen, FrameInfo.KEY_SELECT); // the store is loaded
        answered(screen);
        keys(screen, FrameInfo.KEY_SELECT, FrameInfo.KEY_RIGHT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT); // the bag's weapons: the sword, its count, stored
        assertEquals(0, bag.countOf(40001));
        assertEquals(1, store.inventory.countOf(40001));
        keys(screen, FrameInfo.KEY_SOFT1, FrameInfo.KEY_SOFT1); // the bag's list and the store's menu close: the store is saved
        answered(screen);
        store.inventory.clear(); // what the phone holds of the store is gone: it comes from the server
        keys(screen, FrameInfo.KEY_SELECT);
        answered(screen);
        assertEquals(1, store.inventory.countOf(40001));
        // the store's list: all of it, the sword held, its menu, Withdraw
        keys(screen, FrameInfo.KEY_DOWN, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT);
        assertEquals(1, bag.countOf(40001));
        assertEquals(0, store.inventory.countOf(40001));
    }

    /** Select on the shop's row, yes (left) on its question, confirmed. */
    private static void buy(ItemShopScreen shop) throws InterruptedException {
        for (int k : new int[] {FrameInfo.KEY_SELECT, FrameInfo.KEY_LEFT, FrameInfo.KEY_SELECT}) ShopTest.press(shop, k);
    }

    @Test
    public void itemShopSellsFromItsStockWithinTheMoney() throws Exception {
        ShopTest.world();
        Inventory bag = Game2.instance.inventory;
        int swords = bag.countOf(40001), gold = bag.gold;
        // the Item Dealer's shop window (mode 0) with his stock: the sword (100), the chip (50) and the cap
        ItemShopScreen shop = NpcTest.openedByTheNpcAt(4);
        MenusTest.frames(shop, 20);
        buy(shop);
        assertEquals(gold - 100, Game2.instance.getGold());
        assertEquals(swords + 1, bag.countOf(40001));
        // the chip costs more than 20: refused, its message over the list instead of the question
        // (left does nothing there, select closes it); the money is set short here (spending the
        // rest first is no test's business)
        bag.gold = 20;
        ShopTest.press(shop, FrameInfo.KEY_DOWN);
        buy(shop);
        assertTrue(FieldTest.drawn("Not enough money."));
        assertEquals(20, Game2.instance.getGold());
        assertEquals(0, bag.countOf(110002));
        ShopTest.press(shop, FrameInfo.KEY_SOFT1); // the list has the keys again: Back closes the shop
        assertFalse(shop.visible);
    }

    @Test
    public void itemShopsRightStepsToTheCapsTabAndKeepsEachCapApart() throws Exception {
        ShopTest.world();
        int gold = Game2.instance.getGold();
        ItemShopScreen shop = NpcTest.openedByTheNpcAt(4); // the Item Dealer's
        MenusTest.frames(shop, 20);
        ShopTest.press(shop, FrameInfo.KEY_RIGHT); // the Armor tab: the cap (40)
        buy(shop);
        buy(shop); // a second cap: caps do not stack (limit 1)
        assertEquals(gold - 80, Game2.instance.getGold());
        assertEquals(2, Game2.instance.inventory.getAll(new int[] {50001, 50001}).length);
    }

    private static long clock = 100000;

    /** One frame of the field's tasks (the game's loop is stopped) with the DoJa key pressed, then one without. */
    private static void fieldPress(int key) {
        for (int bits : new int[] {1 << key, 0}) {
            FrameInfo.instance.update(bits, clock += 50);
            FieldScene.current.tasks.update(AdManager.instance);
        }
    }

    @Test
    public void debugMenusSlotListEquipsTheChosenEntry() throws Exception {
        Entry sword = ShopTest.world();
        Debug.enabled = true; // the debug build: the field's debug menu opens on key 24
        try {
            RootMenu menu = (RootMenu) FieldScene.current.tasks.findFirst(RootMenu.class);
            for (int i = 0; i < 20 && !menu.isActive(); i++) fieldPress(24);
            for (int i = 0; i < 60 && !menu.menus[0].isSelected(MessageTable.get(571)); i++) fieldPress(FrameInfo.KEY_DOWN);
            fieldPress(FrameInfo.KEY_SELECT); // its equipment slots (ItemSlotMenu): the weapon's row
            fieldPress(FrameInfo.KEY_RIGHT); // the sword
            fieldPress(FrameInfo.KEY_SELECT);
            for (int i = 0; i < 10 && menu.isActive(); i++) fieldPress(23); // its boxes end: back to the field
        } finally {
            Debug.enabled = false;
        }
        assertSame(sword, Game2.instance.equipment.getEntry(0));
        // one of the worn sword's two parts is taken out in the slot shop: the full recalculation
        // after it takes the part left in (its slot goes into SkillTable.sources)
        sword.slots = new int[] {110001, 110002};
        unnamed.MathUtil2.RANDOM.setSeed(1); // a taking-out that does not fail
        ShopTest.press(ShopTest.buyTheChip(), FrameInfo.KEY_SELECT);
        assertEquals(1, sword.slots.length);
    }

    /** The debug menu's Party entry opens the party menu (members, request, response) over it. */
    @Test
    public void debugMenusPartyEntryOpensThePartyMenu() throws Exception {
        ShopTest.world();
        Debug.enabled = true;
        try {
            RootMenu menu = (RootMenu) FieldScene.current.tasks.findFirst(RootMenu.class);
            for (int i = 0; i < 20 && !menu.isActive(); i++) fieldPress(24);
            for (int i = 0; i < 60 && !menu.menus[0].isSelected(MessageTable.get(586)); i++) fieldPress(FrameInfo.KEY_DOWN);
            fieldPress(FrameInfo.KEY_SELECT);
            assertTrue(FieldTest.drawn("パーティ応答"));
            for (int i = 0; i < 10 && menu.isActive(); i++) fieldPress(23);
        } finally {
            Debug.enabled = false;
        }
    }

    /**
     * Main menu, the character list, Weapon: the new character's sword is chosen and worn; the
     * stats are worked out again: the character's own (its stats block's hp 120, attack 20 from
     * status_base.txt) with the sword's attack 8 (item.csv) added; chosen again it is taken off;
     * S shows its stats and stays until S is pressed again: the slash attack its script adds
     * (item/40001.bin, 5) is 0 now and 5 with the sword; three times over, and no closed panel
     * is left in the list.
     */
    @Test
    public void aBoughtSwordIsEquippedFromTheCharacterMenu() throws Exception {
        MenusTest.enterWorld();
        Game2.instance.equipment.setEntries(new Entry[Game2.instance.equipment.size()]); // nothing an earlier test left worn
        Entry sword = Game2.instance.inventory.findEntry(40001); // the sign-in's
        MenusTest.openMainMenu();
        unnamed.MainMenuScreen list = (unnamed.MainMenuScreen) MenusTest.openNext(0, unnamed.MainMenuScreen.class);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN); // Weapon
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(list.getFocused() instanceof unnamed.EquipSelectScreen);
        TitleTest.frames(20);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the sword
        assertSame(sword, Game2.instance.equipment.find(40001));
        assertEquals(120, unnamed.LocalPlayer.localInstance.maxHp);
        assertEquals(20 + 8, unnamed.LocalPlayer.localInstance.attack);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the worn sword again: taken off
        assertNull(Game2.instance.equipment.find(40001));
        unnamed.ActionSource weapons = null;
        for (int i = 0; i < 3; i++) {
            MenusTest.key(KeyEvent.KEYCODE_S); // its stats and what wearing it changes
            unnamed.StatsPanel panel = (unnamed.StatsPanel) find(list, unnamed.StatsPanel.class);
            weapons = panel.host;
            assertTrue(panel.visible && !panel.isSettled() && !panel.closing); // open on the screen
            assertEquals(0, shown(panel, "midStartLeft")[0]); // slash attack (rankLabels[0])
            assertEquals(5, shown(panel, "midEndLeft")[0]);
            MenusTest.key(KeyEvent.KEYCODE_S);
            assertTrue(panel.closing || !panel.visible);
            TitleTest.runGame(() -> !panel.visible);
        }
        TitleTest.frames(1); // the frame the last closed in ends
        assertNull(find(weapons, unnamed.StatsPanel.class)); // the closed panels are disposed of, not kept in the list
    }

    /** The row values the panel draws. */
    private static int[] shown(unnamed.StatsPanel panel, String row) throws Exception {
        java.lang.reflect.Field f = unnamed.StatsPanel.class.getDeclaredField(row);
        f.setAccessible(true);
        return (int[]) f.get(panel);
    }

    /** The window or the last added of the windows it holds that is of the class, or null. */
    static unnamed.Component find(unnamed.Component window, Class<?> kind) {
        unnamed.Component found = kind.isInstance(window) ? window : null;
        for (int i = 0; window instanceof unnamed.ActionSource && i < ((unnamed.ActionSource) window).childCount(); i++) {
            unnamed.Component held = find(((unnamed.ActionSource) window).getChild(i), kind);
            found = held != null ? held : found;
        }
        return found;
    }

    /** Main menu, Items, Inventory: Left once, past the first tab, to the last (TYPE_SIXTH), which lists the whole bag. */
    @Test
    public void inventorysAllTabListsTheWholeBag() throws Exception {
        MenusTest.enterWorld();
        Inventory bag = Game2.instance.inventory;
        bag.clear();
        bag.items.add(ItemCalc.instance.list.getById(20002), 1); // oil
        bag.items.add(ItemCalc.instance.list.getById(50002), 1); // a cape
        MenusTest.openMainMenu();
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT}) MenusTest.key(k);
        assertEquals(2, ((unnamed.SelectionMenu2) MenusTest.settled()).getItemCount());
    }

    /** Main menu, Items, Inventory: Use on a potion, the character chosen: hp up, one potion gone; Discard asks, then the stack goes. */
    @Test
    public void aPotionIsUsedOnTheCharacterAndDiscardingAsks() throws Exception {
        MenusTest.enterWorld();
        Inventory bag = Game2.instance.inventory; // the sign-in's potions
        int potions = bag.countOf(10001);
        unnamed.LocalPlayer me = unnamed.LocalPlayer.localInstance;
        me.setHp(80); // set here: nothing in the town lowers hp
        int hp = me.getHp();
        MenusTest.openMainMenu();
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k); // the inventory, the potion, Use, the character
        assertTrue(me.getHp() > hp);
        assertEquals(potions - 1, bag.countOf(10001));
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER})
            MenusTest.key(k); // the potion, Discard: asked first
        assertEquals(potions - 1, bag.countOf(10001));
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // yes
        assertEquals(0, bag.countOf(10001));
    }

    @Test
    public void postBoxHandsItsItemToTheBag() throws Exception {
        MenusTest.enterWorld();
        int potions = Game2.instance.inventory.countOf(10001);
        MenusTest.openMainMenu();
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k); // the items' list, the post box
        // its page comes from the game server (post.csv): three potions
        TitleTest.runGame(() -> MenusTest.open() instanceof ItemBagScreen && ((ItemBagScreen) MenusTest.open()).getItemCount() == 1);
        ItemBagScreen box = (ItemBagScreen) MenusTest.open();
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // taken out: into the bag, out of the box
        TitleTest.runGame(() -> box.getItemCount() == 0);
        assertEquals(potions + 3, Game2.instance.inventory.countOf(10001));
        assertTrue(Game2.instance.inventory.hasRoom()); // the bag's size stays: a new stack still goes in
    }
}
