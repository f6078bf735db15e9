/*
 * FigureBase subclass that keeps the GameEngine that created it through createEngineState.
 */
package unnamed;

class EngineBoundState extends FigureBase {
    final GameEngine engine;

    EngineBoundState(GameEngine game) {
        this.engine = game;
    }
}
