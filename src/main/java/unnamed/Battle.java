/*
 * Runs one battle as a task: actors join as members, each turn's leader command and the partner's
 * automatic command are queued, and the rewards and costs are settled against the game inventory.
 * queueCommand or queueItemCommand puts the leader's command on commandQueue, and
 * queueEnemyCommand may add the partner's. writeTurn sends each queued command, and readTurn
 * applies the answer's effects and removes the command. updateDamage scales the damage totals and
 * the item schedule by how much HP is left. executeTurn or commitWithoutLog then takes scheduled
 * items from the inventory and logs them, and commitChanges brings entry lists into the inventory.
 * The state field gates addMember and renderAll, and CURRENT refers to the battle most recently
 * constructed.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * Subclasses supply canAttack, onMemberRemoved and onMessage; the rest of the turn flow is handled
 * here.
 */
public abstract class Battle extends TransientTask {

    // --- Battle tuning ---
    private static final float ESCAPE_SCALE = 2.0F;

    // --- Turn commands ---
    private static final int CMD_ITEM = 9;
    /**
     * Skill ids that queueCommand looks up in SkillTable.basic. queueNextCommand uses 9,
     * queueDefend uses 8, and queueDefaultAttack uses 99 when the leader's animation has abilities
     * and 0 otherwise.
     */
    private static final int CMD_DEFAULT_ABILITY = 99;
    private static final int CMD_DEFEND = 8;
    private static final int CMD_ACTION = 0;

    public Battle(ActorList actors) {
        label = GameConfig.battleBgm;
        commands = new Vector(64);
        resultText = "";
        // With state -1, isActive2 is false, so addMember ignores actors and renderAll draws
        // nothing until state is set to 0 or more (beginRound sets 6).
        state = -1;
        members = new Vector<Actor>();
        attackers = new Vector<Actor>();
        defenders = new Vector();
        pending = new Vector();
        commandQueue = new Vector<Minion>(2);
        lastOrder = 0;
        schedule = new Inventory(false);
        removed = new Vector<Entry>();
        attacks = new Vector();
        logBuffer = new ByteWriter();

        // Only CURRENT is set here; dispose sets it back to null. The separate static field
        // current is not touched by this class.
        CURRENT = this;
        roster = actors;
        slotCount = 4;
        // Four placement spots with a facing angle each. addMember indexes both arrays modulo
        // slotCount, so slotCount must not exceed either array's length.
        slots = new Vector3[] {
                new Vector3(26.46F, 0.2F, 10.37F),
                new Vector3(23.95F, 0.2F, 10.27F),
                new Vector3(20.89F, 0.2F, 11.51F),
                new Vector3(25.42F, 0.2F, 14.27F) };
        angles = new float[] { -34.9F, 314.934F, 1.567F, 271.52F };
    }

    /**
     * The player's energy gauge. addEnergyTo keeps it within 0..energyCap and copies it into
     * energy.
     */
    public static int rash;
    public static int battleLevelCount;
    public static int globalIndex;
    public static int globalState = 0;
    /**
     * A percentage applied only to positive gains in addEnergyTo; 100 leaves gains unchanged.
     */
    public static int percentBase = 100;
    public static int energyCap = 100;

    public static Battle CURRENT;

    /**
     * Caps a single gain at ENERGY_GAIN_CAP before applying it. For example, 35 becomes 20, while
     * negative amounts pass through unchanged because min keeps them.
     */
    public static void addEnergy(Actor actor, int amount) {
        addEnergyTo(actor, Math.min(amount, ENERGY_GAIN_CAP));
    }

    /**
     * Returns the rate GameConfig gives for this battle's rank, not a name.
     */
    public int levelName() {
        return GameConfig.getRashRate(rank);
    }

    /**
     * Only the player's actor changes the gauge; any other actor is ignored. A gain is scaled by
     * percentBase with integer division, and a loss is applied unscaled. For example, with
     * percentBase 150, rash 90 and amount 20, the delta is 30 and the sum 120 is clamped to
     * energyCap 100.
     */
    public static void addEnergyTo(Actor actor, int amount) {
        if (actor == AdManager.instance.getPlayer()) {
            int delta = amount > 0 ? percentBase * amount / 100 : amount;
            rash = StringUtil.clamp(rash + delta, 0, energyCap);
            energy = rash;
        }
    }

    private static final int ENERGY_GAIN_CAP = 20;

