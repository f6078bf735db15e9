/*
 * Each update picks the nearest eligible field actor to the player as the scene's selected unit,
 * and acts on it when the player taps or presses key 20. The selection is cleared first and the
 * search is skipped during battle or while any component is active. A tap on a target not in dead
 * state calls CraftJob.tryItemAction. Key 20 on a dead-state target calls WorldScene.onMapTrigger.
 */
package unnamed;

public class PcSelector implements Updatable {

    public void update(AdManager manager) {
        Game g = (Game) manager;
        BaseScene scene = g.scene;
        // Cleared every frame, so nothing stays selected once its conditions fail.
        scene.selectedUnit = null;
        if (Battle.current.isActive2()) {
            return;
        }
        if (g.getComponents().activeCount() > 0) {
            return;
        }
        // The actors of the field: its actor list among the scene's tasks.
        ActorList group = (ActorList) g.getComponents().findFirst(ActorList.class);
        Actor2 player = g.getPlayer();
        // Only actors closer than 4 units count, and each nearer one replaces the current best.
        float bestDistance = 4.0F;
        for (int i = 0; i < group.size(); i++) {
            Actor2 unit = group.get(i);
            if (unit.isInTown() || unit.inBattle) {
                continue;
            }
            // Dead-state actors are skipped in three cases: their maxHealth value is listed by
            // StageData, they have ActorGroup kind 2 while in a party, or they have kind 1 under a
            // non-zero rule type. maxHealth is the lookup key in every case.
            if (unit.isDeadState() && StageData.instance.contains(unit.maxHealth)) {
                continue;
            }
            if (unit == LocalPlayer.localInstance) {
                continue;
            }
            if (unit.isNpcActor()) {
                // NPCs are selectable only when they have a subtitle, and any actor with a
                // subtitle only when its stance is 0.
                if (unit.subtitle.length() == 0) {
                    continue;
                }
            }
            if (unit.subtitle.length() > 0) {
                if (unit.stance != 0) {
                    continue;
                }
            }
            if (unit.isDeadState() && PartyManager.instance.inParty) {
                int index = ActorGroup.instance.indexOf(unit.maxHealth);
                if (index >= 0 && ActorGroup.instance.kinds[index] == 2) {
                    continue;
                }
            }
            if (unit.isDeadState() && RuleState.instance.ruleType != 0) {
                int index = ActorGroup.instance.indexOf(unit.maxHealth);
                if (index >= 0 && ActorGroup.instance.kinds[index] == 1) {
                    continue;
                }
            }
            if (unit.visibleName) {
                // Actors more than 4 units apart vertically are ignored even when close in the
                // other axes.
                if (Math.abs(unit.position.getY() - player.position.getY()) > 4.0F) {
                    continue;
                }
                float dist = MathUtil3.distance(unit.position, player.position);
                // units with a subtitle are preferred when close
                if (unit.subtitle.length() > 0 && dist < 4.0F) {
                    // Dividing by 10 favours subtitled actors: one at 3.0 counts as 0.3 and beats
                    // an actor without a subtitle at 1.0.
                    dist /= 10;
                }
                if (dist < bestDistance) {
                    scene.selectedUnit = unit;
                    bestDistance = dist;
                }
            }
        }
        if (scene.selectedUnit != null) {
            Actor target = scene.selectedUnit;
            // The trail is restarted with 100 on every frame the actor stays selected.
            scene.selectedUnit.trail.startTrail(100);
            if (target != null
                    && (Input.instance.isTapped() && !target.isDeadState()
                    || Input.instance.isKeyPressed(20) && target.isDeadState())) {
                // Flags.active is set and the player put into state 1 only while the player is
                // available, a flag EmoManager clears during an emote.
                if (LocalPlayer.localInstance.available) {
                    Flags.active = true;
                    LocalPlayer.localInstance.setState(1);
                }
                if (target.isDeadState()) {
                    WorldScene.instance.onMapTrigger(target);
                } else {
                    CraftJob.tryItemAction(g, target);
                }
            }
        }
    }

    public void dispose() {
    }

    public String toString() {
        return "PcSel";
    }
}
