package unnamed;

/** A script's one-line text box over the world: the text in a framed label. */
public class ItemIcon extends TextLabel {
    public ItemIcon(String text) {
        super();
        setText(text);
        setPosition((Screen.getWidth() - getWidth()) / 2, (Screen.getHeight() - getHeight()) / 2);
    }
}