    protected int baseLevel;
    /**
     * The slot index addMember tries first, kept within 0..slotCount-1.
     */
    protected int nextSlot;
    protected int pendingCount;
    protected boolean retreating;
    /**
     * A negative value means unset; updateDamage then copies maxHp into it before computing the
     * rate.
     */
    protected int startHp;
    /**
     * The leader's amount. updateDamage scales it, removeMember reduces it, and executeTurn passes
     * it to BattleRules.applyDamage for the leader.
     */
    public int primaryDamage;
    /**
     * The partner's amount. updateDamage takes 85% of the scaled value, and executeTurn adds it as
     * points when the partner's alive flag is false.
     */
    public int secondaryDamage;
    /**
     * The team amount. updateDamage scales it by the heal and defense rates, and executeTurn hands
     * it to Game2.setTeamDamage.
     */
    public int teamDamage;
    protected int logCount;
    public boolean active;
    public int eventCount;
    protected int maxHp;
    /**
     * Each new command takes the current value as its uid, then the value increments; being a
     * short, it wraps after 32767.
     */
    protected short commandSeq;
    public int turnCount;
    public boolean finished;
    public int rank;
    protected int lastLevel;
    public Vector commands;
    public String resultText;
    /**
     * -1 means inactive, beginRound sets 6, and removeMember sets 8 when the player leaves.
     */
    protected int state;
    public Vector<Actor> members;
    public Vector<Actor> attackers;
    protected Vector defenders;
    public Vector3[] slots = new Vector3[] {
            new Vector3(26.46F, 0.2F, 10.37F),
            new Vector3(23.95F, 0.2F, 10.27F),
            new Vector3(20.89F, 0.2F, 11.51F),
            new Vector3(25.42F, 0.2F, 14.27F) };
    public float[] angles = new float[] { -34.9F, 314.934F, 1.567F, 271.52F };
    public Vector pending;
    /**
     * queueCommand and queueItemCommand add only when this is empty, so it holds at most the
     * leader's command plus the partner's automatic one.
     */
    public Vector<Minion> commandQueue;
    public int lastOrder;
    /**
     * Items to take from the inventory when the turn is settled. executeTurn and resetBattle clear
     * it, and updateDamage clears or restores it depending on the rate.
     */
    public Inventory schedule;
    /**
     * Entries that updateDamage puts back into schedule when the battle has two or more members;
     * removeMember drops the ones owned by a leaving actor.
     */
    public Vector<Entry> removed;
    protected Vector attacks;
    protected ByteWriter logBuffer;
    protected ActorList roster;
    public int slotCount;
    protected final float speedScale = ESCAPE_SCALE;
    /**
     * Holds the running effects. addMember and removeMember push RunAwayAction moves into its
     * effects list, and dispatch and renderAll drive it.
     */
    public CameraDirector events = new CameraDirector();
    protected String label;
    protected Actor leader;
    protected Actor partner;
    protected Actor target;
    /**
     * The milliseconds that drive updateEffect's camera motion; beginRound and the player's
     * removal reset it to 0.
     */
    protected int elapsedMs;
    protected int tickCount;
    public int resultCode;
    protected boolean flagged;

    /**
     * Adds the leader's command only when no command is queued, so one leader command is queued
     * per turn. The clock value is truncated to int. queueEnemyCommand may then append the
     * partner's command behind it.
     */
    public void queueCommand(int skillId, Actor[] targets) {
        if (commandQueue.size() <= 0) {
            commandQueue.addElement(new Minion(commandSeq++, leader, SkillTable.basic.getById(skillId), targets, (int) System.currentTimeMillis()));
            queueEnemyCommand();
        }
    }

    /**
     * Rebuilds the camera from its reset values on each call, so the changes are proportional to
     * elapsedMs, not accumulated. For example, elapsedMs 500 gives fov +60, distance -0.6, pitch
     * -30 and sway 0.05.
     */
    protected void updateEffect(AdManager adManager, Camera2 camera2) {
        camera2.reset();
        // 各パラメータに経過時間をかけて変化させる
        camera2.autoFollow = false;
        camera2.fov += 120.0F * (float) elapsedMs / 1000.0F;
        camera2.sway = (float) elapsedMs * 0.1F / 1000.0F;
        camera2.distance -= 1.2F * (float) elapsedMs / 1000.0F;
        camera2.pitch -= 60.0F * (float) elapsedMs / 1000.0F;
        // target がいれば leader との中間点を注視点にする
        if (target != null) {
            Geometry.interpolate(camera2.lookAt, leader.position, 0.5F, target.position, 0.5F);
        } else {
            camera2.lookAt.set(leader.position);
        }
        // Clamps fov to 1..179, pitch to -80..0 and distance to at least 0.1, so a long elapsed
        // time cannot flip or collapse the camera.
        camera2.fov = StringUtil.clamp(camera2.fov, 1.0F, 179.0F);
        camera2.pitch = StringUtil.clamp(camera2.pitch, -80.0F, 0.0F);
        camera2.distance = Math.max(0.1F, camera2.distance);
        // 再描画
        adManager.needsRedraw = true;
    }

