package unnamed;

/**
 * Draws the information boxes of the shop and the workshop: a dark box, a frame in the first
 * icon's place, and lines of text faded in by alpha (0-255).
 */
public class InfoPainter {
    private static final int LINE = 14;

    private static void box(Canvas2 g, int x, int y, int w, int h, int alpha) {
        g.setColor((alpha * 3 / 4) << 24 | 0x101828);
        g.fillRect(x, y, w, h);
        g.setColor(alpha << 24 | 0xc0c8e0);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(alpha << 24 | 0xffffff);
    }

    /**
     * The materials a recipe takes: each name with the count the bag holds of that item and the
     * count needed, then the crafted item's description lines, and the gold it costs on the last line. The bag's slots of
     * the materials (as the menu took them when it opened) are not read: a craft that empties a
     * stack drops it, and the stacks after it move up.
     */
    public static void drawConfirmBox(int cost, String[] names, int[] needed, int[] slots, String[] descriptions,
            int x, int y, Sprite[] icons, Canvas2 g, int alpha) {
        int n = names == null ? 0 : names.length;
        int d = descriptions == null ? 0 : descriptions.length;
        box(g, x, y, 200, (n + d + 1) * LINE + 6, alpha);
        ItemList bag = Inventory.instance.bag;
        for (int i = 0; i < n; i++) {
            int owned = 0;
            for (int s = 0; s < bag.size(); s++) {
                Entry e = bag.get(s);
                if (e.item != null && names[i].equals(e.item.name)) owned += e.quantity;
            }
            g.setColor(alpha << 24 | (owned < needed[i] ? 0xff6060 : 0xffffff));
            g.drawString(names[i] + " " + owned + "/" + needed[i], x + 4, y + 3 + (i + 1) * LINE);
        }
        g.setColor(alpha << 24 | 0xffffff);
        for (int i = 0; i < d; i++) {
            if (descriptions[i] != null) g.drawString(descriptions[i], x + 4, y + 3 + (n + i + 1) * LINE);
        }
        g.setColor(alpha << 24 | 0xffe080);
        g.drawString("G " + cost, x + 4, y + 3 + (n + d + 1) * LINE);
    }

    /** count lines of the item's description. */
    public static void drawMessageBox(int count, String[] lines, int x, int y, Sprite[] icons, Canvas2 g, int alpha) {
        int n = lines == null ? 0 : Math.min(count, lines.length);
        box(g, x, y, 200, Math.max(1, n) * LINE + 6, alpha);
        for (int i = 0; i < n; i++) g.drawString(lines[i], x + 4, y + 3 + (i + 1) * LINE);
    }

    /** An empty box of the given height, where nothing is selected. */
    public static void drawScrollPanel(int x, int y, int height, Sprite[] icons, Canvas2 g, int alpha) {
        box(g, x, y, 200, height, alpha);
    }

    /** The actor's model in that motion inside the box, turned and scaled by the values, lit by light. */
    public static void drawModelWithState(Actor2 actor, int motion, int x, int y, int w, int h, float scale,
            float angleZ, float offX, float offY, float angleX, float angleY, Canvas2 g, RenderState light) {
        g.setEffect(light);
        try {
            UiRenderer.drawModel(actor, motion, x, y, w, h, scale, angleZ, offX, offY, angleX, angleY, g);
        } finally {
            g.setEffect(null);
        }
    }
}
