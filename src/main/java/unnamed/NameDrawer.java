/*
 * Draws the name labels of the player and of the actors in the members list once per update, with
 * different rules inside and outside battle.
 */
package unnamed;

public class NameDrawer implements Updatable {

    ActorList members;

    public NameDrawer(ActorList members) {
        this.members = members;
    }

    @Override
    public void update(AdManager updater) {
        int i = 0;
        Graphics graphics = updater.graphics;

        boolean drawAll = false;

        // drawAll is true when the game is not paused, or when a screen capture is pending, so
        // names still appear in captured frames.
        if (!updater.isPaused() || ScreenCapture.instance.pending) {
            drawAll = true;
        }

        if (updater.isInBattle()) {
            // 戦闘中の場合
            if (drawAll != false) {

                // In battle, names are drawn only while drawAll is true, and only for actors that
                // have a parent node, are frozen and have an active trail.
                i = 0;
                while (i < this.members.size()) {
                    Actor actor = this.members.get(i);
                    if (actor.parentNode != null && actor.frozen && actor.trail.active) {
                        if (drawAll || actor.isNpc) {
                            actor.drawName(updater, graphics);
                        }
                    }
                    i += 1;
                }
            }
        } else {

            // Outside battle the player's name is drawn first and the members follow in list
            // order, so later labels paint over earlier ones. While paused with no capture
            // pending, only isNpc actors get a name.
            if (drawAll || updater.getPlayer().isNpc) {
                updater.getPlayer().drawName(updater, graphics);
            }

            i = 0;
            while (i < this.members.size()) {
                Actor actor2 = (Actor) this.members.get(i);

                if (actor2.onScreen) {
                    if (drawAll != false || actor2.isNpc) {
                        actor2.drawName(updater, graphics);
                    }
                }

                i += 1;
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "DrawNames";
    }


}
