/*
 * Shows a row of sprite buttons with a pulsing cursor on the selected one, that button's tooltip
 * above the row and its caption in a TextLabel below. handleInput moves the selection by pointer
 * or horizontal step and fires event 2 on each change, event 1 on a submit and event 4 on a
 * cancel. Every paint lays the row out first. setup disables the inherited slide, so while the
 * menu opens or closes, layoutButtons moves the buttons along the transition's sine curve instead.
 */
package unnamed;

public class SelectionMenu extends AnimatedWidget {
   protected SpriteWidget[] buttons;
   protected int spacing;
   protected TextLabel title;
   public int layoutMode;
   private int selected;
   private boolean scrolling;
   private int rowY;
   private Sprite cursorImage = null;
   /** the cursor highlight shows while this is active; it comes on with the first cursor move */
   public Component cursorState = new Component();
   protected int lastSelected = -1;
   private SpriteWidget[] tooltips = null;
   private String[] captions = null;

   public SelectionMenu() {
   }

   public SelectionMenu(SpriteWidget[] buttons, int lastSelected, SpriteWidget[] tooltips, String[] captions) {
      this.setup(buttons, lastSelected, tooltips, captions);
   }

   public void select(int index) {
      this.selected = index;
      this.title.setText(this.captions[this.selected]);
   }

   /**
    * Grows captions to index + 1 entries when needed, copying the old ones; slots skipped over
    * stay null.
    */
   protected void setCaption(String caption, int index) {
      if(this.captions == null) {
         this.captions = new String[index + 1];
      }

      if(index >= this.captions.length) {
         String[] grown = new String[index + 1];
         System.arraycopy(this.captions, 0, grown, 0, this.captions.length);
         this.captions = grown;
      }

      this.captions[index] = caption;
   }

   protected void setup(SpriteWidget[] buttons, int lastSelected, SpriteWidget[] tooltips, String[] captions) {
      this.buttons = buttons;
      this.tooltips = tooltips;
      this.captions = captions;
      this.lastSelected = lastSelected;
      int count = this.buttons.length;
      int buttonWidth = this.buttons[0].getWidth();
      this.spacing = 2;
      this.cursorImage = CanvasUtil.renderDrawable(this.buttons[0], 16774236);
      // Width fits the buttons with spacing between them: 4 buttons 20 wide give 4*20 + 3*2 = 86.
      // Height reuses the first button's width.
      this.width = (count - 1) * this.spacing + count * buttonWidth;
      this.height = buttonWidth;
      this.title = new TextLabel(37, 1);
      this.title.visible = true;
      // captions must hold at least one entry, since select(0) reads it.
      this.select(0);
      this.setDuration(300);
      // Modes -1 disable the slide and computeEdge(-1) gives edge 0, so snapToAnchor parks the
      // menu at posX, posY; the motion comes from layoutButtons.
      this.setAnchor(-1, 0, -1, 0);
      this.stayOpen = false;
      this.cursorState.active = true;
      this.snapToAnchor();
   }

   @Override
   protected void paint(Graphics g) {
      this.layoutButtons();
      this.drawButtons(g);
      // The selected button's tooltip is centred above it and kept scaleX(8) inside the screen
      // edges; its bottom overlaps the row by one pixel.
      if(this.getPhase() == 0) {
         SpriteWidget tooltip = this.tooltips[this.selected];
         int left = this.x + (this.cursorImage.getWidth() + this.spacing) * this.selected + this.cursorImage.getWidth() / 2 - this.tooltips[this.selected].getWidth() / 2;
         if(left < 0 + CanvasUtil.scaleX(8)) {
            left = CanvasUtil.scaleX(8);
         } else if(this.tooltips[this.selected].getWidth() + left > Screen.getWidth() - CanvasUtil.scaleX(8)) {
            left = Screen.getWidth() - this.tooltips[this.selected].getWidth() - CanvasUtil.scaleX(8);
         }

         tooltip.x = left;
         tooltip.y = this.rowY - tooltip.getHeight() + 1;
         tooltip.draw(g);
      }

      // scrolling records that the title was opened: the title opens on the first idle frame and
      // closes once when the menu starts closing.
      if(this.getPhase() == 0 || this.getPhase() == 2) {
         if(!this.scrolling && this.getPhase() != 2) {
            this.title.startOpening();
            this.scrolling = true;
         } else if(this.getPhase() == 2 && this.title.getPhase() != 2) {
            this.title.close();
            this.scrolling = false;
         }

         // The title is centred under the row, clamped one pixel inside the screen, and placed
         // scaleX(2) below it.
         int left = this.x + this.width / 2 - this.title.getWidth() / 2;
         if(left < 1) {
            left = 1;
         } else if(this.title.getWidth() + left > Screen.getWidth()) {
            left = Screen.getWidth() - 1 - this.title.getWidth();
         }

         this.title.setPosition(left, this.rowY + this.getHeight() + CanvasUtil.scaleX(2));
         this.title.draw(g);
      }

   }

   public SpriteWidget getButton(int index) {
      return this.tooltips[index];
   }

