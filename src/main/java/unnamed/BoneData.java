package unnamed;

/**
 * The bones of a figure: their count, their local matrices (16 floats each) and the index of
 * each bone's parent (-1 for a root).
 */
public class BoneData extends FigureModel {
    public final int count;
    public final float[] matrices;
    public final int[] parents;

    public BoneData(int count, float[] matrices, int[] parents) {
        this.count = count;
        this.matrices = matrices;
        this.parents = parents;
    }
}
