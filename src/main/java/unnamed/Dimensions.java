/*
 * Serializable holder of three ints, depth, height and width, each set and read through its own
 * plain getter and setter.
 */
package unnamed;

import java.io.Serializable;

public class Dimensions implements Serializable {
    private int depth;
    private int height;
    private int width;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
