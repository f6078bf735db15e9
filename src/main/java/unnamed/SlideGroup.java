/*
 * Positions its children from per-mode coordinate tables and eases them toward those positions
 * each frame. xTargets[mode][i] and layoutY[mode][i] give child i's offset from the group's own
 * position. paintFrame steps every child toward the tables of the current group mode. It also
 * steps each registered mover toward its recorded slot in the tables picked by phase, removing the
 * mover as a child once it arrives. selectGroup and placeAt snap instead of easing, and setTargets
 * must fill a mode's tables before that mode is used.
 */
package unnamed;

import java.util.Vector;

// Specialized Group class for moving components around using layout data.

public class SlideGroup extends ActionSource {

    // VARIABLES / MEMBERS

    public int phase;

    /**
     * Mode whose tables place the ordinary children; setGroup changes it without snapping, so
     * paintFrame eases them to the new places.
     */
    private int group;

    /**
     * Children being moved, paired by position with moverSlots, which holds each one's table index
     * as an Integer.
     */
    private Vector movers = new Vector();
    private Vector moverSlots = new Vector();

    public int[][] xTargets;
    public int[][] layoutY;

    // CONSTRUCTOR

    public SlideGroup(int modeCount) {
        // One table slot per mode; the inner arrays stay null until setTargets fills them.
        xTargets = new int[modeCount][];
        layoutY = new int[modeCount][];
        dismissed = false;
        managed = true;
    }

    /**
     * Moves the widget one easing step toward the given table entry and returns true once both
     * axes are there; an axis whose table is too short for the index counts as arrived.
     */
    private boolean stepToward(Component widget, int phase, int targetIndex) {
        boolean arrived = true;
        boolean horizontalReady;

        if (targetIndex < xTargets[phase].length) {
            int desiredX = xTargets[phase][targetIndex] + posX;

            if (widget.posX != desiredX) {
                int xDelta = desiredX - widget.posX;
                // The x step is two thirds of the gap scaled by AdManager.interval / 100, e.g. gap
                // 30 with interval 100 gives 20; a step within ±1 snaps to the target so the
                // motion ends.
                xDelta = xDelta * AdManager.interval * 2 / 3 / 100;

                if (-1 <= xDelta && xDelta <= 1) {
                    widget.posX = desiredX;
                } else {
                    widget.posX += xDelta;
                }
            }

            horizontalReady = widget.posX == desiredX;
        } else {
            horizontalReady = true;
        }

        boolean verticalReady;

        if (targetIndex < layoutY[phase].length) {
            int desiredY = layoutY[phase][targetIndex] + posY;

            if (widget.posY != desiredY) {
                int yDelta = desiredY - widget.posY;
                // Two thirds of the gap each frame: gaps go 30, 10, 4, 2, and then a step of 1
                // snaps to the target.
                yDelta = yDelta * 2 / 3;

                if (-1 <= yDelta && yDelta <= 1) {
                    widget.posY = desiredY;
                } else {
                    widget.posY += yDelta;
                }
            }

            verticalReady = widget.posY == desiredY;
        } else {
            verticalReady = true;
        }

        if (!horizontalReady || !verticalReady) {
            arrived = false;
        }

        return arrived;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void placeAt(int phase, Component widget) {
        super.addChild(widget);

        // The child's index picks its table entry, clamped to the table's last entry when the
        // group holds more children than the table has entries.
        int targetIndex = indexOfChild(widget);
        if (targetIndex >= xTargets[phase].length) {
            targetIndex = xTargets[phase].length - 1;
        }

        widget.posX = xTargets[phase][targetIndex] + posX;
        // Needs a non-empty layoutY table for the phase.
        widget.posY = layoutY[phase][Math.min(indexOfChild(widget), layoutY[phase].length - 1)] + posY;
    }

    public void setTargets(int phase, int[] xs, int[] ys) {
        // A mode beyond the tables' size is ignored.
        if (phase <= xTargets.length - 1) {
            xTargets[phase] = xs;
            layoutY[phase] = ys;
        }
    }

    @Override
    public void addMover(Component mover) {
        movers.addElement(mover);
        // The slot is the mover's child index at the time it is added.
        moverSlots.addElement(new Integer(indexOfChild(mover)));
    }

    @Override
    protected void paintFrame(Graphics g) {
        for (int i = 0; i < childCount(); i++) {
            Component widget = getChild(i);
            stepToward(widget, group, i);
        }

        // Runs backwards so removing an arrived mover does not shift the movers still to be
        // visited.
        for (int i = movers.size() - 1; i >= 0; i--) {
            Component widget = (Component) movers.elementAt(i);
            int targetIndex = ((Integer) moverSlots.elementAt(i)).intValue();

            if (stepToward(widget, phase, targetIndex)) {
                movers.removeElementAt(i);
                moverSlots.removeElementAt(i);
                super.removeChild(widget);
            }
        }
    }

    public void selectGroup(int group) {
        this.group = group;

        for (int i = 0; i < childCount(); i++) {
            Component widget = getChild(i);

            // Snaps each child to the new mode's entry; a child past the table keeps its position
            // on that axis.
            if (i < xTargets[this.group].length) {
                widget.posX = xTargets[this.group][i] + posX;
            }

            if (i < layoutY[this.group].length) {
                widget.posY = layoutY[this.group][i] + posY;
            }
        }
    }
}
