/*
 * Builds and caches the skinned sprites for up to four menu buttons, lays those buttons out around
 * a component or along the bottom of the screen, and keeps a static registry of active buttons.
 * layoutWidgets fills the shared buttonFrames cache on its first call through createButtonFrame,
 * which draws a bevelled frame with createFrame and an icon with drawIcon. getIconFrames caches
 * standalone icons the same way. addWidgets and removeWidgets activate or deactivate buttons and
 * keep widgetListeners in step, and refreshAll walks that list. drawAll paints any buttons in
 * widgets, then the sparks, then the radial menu, so the menu ends up on top.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ButtonSkin {
    /**
     * Set by the first option row of RadialMenu's settings list, true when choice 0 is picked, and
     * cleared by its reset item.
     */
    public static boolean optionToggleA;
    /**
     * Set by RadialMenu's third option row. Turning it on creates the settings list's button
     * frames and registers them here; turning it off unregisters them.
     */
    public static boolean optionToggleB;
    /**
     * Created lazily by addWidget. It can hold the same button more than once, which is why
     * removeWidget loops.
     */
    private static Vector widgetListeners;
    /**
     * Read by drawAll and setWidgetLabel, and both skip their work while it is null.
     */
    private static MenuButton[] widgets;
    /**
     * Indexed by button type. Slot 0 holds the normal frame and slot 1 the tinted frame, and every
     * type shares type 0's tinted frame. Built once, by layoutWidgets.
     */
    private static Sprite[][] buttonFrames;
    /**
     * Four slots indexed by button type. getIconFrames fills each slot lazily with a plain icon
     * and a tinted icon.
     */
    private static Sprite[][] iconFrames;
    
    /**
     * Draws a bevelled frame in these layers: a vertical gradient fill, a translucent highlight
     * over the top quarter, two dark inner outlines, a horizontal gradient strip along the inner
     * top and bottom, and a grey outer border whose top and left edges are redrawn lighter.
     */
    private static Sprite createFrame(int width, int height) {
        Sprite image = Sprite.create(width, height);
        Graphics g = image.getGraphics();
        // The strip is one pixel high and four pixels narrower than the frame, so drawn at x 2 it
        // stays inside the outer border on both sides.
        Sprite gradient = Sprite.create(width - 4, 1);
        Graphics gg = gradient.getGraphics();
        CanvasUtil.fillGradientStops(gradient, gg, new int[] {0x202020, 0x808080, 0x202020});
        gg.resetState();
        CanvasUtil.fillVerticalGradient(image, g, 0x80, 0x80, 0x80, 0x40, 0x40, 0x40);
        g.setColor(Graphics.rgba(0xFF, 0xFF, 0xFF, 0x20));
        // For a 28 by 28 frame the highlight covers 20 by 7 pixels, starting at 4, 4.
        g.fillRect(4, 4, width - 8, height / 4);
        g.setColor(Graphics.rgb(0x20, 0x20, 0x20));
        g.drawRect(1, 1, width - 1 - 2, height - 1 - 2);
        g.setColor(Graphics.rgb(0x40, 0x40, 0x40));
        g.drawRect(2, 2, width - 1 - 4, height - 1 - 4);
        g.drawImage(gradient, 2, 2);
        g.drawImage(gradient, 2, height - 3);
        g.setColor(Graphics.rgb(0x80, 0x80, 0x80));
        g.drawRect(0, 0, width - 1, height - 1);
        g.setColor(Graphics.rgb(0xA0, 0xA0, 0xA0));
        g.drawLine(0, 0, width - 1, 0);
        g.drawLine(0, 0, 0, height - 1);
        // The strip is only needed while drawing, so it is disposed before the frame is returned.
        gradient.dispose();
        g.resetState();
        return image;
    }
    
    /**
     * shadowImage is only the fallback. On the sprite path drawIcon picks its own image for every
     * type, and on the styled path it draws shadowImage as given.
     */
    private static Sprite createButtonFrame(int width, int height, int buttonType) {
        Sprite image = createFrame(width, height);
        drawIcon(image, UiImageTable.shadowImage, buttonType);
        return image;
    }
    
    /**
     * Calls getValue on every registered button and discards the result. Does nothing when no
     * button is registered.
     */
    public static void refreshAll() {
        if (widgetListeners != null && widgetListeners.size() > 0) {
            Enumeration widgetIter = widgetListeners.elements();
            while (widgetIter.hasMoreElements()) {
                MenuButton button = (MenuButton)widgetIter.nextElement();
                button.getValue();
            }
        }
    }
    
    /**
     * id indexes widgets directly, so it must be in range whenever the array is set.
     */
    public static void setWidgetLabel(int id, String label) {
        if (widgets != null) {
            widgets[id].setText(label);
        }
    }
    
    public static void drawAll(Graphics g) {
        if (widgets != null) {
            for (int i = 0; i < widgets.length; i++) {
                widgets[i].draw(g);
            }
        }
        UiRenderer.drawSparks(g);
        RadialMenu.drawMenu(g);
    }
    
    /**
     * Centres a scaled icon for buttonType on frame, where -1 means no icon. With
     * AdManager.useSprites set, the image comes from UiImageTable by type and is drawn over a
     * green fill. Otherwise the given markerSprite is drawn with a graphics style chosen by type.
     * Types 0 and 1 use a 12 by 16 size and all other types use 16 by 12.
     */
    private static void drawIcon(Sprite frame, Sprite markerSprite, int buttonType) {
        if (AdManager.useSprites && buttonType != -1) {
            Graphics g = frame.getGraphics();
            // These defaults cover type 2 and above; types 0 and 1 override them with a taller
            // shape.
            int markerWidth = 16;
            int markerHeight = 12;
            switch (buttonType) {
                case 0:
                    markerSprite = UiImageTable.markerImage;
                    markerWidth = 12;
                    markerHeight = 16;
                    break;
                case 1:
                    markerSprite = UiImageTable.badgeImage;
                    markerWidth = 12;
                    markerHeight = 16;
                    break;
                case 2:
                    markerSprite = UiImageTable.dotImage;
                    break;
                default:
                    markerSprite = UiImageTable.shadowImage;
                    break;
            }
            g.setColor(UiTheme.COLOR_GREEN);
            g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
            // Worked example, with scaleX as the identity and a 28 by 28 frame: a type 0 icon of
            // 12 by 16 lands at 8, 6.
            CanvasUtil.drawImageRegionScaled(
                g, markerSprite, 
                (frame.getWidth() - CanvasUtil.scaleX(markerWidth)) / 2, 
                (frame.getHeight() - CanvasUtil.scaleX(markerHeight)) / 2,
                CanvasUtil.scaleX(markerWidth), CanvasUtil.scaleX(markerHeight), 
                0, 0, markerWidth, markerHeight, markerWidth, markerHeight
            );
            g.resetState();
            frame.fill(UiTheme.COLOR_GREEN);
            frame.setOpaque(true);
        } else if (buttonType != -1) {
            Graphics g = frame.getGraphics();
            int markerWidth = 16;
            int markerHeight = 12;
            // Type 3 and any other value leave the graphics style unchanged.
            switch (buttonType) {
                case 0:
                    g.setStyle(4);
                    markerWidth = 12;
                    markerHeight = 16;
                    break;
                case 1:
                    g.setStyle(6);
                    markerWidth = 12;
                    markerHeight = 16;
                    break;
                case 2:
                    g.setStyle(1);
                    break;
            }
            int iconWidth = CanvasUtil.scaleX(markerWidth);
            int iconHeight = CanvasUtil.scaleX(markerHeight);
            CanvasUtil.drawImageRegionScaled(
                g, markerSprite, 
                (frame.getWidth() - iconWidth) / 2,
                (frame.getHeight() - iconHeight) / 2,
                CanvasUtil.scaleX(16), CanvasUtil.scaleX(12),
                0, 0, 16, 12, 16, 12
            );
            g.resetState();
        }
    }
    
    /**
     * There is no duplicate check, so a button added twice stays listed twice until removeWidget
     * runs.
     */
    public static void addWidget(MenuButton button) {
        if (widgetListeners == null) {
            widgetListeners = new Vector();
        }
        widgetListeners.addElement(button);
    }
    
    /**
     * Each button is activated before it is registered. A null array does nothing, but a null
     * element throws.
     */
    public static void addWidgets(MenuButton[] buttons) {
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].activate();
                addWidget(buttons[i]);
            }
        }
    }
    
    /**
     * Returns the cached pair for buttonType and builds it on the first request. Index 0 is the
     * icon sprite and index 1 a copy tinted with 0x80FFFF. buttonType must be 0 to 3, the size of
     * the cache.
     */
    public static Sprite[] getIconFrames(int buttonType) {
        int width = 16;
        int height = 12;
        if (iconFrames == null) {
            iconFrames = new Sprite[4][];
        }
        if (iconFrames[buttonType] == null) {
            iconFrames[buttonType] = new Sprite[2];
            // Types 0 and 1 are 12 by 16 before scaling, matching the sizes drawIcon uses.
            if (buttonType == 0 || buttonType == 1) {
                width = 12;
                height = 16;
            }
            Sprite image = Sprite.create(CanvasUtil.scaleX(width), CanvasUtil.scaleX(height));
            drawIcon(image, UiImageTable.shadowImage, buttonType);
            image.fill(UiTheme.COLOR_BRIGHT_GREEN);
            image.setOpaque(true);
            iconFrames[buttonType][0] = image;
            iconFrames[buttonType][1] = CanvasUtil.tintedCopy(image, 0x80FFFF);
        }
        return iconFrames[buttonType];
    }
    
    /**
     * Creates and shows a MenuButton for each of the four types whose include flag is set,
     * positions the buttons by layout mode, applies any overrides, and returns the created buttons
     * in type order. include needs at least four entries. Mode 1 puts buttons beside and below the
     * component and marks them pinned and locked. Mode 2 centres a row at the screen bottom. Mode
     * 1 with no component leaves positions untouched.
     */
    public static MenuButton[] layoutWidgets(boolean[] include, int[][] overrides, int layoutMode, Component sourceComponent) {
        int writeIndex = 0;
        MenuButton[] allButtons = new MenuButton[4];
        // Buttons are square, 28 pixels before scaling.
        int buttonSize = CanvasUtil.scaleX(28);
        // Built only on the first call; later calls reuse these frames.
        if (buttonFrames == null) {
            buttonFrames = new Sprite[4][2];
            for (int i = 0; i < buttonFrames.length; i++) {
                buttonFrames[i][0] = createButtonFrame(buttonSize, buttonSize, i);
                if (i == 0) {
                    buttonFrames[i][1] = CanvasUtil.tintedCopy(buttonFrames[i][0], 0x80FFFF);
                } else {
                    buttonFrames[i][1] = buttonFrames[0][1];
                }
            }
        }
        // Counts the included types so the result array can be sized exactly.
        int visibleCount = 0;
        for (int i = 0; i < allButtons.length; i++) {
            if (include[i]) {
                switch (i) {
                    case 0:
                        allButtons[i] = new MenuButton(17, buttonFrames[i]);
                        break;
                    case 1:
                        allButtons[i] = new MenuButton(19, buttonFrames[i]);
                        break;
                    case 2:
                        allButtons[i] = new MenuButton(16, buttonFrames[i]);
                        break;
                    case 3:
                        allButtons[i] = new MenuButton(18, buttonFrames[i]);
                        break;
                }
                allButtons[i].show();
                visibleCount++;
            }
        }
        // A mode other than 0, 1 or 2 skips positioning, so only the overrides apply.
        int mode = layoutMode;
        if (mode == 0) {
            // A missing or partly sized component gets buttons beside it; an empty or full-screen one gets a bottom row
            if (sourceComponent == null 
                || (sourceComponent.getWidth() > 0 || sourceComponent.getHeight() > 0) 
                && (sourceComponent.getWidth() < Screen.getWidth() || sourceComponent.getHeight() < Screen.getHeight())) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        if (mode == 2) {
            // Centres the buttons vertically in a 40 pixel band at the bottom. With buttonSize 28
            // on a screen 320 pixels high, bottomY is 320 - 6 - 28 = 286.
            int bottomY = Screen.getHeight() - (40 - buttonSize) / 2 - buttonSize;
            // The row runs left to right as type 2, 0, 1, 3. spacing[i] is the gap added before
            // the i-th slot of that order, and only once an earlier button has been placed.
            int[] order = new int[] {2, 0, 1, 3};
            int[] spacing = new int[] {0, 8, 4, 8};
            int cursor = 0;
            boolean hasPrev = false;
            for (int i = 0; i < allButtons.length; i++) {
                if (include[order[i]]) {
                    // With all four types included and buttonSize 28, x positions come out as 0,
                    // 36, 68 and 104, and cursor ends at 132.
                    cursor += hasPrev ? spacing[i] : 0;
                    allButtons[order[i]].setPosition(cursor, bottomY);
                    cursor += buttonSize;
                    hasPrev = true;
                }
            }
            // Shifts the whole row so it is centred. On a 240 pixel wide screen the offset is (240
            // - 132) / 2 = 54.
            int offset = (Screen.getWidth() - cursor) / 2;
            for (int i = 0; i < allButtons.length; i++) {
                if (include[i]) {
                    allButtons[i].posX += offset;
                }
            }
        } else if (mode == 1 && sourceComponent != null) {
            int compWidth = sourceComponent.getWidth();
            int compHeight = sourceComponent.getHeight();
            // Types 0 and 1 form a column two pixels right of the component, with type 0 at the
            // top and type 1 aligned to its bottom edge.
            int rightX = compWidth + 2;
            if (include[0]) {
                allButtons[0].setPosition(rightX, 0);
            }
            if (include[1]) {
                allButtons[1].setPosition(rightX, compHeight - buttonSize);
            }
            // On a component shorter than two buttons the pair would overlap. A labelled
            // SelectList keeps type 1 at the bottom and stacks type 0 above it. Otherwise, for a
            // component 40 high with buttonSize 28, type 1 moves to y 21 and type 0 to y -9.
            if (include[0] && include[1] && allButtons[0].posY + buttonSize > allButtons[1].posY) {
                if (sourceComponent instanceof SelectList && ((SelectList)sourceComponent).label != null) {
                    allButtons[0].posY = allButtons[1].posY - 2 - buttonSize;
                } else {
                    allButtons[1].posY = (compHeight + 2) / 2;
                    allButtons[0].posY = allButtons[1].posY - buttonSize - 2;
                }
            }
            // Types 2 and 3 sit two pixels below the component, one on each side of its centre,
            // with a 4 pixel gap between them.
            int bottomY = compHeight + 2;
            int center = compWidth / 2;
            if (include[2]) {
                allButtons[2].setPosition(center - 2 - buttonSize, bottomY);
            }
            if (include[3]) {
                allButtons[3].setPosition(center + 2, bottomY);
            }
            for (int i = 0; i < allButtons.length; i++) {
                if (include[i]) {
                    allButtons[i].pinned = true;
                    allButtons[i].locked = true;
                }
            }
        }
        // An override replaces any computed position, x first and then y. A null array or a null
        // row leaves the layout as it is.
        for (int i = 0; i < allButtons.length; i++) {
            if (include[i] && overrides != null && overrides[i] != null) {
                allButtons[i].setPosition(overrides[i][0], overrides[i][1]);
            }
        }
        MenuButton[] result = new MenuButton[visibleCount];
        for (int i = 0; i < allButtons.length; i++) {
            if (include[i]) {
                result[writeIndex] = allButtons[i];
                writeIndex++;
            }
        }
        return result;
    }
    
    /**
     * Repeats removeElement until it returns false, so every copy of a button that was added more
     * than once is removed.
     */
    public static void removeWidget(MenuButton button) {
        if (widgetListeners != null) {
            while (widgetListeners.removeElement(button)) {
            }
        }
    }
    
    /**
     * Each button is deactivated before it is unregistered.
     */
    public static void removeWidgets(MenuButton[] buttons) {
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].deactivate();
                removeWidget(buttons[i]);
            }
        }
    }
}
