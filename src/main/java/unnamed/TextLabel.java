/*
 * Draws a panel of text, or of one attached component, that opens and closes through the inherited
 * transitions. Text is wrapped into lines by CanvasUtil.wrapTextBreaks. Unless fixedSize is set,
 * the label then resizes to its widest line and its line count, plus padding. In mode 0 a Context2
 * background, a BorderDecor by default, is drawn behind the content. Mode 1, set by the Sprite
 * constructor, draws a full-width header with the icon, whose alpha fades with the transition.
 */
package unnamed;

public class TextLabel extends AnimatedWidget {
   private static final int[] EMPTY_INSETS = new int[]{0, 0, 0};
   private String text = null;
   private String[] lines = null;
   private int colorA;
   private int colorB;
   private boolean wrap;
   private Component attached;
   private Sprite iconImage;
   public boolean fixedSize;
   public int align;
   private int mode;
   protected Context2 background;

   /**
    * Sized from its text, with a zoom transition (modes 5) of duration 200.
    */
   public TextLabel() {
      this.colorA = UiTheme.COLOR_WHITE;
      this.colorB = UiTheme.COLOR_CHARCOAL;
      this.wrap = false;
      this.attached = null;
      this.iconImage = null;
      this.initDefaults();
      this.setBackground(new BorderDecor());
   }

   /**
    * Fixed size of columns base characters by rows font lines, plus padding. If either value is 0
    * or less, the defaults and the background are skipped entirely.
    */
   public TextLabel(int columns, int rows) {
      this.colorA = UiTheme.COLOR_WHITE;
      this.colorB = UiTheme.COLOR_CHARCOAL;
      this.wrap = false;
      this.attached = null;
      this.iconImage = null;
      if(columns > 0 && rows > 0) {
         this.initDefaults();
         this.setBackground(new BorderDecor());
         this.width = columns * UiTheme.getBaseCharWidth() + this.paddingLeft + this.paddingRight;
         this.height = this.paddingTop + this.paddingBottom + rows * UiTheme.font.getHeight();
         this.fixedSize = true;
      }

   }

   public TextLabel(int align, int width, int height, Context2 decor) {
      this(decor);
      this.width = width;
      this.height = height;
      this.fixedSize = true;
      this.align = align;
   }

   /**
    * Fixed width comes from columns. Height fits whichever text wraps to the most lines at screen
    * width minus padding: texts wrapping to 1, 3 and 2 lines leave room for 3.
    */
   public TextLabel(int columns, String[] texts) {
      this.colorA = UiTheme.COLOR_WHITE;
      this.colorB = UiTheme.COLOR_CHARCOAL;
      this.wrap = false;
      this.attached = null;
      this.iconImage = null;
      if(columns > 0 && texts != null) {
         this.initDefaults();
         this.setBackground(new BorderDecor());
         int available = Screen.getWidth() - this.paddingLeft - this.paddingRight;
         int maxLines = 0;

         for(int index = 0; index < texts.length; ++index) {
            int lineCount = CanvasUtil.wrapTextBreaks(texts[index], available, true).length;
            if(lineCount > maxLines) {
               maxLines = lineCount;
            }
         }

         this.width = columns * UiTheme.getBaseCharWidth() + this.paddingLeft + this.paddingRight;
         this.height = this.paddingTop + this.paddingBottom + maxLines * UiTheme.font.getHeight();
         this.fixedSize = true;
      }

   }

   /**
    * Header mode: screen width, scaleX(14) high, centred outlined text. Modes 6 give edge 0, so
    * there is no slide and only the header alpha fades; initDefaults is not called.
    */
   public TextLabel(Sprite icon) {
      this.colorA = UiTheme.COLOR_WHITE;
      this.colorB = UiTheme.COLOR_CHARCOAL;
      this.wrap = false;
      this.attached = null;
      this.iconImage = null;
      this.mode = 1;
      this.iconImage = icon;
      this.width = Screen.getWidth();
      this.height = CanvasUtil.scaleX(14);
      this.paddingTop = CanvasUtil.scaleX(1);
      this.fixedSize = true;
      this.align = 1;
      this.wrap = true;
      this.visible = true;
      this.stayOpen = true;
      this.focusable = false;
      this.setDuration(300);
      this.setAnchor(6, 0, 6, 0);
   }

   public TextLabel(Context2 decor) {
      this.colorA = UiTheme.COLOR_WHITE;
      this.colorB = UiTheme.COLOR_CHARCOAL;
      this.wrap = false;
      this.attached = null;
      this.iconImage = null;
      this.initDefaults();
      this.setBackground(decor);
   }

   /**
    * Align 0 indents by paddingLeft and 1 centres the component in the label width; any other
    * value leaves it at left. top always gets paddingTop added.
    */
   private void drawAttached(int left, int top, Graphics g) {
      if(this.align == 0) {
         left += this.paddingLeft;
      } else if(this.align == 1) {
         left += (this.width - this.attached.getWidth()) / 2;
      }

      this.attached.x = left;
      this.attached.y = this.paddingTop + top;
      this.attached.draw(g);
   }

