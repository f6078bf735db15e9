/*
 * Sprite subclass that records the GameEngine that built it in createTexture.
 */
package unnamed;

class EngineBoundTexture extends Sprite {
    final GameEngine engine;

    EngineBoundTexture(GameEngine game) {
        this.engine = game;
    }
}
