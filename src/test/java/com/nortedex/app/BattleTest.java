package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import unnamed.LocalPlayer;
import unnamed.SceneManager;

/**
 * The battle (issue 5, job 3) and its screens (issue 6, job 7), from the game's start into the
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
     * run here. The player gets the stats of a grown character, and the field's battle starts
     * (Battle2.startBattle, as the field's entry starts it) against the enemy (id, hp, defense 5).
     */
    private Actor2 field(int id, int hp) throws Exception {
        FieldScene scene = TitleTest.enterWorld();
        TitleTest.runGame(() -> BattleScreen.instance != null && BattleScreen.instance.battle == Battle2.main);
        TitleTest.quit();
        game = (Game) AdManager.instance;
        AdManager.frameTime = AdManager.frameDelta = 40; // the frames run here are 40 ms apart
        Battle.rash = Battle.energy = 0;
        player.maxHp = player.baseMaxHp = 120;
        player.setHp(60);
        player.attack = 30;
        player.maxSp = 40;
        player.maxHealth = 100001;
        tasks = scene.tasks;
        battle = Battle2.main;
        battle.startBattle(game, player, 1, false, "");
        Actor2 e = new Actor2();
        e.inBattle = true;
        e.maxHealth = id;
        e.maxHp = e.baseMaxHp = hp;
        e.setHp(hp);
        e.defense = 5;
        battle.addMember(game, e);
        return e;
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

    /** A gem (item 41) in the battle's loot. */
    private void gemInTheLoot() {
        Entry gem = new Entry();
        gem.item = new unnamed.Requirement();
        gem.item.id = gem.itemId = 41;
        gem.quantity = 1;
        battle.loot.addEntry(gem);
    }

    /** The player presses the select key and lets it go. */
    private void confirm() throws InterruptedException {
        frames(1, 1 << FrameInfo.KEY_SELECT);
        frames(2);
    }

    @Test
    public void aBattleFromTheFieldRunsItsTurnsAndHandsBack() throws Exception {
        Actor2 slime = field(501, 80);
        assertTrue(battle.isActive());
        assertEquals(battle, player.parentNode);

        // an attack goes to the game server, which deals power 10 + attack 30 - defense 5
        battle.queueCommand(0, new Actor[] {slime});
        battle.queueCommand(0, new Actor[] {slime}); // one command a turn: dropped
        frames(3);
        assertEquals(45, slime.getHp());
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
        Actor2 slime = field(502, 30);

        // an item restores a quarter of max hp; healing gains at least 3 energy
        Entry potion = new Entry();
        potion.itemId = 7;
        battle.queueItemCommand(potion, new Actor[] {player});
        frames(2);
        assertEquals(90, player.getHp());
        assertEquals(3, Battle.energy);

        // a hit that uses up the target's hp brings it down (alive marks a downed unit)
        battle.queueCommand(1, new Actor[] {slime});
        frames(2);
        assertEquals(0, slime.getHp());
        assertTrue(slime.alive);
        assertEquals(4, Battle.energy);

        // a command without targets is refused by the server: it leaves the queue, nothing changes
        battle.queueDefaultAttack();
        frames(2);
        assertTrue(battle.commandQueue.isEmpty());
        assertEquals(90, player.getHp());

        // one gain counts at most 20, scaled by percentBase; losses are not scaled; 0 is the floor
        Battle.percentBase = 150;
        Battle2.addEnergy(player, 35);
        assertEquals(34, Battle.energy);
        Battle2.addEnergyTo(player, -50);
        assertEquals(0, Battle.energy);
        Battle.percentBase = 100;
    }

    @Test
    public void theBattleScreenTakesThePlayersCommandAndShowsTheResult() throws Exception {
        Actor2 slime = field(503, 80);
        // the turn opens on the screen's command bar: select Attack, then the slime in the
        // target list; the command goes to the battle and the server deals Strike's 12 + 30 - 5
        frames(10);
        confirm();
        confirm();
        frames(3);
        assertEquals(80 - 37, slime.getHp());
        assertEquals(60, player.getHp());

        // the round is settled: the result screen runs the experience bars, then hands the loot
        // over into the inventory (it has room: no swap view)
        gemInTheLoot();
        int held = unnamed.Game2.instance.inventory.countOf(41);
        battle.confirmRound();
        frames(20);
        assertTrue(battle.isActive()); // the result shows until it is taken
        for (int i = 0; i < 4 && unnamed.Game2.instance.inventory.countOf(41) == held; i++) confirm();
        assertEquals(held + 1, unnamed.Game2.instance.inventory.countOf(41));
        // the result is taken: the battle is over, though the slime still stands
        for (int i = 0; i < 4 && battle.isActive(); i++) confirm();
        frames(5);
        assertFalse(battle.isActive());
        assertNull(slime.parentNode);
    }

    /**
     * Loot that the full inventory has no room for opens the result screen's swap view: the
     * player picks the loot, then the inventory entry it replaces, and confirms; the entry is
     * left behind and the loot is kept.
     */
    @Test
    public void lootThatDoesNotFitIsSwappedAgainstTheInventory() throws Exception {
        field(504, 80);
        Inventory inventory = unnamed.Game2.instance.inventory;
        inventory.clear(); // a bag of oil and a cape: nothing on the bag list's first tab (items)
        inventory.items.add(unnamed.ItemCalc.instance.list.getById(20002), 1);
        Entry cape = inventory.items.add(unnamed.ItemCalc.instance.list.getById(50002), 1);
        int capacity = inventory.capacity;
        inventory.capacity = inventory.size(); // full
        gemInTheLoot();
        battle.confirmRound();
        frames(20);
        for (int i = 0; i < 4 && battle.loot.size() > 0; i++) confirm();
        frames(20);
        confirm(); // the gem
        frames(10);
        frames(1, 1 << FrameInfo.KEY_RIGHT); // the bag's equipment tab
        frames(5);
        confirm(); // the inventory's entry that it replaces
        frames(10);
        frames(1, 1 << FrameInfo.KEY_SOFT1); // back: what is kept is shown for confirmation
        frames(5);
        confirm(); // yes
        inventory.capacity = capacity;
        assertEquals(1, inventory.countOf(41));
        assertFalse(inventory.entries.contains(cape));
    }
}
