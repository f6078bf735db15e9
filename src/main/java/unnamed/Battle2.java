package unnamed;

import android.graphics.Rect;
import java.util.Vector;

/**
 * The field's battle: a Battle over the field's actors with its frame on screen, the loot it
 * leaves for the result screen, the minions called up, the player's hp and sp limits in and out
 * of town, and the first error its effects raised. main is the last one made.
 */
public class Battle2 extends Battle {
    public static Battle2 main;
    /** Effect messages are echoed on the console. */
    public static boolean verbose;

    public int townMaxHp = 100;
    public int baseMaxHp = 100;
    public int baseMaxSp = 50;
    public boolean visible = true;
    public final Rect frame = new Rect();
    public final Inventory loot = new Inventory();
    public final Vector minions = new Vector();
    public int companionExp;
    public int mobType;
    public Exception error;

    public Battle2(ActorList actors) {
        super(actors);
        main = this;
        GameSession.current = Battle.current = this;
    }

    public static Battle2 getInstance() {
        if (main == null) {
            main = new Battle2(ActorList.instance);
        }
        return main;
    }

    /** The battle that runs now, if it is one of these. */
    public static Battle2 current() {
        return CURRENT instanceof Battle2 ? (Battle2) CURRENT : null;
    }

    /** The actor's stats again after its statuses changed. */
    public static void applyStatusEffects(Actor actor) {
        if (actor instanceof Actor2) {
            GameUtil.recalcStats((Actor2) actor, false);
        }
    }

    /** Starts a battle of the player against the mob type (boss: the strong form). */
    public void startBattle(AdManager manager, Actor player, int mobType, boolean boss, String name) {
        this.mobType = boss ? -mobType : mobType;
        this.resultText = name;
        this.state = 0;
        this.finished = false;
        this.turnOpen = false;
        this.resultShown = false;
        this.roundSettled = false;
        this.visible = true;
        this.leader = player;
        addMember(manager, player);
        beginRound();
    }

    public Minion findMinion(int uid) {
        for (int i = 0; i < this.minions.size(); i++) {
            Minion minion = (Minion) this.minions.elementAt(i);
            if (minion.uid == uid) {
                return minion;
            }
        }
        return null;
    }

    /**
     * Moves the loot that the inventory has room for into it; picked gets what is left over,
     * which BattleResultScreen lets the player swap against the inventory's entries.
     */
    public void collectLoot(Vector picked) {
        Inventory inventory = Game2.instance.inventory;
        for (int i = 0; i < this.loot.size(); i++) {
            Entry entry = this.loot.get(i);
            if (inventory.hasRoom()) {
                Game2.instance.addEntry(entry, entry.getCount());
            } else {
                picked.addElement(entry);
            }
        }
        this.loot.clear();
    }

    /** The result is taken: what loot is left goes and the battle is over. */
    public void finishResult() {
        this.loot.clear();
        this.finished = true;
        this.visible = false;
    }

    public void onMemberRemoved(Actor actor) {
        if (this.members.isEmpty()) {
            this.finished = true;
        }
    }

    public void onMessage(String message) {
        AdManager.INSTANCE.post(1, message);
        if (verbose) {
            System.out.println(message);
        }
    }

    /** Actors on opposite sides may attack each other. */
    public boolean canAttack(AdManager manager, Actor a, Actor b) {
        return this.attackers.contains(a) != this.attackers.contains(b);
    }

    /**
     * Each frame of a running battle: the walks in and out (RunAwayAction) play, the first queued
     * command goes to the game server (one at a time) and its answer's effects apply. Once the
     * walk-in has played the battle screen opens the player's turn. A settled round shows its
     * result on the screen until the player takes it; after that, or once the player's retreat
     * (state 8) has played, its members are let go, the screen pauses and the battle turns
     * inactive, which hands the frames back to the field.
     */
    public void update(AdManager manager) {
        if (isActive2()) {
            this.elapsedMs += AdManager.frameDelta;
            this.events.updateEffects(manager);
            BattleScreen screen = BattleScreen.instance != null && BattleScreen.instance.battle == this ? BattleScreen.instance : null;
            // An answered command has left the queue (one the server could not be reached for is
            // dropped) and the screen takes the next command.
            if (this.sending != null && this.sending.state.isDone()) {
                this.commandQueue.removeElement(this.sending.arg);
                this.sending = null;
                if (screen != null) {
                    screen.onUnitAction(this.leader, null);
                }
            }
            if (this.sending == null && !this.commandQueue.isEmpty()) {
                this.sending = new EffectSpawner(new BattleState(), TURN_KIND, this, this.commandQueue.firstElement());
                Settings.instance.add(this.sending);
            }
            // Once the walk-in has played, the player's turn opens on the battle screen: its
            // command menu opens as the paused screen comes back.
            if (this.state == 6 && !this.turnOpen && this.events.effects.isEmpty() && screen != null) {
                this.turnOpen = true;
                screen.onUnitAction(this.leader, null);
                screen.endTurn();
            }
            if (this.state == 8 && this.events.effects.isEmpty()) {
                this.finished = true;
                this.visible = false;
            }
            // A settled round shows its result on the screen; taking it (finishResult) ends the
            // battle. Without a screen there is nothing to take.
            if (this.roundSettled && !this.resultShown) {
                this.resultShown = true;
                if (screen != null) {
                    screen.openInfoPanel();
                } else {
                    finishResult();
                }
            }
            if (this.finished && this.sending == null && (!this.visible || screen == null)) {
                for (int i = 0; i < this.members.size(); i++) {
                    Actor actor = this.members.elementAt(i);
                    actor.parentNode = null;
                    actor.frozen = false;
                }
                this.members.removeAllElements();
                this.attackers.removeAllElements();
                this.commandQueue.removeAllElements();
                this.state = -1;
                if (screen != null) {
                    screen.pause();
                }
            }
        }
    }

    /** The command that is with the game server now, or null. */
    private EffectSpawner sending;
    /** The player's turn has been opened on the battle screen. */
    private boolean turnOpen;
    /** The battle screen shows this battle's result. */
    private boolean resultShown;

    public void onTick(AdManager manager, FrameInfo frame) {
    }
}
