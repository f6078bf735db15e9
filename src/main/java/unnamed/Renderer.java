package unnamed;

public class Renderer {
    public Renderer(TextLabel a0, Object a1) { }
    public Renderer() { }
    public void attachTo(TextLabel a0, Object a1) { }
}
