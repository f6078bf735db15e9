package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture decoded from an image file ("BM": a BMP).
 */
public class ObjectModel extends TextureBase {
    public TextureData data;

    public ObjectModel(GL10 gl, byte[] image, boolean flip) {
        this.data = new TextureData(gl, image, flip);
    }

    @Override
    public void release() {
        this.data = null;
    }
}