    /**
     * Does nothing while the battle is inactive. Otherwise it registers the actor, freezes it in
     * state 6, and places it either where it stands or on a free slot.
     */
    public void addMember(AdManager adManager, Actor actor) {
        if (isActive2()) {
            if (Debug.flag) {
                adManager.showMessage(MessageTable.get(44));
                adManager.showMessage("  name=" + actor.name);
                adManager.showMessage("  id=" + actor.maxHealth);
                adManager.showMessage("  battle_room_id=" + actor.actorFlags);
                if (actor.targetActor != null) {
                    adManager.showMessage("  battle_tgt.net_id=" +
                            actor.targetActor.maxHealth);
                    adManager.showMessage("  battle_tgt.battle_detail.room_id=" +
                            actor.targetActor.parentNode.eventCount);
                }
            }
            members.addElement(actor);
            // Only actors flagged inBattle go into attackers, which queueEnemyCommand picks
            // hostile targets from.
            if (actor.inBattle) {
                attackers.addElement(actor);
            }
            actor.buffs.add(actor.position);
            // notifyBusy checks this link on every roster actor.
            actor.parentNode = this;
            actor.frozen = true;
            actor.setState(6);
            actor.resetSpeed();
            // inBattle のアクターは現在位置のまま
            // それ以外は他のメンバーと重ならないスロットに順に配置する
            Vector3 spot;
            float angle;
            // Starting at nextSlot, each slot is tried once, and the first one no other member
            // stands within 0.1 of is taken. If all are occupied, nextSlot stays the same and that
            // slot is shared. For example, with slotCount 4, nextSlot 3 and slot 3 taken, slot 0
            // is tried next.
            if (!actor.inBattle) {
                for (int n = 0; n < slotCount; ++n) {
                    int slot = (nextSlot + n) % slotCount;
                    Vector3 next = slots[slot];
                    boolean collide = false;
                    for (int j = 0; j < members.size(); ++j) {
                        Actor other = members.elementAt(j);
                        if (other != actor && Geometry.distance(other.position,
                                next) < 0.1F) {
                            collide = true;
                            break;
                        }
                    }
                    if (!collide) {
                        nextSlot = slot;
                        break;
                    }
                }
                spot = slots[nextSlot];
                angle = angles[nextSlot];
                // Advances past the chosen slot so the next actor's search starts at the following
                // one.
                nextSlot = (nextSlot + 1) % slotCount;
            } else {
                spot = actor.position;
                angle = actor.angle;
            }
            // Placed at once when the manager is busy or the actor keeps its position; otherwise
            // the actor walks to the spot through a RunAwayAction effect.
            if (adManager.isBusy() || actor.inBattle) {
                actor.position.set(spot);
                actor.angle = angle;
            } else {
                events.effects.addElement(new RunAwayAction(actor, null, spot,
                        angle));
            }
        }
    }

    public void dispatch(AdManager adManager, Actor[] actors) {
        events.update(actors);
    }

    /**
     * Same as queueCommand, but the command carries an inventory entry instead of a skill looked
     * up by id.
     */
    public void queueItemCommand(Entry entry, Actor[] targets) {
        if (commandQueue.size() <= 0) {
            commandQueue.addElement(new Minion(commandSeq++, leader, entry, targets, (int) System.currentTimeMillis()));
            queueEnemyCommand();
        }
    }

    public abstract void onMemberRemoved(Actor actor);

    public abstract void onMessage(String message);

