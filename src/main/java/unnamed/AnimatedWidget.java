/*
 * Animates a widget's opening and closing and sets where it is drawn each frame. draw() drives it:
 * it may start an auto-close, then updatePosition interpolates x and y between an off-screen edge
 * and the resting posX, posY, paint runs, and advanceAnimation adds AdManager.frameTime to elapsed
 * until it reaches duration. Closing ends with the widget parked off-screen, or dismissed when
 * close() began it. Edges come from computeEdge, using the opening and closing modes given to
 * setAnchor. Optional MenuButton frames are kept as children and registered with ButtonSkin while
 * the widget is open.
 */
package unnamed;

public class AnimatedWidget extends ActionSource {
   private int elapsed;
   private int duration;
   /**
    * 0 idle, 1 opening, 2 closing.
    */
   private int phase;
   public boolean closing;
   /**
    * True while parked off-screen at the closing edge; draw then skips painting and animation.
    */
   private boolean settled;
   private boolean flashing;
   private int flashTimer;
   /**
    * With focusAnchor below, the computeEdge modes for opening and closing: -1 skips the slide for
    * that phase, and 5 zooms through measureWithScale instead.
    */
   private int focusIndex;
   private int focusAnchor;
   private int altAnchor;
   private int anchor;
   private MenuButton[] frames;
   public boolean sticky;
   public int shiftX;
   public int shiftY;
   public boolean autoAnimate;
   /** the title banner a screen shows above itself, and whether one is attached */
   public BannerPanel banner;
   public boolean bannerEnabled;
   /** the height the banner takes above the content */
   public int topOffset;
   /** stays open when it loses the focus, as stayOpen */
   public boolean persistent;

   // Returns screen edge flags: 1 top, 2 bottom, 4 left, 8 right
   private int computeEdge(int mode) {
      // Mode 0 picks the edge nearest the widget's current rectangle and mode 1 the farthest.
      // Modes 3 and 4 return a stored edge and mode 2 a flipped one. Any other mode, such as -1 or
      // 5, yields 0, which placeAt treats as no offset.
      int edge = 0;
      if(mode == 0) {
         int nearest = this.posY;
         int bottomGap = Screen.getHeight() - this.posY - this.getHeight();
         int nearestEdge;
         // Top wins a tie with bottom, and left or right replace only when strictly nearer.
         // Example: on a 240x320 screen, a 40x40 widget at (10, 200) has gaps top 200, bottom 80,
         // left 10 and right 190, so the result is 4.
         if(bottomGap < nearest) {
            nearestEdge = 2;
            nearest = bottomGap;
         } else {
            nearestEdge = 1;
         }

         if(this.posX < nearest) {
            nearestEdge = 4;
            nearest = this.posX;
         }

         if(Screen.getWidth() - this.posX - this.getWidth() < nearest) {
            nearestEdge = 8;
         }

         edge = nearestEdge;
      } else if(mode == 1) {
         int topGap = this.posY;
         int bottomGap = Screen.getHeight() - this.posY - this.getHeight();
         int farthest;
         int farthestEdge;
         if(bottomGap > topGap) {
            farthest = bottomGap;
            farthestEdge = 2;
         } else {
            farthest = topGap;
            farthestEdge = 1;
         }

         if(this.posX > farthest) {
            farthest = this.posX;
            farthestEdge = 4;
         }

         if(Screen.getWidth() - this.posX - this.getWidth() > farthest) {
            farthestEdge = 8;
         }

         edge = farthestEdge;
      } else if(mode == 2) {
         // Compares the mode number itself with focusIndex: when opening uses mode 2 the closing
         // edge is flipped, otherwise the opening edge. XOR 3 swaps top and bottom, so 1 becomes
         // 2; a horizontal bit is handled second and overrides.
         if(mode == this.focusIndex) {
            if((this.anchor & 3) != 0) {
               edge = this.anchor ^ 3;
            }

            if((this.anchor & 12) != 0) {
               edge = this.anchor ^ 15;
            }
         } else {
            if((this.altAnchor & 3) != 0) {
               edge = this.altAnchor ^ 3;
            }

            if((this.altAnchor & 12) != 0) {
               edge = this.altAnchor ^ 15;
            }
         }
      } else if(mode == 3) {
         edge = mode == this.focusIndex?this.anchor:this.altAnchor;
      } else if(mode == 4) {
         edge = mode == this.focusIndex?this.altAnchor:this.anchor;
      }

      return edge;
   }

