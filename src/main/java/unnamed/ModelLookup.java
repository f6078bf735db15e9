/*
 * Lookup stubs: indexOfModel always returns 0, and getModelAt and indexesOf return null for any
 * input.
 */
package unnamed;

public class ModelLookup {
    public int indexOfModel(DataStream m) {
        return 0;
    }

    public ModelInfo getModelAt(int i) {
        return null;
    }

    public int[] indexesOf(DataStream[] models) {
        return null;
    }
}
