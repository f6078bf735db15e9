/*
 * Builds an options screen made of a root list and four child lists: a grid list with a toggle and
 * two sliders, a list of layout settings, a list of seven bit flags, and a two-choice list. The
 * constructor reads every label from one text table and builds each widget from the current
 * UiSettings values. It registers this object as the listener of every list and widget, so all
 * changes go through onChildEvent, which writes them back into the shared UiSettings and, for some
 * of them, saves through AdManager. update pulls the grid values back from settings every frame,
 * and dispose releases the image group that the constructor loaded.
 */
package unnamed;

public class OptionsMenu extends SelectList implements ActionListener{
   private final int spacing2 = 15;
   private final int columnWidth;
   private final int screenHeight;
   /**
    * Rows of the op_menu text table: row 2 holds the root entries, 6[0] is the reset entry text
    * shared by three child lists, rows 9 and 10 hold the descriptions and value labels of the
    * settings rows, and row 11 holds the flag row captions.
    */
   private String[][] labels;
   private UiSettings settings;
   private Sprite barImage;
   /**
    * Four strips, each 10 pixels high, cut from barImage and stacked at y = index*10; entries 0, 1
    * and 2 become the title icons of topMenu, settingsMenu and flagMenu.
    */
   private final SpriteWidget[] iconRegions;
   private ChoiceRow autoToggle;
   private Slider volumeSlider;
   private Slider musicSlider;
   private SelectList topMenu;
   private SelectList settingsMenu;
   /**
    * The seven flag boxes each mirror one bit of settings.zoomLevel, covering bits 1, 4, 32, 16,
    * 2, 8 and 128 in declaration order. Selected index 0 means the bit is set and index 1 means it
    * is cleared.
    */
   private ChoiceRow flag1Box;
   private ChoiceRow flag4Box;
   private ChoiceRow flag20Box;
   private ChoiceRow flag10Box;
   private ChoiceRow flag2Box;
   private ChoiceRow flag8Box;
   private ChoiceRow flag80Box;
   private SelectList flagMenu;
   /**
    * Rows of settingsMenu; they are created in buildSettingsMenu and read back in onChildEvent.
    */
   private ChoiceRow settingT;
   private Slider settingU;
   private Slider settingV;
   private Slider settingW;
   private Slider settingX;
   private UiItemIcon settingY;
   private ChoiceRow settingZ;
   private ChoiceRow settingC;
   private ChoiceRow settingD;
   private ChoiceRow settingE;
   private SelectList confirmMenu;
   /**
    * May stay null; every handler that pushes settings into the scene checks it first.
    */
   private WorldScene session = null;

