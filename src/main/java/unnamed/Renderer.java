package unnamed;

/** Draws a caption label over the component it is attached to, at an offset from its top. */
public class Renderer {
    public TextLabel label;
    public int offset;
    public Component target;

    public Renderer(TextLabel label, int offset) {
        this.label = label;
        this.offset = offset;
    }

    public Renderer() {
    }

    public void attachTo(TextLabel label, int offset) {
        this.label = label;
        this.offset = offset;
    }

    public void attach(Component target) {
        this.target = target;
    }

    public void drawTo(Component target, Canvas2 canvas) {
        if (label != null) label.draw(canvas);
    }
}
