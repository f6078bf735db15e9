/*
 * Static drawing helpers for the game's UI: framed panels, header bands, number-and-slot stat
 * lines, requirement dialogs, a 3D model preview, and short touch highlights. Shared state is a
 * single reused Matrix for model previews and a three-slot sparks table that spawnSpark fills and
 * drawSparks ages. Most panel helpers translate the Graphics to the panel origin and undo it
 * before returning. drawStatusPanel instead leaves the translation in place, and drawListDialog
 * relies on that. The dialog helpers all start from drawPanel or drawScrollPanel, then overlay
 * divider lines, numbers and text in panel-local units.
 */
package unnamed;

public class UiRenderer {
  private static Matrix matrix = new Matrix();
  // Highlight slots: remaining time, then x, y and the rectangle's size.
  private static int[][] sparks = new int[3][5];

  public static void spawnSpark(int x, int y, int vx, int vy) {
    int maxLife = 0, slot = 0;
    // Picks the slot with the lowest remaining time that is at most 0, taking the later index on
    // ties. For example, times {120, -5, 40} choose slot 1. If all three are still positive, no
    // slot qualifies and slot 0 is overwritten.
    for (int i = 0; i < sparks.length; i++) {
      if (sparks[i][0] <= maxLife) {
        maxLife = sparks[i][0];
        slot = i;
      }
    }
    sparks[slot][0] = 300; // TTL
    sparks[slot][1] = x;
    sparks[slot][2] = y;
    sparks[slot][3] = vx;
    sparks[slot][4] = vy;
  }

  public static void drawFrame(
      int x, int y, int w, int h, int top,int bottom, Sprite tl, Sprite br, Graphics g) {
    // tl is stretched over the whole box. Then br is drawn as one-column strips on the left and
    // right edges, with the source height taken from tl for both sprites.
    g.drawRegionScaled(tl, x, y, w, h, 0, 0, 1, tl.getHeight());
    g.setColor(top);
    g.drawLine(x, y, x + w - 1, y);
    g.setColor(bottom);
    g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
    g.drawRegionScaled(br, x, y, 1, h, 0, 0, 1, tl.getHeight());
    g.drawRegionScaled(br, x + w - 1, y, 1, h, 0, 0, 1, tl.getHeight());
  }

  public static void drawArrows(int time, int x, int y, int w, Graphics g) {
    int amp = 4;
    int phase = 500; // period of the bounce
    // Both arrows use the same offset with opposite signs, so they move toward and away from each
    // other in step. The right arrow's 7-unit width is placed to end at x + w.
    int offset = -(int) (amp * MathUtil.sin(time % phase * 180 / 500));

    g.setBlend(1);
    UiImageTable.drawFrame(
        g, x - CanvasUtil.scaleX(offset), y, 24, 0, 7, 11);
    g.setBlend(0);
    UiImageTable.drawFrame(
        g, x + w - CanvasUtil.scaleX(7) + CanvasUtil.scaleX(offset), y, 24, 0, 7, 11);
  }