   /**
    * Writes the off-screen start point for edge flags, keeping posX or posY on the other axis. Top
    * beats bottom and left beats right when both bits are set, and edge 0 returns posX, posY
    * unchanged. Example: a 40-high widget with edge 1 gets top -40.
    */
   private void placeAt(int edge, int[] position) {
      int left = this.posX;
      int top = this.posY;
      if((edge & 1) != 0) {
         top = -this.getHeight();
      } else if((edge & 2) != 0) {
         top = Screen.getHeight();
      }

      if((edge & 4) != 0) {
         left = -this.getWidth();
      } else if((edge & 8) != 0) {
         left = Screen.getWidth();
      }

      position[0] = left;
      position[1] = top;
   }

   /**
    * Fills bounds with x, y, width and height relative to the component. While an AnimatedWidget
    * zooms (opening with focusIndex 5 or closing with focusAnchor 5), they shrink about its
    * centre; otherwise they are the full size at 0, 0.
    */
   public static void measureWithScale(int[] bounds, Component component) {
      bounds[0] = 0;
      bounds[1] = 0;
      bounds[2] = component.getWidth();
      bounds[3] = component.getHeight();
      if(component instanceof AnimatedWidget) {
         AnimatedWidget widget = (AnimatedWidget)component;
         if(widget.getPhase() != 0 && widget.duration > 0) {
            // The sine argument runs from 0 toward 90 as elapsed approaches duration, and percent
            // is 20 plus 80 times the sine. Example: width 100 at percent 60 is drawn 60 wide at x
            // 20; closing uses 100 minus percent instead.
            int percent = (int)(80.0F * MathUtil.sin(widget.elapsed * 90 / widget.duration)) + 20;
            if(widget.getFocusIndex() == 5 && widget.getPhase() == 1) {
               bounds[2] = bounds[2] * percent / 100;
               bounds[3] = bounds[3] * percent / 100;
               bounds[0] += (widget.getWidth() - bounds[2]) / 2;
               bounds[1] += (widget.getHeight() - bounds[3]) / 2;
            } else if(widget.getFocusAnchor() == 5 && widget.getPhase() == 2) {
               bounds[2] = bounds[2] * (100 - percent) / 100;
               bounds[3] = bounds[3] * (100 - percent) / 100;
               bounds[0] += (widget.getWidth() - bounds[2]) / 2;
               bounds[1] += (widget.getHeight() - bounds[3]) / 2;
            }
         }
      }

   }

   /**
    * A parked widget sits at its closing edge. During a transition, x and y interpolate between
    * the off-screen start and posX, posY. Otherwise they follow posX, posY after easing in any
    * pending shift.
    */
   private void updatePosition() {
      if(this.settled) {
         int[] position = new int[2];
         this.placeAt(this.anchor, position);
         this.x = position[0];
         this.y = position[1];
      } else if(this.phase != 0 && this.duration != 0 && (this.focusIndex != -1 || this.phase != 1) && (this.focusAnchor != -1 || this.phase != 2)) {
         int percent = (int)(100.0F * MathUtil.sin(this.elapsed * 90 / this.duration));
         int[] start = new int[2];
         if(this.phase == 1) {
            this.altAnchor = this.computeEdge(this.focusIndex);
            this.placeAt(this.altAnchor, start);
         } else if(this.phase == 2) {
            this.anchor = this.computeEdge(this.focusAnchor);
            this.placeAt(this.anchor, start);
            // Closing runs the same curve backwards, starting at the resting spot.
            percent = 100 - percent;
         }

         this.x = start[0] + (this.posX - start[0]) * percent / 100;
         this.y = (this.posY - start[1]) * percent / 100 + start[1];
      } else {
         // ease pending shifts into the position, dropping tiny remainders
         int remainder;
         if(this.shiftX != 0) {
            // Applies all but frameTime/400 of the shift this frame and keeps that part for the
            // next; a remainder of 2 or less is dropped, which ends the ease. Example: shiftX 100
            // with frameTime 40 keeps 10, then the next remainder of 1 is dropped and the last 10
            // is applied.
            remainder = this.shiftX * AdManager.frameTime * 1 / 4 / 100;
            if(Math.abs(remainder) <= 2) {
               remainder = 0;
            }

            this.posX += this.shiftX - remainder;
            this.shiftX = remainder;
         }

         if(this.shiftY != 0) {
            remainder = this.shiftY * AdManager.frameTime * 1 / 4 / 100;
            if(Math.abs(remainder) <= 2) {
               remainder = 0;
            }

            this.posY += this.shiftY - remainder;
            this.shiftY = remainder;
         }

         this.x = this.posX;
         this.y = this.posY;
      }

   }

