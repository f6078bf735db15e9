/*
 * Lets the player spend stat points on five stats before committing them. pendingAdds holds the
 * points added to each row and pointsLeft the remaining pool. Each change calls settle, which
 * briefly applies the pending points to GameState, recalculates the actor and stores the
 * differences in deltaStats. paintFrame draws the actor info, one CardCell per stat icon, the
 * allocation panel with its cursor and cost, and a grid comparing baseStats with deltaStats.
 * handleInput moves the cursor by pointer or keys, adds or removes points at StatBlock.costFor
 * prices, commits through setStats and closes on cancel.
 */
package unnamed;

public class StatAllocationScreen extends AnimatedWidget
{
    /**
     * getValue builds one CardCell for each of these seven ids.
     */
    private static final int[] statIcons = {
        GameTables.altTypeAId, GameTables.altTypeBId, GameTables.altTypeCId, GameTables.altTypeDId,
        GameTables.altTypeEId, GameTables.altTypeFId, GameTables.altTypeGId
    };
    private CardCell[] statBars;
    private boolean hasPending;
    private int animTick;
    private int cursor;
    private int pointsLeft;
    private StatBlock playerState = GameState.instance;
    private int labelColor = Graphics.rgb(77, 111, 118);
    private final int panelWidth = CanvasUtil.scaleX(234);
    /**
     * Centers the 234-wide scaled panel horizontally.
     */
    private final int panelX = (Screen.getWidth() - panelWidth) / 2;
    /**
     * Rows in order str, dex, intel, vit, luk, matching settle, dismiss and the commit in
     * handleInput.
     */
    private int[] pendingAdds = new int[5];
    /**
     * Nine values read through FormationHelper.readStats: baseStats holds the current values, and
     * deltaStats holds the change the pending points would make.
     */
    private int[] deltaStats = new int[9];
    private int[] baseStats = new int[9];
    private final int barWidth = CanvasUtil.scaleX(73);
    private final int barHeight = CanvasUtil.scaleX(5);
    /**
     * Passed to GameTables.findFreeCell and replaced by its result on every drawActorInfo call.
     */
    private int lastLevel = -1;
    private Actor actor = LocalPlayer.localInstance;
    private Sprite[] sprites;
    private String[][] labels;
    private Sprite gaugeA;
    private Graphics gaugeCanvasA;
    private Sprite gaugeB;
    private Graphics gaugeCanvasB;
    private int listX;
    private int listY;
    private int cursorOffsetX;
    private int cursorPadY;
    private int slotWidth;
    private int slotHeight;
    private int slotGap;

    public StatAllocationScreen()
    {
        // Paired with the AdManager.refresh call in dispose.
        AdManager.refresh();
        UiImageTable.loadImageGroup(9);
        sprites = UiImageTable.getImageGroup(9);
        labels = UiStringTable.getTable(25);
        gaugeA = Sprite.create(barWidth, barHeight);
        gaugeCanvasA = gaugeA.getGraphics();
        CanvasUtil.fillGradientStops(gaugeA, gaugeCanvasA, GameTables.palette);
        gaugeB = Sprite.create(barWidth, barHeight);
        gaugeCanvasB = gaugeB.getGraphics();
        CanvasUtil.fillGradientStops(gaugeB, gaugeCanvasB, GameTables.shadowColors);
        SpriteWidget bannerSprite = new SpriteWidget(sprites[0], 0, 0, 85, 12, 0, 0, 85, 12, 85, 12);
        banner = new BannerPanel(bannerSprite, CanvasUtil.scaleX(10));
        banner.attach(this);
        listX = panelX + CanvasUtil.scaleX(137);
        // The hit test in handleInput is built from these metrics: row stride slotHeight + slotGap
        // (12 scaled), offset 2 and padding 16. These match the highlight that drawStatPanel draws
        // at 2, 16 + 12*cursor, so they must change together.
        listY = top + CanvasUtil.scaleX(77);
        cursorOffsetX = CanvasUtil.scaleX(2);
        cursorPadY = CanvasUtil.scaleX(16);
        slotWidth = CanvasUtil.scaleX(90);
        slotHeight = CanvasUtil.scaleX(11);
        slotGap = CanvasUtil.scaleX(1);
        focusable = true;
        snapToAnchor();
        setDuration(300);
        setAnchor(6, 0, 6, 0);
        IconCache.loadSmallIcons();
        // Builds the stat cells and resets pending points, pointsLeft and deltaStats.
        getValue();
    }

