/*
 * Loads and holds the UI sprites. groupIds lists, for each group, the resource numbers loaded from
 * "ui/img/<id>". loadImageGroup fills a group on first use, and releaseImageGroup disposes it so
 * the next load reads it again. Class initialization calls loadImages, which loads group 0 and
 * copies its twelve sprites into the named fields. When rotated images are on, it also builds
 * markerImage, badgeImage and dotImage from shadowImage once. The draw helpers cut regions from
 * these shared sprites.
 */
package unnamed;

public class UiImageTable {
    public static Sprite frameImage;
    public static Sprite cursorImage;
    public static Sprite iconImage;
    public static Sprite barImage;
    public static Sprite panelImage;
    public static Sprite buttonImage;
    public static Sprite scrollImage;
    public static Sprite slotImage;
    public static Sprite tabImage;
    public static Sprite arrowImage;
    public static Sprite cornerImage;
    public static Sprite shadowImage;
    public static Sprite markerImage;
    public static Sprite dotImage;
    public static Sprite badgeImage;
    public static Sprite[][] imageGroups;
    /** The digits' sheet (frameImage) and the panels' sheet (barImage) under the names the screens fade them by. */
    public static Sprite digitSprite;
    public static Sprite instance;
    public static Sprite sharedImage;
    /**
     * The row index is the group number. An id of -1 yields a 1 by 1 sprite from Sprite.create
     * instead of a load, and row 20 is empty. An id listed in several rows, such as 1606, is
     * loaded separately for each group.
     */
    private static final int[][] groupIds = new int[][]{{400, 100, 101, 700, 1800, 1801, 907, 1607, 1608, 1100, 1200, 502}, {2000, 1900, 1901, 1802, 1301, 1300, 302, 300, 800, 2001, 2002}, {600, 601, 602, 603, 604, 1802, 605, 102, 606, 607}, {1400}, {500}, {1000, 1302}, {1001, 1305}, {1303}, {804, 805}, {1700, 900, 901, 902, 701, 1500, 1501, 1600, 1601, 1602, 1607, 1606}, {1701, 903, 904, 1500, 1501, -1, 1603, 1606}, {1702, 900}, {801, 1600, 1604, 905, 701}, {801, 1600, 1604, 906, 1500, -1, 1603, 1606}, {201, 702, 802, 803, 908, 1606, 1607, 1608, 1609, 1610, 1611, 1612, 1613}, {230, 231, 232, 233, 234, 235}, {1304}, {1306, 1606}, {2100, 2101}, {803, 908, 1607, 1610, 1611, 1608, 802}, new int[0], {2200}, {803, 908, 802}, {503}, {10000}, {504}, {505}, {210, 211}, {501}};

