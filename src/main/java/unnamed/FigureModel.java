package unnamed;

/**
 * What the engine makes of a figure to pose it (GameEngine.wrapRenderable).
 */
public class FigureModel {
}
