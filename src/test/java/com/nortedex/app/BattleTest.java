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
import unnamed.BattleEvent;
import unnamed.BattleScreen;
import unnamed.Entry;
import unnamed.FrameInfo;
import unnamed.Game;
import unnamed.LocalPlayer;
import unnamed.SceneManager;
import unnamed.Settings;

/** The battle (issue 5, job 3) and its screens (issue 6, job 7), from the game's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BattleTest {
    private Game game;
    private SceneManager tasks;
    private Battle2 battle;
    private final LocalPlayer player = LocalPlayer.localInstance;

    /**
     * Boots the game to its title, stops its frame loop, and sets up the field's battle tasks as
     * FieldScene does (the battle, its event, the session, the battle screen); frames then run
     * here. The player has the stats a loaded character has.
     */
    private void field() throws Exception {
        TitleTest.bootToTitle();
        TitleTest.quit();
        game = (Game) AdManager.instance;
        AdManager.frameTime = AdManager.frameDelta = 40; // the frames run here are 40 ms apart
        Battle.rash = Battle.energy = 0;
        player.maxHp = player.baseMaxHp = 120;
        player.setHp(60);
        player.attack = 30;
        player.maxSp = 40;
        player.maxHealth = 100001;
        tasks = new SceneManager();
        battle = new Battle2(unnamed.ActorList.instance);
        tasks.add(battle);
        tasks.add(new BattleEvent(battle));
        tasks.add(new Settings(1));
        tasks.add(new BattleScreen(game, battle));
    }

    private Actor2 enemy(int id, int hp, int defense) {
        Actor2 e = new Actor2();
        e.inBattle = true;
        e.maxHealth = id;
        e.maxHp = e.baseMaxHp = hp;
        e.setHp(hp);
        e.defense = defense;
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

    /** The player presses the select key and lets it go. */
    private void confirm() throws InterruptedException {
        frames(1, 1 << FrameInfo.KEY_SELECT);
        frames(2);
    }

    @Test
    public void aBattleFromTheFieldRunsItsTurnsAndHandsBack() throws Exception {
        field();
        Battle2.main.startBattle(game, player, 1, false, "");
        Actor2 slime = enemy(501, 80, 5);
        battle.addMember(game, slime);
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
    public void itemsKnockdownsRefusalsEnergyAndTheRoundsEnd() throws Exception {
        field();
        Battle2.main.startBattle(game, player, 1, false, "");
        Actor2 slime = enemy(502, 30, 5);
        battle.addMember(game, slime);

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
        Battle2.adjustEnergy(player, -50);
        assertEquals(0, Battle.energy);
        Battle.percentBase = 100;

        // the player confirms the round: the result shows, and once it is taken the battle is
        // over and lets its members go
        battle.confirmRound();
        frames(20);
        assertTrue(battle.isActive());
        for (int i = 0; i < 5 && battle.isActive(); i++) confirm();
        assertFalse(battle.isActive());
        assertNull(slime.parentNode);
    }

    @Test
    public void theBattleScreenTakesTheTurnsCommandIntoTheBattle() throws Exception {
        field();
        Battle2.main.startBattle(game, player, 1, false, "");
        Actor2 slime = enemy(503, 80, 5);
        battle.addMember(game, slime);
        unnamed.TurnState.instance.autoBattle = true;
        for (int i = 0; i < 20 && player.getHp() == 60 && slime.getHp() == 80; i++) frames(1);
        unnamed.TurnState.instance.autoBattle = false;
        // the screen picked Strike (power 12) on one of the units: the player (defense 0) or the slime
        assertTrue(player.getHp() == 60 - 42 && slime.getHp() == 80 || player.getHp() == 60 && slime.getHp() == 80 - 37);

        // the round is settled: the result screen runs the experience bars, then hands the loot
        // over into the inventory, and the battle hands back to the field
        Entry gem = new Entry();
        gem.item = new unnamed.Item();
        gem.item.id = gem.itemId = 41;
        gem.quantity = 1;
        battle.loot.addEntry(gem);
        int held = unnamed.Game2.instance.inventory.countOf(41);
        battle.confirmRound();
        frames(20);
        for (int i = 0; i < 4 && unnamed.Game2.instance.inventory.countOf(41) == held; i++) confirm();
        assertEquals(held + 1, unnamed.Game2.instance.inventory.countOf(41));
    }
}
