package com.nortedex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Actor2;
import unnamed.AdManager;
import unnamed.Battle2;
import unnamed.BattleScreen;
import unnamed.CommandMenuScreen;
import unnamed.Component;
import unnamed.FieldScene;
import unnamed.FrameInfo;
import unnamed.Inventory;
import unnamed.ItemShopScreen;
import unnamed.LocalPlayer;
import unnamed.MainMenuScreen;
import unnamed.ModeSelectScreen;
import unnamed.SelectionMenu;
import unnamed.WorldScene;

/** The town's scripted npcs: their traps run their scripts, which open windows and battles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class NpcTest {
    private final LocalPlayer player = LocalPlayer.localInstance;

    /** The world entered from the title, the player (kept in the process the tests share) at the origin, out of any battle. */
    static void enterTheTown() throws Exception {
        enterTheTown(0);
    }

    /** As enterTheTown, signed in with the account's character on the slot (0 Hero; another made before, TitleTest.character). */
    static void enterTheTown(int slot) throws Exception {
        LocalPlayer player = LocalPlayer.localInstance;
        player.position.set(0, 0, 0);
        player.parentNode = null;
        player.frozen = false;
        player.buffs.set(0, 0, 0); // where a battle that the last game left unfinished met him (Battle.addMember adds to it)
        if (slot == 0) TitleTest.enterWorld();
        else {
            CharacterTest.slot(slot);
            for (int i = 0; i < 6 && !(AdManager.scene instanceof FieldScene); i++) {
                MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // the slot's server list, the first server, sign in
                TitleTest.frames(20);
            }
        }
        FieldTest.loaded("twn_001");
    }

    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    /** Along the free lane at x 0 to the row of the npc whose trap lies at z, then east onto it. */
    static void walkToTheNpcAt(int z, BooleanSupplier until) throws Exception {
        LocalPlayer player = LocalPlayer.localInstance;
        // a long frame on a busy machine may carry the player past the row: he walks back onto it
        while (Math.abs(player.position.z - z) > 0.3f) {
            if (player.position.z > z) FieldTest.walk(KeyEvent.KEYCODE_DPAD_UP, () -> player.position.z < z + 0.3f);
            else FieldTest.walk(KeyEvent.KEYCODE_DPAD_DOWN, () -> player.position.z > z - 0.3f);
        }
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_RIGHT, until);
    }

    /**
     * The window that the npc whose trap lies at z opens over the world as the player walks onto
     * it (the game, standing still, goes on for the walk); then the game stands still again (as
     * while the activity is paused) and the test runs the window's frames.
     */
    @SuppressWarnings("unchecked")
    static <T extends Component> T openedByTheNpcAt(int z) throws Exception {
        AdManager.instance.resume();
        walkToTheNpcAt(z, () -> WorldScene.instance.isOpen());
        AdManager.instance.suspend();
        TitleTest.frames(3); // the frame under way ends
        return (T) WorldScene.instance.rootPanel.getFocused();
    }

    @Test
    public void anNpcsTrapOpensItsWindow() throws Exception {
        // the item dealer's script (npc_item.bin) opens the item shop over the world
        enterTheTown();
        walkToTheNpcAt(4, () -> WorldScene.instance.isOpen());
        assertTrue(WorldScene.instance.rootPanel.getFocused() instanceof ItemShopScreen);
    }

    @Test
    public void aWindowHoldsThePlayerAndTheWorldTakesTheKeysOnceItCloses() throws Exception {
        // the smith's slot shop (npc_slot.bin): its keys move its cursor, not the player
        enterTheTown();
        walkToTheNpcAt(8, () -> WorldScene.instance.isOpen());
        float z = player.position.z;
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        TitleTest.frames(20);
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(z, player.position.z, 0.01f);
        // Back closes it: Select in the world opens the main menu again
        MenusTest.key(KeyEvent.KEYCODE_A);
        MenusTest.openMainMenu();
        assertTrue(MenusTest.open() instanceof SelectionMenu);
    }

    /** Onto the Slime's trap: its battle starts, and the player waits for its command bar to take his keys (after the walk-in). */
    static void meetTheSlime() throws Exception {
        walkToTheNpcAt(14, () -> Battle2.main.isActive());
        TitleTest.runGame(() -> {
            BattleScreen screen = BattleScreen.instance;
            Component bar = screen != null && screen.battle == Battle2.main ? screen.mainGroup.getFocused() : null;
            return bar instanceof CommandMenuScreen && ((CommandMenuScreen) bar).isWaitingForCommand();
        });
    }

    /**
     * Walks onto the Slime's trap; its battle's rounds run on the command bar (Attack on the
     * slime: Strike deals 12 + the new character's attack 20 - its defence 4), the result shows,
     * is taken, and the battle hands back to the field.
     */
    static void fightTheSlime() throws Exception {
        meetTheSlime();
        for (int i = 0; i < 60 && Battle2.main.isActive(); i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * A first battle, before the chip: its Skill list has nothing ("No skills yet"); each battle
     * builds the list again. The Guard Chip, bought from the Item Dealer (his second row) and set in the sword at the
     * Smith's (slot shop: the sword, its first empty slot, the chip; Back on its question sets nothing,
     * yes sets it for 250 gold; Back on its take-out question leaves it in), is the source of the
     * skill table's skill of its id, Guard Bash; with the sword worn (main menu, the character,
     * Weapon), the battle's Skill command lists it. Back leaves the bar taking
     * commands; Guard Bash aimed at the slime goes to the game server, which deals its power 8 +
     * the attack 28 (20, the sword's 8) - the slime's defence 4; the fight goes on to its result.
     */
    @Test
    public void aPartInTheWornSwordGivesTheBattleItsSkill() throws Exception {
        enterTheTown();
        meetTheSlime();
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k); // Skill
        TitleTest.runGame(() -> FieldTest.drawn("No skills yet")); // its label, once the list and then the label have slid open
        for (int k : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_DPAD_UP}) MenusTest.key(k); // Back, Attack
        for (int i = 0; i < 60 && Battle2.main.isActive(); i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // to its result
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f);
        ItemShopScreen shop = openedByTheNpcAt(4);
        MenusTest.frames(shop, 20);
        for (int k : new int[] {FrameInfo.KEY_DOWN, FrameInfo.KEY_SELECT, FrameInfo.KEY_LEFT, FrameInfo.KEY_SELECT}) ShopTest.press(shop, k);
        closed(shop);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f); // back on the lane
        ModeSelectScreen smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        Inventory bag = Inventory.instance;
        int gold = bag.gold, chips = bag.countOf(110002);
        press(smith, FrameInfo.KEY_DOWN, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT, FrameInfo.KEY_SOFT1);
        assertEquals(0, bag.findEntry(40001).slots.length); // Back on "Set Guard Chip?": nothing set, nothing taken
        assertEquals(gold, bag.gold);
        assertEquals(chips, bag.countOf(110002));
        press(smith, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT); // the chip's row again: its question, yes
        assertArrayEquals(new int[] {110002}, bag.findEntry(40001).slots);
        assertEquals(gold - 250, bag.gold);
        assertEquals(chips - 1, bag.countOf(110002));
        press(smith, FrameInfo.KEY_SELECT); // its message closes
        org.robolectric.Shadows.shadowOf(AdManager.instance.canvas.getCanvas()).resetCanvasHistory();
        press(smith, FrameInfo.KEY_SELECT, FrameInfo.KEY_SOFT1); // the chip's slot: "Take out Guard Chip?", Back
        assertTrue(FieldTest.drawn("Take out Guard Chip?"));
        assertFalse(FieldTest.drawn("Taking a part out")); // its price question did not follow
        assertArrayEquals(new int[] {110002}, bag.findEntry(40001).slots);
        assertEquals(gold - 250, bag.gold);
        closed(smith);
        MenusTest.openMainMenu();
        MenusTest.openNext(0, MainMenuScreen.class);
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k);
        for (int i = 0; i < 12 && MenusTest.open() != null; i++) MenusTest.key(KeyEvent.KEYCODE_A); // Back until every menu has closed
        assertNull(MenusTest.open());
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f);
        meetTheSlime();
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k);
        TitleTest.runGame(() -> FieldTest.drawn("Guard Bash"));
        for (int k : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) MenusTest.key(k); // Back, Skill, Guard Bash, the slime
        TitleTest.runGame(() -> Battle2.main.monster.getHp() < 50); // the game server's answer
        assertEquals(50 - 32, Battle2.main.monster.getHp());
        for (int i = 0; i < 60 && Battle2.main.isActive(); i++) MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER); // to its result
        assertFalse(Battle2.main.isActive());
    }

    @Test
    public void theSlimesTrapStartsABattleFoughtToItsResult() throws Exception {
        // the slime's script (npc_slime.bin) starts a battle against the town's monster (map.csv's
        // 101): mob.csv's Slime, hp 50, defence 4; two rounds bring it down; the game server's
        // result gives exp 30, gold 60 and an ore; seven results' exp crosses the exp table's edge
        // (100 × (level + 1) to leave a level: 200 from level 1)
        enterTheTown();
        Inventory bag = Inventory.instance;
        int gold = bag.gold, ore = bag.countOf(20001), exp = player.getMp(); // Hero's, at level 1, as his last save left them
        for (int fight = 1; fight <= 7; fight++) {
            fightTheSlime();
            Actor2 slime = Battle2.main.monster;
            assertEquals("Slime", slime.name);
            assertTrue(slime.alive);
            assertEquals(30, player.getBaseMaxHp());
            assertEquals(gold + 60 * fight, bag.gold);
            assertEquals(ore + fight, bag.countOf(20001));
            assertNull(player.parentNode);
            // he stands where he met the slime, on its trap; the character keeps the exp, from
            // which the next result screen starts: from 200 on, a level with the exp left over
            assertEquals(slime.position.x, player.position.x, 0.01f);
            assertEquals(slime.position.z, player.position.z, 0.01f);
            assertFalse(Float.isInfinite(player.position.y));
            assertEquals((exp + 30 * fight) % 200, player.getMp());
            assertEquals(1 + (exp + 30 * fight) / 200, player.getJob());
            FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 2); // off the trap
        }
    }

    /** The Smith's window's keys, each pressed in a frame of its own and let go in the next. */
    private static void press(ModeSelectScreen smith, int... keys) throws InterruptedException {
        for (int k : keys) ShopTest.press(smith, k);
    }

    /** The keys that open the Smith's skill board (CharacterMenuScreen); it shows once the game server's board has come and the entry is drawn anew. */
    private static void boardShown(ModeSelectScreen smith, String entry, int... keys) throws InterruptedException {
        org.robolectric.Shadows.shadowOf(AdManager.instance.canvas.getCanvas()).resetCanvasHistory();
        press(smith, keys);
        for (long end = System.currentTimeMillis() + BootTest.HANG; !FieldTest.drawn(entry) && System.currentTimeMillis() < end; ) {
            MenusTest.frames(smith, 5);
            Thread.sleep(20);
        }
        assertTrue(FieldTest.drawn(entry));
    }

    /**
     * The Smith's Status: the board of the player's job, as the game server
     * keeps it for the character. A new character (1000 gold, the Bronze Sword, no Iron Ore) is
     * short of the learn's Iron Ore; a Slime's result gives him one (and 60 gold), and the sword is
     * learnt for its 100 gold and the ore. Walked onto again, the Smith's board has it learnt (the
     * Leather Cap after it shows); its refine (50 gold, an Iron Ore) is short of the ore until
     * another fight; over a restart it stays refined, and the gold and ore stay spent.
     */
    @Test
    public void theSmithsStatusLearnsASkillKeptOverARestart() throws Exception {
        TitleTest.character(2, "Mira");
        enterTheTown(2);
        Inventory bag = Inventory.instance;
        ModeSelectScreen smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        answeredYes(smith, "Bronze Sword"); // Status, the sword: learn it? yes
        assertTrue(FieldTest.drawn("or you cannot Learn it yet."));
        assertEquals(1000, bag.gold);
        assertArrayEquals(new int[][] {{0}, {1}}, ironOreRow(smith)); // 0/1: red
        smith = foughtAndOpenedAgain(smith);
        boardShown(smith, "Bronze Sword", FrameInfo.KEY_SELECT); // Status, the sword
        assertArrayEquals(new int[][] {{1}, {1}}, ironOreRow(smith)); // 1/1: white
        press(smith, FrameInfo.KEY_SELECT, FrameInfo.KEY_SELECT); // learn it? yes
        assertTrue(FieldTest.drawn("Learn the Bronze Sword: done."));
        assertEquals(1060 - 100, bag.gold);
        assertEquals(0, bag.countOf(20001));
        smith = closedAndOpenedAgain(smith);
        answeredYes(smith, "Leather Cap"); // the cap after the sword learnt; the sword: refine it? yes
        assertTrue(FieldTest.drawn("or you cannot Refine it yet."));
        assertEquals(960, bag.gold);
        smith = foughtAndOpenedAgain(smith);
        answeredYes(smith, "Leather Cap");
        assertTrue(FieldTest.drawn("Refine the Bronze Sword: done."));
        assertEquals(1020 - 50, bag.gold);
        assertEquals(0, bag.countOf(20001));
        TitleTest.quit();
        enterTheTown(2); // a restart
        assertEquals(970, bag.gold);
        assertEquals(0, bag.countOf(20001));
        smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        answeredYes(smith, "Leather Cap"); // refined already
        assertTrue(FieldTest.drawn("or you cannot Refine it yet."));
    }

    /** Status opens the board, once the entry shows; the first skill's question (learn or refine it?) is answered yes. */
    private static void answeredYes(ModeSelectScreen smith, String entry) throws InterruptedException {
        boardShown(smith, entry, FrameInfo.KEY_SELECT);
        press(smith, FrameInfo.KEY_SELECT);
        MenusTest.frames(smith, 20);
        press(smith, FrameInfo.KEY_SELECT);
        MenusTest.frames(smith, 20);
    }

    /** The Status board's material rows, as the panel draws them (red where the first is below the second): how many the bag holds, and how many the skill takes. */
    private static int[][] ironOreRow(ModeSelectScreen smith) throws ReflectiveOperationException {
        java.lang.reflect.Field f = ModeSelectScreen.class.getDeclaredField("dialogA");
        f.setAccessible(true);
        Object board = f.get(smith);
        String[] names = {"statCosts", "statBases"};
        int[][] row = new int[2][];
        for (int i = 0; i < 2; i++) {
            java.lang.reflect.Field g = board.getClass().getDeclaredField(names[i]);
            g.setAccessible(true);
            row[i] = (int[]) g.get(board);
        }
        return row;
    }

    /** Back until every window that the npc's window opened has closed and the world takes the keys again; the game goes on. */
    private static void closed(Component window) throws InterruptedException {
        for (int i = 0; i < 8 && WorldScene.instance.rootPanel.getFocused() != null; i++) ShopTest.press(window, FrameInfo.KEY_SOFT1);
        assertNull(WorldScene.instance.rootPanel.getFocused());
        AdManager.instance.resume();
    }

    /** Every window closed, the player back on the lane and onto the Smith again: his window, drawn. */
    private static ModeSelectScreen closedAndOpenedAgain(ModeSelectScreen smith) throws Exception {
        closed(smith);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> LocalPlayer.localInstance.position.x < 0.5f); // back on the lane
        smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        return smith;
    }

    /** Every window closed, from the lane onto the Slime's trap, its fight to the result (an Iron Ore and 60 gold), and onto the Smith again. */
    private static ModeSelectScreen foughtAndOpenedAgain(ModeSelectScreen smith) throws Exception {
        closed(smith);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> LocalPlayer.localInstance.position.x < 0.5f); // back on the lane
        fightTheSlime();
        return closedAndOpenedAgain(smith);
    }

    /**
     * The Smith's Special, played by a character of the account after another
     * (Hero) has fought the Slime for an Iron Ore and learnt the sword at the Status: his board is his own
     * (the sword not learnt). He buys the special ticket from the Item Dealer (the third row of his first
     * list), fights the Slime for an Iron Ore, learns the sword at the Status, and the Special's board
     * (CharacterMenuScreen mode 1) forgets the sword for the ticket. Back on the Special's first notice
     * leaves; without the ticket, Select closes its notice that he has none, and the Smith's menu takes
     * the keys again.
     */
    @Test
    public void theSmithsSpecialForgetsASkillForTheTicketBought() throws Exception {
        enterTheTown();
        fightTheSlime(); // the Iron Ore that the learn takes
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f); // back on the lane
        ModeSelectScreen smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        answeredYes(smith, "Bronze Sword"); // Status, the sword: learn it? yes
        assertTrue(FieldTest.drawn("Learn the Bronze Sword: done."));
        TitleTest.quit();
        TitleTest.character(1, "Rook");
        enterTheTown(1);
        ItemShopScreen shop = openedByTheNpcAt(4);
        MenusTest.frames(shop, 20);
        for (int k : new int[] {FrameInfo.KEY_DOWN, FrameInfo.KEY_DOWN, FrameInfo.KEY_SELECT, FrameInfo.KEY_LEFT, FrameInfo.KEY_SELECT}) ShopTest.press(shop, k);
        assertEquals(1, Inventory.instance.countOf(14930));
        closed(shop);
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f); // back on the lane
        fightTheSlime(); // the Iron Ore that the learn takes
        FieldTest.walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> player.position.x < 0.5f);
        smith = openedByTheNpcAt(8);
        MenusTest.frames(smith, 20);
        boardShown(smith, "Bronze Sword", FrameInfo.KEY_SELECT); // Status
        press(smith, FrameInfo.KEY_SELECT); // the sword: learn it?
        MenusTest.frames(smith, 20);
        assertTrue(FieldTest.drawn("It costs gold."));
        press(smith, FrameInfo.KEY_SELECT); // yes
        MenusTest.frames(smith, 20);
        assertTrue(FieldTest.drawn("Learn the Bronze Sword: done.")); // not refined: Hero's board is not his
        smith = closedAndOpenedAgain(smith);
        press(smith, FrameInfo.KEY_DOWN, FrameInfo.KEY_DOWN, FrameInfo.KEY_SELECT); // Special
        MenusTest.frames(smith, 20);
        boardShown(smith, "Choose the skill to forget.", FrameInfo.KEY_SELECT); // on
        press(smith, FrameInfo.KEY_SELECT); // the board's list: the sword
        MenusTest.frames(smith, 40);
        press(smith, FrameInfo.KEY_SELECT); // forget it?
        MenusTest.frames(smith, 20);
        assertTrue(FieldTest.drawn("Forget Bronze Sword?"));
        press(smith, FrameInfo.KEY_SELECT); // yes
        MenusTest.frames(smith, 20);
        assertTrue(FieldTest.drawn("Bronze Sword was forgotten."));
        assertEquals(0, Inventory.instance.countOf(14930));
        press(smith, FrameInfo.KEY_SELECT); // the board closes
        MenusTest.frames(smith, 20);
        press(smith, FrameInfo.KEY_SELECT, FrameInfo.KEY_SOFT1); // Special, Back: it leaves
        assertFalse(FieldTest.drawn("You have no special ticket."));
        press(smith, FrameInfo.KEY_SELECT); // Special
        MenusTest.frames(smith, 20);
        press(smith, FrameInfo.KEY_SELECT); // on
        MenusTest.frames(smith, 20);
        assertTrue(FieldTest.drawn("You have no special ticket."));
        press(smith, FrameInfo.KEY_SELECT); // it closes: the Smith's menu takes the keys
        boardShown(smith, "Bronze Sword", FrameInfo.KEY_UP, FrameInfo.KEY_UP, FrameInfo.KEY_SELECT); // Status
    }
}
