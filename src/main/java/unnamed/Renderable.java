/*
 * Draws one numbered layer when a SceneManager runs its render pass.
 */
package unnamed;

public interface Renderable {
    void render(AdManager manager, Canvas2 canvas, int layer);
}
