/*
 * Draws a looping shadow sprite for one actor in render pass 1, while the scene is visible and the
 * actor is on screen. One matrix is reused every frame. It is reset, placed and turned with the
 * actor, adjusted by the actor's own transform and offset by the actor's height. It is then scaled
 * by a slow pulse before drawing.
 */
package unnamed;

public class ShadowRenderer implements Updatable, Renderable {

    private Sprite2 shadowSprite;
    private Actor2 owner;
    private Matrix matrix;

    /**
     * Loads the sprite from the archive once and keeps it until dispose releases it.
     */
    public ShadowRenderer(Archive af, String emoEfe, Actor2 play) {
        shadowSprite = (Sprite2) HttpClient2.load(af, emoEfe);
        shadowSprite.setLooping(true);
        owner = play;
        matrix = new Matrix();
    }

    public void update(AdManager manager) {
        Game g = (Game) manager;
    }

    public void render(AdManager manager, Canvas2 canvas, int pass) {
        CanvasDisplay cd = (CanvasDisplay) canvas;
        Game g = (Game) manager;
        if (pass == 1) {
            if (g.scene.visible && owner.onScreen) {
                Matrix matrix = this.matrix;
                matrix.setIdentity();
                matrix.setPosition(owner.position);
                matrix.rotate(0, 1, 0, owner.heading);
                owner.applyTransform(matrix, 1);
                matrix.offsetAxis(7, owner.position.getY());
                // gently pulse the shadow size
                float scale = 1 + .05f * MathUtil.cos(g.phaseOf(400) * 180 / 400);
                matrix.scale(scale, scale, scale);
                cd.drawSprite(shadowSprite, matrix);
            }
        }
    }

    /**
     * Clears the sprite and matrix, so the renderer cannot draw after this.
     */
    public void dispose() {
        shadowSprite.release();
        shadowSprite = null;
        matrix = null;
    }

    public String toString() {
        return "Shadow";
    }
}
