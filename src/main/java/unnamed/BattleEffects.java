/*
 * Applies skill effects to the members of a battle action and keeps each actor's timed status
 * slots in step. applyEffectsAt drives one effect column across every member of a BattleContext.
 * For each member, applyOtherEffect first offers the effect to applyVitalEffect, which always runs
 * applyPostEffect, and handles the type itself only when that returns false. Effects change fields
 * of the actor's animation and bump animation.index, which applyEffectsAt and tickStatusEffects
 * check afterwards to decide whether to call Battle2.applyStatusEffects. Text goes through
 * sendMessage, and exceptions inside a battle are stored in the battle's error field instead of
 * being thrown.
 */
package unnamed;

public class BattleEffects {
    /**
     * Shared instance; every method here is static, so it carries no state.
     */
    public static BattleEffects INSTANCE = new BattleEffects();

    /**
     * Drops every status slot whose kind is 0 and re-applies status effects if the slot
     * bookkeeping changed; an actor with no Battle2 parent node is left untouched.
     */
    public static void tickStatusEffects(Actor actor) {
        Battle2 battle = (Battle2) actor.parentNode;
        if (battle == null) {
            return;
        }

        try {
            // Slot count before any removal, compared with animation.index at the end.
            int count = actor.animation.count;
            int removed = 0;

            // The bound reads count afresh on each pass, and stepping i back makes the same
            // position be tested again after a removal; each removal also bumps index.
            for (int i = 0; i < actor.animation.count; i++) {
                if (actor.animation.kinds[i] == 0) {
                    actor.animation.removeAt(i);
                    actor.animation.index++;
                    i--;
                    removed++;
                }
            }

            // One message covers any number of removed slots.
            if (removed > 0) {
                sendMessage(actor, StringUtil.replace(MessageTable.get(52), "$Player", actor.name));
            }

            // Status effects are recomputed when index no longer equals the count taken on entry.
            if (actor.animation.index != count) {
                Battle2.applyStatusEffects(actor);
            }
        } catch (Exception e) {
            // Only the first exception is kept, so a later failure in the same battle does not
            // overwrite the original cause.
            if (battle.error == null) {
                battle.error = e;
            }
        }
    }

    /**
     * Posts the text through AdManager only for a non-null actor that has a parent node, and
     * echoes it to standard output when Battle2.verbose is set; detached actors produce no
     * message.
     */
    public static void sendMessage(Actor actor, String message) {
        if (actor != null) {
            if (actor.parentNode != null) {
                AdManager.INSTANCE.post(1, message);

                if (Battle2.verbose) {
                    System.out.println(message);
                }
            }
        }
    }

