/*
 * Shows a centred, animated box that lists party members, one row per member with a name, an arrow
 * icon, a sprite and a status text, under column titles and separator lines. The constructor sizes
 * and places the box and fills partyList. paintFrame refreshes every row from PartyManager on each
 * frame, in the order given by ColorRanking, so the list follows party changes without the widget
 * being rebuilt. handleInput drives the list and closes on cancel, and onChildEvent reacts only to
 * modeSelector.
 */
package unnamed;

public class PartyMenu extends AnimatedWidget implements ActionListener {
   private BattleState selectedParty;
   private SelectList partyList;
   private SpriteWidget iconRegion;
   private String[][] labels;
   private int[] columnWidths = new int[]{CanvasUtil.scaleX(5), CanvasUtil.scaleX(0), CanvasUtil.scaleX(5)};
   private Button2 modeSelector;

   public PartyMenu() {
      this.setListener((ActionListener) this);
      this.labels = CanvasUtil.loadTextTable("ui/txt/party_menu.txt", Archive.getDefault());
      this.width = CanvasUtil.scaleX(236);
      this.height = UiTheme.font.getHeight() * 5 + CanvasUtil.scaleX(16);
      // The alpha is the top byte of the seed, so it lies in 0 to 255.
      this.setAlpha(UiTheme.getChecksumSeed() >>> 24);
      BorderFrame borderFrame = new BorderFrame();
      borderFrame.setInsets(CanvasUtil.scaleX(4), CanvasUtil.scaleX(4), CanvasUtil.scaleX(20), CanvasUtil.scaleX(20));
      this.setContext(borderFrame);
      // Centres the box on the screen.
      this.setPosition((Screen.getWidth() - this.width) / 2, (Screen.getHeight() - this.height) / 2);
      this.setAnchor(4, 1, 2, 0);
      this.setDuration(300);
      this.cancelable = false;
      this.iconRegion = new SpriteWidget(UiImageTable.arrowImage, 0, 0, 13, 8, 0, 0, 13, 8, 13, 16);
      LayoutPanel[] items = new LayoutPanel[PartyManager.instance.memberCount];

      // One empty row per member; getIndex fills in the texts afterwards.
      for(int i = 0; i < PartyManager.instance.memberCount; ++i) {
         items[i] = this.getValue();
      }

      TextLabel header = new TextLabel();
      header.setText(MessageTable.get(435));
      this.partyList = new SelectList(items, null);
      this.partyList.paddingLeft = CanvasUtil.scaleX(3);
      this.partyList.sticky2 = true;
      this.partyList.setPosition(this.x + (this.width - this.partyList.getWidth()) / 2, this.y + CanvasUtil.scaleX(18));
      header.setPosition(this.x + (this.width - this.partyList.getWidth()) / 2, this.y + CanvasUtil.scaleX(18));
      this.partyList.setHeader(header);
      this.partyList.setListener((ActionListener) this);
      this.partyList.setAnchor(-1, 0, -1, 0);
      this.partyList.onDismiss();
      // Fills the rows created above with the current member data.
      this.getIndex();
   }

   /**
    * Builds one empty row: a name button 60 wide, the shared arrow icon, a sprite, and a status
    * button 96 wide. getIndex and paintFrame read columns 0, 2 and 3 by position, so the item
    * order matters.
    */
   private LayoutPanel getValue() {
      Button3 memberName = new Button3("", CanvasUtil.scaleX(60), CanvasUtil.scaleX(12));
      BattleSprite memberSprite = new BattleSprite(3);
      Button3 memberLevel = new Button3("", CanvasUtil.scaleX(96), CanvasUtil.scaleX(12));
      Object[] innerItems = new Object[]{memberName, this.iconRegion, memberSprite, memberLevel};
      LayoutPanel outerItem = new LayoutPanel(innerItems, this.columnWidths);
      return outerItem;
   }

   private void getIndex() {
      PartyManager workingPartyData = PartyManager.instance;
      int i;
      // Rebuilds the rows only when the member count changed; otherwise the existing rows are
      // reused and only relabelled.
      if(workingPartyData.memberCount != this.partyList.getItemCount()) {
         this.partyList.clearItems();

         for(i = 0; i < PartyManager.instance.memberCount; ++i) {
            this.partyList.addItem((Object) this.getValue());
         }
      }

      for(i = 0; i < PartyManager.instance.memberCount; ++i) {
         // order[i] gives the member index for display row i, so the row order follows
         // ColorRanking rather than PartyManager.
         int index = ColorRanking.instance.order[i];
         LayoutPanel item = (LayoutPanel)this.partyList.getItem(i);
         ((Button3)item.getItem(0)).setText(workingPartyData.memberNames[index]);
         ((BattleSprite)item.getItem(2)).setFrame(workingPartyData.memberGroups[index]);
         ((Button3)item.getItem(3)).setText(this.computeEdge(workingPartyData.memberFlags[index]));
      }
   }

