/*
 * Engine facade reached through the static GameEngine.instance. It creates sprites from pixel
 * arrays and picks a model decoder from a file's first two bytes. It holds the quality settings
 * (depth size, scale factor, zoom percent) that applyZoom and scaleValue use to resize numbers. It
 * also hands out helper objects such as the protocol handler, the model factory and digests.
 * Several factory methods return null or throw here; real behavior comes only from a subclass
 * overriding them.
 */
package unnamed;

import java.net.URL;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GameEngine {
    public static boolean active = true;
    /**
     * Built when the class loads, from default options. HttpConnection reads its userAgent and
     * ProtocolHandler reads its rootPath through this field.
     */
    public static GameEngine instance = new GameEngine(new EngineOptions());
    public ContentHolder renderState;
    public AssetLoader assetLoader;
    public URL baseUrl;
    public int flagBits;
    public String userAgentText;
    public String userAgent;
    public boolean highQuality;
    public ProtocolHandler protocolHandler;
    public ModelLookup modelLookup;
    public DefaultMarker marker;
    public DisplayOptions displayOptions;
    public ModelFactory modelFactory;
    public String[] searchPaths;
    public String defaultPath;
    int[] defaultIds;
    public final boolean compactMode;
    public String rootPath;
    public final boolean strictMode;
    public final boolean smoothing;
    public int[] viewport;
    FontMetrics defaultTarget;
    private int depthSize;
    private float scaleFactor;
    private int zoomPercent;
    private boolean lowMemory;

    /**
     * The field initializers run first, then the option values overwrite searchPaths, defaultPath
     * and defaultIds. The arrays are the same objects held by the EngineOptions, so later changes
     * through either reference are visible in both.
     */
    protected GameEngine(EngineOptions engineOptions) {
        this.assetLoader = new AssetLoader();
        this.protocolHandler = new ProtocolHandler();
        this.modelLookup = new ModelLookup();
        this.marker = new DefaultMarker();
        this.displayOptions = new DisplayOptions();
        this.modelFactory = new ModelFactory();
        this.searchPaths = new String[0];
        this.defaultPath = "";
        this.defaultIds = new int[0];
        this.rootPath = "";
        this.depthSize = 12;
        this.scaleFactor = 1.0f;
        this.zoomPercent = 100;
        this.lowMemory = false;
        this.searchPaths = engineOptions.searchPaths;
        this.defaultPath = engineOptions.defaultPath;
        this.defaultIds = engineOptions.defaultIds;
        this.compactMode = engineOptions.compactMode;
        this.strictMode = engineOptions.strictMode;
        this.smoothing = engineOptions.smoothing;
        this.viewport = engineOptions.viewport;
    }

    /**
     * Always throws; a subclass must override this before it is called.
     */
    public int queryCapability(DialogMessage displayHandler) {
        throw new RuntimeException("Unimplematiton!");
    }

    /**
     * rendererType is ignored; every call returns a new state bound to this engine.
     */
    public FigureBase createEngineState(int rendererType) {
        return new EngineBoundState(this);
    }

    public FontMetrics createTarget(int fontStyle, int fontSize) {
        return null;
    }

    /**
     * The pixels array is changed in place, and all of it is changed, not just the range starting
     * at pixelsOffset. The buffer then takes width*height ints from pixelsOffset, which throws if
     * the array is too short. texWidth and texHeight are the rounded sizes from KeyStateUtil, kept
     * alongside the real width and height.
     */
    public Sprite createTexture(GL10 gl, int width, int height, int[] pixels, int pixelsOffset, int scanlength) {
        for (int i = 0; i < pixels.length; i++) {
            // -16777216 is 0xFF000000, so the OR sets the top (alpha) byte of each ARGB pixel to
            // fully opaque.
            pixels[i] = pixels[i] | -16777216;
        }
        IntBuffer buffer = IntBuffer.allocate(width * height);
        buffer.put(pixels, pixelsOffset, width * height);
        ((Buffer) buffer).position(0);
        Sprite tex = new EngineBoundTexture(this);
        tex.width = width;
        tex.height = height;
        tex.texWidth = KeyStateUtil.nextPowerOfTwo(width);
        tex.texHeight = KeyStateUtil.nextPowerOfTwo(height);
        tex.buffer = buffer;
        return tex;
    }

    /**
     * Picks a loader by comparing the first two bytes against four fixed pairs. The pairs are
     * tested in order, and the first match returns. Data shorter than two bytes, or null data,
     * fails inside the try and is reported as "load_err" with the cause attached, as is any loader
     * failure.
     */
    public DecodedResource decodeModel(GL10 gl, byte[] data) {
        try {
            Model model;
            if (data[0] == (byte) 77 && data[1] == (byte) 66) {
                model = ModelLoader.load(gl, data, "", 10.0f);
                return model;
            }
            if (data[0] == (byte) 66 && data[1] == (byte) 77) {
                model = new ObjectModel(gl, data, true);
                return model;
            }
            if (data[0] == (byte) 77 && data[1] == (byte) 84) {
                model = ModelLoader.load(data);
                return model;
            }
            if (data[0] == (byte) 68 && data[1] == (byte) 52) {
                model = ModelDecoder.decode(gl, data);
                return model;
            }
        } catch (Exception e) {
            throw new RuntimeException("load_err", e);
        }
        // Reached only when no byte pair matched.
        throw new RuntimeException("invaild data");
    }

    public FigureModel wrapRenderable(NativeFigureSource source) {
        // The source must be a NativeFigureImpl, or the cast throws ClassCastException.
        return new FigureModelImpl((NativeFigureImpl) source);
    }

    public void setScaleFactor(float scale) {
        this.scaleFactor = scale;
    }

    public void handleArgs(int argc, String[] argv) {
    }

    public void setPerspective(GL10 gl, float fov, float aspect, float near, float far) {
        // 0.00872664... is pi/360, so fov is a full vertical angle in degrees, halved and
        // converted to radians. Example: fov 90 and near 1 give ymax = tan(45°) = 1; with aspect
        // 1.5 the frustum spans -1.5..1.5 horizontally and -1..1 vertically.
        float ymax = near * (float) Math.tan(fov * 0.008726646259971648d);
        float ymin = -ymax;
        gl.glFrustumf(ymin * aspect, aspect * ymax, ymin, ymax, near, far);
    }

    public void setHighQuality(boolean highQuality) {
        // The flag is kept in lowMemory, which is the same field isHighQuality returns. true
        // selects depth 18, scale 0.85 and zoom 150; false restores the constructor defaults of
        // 12, 1.0 and 100.
        this.lowMemory = highQuality;
        if (this.lowMemory) {
            setDepthSize(18);
            setScaleFactor(0.85f);
            setZoomPercent(150);
            return;
        }
        setDepthSize(12);
        setScaleFactor(1.0f);
        setZoomPercent(100);
    }

    public SceneRenderer createScene() {
        throw new RuntimeException("Unimplematiton!");
    }

    public FrameLike createPlaceholder(int width, int height) {
        return null;
    }

    public GL10 requireGl() {
        // getGl returns null in this class, so requireGl throws unless a subclass overrides getGl.
        GL10 gl = getGl();
        if (gl != null) {
            return gl;
        }
        throw new RuntimeException();
    }

    public ConnectionFactory lookupResource(String embeddedResName) {
        return null;
    }

    public FontMetrics createDefaultTarget(int fontSize) {
        int width;
        // Each mask needs the bits 0x70000000 plus one size bit pattern. The 0x300 test comes
        // first because a value with both 0x200 and 0x100 set would also pass the later tests.
        // Examples: 0x70000300 gives 30, 0x70000100 gives 16, and 0x30000300 gives 12.
        if ((fontSize & 0x70000300) == 1879048960) {
            width = 30;
        } else if ((fontSize & 0x70000200) == 1879048704) {
            width = 24;
        } else if ((fontSize & 0x70000100) == 1879048448) {
            width = 16;
        } else {
            width = 12;
        }
        // The flag word is passed as the first argument and the chosen size as the second;
        // createTarget returns null here.
        return createTarget(fontSize, width);
    }

    public GL10 getGl() {
        return null;
    }

    public ImageEncoderBase findTexture(String embeddedTexName) {
        return null;
    }

    public void exitApp() {
        // Ends the whole JVM process with status 0, skipping any remaining cleanup in callers.
        System.exit(0);
    }

    public void setDepthSize(int depth) {
        this.depthSize = depth;
    }

    public void setZoomPercent(int v) {
        this.zoomPercent = v;
    }

    public int applyZoom(int v) {
        if (this.zoomPercent > 100) {
            // Only zoom above 100 changes v, and ±1 gets itself added again so it never stays at 1
            // after rounding. With zoom 150: v 10 gives 15, v 1 gives 1 + 1 = 2, and v -1 gives -1
            // - 1 = -2 (integer division truncates toward zero). zoom * v can overflow int for
            // very large v.
            v = ((this.zoomPercent * v) / 100) + ((v == 1 || v == -1) ? v : 0);
        }
        return v;
    }

    public DigestFactory createDigest(String digestType) {
        return new DigestImpl(digestType);
    }

    public int scaleValue(int v) {
        if (this.zoomPercent > 100) {
            // The scale factor applies only while zoom is above 100, and the cast truncates. With
            // the high-quality settings, 10 gives 8 (8.5 truncated) and 100 gives 85.
            return (int) (((float) v) * this.scaleFactor);
        }
        return v;
    }

    public FontMetrics getDefaultTarget() {
        // Created once with the depth size current at that moment, so a later setDepthSize does
        // not change a cached target. Because createTarget returns null here, the field stays null
        // and the call is retried each time.
        if (this.defaultTarget == null) {
            this.defaultTarget = createTarget(1896875008, this.depthSize);
        }
        return this.defaultTarget;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public int getDepthSize() {
        return this.depthSize;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public int getZoomPercent() {
        return this.zoomPercent;
    }

    public boolean isHighQuality() {
        return this.lowMemory;
    }
}