   /**
    * Opening ends by going idle, firing event 11 and starting a 200-unit flash; closing ends in
    * settle. A widget with the closing flag is dismissed once idle, so after close() the dismissal
    * happens in the same frame the slide finishes.
    */
   private void advanceAnimation() {
      if(this.flashing) {
         // The timer is checked before it is decremented, so event 14 fires on the frame after it
         // reaches 0 or below.
         if(this.flashTimer <= 0) {
            this.flashing = false;
            this.fireEvent(14, 0);
         }

         this.flashTimer -= AdManager.frameTime;
      }

      if(this.phase == 1) {
         this.elapsed += AdManager.frameTime;
         if(this.elapsed >= this.duration) {
            this.elapsed = 0;
            this.phase = 0;
            this.flashing = true;
            this.flashTimer = 200;
            this.fireEvent(11, 0);
         }
      } else if(this.phase == 2) {
         this.elapsed += AdManager.frameTime;
         if(this.elapsed >= this.duration) {
            this.settle();
         }
      }

      if(this.closing && this.phase == 0) {
         this.dismiss();
      }

   }

   private void settle() {
      this.elapsed = 0;
      this.phase = 0;
      this.settled = true;
   }

   /**
    * closing is cleared so advanceAnimation does not dismiss again on later frames.
    */
   private void dismiss() {
      this.focusable = false;
      super.close();
      this.closing = false;
      this.fireEvent(5, 0);
   }

   private void releaseFrames() {
      if(this.frames != null) {
         for(int index = 0; index < this.frames.length; ++index) {
            ButtonSkin.removeWidget(this.frames[index]);
            this.removeChild(this.frames[index]);
         }

         this.frames = null;
      }

   }

   /**
    * Arguments are: opening mode, opening edge flags, closing mode, closing edge flags. Each edge
    * value is overwritten by computeEdge whenever its mode is used.
    */
   public void setAnchor(int focusIndex, int altAnchor, int focusAnchor, int anchor) {
      this.focusIndex = focusIndex;
      this.altAnchor = altAnchor;
      this.focusAnchor = focusAnchor;
      this.anchor = anchor;
   }

   public void setFrames(MenuButton[] frames) {
      this.releaseFrames();
      this.frames = frames;

      for(int index = 0; index < frames.length; ++index) {
         this.addChild(frames[index]);
      }

   }

   public void createFrames(boolean[] flags) {
      this.createFramesAt(flags, 0);
   }

   public void createFramesAt(boolean[] flags, int offset) {
      if(ButtonSkin.optionToggleB) {
         this.setFrames(ButtonSkin.layoutWidgets(flags, (int[][])null, offset, this));
      }

   }

   @Override
   public void update() {
      // While a transition runs, super.update is skipped; a parked widget that has the focus
      // starts opening again.
      if(this.phase == 0) {
         if(this.settled && super.isFocused()) {
            this.startOpening();
         }

         super.update();
      }

   }

   /** Places the widget to rest at x, y, which becomes its base position. */
   public void moveTo(int x, int y) {
      this.setPosition(x, y);
      this.baseX = x;
      this.baseY = y;
   }

   public void setPosition(int posX, int posY) {
      this.posX = posX;
      this.posY = posY;
   }

   @Override
   public void draw(Graphics g) {
      if(this.visible) {
         boolean focused = super.isFocused();
         if(!this.settled) {
            // A focusable idle widget that lost the focus slides out by itself unless stayOpen or
            // persistent is set; startClosing leaves it parked rather than dismissed.
            if(this.focusable && !focused && this.phase == 0 && !this.stayOpen && !this.persistent) {
               this.startClosing();
            }

            // Position comes first so paint uses this frame's x and y; advancing afterwards means
            // a phase that just finished shows on the next frame.
            this.updatePosition();
            this.paint(g);
            this.advanceAnimation();
         }

         if(this.settled || this.host != null) {
            this.drawChildren(g);
         }
         this.drawOverlay(g);
         // With autoAnimate, frames follow the focus instead of startOpening and startClosing;
         // frames[0] stands for the whole set, so the array must not be empty.
         if(this.autoAnimate && this.frames != null) {
            if(focused) {
               if(this.frames[0].isSettled()) {
                  ButtonSkin.addWidgets(this.frames);
               }
            } else if(!this.frames[0].isSettled() && this.frames[0].getPhase() == 0) {
               ButtonSkin.removeWidgets(this.frames);
            }
         }
      }

   }

