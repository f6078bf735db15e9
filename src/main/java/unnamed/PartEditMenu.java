/*
 * Implements a menu component whose constructor argument picks which widgets exist. Modes 0 and 1
 * build a slot browser with a command menu, inventory pickers, an equipment list and an animated
 * model preview. Modes 3 and 4 build a network ranking list, and mode 2 creates nothing in the
 * constructor beyond loading the text table. Every child and dialog reports back to onChildEvent,
 * which dispatches on the source object and, for dialogs, on dialogId, so each multi-step flow is
 * a chain of dialogs whose ids are matched there. Pending asynchronous work is tracked by boolean
 * flags that paintFrame polls each frame in a fixed priority order, while update handles key input
 * and the confirm step after an action. Visibility follows fadeAlpha, which rises to 300 after
 * showMenu and falls to 0 after hideMenu; in modes 0 and 1, open must run first because it
 * allocates the per-slot arrays the slot, info and command code reads.
 */
package unnamed;

import java.io.IOException;

/**
 * The menu passes itself as listener to nearly every panel and dialog it creates, so child
 * notifications come back into onChildEvent and are told apart by comparing the source against the
 * fields below.
 */
public class PartEditMenu extends ActionSource implements ActionListener {
	/**
	 * Size of the per-slot arrays allocated in open; loadSlots writes itemIds at the positions in
	 * Game.instance.slotIndices, so every stored slot index has to be below this count.
	 */
	private static int slotCount = 8;
	/**
	 * Each preset holds six values passed in order as the last six float arguments of
	 * drawModelWithEffect, with animOffset added to index 5; presets are copied into barTarget,
	 * and barCurrent eases toward it in renderPreview. This one is the resting view, restored
	 * after the equip list, on a declined dialog 8 and by resetAnimation.
	 */
	private static final float[] barPresetFull = { 10.0F, 3.0F, -0.5F, 0.75F, 10.0F, 10.0F };
	/**
	 * Target view while the confirmation dialog 8 from the cmdIndexH command is shown.
	 */
	private static final float[] barPresetItem = { 10.0F, 3.0F, -0.1F, 1.09F, 15.0F, 0.0F };
	/**
	 * Target view once dialog 8 is accepted; during animation phase 4 only index 0 of barTarget is
	 * recomputed from this preset's index 0.
	 */
	private static final float[] barPresetRest = { 10.0F, 3.0F, -0.1F, 0.7F, 0.0F, 0.0F };
	/**
	 * Target view while the equipment list opened by the cmdIndexD command is showing.
	 */
	private static final float[] barPresetUnlisted = { 10.0F, 3.0F, -0.55F, 0.65F, 10.0F, -30.0F };
	/**
	 * getRank returns the highest index whose threshold the slot value reaches: a value of 60
	 * passes 50 at index 3, giving rank 3, and 2500 passes 2400, giving rank 20, the largest of
	 * the 21 possible ranks.
	 */
	private static final int[] rankThresholds = new int[] { 0, 3, 25, 50, 75, 100, 150, 200, 275, 350, 450, 550, 650, 750, 850, 950, 1050, 1350, 1700, 2050, 2400 };
	/**
	 * Maps a rank to a letter position in getRankText by the same highest-match search: rank 12
	 * reaches 10 at index 2 and gives 'B', rank 20 reaches 20 and gives 'S'; the array is parallel
	 * to rankLetters.
	 */
	private static final int[] bonusThresholds = new int[] { 0, 5, 10, 17, 20 };
	private static final char[] rankLetters = new char[] { 'D', 'C', 'B', 'A', 'S' };

	/**
	 * Widget creation depends on mode; the mode 0 and 1 branch positions several lists relative to
	 * headerPanel, so it relies on the header built by the branch above it.
	 */
	public PartEditMenu(int menuMode) {
		mode = menuMode;
		// All visible text comes from rows of this table, addressed by fixed row numbers
		// throughout the class.
		menuText = CanvasUtil.loadTextTable("ui/txt/pe_menu.txt", Archive.current());
		sideTitles = menuText[23];
		sideTexts = new String[][] { menuText[24], menuText[25] };
		commandLabels = menuText[26];
		// Positions 7, 8 and 9 hold rows 49, 50 and 54, so commandTexts[k] lines up with
		// commandLabels[k] for every k the command setup below uses.
		commandTexts = new String[][] { menuText[27], menuText[28], menuText[29], menuText[30], menuText[31], menuText[32], menuText[33], menuText[49], menuText[50], menuText[54] };

		// Mode 2 never gets a header panel.
		if (mode != 2) {
			headerPanel = new ScrollTextBox(36, 3, new ScrollBarPainter());
			// marginTop is still 0 at this point because the backdrop that supplies it is built
			// later; the mode 0 and 1 branch recomputes posY once the margins are known.
			headerPanel.setPosition(0, Screen.getHeight() - marginTop - headerPanel.getHeight() - CanvasUtil.scaleX(1));
			headerPanel.autoSize = false;
			headerPanel.scrollSpeed = 96.0F;
			headerPanel.hide();
			headerPanel.setAnchor(4, 4, 4, 4);
			addChild(headerPanel);
		}

		if (mode == 0 || mode == 1) {
			AdManager.refresh();
			// Image group 21 is loaded here and released in dispose; its sprites become barLayers,
			// which supply the rating icons and have their alpha set each frame in paintFrame.
			UiImageTable.loadImageGroup(21);
			barLayers = UiImageTable.getImageGroup(21);
			IconCache.loadSmallIcons();

			{
				Button3 bannerLabel = new Button3(menuText[37][0]);

				// The backdrop's insets become the screen margins used for layout: inset 0 goes to
				// marginLeft, which the code uses as a vertical offset, and inset 1 goes to
				// marginTop.
				backdrop = new BannerPanel(bannerLabel, UiTheme.font.getHeight());
				marginLeft = backdrop.getInsets()[0];
				marginTop = backdrop.getInsets()[1];

				// Re-places the header now that marginTop holds the backdrop's real inset.
				headerPanel.posY = Screen.getHeight() - marginTop - headerPanel.getHeight() - CanvasUtil.scaleX(1);
			}

			if (mode == 0) {
				// Only mode 0 has this top-level panel; its selection and fade notifications drive
				// the slot menu in onChildEvent.
				mainPanel = new OptionMenu(sideTitles, sideTexts, infoFileName, this, this);
				mainPanel.createFrames(new boolean[] { true, true, false, false });

				// Label is text row 37 plus a slot number; updateInfo replaces the trailing number
				// with selectedIndex + 1.
				okButton = DialogFactory.create(0, 0, menuText[37][2] + "0", null);
				okButton.autoSize = false;
				okButton.fixedPosition = true;
				// Pinned to the top-right corner, 8 scaled units in from the right edge.
				okButton.setPosition(Screen.getWidth() - okButton.getWidth() - CanvasUtil.scaleX(8), marginLeft + CanvasUtil.scaleX(8));

				// With this skin option the button gets two hidden 48-unit frames at its left and
				// right ends, the gap between them being where drawOverlay draws its arrows.
				if (ButtonSkin.optionToggleA) {
					MenuButton[] buttons = new MenuButton[2];

					int w = CanvasUtil.scaleX(48);
					int height = okButton.getHeight();

					buttons[0] = new MenuButton(16, w, height);
					buttons[0].setPosition(okButton.posX, okButton.posY);
					buttons[0].hide();

					buttons[1] = new MenuButton(18, w, height);
					buttons[1].setPosition(okButton.posX + okButton.getWidth() - w, okButton.posY);
					buttons[1].hide();

					okButton.setFrames(buttons);
				}
			}

			// Right-hand info box; updateInfo attaches its content and re-places it every time.
			infoPanel = new Button2(0);
			infoPanel.autoSize = false;
			infoPanel.paddingLeft = CanvasUtil.scaleX(7);
			infoPanel.paddingTop = CanvasUtil.scaleX(7);
			infoPanel.paddingRight = CanvasUtil.scaleX(7);
			infoPanel.paddingBottom = CanvasUtil.scaleX(7);

			// Three icons cut from barLayers[0]: index 0 and 1 are the 12x12 frames at source x 0
			// and 12, and index 2 has a zero-sized source rectangle; updateInfo uses them for
			// reached, unreached and empty-slot marks.
			arrowIcons = new SpriteWidget[3];

			// The loop stops one short so the last icon can be built separately with its
			// zero-sized source.
			for (int i = 0; i < arrowIcons.length - 1; i++) {
				int sx = i * 12;
				int sy = 0;

				arrowIcons[i] = new SpriteWidget(barLayers[0], 0, 0, 12, 12, sx, sy, 12, 12, 24, 12);
			}

			arrowIcons[arrowIcons.length - 1] = new SpriteWidget(barLayers[0], 0, 0, 12, 12, 0, 0, 0, 0, 24, 12);

			// Picker shown when an empty slot is confirmed in update; it is filled with isRangeB
			// inventory entries each time and starts inactive.
			itemList = new SelectList();
			itemList.configure(7, CanvasUtil.scaleX(144), new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0)), new Button3(menuText[37][1]), 0);
			itemList.setListener(this);
			itemList.itemSpacing = CanvasUtil.scaleX(2);
			itemList.setAnchor(4, 4, 4, 4);
			itemList.setPosition(CanvasUtil.scaleX(2), headerPanel.posY - itemList.getHeight());
			addChild(itemList);
			itemList.inactive = true;

			// Text input opened when dialog 2 is confirmed; update polls it for a finished name.
			listModel = new ChatInput();

