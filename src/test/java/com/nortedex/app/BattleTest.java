package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Actor;
import unnamed.Actor2;
import unnamed.AdManager;
import unnamed.Battle;
import unnamed.Battle2;
import unnamed.BattleScreen;
import unnamed.Entry;
import unnamed.FieldScene;
import unnamed.Inventory;
import unnamed.FrameInfo;
import unnamed.Game;
import unnamed.Game2;
import unnamed.LocalPlayer;
import unnamed.SceneManager;

/**
 * The battle and its screens, from the game's start into the
 * world: the field's own battle and battle screen, started through Battle2.startBattle (the
 * field's entry), its turns answered by the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BattleTest {
    private Game game;
    private SceneManager tasks;
    private Battle2 battle;
    private final LocalPlayer player = LocalPlayer.localInstance;

    /**
     * Goes from the launcher into the world (TitleTest.enterWorld) and waits until the field has
     * made its battle and battle screen; then the game's frame loop stops and the field's frames
     * run here. The new character has the stats of its sign-in (hp 120, attack 20, defence 10),
     * and the field's battle starts (Battle2.startBattle, as the Slime's trap starts it) against
     * the town's monster: mob.csv's Slime (hp 50, defence 4).
     */
    private Actor2 field() throws Exception {
        FieldScene scene = TitleTest.enterWorld();
        TitleTest.runGame(() -> BattleScreen.instance != null && BattleScreen.instance.battle == Battle2.main);
        TitleTest.quit();
        game = (Game) AdManager.instance;
        AdManager.frameTime = AdManager.frameDelta = 40; // the frames run here are 40 ms apart
        Battle.rash = Battle.energy = 0;
        tasks = scene.tasks;
        battle = Battle2.main;
        battle.startBattle(game, player, 101, false, "");
        return battle.monster;
    }

    /** Frames as the game runs them: the keypad state (keys held), then the field's tasks. */
    private void frames(int n, int keys) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            FrameInfo.next(keys);
            tasks.update(game);
            Thread.sleep(10);
        }
    }

    private void frames(int n) throws InterruptedException {
        frames(n, 0);
    }

    /** The player presses the DoJa key and lets it go; the game runs on a few frames. */
    private void press(int key) throws InterruptedException {
        frames(1, 1 << key);
        frames(10);
    }

    /** The player presses the select key and lets it go. */
    private void confirm() throws InterruptedException {
        frames(1, 1 << FrameInfo.KEY_SELECT);
        frames(2);
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void aBattleFromTheFieldRunsItsTurnsAndHandsBack() throws Exception {
        Actor2 slime = field();
        assertTrue(battle.isActive());
        assertEquals(battle, player.parentNode);

        // an attack goes to the game server, which deals power 10 + attack 20 - defence 4
        battle.queueCommand(0, new Actor[] {slime});
        battle.queueCommand(0, new Actor[] {slime}); // one command a turn: dropped
        frames(3);
        assertEquals(50 - 26, slime.getHp());
        assertEquals(1, Battle.energy); // a single-target hit gains 1
        assertTrue(battle.commandQueue.isEmpty());
        assertNull(battle.error);

        // the player runs: the retreat plays, then the battle lets its members go
        battle.removeMember(player);
        for (int i = 0; i < 200 && battle.isActive(); i++) frames(1);
        assertFalse(battle.isActive());
        assertNull(player.parentNode);
        assertFalse(player.frozen);
    }

    @Test
    public void itemsKnockdownsRefusalsAndEnergy() throws Exception {
        Actor2 slime = field();
        battle.queueCommand(1, new Actor[] {slime}); // Strike: 12 + 20 - 4
        frames(3);
        assertEquals(1, Battle.energy); // a single-target hit gains 1

        // an item (the sign-in's potion) restores a quarter of max hp; healing gains at least 3
        // energy
        player.setHp(80); // set here: nothing in the town lowers hp
        battle.queueItemCommand(Game2.instance.inventory.findEntry(10001), new Actor[] {player});
        frames(3);
        assertEquals(80 + 30, player.getHp());
        assertEquals(4, Battle.energy);

        // a hit that uses up the target's hp brings it down (alive marks a downed unit)
        battle.queueCommand(1, new Actor[] {slime});
        frames(3);
        assertEquals(0, slime.getHp());
        assertTrue(slime.alive);
        assertEquals(5, Battle.energy);

        // a command without targets is refused by the server: it leaves the queue, nothing changes
        battle.queueDefaultAttack();
        frames(3);
        assertTrue(battle.commandQueue.isEmpty());
        assertEquals(80 + 30, player.getHp());

        // one gain counts at most 20, scaled by percentBase; losses are not scaled; 0 is the floor
        Battle.percentBase = 150;
        Battle2.addEnergy(player, 35);
        assertEquals(35, Battle.energy);
        Battle2.addEnergyTo(player, -50);
        assertEquals(0, Battle.energy);
        Battle.percentBase = 100;
    }

    /** What the battle screen adds to the battle (NpcTest fights it to its result): its command bar. */
    @Test
    public void theBattleScreenTakesThePlayersCommand() throws Exception {
        Actor2 slime = field();
        // the turn opens on the screen's command bar: select Attack, then the slime in the target
        // list; the command goes to the battle and the server deals Strike's 12 + 20 - 4
        frames(10);
        confirm();
        confirm();
        frames(3);
        assertEquals(50 - 28, slime.getHp());
    }

    /**
     * A Back on a command's list (Skill's, then Attack's targets) brings back "Choose a command",
     * and the bar takes the next command: Attack on the slime.
     */
    @Test
    public void aBackOnACommandsListLeavesTheBarTakingTheNextCommand() throws Exception {
        Actor2 slime = field();
        frames(10);
        press(FrameInfo.KEY_DOWN); // Skill
        press(FrameInfo.KEY_SELECT);
        press(FrameInfo.KEY_SOFT1); // Back
        press(FrameInfo.KEY_UP); // Attack
        press(FrameInfo.KEY_SELECT);
        press(FrameInfo.KEY_SOFT1); // Back from its targets
        press(FrameInfo.KEY_SELECT); // Attack again, the slime
        press(FrameInfo.KEY_SELECT);
        frames(3);
        assertEquals(50 - 28, slime.getHp());
    }

    /**
     * Wait and Defend (the bar's fourth and sixth commands; Item and Escape are greyed out) go to
     * the game server on the player, whose records give them no damage: his hp stays, and the
     * next turn's Attack is taken.
     */
    @Test
    public void waitAndDefendHurtNoOne() throws Exception {
        Actor2 slime = field();
        int hp = player.getHp();
        frames(10);
        press(FrameInfo.KEY_DOWN);
        press(FrameInfo.KEY_DOWN); // Wait
        press(FrameInfo.KEY_SELECT);
        frames(20);
        press(FrameInfo.KEY_UP); // from Attack round to Defend
        press(FrameInfo.KEY_SELECT);
        frames(20);
        assertEquals(hp, player.getHp());
        assertNull(battle.error);
        press(FrameInfo.KEY_SELECT);
        press(FrameInfo.KEY_SELECT);
        frames(3);
        assertEquals(50 - 28, slime.getHp());
    }

    /**
     * The player fills the gauge as a player does, fight after fight (a hit gains 1, two hits
     * bring the slime down); then the bar's third command opens the character's arts that came
     * with his sign-in (a new character's: Strike at level 1, Heal at level 2): Heal wants 200
     * energy and is refused, nothing goes; Strike, aimed at enemies, offers the slime first and
     * hits it, and takes its 100 from the gauge: the third command is
     * greyed then.
     */
    @Test
    public void theThirdCommandUsesTheArtsTheEnergyAllows() throws Exception {
        Actor2 slime = field();
        for (int fight = 0; fight < 100 && Battle.energy < 100; fight++) {
            battle.queueCommand(0, new Actor[] {slime});
            frames(3);
            battle.queueCommand(0, new Actor[] {slime});
            frames(3);
            for (int i = 0; i < 200 && battle.isActive(); i++) confirm(); // to its result, and past it
            battle.startBattle(game, player, 101, false, ""); // the slime's trap again
            slime = battle.monster;
        }
        assertEquals(100, Battle.energy);
        frames(10);
        press(FrameInfo.KEY_DOWN); // Skill
        press(FrameInfo.KEY_DOWN); // the arts
        press(FrameInfo.KEY_SELECT);
        assertEquals("Lv1", FieldTest.drawnAfter("Strike"));
        assertEquals("Lv2", FieldTest.drawnAfter("Heal"));
        press(FrameInfo.KEY_DOWN); // Heal: refused
        press(FrameInfo.KEY_SELECT);
        press(FrameInfo.KEY_SELECT);
        frames(3);
        assertEquals(50, slime.getHp());
        press(FrameInfo.KEY_UP); // Strike, then at once its first target
        press(FrameInfo.KEY_SELECT);
        press(FrameInfo.KEY_SELECT);
        frames(3);
        assertEquals(50 - (12 + player.attack - slime.defense), slime.getHp());
        assertEquals(0, Battle.energy); // Strike took its level × 100 from the full gauge

        // the gauge short, the third command is greyed: the ring passes over it, no art is offered
        frames(10);
        shadowOf(game.canvas.getCanvas()).resetCanvasHistory();
        press(FrameInfo.KEY_DOWN); // Skill
        press(FrameInfo.KEY_DOWN); // past the arts
        press(FrameInfo.KEY_SELECT);
        assertFalse(FieldTest.drawn("Strike"));
    }

    /**
     * Loot that the full inventory has no room for opens the result screen's swap view: the
     * player picks the loot, then the inventory entry it replaces, and confirms; the entry is
     * left behind and the loot is kept.
     */
    @Test
    public void lootThatDoesNotFitIsSwappedAgainstTheInventory() throws Exception {
        Actor2 slime = field();
        Inventory inventory = unnamed.Game2.instance.inventory; // the sign-in's: a sword and potions
        Entry sword = inventory.findEntry(40001);
        int capacity = inventory.capacity;
        inventory.capacity = inventory.size(); // full: set here, the game fills no bag in a test's time
        battle.queueCommand(1, new Actor[] {slime});
        frames(3);
        battle.queueCommand(1, new Actor[] {slime}); // down: the game server's loot is an ore
        frames(23);
        for (int i = 0; i < 4 && battle.loot.size() > 0; i++) confirm();
        frames(20);
        confirm(); // the ore
        frames(10);
        frames(1, 1 << FrameInfo.KEY_RIGHT); // the bag's equipment tab
        frames(5);
        confirm(); // the inventory's entry that it replaces: the sword
        frames(10);
        frames(1, 1 << FrameInfo.KEY_SOFT1); // back: what is kept is shown for confirmation
        frames(5);
        confirm(); // yes
        inventory.capacity = capacity;
        assertEquals(1, inventory.countOf(20001));
        assertFalse(inventory.entries.contains(sword));
    }
}