   private void drawLines(int left, int top, Graphics g) {
      if(this.lines != null) {
         g.setColor(this.colorA);

         for(int index = 0; index < this.lines.length; ++index) {
            if(this.lines[index] == null) {
               continue;
            }

            int lineX = 0;
            if(this.align == 0) {
               lineX = left + this.paddingLeft;
            } else if(this.align == 1) {
               lineX = left + (this.width - UiTheme.font.stringWidth(this.lines[index])) / 2;
            }

            int lineY = top + UiTheme.font.getHeight() * index + this.paddingTop;
            lineY += UiTheme.font.getAscent();
            // wrap selects outlined drawing with colorB as the outline; otherwise the text is
            // drawn plainly in colorA.
            if(this.wrap) {
               CanvasUtil.drawTextOutlined(this.lines[index], lineX, lineY, this.colorA, this.colorB, g);
            } else {
               g.drawString(this.lines[index], lineX, lineY);
            }
         }
      }

   }

   private void initDefaults() {
      this.mode = 0;
      this.setAlpha(UiTheme.getPanelColor() >>> 24);
      this.setDuration(200);
      this.setAnchor(5, 0, 5, 0);
      this.visible = true;
      this.stayOpen = true;
      this.focusable = false;
   }

   /**
    * Does nothing for fixed-size labels. Otherwise width is the widest line plus left and right
    * padding, and height is one font height per line plus top and bottom padding. With no lines,
    * only the padding is left.
    */
   private void updateSize() {
      if(!this.fixedSize) {
         this.width = 0;
         if(this.lines != null) {
            for(int index = 0; index < this.lines.length; ++index) {
               int lineWidth = UiTheme.font.stringWidth(this.lines[index]);
               if(this.width < lineWidth) {
                  this.width = lineWidth;
               }
            }
         }

         this.width += this.paddingLeft + this.paddingRight;
         this.height = this.paddingTop + this.paddingBottom + UiTheme.font.getHeight() * (this.lines != null ? this.lines.length : 0);
      }

   }

   /** A label's four edge values are its padding: left, top, right, bottom. */
   @Override
   public void setInsets(int left, int top, int right, int bottom) {
      this.padLeft = this.paddingLeft = left;
      this.padTop = this.paddingTop = top;
      this.padRight = this.paddingRight = right;
      this.padBottom = this.paddingBottom = bottom;
   }

   public void setBackground(Context2 background) {
      this.background = background;
   }

   public void setColor(int color) {
      this.colorA = color;
   }

   /** The text colour and the colour of its outline. */
   public void setColors(int color, int outline) {
      this.colorA = color;
      this.colorB = outline;
   }

   public int getTextColor() {
      return this.colorA;
   }

   public int getOutlineColor() {
      return this.colorB;
   }

   public void setIcon(Sprite icon) {
      this.iconImage = icon;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public void setText(String text) {
      this.setTextWrap(text, false);
   }

   public void setTextWrap(String text, boolean breakWords) {
      if(text == null) {
         this.text = null;
         this.lines = null;
      } else if(!text.equals(this.text)) {
         this.text = text;
         this.lines = CanvasUtil.wrapTextBreaks(text, this.fixedSize?this.width - this.paddingLeft - this.paddingRight:Screen.getWidth() - this.paddingLeft - this.paddingRight, breakWords);
      }

      this.updateSize();
   }

   public void setLines(String[] lines) {
      if(lines == null) {
         this.text = null;
         this.lines = null;
      } else {
         // text keeps its old value here, so toString may return it, and a later setText with that
         // same string will not replace these lines.
         this.lines = lines;
      }

      this.updateSize();
   }

   @Override
   protected void paint(Graphics g) {
      if(this.mode == 0) {
         if(this.background != null) {
            this.background.render(this, g);
         }
      } else if(this.mode == 1) {
         // The header alpha is 255 when idle, 255 times the sine while opening, and 255 minus that
         // while closing.
         int alpha = this.scaleByPhase(255);
         UiRenderer.drawHeader(this.y, this.height, EMPTY_INSETS, 127, this.iconImage, g, alpha);
      }

      // content is hidden while the zoom transition runs
      boolean zooming = this.getPhase() == 1 && this.getFocusIndex() == 5;
      if(this.getPhase() == 2 && this.getFocusAnchor() == 5) {
         zooming = true;
      }

      // An attached component replaces the text lines when both are set.
      if(!zooming) {
         if(this.attached != null) {
            this.drawAttached(this.x, this.y, g);
         } else {
            this.drawLines(this.x, this.y, g);
         }
      }

   }

   public void attach(Component component) {
      this.attached = component;
      // Fixed-size labels keep their size; others wrap the component in padding. The component
      // must not be null.
      if(!this.fixedSize) {
         this.width = this.paddingLeft + this.paddingRight + this.attached.getWidth();
         this.height = this.paddingTop + this.paddingBottom + this.attached.getHeight();
      }

   }

   public String[] getLines() {
      return this.lines;
   }

   public Component getAttached() {
      return this.attached;
   }

   /** Measures the label again for its text. */
   @Override
   public void updateLayout() {
      this.updateSize();
   }

   @Override
   public String toString() {
      // Falls back to the first line when only setLines supplied text, and to an empty string when
      // there is none.
      return this.text != null?this.text:(this.lines != null?this.lines[0]:"");
   }
}