    /**
     * Prints a command to standard output. When targetIds is null, the command's targetActors must
     * be non-null, because that branch reads it.
     */
    public void dumpCommand(String caption, Minion command) {
        System.out.println("cmd_cout(" + caption + ")cmd_uid=" + command.uid +
                ":" + (int) command.flagsValue);
        System.out.println("  flags=" + (int) command.flags);
        System.out.println("  interupted=" + command.isInterrupted());
        System.out.println("  need_recalc=" + command.needRecalc);
        System.out.println("  user.name=" +
                (command.user != null ? command.user.name + ":" : "") +
                command.uid);
        System.out.println("  mas_name=" + command.skill.name + "[" +
                command.order);
        int param;
        int target;
        if (command.targetIds != null) {
            System.out.println("  tgtS_num()=" + command.targetIds.length);
            for (target = 0; target < command.targetIds.length; ++target) {
                System.out.print("      ");
                System.out.print((command.targetActors != null &&
                        command.targetActors[target] != null ?
                        command.targetActors[target].name + ":" : "") +
                        command.targetIds[target] + ",fl=" +
                        command.targetFlags[target] + ",");
                for (param = 0; param < command.targetParams[target].length;
                     ++param) {
                    System.out.print(command.targetParams[target][param] + ",");
                }
                System.out.println();
            }
        } else {
            System.out.println("  tgtS_num()=" + command.targetActors.length);
            for (target = 0; target < command.targetActors.length; ++target) {
                System.out.print("      ");
                System.out.print(command.targetActors[target].name + ":" +
                        command.targetActors[target].maxHealth + ",");
                System.out.println();
            }
        }
    }

    /**
     * Does its work only when the leader's alive flag is false. It zeroes the damage totals that
     * the job threshold rules out, pays the partner's points, applies the leader's damage, then
     * takes every scheduled item from the inventory and logs the turn.
     */
    public void executeTurn(Vector vector) {
        if (!leader.alive) {
            if (leader.getJob() >= BattleRules.threshold) {
                primaryDamage = 0;
            }
            // A missing partner also zeroes secondaryDamage, so no partner points are counted.
            if (partner == null || partner.getJob() >= BattleRules.threshold) {
                secondaryDamage = 0;
            }
            if (partner != null && !partner.alive) {
                Game
                        .instance
                        .addPoints(Game.instance.levelData,
                                Game.instance.currentSlot(),
                                secondaryDamage);
                // After the points are added, the partner's maxMp takes the current slot's value,
                // and lastOrder records it for the turn log.
                partner.maxMp = Game.instance.slotValues[Game.instance
                        .currentSlot()];
                lastOrder = partner.maxMp;
            }
            BattleRules.instance.applyDamage(leader, primaryDamage);
            Inventory shortage;
            if (vector != null) {
                // When the caller passes a vector, the shortages are collected into it through an
                // Inventory wrapping it, limited to the schedule's size. Without one, each
                // shortage is shown as a message.
                vector.ensureCapacity(schedule.size());
                shortage = new Inventory(false, vector);
                shortage.limit = schedule.size();
            } else {
                shortage = null;
            }
            Game2.instance.setTeamDamage(teamDamage);
            EventLog.instance.logDetailed(1, null, 0, teamDamage, "", "", false);
            Entry entry;
            int available;
            int missing;
            // For each scheduled entry, the amount taken is the smaller of the inventory count and
            // the wanted count, and the rest is missing. For example, wanting 5 with 3 on hand
            // takes 3 and leaves 2 missing.
            for (int i = 0; i < schedule.size(); ++i) {
                entry = schedule.get(i);
                available = Game2.instance.inventory.countOf(entry.item);
                available = Math.min(available, entry.getCount());
                missing = entry.getCount() - available;
                if (available > 0) {
                    int amount;
                    // Takes the available amount in chunks sized by nextTakeAmount and logs each
                    // chunk separately, until nothing available is left.
                    for (; available > 0; available -= amount) {
                        amount = Game2.instance.inventory.nextTakeAmount(entry.item,
                                available);
                        Entry e = Game2.instance.inventory.take(entry.item, amount);
                        EventLog.instance.logDetailed(1, e, amount, 0, "", "", false);
                        if (AdManager.debug) {
                            ++logCount;
                            QuestState.writeEntry(logBuffer, e, amount);
                        }
                    }
                    AdManager.instance.showMessage(StringUtil.replace(
                            MessageTable.get(46),
                            "$infoMasName", entry.item.name));
                }
                /* アイテムが不足していた場合 */
                if (missing > 0) {
                    if (shortage != null) {
                        shortage.addCount(entry.item, missing);
                    } else {
                        AdManager.instance.showMessage(StringUtil.replace(
                                MessageTable.get(47),
                                "$infoMasName", entry.item.name));
                    }
                }
            }
            EventLog.instance.nextTurn();
            // The turn log is sent only in debug mode, and only when there is no shortage list,
            // the list is empty, or the inventory is over its limit.
            if (AdManager.debug &&
                    (vector == null || vector.size() == 0 ||
                            Game2.instance.inventory.size() >
                                    Game2.instance.inventory.limit)) {
                Game game = Game.instance;
                int sessionId = game.sessionId();
                GameUtil.logTurn(primaryDamage, teamDamage, logCount,
                        logBuffer.toByteArray(),
                        0, StringUtil.emptyBytes, 0, StringUtil.emptyBytes,
                        secondaryDamage, lastOrder, game, sessionId);
            }
            AdManager.instance.flushLog();
            // Clearing the schedule keeps a later call from taking the same items again.
            schedule.clear();
            if (target != null) {
                ActorList.instance.add((Updatable) target);
            }
        }
    }

