package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The UI image groups by number: "ui/img/G_I.png" of the archive for image I of group G, or a
 * plain placeholder (one solid colour per group, lighter per image) where the art is not shipped.
 */
public class Assets {
    public static final int GROUP_SIZE = 16;
    public static final Assets instance = new Assets();
    public static Bitmap2 cornerImage;
    public static Bitmap2[][] imageGroups = new Bitmap2[32][];
    private static final Hashtable groups = new Hashtable();

    public static Bitmap2[] getImageGroup(int group) {
        Bitmap2[] images = (Bitmap2[]) groups.get(Integer.valueOf(group));
        if (images == null) {
            images = new Bitmap2[GROUP_SIZE];
            for (int i = 0; i < GROUP_SIZE; i++) images[i] = load(group, i);
            groups.put(Integer.valueOf(group), images);
            if (group < imageGroups.length) imageGroups[group] = images;
        }
        return images;
    }

    public static void unload(int group) {
        groups.remove(Integer.valueOf(group));
    }

    private static Bitmap2 load(int group, int index) {
        String path = "ui/img/" + group + "_" + index + ".png";
        Archive a = Archive.getDefault();
        if (a.exists(path)) {
            try {
                InputStream in = a.open(path);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null) return new Bitmap2(b);
            } catch (java.io.IOException e) {
                ErrorLog.logError("image_err " + path, e);
            }
        }
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        float[] hsv = {(group * 47) % 360, 0.6f, 0.5f + 0.5f * index / GROUP_SIZE};
        b.eraseColor(Color.HSVToColor(hsv));
        return new Bitmap2(b);
    }
}
