package unnamed;

import android.graphics.Rect;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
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
        // none has run yet: as after one, the battle screen leaves the field's keys to the world
        this.finished = true;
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
        Vector3 met = new Vector3(player.position);
        addMember(manager, player);
        this.monster = makeMonster(mobType);
        if (this.monster != null) {
            this.monster.position.set(met);
            addMember(manager, this.monster);
        }
        beginRound();
    }

    /** The foe of the battle, made by startBattle (null when the table has none for the mob type). */
    public Actor2 monster;
    /** What the monster gives when it falls: exp, gold and an item id (0 for none). */
    private int[] gives;
    /** The game server has been asked for the battle's result. */
    private boolean resultAsked;

    /**
     * The mob type's monster from the game's data: its row of mob/mob.csv (id, name, hp, defence,
     * then the exp, gold and item it gives), on the foes' side (inBattle); null when the table has
     * no such row.
     */
    private Actor2 makeMonster(int id) {
        this.resultAsked = false;
        try {
            CsvReader csv = new CsvReader(Archive.getDefault(), "mob/mob.csv");
            while (csv.next()) {
                if (csv.getInt("id") == id) {
                    Actor2 m = new Actor2();
                    m.maxHealth = m.serverId = id;
                    m.name = m.displayName = csv.getString("name");
                    m.maxHp = m.baseMaxHp = csv.getInt("hp");
                    m.setHp(m.maxHp);
                    m.defense = csv.getInt("defence");
                    m.inBattle = true;
                    this.gives = new int[] {csv.getInt("exp"), csv.getInt("gold"), csv.getInt("item")};
                    return m;
                }
            }
        } catch (IOException e) {
            ErrorLog.warn("mob/mob.csv", e);
        }
        return null;
    }

    /** The game server's exchange of a battle's result: EffectSpawner kind, block 0x400 + RESULT_KIND. */
    public static final int RESULT_KIND = 0x61;

    /** The request of the result: the character's id, the monster's id and hp left, and what it gives. */
    public void writeResult(DataOutput out) throws IOException {
        QuestState.writeHeader(out, 0x400 + RESULT_KIND);
        out.writeInt(this.leader.maxHealth);
        out.writeInt(this.monster.maxHealth);
        out.writeInt(this.monster.getHp());
        for (int i = 0; i < this.gives.length; i++) {
            out.writeInt(this.gives[i]);
        }
        QuestState.writeFooter(out);
    }

    /**
     * The answer of the result: its status, then the exp (the result screen's, getBaseMaxHp), the
     * gold (getBaseMaxSp; it goes into the bag) and the loot's entries (item id, uid, count). With
     * status 0 the round is settled and the result screen opens.
     */
    public boolean readResult(BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, 0x400 + RESULT_KIND);
        int status = QuestState.readCode(in);
        if (status == 0) {
            this.baseMaxHp = in.readInt();
            this.baseMaxSp = in.readInt();
            Game2.instance.inventory.gold += this.baseMaxSp;
            for (int n = in.readUnsignedByte(); n > 0; n--) {
                Entry e = new Entry(ItemCalc.instance.list.getById(in.readInt()), 0);
                e.uid = in.readLong();
                e.quantity = in.readShort();
                this.loot.addEntry(e);
            }
        }
        QuestState.readFooter(in);
        if (status == 0) {
            confirmRound();
        }
        state.apply(status);
        return status == 0;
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

    /**
     * The result is taken: the character (the result screen's first row) has the battle's exp and
     * the levels the exp table makes of it, as the screen, which starts from the exp before,
     * showed them; what loot is left goes and the battle is over.
     */
    public void finishResult() {
        LocalPlayer player = LocalPlayer.localInstance;
        player.experience += player.getBaseMaxHp();
        for (int need; player.job < LevelTable.maxLevel && (need = AdManager.expTable.expForLevel(player.job)) > 0
                && player.experience >= need; player.job++) {
            player.experience -= need;
        }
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
     * command goes to the game server (one at a time) and its answer's effects apply; once the
     * monster has fallen the game server gives the result (readResult). Once the walk-in has
     * played the battle screen opens the player's turn. A settled round shows its
     * result on the screen until the player takes it; after that, or once the player's retreat
     * (state 8) has played, its members are let go, each back at the place it had when it joined
     * (Battle.addMember keeps it in buffs, cleared for the next battle), the screen pauses (a new one
     * takes its place for the next battle) and the battle turns inactive, which hands the frames back to the field.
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
            // The monster has fallen: the game server gives the battle's result.
            if (this.sending == null && this.monster != null && this.monster.alive && !this.resultAsked) {
                this.resultAsked = true;
                this.sending = new EffectSpawner(new BattleState(), RESULT_KIND, this, null);
                Settings.instance.add(this.sending);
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
                    actor.position.set(actor.buffs);
                    actor.buffs.set(0, 0, 0);
                }
                this.members.removeAllElements();
                this.attackers.removeAllElements();
                this.commandQueue.removeAllElements();
                this.state = -1;
                if (screen != null) {
                    screen.pause();
                    // The screen goes with its battle (its command lists are built once, for it):
                    // the field's place for it takes a new one, paused, for the next battle.
                    SceneManager tasks = FieldScene.current.tasks;
                    for (int i = 0; i < tasks.count; i++) {
                        if (tasks.items[i] == screen) {
                            screen.dispose();
                            tasks.removeActive(screen);
                            tasks.items[i] = new BattleScreen((Game) manager, this);
                        }
                    }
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