    /**
     * Applies two entry lists to the inventory and logs each change. Removed entries with a uid
     * leave the inventory, and new entries without a uid get one and are added. Any entry whose
     * uid disagrees with its presence in the inventory throws an Error, which stops the commit
     * partway.
     */
    public void commitChanges(Vector vector, Vector removedEntries) {
        Game2 game2 = Game2.instance;
        Inventory inventory = game2.inventory;
        ByteWriter removeArr = new ByteWriter();
        ByteWriter addArr = new ByteWriter();
        int removeCount = 0;
        for (int i = 0; i < removedEntries.size(); ++i) {
            Entry entry = (Entry) removedEntries.elementAt(i);
            if (entry.uid != 0L) {
                int q = entry.getCount();
                inventory.removeCount(entry, q);
                if (AdManager.debug) {
                    ++removeCount;
                    QuestState.writeEntry(removeArr, entry, q);
                }
                EventLog.instance.logDetailed(1, entry, -entry.getCount(), 0, "", "",
                        false);
            } else if (inventory.entries.contains(entry)) {
                // An entry with no uid must not already be in the inventory.
                throw new Error();
            }
        }
        int addCount = 0;
        for (int i = 0; i < vector.size(); ++i) {
            Entry entry = (Entry) vector.elementAt(i);
            if (entry.uid == 0L) {
                if (inventory.entries.contains(entry)) {
                    throw new Error();
                }
                // The new uid marks the entry as added, so a later commit treats it as existing
                // and requires it to be in the inventory.
                entry.uid = game2.nextUid();
                entry.usage++;
                entry.dirty = true;
                inventory.restoreEntry(entry);
                if (AdManager.debug) {
                    ++addCount;
                    QuestState.writeEntry(addArr, entry, entry.getCount());
                }
                EventLog.instance.logDetailed(1, entry, entry.getCount(), 0, "", "",
                        false);
            } else if (!inventory.entries.contains(entry)) {
                throw new Error();
            }
        }
        // The debug log reuses the totals and the take log from executeTurn, together with the add
        // and remove records built here.
        EventLog.instance.nextTurn();
        if (AdManager.debug) {
            Game g = Game.instance;
            int sessionId = g.sessionId();
            GameUtil.logTurn(primaryDamage, teamDamage, logCount,
                    logBuffer.toByteArray(),
                    removeCount, removeArr.toByteArray(), addCount, addArr.toByteArray(),
                    secondaryDamage, lastOrder, g, sessionId);
        }
    }

    /**
     * The result is recorded only when canAttack allows the actor with no second actor. The return
     * value tells whether it was recorded.
     */
    public boolean setResult(AdManager adManager, Actor actor, int result, boolean flagged, String messageKey) {
        if (!canAttack(adManager, actor, null)) {
            return false;
        } else {
            resultText = messageKey;
            resultCode = result;
            this.flagged = flagged;
            return true;
        }
    }

    public abstract boolean canAttack(AdManager adManager, Actor a, Actor b);

    /**
     * Members are matched by comparing the id to maxHealth, and locked members are skipped.
     * Returns the first match, or null if none matches.
     */
    protected Actor findMember(int uid) {
        Actor actor;
        for (int i = 0; i < members.size(); ++i) {
            actor = (Actor) members.elementAt(i);
            if (actor.maxHealth == uid && !actor.locked) {
                return actor;
            }
        }
        return null;
    }

    /**
     * Throws instead of returning null, so readTurn stops on a target that is not an unlocked
     * member.
     */
    protected Actor requireMember(int uid) {
        Actor actor = findMember(uid);
        if (actor == null) {
            throw new RuntimeException(uid + ":noSuchBatMember");
        } else {
            return actor;
        }
    }

    public void renderAll(AdManager adManager) {
        if (state >= 0) {
            Graphics graphics = adManager.graphics;
            events.render(graphics);
        }
    }

