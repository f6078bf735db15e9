package unnamed;

import com.nortedex.dojamodoki.graphics.NativeGlesFigure;
import com.nortedex.dojamodoki.graphics.NativeGlesLoader;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads figures ("MB") and motion tables ("MT") through the model library.
 */
public class ModelLoader {
    /** A figure; the path and scale are those the data gives. */
    public static Model load(GL10 gl, byte[] data, String path, float scale) {
        NativeGlesFigure figure = new NativeGlesFigure(NativeGlesLoader.LoadNativeFigure(data));
        return figure;
    }

    /** A motion table. */
    public static Model load(byte[] data) {
        return NativeGlesLoader.loadActionTable(data);
    }
}
