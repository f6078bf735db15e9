package unnamed;

/**
 * A script's speech box over the world: the lines of a text file of the area archive, shown in a
 * scrolling box; kind picks the box's frame (0 plain), mode how it closes (0 by key).
 */
public class DeleteFormat extends ScrollTextBox {
    public int kind;
    public int mode;

    public DeleteFormat(int kind) {
        super(36, 4, new ScrollBarPainter());
        this.kind = kind;
        setPosition(0, Screen.getHeight() - getHeight() - CanvasUtil.scaleX(1));
    }

    public void load(Archive archive, String path) {
        addLines(CanvasUtil.loadText(path, archive), UiTheme.COLOR_WHITE);
    }
}