    // Effects not handled by applyVitalEffect are applied here.
    static void applyOtherEffect(Battle2 battle, BattleContext context, Actor user, int i, int k) {
        // applyVitalEffect runs first and also applies the post effect; a true result means the
        // type was one of its own, so nothing below runs for it.
        if (!applyVitalEffect(context, user, i, k)) {
            Actor target = context.members[i];
            int effectType = context.effectTypes[i][k];
            int value = context.effectValues[i][k];

            switch (effectType) {
                case 1:
                    // Damage: a selected target is held at 1 HP instead of dropping to 0 or below,
                    // while an unselected one can reach 0.
                    target.addHp(-value);
                    if (target.selected)  {
                        if (target.getHp() <= 0) {
                            target.setHp(1);
                        }
                    }
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(85), new String[]{"$Player", user.name, "$Target", target.name, "$Value", "" + value}));

                    // A hit clears both defenseByte and weightByte, but only clearing defenseByte
                    // bumps index.
                    if (target.animation.defenseByte > 0) {
                        target.animation.defenseByte = 0;
                        target.animation.index++;
                        sendMessage(target, StringUtil.replace(MessageTable.get(86), "$Target", target.name));
                    }

                    if (target.animation.weightByte > 0) {
                        target.animation.weightByte = 0;
                        sendMessage(target, StringUtil.replace(MessageTable.get(87), "$Target", target.name));
                    }

                    // Passive skills still deal the damage but earn the user no energy.
                    if (Skill.isPassive(context.current().id)) {
                        break;
                    }

                    // User energy is level*level/2 with integer division, e.g. level 5 gives 25/2
                    // = 12; a single-target skill then adds exactly 1 more and stops there.
                    int level = context.level;
                    Battle2.addEnergy(user, level * level / 2);
                    if (Skill.isSingleTarget(context.current().id)) {
                        Battle2.addEnergy(user, 1);
                        break;
                    }

                    // Multi-target hits add damage in tenths of the target's base max HP, at least
                    // 3: with baseMaxHp 1000, 250 damage gives 2500/1000 = 2, raised to 3, and
                    // 1500 damage is capped to 1000 and gives 10. A zero baseMaxHp throws
                    // ArithmeticException, which applyEffectsAt records in battle.error.
                    int gain = Math.max(3, Math.min(value, target.baseMaxHp) * 10 / target.baseMaxHp);
                    Battle2.addEnergy(user, gain);
                    return;
                case 3:
                    // SP is lowered by value with no floor applied here.
                    target.addSp(-value);
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(89), new String[]{"$Target", target.name, "$Value", "" + value}));
                    return;
                case 5:
                    // The target gains 3 energy.
                    sendMessage(target, MessageTable.get(84));
                    Battle2.addEnergy(target, 3);
                    return;
                case 6:
                    // The user's bubble is cleared first. A nonzero value then marks the user
                    // visible, which makes applyEffectsAt take the user out of the battle after
                    // its loop. Either way the user loses half of Battle.energy, rounded toward
                    // zero.
                    if (user.bubble.hasBubble()) {
                        user.bubble.clearBubble();
                    }

                    if (value != 0) {
                        sendMessage(target, StringUtil.replace(MessageTable.get(90), "$Player", user.name));
                        user.animation.visible = true;
                    } else {
                        sendMessage(target, StringUtil.replace(MessageTable.get(91), "$Player", user.name));
                    }

                    Battle2.addEnergy(user, -Battle.energy / 2);
                    return;
                case 7:
                    // Only the user's canAttack flag changes, though the message names the target.
                    user.canAttack = true;
                    sendMessage(target, StringUtil.replace(MessageTable.get(88), "$Player", target.name));
                    return;
                case 8:
                    // The target's bubble is cleared only when its info has a positive maxCount
                    // that count has not yet reached.
                    if (target.bubble.hasBubble() && target.bubble.getBubbleInfo().maxCount > 0 && target.bubble.count < target.bubble.getBubbleInfo().maxCount) {
                        sendMessage(target, StringUtil.replace(MessageTable.get(83), "$Target", target.name));
                        target.bubble.clearBubble();
                    }

                    // The minion is looked up by the target's maxHealth and removed from
                    // battle.minions only while its hits are below its template's maxCount.
                    Minion minion = battle.findMinion(target.maxHealth);
                    if (minion == null || minion.hits >= minion.template.maxCount) {
                        return;
                    }

                    battle.minions.removeElement(minion);
                    return;
                case 9:
                    // The sign of value picks the fields: positive sets groupByte to 10 and
                    // dirByte to value, while zero or negative sets stateByte to 10 and moveByte
                    // to -value, e.g. -3 gives 3. The byte cast keeps only the low 8 bits, so
                    // magnitudes above 127 wrap.
                    if (value > 0) {
                        target.animation.groupByte = 10;
                        target.animation.dirByte = (byte) value;
                        target.animation.index++;
                        sendMessage(target, StringUtil.replace(MessageTable.get(69), "$Target", target.name));
                        return;
                    }

                    target.animation.stateByte = 10;
                    target.animation.moveByte = (byte) (-value);
                    target.animation.index++;
                    sendMessage(target, StringUtil.replace(MessageTable.get(70), "$Target", target.name));
                    return;
                case 12: {
                    // Removes every slot flagged active, testing the same position again after
                    // each removal; the message and the index bump happen once if anything was
                    // removed.
                    int removed = 0;

                    for (int slot = 0; slot < target.animation.count; slot++) {
                        if (target.animation.activeFlags[slot]) {
                            removed++;
                            target.animation.removeAt(slot);
                            slot--;
                        }
                    }

                    if (removed <= 0) {
                        return;
                    }

                    sendMessage(target, StringUtil.replace(MessageTable.get(68), "$Target", target.name));
                    target.animation.index++;
                    return;
                }
                case 13: {
                    // Same as the previous case, for slots not flagged active.
                    int removed = 0;

                    for (int slot = 0; slot < target.animation.count; slot++) {
                        if (!target.animation.activeFlags[slot]) {
                            removed++;
                            target.animation.removeAt(slot);
                            slot--;
                        }
                    }

                    if (removed <= 0) {
                        return;
                    }

                    sendMessage(target, StringUtil.replace(MessageTable.get(67), "$Target", target.name));
                    target.animation.index++;
                    return;
                }
                case 14:
                    // A slot is added only while count is below SlotTable.defaultCapacity and the
                    // current skill's id is in no slot yet, so repeated casts never stack.
                    if (target.animation.count >= SlotTable.defaultCapacity) return;
                    if (StringUtil.indexOf(target.animation.ids, 0, target.animation.count, context.current().id) >= 0)
                        return;


                    sendMessage(target, StringUtil.replace(MessageTable.get(66), "$Target", target.name));
                    // The slot at position count takes the skill's id, active flag and payload,
                    // with value as its kind; a value of 0 makes a slot that the next
                    // tickStatusEffects call removes.
                    int index = target.animation.count;
                    target.animation.ids[index] = context.current().id;
                    target.animation.activeFlags[index] = context.current().isActive();
                    target.animation.payloads[index] = context.current().payload;
                    target.animation.kinds[index] = (byte) value;
                    target.animation.count++;
                    target.animation.index++;
                    return;
                case 17:
                    target.setSelectedFlag(true);
                    return;
                case 20:
                    // Unlike case 1, HP may fall to 0 or below even for a selected target, and no
                    // energy is earned.
                    target.addHp(-value);
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(64), new String[]{"$Target", target.name, "$Value", "" + value}));
                    return;
                case 21:
                case 22:
                case 23:
                case 24:
                // These types change nothing and, unlike the default, send no message.
                case 25:
                case 28:
                    return;
                case 26:
                    target.addSp(-value);
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(65), new String[]{"$Target", target.name, "$Value", "" + value}));
                    return;
                case 29:
                    // Energy drain; in town it becomes 0, and the message then reports 0.
                    if (target.isInTown()) {
                        value = 0;
                    }

                    Battle2.addEnergyTo(target, -value);
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(62), new String[]{"$Target", target.name, "$Value", "" + value}));
                    return;
                case 100:
                    // Set only when no defense is active, so a running one is not refreshed; the
                    // user earns 2 energy either way.
                    if (target.animation.defenseByte == 0) {
                        target.animation.defenseByte = 5;
                        target.animation.index++;
                        sendMessage(target, StringUtil.replace(MessageTable.get(75), "$Target", target.name));
                    }

                    Battle2.addEnergy(user, 2);
                    return;
                case 101:
                    // Unlike 100 and 102, this timer is reset to 10 on every hit and index is not
                    // bumped.
                    target.animation.effect101Turns = 10;
                    sendMessage(target, StringUtil.replace(MessageTable.get(76), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 102:
                    // Same rule as 100: started only when idle, with energy for the user
                    // regardless.
                    if (target.animation.effect102Turns == 0) {
                        target.animation.effect102Turns = 4;
                        target.animation.index++;
                        sendMessage(target, StringUtil.replace(MessageTable.get(74), "$Target", target.name));
                    }

                    Battle2.addEnergy(user, 2);
                    return;
                case 103:
                    // From here on each timer or byte is set to a fixed value that overwrites any
                    // running one; only 105 and 106 bump index, and 103, 106 and 120 give the user
                    // no energy.
                    target.animation.effect103Turns = 6;
                    sendMessage(target, StringUtil.replace(MessageTable.get(81), "$Target", target.name));
                    return;
                case 104:
                    target.animation.weightByte = 6;
                    sendMessage(target, StringUtil.replace(MessageTable.get(72), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 105:
                    target.animation.effect105Turns = 10;
                    target.animation.index++;
                    sendMessage(target, StringUtil.replace(MessageTable.get(71), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 106:
                    target.animation.effect106Turns = 2;
                    target.animation.index++;
                    sendMessage(target, StringUtil.replace(MessageTable.get(82), "$Target", target.name));
                    return;
                case 108:
                    target.animation.effect108Turns = 6;
                    sendMessage(target, StringUtil.replace(MessageTable.get(73), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 109:
                    target.animation.effect109Turns = 2;
                    sendMessage(target, StringUtil.replace(MessageTable.get(77), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 110:
                    target.animation.effect110Turns = 10;
                    sendMessage(target, StringUtil.replace(MessageTable.get(78), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 111:
                    target.animation.effect111Turns = 10;
                    sendMessage(target, StringUtil.replace(MessageTable.get(79), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 112:
                    target.animation.effect112Turns = 10;
                    sendMessage(target, StringUtil.replace(MessageTable.get(80), "$Target", target.name));
                    Battle2.addEnergy(user, 2);
                    return;
                case 120:
                    // Stores value truncated to a byte and sends no message.
                    target.animation.effect120Value = (byte) value;
                    return;
                default:
                    // Unknown effect type
                    sendMessage(target, StringUtil.replace(MessageTable.get(63), "$Kouka", "" + effectType));
                    return;
            }
        }
    }

    // A negative index runs the end-of-action checks instead of one effect column.
    public static void applyEffectsAt(BattleContext context, int i) {
        Actor user = context.user;
        context.current();

        // Without a Battle2 parent, only vital effects (and the post effects they run) apply, to
        // members that are not frozen and have column i; a negative i does nothing.
        Battle2 battle = (Battle2) user.parentNode;
        if (battle == null) {
            if (i >= 0) {
                for (int j = 0; j < context.memberCount(); j++) {
                    if (!context.members[j].frozen) {
                        if (i >= context.effectTypes[j].length) {
                            continue;
                        }

                        applyVitalEffect(context, user, j, i);
                    }
                }
            }

            return;
        }

        try {
            for (int j = 0; j < context.memberCount(); j++) {
                Actor member = context.members[j];
                // Slot count before this member is touched, compared with index afterwards.
                int count = member.animation.count;

                if (i < 0) {
                    // End of action: each member that canAct and whose alive flag is false gets
                    // one message if selected, or a different message plus markAlive if not.
                    if (context.canAct(j) && !member.alive) {
                        if (member.selected) {
                            sendMessage(member, StringUtil.replace(MessageTable.get(50), "$Target", member.name));
                        } else {
                            sendMessage(member, StringUtil.replaceAll(MessageTable.get(51), new String[]{"$Player", user.name, "$Target", member.name}));
                            member.markAlive();
                        }
                    }
                } else if (i < context.effectTypes[j].length) {
                    applyOtherEffect(battle, context, user, j, i);
                }

                if (member.animation.index != count) {
                    Battle2.applyStatusEffects(member);
                }

                // Members flagged visible during this pass, other than the user, are unflagged and
                // taken out of the battle at once.
                if (member.animation.visible && member != user) {
                    member.animation.visible = false;
                    battle.removeMember(member);
                }
            }

            // The user's status slots are ticked once per action, on the end-of-action call.
            if (i < 0) {
                tickStatusEffects(user);
            }

            // The user is removed only after every member has been processed, so the loop above
            // runs with the user still in the battle.
            if (user.animation.visible) {
                user.animation.visible = false;
                battle.removeMember(user);
            }
        } catch (Exception e) {
            // As in tickStatusEffects, only the first exception is kept.
            if (battle.error == null) {
                battle.error = e;
            }
        }
    }

    /**
     * Applies the buff and stat side of an effect. applyVitalEffect calls it before every effect,
     * so it runs for all types, including those the other methods handle. The member's kind is
     * mapped through GameConfig.kindEffectIds on every call, so kinds[i] must index that array
     * even when the type falls to the default branch.
     */
    public static void applyPostEffect(BattleContext context, Actor user, int i, int k) {
        Actor target = context.members[i];
        int type = context.effectTypes[i][k];
        int value = context.effectValues[i][k];
        int kind = context.kinds[i];

        kind = GameConfig.instance.kindEffectIds[kind];
        BuffApplier buffApplier = BuffApplier.INSTANCE;
        StatApplier statApplier = StatApplier.INSTANCE;
        switch (type) {
            // Type 1 also clears the target's trail and applies the kind's buff before the stat
            // change.
            case 1:
                target.trail.clear();
                buffApplier.apply(kind, target);
                statApplier.apply(value, target);
                return;
            case 2:
                statApplier.apply(-value, target);
                return;
            case 3:
                statApplier.apply(value, target);
                return;
            // Only positive values are applied, negated; zero or negative does nothing.
            case 4:
                if (value > 0) {
                    statApplier.apply(-value, target);
                }
                return;
            case 5:
                // Passes Integer.MIN_VALUE instead of a value from the context.
                statApplier.apply(Integer.MIN_VALUE, target);
                return;
            // Each of these types applies the current skill's effectId as a buff.
            case 100:
                int effectId = context.current().effectId;
                buffApplier.apply(effectId, target);
                return;
            case 102:
                int effectId1 = context.current().effectId;
                buffApplier.apply(effectId1, target);
                return;
            case 103:
                int effectId2 = context.current().effectId;
                buffApplier.apply(effectId2, target);
                return;
            case 105:
                int effectId3 = context.current().effectId;
                buffApplier.apply(effectId3, target);
                return;
            case 106:
                int effectId4 = context.current().effectId;
                buffApplier.apply(effectId4, target);
                return;
            case 108:
                int effectId5 = context.current().effectId;
                buffApplier.apply(effectId5, target);
                return;
            default:
                return;
        }
    }

    /**
     * Handles types 2, 4, 10, 11, 15, 16 and 27 and returns true for each, even when a guard below
     * skipped the change; any other type returns false, so applyOtherEffect handles it instead.
     */
    static boolean applyVitalEffect(BattleContext context, Actor user, int i, int k) {
        boolean effectApplied = false;
        Actor target = context.members[i];
        int value = context.effectValues[i][k];
        int type = context.effectTypes[i][k];

        // The post effect runs for every type before the switch.
        applyPostEffect(context, user, i, k);
        switch (type) {
            case 2:
                // HP changes only when alive is false; the message shows the magnitude, so a
                // negative value is reported as positive.
                if (!target.alive) {
                    target.addHp(value);
                    if (value >= 0)
                        sendMessage(target, StringUtil.replaceAll(MessageTable.get(56), new String[]{"$Target", target.name, "$Value", "" + value}));
                     else
                        sendMessage(target, StringUtil.replaceAll(MessageTable.get(57), new String[]{"$Target", target.name, "$Value", "" + (-value)}));

                }

                // Energy is computed whether or not HP changed, from HP after the heal: baseMaxHp
                // 200, value 150 and HP 20 give (150-20+1)*20/200 = 13. Once HP reaches the capped
                // value, the result drops below 3 and the floor of 3 applies.
                int n = Math.max(3, (Math.min(value, target.baseMaxHp) - target.getHp() + 1) * 20 / target.baseMaxHp);
                // Energy is granted only when the user belongs to a battle node.
                if (user.parentNode != null)
                    Battle2.addEnergy(user, n);
                break;
            case 4:
                if (!target.alive) {
                    target.addSp(value);
                    // A zero value changes nothing and sends no message.
                    if (value > 0)
                        sendMessage(target, StringUtil.replaceAll(MessageTable.get(58), new String[]{"$Target", target.name, "$Value", "" + value}));
                    else if (value < 0)
                        sendMessage(target, StringUtil.replaceAll(MessageTable.get(59), new String[]{"$Target", target.name, "$Value", "" + (-value)}));

                }
                break;
            case 10:
                // Acts only while alive is true: it clears alive and sets HP to value percent of
                // baseMaxHp, e.g. 25 on 300 gives 75. For the game's player, the current battle's
                // command is then retried.
                if (target.alive) {
                    int hp = target.baseMaxHp * value / 100;
                    target.alive = false;
                    target.setHp(hp);
                    sendMessage(target, StringUtil.replace(MessageTable.get(55), "$Target", target.name));
                    if (target == Game.instance.player)
                        Battle.current.retryCommand();
                }
                break;
            case 11:
                // The status is applied and reported only when StatusOps.canApply allows it; value
                // also serves as the index into statusNames.
                if (StatusOps.canApply(target, value)) {
                    StatusOps.apply(target, value);
                    sendMessage(target, StringUtil.replaceAll(MessageTable.get(53), new String[]{"$Target", target.name, "$BatStatus", GameConfig.instance.statusNames[value]}));
                }
                break;
            case 15:
                StatusOps.clearStatuses(target);
                sendMessage(target, StringUtil.replace(MessageTable.get(54), "$Target", target.name));
                break;
            case 16:
                sendMessage(target, MessageTable.get(60));
                break;
            case 27:
                Battle2.addEnergyTo(target, value);
                sendMessage(target, StringUtil.replaceAll(MessageTable.get(61), new String[]{"$Target", target.name, "$Value", "" + value}));
                break;
            // Unhandled types report false.
            default:
                return effectApplied;
        }

        return true;
    }
}
