/*
 * Draws a four-sector radial dial plus a stack of side items, and turns pointer touches inside it
 * into held and pressed key bits on FrameInfo.current. The single static instance is moved by
 * moveTo, drawn by drawMenu and polled by isOpen, and each does nothing without an instance. A
 * move starts a 300-unit cross-fade from the old centre to the new one, driven by render, which
 * also fades the dial in or out as optionToggleC and optionToggleD change. With Debug.enabled, the
 * side items open a settings list whose rows set flags here and in ButtonSkin.
 */
package unnamed;

public class RadialMenu implements ActionListener {
    public static boolean optionToggleC;
    public static boolean optionToggleD;
    private static RadialMenu instance;
    /**
     * On wide screens the stored position is never placed lower than 86 pixels above the screen
     * bottom.
     */
    private static final int bottomLimit = Screen.getHeight() - 86;
    /**
     * Which of the four sectors the pointer covers this frame. Each hit sector also makes
     * drawItems draw highlight image 2 to 5.
     */
    private boolean[] sectorHit;
    /**
     * The bit number set in the frame flags for each sector.
     */
    private int[] sectorKeys;
    private int centerX;
    private int centerY;
    private int innerRadius;
    /**
     * The position the dial fades out from while outgoing is set.
     */
    private int lastX;
    private int lastY;
    /**
     * Remaining fade time, where 0 means no fade is running. Sector selection is ignored while
     * this is non-zero.
     */
    private int animTimer;
    private boolean incoming;
    private boolean outgoing;
    /**
     * True while the dial is hidden or fading out because one of the two option flags is off.
     */
    private boolean closing;
    /**
     * Id of the primary pointer that took the dial; set to -1 when that pointer lifts.
     */
    private int activeTarget;
    /**
     * Where each side item was last drawn, used by the hit tests in updateSelection.
     */
    private int[][] itemPositions;
    private boolean[] itemVisible;
    /**
     * Images 0 and 1 are the dial layers, 2 to 5 the sector highlights, and 6 onward the side
     * items.
     */
    private Sprite[] images;
    private int[] imageAlpha;
    private SelectList submenu;
    private ChoiceRow toggleOne;
    private ChoiceRow toggleTwo;
    private ChoiceRow toggleThree;
    
    /**
     * Scales each image's base alpha by alphaValue out of 255. For example, a base of 200 at 128
     * gives 100.
     */
    private void applyAlpha(int alphaValue) {
        for (int i = 0; i < images.length; i++) {
            images[i].setAlpha(imageAlpha[i] * alphaValue / 255);
        }
    }
    
    /**
     * Shifts the point 36 pixels left and up before it becomes the stored position.
     */
    public static void moveTo(int cx, int cy) {
        if (instance != null) {
            instance.setPosition(cx - 36, cy - 36);
        }
    }
    
