/*
 * Draws a map overview from a per-map image and a world-size text file. It has either a small
 * square view that follows the local player (mode 0) or a centred full panel for any other mode.
 * setMap loads both files and works out letterbox offsets for non-square maps. refresh scales
 * those offsets to display pixels, and paint turns world X/Z positions into screen points through
 * computeMarkerPos to draw area markers, actor squares, NPC icons, entry icons and the player's
 * arrow. A clone shares the loaded image and sets keepImage so that dispose leaves the image
 * alive.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class MiniMap extends AnimatedWidget {
    /**
     * 0 selects the small player-centred view; paint treats every other value as the full panel,
     * though marker sizes and edge clamping check for 1.
     */
    private int mode;
    private String path = null;
    private String name = null;
    private int mapWidth, mapHeight;
    private Sprite mapImage = null;
    private int displaySize;
    /**
     * Top-left of the full panel, which centres a PANEL_SIZE square on the screen.
     */
    private int posX2;
    int posY2;
    private int offsetY, offsetX;
    /**
     * Four arrow vertices, the last repeating the first; only the first three are filled.
     */
    private int[] arrowX;
    private int[] arrowY;
    private int[] polyY;
    private int[] polyX;
    private int imageWidth;
    /**
     * True when the image is shared with another instance, so neither dispose nor loadImage may
     * release it.
     */
    private boolean keepImage;
    /**
     * Letterbox margins in image pixels, set when the map is wider than tall or taller than wide.
     */
    private int imageOffsetX, imageOffsetY;
    /**
     * Side of the small view in pixels; 0 means paint draws nothing in mode 0.
     */
    private int viewSize;
    private int[] tmpPos = new int[2];
    private static final int PANEL_SIZE = CanvasUtil.scaleX(240);

    private final int tileSize = 32;
    private final int iconSize = 12;
    private Sprite iconSheet;
    private Sprite arrowImage;
    private Sprite frameImage;
    private int blinkAlpha;
    private int blinkStep;
    private String[][] labels;
    private String[] labelNames;
    public static final int sizeSmall;
    public static final int sizeMedium;
    public static final int sizeLarge;

    public MiniMap() {
        this.blinkAlpha = 255;
        this.blinkStep = -50;
        this.posX2 = (Screen.getWidth() - PANEL_SIZE) / 2;
        this.posY2 = (Screen.getHeight() - PANEL_SIZE) / 2;
        this.arrowX = new int[]{CanvasUtil.scaleX(-2), CanvasUtil.scaleX(0), CanvasUtil.scaleX(2), CanvasUtil.scaleX(-2)};
        this.arrowY = new int[]{CanvasUtil.scaleX(-4), CanvasUtil.scaleX(4), CanvasUtil.scaleX(-4), CanvasUtil.scaleX(-4)};
        this.polyX = new int[this.arrowX.length];
        this.polyY = new int[this.arrowY.length];
        this.focusable = false;
        this.iconSheet = UiImageTable.getImageGroup(1)[6];
        this.frameImage = UiImageTable.getImageGroup(1)[5];
        this.arrowImage = UiImageTable.getImageGroup(1)[7];
        // Row 0 holds the label names matched against NPC map labels, row 1 the text placed before
        // and after the map name, and row 2 the error message used when loading fails.
        this.labels = UiStringTable.getTable(17);
        this.labelNames = this.labels[0];
        this.setDuration(300);
        this.computeEdge(sizeSmall);
        this.setAlpha(191);
        this.setMode(0);
    }

    // Covers the area with the 32x32 overlay tile, aligned to the given map position.
    private void drawTiled(Sprite image, int srcx, int srcy, int map_posx, int map_posy, int vw, int vh, Graphics g, int alpha) {
        ((AlphaCanvas) g).setBlend(1, alpha, 255);
        // The first row starts part-way into the 32-pixel tile so the pattern stays fixed to the
        // map position; later rows start at 0. Example: map_posy 40 with vh 50 gives rows of 24
        // and 26 pixels.
        int startY = map_posy % 32;
        // A row takes the remaining height or the rest of the current tile, whichever is smaller;
        // columns work the same way across.
        for (int restH = vh, dy = srcy; restH > 0; startY = 0) {
            int dh = 32 - startY;
            if (restH < dh)
                dh = restH;
            int startW = map_posx % 32;
            int restW = vw;
            for (int dx = srcx; restW > 0; startW = 0) {
                int dw = 32 - startW;
                if (restW < dw)
                    dw = restW;
                CanvasUtil.drawImageRegionScaled(g, image, dx, dy, dw, dh, startW, startY, dw, dh, 32, 32);
                restW -= dw;
                dx += dw;
            }
            restH -= dh;
            dy += dh;
        }
        ((AlphaCanvas) g).setBlend(0, 255, 0);
    }

    private void loadImage(Archive a, String p) {
        // The old image is released only when it is not shared with a clone, and the flag is
        // cleared because the new image belongs to this instance.
        if (this.mapImage != null) {
            if (!this.keepImage)
                this.mapImage.dispose();
            this.mapImage = null;
            this.keepImage = false;
            AdManager.refresh();
        }
        InputStream in = null;
        try {
            in = a.openStream(String.valueOf(p) + "mini_map.bmp");
            // On any failure, the error is logged and mapImage stays null, which makes paint
            // return at once.
            this.mapImage = ImageLoader.loadImageFromStream(in);
        } catch (Throwable t) {
            t.printStackTrace();
            AdManager.logError(this.labels[2][0], t);
        } finally {
            // Closes the stream in both the success and the failure case.
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    // Converts a world position to screen coordinates; leaves -size when it falls outside the small view.
    private void computeMarkerPos(int[] ret, final int x1, final int y1, final int offsetX, final int offsetY, final int wx, final int px, final int py, final int offx, final int offy, final int size, final Graphics g) {
        // Callers test these defaults to skip markers that are not placed.
        ret[0] = -size;
        ret[1] = -size;
        // Scales a world coordinate onto the map content between the margins: displaySize 240,
        // offsets 0 and mapWidth 1000 put x 500 at 120.
        final int x2 = (wx - px * 2) * x1 / mapWidth + px;
        final int y2 = (wx - py * 2) * y1 / mapHeight + py;
        // Moves the point back by about half the marker so that the marker is centred on it.
        final int offs = size / 2 - 1;
        if (mode == 0) {
            // In the small view, positions are taken relative to the player's point and shifted by
            // half the view, because the player stays in the middle.
            final int tempx = x2 - offsetX + viewSize / 2 - offs;
            final int tempy = y2 - offsetY + viewSize / 2 - offs;
            if (-size < tempx && tempx < viewSize - size + size && 0 - size < tempy && tempy < viewSize - size + size) {
                ret[0] = tempx;
                ret[1] = tempy;
            }
        } else {
            // In the full panel, positions only need the panel's top-left added.
            ret[0] = x2 + offx - offs;
            ret[1] = y2 + offy - offs;
        }
    }

    private void loadMapSize(final Archive a, final String p) {
        // Expects the first line to hold width and height separated by a comma; Integer.parseInt
        // throws on anything that is not a number.
        final String s = CanvasUtil.loadText(String.valueOf(p) + "mini_map_size.txt", a)[0];
        final String[] ss = CanvasUtil.splitString(s, ",");
        this.mapWidth = Integer.parseInt(ss[0]);
        this.mapHeight = Integer.parseInt(ss[1]);
    }

    public void refresh() {
        // Skipped while no image width is known, which also avoids dividing by zero.
        if (this.imageWidth > 0) {
            this.displaySize = PANEL_SIZE;
            // Converts image-pixel margins to display pixels: imageOffsetX 64 with imageWidth 256
            // and panel 240 gives 60, halved to 30 in mode 0.
            this.offsetX = this.imageOffsetX * this.displaySize / this.imageWidth;
            this.offsetY = this.imageOffsetY * this.displaySize / this.imageWidth;
            if (mode == 0) {
                this.displaySize >>= 1;
                this.offsetX >>= 1;
                this.offsetY >>= 1;
            }
        }
    }


    @Override
    public void update() {
        if (FrameInfo.instance.isCancelPressed()) {
            this.close();
        }
    }

    public void computeEdge(int edge) {
        viewSize = edge;
        width = edge;
        height = edge;
    }

    public void setMap(Archive a, String path, String name) {
        // The path is compared by reference, so only a different String object triggers a reload.
        if (path != null && this.path != path) {
            this.path = path;
            this.name = name;
            loadMapSize(a, this.path);
            loadImage(a, this.path);
            imageWidth = this.mapImage != null ? this.mapImage.getWidth() : 0;
            imageOffsetX = 0;
            imageOffsetY = 0;
            // The image is treated as square, so the shorter map side gets a margin of half the
            // difference. A 1000x500 map with a 256-pixel image gives imageOffsetY 64.
            if (mapWidth < mapHeight) {
                imageOffsetX = (mapHeight - mapWidth) * imageWidth / mapHeight / 2;
            } else if (mapHeight < mapWidth) {
                imageOffsetY = (mapWidth - mapHeight) * imageWidth / mapWidth / 2;
            }
            refresh();
        }
    }

    @Override
    protected void paint(Graphics g) {
        if (this.mapImage == null) return;
        if (mode == 0 && viewSize <= 0) return;

        // Blink alpha bounces between 0 and 255 in steps of 50: 255, 205 and so on down to 5, then
        // -45 flips the step and goes back to 5.
        blinkAlpha += blinkStep;
        if (blinkAlpha > 255 || blinkAlpha < 0) {
            blinkStep *= -1;
            blinkAlpha += blinkStep;
        }

        Actor localPlayer = LocalPlayer.localInstance;
        // World Z is used as the map's vertical axis.
        int playerWorldX = (int) localPlayer.position.getX();
        int playerWorldY = (int) localPlayer.position.getZ();
        int centerX = (displaySize - (offsetX << 1)) * playerWorldX / mapWidth + offsetX;
        int centerY = (displaySize - (offsetY << 1)) * playerWorldY / mapHeight + offsetY;
        int halfViewW = viewSize >> 1;
        int halfViewH = viewSize >> 1;
        int clipLeft = 0, clipTop = 0;
        int viewportX = 0, viewportY = 0;

        if (mode == 0) {
            // When the view runs off the map content on the left or top, clipLeft/clipTop measure
            // the overhang and viewportX/viewportY shift the drawing inward. An overhang on the
            // right or bottom only shortens the drawn area.
            if (centerX - halfViewW < offsetX) {
                clipLeft = halfViewW - centerX + offsetX;
                viewportX = clipLeft;
            } else if (centerX + halfViewW > displaySize - offsetX) {
                clipLeft = (centerX + halfViewW) - displaySize + offsetX;
            }
            if (centerY - halfViewH < offsetY) {
                clipTop = halfViewH - centerY + offsetY;
                viewportY = clipTop;
            } else if (centerY + halfViewH > displaySize - offsetY) {
                clipTop = (centerY + halfViewH) - displaySize + offsetY;
            }
        }
        int alpha;
        if (mode == 0) {
            g.setOrigin(x, y);
            alpha = this.getAlpha();
            this.mapImage.setAlpha(alpha);
            int drawW = viewSize - clipLeft;
            int drawH = viewSize - clipTop;
            int vpX = centerX - halfViewW + viewportX;
            int vpY = centerY - halfViewH + viewportY;
            if (drawW > 0 && drawH > 0) {
                // Fills the uncovered strips with dark grey, on the side that the overhang is on.
                g.setColor(Graphics.rgba(22, 22, 22, alpha));
                if (clipLeft > 0) {
                    if (viewportX > 0) {
                        g.fillRect(0, 0, clipLeft, viewSize);
                    } else {
                        g.fillRect(viewSize - clipLeft, 0, clipLeft, viewSize);
                    }
                }
                if (clipTop > 0) {
                    int x0 = viewportX > 0 ? clipLeft : 0;
                    if (viewportY > 0) {
                        g.fillRect(x0, 0, viewSize - clipLeft, clipTop);
                    } else {
                        g.fillRect(x0, 0 + viewSize - clipTop, viewSize - clipLeft, clipTop);
                    }
                }
                mapImage.setAlpha(alpha);
                // The source rectangle converts display pixels back to image pixels by the ratio
                // imageWidth/displaySize.
                CanvasUtil.drawImageRegionScaled(g, mapImage, viewportX, viewportY, drawW, drawH, imageWidth * vpX / displaySize, imageWidth * vpY / displaySize, imageWidth * drawW / displaySize, imageWidth * drawH / displaySize, mapImage.getWidth(), mapImage.getHeight());
                drawTiled(arrowImage, 0, 0, centerX, centerY, viewSize, viewSize, g, alpha);
            }

            // Markers drawn after this point are clipped to the view square.
            g.setClip(0, 0, viewSize, viewSize);

        } else {
            // The full panel fades with the widget's animation phase.
            alpha = this.scaleByPhase(255);
            g.setColor(Graphics.rgba(22, 22, 22, alpha));
            if (this.posY2 > 0) {
                g.fillRect(0, 0, Screen.getWidth(), this.posY2);
                // The right and bottom bars are one pixel wider so that they also cover the pixel
                // left over when the screen-minus-panel size is odd and posX2 or posY2 was rounded
                // down.
                g.fillRect(0, Screen.getHeight() - this.posY2 - 1, Screen.getWidth(), this.posY2 + 1);
            }
            if (this.posX2 > 0) {
                g.fillRect(0, 0, this.posX2, Screen.getHeight());
                g.fillRect(Screen.getWidth() - this.posX2 - 1, 0, this.posX2 + 1, Screen.getHeight());
            }
            this.mapImage.setAlpha(alpha);
            CanvasUtil.drawImageRegionScaled(g, this.mapImage, this.posX2, this.posY2, displaySize, displaySize, 0, 0, imageWidth, imageWidth, this.mapImage.getWidth(), this.mapImage.getHeight());
            this.drawTiled(this.arrowImage, 0, 0, 0, 0, Screen.getWidth(), Screen.getHeight(), g, alpha);

            if (this.name != null && this.getPhase() == 0) {
                int y3 = this.posY2 + this.offsetY - UiTheme.font.getDescent();
                // Keeps the title's top at least 2 pixels below the screen edge.
                if (y3 - UiTheme.font.getAscent() < 2) {
                    y3 = 2 + UiTheme.font.getAscent();
                }
                final String s3 = String.valueOf(this.labels[1][0]) + this.name + this.labels[1][1];
                g.setColor(UiTheme.COLOR_WHITE);
                g.drawString(s3, (Screen.getWidth() - UiTheme.font.stringWidth(s3)) / 2, y3);
            }
        }
        g.setColor(Graphics.rgba(230, 0, 18, alpha));
        // Only triggered areas are marked: those of the start icon type get a blinking icon row
        // from the sheet, and the others get a red circle.
        for (int i = 0; i < MapArea.instance.areaCount; ++i) {
            if (MapArea.instance.triggered[i]) {
                if (MapArea.instance.resetIndexes[i] == MapGuide.startIconType) {
                    this.computeMarkerPos(this.tmpPos, (int) MapArea.instance.centers[i].getX(), (int) MapArea.instance.centers[i].getZ(), centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, 12, g);
                    if (this.tmpPos[0] >= 0 - this.iconSize && this.tmpPos[1] >= 0 - this.iconSize) {
                        this.iconSheet.setAlpha(this.blinkAlpha);
                        CanvasUtil.drawImageRegionScaled(g, this.iconSheet, this.tmpPos[0], this.tmpPos[1], CanvasUtil.scaleX(this.iconSize), CanvasUtil.scaleX(this.iconSize), 0, 32 * MapGuide.startIconType, this.tileSize, this.tileSize, this.tileSize, this.tileSize * 10);
                        this.iconSheet.setAlpha(255);
                    }
                } else {
                    final int markerSize = (this.mode == 1) ? CanvasUtil.scaleX(8) : CanvasUtil.scaleX(8);
                    this.computeMarkerPos(this.tmpPos, (int) MapArea.instance.centers[i].getX(), (int) MapArea.instance.centers[i].getZ(), centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, markerSize, g);
                    // In the full panel, circles are pushed back onto the screen edge so that
                    // off-screen areas stay visible.
                    if (this.mode == 1) {
                        if (this.tmpPos[0] < 0) {
                            this.tmpPos[0] = 0;
                        } else if (this.tmpPos[0] + markerSize > Screen.getWidth()) {
                            this.tmpPos[0] = Screen.getWidth() - markerSize;
                        }
                        if (this.tmpPos[1] < 0) {
                            this.tmpPos[1] = 0;
                        } else if (this.tmpPos[1] + markerSize > Screen.getHeight()) {
                            this.tmpPos[1] = Screen.getHeight() - markerSize;
                        }
                    }
                    if (this.tmpPos[0] >= 0 && this.tmpPos[1] >= 0) {
                        g.fillArc(this.tmpPos[0], this.tmpPos[1], markerSize, markerSize, 0, 360);
                    }
                }
            }
        }
        final ActorList list = ActorList.instance;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                final Actor actor = list.get(i);
                // Marks non-NPC actors that are not locked and are either out of battle or dead.
                if (!actor.isNpcActor() && !actor.locked && (!actor.inBattle || !actor.alive)) {
                    final int markerSize2 = (this.mode == 1) ? CanvasUtil.scaleX(4) : CanvasUtil.scaleX(3);
                    this.computeMarkerPos(this.tmpPos, (int) actor.position.getX(), (int) actor.position.getZ(), centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, markerSize2, g);

                    {
                        if (this.tmpPos[0] < 0 || this.tmpPos[1] < 0) {
                            continue;
                        }
                        int ii;
                        int color = 18822;
                        if (!actor.inBattle) {
                            // Starts at 1, so the first member in ranking order keeps the default
                            // colour and only the other party members get the palette colour.
                            for (ii = 1; ii < PartyManager.instance.memberCount; ++ii) {
                                final int member = ColorRanking.instance.order[ii];
                                if (PartyManager.instance.memberIds[member] == actor.characterId) {
                                    color = ColorRanking.palette[1];
                                    break;
                                }
                            }
                        } else {
                            color = 16607232;
                        }
                        // Splits the packed 0xRRGGBB value into its channels so the current alpha
                        // can be applied.
                        ii = (color >> 16 & 0xFF);
                        final int jj = (color >> 8 & 0xFF);
                        final int zz = (color & 0xFF);
                        g.setColor(Graphics.rgba(ii, jj, zz, alpha));
                        g.fillRect(this.tmpPos[0], this.tmpPos[1], markerSize2, markerSize2);
                    }
                }
            }
            for (int j = 0; j < list.size(); ++j) {
                Actor actor2 = list.get(j);
                if (actor2.isNpcActor() && !actor2.locked && !actor2.inBattle && !actor2.isInTown()) {
                    boolean drawn = false;
                    // A null label or the plain label "NPC" falls through to a small square.
                    if (actor2.mapLabel != null && !actor2.mapLabel.equals("NPC")) {
                        // "\u7121\u3057" ("none"): the NPC gets no marker at all
                        if (actor2.mapLabel.equals("\u7121\u3057")) {
                            drawn = true;
                        } else {
                            this.computeMarkerPos(this.tmpPos, (int) actor2.position.getX(), (int) actor2.position.getZ(), centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, this.iconSize, g);
                            if (this.tmpPos[0] >= 0 - this.iconSize && this.tmpPos[1] >= 0 - this.iconSize) {
                                // The index of the matching label name selects the icon row, and
                                // the start-icon type blinks. A label that matches no name leaves
                                // drawn false, so the actor falls back to a square.
                                for (int types = 0; types < this.labelNames.length; ++types) {
                                    if (actor2.mapLabel.equals(this.labelNames[types])) {
                                        if (types == MapGuide.startIconType) {
                                            this.iconSheet.setAlpha(this.blinkAlpha);
                                        } else {
                                            this.iconSheet.setAlpha(255);
                                        }
                                        CanvasUtil.drawImageRegionScaled(g, this.iconSheet, this.tmpPos[0], this.tmpPos[1], CanvasUtil.scaleX(this.iconSize), CanvasUtil.scaleX(this.iconSize), 0, 32 * types, this.tileSize, this.tileSize, this.tileSize, this.tileSize * 10);
                                        drawn = true;
                                        break;
                                    }
                                }
                                // Resets the sheet alpha after the loop, since other draws share
                                // the sheet.
                                this.iconSheet.setAlpha(255);
                            }
                        }
                    }
                    if (!drawn && !actor2.locked && (!actor2.inBattle || !actor2.alive)) {
                        final int markerSize3 = (this.mode == 1) ? CanvasUtil.scaleX(4) : CanvasUtil.scaleX(3);
                        this.computeMarkerPos(this.tmpPos, (int) actor2.position.getX(), (int) actor2.position.getZ(), centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, markerSize3, g);
                        int color = 8310516;
                        // "\u6575" ("enemy") is drawn in red
                        if (actor2.mapLabel != null && actor2.mapLabel.equals("\u6575")) {
                            color = 16607232;
                        }
                        final int ii = (color >> 16 & 0xFF);
                        final int jj = (color >> 8 & 0xFF);
                        final int zz = (color & 0xFF);
                        g.setColor(Graphics.rgba(ii, jj, zz, alpha));
                        if (this.tmpPos[0] >= 0 && this.tmpPos[1] >= 0) {
                            g.fillRect(this.tmpPos[0], this.tmpPos[1], markerSize3, markerSize3);
                        }
                    }
                }
            }
        }
        final GameData data = GameData.current();
        // Draws only the game-data entries of the start icon type.
        for (int k = 0; k < data.entryCount; ++k) {
            if (data.entryTypes[k] == MapGuide.startIconType) {
                this.computeMarkerPos(this.tmpPos, (int) data.entryX[k], (int) data.entryY[k], centerX, centerY, this.displaySize, this.offsetX, this.offsetY, this.posX2, this.posY2, 9, g);
                if (this.tmpPos[0] >= 0 && this.tmpPos[1] >= 0) {
                    this.iconSheet.setAlpha(alpha);
                    // Draws the type's 32x32 icon from the 32x320 sheet at 9x9.
                    CanvasUtil.drawImageRegionScaled(g, this.iconSheet, this.tmpPos[0], this.tmpPos[1], CanvasUtil.scaleX(9), CanvasUtil.scaleX(9), 0, 32 * MapGuide.startIconType, 32, 32, 32, 320);
                }
            }
        }
        // A fresh buffer receives the rotated arrow points.
        this.tmpPos = new int[2];
        g.setColor(Graphics.rgba(255, 255, 255, alpha));
        if (this.mode == 0) {
            // In the small view, the arrow turns with the camera yaw and sits at the view centre,
            // where the player always is.
            for (int i = 0; i < this.arrowX.length; ++i) {
                CanvasUtil.rotatePoint(this.arrowX[i], this.arrowY[i], Camera2.instance.yaw, this.tmpPos);
                this.polyX[i] = this.tmpPos[0] + halfViewW;
                this.polyY[i] = this.tmpPos[1] + halfViewH;
            }
        } else {
            for (int i = 0; i < this.arrowX.length; ++i) {
                // In the full panel, the arrow is drawn at double size, turned by the player's own
                // direction and moved to the player's panel position.
                CanvasUtil.rotatePoint(this.arrowX[i] << 1, this.arrowY[i] << 1, localPlayer.direction, this.tmpPos);
                this.polyX[i] = this.tmpPos[0];
                this.polyY[i] = this.tmpPos[1];
            }
            for (int i = 0; i < this.arrowX.length; ++i) {
                this.polyX[i] += this.posX2 + centerX;
                this.polyY[i] += this.posY2 + centerY;
            }
            if (this.getPhase() == 0) {
                String posStr = "(" + playerWorldX + "," + playerWorldY + ")";
                int strW = UiTheme.getBaseCharWidth() * 9;
                int textX = this.posX2 + centerX;
                // Puts the coordinates right of the arrow unless nine characters would pass
                // the screen edge; otherwise it puts them to the left.
                if (this.posX2 + centerX < Screen.getWidth() - strW - 8) {
                    textX += 8;
                } else {
                    textX -= strW + 8;
                }
                g.drawString(posStr, textX, this.posY2 + centerY + 5);
            }
        }
        g.fillPolygon(this.polyX, this.polyY, 3);
        if (this.mode == 0) {
            // After the clip is lifted, the view gets a one-pixel border and the frame image is
            // drawn overlapping the left edge.
            g.resetClip();
            g.setColor(Graphics.rgba(43, 69, 91, alpha));
            g.fillRect(0, 0, width, 1);
            g.fillRect(0, this.height - 1, width, 1);
            g.fillRect(0, 1, 1, this.height - 2);
            g.fillRect(width - 1, 1, 1, this.height - 2);

            this.frameImage.setAlpha(alpha);
            CanvasUtil.drawImageRegionScaled(g, this.frameImage, -13, 0, 17, 10, 0, 0, 17, 10, 17, 10);
            this.frameImage.setAlpha(255);
        }

        g.setOrigin(0, 0);
    }

    public int getSize() {
        return viewSize;
    }

    public void setSizeLevel(int size_level) {
        if (size_level == 0) {
            // Level 0 makes the view size 0, so paint draws nothing in mode 0. Levels other than 0
            // to 3 leave the size unchanged.
            this.computeEdge(0);
        } else if (size_level == 1) {
            this.computeEdge(sizeSmall);
        } else if (size_level == 2) {
            this.computeEdge(sizeMedium);
        } else if (size_level == 3) {
            this.computeEdge(sizeLarge);
        }
    }

    public void setMode(final int mode) {
        this.mode = mode;
        this.refresh();
    }

    @Override
    public void dispose() {
        // A shared image is left to the instance that owns it.
        if (!this.keepImage) {
            if (this.mapImage != null) {
                this.mapImage.dispose();
            }
            this.mapImage = null;
        }
    }

    @Override
    public Object clone() {
        MiniMap copy = new MiniMap();
        // setMode runs while the copy's imageWidth is still unset, so refresh does nothing at
        // this point.
        copy.setMode(this.mode);
        copy.path = this.path;
        copy.name = this.name;
        copy.mapWidth = this.mapWidth;
        copy.mapHeight = this.mapHeight;
        copy.mapImage = this.mapImage;
        copy.imageOffsetX = this.imageOffsetX;
        copy.imageOffsetY = this.imageOffsetY;
        copy.imageWidth = this.imageWidth;
        copy.viewSize = this.viewSize;
        // Called again now that imageWidth is set, so the copy gets its display size and offsets.
        copy.refresh();
        // the copy shares the image, so it must not release it
        copy.keepImage = true;
        return copy;
    }

    static {
        sizeSmall = CanvasUtil.scaleX(48);
        sizeMedium = CanvasUtil.scaleX(64);
        sizeLarge = CanvasUtil.scaleX(96);
    }
}
