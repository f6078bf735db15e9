package unnamed;

/**
 * The posable form of a figure of the engine's own renderer.
 */
public class FigureModelImpl extends FigureModel {
    public final NativeFigureImpl figure;

    public FigureModelImpl(NativeFigureImpl figure) {
        this.figure = figure;
    }
}