    /**
     * Draws the two dial layers, then a highlight butting against the centre for each hit sector
     * (sectors 0 to 3 go up, down, left and right). It then stacks the visible side items below
     * the dial, or above it on wide screens, recording where each one was drawn.
     */
    private void drawItems(int cx, int cy, Graphics g) {
        g.drawImage(images[0], cx - 36, cy - 36);
        g.drawImage(images[1], cx - 36, cy - 36);
        int drawX = 0;
        int drawY = 0;
        for (int i = 0; i < 4; i++) {
            if (sectorHit[i]) {
                int idx = i + 2;
                switch (idx) {
                    case 2:
                        drawX = cx - images[idx].getWidth() / 2;
                        drawY = cy - images[idx].getHeight();
                        break;
                    case 3:
                        drawX = cx - images[idx].getWidth() / 2;
                        drawY = cy;
                        break;
                    case 4:
                        drawX = cx - images[idx].getWidth();
                        drawY = cy - images[idx].getHeight() / 2;
                        break;
                    case 5:
                        drawX = cx;
                        drawY = cy - images[idx].getHeight() / 2;
                        break;
                }
                g.drawImage(images[idx], drawX, drawY);
            }
        }
        // Item 1 shows only when a world scene with a root panel exists but is inactive. Item 2
        // shows only when there is no world scene. Item 0 keeps whatever value it already has.
        itemVisible[1] = WorldScene.instance != null 
            && WorldScene.instance.rootPanel != null 
            && !WorldScene.instance.isActive();
        itemVisible[2] = WorldScene.instance == null;
        int cursorY = 0;
        for (int i = 0; i < itemVisible.length; i++) {
            if (itemVisible[i]) {
                int idx = i + 6;
                // On narrow screens an item that would run past the screen bottom is not drawn;
                // wide screens always draw it.
                if (cy + 36 + cursorY + images[idx].getHeight() <= Screen.getHeight() || UiTheme.wideScreen) {
                    itemPositions[i][0] = cx + 36 - images[idx].getWidth();
                    if (UiTheme.wideScreen) {
                        itemPositions[i][1] = cy - 36 - cursorY - images[idx].getHeight();
                    } else {
                        itemPositions[i][1] = cy + 36 + cursorY;
                    }
                    g.drawImage(images[idx], itemPositions[i][0], itemPositions[i][1]);
                    // Each item stacks further from the dial by the total height of the items
                    // drawn before it.
                    cursorY += images[idx].getHeight();
                }
            }
        }
    }
    
    public static void drawMenu(Graphics g) {
        if (instance != null) {
            instance.render(g);
        }
    }
    
    /**
     * Event 5 from the settings list removes the list from the root panel. Each ChoiceRow sets its
     * flag to true when choice 0 is selected.
     */
    @Override
    public void onChildEvent(Component source, int eventType, int value) {
        if (source == submenu) {
            if (eventType == 5) {
                WorldScene.instance.rootPanel.removeChild(submenu);
            }
        } else if (source == toggleOne) {
            ButtonSkin.optionToggleA = toggleOne.getSelectedIndex() == 0;
        } else if (source == toggleTwo) {
            optionToggleC = toggleTwo.getSelectedIndex() == 0;
        } else if (source == toggleThree) {
            ButtonSkin.optionToggleB = toggleThree.getSelectedIndex() == 0;
            if (ButtonSkin.optionToggleB) {
                submenu.createFrames(new boolean[] {true, true, false, false});
                ButtonSkin.addWidgets(submenu.getFrames());
            } else {
                ButtonSkin.removeWidgets(submenu.getFrames());
            }
        }
    }
    
    /**
     * Returns true when angle lies within sectorSpan degrees above sectorStart. Java's % keeps the
     * sign of the dividend, so a negative delta is moved into 0 to 360. Example: angle -170 with
     * start -150 gives -20, then 340, so false; angle 100 with start 30 gives 70, so true.
     */
    private boolean isAngleWithin(float angle, float sectorStart, float sectorSpan) {
        float delta = (angle - sectorStart) % 360.0F;
        if (delta < 0.0F) {
            delta += 360.0F;
        }
        return delta < sectorSpan;
    }
    
    /**
     * Records a new position. If the dial is shown, the old spot becomes lastX and lastY and a
     * 300-unit fade starts: the dial fades in at the new spot when both option flags are on, and
     * is marked closing otherwise. If it is already closing, it just jumps. Setting the same
     * position does nothing.
     */
    private void setPosition(int newX, int newY) {
        if (UiTheme.wideScreen && newY > bottomLimit) {
            newY = bottomLimit;
        }
        if (newX != centerX || newY != centerY) {
            // A fade-out that is already running keeps its original starting point.
            if (!outgoing) {
                lastX = centerX;
                lastY = centerY;
            }
            centerX = newX;
            centerY = newY;
            if (closing) {
                if (!outgoing) {
                    lastX = newX;
                    lastY = newY;
                }
            } else {
                if (optionToggleC && optionToggleD) {
                    incoming = true;
                } else {
                    closing = true;
                }
                outgoing = true;
                animTimer = 300;
            }
        }
    }
    