    public void removeMemberEffect(AdManager adManager, Actor actor) {
        events.removeMember(actor);
    }

    /**
     * For an inBattle actor, removes every schedule entry it owns, drops its entries from removed
     * and takes its share out of the damage totals, floored at 0. The player's removal starts a
     * retreat round; any other actor goes to onMemberRemoved.
     */
    public void removeMember(Actor actor) {
        if (actor.inBattle) {
            while (true) {
                Entry entry =
                        schedule.findByOwner((long) actor.maxHealth);
                if (entry == null) {
                    for (int i = 0; i < removed.size(); ++i) {
                        if (((Entry) removed.elementAt(i)).uid ==
                                actor.maxHealth) {
                            removed.removeElementAt(i);
                            // Steps back so that the element shifted into this index is also
                            // checked.
                            --i;
                        }
                    }
                    // mp is taken out of teamDamage, and maxMp out of both primaryDamage and
                    // secondaryDamage.
                    teamDamage =
                            Math.max(0, teamDamage - actor.mp);
                    primaryDamage =
                            Math.max(0, primaryDamage - actor.maxMp);
                    secondaryDamage = Math.max(0, secondaryDamage - actor
                            .maxMp);
                    break;
                }
                schedule.remove(entry);
            }
        }
        if (actor == AdManager.instance.getPlayer()) {
            beginRound();
            // State 8 overrides the 6 set by beginRound, and the retreat move turns the player 180
            // degrees from its current angle.
            state = 8;
            elapsedMs = 0;
            events.effects.addElement(new RunAwayAction(actor, actor.position,
                    null, actor.angle + 180.0F, true));
            retreating = false;
        } else {
            onMemberRemoved(actor);
        }
    }

    /** The game server's exchange of a turn: EffectSpawner kind, block 0x400 + TURN_KIND. */
    public static final int TURN_KIND = 0x60;

    /**
     * The request of a queued command: the turn, the command's uid, the user's id and attack, the
     * skill's id, power and target type (its record's), the item's id (0 for a skill), then each
     * target's id, hp, max hp and defense.
     */
    public void writeTurn(DataOutput out, Minion command) throws IOException {
        // readTurn expects the same header kind on the answer.
        QuestState.writeHeader(out, 0x400 + TURN_KIND);
        out.writeInt(turnCount);
        out.writeShort(command.uid);
        out.writeInt(command.user.maxHealth);
        out.writeInt(command.user.attack);
        out.writeInt(command.skill.id);
        out.writeInt(command.skill.power);
        out.writeByte(command.skill.targetType);
        // 0 marks a skill command with no item entry.
        out.writeInt(command.entry != null ? command.entry.itemId : 0);
        // The count goes out as one byte, and the answer's count is read as an unsigned byte.
        out.writeByte(command.targetActors.length);
        for (int i = 0; i < command.targetActors.length; ++i) {
            Actor t = command.targetActors[i];
            out.writeInt(t.maxHealth);
            out.writeInt(t.getHp());
            out.writeInt(t.maxHp);
            out.writeInt(t.defense);
        }
        QuestState.writeFooter(out);
    }

    /**
     * The answer of a command: its status, then for each target its result (negative when the
     * action brings it down) and the effect types and values the server worked out. The command leaves the queue; with status 0 its effects are applied to
     * the targets column by column, then the end-of-action checks run. The state is done with the
     * status.
     */
    public boolean readTurn(BattleState state, Minion command, DataInputStream in) throws IOException {
        QuestState.readHeader(in, 0x400 + TURN_KIND);
        int status = QuestState.readCode(in);
        int n = in.readUnsignedByte();
        BattleContext context = new BattleContext(command.user);
        context.members = new Actor[n];
        context.kinds = new int[n];
        context.effectTypes = new int[n][];
        context.effectValues = new int[n][];
        context.results = new int[n];
        int columns = 0;
        for (int i = 0; i < n; ++i) {
            // requireMember throws on an id that is not a member. That happens before the command
            // is removed, so the command stays queued.
            context.members[i] = requireMember(in.readInt());
            // A negative result: the target is brought down by the action.
            context.results[i] = in.readByte();
            int k = in.readUnsignedByte();
            context.effectTypes[i] = new int[k];
            context.effectValues[i] = new int[k];
            for (int j = 0; j < k; ++j) {
                context.effectTypes[i][j] = in.readUnsignedByte();
                context.effectValues[i][j] = in.readInt();
            }
            // columns is the largest effect count of any target. For example, targets with 2 and 3
            // effects give 3, and applyEffectsAt then runs for columns 0, 1 and 2, then -1 for the
            // end-of-action checks.
            columns = Math.max(columns, k);
        }
        QuestState.readFooter(in);
        // The command leaves the queue whatever the status, so a refused command is not retried
        // from here.
        commandQueue.removeElement(command);
        if (status == 0) {
            BattleContext.Entry action = new BattleContext.Entry();
            action.id = command.skill.id;
            action.active = true;
            context.add(action);
            for (int k = 0; k < columns; ++k) {
                BattleEffects.applyEffectsAt(context, k);
            }
            BattleEffects.applyEffectsAt(context, -1);
        }
        // An art's cost (bonus, set when it was chosen) leaves the gauge once it is used; a
        // refused one costs nothing.
        if (command.user == leader) {
            if (status == 0) {
                addEnergyTo(leader, -bonus);
            }
            bonus = 0;
        }
        state.apply(status);
        return status == 0;
    }