			// Picker for the cmdIndexE command, filled with isRangeA inventory entries each time
			// that command runs.
			itemListB = new SelectList();
			itemListB.configure(7, CanvasUtil.scaleX(144), new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0)), new Button3(menuText[37][3]), 0);
			itemListB.setListener(this);
			itemListB.itemSpacing = CanvasUtil.scaleX(2);
			itemListB.setAnchor(4, 8, 4, 8);
			itemListB.setPosition(Screen.getWidth() - itemListB.getWidth() - CanvasUtil.scaleX(2), marginLeft + CanvasUtil.scaleX(22));
			addChild(itemListB);

			// The next lines build the panel used by the cmdIndexF command: a two-state control, a
			// divider, a label and a variant list whose choice is written back when the panel
			// sends event 4.
			actionList = new UiItemIcon(menuText[51][0], 6, CanvasUtil.scaleX(48), menuText[52], 0, 0);
			optionList = new SelectList(Game.instance.variantLabels, 5, UiTheme.listFont, CanvasUtil.scaleX(120), 0);
			optionList.wrapAround = false;
			optionList.setSelectionMode(-1);
			optionList.setListener(this);
			optionList.padBottom += CanvasUtil.scaleX(4);

			optionLabel = new Button3("", UiTheme.getBaseCharWidth() * 20, UiTheme.font.getHeight());

			// divider is a field initializer, and those run before this constructor body, so it is
			// already built here.
			Object[] s = { actionList, divider, optionLabel, optionList };

			LayoutPanel layout = new LayoutPanel(s, new int[] { CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4) }, 1, 1);
			layout.autoSize = true;

			confirmPanel = DialogFactory.create(0, 0, layout, this);
			confirmPanel.framed = false;
			confirmPanel.centered = true;

			// Tab labels of the equipment list; statCommands maps tab index to the Currency type
			// shown on that tab, so tab 1 lists type 11.
			statLabels = menuText[53];
			statCommands = new int[] { 10, 11, 12 };
			equipList = new UiListBox(statLabels, 5, new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0)), CanvasUtil.scaleX(138), 0);
			// Width and content width are both reduced by the same 16 scaled units as the scroll
			// bar width passed above.
			equipList.contentWidth -= CanvasUtil.scaleX(16);
			equipList.listWidth -= CanvasUtil.scaleX(16);
			equipList.headerHeight += CanvasUtil.scaleX(8);
			equipList.setListener(this);
			equipList.setAnchor(4, 8, 4, 8);
			equipList.setPosition(Screen.getWidth() - equipList.getWidth() - CanvasUtil.scaleX(2), marginLeft + CanvasUtil.scaleX(18));
			addChild(equipList);

			{
				// Two labels are never listed, one more drops when debugging is off (command D)
				// and one more in mode 1 (command H): with ten labels this gives 8 entries in mode
				// 0 with debugging, 7 without, and 6 in mode 1 without.
				int cmdCount = commandLabels.length - 2;

				if (!Debug.enabled) {
					cmdCount--;
				}

				if (mode == 1) {
					cmdCount--;
				}

				String[] labels = new String[cmdCount];
				String[][] texts = new String[cmdCount][];

				// Each cmdIndex field is a position in commandMenu, compared with the selection
				// param in onChildEvent; a command that is left out gets Integer.MAX_VALUE so no
				// menu position can match it.
				if (mode == 0) {
					cmdIndexA = 0;
					cmdIndexB = 1;
					cmdIndexC = 2;
					cmdIndexD = 3;
					cmdIndexE = 4;
					cmdIndexF = 5;
					cmdIndexG = 6;
					cmdIndexH = 7;

					// Without debugging, D is removed and E through H each move up one position to
					// close the gap.
					if (!Debug.enabled) {
						cmdIndexD = Integer.MAX_VALUE;
						cmdIndexE = 3;
						cmdIndexF = 4;
						cmdIndexG = 5;
						cmdIndexH = 6;
					}

					// Mode 0 starts command A with label 0; updateFirstCommand later switches it
					// between labels 0, 1 and 2.
					labels[cmdIndexA] = commandLabels[0];
					texts[cmdIndexA] = commandTexts[0];

					labels[cmdIndexH] = commandLabels[6];
					texts[cmdIndexH] = commandTexts[6];
				} else {
					// Mode 1 moves command A to the end of the list and leaves H out entirely.
					cmdIndexB = 0;
					cmdIndexC = 1;
					cmdIndexD = 2;
					cmdIndexE = 3;
					cmdIndexF = 4;
					cmdIndexG = 5;
					cmdIndexA = 6;
					cmdIndexH = Integer.MAX_VALUE;

					if (!Debug.enabled) {
						cmdIndexD = Integer.MAX_VALUE;
						cmdIndexE = 2;
						cmdIndexF = 3;
						cmdIndexG = 4;
						cmdIndexA = 5;
					}

					// In mode 1 command A starts with label 2 rather than label 0.
					labels[cmdIndexA] = commandLabels[2];
					texts[cmdIndexA] = commandTexts[2];
				}

				labels[cmdIndexB] = commandLabels[4];
				texts[cmdIndexB] = commandTexts[4];

				labels[cmdIndexC] = commandLabels[7];
				texts[cmdIndexC] = commandTexts[7];

				labels[cmdIndexE] = commandLabels[3];
				texts[cmdIndexE] = commandTexts[3];

				labels[cmdIndexF] = commandLabels[8];
				texts[cmdIndexF] = commandTexts[8];

				labels[cmdIndexG] = commandLabels[9];
				texts[cmdIndexG] = commandTexts[9];

				// Command D gets an entry only when debugging is on, matching the count computed
				// above.
				if (Debug.enabled) {
					labels[cmdIndexD] = "(未実装)" + commandLabels[5];
					texts[cmdIndexD] = commandTexts[5];
				}

				commandMenu = new OptionMenu(labels, texts, null, this, this);
				// The command menu writes its item descriptions into the shared header panel.
				commandMenu.descriptionBox = headerPanel;
				commandMenu.showHeader = false;

				// Both arrays are sized to the six preset values and start at the resting preset,
				// so the first preview shows no easing.
				barCurrent = new float[barPresetFull.length];
				barTarget = new float[barPresetFull.length];

				for (int i = 0; i < barPresetFull.length; i++) {
					float value = barPresetFull[i];
					barTarget[i] = value;
					barCurrent[i] = value;
				}

				rankBar = new RankBar();
				rankBar.setListener(this);
				addChild(rankBar);

				// The window duration also sets how fast barTarget[0] falls in animation phase 4:
				// ten times longer without debugging.
				if (!Debug.enabled) {
					messageWindow = new TimedMessageWindow(10000, DialogFactory.sharedStyle);
				} else {
					messageWindow = new TimedMessageWindow(1000, DialogFactory.sharedStyle);
				}

				messageWindow.setListener(this);
				messageWindow.setAlpha(255);
				messageWindow.hide();
				addChild(messageWindow);

				commandMenu.createFrames(new boolean[] { true, true, false, false });
				commandMenu.dropShadow = true;

				equipList.createFrames(new boolean[] { true, true, true, true });

				itemListB.createFrames(new boolean[] { true, true, false, false });
				confirmPanel.createFrames(new boolean[] { true, true, true, true });

				itemList.createFrames(new boolean[] { true, true, false, false });
				itemList.dropShadow = true;
			}
		}

		// Network modes: handleNetworkData loads the data into this helper, and paintFrame builds
		// the ranking rows or the result dialog from it.
		if (mode == 3 || mode == 4) {
			networkHelper = new NetworkHelper();

			if (mode == 3) {
				ScrollBarRenderer scrollBar = new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0));
				scrollBar.setInsets(CanvasUtil.scaleX(19), CanvasUtil.scaleX(4), CanvasUtil.scaleX(12), CanvasUtil.scaleX(16));

				Button3 rightHeader = new Button3(menuText[40][1], CanvasUtil.scaleX(176), CanvasUtil.scaleX(12));
				rightHeader.align = 4;

				LayoutPanel header = new LayoutPanel(new Object[] { menuText[40][0], rightHeader }, new int[] { CanvasUtil.scaleX(6) }, 1, 1);
				rankingPanel = new SelectList();
				rankingPanel.configure(5, CanvasUtil.scaleX(172), scrollBar, header, 0);
				rankingPanel.itemSpacing = CanvasUtil.scaleX(-16);
				rankingPanel.setAnchor(4, 4, 3, 0);
				rankingPanel.setListener(this);
				// Centered on screen.
				rankingPanel.setPosition((Screen.getWidth() - rankingPanel.getWidth()) / 2, (Screen.getHeight() - rankingPanel.getHeight()) / 2);
				addChild(rankingPanel);

				rankingPanel.createFrames(new boolean[] { true, true, false, false });
			}
		}
	}

	/**
	 * A negative index means an empty slot and is ignored. The first call fetches the reward actor
	 * into currentPlayer; later calls keep it until close clears it.
	 */
	private void selectItem(int index) {
		if (index >= 0) {
			if (currentPlayer == null) {
				Game.instance.refresh();
				currentPlayer = Game.instance.rewardActor;
			}

			Game.instance.selectSlot(index);
		}
	}

	/**
	 * Called with false once the menu has finished fading in, and with true from closeMenu.
	 * Suspending clears battle units when the lock check reports false, and records every NPC
	 * whose newName flag was set, clearing the flag; resuming sets the flag again on the recorded
	 * NPCs and restores battle units only if they were cleared.
	 */
	private void setSuspended(boolean resume) {
		if (resume) {
			for (int i2 = 0; i2 < hiddenMenus.length; i2++) {
				if (hiddenMenus[i2] != null) {
					hiddenMenus[i2].newName = true;
				}
			}

			if (suspended == true) {
				GameUtil.restoreBattleUnits();
				suspended = false;
			}
		} else {
			if (GameUtil.isNotLocked() == false) {
				GameUtil.clearBattleUnits();
				suspended = true;
			}

			ActorList actorList = FieldScene.current.npcList;
			// The array is indexed like the NPC list, so entries for NPCs that were not changed
			// stay null and are skipped on resume.
			hiddenMenus = new Actor[actorList.size()];

			for (int i2 = 0; i2 < actorList.size(); i2++) {
				Actor v = actorList.get(i2);

				if (v.newName && v.isNpcActor()) {
					v.newName = false;
					hiddenMenus[i2] = v;
				}
			}
		}
	}

	/**
	 * Durations of a day or more show whole days plus text row 40[2]; shorter ones show hours and
	 * zero-padded minutes, so 3000 gives 2 plus the suffix and 135 gives 2:15.
	 */
	private String formatTime(int minutes) {
		if (minutes >= 24 * 60) {
			return minutes / (24 * 60) + menuText[40][2];
		} else {
			return minutes / 60 + ":" + NumberRenderer.padNumber(minutes % 60, 2);
		}
	}

	/**
	 * Rebuilds the equipment list for one tab: first the selected slot's equipped currencies whose
	 * type matches the tab, then every inventory entry of unit category 6 with the same type.
	 */
	private void refreshEquipList(int index) {
		equipList.clearItems();

		int type = statCommands[index];

		Currency[] s = new Currency[] { Game.instance.equipA[itemIds[selectedIndex]], Game.instance.equipB[itemIds[selectedIndex]], Game.instance.equipC[itemIds[selectedIndex]] };

		for (int i = 0; i < s.length; i++) {
			if (s[i] != null) {
				if (s[i].type == type) {
					CardCell cardCell = new CardCell(s[i], CanvasUtil.scaleX(120), CanvasUtil.scaleX(12), 1);
					cardCell.showCounter = false;
					equipList.addItem(cardCell);
				}
			}
		}

		Inventory r = Game2.instance.inventory;

		for (int i = 0; i < r.size(); i++) {
			Entry e = r.get(i);

			if (GameTables.getUnitCategory(e.item) == 6) {
				// The cast relies on category 6 items being Currency instances.
				if (((Currency) e.item).type == type) {
					CardCell cardCell = new CardCell(e, CanvasUtil.scaleX(120), CanvasUtil.scaleX(12));
					cardCell.showCounter = false;
					equipList.addItem(cardCell);
				}
			}
		}
	}

	/**
	 * Draws only when the slot holds an item, that item is loaded or the mode is 1, and a player
	 * is set; the locked-item effect is passed only until checkLocked has shown its dialog.
	 */
	private void renderPreview(Graphics g) {
		if (itemIds[selectedIndex] >= 0) {
			if (isItemReady()) {
				if (currentPlayer != null) {
					Vector2 v = null;

					if (Game.instance.isLocked(itemIds[selectedIndex])) {
						if (!lockedShown) {
							v = previewEffect;
						}
					}

					// marginLeft is used as the top edge, and the height leaves out both margins.
					UiRenderer.drawModelWithEffect(currentPlayer, -1, 0, marginLeft, Screen.getWidth(), Screen.getHeight() - marginLeft - marginTop, barCurrent[0], barCurrent[1], barCurrent[2], barCurrent[3], barCurrent[4], barCurrent[5] + animOffset, g, v);

					// ease each bar value towards its target
					for (int i = 0; i < barCurrent.length; i++) {
						// Each frame closes a share of the remaining gap equal to frameTime * 2 /
						// 300, so a 33-unit frame moves a value 22 percent of the way to its
						// target.
						barCurrent[i] += (barTarget[i] - barCurrent[i]) * AdManager.frameTime * 2.0F / 3.0F / 100.0F;

						// The snap test looks at the current value itself, so a value that comes
						// within 0.01 of zero jumps to its target.
						if (Math.abs(barCurrent[i]) < 0.01F) {
							barCurrent[i] = barTarget[i];
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first of the slot's three equipped currencies whose type matches the tab, or
	 * null; the result is handed to placeEquip as the item being replaced.
	 */
	private Item findEquipped(int cursor) {
		int i = statCommands[cursor];

		Currency[] s = new Currency[] { Game.instance.equipA[itemIds[selectedIndex]], Game.instance.equipB[itemIds[selectedIndex]], Game.instance.equipC[itemIds[selectedIndex]] };

		for (int i2 = 0; i2 < s.length; i2++) {
			if (s[i2] != null) {
				if (s[i2].type == i) {
					return s[i2];
				}
			}
		}

		return null;
	}

	/**
	 * Rebuilds the slot view from the game: every slot is first marked empty, then each entry is
	 * stored at its slot index. Values and labels are written only for occupied slots, so readers
	 * check itemIds before using them.
	 */
	private void loadSlots() {
		itemCount = Game.instance.unlockedSlots;

		for (int i = 0; i < slotCount; i++) {
			itemIds[i] = -1;
			itemNames[i] = "";
		}

		for (int i = 0; i < Game.instance.entryCount; i++) {
			// The byte slot index selects which of the slotCount positions this entry fills.
			byte n = Game.instance.slotIndices[i];

			itemIds[n] = i;
			itemNames[n] = Game.instance.itemNames[i];

			if (itemNames[n] == null) {
				itemNames[n] = "";
			}

			itemValues[n] = Game.instance.itemValues[i];
			itemLabels[n] = Game.instance.getLabel(i);
		}
	}

	/**
	 * Ends either flow. awaitingResult, set by startActionOn, applies the part (menuMode 0) or
	 * transfers it (menuMode 1, which does not reopen the command menu); awaitingAction, set by an
	 * itemListB selection, commits parts and gives control back to the player.
	 */
	private void finishAction() {
		boolean reopenMenu;

		if (awaitingResult) {
			if (menuMode == 0) {
				Game.instance.applyPart(currentPlayer);
				reopenMenu = true;
			} else if (menuMode == 1) {
				Game.instance.transferPart(LocalPlayer.localInstance, currentPlayer);
				reopenMenu = false;
			} else {
				reopenMenu = true;
			}

			awaitingResult = false;
		} else {
			if (awaitingAction) {
				Game.instance.commitParts();
				currentPlayer.setControllable(true);
				awaitingAction = false;

				if (mode == 1) {
					LocalPlayer.localInstance.newName = true;
				}
			}

			reopenMenu = true;
		}

		// pendingItemId is reset to -1 when an action starts and set only by playRewardEffect, so
		// this stops just the effect that was spawned.
		if (pendingItemId >= 0) {
			BuffApplier.instance.stopEffect(pendingItemId);
		}

		// Mode 2 has no slot menu to return to, so it restores the world and closes. Other modes
		// reopen the menu and set exitPending, so paintFrame calls restoreWorld once the fade-in
		// reaches 300.
		if (mode == 2) {
			restoreWorld();
			close();
		} else {
			loadSlots();
			showMenu();

			if (reopenMenu) {
				hidePanels();
				commandMenu.open();
			}

			Screen.current().setSoftLabel(0, MessageTable.get(465));
			exitPending = true;
		}
	}

	/**
	 * Undoes the scene changes an action made: the player's rotation goes back to the value saved
	 * in open or startActionOn. Mode 0 shows the HUD again and keeps the camera locked, while
	 * other modes give the camera back its saved yaw and auto-follow and update it at once.
	 */
	private void restoreWorld() {
		LocalPlayer.localInstance.rotation = savedVolume;

		if (mode == 0) {
			WorldHost.instance.hud.show();
			mainPanel.descriptionBox.show();
			LocalPlayer.localInstance.newName = false;
			Camera2.instance.autoFollow = false;
			Camera2.instance.locked = true;
			WorldHost.instance.eventActive = false;
		} else {
			WorldScene.instance.setPaused(true);
			AdManager.current.resume();
			Camera2.instance.autoFollow = true;
			Camera2.instance.locked = false;
			Camera2.instance.yaw = savedPan;
			Camera2.instance.update(AdManager.instance);
			Camera2.instance.updateView();
		}
	}

	/**
	 * Mode 0 only: when the selected item is locked with no minutes left, shows dialog 15, which
	 * requests parts, and sets lockedShown so renderPreview stops passing the lock effect. Returns
	 * true only when that dialog was shown.
	 */
	private boolean checkLocked() {
		if (mode == 0) {
			if (itemIds[selectedIndex] >= 0) {
				if (Game.instance.isLocked(itemIds[selectedIndex])) {
					if (Game.instance.getLockMinutes(itemIds[selectedIndex]) <= 0) {
						// For the jp language code the message is built by appending the row text
						// to the name; other languages load a localized line with the name
						// inserted. The same split recurs wherever a name appears in a message.
						if (LocaleSettings.getLanguageCode().equals("jp")) {
							activeDialog = DialogFactory.create(0, 15, new String[] { itemNames[selectedIndex] + menuText[45][0], menuText[45][1] }, this, this);
						} else {
							String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 45);

							activeDialog = DialogFactory.create(0, 15, new String[] { s[0], s[1] }, this, this);
						}

						lockedShown = true;
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Spawns the effect one unit above the player and gives it Integer.MAX_VALUE life, so it lasts
	 * until finishAction stops it; nothing happens once the player is finished.
	 */
	private void playRewardEffect() {
		if (!currentPlayer.finished) {
			pendingItemId = BuffApplier.instance.spawnEffect(StatConverter.instance.toId("ef_009_007"), new Vector3(currentPlayer.position.getX(), currentPlayer.position.getY() + 1.0F, currentPlayer.position.getZ()));

			if (pendingItemId >= 0) {
				BuffApplier.instance.startEffect(pendingItemId);
				BuffApplier.instance.setEffectLife(pendingItemId, Integer.MAX_VALUE);
			}

			SoundPlayer2.instance.play("se_reward");
		}
	}

	/**
	 * Mode 1 treats the item as ready at once; other modes wait for the game to report the slot's
	 * item loaded.
	 */
	private boolean isItemReady() {
		return mode == 1 || Game.instance.isLoaded(itemIds[selectedIndex]);
	}

	/**
	 * Created when its command is chosen and dropped again when it sends event 5.
	 */
	private PlayerStatusPanel statusPanel;
	private PceMenuPanel detailPanel;
	/**
	 * Variant index edited through optionList and stored back into variantNames when confirmPanel
	 * sends event 4.
	 */
	private int selectedType;

	/**
	 * Undoes what accepting dialog 8 started: stops the animation, hides the rank bar, eases back
	 * to the resting preset, and restores the soft label and the music paused there.
	 */
	private void resetAnimation() {
		animPhase = 0;
		animOffset = 0;
		rankBar.close();
		System.arraycopy(barPresetFull, 0, barTarget, 0, barTarget.length);
		Screen.current().setSoftLabel(0, menuText[34][2]);
		BuildFlags.bgm.resume();
	}

	/**
	 * Command A keeps label 0 unless a pending actor exists and the selected slot's category
	 * equals the active one, in which case it uses label 1 in mode 0 or label 2 in mode 1; this
	 * matches the condition onChildEvent tests for command A.
	 */
	private void updateFirstCommand() {
		int commandA = 0;

		if (Game.instance.pendingActor != null) {
			if (Game.instance.itemCategories[itemIds[selectedIndex]] == Game.instance.activeCategory) {
				if (mode == 1) {
					commandA = 2;
				} else {
					commandA = 1;
				}
			}
		}

		((ItemEntry) commandMenu.getItem(cmdIndexA)).label = commandLabels[commandA];
		commandMenu.itemTexts[cmdIndexA] = commandTexts[commandA];
	}

	/**
	 * leaving makes paintFrame raise fadeAlpha from 0 to 300. Setting barCurrent[2] to -1 makes
	 * that preview value slide back to its target as the menu appears.
	 */
	private void showMenu() {
		leaving = true;
		fadingOut = false;
		fadeAlpha = 0;

		updateInfo();
		showPanels();
		headerPanel.show();

		barCurrent[2] = -1.0F;
	}

	/**
	 * fadingOut makes paintFrame lower fadeAlpha to 0; update then closes the menu if fadingIn is
	 * also set.
	 */
	private void hideMenu() {
		fadingOut = true;
		leaving = false;

		hidePanels();
		headerPanel.close();
	}

	/**
	 * menuReady is cleared so the next completed fade-in suspends the scene again. Mode 0 returns
	 * to the slot panel; other modes set fadingIn so the component closes when the fade-out ends.
	 */
	private void closeMenu() {
		setSuspended(true);
		menuReady = false;
		hideMenu();

		if (mode == 0) {
			mainPanel.open();
		} else {
			fadingIn = true;
		}
	}

	/**
	 * Children are added the first time they are shown; the indexOfChild check keeps repeated
	 * calls from adding them twice.
	 */
	private void showPanels() {
		if (mode == 0) {
			if (indexOfChild(okButton) < 0) {
				addChild(okButton);
			}

			okButton.show();
		}

		if (indexOfChild(infoPanel) < 0) {
			addChild(infoPanel);
		}

		infoPanel.show();
	}

	private void hidePanels() {
		if (mode == 0) {
			okButton.close();
		}

		infoPanel.close();
	}

	/**
	 * Rebuilds the info box for the selected slot: 4 rows of 5 icons stand for ranks 1 to 20, icon
	 * k being filled when k is below the rank, so rank 7 fills all of row 0 and the first two
	 * icons of row 1.
	 */
	private void updateInfo() {
		if (mode == 0) {
			okButton.setText(menuText[37][2] + (selectedIndex + 1));
		}

		int s = getRank();
		LayoutPanel[] localLayoutPanel = new LayoutPanel[4];

		for (int i = 0; i < localLayoutPanel.length; i++) {
			SpriteWidget[] widgets = new SpriteWidget[5];

			for (int i2 = 0; i2 < widgets.length; i2++) {
				int j = 1;

				if (i * 5 + i2 < s) {
					j = 0;
				}

				// An empty slot shows the third icon everywhere, whatever the rank.
				if (itemIds[selectedIndex] < 0) {
					j = 2;
				}

				widgets[i2] = arrowIcons[j];
			}

			localLayoutPanel[i] = new LayoutPanel(widgets, new int[] { CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2) }, 0, 1);
			localLayoutPanel[i].marginRight = localLayoutPanel[i].marginBottom = CanvasUtil.scaleX(2);
			localLayoutPanel[i].computeSize();
		}

		String[] b = menuText[36];

		// Empty slots blank both captions instead of showing row 36.
		if (itemIds[selectedIndex] < 0) {
			b = new String[] { "", "" };
		}

		Object[] itemsA = { b[0], " " + itemNames[selectedIndex], b[1], " " + getRankText(), localLayoutPanel[0], localLayoutPanel[1], localLayoutPanel[2], localLayoutPanel[3] };

		LayoutPanel c = new LayoutPanel(itemsA, new int[] { CanvasUtil.scaleX(2), CanvasUtil.scaleX(4), CanvasUtil.scaleX(2), CanvasUtil.scaleX(4), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2) }, 1, 0);
		infoPanel.attach(c);

		// Placed after attaching because the box width depends on the new content.
		infoPanel.setPosition(Screen.getWidth() - infoPanel.getWidth() - CanvasUtil.scaleX(8), marginLeft + CanvasUtil.scaleX(40));

		headerPanel.settle();

		// Header text: a slot past the unlocked count shows row 0, an empty unlocked slot row 1,
		// and an occupied slot its own label.
		if (selectedIndex >= itemCount) {
			headerPanel.addLines(menuText[0], UiTheme.textColor);
		} else if (itemIds[selectedIndex] < 0) {
			headerPanel.addLines(menuText[1], UiTheme.textColor);
		} else {
			headerPanel.setText(itemLabels[selectedIndex], UiTheme.textColor);
		}
	}

	/**
	 * Searches from the top threshold down; since the lowest threshold is 0, any non-negative
	 * value gets a rank of 0 or more, while empty slots and negative values get -1.
	 */
	private int getRank() {
		if (itemIds[selectedIndex] >= 0) {
			for (int i = rankThresholds.length - 1; i >= 0; i--) {
				if (itemValues[selectedIndex] >= rankThresholds[i]) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Turns the rank into a letter and puts it into message 466 in place of $Char; a rank of -1
	 * matches no threshold, so the text is empty.
	 */
	private String getRankText() {
		if (itemIds[selectedIndex] >= 0) {
			int s = getRank();

			for (int i = bonusThresholds.length - 1; i >= 0; i--) {
				if (s >= bonusThresholds[i]) {
					return StringUtil.replace(MessageTable.get(466), "$Char", "" + rankLetters[i]);
				}
			}
		}

		return "";
	}

	/**
	 * Central event dispatcher: the source is compared by identity against each child field, and
	 * event codes are compared as raw numbers. When the source is activeDialog, the dialogId tells
	 * which step of a flow has finished, and several steps reassign activeDialog to chain the next
	 * dialog.
	 */
	@Override
	public void onChildEvent(Component source, int eventType, int param) {
		// fadingIn records whether a close should follow the slot panel's event 5; event 1 with
		// param 0 leaves the slot panel for the slot menu.
		if (source == mainPanel) {
			if (eventType == 6) {
				fadingIn = false;
			} else if (eventType == 4) {
				fadingIn = true;
			} else if (eventType == 5) {
				if (fadingIn == true) {
					close();
				}
			} else if (eventType == 1) {
				if (param == 0) {
					mainPanel.close();
					showMenu();
					checkLocked();
				}
			}
		} else if (source == commandMenu) {
			if (eventType == 4) {
				updateInfo();
				showPanels();
			} else if (eventType == 1) {
				// Command A: when a pending actor already shares the selected slot's category,
				// mode 0 cancels it and reports with dialog 6, while mode 1 first asks with dialog
				// 7. Otherwise the item load is requested, and paintFrame reports the result once
				// the game is ready.
				if (param == cmdIndexA) {
					if (Game.instance.pendingActor != null) {
						if (Game.instance.itemCategories[itemIds[selectedIndex]] == Game.instance.activeCategory) {
							if (mode == 0) {
								Game.instance.cancelPending();

								if (LocaleSettings.getLanguageCode().equals("jp")) {
									activeDialog = DialogFactory.create(0, 6, new String[] { itemNames[selectedIndex] + menuText[9][0], menuText[9][1] }, this, this);
								} else {
									String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 9);

									activeDialog = DialogFactory.create(0, 6, new String[] { s[0], s[1] }, this, this);
								}
							} else {
								if (LocaleSettings.getLanguageCode().equals("jp")) {
									activeDialog = DialogFactory.create(2, 7, new String[] { itemNames[selectedIndex] + menuText[38][0], menuText[38][1] }, this, this);
								} else {
									String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 38);

									activeDialog = DialogFactory.create(2, 7, new String[] { s[0], s[1] }, this, this);
								}
							}
						} else {
							Game.instance.requestLoad(itemIds[selectedIndex]);
							waitingForDialog = true;
							resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
							resultDialog.blocking = true;
						}
					} else {
						Game.instance.requestLoad(itemIds[selectedIndex]);
						waitingForDialog = true;
						resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
						resultDialog.blocking = true;
					}

					// The pending state may have changed, so the label of command A is recomputed
					// and the menu laid out again.
					if (mode == 0) {
						updateFirstCommand();
						commandMenu.relayout();
					}
				} else if (param == cmdIndexB) {
					// Command B runs the action with menuMode 0 on the selected slot's category.
					startActionOn(currentPlayer, Game.instance.itemCategories[itemIds[selectedIndex]], 0);
				} else if (param == cmdIndexD) {
					// Command D opens the equipment list on its first tab and moves the preview to
					// the Unlisted preset.
					equipList.setPage(0);
					equipList.open();

					System.arraycopy(barPresetUnlisted, 0, barTarget, 0, barTarget.length);
				} else if (param == cmdIndexE) {
					// Command E is refused for values of 2500 or more and for items whose owner id
					// matches the current user; otherwise it lists isRangeA inventory entries, or
					// shows row 13 when there are none.
					if (itemValues[selectedIndex] >= 2500) {
						DialogFactory.create(0, 0, menuText[15], this, null);
					} else if (Game.instance.ownerIds[itemIds[selectedIndex]] == Config.instance.getUserId()) {
						DialogFactory.create(0, 0, menuText[14], this, null);
					} else {
						itemListB.clearItems();

						Inventory r = Game2.instance.inventory;

						for (int i = 0; i < r.size(); i++) {
							Entry e = r.get(i);

							if (GameTables.isRangeA(e.item)) {
								CardCell cardCell = new CardCell(e, CanvasUtil.scaleX(144), CanvasUtil.scaleX(12));
								cardCell.showCounter = false;
								itemListB.addItem(cardCell);
							}
						}

						if (itemListB.getItemCount() > 0) {
							itemListB.open();
						} else {
							DialogFactory.create(0, 0, menuText[13], this, null);
						}
					}
				} else if (param == cmdIndexH) {
					// Command H proceeds only when none of the three equipment slots is filled;
					// dialog 8 then asks for confirmation, placed just above the bottom margin,
					// with the preview moved to the Item preset.
					if (Game.instance.equipA[itemIds[selectedIndex]] == null && Game.instance.equipB[itemIds[selectedIndex]] == null && Game.instance.equipC[itemIds[selectedIndex]] == null) {
						commandMenu.close();
						headerPanel.close();
						System.arraycopy(barPresetItem, 0, barTarget, 0, barTarget.length);

						Button3 info;

						if (LocaleSettings.getLanguageCode().equals("jp")) {
							info = new Button3(new String[] { Game.instance.itemNames[itemIds[selectedIndex]] + menuText[19][0], menuText[19][1] });
						} else {
							String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", Game.instance.itemNames[itemIds[selectedIndex]], 19);

							info = new Button3(new String[] { s[0], s[1] });
						}

						info.align = 96;

						Button3 desc = new Button3(menuText[20]);
						desc.align = 96;
						desc.setColor(-3205597);

						activeDialog = DialogFactory.create(2, 8, new LayoutPanel(new Object[] { info, desc, divider }, new int[] { CanvasUtil.scaleX(4), CanvasUtil.scaleX(4), CanvasUtil.scaleX(4) }, 1, 1), this, this);
						activeDialog.posY = Screen.getHeight() - marginTop - activeDialog.getHeight() - CanvasUtil.scaleX(2);
					} else {
						DialogFactory.create(0, 0, menuText[18], this, this);
					}
				} else if (param == cmdIndexC) {
					// Commands C and G create a fresh panel for the selected item each time; it is
					// removed and nulled when it sends event 5.
					statusPanel = new PlayerStatusPanel(currentPlayer, itemIds[selectedIndex]);
					statusPanel.setListener(this);
					addChild(statusPanel);
					statusPanel.open();
				} else if (param == cmdIndexG) {
					detailPanel = new PceMenuPanel(currentPlayer, itemIds[selectedIndex]);
					detailPanel.setListener(this);
					addChild(detailPanel);
					detailPanel.open();
				} else if (param == cmdIndexF) {
					// The control shows 1 when the item flag is false and 0 when it is true;
					// confirmPanel's event 4 stores the flag as value == 0, so an unchanged
					// control writes back the same flag.
					actionList.setValue(!Game.instance.itemFlags[itemIds[selectedIndex]] ? 1 : 0);
					selectedType = Game.instance.variantNames[itemIds[selectedIndex]];
					optionList.setSelected(selectedType);
					optionLabel.setText(menuText[51][1] + Game.instance.variantLabels[selectedType]);
					commandMenu.inactive = true;
					confirmPanel.setOwner(commandMenu);
					actionList.open();
					optionList.open();
					CanvasUtil.setStringPair(menuText[34][2], "");
				}
			}
		} else if (source == detailPanel) {
			if (eventType == 5) {
				removeChild(detailPanel);
				detailPanel = null;

				CanvasUtil.setStringPair(menuText[34][2], "");
			}
		} else if (source == statusPanel) {
			if (eventType == 5) {
				removeChild(statusPanel);
				statusPanel = null;

				CanvasUtil.setStringPair(menuText[34][2], "");
			}
		} else if (source == equipList) {
			// Event 10 refills the list for the current tab, and event 2 shows the card's
			// description.
			if (eventType == 10) {
				refreshEquipList(equipList.getTab());
			} else if (eventType == 2) {
				headerPanel.settle();
				headerPanel.setText(((CardCell) equipList.getCursorItem()).getUnit().description, UiTheme.textColor);
			} else if (eventType == 1) {
				// Selecting a cell that holds a card equips it in place of the tab's current item;
				// a cell without one unequips that unit, which needs free inventory space. Either
				// path waits on waitingForGift behind a blocking dialog that paintFrame closes.
				CardCell cardCell = (CardCell) equipList.getCursorItem();

				if (cardCell.getCard() != null) {
					Item oldEquip = findEquipped(equipList.getTab());

					Game.instance.placeEquip(itemIds[selectedIndex], cardCell.getCard(), oldEquip);

					refreshEquipList(equipList.getTab());

					waitingForGift = true;
					resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
					resultDialog.autoClose = true;
					resultDialog.blocking = true;
				} else {
					if (Game2.instance.inventory.getFreeSpace() > 0) {
						Game.instance.placeCurrency(itemIds[selectedIndex], cardCell.getUnit());

						refreshEquipList(equipList.getTab());

						waitingForGift = true;
						resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
						resultDialog.autoClose = true;
						resultDialog.blocking = true;
					} else {
						DialogFactory.create(0, 0, menuText[17], this, null);
					}
				}
			} else if (eventType == 4) {
				System.arraycopy(barPresetFull, 0, barTarget, 0, barTarget.length);
			}
		} else if (source == optionList) {
			if (eventType == 1) {
				selectedType = optionList.getSelectedIndex();
				optionLabel.setText(menuText[51][1] + Game.instance.variantLabels[selectedType]);
			}
		} else if (source == confirmPanel) {
			if (eventType == 4) {
				// Writes the edited flag and variant back to the game, counts the change and syncs
				// the item when syncing is enabled.
				Game.instance.itemFlags[itemIds[selectedIndex]] = actionList.getValue() == 0;
				Game.instance.variantNames[itemIds[selectedIndex]] = (byte) selectedType;
				Game.instance.changeCount++;

				if (AdManager.syncEnabled) {
					Game.instance.syncItem(itemIds[selectedIndex]);
				}

				CanvasUtil.setStringPair(menuText[34][2], "");
				commandMenu.inactive = false;
			}
		} else if (source == itemList) {
			// The cursor item is cast before the event type is checked, so every event from this
			// list needs a CardCell under the cursor.
			Entry entry = ((CardCell) itemList.getCursorItem()).getCard();

			if (eventType == 4) {
				headerPanel.settle();
				headerPanel.addLines(menuText[1], UiTheme.textColor);
				// Restores the button frames that were removed when this list was opened in
				// update.
				ButtonSkin.addWidgets(okButton.getFrames());
			} else if (eventType == 1) {
				activeDialog = DialogFactory.create(2, 1, new String[] { entry.item.name + menuText[3][0], menuText[3][1] }, itemList, this);
			} else if (eventType == 2) {
				headerPanel.settle();
				headerPanel.setText(entry.item.description, UiTheme.textColor);
			}
		} else if (source == itemListB) {
			Entry entry = ((CardCell) itemListB.getCursorItem()).getCard();

			if (eventType == 4) {
				headerPanel.settle();
				headerPanel.addLines(menuText[30], UiTheme.textColor);
			} else if (eventType == 1) {
				// The return value of applyItem decides whether a reward follows later. The steps
				// mirror startActionOn but set awaitingAction instead, so finishAction takes its
				// commit path.
				canAfford = Game.instance.applyItem(Game.instance.itemCategories[itemIds[selectedIndex]], entry) > 0;

				pendingItemId = -1;
				itemListB.close();

				if (mode == 0) {
					WorldHost.instance.hud.hide();
					mainPanel.descriptionBox.hide();
				} else {
					WorldScene.instance.setPaused(false);
				}

				hideMenu();
				commandMenu.close();
				Screen.current().setSoftLabel(0, "");

				LocalPlayer.localInstance.newName = false;
				currentPlayer.newName = true;
				awaitingAction = true;
				// update accepts the confirm key only after actionTimer, accumulated from
				// frameTime, reaches this delay.
				actionDelay = 1500;
				actionTimer = 0;
				currentPlayer.setControllable(false);

				// The chosen player is moved to the local player's position before the camera is
				// aimed at it.
				currentPlayer.position.set(LocalPlayer.localInstance.position);

				if (mode == 0) {
					WorldHost.instance.eventActive = true;
				} else {
					Camera2.instance.autoFollow = false;
					Camera2.instance.locked = true;
				}

				{
					// The camera targets a point one unit above the player, faces it from the
					// opposite side (rotation + 180) at pitch -5 and distance 2.5, with smoothing
					// off and an immediate update so the first frame is already framed.
					Vector3 v = new Vector3();
					v.set(currentPlayer.position);
					v.setY(v.getY() + 1.0F);

					Camera2.instance.target.set(v);
					Camera2.instance.yaw = currentPlayer.rotation + 180.0F;
					Camera2.instance.pitch = -5.0F;
					Camera2.instance.distance = 2.5F;
					Camera2.instance.smooth = false;

					Camera2.instance.update(AdManager.instance);
					Camera2.instance.updateView();
				}

				if (LocaleSettings.getLanguageCode().equals("jp")) {
					activeDialog = DialogFactory.create(0, 12, entry.item.name + menuText[11][0], this, this);
				} else {
					activeDialog = DialogFactory.create(0, 12, CanvasUtil.loadLocalizedLine("pe_menu.txt", entry.item.name, 11)[0], this, this);
				}
			} else if (eventType == 2) {
				headerPanel.settle();
				headerPanel.setText(entry.item.description, UiTheme.textColor);
			}
		} else if (source == messageWindow) {
			// Event 7 from the timed window asks dialog 9, and event 4 undoes the result
			// animation.
			if (eventType == 7) {
				activeDialog = DialogFactory.create(2, 9, menuText[39], this, this);

				Screen.current().setSoftLabel(0, "");
			} else if (eventType == 4) {
				resetAnimation();
			}
		} else if (source == rankingPanel) {
			// Event 1 stores the chosen row and asks dialog 13 with a summary; event 4 clears the
			// choice and event 5 closes the menu.
			if (eventType == 1) {
				selectedMember = rankingPanel.getSelectedIndex();

				Object[] itemsB;

				if (LocaleSettings.getLanguageCode().equals("jp")) {
					itemsB = new Object[] { menuText[40][0], divider, rankingPanel.getCursorItem(), divider, menuText[42][0] + Game.instance.pendingActor.displayName + menuText[42][1], menuText[42][2] };
				} else {
					String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", Game.instance.pendingActor.displayName, 42);
					itemsB = new Object[] { menuText[40][0], divider, rankingPanel.getCursorItem(), divider, s[0] + s[1], s[2] };
				}

				LayoutPanel c = new LayoutPanel(itemsB, new int[] { CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4), CanvasUtil.scaleX(14), CanvasUtil.scaleX(2), CanvasUtil.scaleX(14) }, 1, 1);
				activeDialog = DialogFactory.create(2, 13, c, this, this);
			} else if (eventType == 4) {
				selectedMember = -1;
				headerPanel.close();
			} else if (eventType == 5) {
				close();
			}
		} else if (source == partListPanel) {
			if (eventType == 4) {
				// Event 4 from the parts list starts the action with menuMode 1.
				startActionOn(currentPlayer, Game.instance.itemCategories[itemIds[selectedIndex]], 1);
			}
		} else if (source == activeDialog) {
			if (eventType == 1) {
				// Dialog 1 accepted: equips the chosen entry into the empty slot as a task that
				// paintFrame polls through pendingTask.
				if (activeDialog.dialogId == 1) {
					if (activeDialog.getIndex() == 0) {
						Entry entry = ((CardCell) itemList.getCursorItem()).getCard();

						itemList.close();
						pendingTask = GameUtil.createEquipAction(Game.instance, entry, selectedIndex);

						resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
						resultDialog.blocking = true;
						ButtonSkin.addWidgets(okButton.getFrames());
					}
				} else if (activeDialog.dialogId == 2) {
					// Dialog 2 opens the text input; update reads the finished name from it.
					listModel.open(2, 10);
				} else if (activeDialog.dialogId == 3) {
					// Dialog 3, answered with choice 0, applies the name typed in update, reloads
					// slots and confirms; either answer gives back the button frames removed when
					// the dialog was shown.
					if (activeDialog.getIndex() == 0) {
						Game.instance.renameItem(itemIds[selectedIndex], newName);
						loadSlots();
						updateInfo();

						if (LocaleSettings.getLanguageCode().equals("jp")) {
							DialogFactory.create(0, 0, new String[] { newName + menuText[7][0], menuText[7][1] }, this, null);
						} else {
							String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", newName, 7);

							DialogFactory.create(0, 0, new String[] { s[0], s[1] }, this, null);
						}
					}

					if (okButton != null) {
						ButtonSkin.addWidgets(okButton.getFrames());
					}
				} else if (activeDialog.dialogId == 4) {
					String[] text;

					if (LocaleSettings.getLanguageCode().equals("jp")) {
						text = new String[] { LocalPlayer.localInstance.displayName + menuText[16][0], menuText[16][1] };
					} else {
						String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", LocalPlayer.localInstance.displayName, 16);

						text = new String[] { s[0], s[1] };
					}

					activeDialog = DialogFactory.create(0, 11, text, this, this);
					activeDialog.waitForKey = true;
				} else if (activeDialog.dialogId == 11) {
					finishAction();
				} else if (activeDialog.dialogId == 5) {
					finishAction();
				} else if (activeDialog.dialogId == 12) {
					playRewardEffect();
				} else if (activeDialog.dialogId == 6) {
					// Dialog 6 ends with closing the menu only in mode 1.
					if (mode == 1) {
						fadingIn = true;
						closeMenu();
					}
				} else if (activeDialog.dialogId == 7) {
					// Dialog 7, answered with choice 0, cancels the pending actor and reports it
					// through dialog 6.
					if (activeDialog.getIndex() == 0) {
						commandMenu.close();
						Game.instance.cancelPending();

						if (LocaleSettings.getLanguageCode().equals("jp")) {
							activeDialog = DialogFactory.create(0, 6, new String[] { itemNames[selectedIndex] + menuText[10][0], menuText[10][1] }, this, this);
						} else {
							String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 10);

							activeDialog = DialogFactory.create(0, 6, new String[] { s[0], s[1] }, this, this);
						}
					}
				} else if (activeDialog.dialogId == 8) {
					// Dialog 8 accepted starts the result animation at phase 1, shows the rank bar
					// and pauses the music; declined returns to the resting preset.
					if (activeDialog.getIndex() == 0) {
						resultShowing = true;
						rankBar.open();

						System.arraycopy(barPresetRest, 0, barTarget, 0, barTarget.length);
						Screen.current().setSoftLabel(0, "");
						BuildFlags.bgm.pause();

						animPhase = 1;
						animTimer = 0;
						animOffset = 0;
					} else {
						System.arraycopy(barPresetFull, 0, barTarget, 0, barTarget.length);
					}
				} else if (activeDialog.dialogId == 9) {
					// Dialog 9 accepted asks the final dialog 10; declined undoes the animation.
					if (activeDialog.getIndex() == 0) {
						activeDialog = DialogFactory.create(0, 10, menuText[22][0], this, this);

						Screen.current().setSoftLabel(0, "");
						SoundPlayer2.instance.play("se_runaway");
					} else {
						resetAnimation();
					}
				} else if (activeDialog.dialogId == 10) {
					// Dialog 10 removes the part, refreshes the slot view and resets the
					// animation, bar, panels, soft label and music in one step.
					Game.instance.removePart(Game.instance.itemCategories[itemIds[selectedIndex]]);
					loadSlots();
					updateInfo();

					commandMenu.close();

					animPhase = 0;
					animOffset = 0;

					System.arraycopy(barPresetFull, 0, barTarget, 0, barTarget.length);
					rankBar.close();

					showPanels();
					headerPanel.show();

					Screen.current().setSoftLabel(0, menuText[34][2]);
					BuildFlags.bgm.resume();
				} else if (activeDialog.dialogId == 13) {
					if (activeDialog.getIndex() == 0) {
						// Dialog 13, answered with choice 0, freezes the pending actor and closes
						// the ranking list.
						Game.instance.pendingActor.setControllable(false);
						rankingPanel.close();
						headerPanel.close();
					}
				} else if (activeDialog.dialogId == 15) {
					// Dialog 15 requests parts data; paintFrame waits on waitingForLoad and then
					// builds the parts list.
					if (networkHelper == null) {
						networkHelper = new NetworkHelper();
					}

					waitingForLoad = true;
					networkHelper.requestParts(Game.instance);

					resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, null);
					resultDialog.blocking = true;
				} else if (activeDialog.dialogId == 17) {
					// Dialog 17 shows the reward effect and dialog 18 when canAfford is set;
					// otherwise it ends the action at once.
					if (canAfford) {
						playRewardEffect();

						activeDialog = DialogFactory.create(0, 18, menuText[12], this, this);
					} else {
						finishAction();
					}
				} else if (activeDialog.dialogId == 18) {
					finishAction();
				}
			} else if (eventType == 5) {
				// Closing the network result dialog 14 closes the whole menu.
				if (activeDialog.dialogId == 14) {
					close();
				}
			}
		}
	}

	/**
	 * Task created for menuMode 1 actions; update waits for it before showing the reward text.
	 */
	private PendingTask scoreTask;
	/**
	 * Reward level of the slot, also used as the row index into text row 48.
	 */
	private int rewardIndex;

	/**
	 * Starts an action whose end update detects: awaitingResult switches update from menu input to
	 * the confirm step, which accepts input after 1500 frameTime units or proceeds at once when
	 * the player finishes.
	 */
	public void startActionOn(Actor actor, long id, int menuModeParam) {
		menuMode = menuModeParam;

		if (mode == 2) {
			currentPlayer = actor;
		}

		awaitingResult = true;
		actionDelay = 1500;
		actionTimer = 0;

		if (menuModeParam == 0) {
			// menuMode 1 grants a reward only with a positive reward level and at least 1440
			// elapsed minutes: 1500 minutes gives true, 1439 gives false.
			canAfford = Game.instance.costOf(actor, id) > 0;
		} else if (menuModeParam == 1) {
			rewardIndex = Game.instance.rewardLevels[itemIds[selectedIndex]];

			if (rewardIndex > 0 && Game.instance.elapsedMinutes[itemIds[selectedIndex]] >= 24 * 60) {
				canAfford = true;
			} else {
				canAfford = false;
			}

			Game.instance.swapPart(LocalPlayer.localInstance, actor);

			scoreTask = GameUtil.createItemAction(Game.instance, itemIds[selectedIndex], networkHelper);
		}

		pendingItemId = -1;

		// Mode 2 saves the player's rotation and camera yaw here for restoreWorld; the other modes
		// saved them in open and hide the menu instead.
		if (mode == 2) {
			WorldScene.instance.setPaused(false);
			WorldScene.instance.noticeOpen = false;
			savedVolume = LocalPlayer.localInstance.rotation;
			savedPan = Camera2.instance.yaw;
		} else {
			if (mode == 0) {
				WorldHost.instance.hud.hide();
				mainPanel.descriptionBox.hide();
			} else {
				WorldScene.instance.setPaused(false);
			}

			hideMenu();
			commandMenu.close();

			Screen.current().setSoftLabel(0, "");
		}

		LocalPlayer.localInstance.newName = true;
		actor.newName = true;

		if (mode == 0) {
			WorldHost.instance.eventActive = true;
		}
	}

	private NetworkHelper networkHelper;
	private SelectList rankingPanel;

	/**
	 * Network modes open themselves first; the load result is picked up by paintFrame through
	 * waitingForNetwork. A failed load logs the tag, clears the flag and closes the menu.
	 */
	public void handleNetworkData(Archive archive, String tag) {
		if (mode == 3 || mode == 4) {
			open();

			if (mode == 3) {
				RadialMenu.optionToggleD = true;
				RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(60));
			}
		}

		waitingForNetwork = true;

		try {
			networkHelper.load(archive, tag);
		} catch (IOException e) {
			AdManager.logError(MessageTable.get(464) + tag, e);
			e.printStackTrace();
			waitingForNetwork = false;
			close();
		}
	}

	@Override
	protected void paintFrame(Graphics g) {
		// The chain is else-if, so only the first pending state is checked each frame and later
		// ones wait their turn.
		if (waitingForDialog) {
			if (Game.instance.isReady()) {
				waitingForDialog = false;
				resultDialog.close();
				Game.instance.pendingActor.newName = false;

				String[] message;

				if (LocaleSettings.getLanguageCode().equals("jp")) {
					message = new String[] { itemNames[selectedIndex] + menuText[8][0], menuText[8][1] };
				} else {
					String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 8);

					message = new String[] { s[0], s[1] };
				}

				DialogFactory.create(0, 0, message, this, null);
			}
		} else if (awaitingItem) {
			// Once the item is ready the loading dialog closes and the command menu opens with a
			// recomputed first label.
			if (isItemReady()) {
				awaitingItem = false;

				if (resultDialog != null) {
					resultDialog.close();
				}

				updateFirstCommand();
				commandMenu.open();
			}
		} else if (pendingTask != null) {
			// When the equip task finishes, the slot view is reloaded and the item now in the
			// selected slot becomes lockedItemId, so following frames wait for it to load.
			if (pendingTask.isDone()) {
				loadSlots();

				lockedItemId = itemIds[selectedIndex];
				selectItem(lockedItemId);
				pendingTask = null;
			}
		} else if (lockedItemId >= 0) {
			if (Game.instance.isLoaded(lockedItemId)) {
				lockedItemId = -1;

				resultDialog.close();

				updateInfo();

				// Starting values for the preview, which then eases back to its preset targets.
				barCurrent[0] = 0.1F;
				barCurrent[2] = barPresetFull[2];
			}
		} else if (waitingForNetwork) {
			if (networkHelper.isLoaded()) {
				waitingForNetwork = false;

				if (mode == 3) {
					for (int i = 0; i < networkHelper.count; i++) {
						Button3 nameLabel = new Button3(networkHelper.names[i], CanvasUtil.scaleX(108), CanvasUtil.scaleX(12));

						Button3 rankLabel = new Button3(String.valueOf(networkHelper.ranks[i]), CanvasUtil.scaleX(18), CanvasUtil.scaleX(12));
						rankLabel.align = 4;

						Button3 timeLabel = new Button3(formatTime(networkHelper.times[i]), CanvasUtil.scaleX(42), CanvasUtil.scaleX(12));
						timeLabel.align = 4;

						rankingPanel.addItem(new LayoutPanel(new Object[] { nameLabel, rankLabel, timeLabel }, null));

						// A row whose rank is above the player's coin count is disabled and
						// greyed: 5 coins against a rank of 8 disables the row.
						if (Game.instance.coinCounts[Game.instance.getPlayerIndex()] < networkHelper.ranks[i]) {
							rankingPanel.setEnabledAt(i, false);
							nameLabel.setColor(-7763575);
							rankLabel.setColor(-7763575);
							timeLabel.setColor(-7763575);
						}
					}

					rankingPanel.open();

					headerPanel.addLines(menuText[41], UiTheme.textColor);
					headerPanel.show();

					Screen.current().setSoftLabel(0, menuText[34][2]);
				}

				if (mode == 4) {
					Button3 subHeader = new Button3(menuText[43][2]);
					subHeader.setColor(-3205597);

					Object[] itemsC;

					if (LocaleSettings.getLanguageCode().equals("jp")) {
						itemsC = new Object[] { Game.instance.pendingActor.displayName + menuText[43][0], menuText[43][1] + formatTime(networkHelper.times[selectedMember]), subHeader };
					} else {
						String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", Game.instance.pendingActor.displayName, 43);

						itemsC = new Object[] { s[0], s[1] + formatTime(networkHelper.times[selectedMember]), subHeader };
					}

					LayoutPanel c = new LayoutPanel(itemsC, new int[] { CanvasUtil.scaleX(14), CanvasUtil.scaleX(4) }, 1, 1);

					activeDialog = DialogFactory.create(0, 14, c, this, this);

					// Applies the chosen member's data to the game for the local player index.
					networkHelper.apply(selectedMember, Game.instance, Game.instance.getPlayerIndex());
				}
			}
		} else if (waitingForLoad) {
			if (networkHelper.isPartsLoaded()) {
				if (isItemReady()) {
					waitingForLoad = false;

					resultDialog.close();

					// Waits for both the parts data and the item. Parts are looked up by id with
					// their counts; a non-empty list that FormationHelper rejects shows row 46
					// instead of the list.
					byte partCount = Game.instance.partCounts[itemIds[selectedIndex]];
					Item[] parts = new Item[partCount];
					int[] values = new int[partCount];

					for (int i = 0; i < partCount; i++) {
						parts[i] = networkHelper.itemTable.getById(Game.instance.partIds[itemIds[selectedIndex]][i]);
						values[i] = Game.instance.partValues[itemIds[selectedIndex]][i];
					}

					if (partCount != 0 && !FormationHelper.canAffordUnits(parts, values)) {
						DialogFactory.create(0, 0, menuText[46], this, this);
					} else {
						Button3 title = new Button3(menuText[47][0]);
						title.align = 96;

						LineShape line = new LineShape(0, 0, UiTheme.getBaseCharWidth() * 24, 0, UiTheme.lineColor, 1);
						LayoutPanel header = new LayoutPanel(new Object[] { title, line }, new int[] { CanvasUtil.scaleX(2) }, 1, 1);

						partListPanel = new ScrollPanel(24, 5, DialogFactory.sharedStyle);
						partListPanel.setAlpha(255);
						partListPanel.columns = 1;
						partListPanel.marginLeft += header.getHeight() + CanvasUtil.scaleX(6);
						partListPanel.pack();
						partListPanel.header = header;
						partListPanel.headerOffset = -(header.getHeight() + CanvasUtil.scaleX(4));
						partListPanel.setPosition((Screen.getWidth() - partListPanel.boundsWidth) / 2, (Screen.getHeight() - partListPanel.boundsHeight) / 2);
						partListPanel.setInsets(5, 0, 5, 0);
						partListPanel.setListener(this);

						// An empty parts list still shows one placeholder row, row 47[1].
						if (partCount == 0) {
							partListPanel.addRow(new Button3(menuText[47][1]));
						} else {
							for (int i = 0; i < partCount; i++) {
								Button3 partLabel = new Button3(parts[i].name, CanvasUtil.scaleX(108), CanvasUtil.scaleX(12));
								Button3 partCountLabel = new Button3(String.valueOf(values[i]), CanvasUtil.scaleX(12), CanvasUtil.scaleX(12));
								partListPanel.addRow(new LayoutPanel(new Object[] { partLabel, partCountLabel }, null));
							}
						}

						addChild(partListPanel);
						partListPanel.open();
					}
				}
			}
		} else if (waitingForGift) {
			// Waits for the pending actor when there is one, otherwise for the reward actor, then
			// closes the blocking dialog.
			if (Game.instance.pendingActor != null) {
				if (Game.instance.pendingActor.loaded) {
					waitingForGift = false;

					if (resultDialog != null) {
						resultDialog.close();
					}
				}
			} else if (Game.instance.rewardActor != null && Game.instance.rewardActor.loaded) {
				waitingForGift = false;

				if (resultDialog != null) {
					resultDialog.close();
				}
			}
		}

		// Fade-in: fadeAlpha rises by frameTime and is clamped at 300, where the scene is
		// suspended once and a requested world restore happens.
		if (leaving) {
			if (fadeAlpha < 300) {
				fadeAlpha += AdManager.frameTime;

				if (fadeAlpha >= 300) {
					fadeAlpha = 300;
					leaving = false;

					if (menuReady == false) {
						menuReady = true;
						setSuspended(false);
					}

					if (exitPending) {
						exitPending = false;
						restoreWorld();
					}
				}
			}
		}

		if (fadingOut) {
			if (fadeAlpha > 0) {
				fadeAlpha -= AdManager.frameTime;

				if (fadeAlpha < 0) {
					fadeAlpha = 0;
				}
			}
		}

		if (fadeAlpha > 0) {
			int alpha = 255;

			if (fadeAlpha < 300) {
				// fadeAlpha * 90 / 300 runs from 0 to 90 in integer steps as fadeAlpha goes from 0
				// to 300; 150 gives 45.
				alpha = (int) (255.0F * MathUtil.sin(fadeAlpha * 90 / 300));
			}

			for (int i = 0; i < barLayers.length; i++) {
				barLayers[i].setAlpha(alpha);
			}

			setAlpha(alpha);

			backdrop.render(this, g);

			// While the result is showing, drawOverlay draws the preview instead, above the
			// overlay.
			if (!resultShowing && !fadingOut) {
				renderPreview(g);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so the constructor can already place
	 * this divider in layouts.
	 */
	private LineShape divider = new LineShape(0, 0, CanvasUtil.scaleX(170), 0, UiTheme.lineColor, 1);

	@Override
	public void drawOverlay(Graphics g) {
		super.drawOverlay(g);

		if (okButton != null) {
			if (!okButton.isHidden()) {
				if (okButton.getPhase() == 0) {
					// Arrows fill the gap between the 24-unit ends of the button, animated by
					// scrollOffset.
					UiRenderer.drawArrows(scrollOffset, okButton.posX + CanvasUtil.scaleX(24), okButton.posY + CanvasUtil.scaleX(5), okButton.getWidth() - CanvasUtil.scaleX(48), g);
				}
			}
		}

		if (resultShowing) {
			// Drawn here during the result so it appears above the overlay; once the rank bar is
			// hidden, paintFrame draws it again.
			renderPreview(g);

			if (rankBar.isHidden()) {
				resultShowing = false;
			}
		}

		// Result animation: phase 1 waits 1000 units, phase 2 slides animOffset to -180, phase 3
		// waits 2000 and opens the timed window, phase 4 keeps sliding until resetAnimation sets
		// the phase back to 0.
		if (animPhase > 0) {
			switch (animPhase) {
			case 1:
				animTimer += AdManager.frameTime;

				if (animTimer > 1000) {
					animPhase++;
				}

				break;
			case 2:
				// The offset drops by frameTime * 20 / 100 per frame, so a 50-unit frame moves it
				// 10 and reaching -180 takes 18 such frames.
				animOffset -= AdManager.frameTime * 20 / 100;

				if (animOffset <= -180) {
					animPhase++;
					animTimer = 0;
				}

				break;
			case 3:
				animTimer += AdManager.frameTime;

				if (animTimer > 2000) {
					animPhase++;
					messageWindow.setLines(menuText[21]);
					messageWindow.setPosition((Screen.getWidth() - messageWindow.getWidth()) / 2, Screen.getHeight() - marginTop - 48);
					messageWindow.open();
					Screen.current().setSoftLabel(0, menuText[34][1]);
				}

				break;
			case 4:
				animOffset -= AdManager.frameTime * 20 / 100;
				// barTarget[0] shrinks with the time left in the window: half the time left gives
				// half the preset value.
				barTarget[0] = barPresetRest[0] * messageWindow.timeLeft / messageWindow.timeLimit;

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void open() {
		// Saves the rotation and yaw that restoreWorld puts back.
		super.open();
		savedVolume = LocalPlayer.localInstance.rotation;
		savedPan = Camera2.instance.yaw;

		if (mode == 0 || mode == 1) {
			// Slot arrays are allocated again on every open and filled at once by loadSlots.
			itemIds = new int[slotCount];
			itemNames = new String[slotCount];
			itemValues = new int[slotCount];
			itemLabels = new String[slotCount];
			loadSlots();

			// Mode 1 selects the slot whose category is the active one, keeping the previous index
			// when none matches, and goes straight to the slot menu with the pending actor as
			// player.
			if (mode != 0) {
				for (int i = 0; i < Game.instance.entryCount; i++) {
					if (Game.instance.activeCategory == Game.instance.itemCategories[i]) {
						selectedIndex = Game.instance.slotIndices[i];
						break;
					}
				}

				updateInfo();
				currentPlayer = Game.instance.pendingActor;
				showMenu();
				return;
			}

			// Mode 0 preloads the selected slot and starts from the top-level slot panel.
			selectItem(itemIds[selectedIndex]);
			mainPanel.open();
			RadialMenu.optionToggleD = true;
			RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
		}
	}

	@Override
	protected void update() {
		// Closes once the fade-out has reached 0, if closing was requested.
		if (fadingOut) {
			if (this.fadeAlpha <= 0) {
				fadingOut = false;

				if (fadingIn) {
					close();
				}
			}
		}

		// Menu input runs only when no action is pending and the menu is fully faded in.
		if (awaitingResult == false && awaitingAction == false) {
			if (fadeAlpha >= 300) {
				if (listModel.active) {
					if (listModel.finished) {
						// The name is normalized, converted and filtered, and accepted only when
						// filtering left it unchanged and it passes the validity check; it is then
						// cut to 10 characters.
						String input = listModel.getText();

						if (input != null) {
							String normalized = TextFilter.instance.normalize(input);
							String converted = TextFilter.instance.convert(normalized);

							newName = TextFilter.filter(converted);

							if (newName.equals(converted) && TextFilter.isValid(converted) == true) {
								String original = newName;
								newName = CanvasUtil.truncateText(original, 10);

								if (newName != null && newName.length() > 0) {
									String[] message;

									if (LocaleSettings.getLanguageCode().equals("jp")) {
										// A name that was shortened gets the row 6 notice in front
										// of the confirmation.
										if (!newName.equals(original)) {
											message = new String[] { menuText[6][0], newName + menuText[3][0], menuText[3][1] };
										} else {
											message = new String[] { newName + menuText[3][0], menuText[3][1] };
										}
									} else {
										String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", newName, 3);

										if (!newName.equals(original)) {
											message = new String[] { menuText[6][0], s[0], s[1] };
										} else {
											message = new String[] { s[0], s[1] };
										}
									}

									activeDialog = DialogFactory.create(2, 3, message, this, this);

									if (okButton != null) {
										// The button frames stay removed until dialog 3 is
										// answered.
										ButtonSkin.removeWidgets(okButton.getFrames());
									}
								}
							} else {
								DialogFactory.create(0, 0, menuText[5], this, null);
							}
						}
					}
				} else if (FrameInfo.instance.isCancelPressed()) {
					closeMenu();
				} else if (FrameInfo.instance.stepY() != 0 && mode == 0) {
					selectedIndex += FrameInfo.instance.stepY();

					// wrap around; one empty slot past the last item is selectable while slots remain
					if (itemCount >= slotCount) {
						if (selectedIndex < 0) {
							selectedIndex = itemCount - 1;
						}

						if (selectedIndex >= itemCount) {
							selectedIndex = 0;
						}
					} else {
						// With fewer items than slots the empty slot at index itemCount can also
						// be chosen: with 3 items, stepping down from 3 wraps to 0 and stepping up
						// from 0 wraps to 3.
						if (selectedIndex < 0) {
							selectedIndex = itemCount;
						}

						if (selectedIndex > itemCount) {
							selectedIndex = 0;
						}
					}

					updateInfo();

					selectItem(itemIds[selectedIndex]);

					// Restarts the easing of the third preview value for the newly chosen slot.
					barCurrent[2] = -1.0F;
					infoPanel.show();

					checkLocked();
				} else if (FrameInfo.instance.isConfirmPressed()) {
					// Confirming an unlocked, occupied slot goes through the lock checks, then the
					// type 2 message, then naming for an unnamed item, and otherwise waits for the
					// item through awaitingItem.
					if (selectedIndex < itemCount) {
						if (itemIds[selectedIndex] >= 0) {
							if (checkLocked() == false) {
								if (Game.instance.isLocked(itemIds[selectedIndex])) {
									if (LocaleSettings.getLanguageCode().equals("jp")) {
										DialogFactory.create(0, 0, new String[] { itemNames[selectedIndex] + menuText[44][0], "", menuText[43][1] + formatTime(Game.instance.getLockMinutes(itemIds[selectedIndex])) }, this, this);
									} else {
										String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", itemNames[selectedIndex], 44);

										DialogFactory.create(0, 0, new String[] { s[0], "", menuText[43][1] + formatTime(Game.instance.getLockMinutes(itemIds[selectedIndex])) }, this, this);
									}
								} else {
									if (Game.instance.itemTypes[itemIds[selectedIndex]] == 2) {
										if (LocaleSettings.getLanguageCode().equals("jp")) {
											DialogFactory.create(0, 0, new String[] { Game.instance.itemIdents[itemIds[selectedIndex]] + menuText[35][0], menuText[35][1] }, this, this);
										} else {
											String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", Game.instance.itemIdents[itemIds[selectedIndex]], 35);

											DialogFactory.create(0, 0, new String[] { s[0], s[1] }, this, this);
										}
									} else if (itemNames[selectedIndex].equals("")) {
										activeDialog = DialogFactory.create(0, 2, menuText[4], this, this);
									} else {
										hidePanels();
										awaitingItem = true;

										if (isItemReady() == false) {
											resultDialog = DialogFactory.create(0, 0, menuText[34][0], this, this);
											resultDialog.blocking = true;
										}
									}
								}
							}
						} else {
							// An empty slot opens the picker with isRangeB inventory entries, or
							// shows row 2 when there are none.
							itemList.clearItems();

							Inventory r = Game2.instance.inventory;

							for (int i = 0; i < r.size(); i++) {
								Entry e = r.get(i);

								if (GameTables.isRangeB(e.item)) {
									CardCell cardCell = new CardCell(e, CanvasUtil.scaleX(144), CanvasUtil.scaleX(12));
									cardCell.showCounter = false;
									itemList.addItem(cardCell);
								}
							}

							if (itemList.getItemCount() > 0) {
								itemList.open();
								ButtonSkin.removeWidgets(okButton.getFrames());
							} else {
								DialogFactory.create(0, 0, menuText[2], this, null);
							}
						}
					}
				}

				// scrollOffset drives the arrow animation in drawOverlay and is kept from going
				// below 0.
				scrollOffset += AdManager.frameTime;

				if (scrollOffset < 0) {
					scrollOffset = 0;
				}
			}
		} else {
			// The condition groups as (timer reached and confirm pressed) or player finished, so a
			// finished player moves on without a key press.
			if (actionTimer >= actionDelay && FrameInfo.instance.isConfirmPressed() || currentPlayer.finished) {
				if (awaitingResult) {
					if (menuMode == 0) {
						if (canAfford) {
							playRewardEffect();

							if (mode == 2) {
								String[] text;

								if (LocaleSettings.getLanguageCode().equals("jp")) {
									text = new String[] { LocalPlayer.localInstance.displayName + menuText[16][0], menuText[16][1] };
								} else {
									String[] s = CanvasUtil.loadLocalizedLine("pe_menu.txt", LocalPlayer.localInstance.displayName, 16);

									text = new String[] { s[0], s[1] };
								}

								activeDialog = DialogFactory.create(0, 11, text, this, this);
								activeDialog.waitForKey = true;
							} else {
								activeDialog = DialogFactory.create(0, 4, menuText[12], this, this);
							}
						} else {
							finishAction();
						}
					} else if (menuMode == 1 && scoreTask.isDone()) {
						activeDialog = DialogFactory.create(0, 17, menuText[48][rewardIndex], this, this);
					}
				} else if (awaitingAction) {
					if (canAfford) {
						activeDialog = DialogFactory.create(0, 5, menuText[12], this, this);
					} else {
						finishAction();
					}
				}
			}

			actionTimer += AdManager.frameTime;
		}
	}

	@Override
	public void dispose() {
		// Releases the image group and icons loaded in the constructor.
		super.dispose();

		UiImageTable.releaseImageGroup(21);
		IconCache.unloadSmallIcons();
		AdManager.refresh();
	}

	@Override
	public void close() {
		// Clearing the player makes the next selectItem fetch it again; mode 0 also releases the
		// reward actor. Listeners then receive event 5 from this menu.
		currentPlayer = null;

		if (mode == 0) {
			if (Game.instance.rewardActor != null) {
				Game.instance.releaseReward();
			}
		}

		super.close();

		fireEvent(5, 0);
	}

	private RankBar rankBar;
	private TimedMessageWindow messageWindow;

	/**
	 * 0 means idle; 1 to 4 are the steps of the result animation advanced in drawOverlay.
	 */
	private int animPhase;
	private int animTimer;
	private int animOffset;

	private BannerPanel backdrop;

	private UiListBox equipList;

	/**
	 * leaving and fadingOut drive fadeAlpha up to 300 or down to 0 in paintFrame.
	 */
	private boolean leaving;
	private boolean fadingOut;
	private int fadeAlpha;
	private ScrollTextBox headerPanel;
	private boolean resultShowing;

	/**
	 * Positions of each command in commandMenu, or Integer.MAX_VALUE when the command is not
	 * listed.
	 */
	private int cmdIndexA;
	private int cmdIndexB;
	private int cmdIndexE;
	private int cmdIndexD;
	private int cmdIndexG;
	private int cmdIndexC;
	private int cmdIndexF;
	private int cmdIndexH;

	private String newName;

	private PendingTask pendingTask;
	private int pendingItemId;

	private float[] barCurrent;
	private float[] barTarget;

	/**
	 * Set by the constructor and used to choose behaviour everywhere; menuMode below is separate
	 * and holds only the kind of the current action.
	 */
	public int mode;

	private int menuMode;

	private boolean fadingIn;
	private boolean lockedShown;

	private boolean waitingForNetwork;
	private boolean waitingForLoad;
	private boolean waitingForGift = false;
	private boolean waitingForDialog;
	/**
	 * The awaiting and waiting flags mark asynchronous steps; update and paintFrame poll them and
	 * clear them when the step completes.
	 */
	private boolean awaitingResult;
	private boolean awaitingAction;
	private boolean awaitingItem;

	/**
	 * Player rotation and camera yaw saved for restoreWorld.
	 */
	private float savedVolume;
	private float savedPan;

	private Vector2 previewEffect;

	private int actionTimer;
	private int actionDelay;

	private boolean canAfford;

	private Button3 optionLabel;
	private Button2 confirmPanel;
	private SelectList itemList;
	private ChatInput listModel;
	private SelectList itemListB;
	private ScrollPanel partListPanel;
	private Button2 resultDialog;
	private Button2 activeDialog;

	private boolean suspended;
	/**
	 * NPCs whose newName flag was cleared by setSuspended, stored at their list index with nulls
	 * between.
	 */
	private Actor[] hiddenMenus;

	private OptionMenu mainPanel;
	private OptionMenu commandMenu;
	private Actor currentPlayer = null;

	private Button2 okButton;
	private Button2 infoPanel;

	private SelectList optionList;
	private UiItemIcon actionList;

	private String[][] menuText;
	private String[] sideTitles;
	private String[][] sideTexts;
	private String[] commandLabels;
	private String[][] commandTexts;
	private String[] statLabels;
	private int[] statCommands;
	private int itemCount;
	private int selectedIndex;
	/**
	 * Slot-indexed arrays of length slotCount, filled by loadSlots; itemIds holds -1 for an empty
	 * slot.
	 */
	private int[] itemIds;
	private String[] itemNames;
	private int[] itemValues;
	private String[] itemLabels;
	private boolean menuReady;

	/**
	 * Ranking row chosen in mode 3, or -1 when none; it also indexes the time shown in the mode 4
	 * result.
	 */
	public int selectedMember = -1;

	private String infoFileName = "pe_info.txt";

	private Sprite[] barLayers;
	private SpriteWidget[] arrowIcons;

	private int scrollOffset;
	private boolean exitPending;

	/**
	 * Item id being waited on after an equip task, or -1 when nothing is pending.
	 */
	private int lockedItemId = -1;

    // Read by the callers under these names.
    public int marginLeft;
    public int marginTop;
}