   protected void drawButtons(Graphics g) {
      for(int index = 0; index < this.buttons.length; ++index) {
         this.buttons[index].draw(g);
         if(index == this.selected && this.getPhase() == 0 && this.cursorState.active) {
            // The Graphics passed in must be an AlphaCanvas, or the cast throws
            // ClassCastException.
            AlphaCanvas canvas = (AlphaCanvas)g;
            // the cursor highlight pulses once per second
            int pulse = (int)(128.0F * MathUtil.sinDeg(180L * (System.currentTimeMillis() % 1000L) / 1000L) + 64.0F);
            int cursorWidth = this.cursorImage.getWidth();
            int cursorHeight = this.cursorImage.getHeight();
            // The blend is set from pulse for the cursor overlay and restored to (0, 255, 0) right
            // after, so later drawing is not blended.
            canvas.setBlend(1, 255 - pulse, pulse);
            CanvasUtil.drawImageRegionScaled(canvas, this.cursorImage, this.buttons[index].x, this.buttons[index].y, cursorWidth, cursorHeight, 0, 0, cursorWidth, cursorHeight, cursorWidth, cursorHeight);
            canvas.setBlend(0, 255, 0);
         }
      }

   }

   @Override
   protected void handleInput() {
      // A pointer hit selects and reports the button itself and sets previous to it, so the change
      // branch below does not fire a second event 2.
      int previous = this.selected;
      boolean touched = false;
      if(ButtonSkin.optionToggleA) {
         for(int index = 0; index < this.buttons.length; ++index) {
            int[] bounds = new int[]{this.buttons[index].x, this.buttons[index].y, this.buttons[index].getWidth(), this.buttons[index].getHeight()};
            if(Pointer.hitTest(bounds)) {
               previous = index;
               this.select(index);
               UiRenderer.spawnSpark(bounds[0], bounds[1], bounds[2], bounds[3]);
               this.fireEvent(2, this.selected);
               touched = true;
               break;
            }
         }
      }

      if(!touched) {
         // Otherwise the horizontal step moves the cursor, wrapping to the other end: with 4
         // buttons, 3 + 1 becomes 0 and 0 - 1 becomes 3.
         this.selected += FrameInfo.instance.stepX();
         if(this.selected < 0) {
            this.selected = this.buttons.length - 1;
         } else if(this.selected >= this.buttons.length) {
            this.selected = 0;
         }
      }

      if(this.selected != previous) {
         this.cursorState.active = true;
         SoundPlayer2.instance.play("se_cursor2");
         this.select(this.selected);
         this.fireEvent(2, this.selected);
      } else if(FrameInfo.instance.isCancelPressed() || FrameInfo.instance.isConfirmPressed() && this.selected == this.lastSelected) {
         SoundPlayer2.instance.play("se_cancel2");
         this.fireEvent(4, 0);
         this.close();
      } else if(FrameInfo.instance.isConfirmPressed() && this.selected != this.lastSelected) {
         SoundPlayer2.instance.play("se_submit2");
         this.fireEvent(1, this.selected);
         this.startClosing();
      }

   }

   public int getValue() {
      return this.selected;
   }

   /**
    * Clamps the row to scaleX(2) from the sides, scaleX(12) from the top and scaleX(16) from the
    * bottom. Each button is then placed at its slot, stepping by the cursor width plus spacing.
    */
   protected void layoutButtons() {
      int left = this.posX;
      if(left < CanvasUtil.scaleX(2)) {
         left = CanvasUtil.scaleX(2);
      } else if(this.width + left > Screen.getWidth() - CanvasUtil.scaleX(2)) {
         left = Screen.getWidth() - CanvasUtil.scaleX(2) - this.width;
      }

      this.rowY = this.posY;
      if(this.rowY < CanvasUtil.scaleX(12)) {
         this.rowY = CanvasUtil.scaleX(12);
      } else if(this.rowY + this.height > Screen.getHeight() - CanvasUtil.scaleX(16)) {
         this.rowY = Screen.getHeight() - CanvasUtil.scaleX(16) - this.height;
      }

      int center = left + this.width / 2;

      for(int index = 0; index < this.buttons.length; ++index) {
         SpriteWidget button = this.buttons[index];
         if(this.getPhase() == 0) {
            button.x = left;
         } else {
            // In layoutMode 1, opening moves each button from the row's centre out to its slot,
            // and closing moves it back to the centre.
            if(this.layoutMode == 1) {
               int centered = center - button.getWidth() / 2;
               int shift;
               if(this.getElapsed() > 0) {
                  shift = (int)((left - centered) * MathUtil.sin(90 * this.getElapsed() / this.getDuration()));
               } else {
                  shift = 0;
               }

               if(this.getPhase() == 1) {
                  button.x = left - (left - centered - shift);
               } else {
                  button.x = left - shift;
               }
            } else if(this.getPhase() == 1) {
               int shift = 0;
               if(this.getElapsed() > 0) {
                  shift = (int)(left * MathUtil.sin(90 * this.getElapsed() / this.getDuration()));
               }

               button.x = left - (left - shift);
            } else {
               int shift = 0;
               if(this.getElapsed() > 0) {
                  shift = (int)((button.getWidth() + left) * MathUtil.sin(90 * this.getElapsed() / this.getDuration()));
               }

               button.x = left - shift;
            }
         }

         button.y = this.rowY;
         left += this.cursorImage.getWidth() + this.spacing;
      }

   }

   @Override
   public void dispose() {
      super.dispose();
      if(this.cursorImage != null) {
         this.cursorImage.dispose();
         this.cursorImage = null;
      }

      this.buttons = null;
      this.tooltips = null;
      this.title = null;
   }
}
