package unnamed;

import com.nortedex.dojamodoki.graphics.NativeGlesLoader;

import javax.microedition.khronos.opengles.GL10;

/**
 * Decodes a model file ("D4") through the model library.
 */
public class ModelDecoder {
    public static Model decode(GL10 gl, byte[] data) {
        return NativeGlesLoader.loadModel(data);
    }
}