    public static void loadImages() {
        AdManager.refresh();
        // Every group starts unloaded; only group 0 is loaded here, and the others wait for
        // loadImageGroup.
        imageGroups = new Sprite[groupIds.length][];
        int i = 0;
        while (true) {
            if (i >= imageGroups.length) {
                break;
            }
            imageGroups[i] = null;
            i++;
        }
        loadImageGroup(0);
        // The named fields depend on the order of row 0 of groupIds: frameImage is its first id
        // and shadowImage its twelfth.
        frameImage = imageGroups[0][0];
        cursorImage = imageGroups[0][1];
        iconImage = imageGroups[0][2];
        barImage = imageGroups[0][3];
        panelImage = imageGroups[0][4];
        buttonImage = imageGroups[0][5];
        scrollImage = imageGroups[0][6];
        slotImage = imageGroups[0][7];
        tabImage = imageGroups[0][8];
        arrowImage = imageGroups[0][9];
        cornerImage = imageGroups[0][10];
        shadowImage = imageGroups[0][11];
        digitSprite = frameImage;
        instance = sharedImage = barImage;
        // Builds three transformed copies of shadowImage
        if (AdManager.rotatedImages && markerImage == null) {
            for (int i2 = 0; i2 < 3; i2++) {
                // Pass 0 gives mirror 0, pass 1 gives mirror 1, and pass 2 keeps the default 2.
                // Modes 0 and 1 swap the width and height of the target sprite.
                int mirror = 2;
                switch (i2) {
                    case 0:
                        mirror = 0;
                        break;
                    case 1:
                        mirror = 1;
                        break;
                }
                int w = shadowImage.getWidth();
                int h = shadowImage.getHeight();
                switch (mirror) {
                    case 0:
                    case 1:
                        w = shadowImage.getHeight();
                        h = shadowImage.getWidth();
                        break;
                }
                Sprite temp = Sprite.create(w, h);
                Graphics g = temp.getGraphics();
                switch (mirror) {
                    case 0:
                        g.setFlip(4);
                        break;
                    case 1:
                        g.setFlip(6);
                        break;
                    case 2:
                        g.setFlip(1);
                        break;
                }
                g.drawImage(shadowImage, 0, 0);
                g.dispose();
                temp.setTransparentColor(UiTheme.COLOR_GREEN);
                temp.setTransparent(true);
                switch (mirror) {
                    case 0:
                        markerImage = temp;
                        break;
                    case 1:
                        badgeImage = temp;
                        break;
                    case 2:
                        dotImage = temp;
                        break;
                }
            }
        }
    }

    public static void drawHighlight(Graphics g, int x, int y) {
        CanvasUtil.drawImageRegionScaled(g, shadowImage, x, y, CanvasUtil.scaleX(16), CanvasUtil.scaleX(12), 0, 0, 16, 12, 16, 12);
    }

    public static void drawFrame(Graphics g, int x, int y, int srcX, int srcY, int width, int height) {
        // The source region has the same width and height as the unscaled destination.
        drawPanel(g, x, y, width, height, srcX, srcY, width, height);
    }

    /**
     * The destination size is scaled with CanvasUtil.scaleX but the source size is not; 34 by 15
     * is passed as barImage's sheet size.
     */
    public static void drawPanel(Graphics g, int x, int y, int width, int height, int srcX, int srcY, int srcW, int srcH) {
        CanvasUtil.drawImageRegionScaled(g, barImage, x, y, CanvasUtil.scaleX(width), CanvasUtil.scaleX(height), srcX, srcY, srcW, srcH, 34, 15);
    }

    public static Sprite[] getImageGroup(int group) {
        return imageGroups[group];
    }

    /**
     * Does nothing when the group is already loaded. ImageLoader.loadImage returns null on
     * failure, so a slot can hold null.
     */
    public static void loadImageGroup(int group) {
        if (imageGroups[group] == null) {
            imageGroups[group] = new Sprite[groupIds[group].length];
            for (int i = 0; i < imageGroups[group].length; i++) {
                imageGroups[group][i] = groupIds[group][i] >= 0 ? ImageLoader.loadImage(new StringBuffer().append("ui/img/").append(groupIds[group][i]).toString()) : Sprite.create(1, 1);
            }
        }
    }

    public static void drawBar(Graphics g, int x, int y, int width, int height, int srcX, int srcY, int srcW, int srcH) {
        // Same as drawPanel, but width and height are used unscaled.
        CanvasUtil.drawImageRegionScaled(g, barImage, x, y, width, height, srcX, srcY, srcW, srcH, 34, 15);
    }

    /**
     * Disposes each sprite of a loaded group and clears its slot, so the next loadImageGroup reads
     * it afresh. An unloaded group is left alone.
     */
    public static void releaseImageGroup(int group) {
        if (imageGroups[group] != null) {
            for (int i = 0; i < imageGroups[group].length; i++) {
                imageGroups[group][i].dispose();
            }
            imageGroups[group] = null;
        }
    }

    static {
        // Loading happens on first use of the class, before any draw helper runs.
        loadImages();
    }
}
