package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.Entry;
import unnamed.FrameInfo;
import unnamed.Game2;
import unnamed.Inventory;
import unnamed.ItemCalc;
import unnamed.LocalPlayer;
import unnamed.MathUtil2;
import unnamed.ModeSelectScreen;
import unnamed.Requirement;
import unnamed.Settings;
import unnamed.TradeScreen;
import unnamed.UiImageTable;
import unnamed.ShopSession;
import unnamed.WorldScene;

/** The shops and trade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ShopTest {
    /**
     * Goes from the title into the world (the field makes its UI, WorldScene), then the game
     * stands still (as while the activity is paused) so the test runs the windows' frames; the
     * bag and gold are the new character's from the sign-in (1000 gold, a sword (item 40001),
     * three potions). The sword gets a Power Chip (110001) set in its slots here: the sign-in's
     * bag carries no parts.
     */
    static Entry world() throws Exception {
        WorldScene before = WorldScene.instance;
        NpcTest.enterTheTown();
        TitleTest.runGame(() -> WorldScene.instance != null && WorldScene.instance != before);
        TitleTest.frames(10);
        AdManager.instance.suspend();
        TitleTest.frames(3); // the frame under way ends
        AdManager.frameDelta = 50; // as the frame loop sets it (MenusTest.frame sets frameTime)
        Entry sword = Inventory.instance.findEntry(40001);
        sword.slots = new int[] {110001};
        return sword;
    }

    /**
     * Presses a key in a frame, then lets the window run until the requests that the game sent
     * meanwhile are answered (none of its threads but its frame loop still runs), and a few frames more.
     */
    static void press(unnamed.Component w, int key) throws InterruptedException {
        MenusTest.frame(w, key);
        BootTest.runUntil(() -> {
            MenusTest.frames(w, 1);
            return Thread.getAllStackTraces().entrySet().stream().noneMatch(ShopTest::isARequest);
        });
        MenusTest.frames(w, 20);
    }

    /** A running thread of the game's own (its frame loop aside), in its code or just started (no frames yet). */
    private static boolean isARequest(java.util.Map.Entry<Thread, StackTraceElement[]> t) {
        Thread thread = t.getKey();
        return thread != Thread.currentThread() && !thread.getName().equals("game") && thread.getState() == Thread.State.RUNNABLE
                && thread.getThreadGroup() == Thread.currentThread().getThreadGroup()
                && (t.getValue().length == 0 || java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("unnamed.")));
    }

    /** The slot shop (the Smith's, its second entry): the sword's part is bought out of it. */
    static ModeSelectScreen buyTheChip() throws Exception {
        ModeSelectScreen menu = NpcTest.openedByTheNpcAt(8);
        MenusTest.frames(menu, 20);
        press(menu, FrameInfo.KEY_DOWN);
        press(menu, FrameInfo.KEY_SELECT); // ShopScreen lists the player's weapons
        press(menu, FrameInfo.KEY_SELECT); // the sword: its slots' parts come from the server
        press(menu, FrameInfo.KEY_SELECT); // the chip: the price (levels 3 + 5) * 50 = 400
        press(menu, FrameInfo.KEY_SELECT); // yes
        return menu;
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void slotShopTakesThePriceAndAddsTheItem() throws Exception {
        Entry sword = world(); // its potions: not pieces, not listed
        int chips = Inventory.instance.items.countOf(110001);
        MathUtil2.RANDOM.setSeed(1); // a taking-out that does not fail (one in three does)
        press(buyTheChip(), FrameInfo.KEY_SELECT); // confirmed
        assertTrue(FieldTest.drawn("Take out Power Chip?")); // the question named the part
        assertEquals(600, Inventory.instance.gold);
        assertEquals(chips + 1, Inventory.instance.items.countOf(110001));
        assertEquals(0, sword.slots.length);
    }

    @Test
    public void slotShopRefusesWhatTheMoneyDoesNotCover() throws Exception {
        Entry sword = world();
        Inventory.instance.gold = 399; // a refusal: the money is set short here (spending 601 first is no test's business)
        int chips = Inventory.instance.items.countOf(110001);
        press(buyTheChip(), FrameInfo.KEY_SELECT);
        assertEquals(399, Inventory.instance.gold);
        assertEquals(chips, Inventory.instance.items.countOf(110001));
        assertEquals(1, sword.slots.length);
    }

    /**
     * The Trader's trade screen over the world (his trap's script opens it with the potion)
     * sells the listed items: the keys choose each row's amount, refused past the bag's room and
     * the money, and the confirmed rows are bought at once.
     */
    @Test
    public void tradeScreenBuysTheChosenAmountsWithinTheMoney() throws Exception {
        world();
        Game2.instance.inventory.gold = 15; // a refusal past the money: set short here (spending 985 first is no test's business)
        Inventory bag = Game2.instance.inventory;
        bag.remove(bag.findEntry(10001)); // no stack of potions that more could go on
        int capacity = bag.capacity;
        TradeScreen shop = NpcTest.openedByTheNpcAt(6); // the Trader's
        MenusTest.frames(shop, 20);
        bag.capacity = bag.size(); // a full bag takes no potion: refused
        press(shop, FrameInfo.KEY_DOWN);
        press(shop, FrameInfo.KEY_SELECT); // its notice closes
        press(shop, FrameInfo.KEY_SELECT); // the opening hint closes
        bag.capacity = capacity;
        press(shop, FrameInfo.KEY_DOWN); // one potion: 10 of the 15
        press(shop, FrameInfo.KEY_SELECT); // the list of what is bought
        press(shop, FrameInfo.KEY_SELECT); // yes
        assertEquals(5, Game2.instance.getGold());
        assertEquals(1, bag.countOf(10001));
        // another potion costs more than the 5 left: refused, nothing is bought
        press(shop, FrameInfo.KEY_DOWN);
        for (int i = 0; i < 3; i++) press(shop, FrameInfo.KEY_SELECT);
        assertEquals(5, Game2.instance.getGold());
        assertEquals(1, bag.countOf(10001));
        press(WorldScene.instance.rootPanel, FrameInfo.KEY_SOFT1); // Back: the trade screen closes in the world's panel
        assertFalse(shop.visible);
        assertNull(UiImageTable.imageGroups[12]); // what it drew with, released once it was drawn
    }

    /** Runs the session's steps until the market's answer is read. */
    private static void answered(ShopSession shop) throws Exception {
        BootTest.runUntil(() -> {
            Settings.instance.pump();
            return shop.pending == null;
        });
    }

    @Test
    public void marketBuysWithinTheMoneyOnly() throws Exception {
        TitleTest.bootToTitle();
        ShopSession shop = new ShopSession();
        shop.requestPage(0, 0, 0, 0);
        answered(shop);
        assertEquals(0, shop.errorCode);
        assertEquals(2, shop.entryCount);
        // the sword costs more than the player's 500: refused, nothing changes
        Game2.instance.inventory.gold = 500;
        int before = Game2.instance.inventory.size();
        shop.buyItem(shop.itemIds[1], shop.itemLevels[1], shop.entries[1].uid, shop.prices[1], shop.entries[1].level);
        answered(shop);
        assertEquals(200, shop.errorCode);
        assertEquals(before, Game2.instance.inventory.size());
        // the potions are bought: the price is taken and they come into the inventory
        shop.buyItem(shop.itemIds[0], shop.itemLevels[0], shop.entries[0].uid, shop.prices[0], shop.entries[0].level);
        answered(shop);
        assertEquals(0, shop.errorCode);
        assertEquals(380, Game2.instance.inventory.gold);
        assertEquals(3, Game2.instance.inventory.countOf(10001));
        // with 2000 in hand the sword (900) is bought
        Game2.instance.inventory.gold = 2000;
        shop.requestPage(0, 0, 0, 0);
        answered(shop);
        shop.buyItem(shop.itemIds[0], shop.itemLevels[0], shop.entries[0].uid, shop.prices[0], shop.entries[0].level);
        answered(shop);
        assertEquals(0, shop.errorCode);
        assertEquals(1100, Game2.instance.inventory.gold);
        assertEquals(1, Game2.instance.inventory.countOf(40001));
    }

    /** The player confirms the row that asks for a text, types it into the text box and presses OK. */
    static void type(String text) throws InterruptedException {
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AlertDialog box = textBox();
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        enter(box, text);
    }

    /** The game's text box, once it shows. */
    static AlertDialog textBox() throws InterruptedException {
        AlertDialog box = null;
        for (long end = System.currentTimeMillis() + BootTest.HANG; box == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                box = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        return box;
    }

    /** The player types the text into the text box and presses OK. */
    static void enter(AlertDialog box, String text) throws InterruptedException {
        ((EditText) shadowOf(box).getView()).setText(text);
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TitleTest.frames(10);
    }
}
