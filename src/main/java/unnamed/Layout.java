package unnamed;

/** How a widget is drawn: set up once, then drawn for the component it belongs to. */
public class Layout {
    public void init() {
    }

    public void render(Component component, Canvas2 g) {
    }
}