    /**
     * At rest, it first reconciles the option flags: both on while closing starts a fade-in, and
     * either one off while open starts a fade-out. During a fade, the incoming and outgoing copies
     * are drawn with complementary alpha. At rest, the dial is drawn only when it is not closing.
     */
    private void render(Graphics g) {
        if (animTimer == 0) {
            if (closing) {
                if (optionToggleC && optionToggleD) {
                    closing = false;
                    incoming = true;
                    animTimer = 300;
                }
            } else if (!optionToggleC || !optionToggleD) {
                closing = true;
                outgoing = true;
                animTimer = 300;
            }
        }
        if (animTimer > 0) {
            // The sine argument runs from 90 at the start of the fade down to 0 at its end; a
            // timer of 150 gives 45.
            int fade = (int)(255.0F * MathUtil.sin(animTimer * 90 / 300));
            if (incoming) {
                applyAlpha(255 - fade);
                drawItems(centerX, centerY, g);
            }
            if (outgoing) {
                applyAlpha(fade);
                drawItems(lastX, lastY, g);
            }
            // Counts down by AdManager.frameTime on each render. An overshoot below zero is
            // clamped to 0, and all fade state is reset.
            animTimer -= AdManager.frameTime;
            if (animTimer <= 0) {
                animTimer = 0;
                outgoing = false;
                incoming = false;
                lastX = centerX;
                lastY = centerY;
                applyAlpha(255);
            }
        } else if (!closing) {
            drawItems(centerX, centerY, g);
        }
    }
    