   public OptionsMenu(AdManager game, UiSettings uiSettings, WorldScene session, ScrollBarRenderer style, int displayMode) {
      this.columnWidth = CanvasUtil.scaleX(80);
      this.screenHeight = Screen.getHeight();
      this.labels = CanvasUtil.loadTextTable("ui/txt/op_menu.txt", Archive.getDefault());
      // Online builds shorten root rows 2 and 3 before super.setup receives them, so the list, its
      // descriptions and the text comparisons in onChildEvent all work on the same trimmed rows.
      if(VersionInfo.isOnline()) {
         int i;
         if(!AdManager.getService().getConfig().isEnabled()) {
            // With the service config disabled, each of the two rows is cut to its first three
            // entries; for example, a five-entry row keeps entries 0 to 2.
            for(i = 0; i < 2; ++i) {
               String[] trimmed = new String[3];
               System.arraycopy(this.labels[i + 2], 0, trimmed, 0, 3);
               this.labels[i + 2] = trimmed;
            }
         } else {
            // drop the last entry of each of the two main label rows
            for(i = 0; i < 2; ++i) {
               String[] trimmed = new String[this.labels[i + 2].length - 1];
               System.arraycopy(this.labels[i + 2], 0, trimmed, 0, trimmed.length);
               this.labels[i + 2] = trimmed;
            }
         }
      }
      SpriteWidget icon = new SpriteWidget(UiImageTable.getImageGroup(5)[1], 0, 0, 27, 10, 0, 30, 27, 10, 39, 80);
      // Must run after the trimming above, because it takes row 2 as the root entries and row 3
      // alongside it.
      super.setup(labels[2], style, icon, labels[3]);
      this.setListener((ActionListener) this);
      this.createFrames(new boolean[]{true, true, false, false});
      this.settings = UiSettings.instance;
      this.session = session;
      AdManager.refresh();
      // Image group 7 is loaded here and released in dispose; barImage is its first sprite.
      UiImageTable.loadImageGroup(7);
      this.barImage = UiImageTable.getImageGroup(7)[0];
      int[] regionWidths = new int[]{25, 54, 21, 37};
      this.iconRegions = new SpriteWidget[4];

      for(int index = 0; index < 4; ++index) {
         // Each region takes source y index*10 and its width from regionWidths; for example, index
         // 2 cuts a 21x10 strip at y 20.
         this.iconRegions[index] = new SpriteWidget(this.barImage, 0, 0, regionWidths[index], 10, 0, index * 10, regionWidths[index], 10, 54, 40);
      }

      this.autoToggle = new ChoiceRow(this.labels[7][0], UiTheme.COLOR_WHITE, 15, this.labels[1], this.columnWidth);
      // Index 0 stands for gridEnabled true and 1 for false; update and the autoToggle handler use
      // the same mapping.
      this.autoToggle.setSelected(this.settings.gridEnabled?0:1);

      this.autoToggle.setListener(this);
      // Starts at settings.gridWidth, with 0 and 100 passed as its limits; musicSlider does the
      // same for gridHeight.
      this.volumeSlider = new Slider(this.labels[7][1], 15, this.columnWidth, this.settings.gridWidth, 0, 100, 10);
      this.volumeSlider.setListener(this);
      this.musicSlider = new Slider(this.labels[7][2], 15, this.columnWidth, this.settings.gridHeight, 0, 100, 10);
      this.musicSlider.setListener(this);
      // The trailing string labels[6][0] is the reset entry; onChildEvent recognises it by
      // comparing the text of the selected value.
      Object[] gridItems = new Object[]{this.autoToggle, this.volumeSlider, this.musicSlider, this.labels[6][0]};
      this.topMenu = new SelectList(gridItems, style, new SpriteWidget(this.iconRegions[0]), this.labels[8]);
      this.topMenu.gapY = CanvasUtil.scaleX(-1);
      this.topMenu.posX = CanvasUtil.scaleX(1);
      // Mode 0 centres the list vertically and lifts it by scaleX(8); any other mode puts its
      // bottom one font line plus scaleX(6) above the screen bottom. Example: with a screen of
      // 320, a list of 100 and scaleX(8) = 8, posY = 110 - 8 = 102.
      if(displayMode == 0) {
         this.topMenu.posY = (this.screenHeight - this.topMenu.getHeight()) / 2 - CanvasUtil.scaleX(8);
      } else {
         this.topMenu.posY = this.screenHeight - this.topMenu.getHeight() - UiTheme.font.getHeight() - CanvasUtil.scaleX(6);
      }

      this.topMenu.setListener((ActionListener) this);
      this.topMenu.setAnchor(4, 8, 3, 0);
      this.topMenu.sticky2 = true;
      this.addChild(this.topMenu);
       this.topMenu.createFrames(new boolean[]{true, true, false, false});
      // buildSettingsMenu also creates settingT to settingE and reorders labels[10], so it must
      // run after labels is loaded.
      this.settingsMenu = this.buildSettingsMenu(displayMode, style);
      this.settingsMenu.setListener((ActionListener) this);
      this.addChild(this.settingsMenu);
      // Each flag box keeps its starting selection when its bit is set, and is switched to index 1
      // only when the bit in zoomLevel is clear.
      this.flag1Box = new ChoiceRow(this.labels[11][0], TextLineBuffer.WHITE, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 1) == 0) {
         this.flag1Box.setSelected(1);
      }