   /**
    * Maps a member's flags value to a message: 1 gives 440, 16 to 20 give 441 to 445, 32 to 36
    * give 446 to 450, and 48 to 52 give 451 to 455. Any other value gives an empty string. For
    * example, 34 gives 448.
    */
   public String computeEdge(int flags) {
      String text = "";
      if(flags == 1) {
         text = MessageTable.get(440);
      } else if(flags == 16) {
         text = MessageTable.get(441);
      } else if(flags == 17) {
         text = MessageTable.get(442);
      } else if(flags == 18) {
         text = MessageTable.get(443);
      } else if(flags == 19) {
         text = MessageTable.get(444);
      } else if(flags == 20) {
         text = MessageTable.get(445);
      } else if(flags == 32) {
         text = MessageTable.get(446);
      } else if(flags == 33) {
         text = MessageTable.get(447);
      } else if(flags == 34) {
         text = MessageTable.get(448);
      } else if(flags == 35) {
         text = MessageTable.get(449);
      } else if(flags == 36) {
         text = MessageTable.get(450);
      } else if(flags == 48) {
         text = MessageTable.get(451);
      } else if(flags == 49) {
         text = MessageTable.get(452);
      } else if(flags == 50) {
         text = MessageTable.get(453);
      } else if(flags == 51) {
         text = MessageTable.get(454);
      } else if(flags == 52) {
         text = MessageTable.get(455);
      }

      return text;
   }

   @Override
   public void onChildEvent(Component source, int code, int itemIndex) {
      if(source == this.modeSelector) {
         if(code == 8) {
            this.modeSelector.close();
            this.close();
         } else if(code == 1) {
            if(this.modeSelector.getIndex() == 0) {
               Settings.instance.apply();
               // Index 0 applies Settings and keeps the wait event before closing both; index 1
               // only closes; code 8 closes both without applying.
               this.selectedParty = GameUtil.createWaitEvent();
               this.modeSelector.close();
               this.close();
            } else if(this.modeSelector.getIndex() == 1) {
               this.modeSelector.close();
               this.close();
            }
         }
      }
   }

   @Override
   protected void paintFrame(Graphics graphics) {
      this.context.render(this, graphics);
      // Rows are re-read on every frame, so names, sprites and texts stay current.
      this.getIndex();
      TextLabel header = new TextLabel();
      header.setText(MessageTable.get(435));
      this.partyList.setPosition(this.x + (this.width - this.partyList.getWidth()) / 2, this.y + CanvasUtil.scaleX(18));
      header.setWidth(this.partyList.getWidth());
      header.align = 1;
      // The header is placed scaleX(12) above the box and given the list's width.
      header.setPosition(this.x + (this.width - this.partyList.getWidth()) / 2, this.y - CanvasUtil.scaleX(12));
      this.partyList.setHeader(header);
      // Names are blanked after getIndex has refilled them, so they return on the first frame once
      // hideNames is off or a capture is pending.
      if(Config.instance.hideNames && !ScreenCapture.instance.pending) {
         for(int i = 0; i < this.partyList.getItemCount(); ++i) {
            ((Button3)((LayoutPanel)this.partyList.getItem(i)).getItem(0)).setText("");
         }
      }

      this.partyList.paint(graphics);
      // Titles and lines below are drawn relative to the box origin, which is reset at the end.
      graphics.setOrigin(this.x, this.y);
      UiTheme.font.getHeight();
      String[] titles = new String[]{MessageTable.get(436), "Lv", MessageTable.get(437)};
      // Title x positions: shiftX+30 for the first, 60 further for "Lv", then 36 beyond that for
      // the third.
      int textX = this.partyList.shiftX + CanvasUtil.scaleX(30);
      int textY = CanvasUtil.scaleX(3) + UiTheme.font.getAscent();
      graphics.setColor(UiTheme.COLOR_WHITE);
      graphics.drawString(titles[0], textX, textY);
      textX += CanvasUtil.scaleX(60);
      graphics.drawString(titles[1], textX, textY);
      graphics.drawString(titles[2], textX + CanvasUtil.scaleX(36), textY);
      // Draws a horizontal rule at y 15 across the padded width, then two pairs of vertical lines
      // at paddingLeft offsets of 64, 66, 98 and 100 in scaleX units, running down to 4 above the
      // bottom.
      int lineTop = CanvasUtil.scaleX(15);
      int lineBottom = this.height - CanvasUtil.scaleX(4);
      graphics.setColor(UiTheme.COLOR_FOREST);
      graphics.drawLine(this.paddingLeft, lineTop, this.width - this.paddingRight, lineTop);
      int lineX = this.paddingLeft + CanvasUtil.scaleX(64);
      graphics.drawLine(lineX, lineTop, lineX, lineBottom);
      lineX += CanvasUtil.scaleX(2);
      graphics.drawLine(lineX, lineTop, lineX, lineBottom);
      lineX += CanvasUtil.scaleX(32);
      graphics.drawLine(lineX, lineTop, lineX, lineBottom);
      lineX += CanvasUtil.scaleX(2);
      graphics.drawLine(lineX, lineTop, lineX, lineBottom);
      graphics.setOrigin(0, 0);
   }

   @Override
   protected void handleInput() {
      this.partyList.update();
      // Cancel fires code 4 and then closes, even though the constructor sets cancelable to false.
      if(FrameInfo.instance.isCancelPressed()) {
         this.fireEvent(4, 0);
         this.close();
      }

   }
}
