/*
 * Draws effect markers over battle members, group actors and the player, but only in render pass
 * 3; other passes return at once. It first walks Battle.current.members and picks a handle from
 * the id of each unit's shown bubble. It then marks ActorGroup.instance's members by their kind,
 * and last marks the player according to RuleState's mode. Every handle is drawn through
 * StatConverter.draw.
 */
package unnamed;

import java.util.Vector;

public class BattleRenderer implements Updatable, Renderable {

    /**
     * All seven handles are resolved from the shared StatConverter when the renderer is
     * constructed, so StatConverter.instance must already exist then.
     */
    final EffectHandle effect9 = StatConverter.instance.resolve(StatConverter.toId("efb_005_002"));
    final EffectHandle effect8 = StatConverter.instance.resolve(StatConverter.toId("efb_005_004"));
    final EffectHandle effect7 = StatConverter.instance.resolve(StatConverter.toId("efb_005_005"));
    final EffectHandle effectLow = StatConverter.instance.resolve(StatConverter.toId("efb_005_001"));
    final EffectHandle effectHigh = StatConverter.instance.resolve(StatConverter.toId("efb_005_003"));
    final EffectHandle effectNormal = StatConverter.instance.resolve(StatConverter.toId("ef_009_012"));
    final EffectHandle effectAlt = StatConverter.instance.resolve(StatConverter.toId("ef_009_013"));

    public void update(AdManager manager) {
        Game g = (Game) manager;
    }

    public void render(AdManager manager, Canvas2 canvas, int pass) {
        CanvasDisplay canvas2 = (CanvasDisplay) canvas;
        Game game = (Game) manager;
        Vector z = Battle.current.members;
        ActorGroup group = ActorGroup.instance;
        if (pass != 3) {
            return;
        }
        StatConverter converter = StatConverter.instance;
        for (int i = 0; i < z.size(); i++) {
            Actor2 unit = (Actor2) z.elementAt(i);
            // Only units not in battle whose bubble is shown and has a kind get a marker.
            if (!unit.inBattle && unit.bubble.isShown() && unit.bubble.hasKind()) {
                int kind = unit.bubble.current().id;
                EffectHandle effect;
                // Kinds 9, 8 and 7 have their own handles. Any other kind below 100 uses
                // effectLow, and 100 or above uses effectHigh: kind 42 gets effectLow and kind 150
                // gets effectHigh.
                if (kind == 9) {
                    effect = effect9;
                } else if (kind == 8) {
                    effect = effect8;
                } else if (kind == 7) {
                    effect = effect7;
                } else if (kind < 100) {
                    effect = effectLow;
                } else {
                    effect = effectHigh;
                }
                // Null handles are skipped here.
                if (effect != null) {
                    converter.draw(effect, canvas2, unit);
                }
            }
        }
        for (int i = 0; i < group.count; i++) {
            Actor2 actor = group.members[i];
            // Group kind 1 draws effectAlt and every other kind draws effectNormal; only actors
            // flagged onScreen are drawn.
            EffectHandle handle = group.kinds[i] == 1 ? effectAlt : effectNormal;
            if (actor.onScreen) {
                converter.draw(handle, canvas2, actor);
            }
        }
        if (RuleState.instance.enabled) {
            // Mode 1 marks the player with effectAlt and mode 2 with effectNormal; other modes
            // draw nothing.
            if (RuleState.instance.mode == 1) {
                converter.draw(effectAlt, canvas2, game.getPlayer());
            } else if (RuleState.instance.mode == 2) {
                converter.draw(effectNormal, canvas2, game.getPlayer());
            }
        }
    }

    public void dispose() {
    }

    public String toString() {
        return "BattleRendering";
    }
}