    private void drawStatPanel(int x, int y, Graphics canvas)
    {
        canvas.translate(x, y);
        canvas.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(canvas, 0, 0, 0, 104);
        CanvasUtil.drawRectScaled(canvas, 0, 0, 84, 0);
        CanvasUtil.drawRectScaled(canvas, 0, 104, 84, 104);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[3], 85, 0, 14, 105, 0, 0, 14, 105, 14, 105);
        CanvasUtil.drawRectScaled(canvas, 4, 14, 88, 14);
        CanvasUtil.drawRectScaled(canvas, 4, 76, 88, 76);
        CanvasUtil.drawRectScaled(canvas, 4, 90, 88, 90);
        // hasPending is recomputed on every paint and then gates handleInput, so input follows the
        // state of the last drawn frame.
        hasPending = false;
        int showExtra = 0;
        for (int row = 0; row < 5; row++)
        {
            if (pendingAdds[row] > 0)
            {
                hasPending = true;
                // Soft label 1 is shown while any row has pending points and cleared when none
                // has.
                Screen.current().setSoftLabel(1, labels[0][0]);
                break;
            }
        }
        if (!hasPending)
        {
            Screen.current().setSoftLabel(1, "");
            if (pointsLeft > 0)
            {
                hasPending = true;
            }
        }
        if (hasPending)
        {
            // The arrows and cost appear only while the selected stat is below 258, the same bound
            // handleInput applies when adding.
            if (dismiss() < 258)
            {
                showExtra = 1;
            }
            canvas.setColor(UiTheme.COLOR_HIGHLIGHT);
            canvas.fillRect(CanvasUtil.scaleX(2), CanvasUtil.scaleX(cursor * 12 + 16), slotWidth, slotHeight);
        }
        canvas.setColor(UiTheme.COLOR_WHITE);
        CanvasUtil.drawTextLine(canvas, labels[1][0], 2, 2);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[8], 4, 16, 25, 10, 0, 20, 25, 10, 25, 70);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[8], 4, 28, 25, 10, 0, 30, 25, 10, 25, 70);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[8], 4, 40, 25, 10, 0, 40, 25, 10, 25, 70);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[8], 4, 52, 25, 10, 0, 50, 25, 10, 25, 70);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[8], 4, 64, 25, 10, 0, 60, 25, 10, 25, 70);
        CanvasUtil.drawTextLine(canvas, MessageTable.get(538), 3, 92);
        // These show the committed stats; pending points appear separately in the right column.
        NumberRenderer.drawNumberPlain(playerState.str, 0, CanvasUtil.scaleX(55), CanvasUtil.scaleX(25), canvas);
        NumberRenderer.drawNumberPlain(playerState.dex, 0, CanvasUtil.scaleX(55), CanvasUtil.scaleX(37), canvas);
        NumberRenderer.drawNumberPlain(playerState.intel, 0, CanvasUtil.scaleX(55), CanvasUtil.scaleX(49), canvas);
        NumberRenderer.drawNumberPlain(playerState.vit, 0, CanvasUtil.scaleX(55), CanvasUtil.scaleX(61), canvas);
        NumberRenderer.drawNumberPlain(playerState.luk, 0, CanvasUtil.scaleX(55), CanvasUtil.scaleX(73), canvas);
        int cost = 0;
        if (showExtra != 0)
        {
            // arrows beside the selected row sway back and forth
            int sway = -(int)(3.0F * MathUtil.sinDeg(animTick % 500 * 180 / 500));
            // The angle runs 0..179 degrees over every 500 ticks, so sway goes from 0 to -3 and
            // back. At animTick 250 the sway is -3, putting the left arrow at 54 and the right at
            // 90, farther apart.
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[4], sway + 57, cursor * 12 + 17, 5, 9, 0, 0, 5, 9, 10, 9);
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[4], 87 - sway, cursor * 12 + 17, 5, 9, 5, 0, 5, 9, 10, 9);
            CanvasUtil.drawTextLine(canvas, labels[2][0], 8, 78);
            // This is the price of the next point, for example costFor(13) when the stat is 10
            // with 2 pending.
            cost = StatBlock.costFor(dismiss() + pendingAdds[cursor] + 1);
            NumberRenderer.drawNumberLeft(cost, CanvasUtil.scaleX(85), CanvasUtil.scaleX(87), canvas);
        }
        // Set when the pool cannot cover that price and passed as the fourth argument to
        // drawNumberLayout.
        int lacking = pointsLeft < cost ? 1 : 0;
        NumberRenderer.drawNumberLayout(pointsLeft, CanvasUtil.scaleX(85), CanvasUtil.scaleX(101), lacking, canvas);
        for (int row = 0; row < 5; row++)
        {
            if (pendingAdds[row] > 0)
            {
                // A marker is drawn only on rows that hold pending points.
                NumberRenderer.drawNumberShrunk(CanvasUtil.scaleX(62), CanvasUtil.scaleX(19) + CanvasUtil.scaleX(12) * row, 1, 0, canvas);
            }
            NumberRenderer.drawNumberLayout(pendingAdds[row], CanvasUtil.scaleX(86), CanvasUtil.scaleX(25) + CanvasUtil.scaleX(12) * row, 1, canvas);
        }
        animTick += AdManager.frameTime;
        // If the sum overflows int and turns negative, the counter restarts at 0 so the modulo
        // angle stays non-negative.
        if (animTick < 0)
        {
            animTick = 0;
        }
    }

    private void drawActorInfo(int x, int y, Graphics canvas, int alpha)
    {
        canvas.translate(x, y);
        canvas.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(canvas, 0, 0, 0, 72);
        CanvasUtil.drawRectScaled(canvas, 0, 0, 221, 0);
        CanvasUtil.drawRectScaled(canvas, 0, 72, 221, 72);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 222, 0, 13, 73, 0, 0, 13, 73, 13, 73);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[9], 2, 3, 17, 10, 0, 0, 17, 10, 58, 60);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[9], 91, 3, 13, 10, 0, 10, 13, 10, 58, 60);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[9], 125, 3, 17, 10, 0, 20, 17, 10, 58, 60);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[9], 2, 17, 25, 10, 0, 40, 25, 10, 58, 60);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[7], 128, 61, 25, 10, 0, 0, 25, 10, 32, 10);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[10], 209, 63, 5, 8, 0, 0, 5, 8, 5, 8);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[5], 4, 30, 16, 10, 0, 0, 16, 10, 32, 10);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[5], 4, 40, 16, 10, 16, 0, 16, 10, 32, 10);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[6], 4, 63, 22, 8, 0, 4, 22, 8, 81, 12);
        canvas.setColor(UiTheme.COLOR_WHITE);
        // Same rule as the status panel: names are hidden by config unless
        // ScreenCapture.instance.pending is set.
        if (!Config.instance.hideNames || ScreenCapture.instance.pending)
        {
            CanvasUtil.drawTextLine(canvas, actor.name, 23, 2);
        }
        NumberRenderer.drawNumber(actor.getJob(), CanvasUtil.scaleX(106), CanvasUtil.scaleX(6), 4, 0, canvas);
        CanvasUtil.drawTextLine(canvas, actor.getTitle(), 146, 2);
        CanvasUtil.drawTextLine(canvas, GameConfig.instance.jobNames[actor.statusFlags], 32, 16);
        lastLevel = GameTables.findFreeCell(actor, lastLevel, gaugeA, gaugeCanvasA);
        // Each width is clamped to 0..barWidth, with at least 1 while the value is positive; with
        // barWidth 73, hp 50 of 200 gives 18.
        int hpWidth = barWidth * actor.getHp() / actor.maxHp;
        int spWidth = barWidth * actor.sp / actor.maxSp;
        if (actor.getHp() > 0 && hpWidth <= 0)
        {
            hpWidth = 1;
        }
        if (actor.sp > 0 && spWidth <= 0)
        {
            spWidth = 1;
        }
        int hpFill = hpWidth < 0 ? 0 : hpWidth > barWidth ? barWidth : hpWidth;
        int spFill = spWidth < 0 ? 0 : spWidth > barWidth ? barWidth : spWidth;
        gaugeA.setAlpha(alpha);
        CanvasUtil.drawImageScaled(canvas, gaugeA, 19, 33, 0, 0, hpFill, barHeight);
        gaugeB.setAlpha(alpha);
        CanvasUtil.drawImageScaled(canvas, gaugeB, 19, 43, 0, 0, spFill, barHeight);
        // drawNumberRight returns a width that shifts the slot marker and the current value left
        // of the base and delta pair.
        int hpEdge = NumberRenderer.drawNumberRight(baseStats[0], deltaStats[0], CanvasUtil.scaleX(91), CanvasUtil.scaleX(37), canvas);
        NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(85) - hpEdge, CanvasUtil.scaleX(31), 0, canvas);
        NumberRenderer.drawNumberPlain(actor.getHp(), 0, CanvasUtil.scaleX(84) - hpEdge, CanvasUtil.scaleX(37), canvas);
        int spEdge = NumberRenderer.drawNumberRight(baseStats[1], deltaStats[1], CanvasUtil.scaleX(91), CanvasUtil.scaleX(47), canvas);
        NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(85) - spEdge, CanvasUtil.scaleX(41), 0, canvas);
        NumberRenderer.drawNumberPlain(actor.sp, 0, CanvasUtil.scaleX(84) - spEdge, CanvasUtil.scaleX(47), canvas);
        canvas.setColor(labelColor);
        CanvasUtil.fillRectScaled(canvas, 26, 65, 82, 5);
        // This bar is drawn only below StatBlock.JOB_LIMIT, with expForLevel(actor.job) as its
        // maximum.
        if (actor.job < StatBlock.JOB_LIMIT)
        {
            int mp = actor.getMp();
            int maxMp = AdManager.table.expForLevel(actor.job);
            // For example, 300 of 1000 gives 24. A positive value shows at least 1, and the width
            // is capped at 81 so it stays inside the 82-wide background drawn one pixel to the
            // left.
            int mpWidth = mp * 82 / maxMp;
            if (mpWidth <= 0 && mp > 0)
            {
                mpWidth = 1;
            }
            if (mpWidth >= 82)
            {
                mpWidth = 81;
            }
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[6], 27, 66, mpWidth, 4, 0, 0, mpWidth, 4, 81, 12);
            int missing = maxMp - mp;
            // The remainder is floored at 0, and the returned digit width places the label image
            // just left of the digits.
            int digitsWidth = NumberRenderer.drawNumber(missing < 0 ? 0 : missing, CanvasUtil.scaleX(108), CanvasUtil.scaleX(66), 0, 1, canvas);
            CanvasUtil.drawImageRegionScaled(canvas, sprites[6], CanvasUtil.scaleX(86) - digitsWidth, CanvasUtil.scaleX(60), CanvasUtil.scaleX(21), CanvasUtil.scaleX(6), 22, 4, 21, 6, 81, 12);
        }
        NumberRenderer.drawNumberLeft(Game2.current.getGold(), CanvasUtil.scaleX(207), CanvasUtil.scaleX(70), canvas);
    }

    private void drawStatBars(int x, int y, Graphics canvas, int alpha)
    {
        int idx = 0;
        canvas.translate(x, y);
        canvas.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.fillRectScaled(canvas, 0, 0, 135, 104);
        for (; idx < statBars.length; idx++)
        {
            statBars[idx].x = CanvasUtil.scaleX(3);
            // Cells start 4 scaled pixels down and are 14 scaled pixels apart (12 + 2).
            statBars[idx].y = CanvasUtil.scaleX(4) + (CanvasUtil.scaleX(12) + CanvasUtil.scaleX(2)) * idx;
            statBars[idx].setAlpha(alpha);
            statBars[idx].draw(canvas);
        }
    }

    private void getIndex()
    {
        for (int i = 0; i < pendingAdds.length; i++)
        {
            pendingAdds[i] = 0;
        }
        // Reloads the pool from GameState, then settle recomputes deltaStats for the now empty
        // selection.
        pointsLeft = GameState.instance.points;
        settle();
    }

    // Computes how the pending points would change the derived stats, then restores the real values.
    private void settle()
    {
        // Read before anything changes, so the differences below are taken against the committed
        // values.
        FormationHelper.readStats(baseStats);
        GameState stats = GameState.instance;
        int oldStr = stats.str;
        int oldDex = stats.dex;
        int oldIntel = stats.intel;
        int oldVit = stats.vit;
        int oldLuk = stats.luk;
        // For example, str 10 with 3 pending is calculated as 13; if a derived value moves from
        // 120 to 135, its delta becomes 15.
        stats.str += pendingAdds[0];
        stats.dex += pendingAdds[1];
        stats.intel += pendingAdds[2];
        stats.vit += pendingAdds[3];
        stats.luk += pendingAdds[4];
        GameUtil.calcStatus(actor, stats, Game2.current.equipment, false);
        FormationHelper.readStats(deltaStats);
        for (int i = 0; i < deltaStats.length; i++)
        {
            deltaStats[i] -= baseStats[i];
        }
        stats.str = oldStr;
        stats.dex = oldDex;
        stats.intel = oldIntel;
        stats.vit = oldVit;
        stats.luk = oldLuk;
        // The second calculation returns the actor to the committed stats; without it the actor
        // would keep the preview values.
        GameUtil.calcStatus(actor, stats, Game2.current.equipment, false);
    }

    private int dismiss()
    {
        // Returns the committed stat for the cursor row, or -1 outside 0..4; handleInput wraps the
        // cursor so it stays in range.
        StatBlock stats = GameState.instance;
        int value = -1;
        switch (cursor)
        {
        case 0: value = stats.str;   break;
        case 1: value = stats.dex;   break;
        case 2: value = stats.intel; break;
        case 3: value = stats.vit;   break;
        case 4: value = stats.luk;   break;
        }
        return value;
    }

    @Override
    protected void paintFrame(Graphics canvas)
    {
        int alpha = scaleByPhase(255);
        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i].setAlpha(alpha);
        }
        UiImageTable.frameImage.setAlpha(alpha);
        setAlpha(alpha);
        banner.render(this, canvas);
        // baseStats is refreshed on every frame, while deltaStats changes only in settle and on
        // commit.
        FormationHelper.readStats(baseStats);
        drawActorInfo(panelX, top + 2, canvas, alpha);
        drawStatBars(panelX, listY, canvas, alpha);
        drawStatPanel(listX, listY, canvas);
        UiRenderer.drawGrid(baseStats, deltaStats, true, panelX + CanvasUtil.scaleX(65), top + CanvasUtil.scaleX(187), sprites[11], canvas, alpha);
        canvas.translate(0, 0);
        UiImageTable.frameImage.setAlpha(255);
    }

    @Override
    public void updateLayout()
    {
        super.updateLayout();
        RadialMenu.moveTo(CanvasUtil.scaleX(2) + 72, Screen.getHeight() - CanvasUtil.scaleX(2));
    }

    @Override
    protected void handleInput()
    {
        if (hasPending)
        {
            int prevCursor = cursor;
            int dir;
            int found;
            // The pointer path breaks out of this block with found = 1; falling through sets found
            // = 0, and the keys then move the cursor.
            search : {
                if (ButtonSkin.optionToggleA)
                {
                    for (int row = 0; row < 5; row++)
                    {
                        int rowH = slotHeight;
                        int stride = slotGap + rowH;
                        int baseX = listX;
                        int hitX = cursorOffsetX + baseX;
                        // Row hit box: x from listX + 2 across slotWidth, y from listY + 16 +
                        // row*stride across one stride.
                        int hitY = row * stride + (listY + cursorPadY);
                        for (int p = 0; p < Pointer.getAll().length; p++)
                        {
                            Pointer hot = Pointer.getAll()[p];
                            if (!hot.active || hitX > hot.x || hot.x > slotWidth + hitX || hitY > hot.y || hot.y > hitY + stride)
                            {
                                continue;
                            }
                            // Touching another row moves the cursor there with a spark, whether or
                            // not the pointer is held.
                            if (row != prevCursor)
                            {
                                cursor = row;
                                UiRenderer.spawnSpark(hitX, hitY, slotWidth, stride);
                            }
                            if (hot.held)
                            {
                                // the two rightmost areas of a row add or remove a point
                                int edge = CanvasUtil.scaleX(18);
                                // With slotWidth 90 and edge 18 (unscaled), offsets 72..90 add a
                                // point, 54..72 remove one, and anything further left only selects
                                // the row.
                                if (hot.lastX > slotWidth + hitX - edge)
                                {
                                    UiRenderer.spawnSpark(slotWidth + hitX - edge, hitY, edge, stride);
                                    dir = 1;
                                }
                                else if (hot.lastX > slotWidth + hitX - edge * 2)
                                {
                                    UiRenderer.spawnSpark(slotWidth + hitX - edge * 2, hitY, edge, stride);
                                    dir = -1;
                                }
                                else
                                {
                                    dir = 0;
                                }
                                found = 1;
                                break search;
                            }
                            found = 1;
                            dir = 0;
                            break search;
                        }
                    }
                }
                found = 0;
                dir = 0;
            }
            if (found == 0)
            {
                cursor += FrameInfo.instance.stepY();
                dir = FrameInfo.instance.stepX();
            }
            // The cursor wraps, so -1 becomes 4 and 5 becomes 0.
            if (cursor < 0)
            {
                cursor = 4;
            }
            else if (cursor >= 5)
            {
                cursor = 0;
            }
            if (prevCursor != cursor)
            {
                SoundPlayer2.instance.play("se_cursor2");
            }
            int cost;
            if (dir != 0)
            {
                // Adding costs costFor(stat + pending + 1). Removing refunds costFor(stat +
                // pending), the price of the last point added. For str 10 with 2 pending, adding
                // costs costFor(13) and removing refunds costFor(12).
                cost = StatBlock.costFor((dir >= 1 ? 1 : 0) + (dismiss() + pendingAdds[cursor]));
            }
            else
            {
                cost = 0;
            }
            if (dir >= 1 && pointsLeft >= cost)
            {
                // When the pool is short or the bound is reached, nothing changes and no sound
                // plays.
                if (dismiss() + pendingAdds[cursor] < 258)
                {
                    SoundPlayer2.instance.play("se_cursor2");
                    pendingAdds[cursor]++;
                    pointsLeft -= cost;
                    settle();
                }
            }
            else if (dir <= -1)
            {
                if (pendingAdds[cursor] > 0)
                {
                    SoundPlayer2.instance.play("se_cursor2");
                    pendingAdds[cursor]--;
                    pointsLeft += cost;
                    settle();
                }
            }
            else if (FrameInfo.instance.isKeyPressed(22))
            {
                // The commit runs only when some row has pending points, and the break makes it
                // run once. setStats writes all five new values and the remaining pool.
                for (int row = 0; row < 5; row++)
                {
                    if (pendingAdds[row] > 0)
                    {
                        SoundPlayer2.instance.play("se_submit1");
                        int addStr = pendingAdds[0];
                        int newStr = GameState.instance.str + addStr;
                        int addDex = pendingAdds[1];
                        int newDex = GameState.instance.dex + addDex;
                        int addIntel = pendingAdds[2];
                        int newIntel = GameState.instance.intel + addIntel;
                        int addVit = pendingAdds[3];
                        int newVit = GameState.instance.vit + addVit;
                        int addLuk = pendingAdds[4];
                        int newLuk = GameState.instance.luk + addLuk;
                        GameState.instance.setStats(newStr, newDex, newIntel, newVit, newLuk, pointsLeft);
                        // getIndex clears pendingAdds and reloads pointsLeft after the commit;
                        // baseStats is then reread and deltaStats zeroed.
                        getIndex();
                        FormationHelper.readStats(baseStats);
                        for (int idx = 0; idx < deltaStats.length; idx++)
                        {
                            deltaStats[idx] = 0;
                        }
                        break;
                    }
                }
            }
        }
        if (FrameInfo.instance.isCancelPressed())
        {
            // Cancel works even without pending points; pending points are never written to
            // GameState, so closing drops them.
            close();
            Screen.current().setSoftLabel(1, "");
        }
    }

    public void getValue()
    {
        // One cell per stat icon. The equipment entry may be null, and a cell takes the alternate
        // icon only when an entry exists and its item asks for it (as IconCache.iconForStack does).
        statBars = new CardCell[statIcons.length];
        for (int i = 0; i < statBars.length; i++)
        {
            Entry entry = Game2.current.equipment.getEntry(statIcons[i]);
            int category = GameTables.categoryForId(statIcons[i]);
            boolean ready = entry != null && entry.item.altIcon;
            statBars[i] = new CardCell(entry, IconCache.getIcon(category, ready), CanvasUtil.scaleX(134), CanvasUtil.scaleX(12));
            statBars[i].showStatus = false;
            statBars[i].showCounter = false;
        }
        // Clears pending points and computes the initial deltaStats once the cells exist.
        getIndex();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Releases what the constructor loaded: the small icons, image group 9, both gauge sprites
        // and their canvases.
        IconCache.unloadSmallIcons();
        sprites = null;
        UiImageTable.releaseImageGroup(9);
        gaugeCanvasA.dispose();
        gaugeCanvasA = null;
        gaugeA.dispose();
        gaugeA = null;
        gaugeCanvasB.dispose();
        gaugeCanvasB = null;
        gaugeB.dispose();
        gaugeB = null;
        AdManager.refresh();
    }

    // Read by the callers under these names.
    public BannerPanel banner;
}
