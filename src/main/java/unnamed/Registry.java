package unnamed;

import java.util.Vector;

/**
 * The images that stand over the whole screen (the title's corner mark): add gives one the
 * screen as the frame it aligns to, draw paints them all over what the title drew.
 */
public class Registry {
    private static final Vector items = new Vector();

    public static void add(ImageSprite sprite) {
        Screen2 screen = new Screen2();
        screen.width = Screen.getWidth();
        screen.height = Screen.getHeight();
        sprite.setOwner(screen);
        items.addElement(sprite);
    }

    public static void draw(Graphics g) {
        for (int i = 0; i < items.size(); i++) {
            ((ImageSprite) items.elementAt(i)).draw(g);
        }
    }
}