    public boolean isActive2() {
        return state >= 0;
    }

    /**
     * Linear search by uid; returns null when no queued command has that uid.
     */
    public Minion findCommand(int uid) {
        Minion command;
        for (int i = 0; i < commandQueue.size(); ++i) {
            command = (Minion) commandQueue.elementAt(i);
            if (command.uid == uid) {
                return command;
            }
        }
        return null;
    }

    @Override
    public void dispose() {
        CURRENT = null;
    }

    /**
     * Starts the state-6 phase and restarts the effect clock.
     */
    public void beginRound() {
        state = 6;
        elapsedMs = 0;
    }

    public void addAttack(int attackerId) {
        attacks.addElement(AuthSession.of(attackerId));
    }

    /**
     * Shows the message once for each roster actor linked to a battle, so it can appear several
     * times.
     */
    protected void notifyBusy() {
        for (int i = 0; i < roster.size(); ++i) {
            if (roster.get(i).parentNode != null) {
                AdManager.showMessage(MessageTable.get(45));
            }
        }
    }

    /**
     * 副将のコマンドを自動で決めて積む
     */
    void queueEnemyCommand() {
        // A command is added only when there is a partner, its alive flag is false and there is at
        // least one attacker to aim at.
        if (partner != null && !partner.alive && attackers.size() > 0) {
            Skill skill;
            Actor[] targets;
            // With random turns left, the partner uses a random special skill on a random member,
            // which may be any member.
            if (partner.animation.randomTurns > 0) {
                skill = SkillTable.special.skills[StringUtil
                        .randomIndex(SkillTable.special.count)];
                targets = new Actor[] { members
                        .elementAt(StringUtil.randomIndex(members.size())) };
            } else {
                skill = Game.instance.chooseSkill(Game.instance.currentSlot(),
                        partner);
                // A type-8 skill always targets the partner itself.
                if (skill.type == 8) {
                    targets = new Actor[] { partner };
                } else if (skill.targetsAllies()) {
                    // Ally targets are the members not flagged inBattle; one of them is chosen at
                    // random.
                    Actor[] candidates = new Actor[0];
                    for (int i = 0; i < members.size(); ++i) {
                        Actor ar = (Actor) members.elementAt(i);
                        if (!ar.inBattle) {
                            candidates = (Actor[]) StringUtil
                                    .appendArray(new Actor[candidates.length + 1], candidates, ar);
                        }
                    }
                    targets = new Actor[] { candidates[StringUtil
                            .randomIndex(candidates.length)] };
                } else {
                    targets = new Actor[] { attackers
                            .elementAt(StringUtil
                                    .randomIndex(attackers.size())) };
                }
            }
            commandQueue.addElement(new Minion(commandSeq++, partner, skill, targets, (int) System.currentTimeMillis()));
        }
    }

    public void retryCommand() {
        queueEnemyCommand();
    }

    /**
     * Queues skill 9 on the leader; like queueCommand, it does nothing if a command is already
     * queued.
     */
    public void queueNextCommand() {
        queueCommand(CMD_ITEM, new Actor[] { leader });
    }

    public void queueDefend() {
        queueCommand(CMD_DEFEND, new Actor[] { leader });
    }

    public void queueDefaultAttack() {
        queueCommand(leader.animation.abilityCount > 0 ?
                CMD_DEFAULT_ABILITY : CMD_ACTION, new Actor[0]);
    }

    @Override
    public boolean isActive() {
        return isActive2();
    }

    public Vector getMembers() {
        return members;
    }