      this.flag1Box.setListener(this);
      this.flag4Box = new ChoiceRow(this.labels[11][1], TextLineBuffer.CYAN, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 4) == 0) {
         this.flag4Box.setSelected(1);
      }

      this.flag4Box.setListener(this);
      this.flag20Box = new ChoiceRow(this.labels[11][2], TextLineBuffer.ORANGE, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 32) == 0) {
         this.flag20Box.setSelected(1);
      }

      this.flag20Box.setListener(this);
      this.flag10Box = new ChoiceRow(this.labels[11][3], TextLineBuffer.PINK, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 16) == 0) {
         this.flag10Box.setSelected(1);
      }

      this.flag10Box.setListener(this);
      this.flag2Box = new ChoiceRow(this.labels[11][4], TextLineBuffer.YELLOW, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 2) == 0) {
         this.flag2Box.setSelected(1);
      }

      this.flag2Box.setListener(this);
      this.flag8Box = new ChoiceRow(this.labels[11][5], TextLineBuffer.GREEN, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 8) == 0) {
         this.flag8Box.setSelected(1);
      }

      this.flag8Box.setListener(this);
      this.flag80Box = new ChoiceRow(this.labels[11][6], TextLineBuffer.WHITE_128, 15, this.labels[0], this.columnWidth);
      if((this.settings.zoomLevel & 128) == 0) {
         this.flag80Box.setSelected(1);
      }

      this.flag80Box.setListener(this);
      // The reset entry again comes last, after the seven boxes.
      Object[] flagItems = new Object[]{this.flag1Box, this.flag4Box, this.flag20Box, this.flag10Box, this.flag2Box, this.flag8Box, this.flag80Box, this.labels[6][0]};
      this.flagMenu = new SelectList(flagItems, style, new SpriteWidget(this.iconRegions[2]), this.labels[12]);
      this.flagMenu.gapY = CanvasUtil.scaleX(-1);
      this.flagMenu.posX = CanvasUtil.scaleX(1);
      if(displayMode == 0) {
         this.flagMenu.posY = (this.screenHeight - this.flagMenu.getHeight()) / 2 - CanvasUtil.scaleX(8);
      } else {
         this.flagMenu.posY = this.screenHeight - this.flagMenu.getHeight() - UiTheme.font.getHeight() - CanvasUtil.scaleX(6);
      }

      this.flagMenu.setListener((ActionListener) this);
      this.flagMenu.setAnchor(4, 8, 3, 0);
      this.flagMenu.sticky2 = true;
      this.addChild(this.flagMenu);
      this.flagMenu.createFrames(new boolean[]{true, true, false, false});
      // A list of plain strings from labels[4] with no title icon; in onChildEvent index 0 maps to
      // showTooltips false and any other index to true.
      this.confirmMenu = new SelectList(this.labels[4], style, null, this.labels[5]);
      this.confirmMenu.posX = CanvasUtil.scaleX(1);
      if(displayMode == 0) {
         this.confirmMenu.posY = (this.screenHeight - this.confirmMenu.getHeight()) / 2 - CanvasUtil.scaleX(8);
      } else {
         this.confirmMenu.posY = this.screenHeight - this.confirmMenu.getHeight() - UiTheme.font.getHeight() - CanvasUtil.scaleX(6);
      }

      this.confirmMenu.setListener((ActionListener) this);
      this.confirmMenu.setAnchor(4, 8, 3, 0);
      this.addChild(this.confirmMenu);
      this.confirmMenu.createFrames(new boolean[]{true, true, false, false});
   }

   /**
    * Turns settingD's selected index into a filterMode value: 0 gives 2, 1 gives 3, 2 gives 1, and
    * anything else gives 0. For filterMode 1 to 3 it is the inverse of difficultyToIndex.
    */
   private int computeEdge(int selectedIndex) {
      int edge = 0;
      if(selectedIndex == 0) {
         edge = 2;
      } else if(selectedIndex == 1) {
         edge = 3;
      } else if(selectedIndex == 2) {
         edge = 1;
      }

      return edge;
   }

   /**
    * Builds up to 11 layout rows, each paired with a value label. Row 9 is the reset entry and row
    * 10 is settingE. The order array, chosen from the AdManager flags, decides which rows appear
    * and in what order, so the list holds 8, 10 or 11 entries.
    */
   private SelectList buildSettingsMenu(int position, ScrollBarRenderer style) {
      Object[][] rowItems = new Object[11][2];
      String[] descriptions = this.labels[9];
      String[] valueLabels = this.labels[10];
      // The label column takes the widest of the first ten descriptions plus 1 and never drops
      // below 15; for example, widths 12 and 30 give 31.
      int labelWidth = 15;

      int desiredWidth;
      for(desiredWidth = 0; desiredWidth < 10; ++desiredWidth) {
         int slidersWidth = CanvasUtil.stringWidth(descriptions[desiredWidth]) + 1;
         if(slidersWidth > labelWidth) {
            labelWidth = slidersWidth;
         }
      }

      // Narrow layouts make each row 5 narrower than columnWidth.
      int rowWidth = this.columnWidth + (AdManager.narrowLayout ?-5:0);
      this.settingT = new ChoiceRow(descriptions[0], labelWidth, this.labels[14], rowWidth);
      this.settingT.setSelected(this.settings.mainLayout);
      this.settingT.setListener(this);
      rowItems[0][0] = this.settingT;
      rowItems[0][1] = valueLabels[0];
      this.settingU = new Slider(descriptions[1], labelWidth, rowWidth, this.settings.subLayout, 0, 4, 1);
      this.settingU.setListener(this);
      rowItems[1][0] = this.settingU;
      rowItems[1][1] = valueLabels[1];
      this.settingV = new Slider(descriptions[2], labelWidth, rowWidth, this.settings.chatLayout, 0, 4, 1);
      this.settingV.setListener(this);
      rowItems[2][0] = this.settingV;
      rowItems[2][1] = valueLabels[2];
      this.settingW = new Slider(descriptions[3], labelWidth, rowWidth, this.settings.mapLayout, 0, 4, 1);
      this.settingW.setListener(this);
      rowItems[3][0] = this.settingW;
      rowItems[3][1] = valueLabels[3];
      this.settingX = new Slider(descriptions[4], labelWidth, rowWidth, this.settings.statusLayout, 0, 4, 1);
      this.settingX.setListener(this);
      rowItems[4][0] = this.settingX;
      rowItems[4][1] = valueLabels[4];
      // Value runs from 0 to 15; the reset path in onChildEvent sets it to 3.
      this.settingY = new UiItemIcon(descriptions[5], labelWidth, rowWidth, this.settings.detailLevel, 0, 15, 1, 0, 2);
      this.settingY.setListener(this);
      rowItems[5][0] = this.settingY;
      rowItems[5][1] = valueLabels[5];
      this.settingZ = new ChoiceRow(descriptions[6], labelWidth, this.labels[13], rowWidth);
      this.settingZ.setSelected(this.settings.scrollMode);
      this.settingZ.setListener(this);
      rowItems[6][0] = this.settingZ;
      rowItems[6][1] = valueLabels[6];
      this.settingC = new ChoiceRow(descriptions[7], labelWidth, this.labels[15], rowWidth);
      this.settingC.setSelected(this.settings.sortMode);
      this.settingC.setListener(this);
      rowItems[7][0] = this.settingC;
      rowItems[7][1] = valueLabels[7];
      this.settingD = new ChoiceRow(descriptions[8], labelWidth, this.labels[16], rowWidth);
      // A filterMode of zero or less is replaced by 2 in the shared settings before mapping, so
      // settingD starts at index 0 in that case.
      if(this.settings.filterMode <= 0) {
         this.settings.filterMode = 2;
      }

      this.settingD.setSelected(this.difficultyToIndex(this.settings.filterMode));
      this.settingD.setListener(this);
      rowItems[8][0] = this.settingD;
      rowItems[8][1] = valueLabels[8];
      // settingE goes into row 10, after the reset entry's row 9, so the order arrays can put it
      // second.
      this.settingE = new ChoiceRow(descriptions[9], labelWidth, this.labels[17], rowWidth);
      this.settingE.setSelected(this.settings.getTabIndex());
      this.settingE.setListener(this);
      rowItems[10][0] = this.settingE;
      rowItems[10][1] = valueLabels[10];
      // Every order array ends with 9, so the reset entry is always the last item.
      rowItems[9][0] = this.labels[6][0];
      rowItems[9][1] = valueLabels[9];
      Object[] items;
      // fullOptions with wideScreen shows all 11 rows. fullOptions without wideScreen, and
      // extraOptions, leave out row 7 (settingC). Otherwise rows 7, 8 and 10 (settingC, settingD,
      // settingE) are left out.
      if(AdManager.fullOptions) {
         if (UiTheme.wideScreen) {
            // valueLabels is the same array as labels[10], so collectRows reorders that table row
            // in place to match items; entries past items.length keep their old text.
            items = this.collectRows(rowItems, new int[]{0, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9}, valueLabels);
         } else {
            items = this.collectRows(rowItems, new int[]{0, 10, 1, 2, 3, 4, 5, 6, 8, 9}, valueLabels);
         }
      }else if(AdManager.extraOptions){
            items = this.collectRows(rowItems, new int[]{0, 10, 1, 2, 3, 4, 5, 6, 8,  9}, valueLabels);
      } else {
         items = this.collectRows(rowItems, new int[]{0, 1, 2, 3, 4, 5, 6, 9}, valueLabels);
      }
      SelectList settingsMenu;
      settingsMenu = new SelectList(items, 6, style, new SpriteWidget(this.iconRegions[1]), valueLabels);
      settingsMenu.gapY = CanvasUtil.scaleX(-1);
      settingsMenu.posX = CanvasUtil.scaleX(1);
      if(position == 0) {
         settingsMenu.posY = (this.screenHeight - settingsMenu.getHeight()) / 2 - CanvasUtil.scaleX(8);
      } else {
         // In bottom placement this list leaves two font lines below it, one more than the other
         // lists.
         settingsMenu.posY = this.screenHeight - settingsMenu.getHeight() - UiTheme.font.getHeight() * 2 - CanvasUtil.scaleX(6);
      }

      settingsMenu.setAnchor(4, 8, 3, 0);
      settingsMenu.sticky2 = true;
      settingsMenu.createFrames(new boolean[]{true, true, false, false});
      return settingsMenu;
   }

   // picks the rows listed in order and writes their value labels into valueLabels in the same order
   private Object[] collectRows(Object[][] rowItems, int[] order, String[] valueLabels) {
      Object[] items = new Object[order.length];

      for(int i = 0; i < items.length; ++i) {
         int item = order[i];
         items[i] = rowItems[item][0];
         valueLabels[i] = (String)rowItems[item][1];
      }
      return items;
   }

   /**
    * Maps filterMode 1 to index 2, 2 to 0 and 3 to 1; other values give 0.
    */
   private int difficultyToIndex(int difficulty) {
      byte value = 0;
      if(difficulty == 1) {
         value = 2;
      } else if(difficulty == 2) {
         value = 0;
      } else if(difficulty == 3) {
         value = 1;
      }
      return value;
   }

   @Override
   public void onChildEvent(Component source, int code, int itemIndex) {
      if(source == this) {
         if(code == 1) {
            // Root entries are matched by their text against labels[2], so that row needs distinct
            // strings.
            String selected = this.getValue().toString();
            if(selected.equals(this.labels[2][0])) {
               this.topMenu.onDismiss();
            } else if(selected.equals(this.labels[2][1])) {
               this.settingsMenu.onDismiss();
            } else if(selected.equals(this.labels[2][2])) {
               this.flagMenu.onDismiss();
            } else if(selected.equals(this.labels[2][3])) {
               GameUtil.openDialog(this);
            } else if(selected.equals(this.labels[2][4])) {
               // Preselects the confirm row for the current value: showTooltips true gives 1 and
               // false gives 0.
               if(this.settings.showTooltips) {
                  this.confirmMenu.setSelected(1);
               } else {
                  this.confirmMenu.setSelected(0);
               }

               this.confirmMenu.onDismiss();
            }
         } else if(code == 5) {
            // Code 5 from the root list closes the whole menu through AdManager.
            AdManager.instance.closeMenu();
         }

      }else if(source == this.confirmMenu) {
         if(code == 1) {
            if(this.confirmMenu.getIndex() == 0) {
               this.settings.showTooltips = false;
            } else {
               this.settings.showTooltips = true;
            }

            this.confirmMenu.close();
         }

      } else if(source == this.topMenu) {
         // Only the reset entry reacts here; the value rows report through their own listeners.
         if(code == 1 && this.topMenu.getValue().toString().equals(this.labels[6][0])) {
            SoundPlayer2.instance.play("se_submit2");
            this.settings.resetGrid();
            // Widgets are set to the fixed values 0, 40 and 40 rather than read back; update syncs
            // them from settings on the next frame if those differ.
            this.autoToggle.setSelected(0);
            this.volumeSlider.setValue(40);
            this.musicSlider.setValue(40);
            AdManager.instance.saveSettings();
         }

      } else if(source == this.autoToggle) {
         this.settings.gridEnabled = this.autoToggle.getSelectedIndex() == 0;
         AdManager.instance.saveSettings();
      } else if(source == this.volumeSlider) {
         this.settings.gridWidth = this.volumeSlider.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.musicSlider) {
         this.settings.gridHeight = this.musicSlider.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.settingsMenu) {
         if(code == 1 && this.settingsMenu.getValue().toString().equals(this.labels[6][0])) {
            SoundPlayer2.instance.play("se_submit2");
            this.settings.resetLayout();
            this.settingT.setSelected(this.settings.defaultLayout);
            this.settingU.setValue(this.settings.hpBarStyle);
            this.settingV.setValue(this.settings.mpBarStyle);
            this.settingW.setValue(this.settings.windowWidth);
            this.settingX.setValue(this.settings.windowHeight);
            this.settingY.setValue(3);
            // applyToView and layoutPanels need a scene; without one, only settings and widgets
            // change.
            if(this.session != null) {
               this.settings.applyToView(this.session);
            }

            this.settingZ.setSelected(this.settings.lineSpacing);
            if(this.session != null) {
               this.settings.layoutPanels(this.session);
            }

            this.settingC.setSelected(0);
            // difficultyToIndex(2) is 0, matching the default filterMode of 2.
            this.settingD.setSelected(this.difficultyToIndex(2));
            this.settingE.setSelected(1);
            AdManager.instance.saveSettings();
         }
      } else if(source == this.settingT) {
         this.settings.mainLayout = this.settingT.getSelectedIndex();
         AdManager.instance.saveSettings();
      } else if(source == this.settingU) {
         this.settings.subLayout = this.settingU.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.settingV) {
         this.settings.chatLayout = this.settingV.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.settingW) {
         this.settings.mapLayout = this.settingW.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.settingX) {
         this.settings.statusLayout = this.settingX.getValue();
         AdManager.instance.saveSettings();
      } else if(source == this.settingY) {
         // Unlike the rows above, this handler and the next three (settingZ, settingC, settingD)
         // do not call saveSettings.
         this.settings.detailLevel = this.settingY.getValue();
         if(this.session != null) {
            this.settings.applyToView(this.session);
         }
      } else if(source == this.settingZ) {
         this.settings.scrollMode = this.settingZ.getSelectedIndex();
         if(this.session != null) {
            this.settings.layoutPanels(this.session);
         }
      } else if(source == this.settingC) {
         this.settings.sortMode = this.settingC.getSelectedIndex();
      } else if(source == this.settingD) {
         // Maps the index back to filterMode; for example, index 1 gives 3.
         this.settings.filterMode = this.computeEdge(this.settingD.getSelectedIndex());
      } else if(source == this.settingE) {
         this.settings.setTabIndex(this.settingE.getSelectedIndex());
         AdManager.instance.saveSettings();
      } else if(source == this.flagMenu) {
         if(code == 1 && this.flagMenu.getValue().toString().equals(this.labels[6][0])) {
            SoundPlayer2.instance.play("se_submit2");
            // -1 has every bit set, so all seven boxes go to index 0, and bits that no box shows
            // are set as well.
            this.settings.zoomLevel = -1;
            this.flag1Box.setSelected(0);
            this.flag20Box.setSelected(0);
            this.flag10Box.setSelected(0);
            this.flag4Box.setSelected(0);
            this.flag2Box.setSelected(0);
            this.flag8Box.setSelected(0);
            this.flag80Box.setSelected(0);
            if(this.session != null) {
               this.session.mapPanel.setFilter(this.settings.zoomLevel);
            }
         }
      } else if(source == this.flag1Box) {
         if(this.flag1Box.getSelectedIndex() == 0) {
            // &= -2 is the same as &= ~1 and clears only bit 1; for example, 11 becomes 10. Each
            // branch below uses the same pattern, with -(bit+1) as the mask.
            this.settings.zoomLevel |= 1;
         } else {
            this.settings.zoomLevel &= -2;
         }

         if(this.session != null) {
            // The scene's map panel receives the whole mask after every toggle.
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag20Box) {
         if(this.flag20Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 32;
         } else {
            this.settings.zoomLevel &= -33;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag10Box) {
         if(this.flag10Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 16;
         } else {
            this.settings.zoomLevel &= -17;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag4Box) {
         if(this.flag4Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 4;
         } else {
            this.settings.zoomLevel &= -5;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag2Box) {
         if(this.flag2Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 2;
         } else {
            this.settings.zoomLevel &= -3;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag8Box) {
         if(this.flag8Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 8;
         } else {
            this.settings.zoomLevel &= -9;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      } else if(source == this.flag80Box) {
         if(this.flag80Box.getSelectedIndex() == 0) {
            this.settings.zoomLevel |= 128;
         } else {
            this.settings.zoomLevel &= -129;
         }

         if(this.session != null) {
            this.session.mapPanel.setFilter(this.settings.zoomLevel);
         }
      }

   }

   @Override
   public void update() {
      // Copies gridEnabled, gridWidth and gridHeight from settings into topMenu's widgets every
      // frame, so changes made outside these widgets show up; setters run only on a mismatch.
      if((this.autoToggle.getSelectedIndex() == 0) != this.settings.gridEnabled) {
         this.autoToggle.setSelected(!this.settings.gridEnabled?1:0);
      }

      if(this.volumeSlider.getValue() != this.settings.gridWidth) {
         this.volumeSlider.setValue(this.settings.gridWidth);
      }

      if(this.musicSlider.getValue() != this.settings.gridHeight) {
         this.musicSlider.setValue(this.settings.gridHeight);
      }

      super.update();
   }

   @Override
   public void dispose() {
      // Releases image group 7, loaded in the constructor, after the children are disposed, then
      // refreshes AdManager as the constructor did.
      super.dispose();
      UiImageTable.releaseImageGroup(7);
      AdManager.refresh();
   }

}
