package unnamed;

public class OffscreenCanvas {
    public void beginFrame() { }
    public void endFrame() { }
}