    /**
     * Clears the sector hits, then takes the first active pointer within 36 pixels of the dial. It
     * clears bit 0x100000 and every sector key from the held flags. When no fade is running and
     * the pointer is at least innerRadius out, it sets the covered sectors as held (primary
     * pointer) or pressed. Returns true for that pointer, or false if no pointer qualifies.
     */
    private boolean updateSelection() {
        for (int i = 0; i < sectorHit.length; i++) {
            sectorHit[i] = false;
        }
        Pointer[] pointers = Pointer.getAll();
        for (int i = 0; i < pointers.length; i++) {
            Pointer ptr = pointers[i];
            if (ptr.active) {
                int dx = ptr.x - centerX;
                int dy = ptr.y - centerY;
                // Example: dx 20 and dy 15 give a distance of 25, which is inside the 36 pixel
                // radius.
                int dist = (int)MathUtil.sqrt(dx * dx + dy * dy);
                if (dist <= 36) {
                    if (ptr.primary) {
                        activeTarget = ptr.id;
                    }
                    // A pointer that is not primary only counts while some pointer id is held as
                    // activeTarget.
                    if (activeTarget >= 0) {
                        FrameInfo.current.heldFlags &= ~0x100000;
                        for (int j = 0; j < sectorKeys.length; j++) {
                            FrameInfo.current.heldFlags &= ~(1 << sectorKeys[j]);
                        }
                        // Outside the inner radius, every 120-degree sector covering the pointer angle is hit
                        if (animTimer == 0 && innerRadius <= dist) {
                            float a = MathUtil.angle(dy, dx);
                            // Sector starts are 90 degrees apart with 120 degree spans, so
                            // neighbouring sectors overlap by 30 degrees. An angle of 45 hits both
                            // sector 1 and sector 3.
                            if (isAngleWithin(a, -150, 120)) {
                                sectorHit[0] = true;
                            }
                            if (isAngleWithin(a, 30, 120)) {
                                sectorHit[1] = true;
                            }
                            if (isAngleWithin(a, 120, 120)) {
                                sectorHit[2] = true;
                            }
                            if (isAngleWithin(a, -60, 120)) {
                                sectorHit[3] = true;
                            }
                            for (int j = 0; j < sectorHit.length; j++) {
                                if (sectorHit[j]) {
                                    if (ptr.primary) {
                                        FrameInfo.current.heldFlags |= 1 << sectorKeys[j];
                                    }
                                    if (ptr.pressed) {
                                        FrameInfo.current.pressFlags |= 1 << sectorKeys[j];
                                    }
                                }
                            }
                        }
                        return true;
                    }
                }
            } else if (activeTarget == ptr.id) {
                activeTarget = -1;
            }
            // With Debug.enabled, a tracked pointer over a visible side item clears bit 0x100000
            // and acts on the item. Item 0 sets bit 0x1000000, item 1 builds the three-row
            // settings list on the world scene's root panel, and item 2 turns all three option
            // flags off.
            if (Debug.enabled && ptr.tracked) {
                int mx = ptr.trackX;
                int my = ptr.trackY;
                for (int j = 0; j < itemVisible.length; j++) {
                    if (itemVisible[j]) {
                        int idx = j + 6;
                        // The hit test includes the right and bottom edges of the item.
                        if (itemPositions[j][0] <= mx && mx <= itemPositions[j][0] + images[idx].getWidth() 
                            && itemPositions[j][1] <= my 
                            && my <= itemPositions[j][1] + images[idx].getHeight()) {
                            FrameInfo.current.heldFlags &= ~0x100000;
                            switch (j) {
                                case 0:
                                    FrameInfo.current.heldFlags |= 0x1000000;
                                    break;
                                case 1:
                                    // Each row is preselected from its current flag, with choice 0
                                    // meaning true, to match how onChildEvent reads it.
                                    Object[] rows = new Object[3];
                                    toggleOne = new ChoiceRow(
                                        MessageTable.get(483), 
                                        UiTheme.COLOR_WHITE, 
                                        15, 
                                        new String[] {
                                            MessageTable.get(479), 
                                            MessageTable.get(480)
                                        }, 
                                        80
                                    );
                                    toggleOne.setSelected(ButtonSkin.optionToggleA ? 0 : 1);
                                    toggleOne.addListener(this);
                                    rows[0] = toggleOne;
                                    toggleTwo = new ChoiceRow(
                                        MessageTable.get(484), 
                                        UiTheme.COLOR_WHITE, 
                                        15, 
                                        new String[] {
                                            MessageTable.get(481), 
                                            MessageTable.get(482)
                                        }, 
                                        80
                                    );
                                    toggleTwo.setSelected(optionToggleC ? 0 : 1);
                                    toggleTwo.addListener(this);
                                    rows[1] = toggleTwo;
                                    toggleThree = new ChoiceRow(
                                        MessageTable.get(485), 
                                        UiTheme.COLOR_WHITE, 
                                        15, 
                                        new String[] {
                                            MessageTable.get(481), 
                                            MessageTable.get(482)
                                        }, 
                                        80
                                    );
                                    toggleThree.setSelected(ButtonSkin.optionToggleB ? 0 : 1);
                                    toggleThree.addListener(this);
                                    rows[2] = toggleThree;
                                    submenu = new SelectList(
                                        rows, 
                                        new ScrollBarRenderer(), 
                                        null, 
                                        new String[] {
                                            MessageTable.get(483), 
                                            MessageTable.get(484), 
                                            MessageTable.get(485)
                                        }
                                    );
                                    submenu.posX = 1;
                                    submenu.posY = (Screen.getHeight() - submenu.getHeight()) / 2 - 8;
                                    submenu.addListener(this);
                                    submenu.setAnchor(4, 8, 3, 0);
                                    submenu.sticky2 = true;
                                    WorldScene.instance.rootPanel.addChild(submenu);
                                    submenu.createFrames(new boolean[] {true, true, false, false});
                                    submenu.onDismiss();
                                    break;
                                case 2:
                                    ButtonSkin.optionToggleA = false;
                                    optionToggleC = false;
                                    ButtonSkin.optionToggleB = false;
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Polls selection only when both option flags are on and an instance exists; otherwise returns
     * false without touching the frame flags.
     */
    public static boolean isOpen() {
        return optionToggleC && optionToggleD && instance != null ? instance.updateSelection() : false;
    }
}