   public void appendFrames(MenuButton[] added) {
      if(this.frames != null) {
         MenuButton[] merged = new MenuButton[this.frames.length + added.length];
         System.arraycopy(this.frames, 0, merged, 0, this.frames.length);
         System.arraycopy(added, 0, merged, this.frames.length, added.length);
         this.frames = merged;
      } else {
         this.frames = added;
      }

      for(int index = 0; index < added.length; ++index) {
         this.addChild(added[index]);
      }

   }

   @Override
   public void show() {
      this.closing = false;
      this.visible = true;
      this.focusable = true;
      this.activate();
      this.onShow();
   }

   @Override
   public void dispose() {
      super.dispose();
      this.releaseFrames();
   }

   public void setFocusIndex(int focusIndex) {
      this.focusIndex = focusIndex;
   }

   public int getFocusIndex() {
      return this.focusIndex;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public int getFocusAnchor() {
      return this.focusAnchor;
   }

   /**
    * Returns value unchanged when idle, value times the sine while opening, and value minus that
    * while closing. With duration 0 or less, opening gives value and closing gives 0.
    */
   public int scaleByPhase(int value) {
      int phase = this.getPhase();
      if(phase != 0) {
         int scaled;
         if(this.duration > 0) {
            scaled = (int)(value * MathUtil.sin(90 * this.elapsed / this.duration));
         } else {
            scaled = value;
         }

         if(phase == 1) {
            value = scaled;
         } else if(phase == 2) {
            value -= scaled;
         } else {
            value = 0;
         }
      }

      return value;
   }

   public int getElapsed() {
      return this.elapsed;
   }

   public int getDuration() {
      return this.duration;
   }

   public int getPhase() {
      return this.phase;
   }

   public boolean isSettled() {
      return this.settled;
   }

   @Override
   public boolean activate() {
      boolean activated;
      // Returns true whenever the superclass activation succeeds and no close is pending, even
      // when no opening starts. Only a widget without a parent opens here, and a stayOpen one only
      // if it is animating or parked.
      if(super.activate() && !this.closing) {
         if((!this.stayOpen || this.phase != 0 || this.settled) && this.getParent() == null) {
            this.startOpening();
         }

         activated = true;
      } else {
         activated = false;
      }

      return activated;
   }

   public void startOpening() {
      this.phase = 1;
      this.settled = false;
      this.closing = false;
      this.visible = true;
      this.fireEvent(6, 0);
      if(!this.autoAnimate) {
         ButtonSkin.addWidgets(this.frames);
      }

   }

   /**
    * Unlike close(), this leaves the closing flag alone, so the slide ends with the widget parked,
    * not dismissed.
    */
   public void startClosing() {
      this.phase = 2;
      if(!this.autoAnimate) {
         ButtonSkin.removeWidgets(this.frames);
      }

   }

   public void snapToAnchor() {
      int[] position = new int[2];
      this.anchor = this.computeEdge(this.focusAnchor);
      this.placeAt(this.anchor, position);
      this.x = position[0];
      this.y = position[1];
      this.settle();
   }

   @Override
   public void close() {
      if(!this.sticky) {
         this.focusable = false;
         this.deactivate();
      }

      // Already parked and idle means there is no slide to run, so it is dismissed now; otherwise
      // dismissal waits for advanceAnimation to end the slide.
      if(this.settled && this.phase == 0) {
         this.dismiss();
      } else {
         this.closing = true;
         this.startClosing();
      }

   }

   /** Slides the widget shut, as close. */
   /** Gives the fade alpha to the widget's children. */
   public void applyAlpha(int alpha) {
      for(int index = 0; index < this.childCount(); ++index) {
         this.getChild(index).setAlpha(alpha);
      }
   }

   /** Lays the widget out again; screens extend it to move what sits by them. */
   public void updateLayout() {
      this.relayout();
   }

   public void reset() {
      this.focusable = false;
      this.dismiss();
      this.snapToAnchor();
   }

   /** Parks the widget at its closing edge at once, without a slide or events. */
   public void hideImmediately() {
      this.focusable = false;
      this.deactivate();
      this.snapToAnchor();
   }

   /** Hidden, or parked off the screen. */
   public boolean isHidden() {
      return !this.visible || this.settled;
   }

   /** Closed: hidden after its closing slide, or never shown. */
   public boolean isClosed() {
      return !this.visible;
   }

   /** Shown and not closing or parked. */
   public boolean isOpen() {
      return this.visible && !this.settled && this.phase != 2 && !this.closing;
   }

   public MenuButton[] getFrames() {
      return this.frames;
   }
}