  public static void drawPanel(int x, int y, int w, int h, Sprite[] uis,
                               Graphics g, int opacity) {
    g.translate(x, y);
    // The side-bar end pieces are at most 21 units. For w = 103, (103 - 10) / 2 = 46 is capped to
    // 21, leaving a stretched middle of 103 - 10 - 42 = 51.
    int bw = (w - 10) / 2;
    if (bw > 21) {
      bw = 21;
    }
    // The panel is never shorter than 60, so small requested heights, such as a short title width
    // passed in by drawInfoPanel, still get the full frame.
    if (h < 60) {
      h = 60;
    }
    // Four groups of five ints, each ending with the line color, outline the panel.
    CanvasUtil.drawRects(new int[] {
        0, 0, h, 0, UiTheme.COLOR_LIGHT_OLIVE,
        16 + h, 10, 222, 10, UiTheme.COLOR_LIGHT_OLIVE,
        0, 0, 0, w - 1, UiTheme.COLOR_LIGHT_OLIVE,
        0, w - 1, 222, w - 1, UiTheme.COLOR_LIGHT_OLIVE }, g);
    // corner
    CanvasUtil.drawImageRegionScreenScaled(g, uis[0],
        h + 1, 0, 15, 11, 0, 0, 15, 11, 15, 11);
    if (w - 10 - bw * 2 > 0) { // stretched middle of the side bar
      CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
          223, 31, 13, w - 10 - 42, 0, 0, 13, 1, 13, 21);
    }
    // border
    CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
        223, w - bw, 13, bw, 0, 21 - bw, 13, bw, 13, 21);
    g.setBlend(2);
    CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
        223, 10, 13, bw, 0, 21 - bw, 13, bw, 13, 21);
    g.setBlend(0);
    g.translate(-x, -y);
  }


  public static void drawScrollPanel(int x, int y, int w,
                                     Sprite[] uis, Graphics g, int opacity) {
    g.translate(x, y);
    // The same layout as drawPanel with h fixed at 60: 76 and 61 below are 16 + 60 and 60 + 1.
    int bw = (w - 10) / 2;
    if (bw > 21) {
      bw = 21;
    }
    CanvasUtil.drawRects(new int[] {
        0, 0, 60, 0, UiTheme.COLOR_LIGHT_OLIVE,
        76, 10, 222, 10, UiTheme.COLOR_LIGHT_OLIVE,
        0, 0, 0, w - 1, UiTheme.COLOR_LIGHT_OLIVE,
        0, w - 1, 222, w - 1, UiTheme.COLOR_LIGHT_OLIVE }, g);
    // corner
    CanvasUtil.drawImageRegionScreenScaled(g, uis[0],
        61, 0, 15, 11, 0, 0, 15, 11, 15, 11);
    if (w - 10 - bw * 2 > 0) { // stretched middle of the side bar
      CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
          223, 31, 13, w - 10 - 42, 0, 0, 13, 1, 13, 21);
    }
    // border
    CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
        223, w - bw, 13, bw, 0, 21 - bw, 13, bw, 13, 21);
    g.setBlend(2);
    CanvasUtil.drawImageRegionScreenScaled(g, uis[1],
        223, 10, 13, bw, 0, 21 - bw, 13, bw, 13, 21);
    g.setBlend(0);
    g.translate(-x, -y);
  }

  public static void drawHeader(int x, int h,
                  int[] color, int highlight, Sprite img, Graphics g, int opacity) {
    // The parameter x is the band's top edge. Fill alpha is opacity scaled by highlight; for
    // example, opacity 255 with highlight 128 gives 128.
    g.setColor(Graphics.rgba(color[0], color[1], color[2],
                 opacity * highlight / 255));
    g.fillRect(0, x, Screen.getWidth(), h);
    // The sandy rule sits on the band's last row, inset 4 on the left and 3 on the right.
    int y = x + h - 1;
    g.setColor(UiTheme.COLOR_SANDY);
    g.drawLine(CanvasUtil.scaleX(4), y,
        Screen.getWidth() - CanvasUtil.scaleX(3), y);

    // The same 34x12 image is drawn at both ends, the left copy with blend mode 1 and the right
    // with mode 0.
    if (img != null) {
      img.setAlpha(opacity);
      g.setBlend(1);
      CanvasUtil.drawImageRegionScaled(g, img, CanvasUtil.scaleX(4), x + CanvasUtil.scaleX(1),
          CanvasUtil.scaleX(34), CanvasUtil.scaleX(12), 0, 0, 34, 12, 34, 12);
      g.setBlend(0);
      CanvasUtil.drawImageRegionScaled(g, img, Screen.getWidth() - CanvasUtil.scaleX(38), x + CanvasUtil.scaleX(1),
          CanvasUtil.scaleX(34), CanvasUtil.scaleX(12), 0, 0, 34, 12, 34, 12);
    }
  }

  public static void drawStatusPanel(int value, int flags, String[] lines, String[] notes,
                                     int left, int top, Sprite[] uis, Graphics g, int opacity) {
    drawScrollPanel(left, top, 67, uis, g, opacity);
    // This translation is not undone here, so callers must translate back by (-left, -top), as
    // drawListDialog does.
    g.translate(left, top);
    g.setColor(UiTheme.COLOR_DARK_OLIVE);
    CanvasUtil.drawLine(CanvasUtil.scaleX(3), CanvasUtil.scaleX(39),
        CanvasUtil.scaleX(225), CanvasUtil.scaleX(39), g);
    CanvasUtil.drawImageRegionScreenScaled(g, uis[2], 4, 3, 7, 7, 0, 0, 7, 7, 7, 7);
    // two icons, dimmed unless their bit is set in flags
    for (int i = 0; i < 2; i++) {
      // Bit i of flags selects full alpha for icon i; otherwise the icon drops to about a quarter,
      // for example 255 * 63 / 255 = 63. Each icon takes a 10-wide column of a 20-wide source.
      if ((1 << i & flags) != 0) {
        uis[3].setAlpha(opacity * 255 / 255);
      } else {
        uis[3].setAlpha(opacity * 63 / 255);
      }
      CanvasUtil.drawImageRegionScreenScaled(g, uis[3], i * 10 + 42, 2, 10, 10, i * 10, 0, 10, 10, 20, 10);
    }
    // The number, the count mark, the lines and the notes are all skipped unless value is
    // positive. drawListDialog passes 0, so only the frame and icons come from here.
    if (value > 0) {
      g.setColor(UiTheme.COLOR_WHITE);
      // drawNumber's return is used as the drawn width, so the count mark follows right after the
      // digits.
      int numberWidth = NumberRenderer.drawNumber(value,
          CanvasUtil.scaleX(13), CanvasUtil.scaleX(4), 0, 0, g);
      g.drawString(String.valueOf(UiTheme.COUNT_MARK),
          numberWidth + CanvasUtil.scaleX(15), UiTheme.font.getCharWidth() + 1);
      if (lines != null) {
        for (int i = 0; i < lines.length; ++i) {
          CanvasUtil.drawTextLine(g, lines[i], 3, i * 12 + 15);
        }
      }
      if (notes != null) {
        for (int i = 0; i < notes.length; ++i) {
          if (notes[i] != null) {
            CanvasUtil.drawTextLine(g, notes[i], 3, i * 12 + 42);
          }
        }
      }
    }
  }

  public static void drawCountdownBanner(int y, Graphics g) {
    int days = Config.instance.limit;
    // The banner appears only when the limit is 30 or less, and its text turns red at 1 or less.
    if (days <= 30) {
      int lineHeight = UiTheme.font.getHeight();
      g.setColor(UiTheme.COLOR_NOTICE_BACKGROUND);
      g.fillRect(0, y, lineHeight * 13, CanvasUtil.scaleX(4) + lineHeight);
      int baseline = UiTheme.font.getCharWidth() + CanvasUtil.scaleX(2) + y;
      if (days <= 1) {
        g.setColor(UiTheme.COLOR_RED);
      } else {
        g.setColor(UiTheme.COLOR_NOTICE_TEXT);
      }
      if (LocaleSettings.getLanguageCode().equals("jp")) {
        int textX = lineHeight / 2;
        g.drawString(UiStringTable.getTable(27)[2][0], textX, baseline);
        // The number sits ten line heights in, and the suffix follows at half a line height per
        // digit; for example, days 7 puts the suffix lineHeight / 2 after numberX.
        int numberX = textX + lineHeight * 10;
        g.drawString(String.valueOf(days), numberX, baseline);
        int suffixX = NumberRenderer.digitCount(days) * lineHeight / 2 + numberX;
        g.drawString(UiStringTable.getTable(27)[2][1], suffixX, baseline);
      } else {
        int charWidth = UiTheme.getBaseCharWidth();
        String[] parts = CanvasUtil.loadLocalizedLine("ui_strings.txt", String.valueOf(days), 189);
        int textX = charWidth / 2;
        g.drawString(parts[0], textX, baseline);
        // The second part starts one character past the first part's text length, measured in base
        // character widths.
        int nextX = charWidth * (CanvasUtil.textLength(parts[0]) + 1) + textX;
        g.drawString(parts[1], nextX, baseline);
      }
    }
  }

  public static void drawInfoPanel(int value, String[] lines, int left, int top,
                                   Sprite[] uis, Graphics g, int opacity) {
    String title = UiStringTable.getTable(27)[0][0];
    // The title's width, in characters plus one, is passed as drawPanel's height argument;
    // drawPanel raises it to at least 60.
    drawPanel(left, top, 103, (title.length() + 1) * UiTheme.getBaseCharWidth(), uis, g, opacity);
    g.translate(left, top);
    g.setColor(UiTheme.COLOR_WHITE);
    CanvasUtil.drawTextLine(g, title, 3, 2);
    // With a positive value, a divider and the label with the value appended are added; the lines
    // always start at y 37 and step by 12.
    if (value > 0) {
      g.setColor(UiTheme.COLOR_DARK_OLIVE);
      CanvasUtil.drawLine(CanvasUtil.scaleX(3), CanvasUtil.scaleX(32),
          CanvasUtil.scaleX(225), CanvasUtil.scaleX(32), g);
      g.setColor(UiTheme.COLOR_WHITE);
      CanvasUtil.drawTextLine(g, UiStringTable.getTable(27)[0][1] + value, 3, 18);
    }
    if (lines != null) {
      for (int i = 0; i < lines.length; ++i) {
        if (lines[i] != null) {
          CanvasUtil.drawTextLine(g, lines[i], 3, i * 12 + 37);
        }
      }
    }
    g.translate(-left, -top);
  }

  public static void drawRequirementDialog(int other, String[] a, int[] b, int[] c, String[] d,
                                           int left, int top, Sprite[] uis, Graphics g, int opacity) {
    // Passing -1 as value makes drawBigDialog skip its value row and keep only the gold row and
    // lists.
    drawBigDialog(UiStringTable.getTable(27)[1][0], -1, other, a, b, c, d, left, top, uis, g, opacity);
  }

  public static void drawSparks(Graphics g) {
    // Ageing happens only while touchFeedback is on, so the timers freeze while it is off.
    if (Game.touchFeedback) {
      g.translate(0, 0);
      for (int i = 0; i < sparks.length; i++) {
        if (sparks[i][0] > 0) {
          // Alpha falls linearly from 128 at a remaining time of 300 to 0; at 150 it is 64.
          g.setColor(Graphics.rgba(0, 255, 255, sparks[i][0] * 128 / 300));
          g.fillRect(sparks[i][1], sparks[i][2], sparks[i][3], sparks[i][4]);
          // outline shrinks toward the center as the highlight fades
          int w = sparks[i][3] * sparks[i][0] / 300 - 1;
          int h = sparks[i][4] * sparks[i][0] / 300 - 1;
          g.drawRect(sparks[i][1] + (sparks[i][3] - w) / 2, sparks[i][2] + (sparks[i][4] - h) / 2, w, h);
          sparks[i][0] -= Game.frameTime;
        }
      }
    }
  }

  public static void drawStatEntry(StatEntry entry, int x, int y, Graphics g) {
    drawStatLine(entry.label, entry.getCurrent(), entry.maximum, x, y, g);
  }

  public static void drawModel(Actor slot, int motion, int x, int y, int w, int h,
                               float scale, float distance, float dx, float dy, float pitch, float yaw,
                               Graphics g) {
    drawModelWithEffect(slot, motion, x, y, w, h, scale, distance, dx, dy, pitch, yaw, g, null);
  }

  public static void drawModelWithEffect(Actor slot, int motion, int x, int y, int w, int h,
                                         float scale, float distance, float dx, float dy, float pitch,
                                         float yaw, Graphics g, Vector2 effect) {
    // Nothing is drawn without a figure. A negative motion falls back to the actor's motion; if
    // that is also negative, the figure is drawn without rebinding an animation.
    if (slot.figure != null) {
      if (motion < 0) {
        motion = slot.getMotion();
      }
      if (motion >= 0) {
        // The frame comes from the global elapsed time modulo the action's length, so the preview
        // loops in step with the game clock rather than from its own start.
        int frame = Geometry.frameAt(
            Game.elapsedTime % Geometry.durationOf(slot.sprite.getActionLength(motion)));
        slot.figure.bindAnim(slot.sprite, motion);
        slot.figure.setFrame(frame);
        slot.figure.setLoop(0);
        slot.figure.setSpeed(100.0F);
      }
      Canvas2 g3d = (Canvas2) g;
      matrix.setIdentity();
      matrix.scale(1.0F, -1.0F, -1.0F);
      g3d.setView(matrix);
      // screenScale shrinks the model on screens shorter than scaleX(320): an equal height gives
      // 1, and half that height gives 1 - 0.5 * 0.8 = 0.6.
      float screenScale = 1.0F - (1.0F - (float) Screen.getHeight() / CanvasUtil.scaleX(320)) * 0.8F;
      int shiftX = (int) (CanvasUtil.scaleX(-10) * screenScale);
      int shiftY = (int) (CanvasUtil.scaleX(-13) * screenScale);
      int centerX = Screen.getWidth() / 2;
      int centerY = Screen.getHeight() / 2;
      float targetX = shiftX + (w / 2 + x);
      float targetY = shiftY + (h / 2 + y);
      float aspect = (float) Screen.getWidth() / Screen.getHeight();
      // Half the visible height at the model's depth comes from the field of view, so the
      // translation below converts the box center's offset from the screen center into world
      // units.
      float halfHeight = MathUtil.tan(Camera.main.fov / 2.0F) * distance * screenScale;
      float size = 0.0101F * scale;
      matrix.setIdentity();
      // place the model so that it appears centered in the given box
      matrix.translate((centerX - targetX) / centerX * -(aspect * halfHeight) + 0.2F + dx,
          (centerY - targetY) / centerY * halfHeight + -1.35F + dy, screenScale * -distance);
      matrix.rotate(0.0F, 1.0F, 0.0F, yaw);
      matrix.rotate(1.0F, 0.0F, 0.0F, pitch);
      matrix.scale(size, size, size);
      g3d.setViewport(x, y, w, h);
      // The finally block clears the fog and restores the full-screen viewport even if drawing
      // throws, so later 2D drawing is not clipped to the preview box.
      try {
        g3d.setFog(effect);
        g3d.draw(slot.figure, matrix);
        g3d.flush();
      } finally {
        g3d.setFog(null);
        g3d.setViewport(0, 0, Screen.getWidth(), Screen.getHeight());
      }
    }
  }

  public static void drawStatLine(String label, int value, int max, int x, int y, Graphics g) {
    int labelWidth;
    // A null or empty label gives width 0, so nothing is drawn and the numbers start just
    // scaleX(2) from x.
    if (label != null) {
      labelWidth = UiTheme.font.measureText(label);
    } else {
      labelWidth = 0;
    }
    if (labelWidth > 0) {
      g.setColor(UiTheme.COLOR_WHITE);
      g.drawString(label, x, UiTheme.font.getCharWidth() + y);
    }
    UiImageTable.digitSprite.setAlpha(255);
    int valueX = x + (labelWidth + CanvasUtil.scaleX(2));
    int numberY = y + CanvasUtil.scaleX(4);
    // The slot glyph goes 1 scaled unit past the value's drawn width, and max starts scaleX(6)
    // after it.
    int slashX = NumberRenderer.drawNumber(value, valueX, numberY, 0, 0, g) + CanvasUtil.scaleX(1) + valueX;
    NumberRenderer.drawNumberInSlot(slashX, numberY, 0, g);
    NumberRenderer.drawNumber(max, CanvasUtil.scaleX(6) + slashX, numberY, 0, 0, g);
  }

  public static void drawTitleBar(String title, int x, int y, int w, Sprite icon, Graphics g) {
    CanvasUtil.drawImageRegionScaled(g, icon, x, y, CanvasUtil.scaleX(24), CanvasUtil.scaleX(11),
        0, 0, 24, 11, 24, 11);
    int lineY = CanvasUtil.scaleX(11) + y;
    g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
    g.drawLine(x, lineY, x + w, lineY);
    g.setColor(UiTheme.COLOR_DARK_OLIVE);
    int shadowY = lineY + CanvasUtil.scaleX(2);
    g.drawLine(x, shadowY, x + w, shadowY);
    g.setColor(UiTheme.COLOR_WHITE);
    // The title is centered within w, with its baseline set from the shadow line's position minus
    // the font descent.
    g.drawString(title, (w - UiTheme.font.measureText(title)) / 2 + x,
        shadowY - CanvasUtil.scaleX(2) - UiTheme.font.getDescent());
  }

  public static void drawDialog(String key, int value, int other,
                                String[] a, int[] b, int[] c, String[] d,
                                int left, int top, Sprite[] uis, Graphics g, int opacity) {
    drawBigDialog(key, value, other, a, b, c, d, left, top, uis, g, opacity);
  }

  public static void drawGrid(int[] k, int[] v, boolean slanted, int x, int y,
      Sprite sprite, Graphics g, int opacity) {
    g.translate(x, y);
    g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
    // A 3 by 3 grid: column i steps 53 units and row j steps 10, over a 160 by 31 background.
    CanvasUtil.fillRectScaled(g, 0, 0, 53 * 3 + 1, 31);
    for (int i = 0; i < 3; ++i) {
      for (int j = 0; j < 3; ++j) {
        // Cell (i, j) reads the 10-high band at off * 10 of a 16x90 strip. For example, i = 1 and
        // j = 2 give off 5, source y 50, and an unscaled destination of (56, 21).
        int off = i * 3 + j;
        // element box
        CanvasUtil.drawImageRegionScaled(g, sprite,
            CanvasUtil.scaleX(i * 53 + 3), CanvasUtil.scaleX(j * 10 + 1), CanvasUtil.scaleX(16), CanvasUtil.scaleX(10),
            0, off * 10, 16, 10, 16, 90);
        // kv pair
        if (k != null && v != null) {
          NumberRenderer.drawDeltaNumber(k[off], v[off],
              CanvasUtil.scaleX(i * 53 + 3 + 48), CanvasUtil.scaleX(j * 10 + 1 + 8), true, slanted, false, g);
        }
      }
    }
    g.translate(-x, -y);
  }

  private static void drawBigDialog(String key, int value, int other,
                                    String[] a, int[] b, int[] c, String[] d,
                                    int left, int top, Sprite[] uis,
      Graphics g, int opacity) {
    // Without a key, the panel gets the minimum height of 60; with one, it is sized by the key's
    // length plus one character.
    int mX = key != null ? (key.length() + 1) * UiTheme.getBaseCharWidth() : 60;
    drawPanel(left, top, 103, mX, uis, g, opacity);
    g.translate(left, top);

    CanvasUtil.drawRects(new int[] {
            3 + 84, 12,
            3 + 84, 12 + 60,
            UiTheme.COLOR_DARK_OLIVE,
            3 + 86, 12,
            3 + 86, 12 + 60,
            UiTheme.COLOR_DARK_OLIVE,
            3, 73,
            3 + 224, 73,
            UiTheme.COLOR_DARK_OLIVE,
            3, 73,
            3 + 224, 73,
            UiTheme.COLOR_DARK_OLIVE,
            3, 75,
            3 + 224, 75,
            UiTheme.COLOR_DARK_OLIVE }, g);
    g.setColor(UiTheme.COLOR_WHITE);

    if (key != null) {
      CanvasUtil.drawTextLine(g, key, 7, 2);
    }
    if (value >= 0) {
      CanvasUtil.drawImageRegionScreenScaled(g, uis[4], 3, 26, 19, 10, 0, 0, 19, 10, 19, 10);
      CanvasUtil.drawImageRegionScreenScaled(g, uis[5], 23, 28, 7, 7, 0, 0, 7, 7, 7, 7);

      // Style 5 is chosen when the player's job is below the value, otherwise style 4; the
      // requirement list below pairs style 5 with red text.
      int num = LocalPlayer.localInstance.getJob() < value ? 5 : 4;
      NumberRenderer.drawNumberLayout(value,
          CanvasUtil.scaleX(77), CanvasUtil.scaleX(35), num, g);
      CanvasUtil.drawImageRegionScreenScaled(g, uis[5], 78, 28, 7, 7, 0, 0, 7, 7, 7, 7);
    }
    CanvasUtil.drawImageRegionScreenScaled(g, uis[3], 3, 39, 19, 10, 0, 0, 19, 10, 19, 10);
    {
      // The gold row uses the same rule, comparing the inventory's gold to other.
      int num = Inventory.instance.getGold() < other ? 5 : 4;
      NumberRenderer.drawNumberLayout(
          other, CanvasUtil.scaleX(77), CanvasUtil.scaleX(48), num, g);
      CanvasUtil.drawImageRegionScreenScaled(g, uis[2], 78, 40, 5, 8, 0, 0, 5, 8, 5, 8);
    }

    if (d != null) {
      for (int i = 0; i < d.length; ++i) {
        if (d[i] == null) continue;
        CanvasUtil.drawTextLine(g, d[i], 4, i * 12 + 77);
      }
    }
    // a, b and c are parallel arrays: b and c must be at least as long as a at every non-null
    // index of a.
    if (a != null) {
      for (int i = 0; i < a.length; ++i) {
        if (a[i] == null) {
          continue;
        }
        int num;
        // A row is white with style 4 when c[i] reaches b[i], otherwise red with style 5. c[i],
        // the slot glyph and b[i] are drawn at x 208, 209 and 213.
        if (c[i] >= b[i]) {
          num = 4;
          g.setColor(UiTheme.COLOR_WHITE);
        } else {
          num = 5;
          g.setColor(UiTheme.COLOR_RED);
        }
        CanvasUtil.drawTextLine(g, a[i], 91, i * 12 + 12);
        NumberRenderer.drawNumber(c[i],
            CanvasUtil.scaleX(208),
            CanvasUtil.scaleX(NumberRenderer.digitLayouts[num][3]) + CanvasUtil.scaleX(i * 12 + 15), num, 1, g);
        NumberRenderer.drawNumberInSlot(
            CanvasUtil.scaleX(209), CanvasUtil.scaleX(i * 12 + 15), num, g);
        NumberRenderer.drawNumber(b[i],
            CanvasUtil.scaleX(213), CanvasUtil.scaleX(i * 12 + 15), num, 0, g);
      }
    }
    g.translate(-left, -top);
  }

  /** The bag's count of its capacity, under the list. */
  public static void drawItem(Inventory inventory, int x, int y, Graphics g) {
    drawStatLine(GameTables.titleText, inventory.size(), inventory.capacity, x, y, g);
  }

  /**
   * An item's description window: its level of the highest level (none when the highest is 0 or
   * less), the description's lines, then the detail lines, faded by opacity.
   */
  public static void drawListDialog(int level, int maxLevel, String[] lines, String[] notes,
                                    int left, int top, Sprite[] uis, Graphics g, int opacity) {
    // drawStatusPanel with value 0 draws only the frame and icons, and it leaves the Graphics
    // translated to (left, top), so the stat line below is panel-local and the final translate
    // undoes it.
    drawStatusPanel(0, 0, null, null, left, top, uis, g, opacity);
    if (maxLevel > 0) {
      drawStatLine(null, level, maxLevel, CanvasUtil.scaleX(13), CanvasUtil.scaleX(2), g);
    }
    g.setColor(UiTheme.COLOR_WHITE);
    if (lines != null) {
      for (int i = 0; i < lines.length; ++i) {
        if (lines[i] != null) CanvasUtil.drawTextLine(g, lines[i], 3, i * 12 + 15);
      }
    }
    if (notes != null) {
      for (int i = 0; i < notes.length; ++i) {
        if (notes[i] != null) CanvasUtil.drawTextLine(g, notes[i], 3, i * 12 + 42);
      }
    }
    g.translate(-left, -top);
  }
}
