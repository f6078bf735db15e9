/*
 * Draws a small status panel for one actor: a frame image, three icons, a number from the actor's
 * job field, the name, and two gradient gauges with their values. Both constructors run getValue,
 * which sets size and alpha and builds the two bar sprites. Unless AdManager.hideCache is set, it
 * also builds an offscreen background sprite that holds the drawn contents between frames.
 * paintFrame compares the shown values with cached copies and redraws onto that layer only when
 * one differs; with no layer it draws straight onto the canvas on every paint. setActor clears the
 * cached values, and dispose frees the sprites and canvases getValue created.
 */
package unnamed;

public class CharacterStatusPanel extends AnimatedWidget
{
    private Sprite bgSprite;
    private Graphics bgCanvas;
    private Sprite primaryBar;
    private Graphics primaryBarCanvas;
    private Sprite secondaryBar;
    private Graphics secondaryBarCanvas;
    private Sprite frameSprite;
    private AdManager screen = null;
    private Actor actor = null;
    /**
     * Shared by both gauges: the full bar size and the base for each fill width.
     */
    private final int barWidth = CanvasUtil.scaleX(52);
    private final int barHeight = CanvasUtil.scaleX(3);
    private String displayedName = "";
    /**
     * The cached values start at -1, so a first paint sees a difference for any non-negative value
     * and draws everything.
     */
    private int cachedLevel = -1;
    private int cachedHp = -1;
    private int cachedHpMax = -1;
    private int cachedMp = -1;
    private int cachedMpMax = -1;
    private int cachedExpIndex = -1;

    public CharacterStatusPanel()
    {
        getValue();
    }

    public CharacterStatusPanel(AdManager screen)
    {
        this.screen = screen;
        getValue();
    }

    private void getValue()
    {
        hasBackground = false;
        setDuration(300);
        width = 96;
        height = 42;
        setAlpha(192);
        // Taken from UiImageTable rather than created here, so dispose leaves it alone.
        frameSprite = UiImageTable.getImageGroup(1)[0];
        primaryBar = Sprite.create(barWidth, barHeight);
        primaryBarCanvas = primaryBar.getGraphics();
        // Each bar sprite holds a full-width gradient; paintFrame shows a level by drawing only
        // its left part.
        CanvasUtil.fillGradientStops(primaryBar, primaryBarCanvas, GameTables.palette);
        secondaryBar = Sprite.create(barWidth, barHeight);
        secondaryBarCanvas = secondaryBar.getGraphics();
        CanvasUtil.fillGradientStops(secondaryBar, secondaryBarCanvas, GameTables.shadowColors);
        // Without this layer bgCanvas stays null, and paintFrame then redraws directly on every
        // paint.
        if (!AdManager.hideCache)
        {
            // The layer is 96 by 38, four pixels shorter than the widget, and starts filled with
            // bright green.
            bgSprite = Sprite.create(width, height - 4);
            bgSprite.clear(UiTheme.COLOR_BRIGHT_GREEN);
            bgCanvas = bgSprite.getGraphics();
            bgCanvas.setColor(UiTheme.COLOR_BRIGHT_GREEN);
            bgCanvas.fillRect(0, 0, bgSprite.getWidth(), bgSprite.getHeight());
        }
    }

    /**
     * cachedExpIndex is left unchanged; paintFrame passes it back into GameTables.findFreeCell.
     */
    private void getIndex()
    {
        displayedName = "";
        cachedLevel = -1;
        cachedHp = -1;
        cachedHpMax = -1;
        cachedMp = -1;
        cachedMpMax = -1;
    }

    public void setActor(Actor actor)
    {
        this.actor = actor;
        // Clearing the cache forces a full redraw even when the new actor shows the same numbers
        // as the old one.
        getIndex();
    }