    /** The player ends the turn: without a command it defends; the next turn begins. */
    public void finishTurn() {
        if (commandQueue.size() <= 0) {
            queueDefend();
        }
        ++turnCount;
    }

    /**
     * The player confirmed the round's summary: the round is settled; the battle is over once its
     * result is taken (Battle2.finishResult).
     */
    public void confirmRound() {
        commitWithoutLog();
        roundSettled = true;
    }

    /** The round is settled (confirmRound): its result is to be shown. */
    public boolean roundSettled;

    public void resetBattle() {
        primaryDamage = 0;
        teamDamage = 0;
        schedule.clear();
        removed.removeAllElements();
    }

    /**
     * Scales the three damage totals by how much of maxHp remains in startHp, then keeps or clears
     * the item schedule. The rate is 100 - startHp*100/maxHp, clamped to 10..100, when maxHp is 15
     * or more, and stays 100 otherwise.
     */
    protected void updateDamage() {
        int index = 0;
        int rate = 100;
        if (startHp < 0) {
            startHp = maxHp;
        }
        BattleRules rules = BattleRules.instance;
        int levelGap = leader.job - baseLevel;
        // startHp is still negative only when maxHp is negative, and then the rate is 0.
        if (startHp < 0) {
            rate = 0;
        } else if (maxHp >= 15) {
            int divisor = maxHp != 0 ? maxHp : 100;
            rate = 100 - startHp * 100 / divisor;
            rate = StringUtil.clamp(rate, 10,
                    100);
        }
        float healScale = rules.healRate / 100.0F;
        float rateScale;
        // The rateScale tiers are: 60 and above gives 1.0, 50 to 59 gives 0.8, and lower rates are
        // floored to tens. For example, maxHp 40 and startHp 22 give a rate of 100 - 55 = 45, and
        // a rateScale of 0.4.
        if (rate >= 60) {
            rateScale = 1.0F;
        } else if (rate >= 50) {
            rateScale = 0.8F;
        } else {
            rateScale = (float) (rate / 10 * 10) / 100.0F;
        }
        float defenseScale = 1.0F + Config.instance.defenseBonus;
        primaryDamage = computeDamage(primaryDamage, leader, rateScale, 1.0F);
        // The partner gets 85% of its scaled amount, and 0 without a partner.
        secondaryDamage = partner != null ? computeDamage(secondaryDamage, partner, rateScale, 1.0F) * 85 / 100 : 0;
        teamDamage =
                Math.max(0, (int) (rateScale * (healScale * (float) teamDamage * 1.0F) *
                        1.0F * defenseScale));
        // Below a rate of 40 the schedule is emptied. Otherwise it is restored, and with two or
        // more members the removed entries are added back.
        boolean keepItems = rate >= 40;
        if (!keepItems) {
            schedule.clear();
        } else {
            schedule.restoreAll();
            if (members.size() >= 2) {
                while (index < removed.size()) {
                    Entry entry =
                            (Entry) removed.elementAt(index);
                    schedule.restoreEntry(entry);
                    ++index;
                }
            }
        }
    }

    /**
     * Multiplies amount by damageRate percent, a level-gap factor, rateScale, bonusScale and 1
     * plus attackBonus, truncates, and floors at 0. The factor is 0.4 for a gap above 15, 0.7 for
     * a gap above 10, and 1.0 otherwise. For example, amount 200, damageRate 100, gap 12 and both
     * bonuses neutral give 140.
     */
    int computeDamage(int amount, Actor actor, float rateScale, float bonusScale) {
        BattleRules rules = BattleRules.instance;
        float attackScale = Config.instance.attackBonus + 1.0F;
        float damageScale = rules.damageRate / 100.0F;
        int levelGap = actor.job - baseLevel;
        float levelScale;
        if (levelGap > 15) {
            levelScale = 0.4F;
        } else if (levelGap > 10) {
            levelScale = 0.7F;
        } else {
            levelScale = 1.0F;
        }
        int damage = (int) (levelScale * (damageScale * (float) amount) * rateScale *
                bonusScale * attackScale);
        return Math.max(0, damage);
    }

    public void commitWithoutLog() {
        // With no vector, executeTurn reports shortages as messages instead of collecting them.
        executeTurn((Vector) null);
    }

    @Override
    public String toString() {
        return "Battle";
    }

    // Read by the callers under these names.
    public static int bonus;
    public int chainCount;
    public static Battle current;
    /**
     * A copy of rash that addEnergyTo updates on each change.
     */
    public static int energy;
    public int level;
}
