/*
 * Draws its text lines down the screen. While no component is active, it also runs a countdown
 * that WorldScene shows. The countdown runs only while the local player is alive and is reset to
 * 60000 otherwise. When it reaches zero or the scene config is ready, refreshStatus is called on
 * every such update.
 */
package unnamed;

import java.util.Vector;

public class FieldTopBar extends BaseState {

    public static FieldTopBar instance;
    /**
     * Counts down by Game.frameDelta and is shown divided by 1000, so 60000 shows as 60.
     */
    int timer = 60000;
    public Vector lines = new Vector();
    FieldScene config;

    public FieldTopBar(FieldScene config) {
        instance = this;
        this.config = config;
    }

    @Override
    public void update(AdManager manager) {
        Game game = (Game) manager;
        if (lines.size() > 0) {
            Canvas2 g = game.canvas;
            g.setColor(Canvas2.gray(0));
            int y = CanvasUtil.scaleX(120);
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.elementAt(i).toString();
                // Each line gets its own band of scaled 30 starting at scaled 120, clipped so long
                // text cannot spill into the next band.
                g.setClip(0, y, CanvasUtil.scaleX(240), CanvasUtil.scaleX(30));
                g.drawString(line, 0, y + CanvasUtil.scaleX(12));
                y += CanvasUtil.scaleX(30);
            }
        }
        if (game.getComponents().activeCount() == 0) {
            Input b = Input.instance;
            if (LocalPlayer.localInstance.alive) {
                timer -= Game.frameDelta;
                // Clamped at zero, so refreshStatus keeps firing on each update once time is up
                // until the timer is reset.
                timer = Math.max(0, timer);
                WorldScene.instance.showCount(timer / 1000);
            } else {
                timer = 60000;
            }

            if (timer == 0 || config.ready) {
                config.refreshStatus();
            }
        }
    }

    public void onTick(Game g, Input b) {
    }

    public void dispose() {
        instance = null;
    }

    public boolean isActive() {
        return lines.size() > 0;
    }

    public String toString() {
        return "FieldTop";
    }
}