    @Override
    protected void paintFrame(Graphics canvas)
    {
        // A player taken from the screen is kept in actor, so the lookup happens only until one is
        // found. If none exists, nothing is drawn, and the return comes before the translate, so
        // no offset is left behind.
        if (actor == null && screen != null)
        {
            actor = screen.getPlayer();
            if (actor == null)
            {
                return;
            }
        }
        canvas.translate(x, y);
        // The frame is drawn at the panel alpha, then reset to 255 because the same sprite
        // supplies the opaque icons below.
        frameSprite.setAlpha(getAlpha());
        CanvasUtil.drawImageRegionScreenScaled(canvas, frameSprite, 0, 0, 95, 42, 0, 0, 95, 42, 95, 51);
        frameSprite.setAlpha(255);
        int job = actor.job;
        String name = actor.name;
        if (Config.instance.hideNames && !ScreenCapture.instance.pending)
        {
            name = "";
        }
        int hp = actor.getHp();
        int maxHp = actor.maxHp;
        int sp = actor.sp;
        int maxSp = actor.maxSp;
        // The returned cell is compared with cachedExpIndex, so a change there also triggers a
        // redraw.
        int cell = GameTables.findFreeCell(actor, cachedExpIndex, primaryBar, primaryBarCanvas);
        // redraw only when a shown value changed, unless there is no cached layer
        if (bgCanvas == null || job != cachedLevel || !name.equals(displayedName)
                || hp != cachedHp  || maxHp != cachedHpMax || cell != cachedExpIndex
                || sp != cachedMp || maxSp != cachedMpMax)
        {
            Graphics target;
            if (bgCanvas != null)
            {
                // Clearing to bright green first keeps earlier text and bars from showing through
                // the new drawing.
                bgCanvas.setColor(UiTheme.COLOR_BRIGHT_GREEN);
                bgCanvas.fillRect(0, 0, bgSprite.getWidth(), bgSprite.getHeight());
                target = bgCanvas;
            }
            else
            {
                target = canvas;
            }
            frameSprite.setAlpha(255);
            // Three 14 by 9 icons from row 42 of the 95 by 51 frame image, placed at y 0, 18 and
            // 29.
            CanvasUtil.drawImageRegionScreenScaled(target, frameSprite, 1, 0, 14, 9, 0, 42, 14, 9, 95, 51);
            CanvasUtil.drawImageRegionScreenScaled(target, frameSprite, 1, 18, 14, 9, 14, 42, 14, 9, 95, 51);
            CanvasUtil.drawImageRegionScreenScaled(target, frameSprite, 1, 29, 14, 9, 28, 42, 14, 9, 95, 51);
            UiImageTable.frameImage.setAlpha(255);
            NumberRenderer.drawNumberSigned(job, CanvasUtil.scaleX(12), CanvasUtil.scaleX(8), 4, 0, false, target);
            cachedLevel = job;
            target.setColor(UiTheme.COLOR_WHITE);
            target.drawString(name, CanvasUtil.scaleX(32), CanvasUtil.scaleX(2) + UiTheme.font.getCharWidth());
            displayedName = name;
            if (maxHp > 0)
            {
                // Integer fill, for example with barWidth 52: hp 30 of 100 gives 15. hp 1 of 100
                // gives 0, which is raised to 1 so a living actor still shows a sliver. hp above
                // the maximum fills the bar and a negative hp empties it.
                int fillWidth = barWidth * hp / maxHp;
                if (hp > 0 && fillWidth <= 0)
                {
                    fillWidth = 1;
                }
                else if (hp > maxHp)
                {
                    fillWidth = barWidth;
                }
                else if (hp < 0)
                {
                    fillWidth = 0;
                }
                target.setColor(Graphics.rgb(66, 82, 85));
                // The dark rectangle covers the whole bar, and only fillWidth pixels of the
                // gradient are drawn over it.
                target.fillRect(CanvasUtil.scaleX(15), CanvasUtil.scaleX(24), barWidth, barHeight);
                target.drawRegion(primaryBar, CanvasUtil.scaleX(15), CanvasUtil.scaleX(24), 0, 0, fillWidth, barHeight);
                UiImageTable.frameImage.setAlpha(255);
                NumberRenderer.drawNumberLayout(hp, CanvasUtil.scaleX(67), CanvasUtil.scaleX(24), 4, target);
                cachedHp = hp;
                cachedHpMax = maxHp;
                // cachedExpIndex is updated only inside this branch, so it moves on only when
                // maxHp is positive.
                cachedExpIndex = cell;
            }
            if (maxSp > 0)
            {
                // Same width rule as the first gauge, applied to sp and maxSp.
                int fillWidth = barWidth * sp / maxSp;
                if (sp > 0 && fillWidth <= 0)
                {
                    fillWidth = 1;
                }
                else if (sp > maxSp)
                {
                    fillWidth = barWidth;
                }
                else if (sp < 0)
                {
                    fillWidth = 0;
                }
                target.setColor(Graphics.rgb(66, 82, 85));
                target.fillRect(CanvasUtil.scaleX(15), CanvasUtil.scaleX(35), barWidth, barHeight);
                target.drawRegion(secondaryBar, CanvasUtil.scaleX(15), CanvasUtil.scaleX(35), 0, 0, fillWidth, barHeight);
                UiImageTable.frameImage.setAlpha(255);
                NumberRenderer.drawNumberLayout(sp, CanvasUtil.scaleX(67), CanvasUtil.scaleX(35), 4, target);
                cachedMp = sp;
                cachedMpMax = maxSp;
            }
        }
        if (bgSprite != null)
        {
            // The cached layer is marked dirty and drawn on every paint, whether or not it was
            // redrawn this time.
            bgSprite.markDirty(true);
            canvas.drawImage(bgSprite, 0, 0);
        }
        canvas.translate(-x, -y);
    }

    @Override
    public void dispose()
    {
        // bgCanvas exists exactly when bgSprite does, since getValue creates them together.
        if (bgSprite != null)
        {
            bgCanvas.dispose();
            bgCanvas = null;
            bgSprite.dispose();
            bgSprite = null;
        }
        primaryBarCanvas.dispose();
        primaryBarCanvas = null;
        primaryBar.dispose();
        primaryBar = null;
        secondaryBarCanvas.dispose();
        secondaryBarCanvas = null;
        secondaryBar.dispose();
        secondaryBar = null;
    }
}
