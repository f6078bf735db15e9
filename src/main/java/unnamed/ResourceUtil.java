package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The pay client's resources by name, as its list pages ask for them.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(String name) {
        return PayResources.getString(name);
    }

    public static int getDrawableId(String name) {
        return PayResources.getDrawableId(name);
    }

    public static int getIdentifier(Activity activity, String type, String name) {
        return PayResources.id(activity, type, name);
    }

    public static View inflate(Activity activity, String name) {
        return PayResources.getLayoutView(activity, name);
    }

    /** Frees the textures' images; a null array or entry is skipped. */
    public static void release(Texture[] textures) {
        if (textures == null) return;
        for (Texture t : textures) {
            if (t != null && t.image != null) t.image.dispose();
        }
    }

    /** Frees the model's native data; null is skipped. */
    public static void release(NativeFigureSource model) {
        if (model != null) model.release();
    }

    /** Drops the animation's tables; null is skipped. */
    public static void release(AnimData anim) {
        if (anim == null) return;
        anim.names = new String[0];
        anim.lengths = new int[0];
    }

    /** Frees the engine's textures; a null array or entry is skipped. */
    public static void release(TextureBase[] textures) {
        if (textures == null) return;
        for (TextureBase t : textures) {
            if (t != null) t.release();
        }
    }
}
