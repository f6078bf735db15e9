/*
 * Loads UI sprites from resources. loadImage opens the named stream, passes it to
 * loadImageFromStream, and returns null after logging if anything fails; the stream is closed in
 * every case. loadImageFromStream decodes the image and marks green as transparent. It then copies
 * the image into a second sprite with bright green transparent and returns only that copy,
 * disposing the decoded original.
 */
package unnamed;

import java.io.InputStream;

public class ImageLoader {
    public static Sprite loadImageFromStream(InputStream is) {
        Graphics g = null;
        DataStream data = null;
        Sprite originalImage = null;
        Sprite maskedImage = null;
        try {
            if (!AdManager.preloadImages) {
            }
            originalImage = AdManager.getInstance().getSpriteFactory().decodeImage(is);
            originalImage.setTransparentColor(UiTheme.COLOR_GREEN);
            originalImage.setTransparent(true);
            // Only the copy leaves this method; the original decoded here is disposed in the
            // finally block, on success and failure alike.
            maskedImage = AdManager.getInstance().getSpriteFactory().copyImage(originalImage);
            maskedImage.setTransparentColor(UiTheme.COLOR_BRIGHT_GREEN);
            maskedImage.setTransparent(true);
            return maskedImage;
        } catch (Throwable t) {
            t.printStackTrace();
            // On failure the partly built copy is disposed, and then the same throwable, checked
            // or not, is rethrown unchanged.
            if (maskedImage != null) {
                try {
                    maskedImage.dispose();
                } catch (Throwable ignored) {
                }
            }
            throw rethrowUnchecked(t);
        } finally {
            if (g != null) {
                g.dispose();
            }
            if (originalImage != null) {
                try {
                    originalImage.dispose();
                } catch (Exception e) {
                }
            }
            if (data != null) {
                try {
                    data.flush();
                    data.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static Sprite loadImage(String str) {
        InputStream is = null;
        Sprite result = null;
        try {
            is = SaveData.resources.openStream(str);
            // Any throwable from opening or decoding, Errors included, is caught below, so callers
            // get null rather than an exception.
            result = loadImageFromStream(is);
        } catch (Throwable t) {
            System.out.println(new StringBuffer(String.valueOf(str)).append(" img load failed.").toString());
            t.printStackTrace();
            if (result != null) {
                result.dispose();
            }
            ErrorLog.log(new StringBuffer(" img load failed.").toString(), t);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. The RuntimeException
        // return type only lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }
}
