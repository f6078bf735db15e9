/*
 * Shows the end-of-battle result panel. It has up to four party rows whose experience bars fill
 * over several frames and level up, then a loot list, and, when host.collectLoot hands items back,
 * a screen for swapping them against the inventory. reset fills the slots and the per-slot arrays.
 * paintFrame draws each row through drawSlot, which also advances the bars through computeEdge,
 * while handleInput lets the confirm key finish the bars at once, then open the loot list, or
 * close when there is no loot. Events from the loot list, the two swap lists, the confirm dialog
 * and the detail popup all arrive in onChildEvent, and every path that ends the screen calls
 * host.finishResult, clears focusable and closes.
 */
package unnamed;

import java.util.Vector;

public class BattleResultScreen extends AnimatedWidget implements ActionListener {
	/**
	 * Width of each loot card in the swap list: 24 base character widths.
	 */
	private static final int slotSize = UiTheme.getBaseCharWidth() * 24;

	/**
	 * Shown level per slot, read from actor.getJob in reset and raised by computeEdge on each
	 * level-up.
	 */
	private int[] levels;
	/**
	 * Experience not yet spent on the bar; it starts at baseExp + bonusExp and loses maxExp on
	 * each level-up, so bonusExp - expOffset + baseExp always equals it.
	 */
	private int[] expCurrent;
	/**
	 * Experience the actor had before the battle (getMp in reset); zeroed at the first level-up so
	 * the next level starts from an empty bar.
	 */
	private int[] baseExp;
	private int[] expOffset;       // baseExp 复位时累计的偏移量
	private float[] barProgress;   // 经验条进度（像素，0~144）
	private int[] flashTimers;     // 升级闪光计时器
	/**
	 * Amount shown in the top stat line: base max HP for slot 0, host.companionExp for the
	 * companion, zero for other rows.
	 */
	private int[] bonusExp;
	private int[] extraStat; // 仅槽位 0 使用
	/**
	 * Only slot 0 is filled, with the loot count, and only slot 0 draws it.
	 */
	private int[] itemCounts;

	// 已填充的槽位数量，各数据数组按此分配
	private int slotCount;
	
	/**
	 * True once a slot's bar has reached its target; a done slot is never advanced again, and
	 * allDone and the confirm key depend on it.
	 */
	private boolean[] slotDone;
	/**
	 * Set by computeEdge while any bar still moves; paintFrame reads and clears it each frame to
	 * pace the tick sound.
	 */
	private boolean pointsChanged;
	/**
	 * Keeps repeated confirm presses from filling the loot list twice.
	 */
	private boolean transferStarted;
	/**
	 * Lets the loot list event or the empty-loot confirm run host.finishResult only once.
	 */
	private boolean finished;
	/**
	 * Frames with moving bars still to skip before the next tick sound.
	 */
	private int pointBlink;

	/**
	 * Items handed back by host.collectLoot; shown in the left swap list and rearranged by each
	 * swap.
	 */
	private Vector pickedItems;
	/**
	 * Entries of the inventory shown in the right swap list; swaps exchange entries between it and
	 * pickedItems, and both go to ItemCalc.applyExchange on confirm.
	 */
	private Vector pickedSources;
	/**
	 * Left-list item chosen for a swap, held while the right list has the input.
	 */
	private Entry pendingItem;
	
	private final int screenWidth = Screen.getWidth();
	private final int screenHeight = Screen.getHeight();
	private final int panelWidth = CanvasUtil.scaleX(234);
	private final int headerHeight = 56;
	/**
	 * Height of each of the top and bottom bands: half of what is left after the scaled 240-unit
	 * panel area.
	 */
	private final int footerHeight = (screenHeight - CanvasUtil.scaleX(240)) / 2;
	private final int panelHeight = 230;
	private final int originX = (screenWidth - panelWidth) / 2;
	/**
	 * Top of the 230-unit panel, placed so its bottom edge meets the bottom band.
	 */
	private final int originY = screenHeight - footerHeight - CanvasUtil.scaleX(230) + 1;
	/**
	 * Bar length in unscaled units; barProgress runs from 0 up to this value before a level-up
	 * resets it.
	 */
	private final int trackWidth = 144;
	
	/**
	 * Two RGB triples: the first fills the top band, the second the bottom band, and all six also
	 * feed the gradient bitmap drawn behind the panel.
	 */
	private final int[] colors = new int[] {50, 99, 103, 32, 41, 65};
	
	private Battle2 host;
	/**
	 * Four rows; index 0 is the local player, and entries from slotCount on stay null.
	 */
	private Actor[] slots;
	private Inventory inventory;
	private Sprite topBar;
	private Sprite bottomBar;
	private Sprite[] sprites;
	private String[][] labels;
	private OptionList listWindow;
	private Button2 titleBar;
	private SelectList leftList;
	private SelectionMenu2 rightList;
	private Button2 popup;
	private Button2 confirmDialog;

	/**
	 * Builds the loot list window with a title and a rule above the items, centred on screen.
	 */
	public BattleResultScreen(Battle2 battle) {
		this.popup = null;
		host = battle;
		persistent = true;
		snapToAnchor();
		setDuration(500);
		setAnchor(6, 0, 6, 0);
		topBar = CanvasUtil.renderToNewBitmap(230, colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]);
		bottomBar = CanvasUtil.createBitmapAt(screenWidth, 30, 50, 82, 50, 99, 103);
		sprites = UiImageTable.imageGroups[3];
		labels = UiStringTable.getTable(5);
		Button3 title = new Button3(labels[1][0]);
		title.align = 96;
		LineShape rule = new LineShape(0, 0, UiTheme.getBaseCharWidth() * 24, 0, UiTheme.COLOR_SAGE, 1);
		LayoutPanel layout = new LayoutPanel(new Object[] {title, rule}, null, 1, 1);
		listWindow = new OptionList(24, 4, DialogFactory.sharedStyle);
		listWindow.setAlpha(255);
		listWindow.setListener((ActionListener)this);
		// Room for the header plus a scaled 6-unit gap; computeSize must come after this so the
		// centring below uses the new size.
		listWindow.topMargin += layout.getHeight() + CanvasUtil.scaleX(6);
		listWindow.computeSize();
		listWindow.header = layout;
		listWindow.gapY = -(layout.getHeight() + CanvasUtil.scaleX(4));
		listWindow.setPosition((Screen.getWidth() - listWindow.width) / 2, (Screen.getHeight() - listWindow.height) / 2);
		listWindow.setAnchor(5, 0, 5, 0);
		addChild(listWindow);
		// The loot list takes the input only once the loot is handed over; until then the
		// screen's own keys run the experience bars.
		listWindow.hideImmediately();
	}
	
	/**
	 * Advances one slot's bar by one frame's worth and handles a level-up; it is called from
	 * drawSlot on each paint and in a loop from handleInput. Example: maxExp 200 and expCurrent
	 * 150 give a target of 150*144/200 = 108 px, where the bar stops and the slot is marked done.
	 */
	private void computeEdge(int slot) {
		if (slotDone[slot]) {
			return;
		}

		int maxExp = 0;
		if (levels[slot] < LevelTable.maxLevel) {
			maxExp = AdManager.expTable.expForLevel(levels[slot]);
		}
		// At max level, or with no positive table value, the slot is finished at once, which also
		// keeps the division below off a zero maxExp.
		if (maxExp <= 0) {
			slotDone[slot] = true;
			return;
		}

		// Grows by frameDelta/100 per call; a frameDelta of 16 moves the bar 0.16 px.
		barProgress[slot] += AdManager.frameDelta / 100.0F;

		// 进度条走满且经验足够时升级
		if (levels[slot] < LevelTable.maxLevel && barProgress[slot] >= trackWidth && expCurrent[slot] >= maxExp) {
			// Example: baseExp 40, bonus 200 and maxExp 100 give expCurrent 240; the level-up
			// leaves expCurrent 140, expOffset 60 and baseExp 0, and the bar restarts from 0
			// toward the next level's width.
			levels[slot]++;
			expCurrent[slot] -= maxExp;
			expOffset[slot] += maxExp - baseExp[slot]; // 累计本次 baseExp 被复位时减掉的量
			baseExp[slot] = 0;
			flashTimers[slot] = 1200;
			barProgress[slot] = 0;
			SoundPlayer2.instance.play("se_levelup");
		} else {
			int barWidth = 0;
			if (maxExp > 0) {
				// Target width in pixels; when expCurrent exceeds maxExp this passes 144, so the
				// bar keeps growing until the level-up branch takes over.
				barWidth = expCurrent[slot] * trackWidth / maxExp;
			}
			// At the target the bar is clamped and stops; below it this frame counts as a moving
			// bar for the tick sound.
			if (barProgress[slot] >= barWidth) {
				barProgress[slot] = barWidth;
				slotDone[slot] = true;
			} else {
				pointsChanged = true;
			}
		}
	}
	
	/**
	 * Draws one row at originY plus slot*57 scaled units. For slot 0 and the companion it also
	 * draws the stat lines, the bar and the level-up flash, and it calls computeEdge, so painting
	 * is what moves the bars.
	 */
	private void drawSlot(int slot, int alpha, Graphics g) {
		Actor actor = slots[slot];
		int rowY = CanvasUtil.scaleX(slot * 57) + originY;
		int dimShade = Graphics.rgba(0, 0, 0, alpha * 63 / 255);
		int accent = Graphics.rgba(70, 62, 29, alpha);
		// Actors in town are drawn as a model, others by their own sprite, in the same 48-unit
		// box.
		if (actor.isInTown()) {
			UiRenderer.drawModel(actor, -1, originX + CanvasUtil.scaleX(4), rowY + CanvasUtil.scaleX(9), CanvasUtil.scaleX(48), CanvasUtil.scaleX(48), 7.0F, 5.0F, 0.0F, 0.5F, 0.0F, 0.0F, g);
		} else {
			actor.drawSprite(g, originX + CanvasUtil.scaleX(4), rowY + CanvasUtil.scaleX(9), CanvasUtil.scaleX(48), CanvasUtil.scaleX(48));
		}

		// Name background at about 30% of the current fade, after which the sheet alpha is put
		// back for the later draws.
		sprites[0].setAlpha(alpha * 76 / 255);
		CanvasUtil.drawImageRegionScaled(g, sprites[0], originX, rowY, CanvasUtil.scaleX(69), CanvasUtil.scaleX(13), 75, 4, 69, 13, 144, 112);
		sprites[0].setAlpha(alpha);
		g.setColor(UiTheme.COLOR_WHITE);
		if (false == Config.instance.hideNames || ScreenCapture.instance.pending) {
			g.drawString(actor.name, originX + 1, UiTheme.font.getAscent() + rowY + 1);
		}
		
		// Other rows show only portrait and name.
		if (slot == 0 || Game.instance.companion != null && actor.equals(Game.instance.companion)) {
			CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + 1, rowY + CanvasUtil.scaleX(14), CanvasUtil.scaleX(14), CanvasUtil.scaleX(8), 0, 78, 14, 8, 144, 112);
			NumberRenderer.drawNumberLeft(levels[slot], originX + CanvasUtil.scaleX(16), CanvasUtil.scaleX(28) + rowY, g);
			g.setColor(dimShade);
			g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(9) + rowY, CanvasUtil.scaleX(90), CanvasUtil.scaleX(1));
			g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(3) + rowY, CanvasUtil.scaleX(28), CanvasUtil.scaleX(6));
			CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(70), rowY + CanvasUtil.scaleX(3), CanvasUtil.scaleX(33), CanvasUtil.scaleX(6), 0, 35, 33, 6, 144, 112);
			NumberRenderer.drawNumberLeft(bonusExp[slot], originX + CanvasUtil.scaleX(159), CanvasUtil.scaleX(9) + rowY, g);

			// 距下一级所需经验（满级时为 -1）
			int maxExp = (levels[slot] < LevelTable.maxLevel) ? AdManager.expTable.expForLevel(levels[slot]) : -1;
			if (maxExp >= 0) {
				int maxExpDisplay;
				// A settled slot shows maxExp - expCurrent by way of the invariant on expCurrent;
				// with the computeEdge example and a next level of 200 it shows 200 - (200 - 60 +
				// 0) = 60.
				if (slotDone[slot]) {
					maxExpDisplay = maxExp - (bonusExp[slot] - expOffset[slot] + baseExp[slot]);
				} else {
					// While moving, the figure follows the bar: maxExp 200 at 72 px shows 200 -
					// 100 = 100, but it never counts below the pre-battle baseExp.
					int scaled = (int)(maxExp * barProgress[slot] / 144.0F);
					maxExpDisplay = maxExp - (scaled < baseExp[slot] ? baseExp[slot] : scaled);
				}
				// The bar can pass the level's size before the level-up branch fires, so the
				// figure is held at 0.
				if (maxExpDisplay < 0) maxExpDisplay = 0;
				g.setColor(dimShade);
				g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(18) + rowY, CanvasUtil.scaleX(90), CanvasUtil.scaleX(1));
				g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(12) + rowY, CanvasUtil.scaleX(28), CanvasUtil.scaleX(6));
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(69), rowY + CanvasUtil.scaleX(12), CanvasUtil.scaleX(33), CanvasUtil.scaleX(6), 0, 42, 33, 6, 144, 112);
				NumberRenderer.drawNumberLeft(maxExpDisplay, originX + CanvasUtil.scaleX(159), CanvasUtil.scaleX(18) + rowY, g);
			}

			g.setColor(dimShade);
			g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(27) + rowY, CanvasUtil.scaleX(163), CanvasUtil.scaleX(1));
			g.fillRect(originX + CanvasUtil.scaleX(70), CanvasUtil.scaleX(21) + rowY, CanvasUtil.scaleX(12), CanvasUtil.scaleX(6));
			CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(70), rowY + CanvasUtil.scaleX(21), CanvasUtil.scaleX(17), CanvasUtil.scaleX(6), 0, 49, 17, 6, 144, 112);
			g.setColor(accent);
			g.fillRect(originX + CanvasUtil.scaleX(89), CanvasUtil.scaleX(23) + rowY, CanvasUtil.scaleX(144), CanvasUtil.scaleX(4));
			// Below 1 px the fill is skipped, since the cast would give a width of 0.
			if (barProgress[slot] >= 1.0F) {
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(89), rowY + CanvasUtil.scaleX(23), CanvasUtil.scaleX((int)barProgress[slot]), CanvasUtil.scaleX(4), 0, 0, (int)barProgress[slot], 4, 144, 112);
			}

			// Advances after drawing, so each frame shows the previous position.
			computeEdge(slot);
			if (flashTimers[slot] > 0) {
				// Flash frame from the timer: 1200 gives 0, 1100 gives 1, 700 gives 5; from 600
				// down the result is 6 or more, so frame 0 is held for the rest.
				int slice = 12 - flashTimers[slot] / 100;
				if (slice > 5) {
					slice = 0;
				}
				// The flash needs an AlphaCanvas; its blend fades from 255 to 0 as the timer runs
				// from 1200 to 0, and the normal mode is restored right after.
				AlphaCanvas alphaCanvas = (AlphaCanvas)g;
				alphaCanvas.setBlend(1, flashTimers[slot] * 255 / 1200, 255);
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX, CanvasUtil.scaleX(32) + rowY, CanvasUtil.scaleX(54), CanvasUtil.scaleX(14), 42, slice * 14 + 28, 54, 14, 144, 112);
				alphaCanvas.setBlend(0, 255, 0);
				flashTimers[slot] -= AdManager.frameDelta;
				if (flashTimers[slot] < 0) {
					flashTimers[slot] = 0;
				}
			}
			
			// The player's row adds the loot count and the extra stat.
			if (slot == 0) {
				g.setColor(dimShade);
				g.fillRect(originX + CanvasUtil.scaleX(40), CanvasUtil.scaleX(55) + rowY, CanvasUtil.scaleX(83), CanvasUtil.scaleX(1));
				g.fillRect(originX + CanvasUtil.scaleX(40), CanvasUtil.scaleX(49) + rowY, CanvasUtil.scaleX(32), CanvasUtil.scaleX(6));
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(40), rowY + CanvasUtil.scaleX(49), CanvasUtil.scaleX(37), CanvasUtil.scaleX(6), 0, 56, 37, 6, 144, 112);
				int itemCount = itemCounts[slot];
				if (itemCount > 0) {
					CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(78), originY + CanvasUtil.scaleX(47), CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), 0, 26, 8, 8, 144, 112);
					g.setColor(UiTheme.COLOR_WHITE);
					g.drawLine(originX + CanvasUtil.scaleX(90), originY + CanvasUtil.scaleX(50), originX + CanvasUtil.scaleX(94), originY + CanvasUtil.scaleX(54));
					g.drawLine(originX + CanvasUtil.scaleX(90), originY + CanvasUtil.scaleX(54), originX + CanvasUtil.scaleX(94), originY + CanvasUtil.scaleX(50));
					NumberRenderer.drawNumber(itemCount, originX + CanvasUtil.scaleX(100), originY + CanvasUtil.scaleX(48), 4, 0, g);
				}
				g.setColor(dimShade);
				g.fillRect(originX + CanvasUtil.scaleX(127), CanvasUtil.scaleX(55) + rowY, CanvasUtil.scaleX(107), CanvasUtil.scaleX(1));
				g.fillRect(originX + CanvasUtil.scaleX(127), CanvasUtil.scaleX(49) + rowY, CanvasUtil.scaleX(20), CanvasUtil.scaleX(6));
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(127), rowY + CanvasUtil.scaleX(49), CanvasUtil.scaleX(35), CanvasUtil.scaleX(6), 50, 18, 35, 6, 144, 112);
				CanvasUtil.drawImageRegionScaled(g, sprites[0], originX + CanvasUtil.scaleX(226), rowY + CanvasUtil.scaleX(48), CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), 0, 70, 8, 8, 144, 112);
				NumberRenderer.drawNumberLeft(extraStat[slot], originX + CanvasUtil.scaleX(225), CanvasUtil.scaleX(55) + rowY, g);
			}
		}
	}
	
	/**
	 * Opens the status window for an entry only when none is open; the popup branch in
	 * onChildEvent clears popup so another can open.
	 */
	private void openDetail(Entry entry) {
		if (popup == null) {
			popup = DialogFactory.createStatusWindow(entry);

			if (popup != null) {
				popup.setListener((ActionListener)this);
				// Centred vertically, then moved down by 20 scaled units.
				popup.y = (screenHeight - popup.getHeight()) / 2 + CanvasUtil.scaleX(20);
				popup.setOwner((ActionSource)this);
			}
		}
	}
	
	/**
	 * Gives the input to the right (inventory) list and sets the first soft key label.
	 */
	private void getValue() {
		rightList.activate();
		rightList.style = 0;
		if (!AdManager.altControls) {
			Screen.current().setSoftLabel(0, labels[0][1]);
		} else {
			Screen.current().setSoftLabel(0, labels[0][1]);
		}
	}
	
	/**
	 * Sets soft key 0 to the label for the current control scheme; called whenever the left list
	 * takes the input back.
	 */
	private void getIndex() {
		if (!AdManager.altControls) {
			Screen.current().setSoftLabel(0, labels[0][0]);
		} else {
			Screen.current().setSoftLabel(0, labels[4][0]);
		}
	}
	
	/**
	 * Returns the input to the left list; used after a swap or a cancel in the right list.
	 */
	private void settle() {
		leftList.activate();
		leftList.style = 0;
		getIndex();
	}

	/**
	 * Rebuilds the left list from pickedItems as locked cards, so it mirrors the vector after each
	 * swap, then refreshes the right list at its cursor.
	 */
	private void dismiss() {
		leftList.clearItems();
		for (int i = 0; i < pickedItems.size(); ++i) {
			CardCell card = new CardCell((Entry)pickedItems.elementAt(i), slotSize, CanvasUtil.scaleX(12));
			card.setState(SelectionMenu2.STATE_LOCKED);
			leftList.addItem((Object)card);
		}
		
	    rightList.computeEdge(rightList.cursorIndex);
	}
	
	/**
	 * Builds the swap screen from top to bottom: a title, the left list of handed-back items and
	 * the right list over the inventory entries. Only the two lists are added as children.
	 */
	private void releaseFrames() {
		titleBar = new Button2(0);
		titleBar.setBackground(UiTheme.panelFrame);
		titleBar.setLines(labels[3]);
		titleBar.width = CanvasUtil.scaleX(230);
		titleBar.setPosition(CanvasUtil.scaleX(5), footerHeight + CanvasUtil.scaleX(2));
		titleBar.persistent = true;
		titleBar.setOwner((ActionSource)this);
		titleBar.focusable = false;
		ScrollBarRenderer scrollRenderer = new ScrollBarRenderer(CanvasUtil.scaleX(16), 0);
		leftList = new SelectList();
		leftList.configure(5, slotSize, scrollRenderer, new Button3(labels[4][0]), 0);
		leftList.gapY = CanvasUtil.scaleX(2);
		leftList.setPosition(CanvasUtil.scaleX(1), titleBar.y + titleBar.getHeight() + CanvasUtil.scaleX(20));
		leftList.setListener((ActionListener)this);
		leftList.showBorder = false;
		leftList.persistent = true;
		addChild(leftList);
		// Swaps edit this vector, not the inventory's own list; ItemCalc.applyExchange receives it
		// on confirm.
		pickedSources = new Vector();
		Inventory inv = Game2.instance.inventory;

		for (int i = 0; i < inv.size(); ++i) {
			pickedSources.addElement((Object)inv.get(i));
		}

		rightList = new SelectionMenu2(SelectionMenu2.STATE_LOCKED, pickedSources, AdManager.expTable, new ScrollBarRenderer());
		rightList.setPosition(CanvasUtil.scaleX(1), leftList.y + leftList.getHeight() + CanvasUtil.scaleX(24));
		rightList.setListener((ActionListener)this);
		rightList.autoScroll = false;
		rightList.showBorder = false;
		rightList.style = -1;
		addChild(rightList);
		// Lists are filled before they open; the left one takes the input.
		dismiss();
		rightList.onDismiss();
		leftList.onDismiss();
		getIndex();
	}
	
	/**
	 * True when every slot's bar has settled.
	 */
	private boolean allDone() {
		for (int i = 0; i < slotDone.length; ++i) {
			if (!slotDone[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Routes child events by source and action code: the loot list closing, choices in the left
	 * and right swap lists, the confirm dialog's answer and the detail popup's paging.
	 */
	@Override
	public void onChildEvent(Component source, int action, int extra) {
		// Runs once: host.collectLoot fills pickedItems, and a non-empty result opens the swap
		// screen if the inventory is within capacity; otherwise the screen shows a notice and
		// ends.
		if (source == listWindow && action == 5) {
			if (!finished) {
				finished = true;
				pickedItems = new Vector();
				host.collectLoot(pickedItems);

				if (pickedItems.size() > 0) {
					if (Game2.instance.inventory.size() <= Game2.instance.inventory.capacity) {
						releaseFrames();
					} else {
						DialogFactory.showStartupNotice();
						host.finishResult();
						focusable = false;
						close();
					}
				} else {
					// the loot is handed over: the result is taken and the battle is over
					host.finishResult();
					focusable = false;
					close();
				}
			}
		} else {
			Entry entry;
			CardCell card;
			if (source == leftList) {
				card = (CardCell)leftList.getCursorItem();
				if (card != null) {
					entry = card.getCard();
				} else {
					entry = null;
				}

				// Choosing an item marks it red, remembers it as pendingItem and gives the input
				// to the right list.
				if (action == 1) {
					CardCell card2 = (CardCell)leftList.getValue();
					pendingItem = card2.getCard();
					card2.textColor = UiTheme.COLOR_RED;
					leftList.style = -1;
					getValue();
				}

				// Builds a dialog listing the current pickedItems with a hint line; its answer
				// comes back with confirmDialog as the source.
				if (action == 8) {
					OptionList optionList = new OptionList(26, 4, UiTheme.panelFrame);
					optionList.setSelectedIndex(-1);
					optionList.autoSelect = false;

					for (int index = 0; index < pickedItems.size(); index++) {
						optionList.addItem(new CardCell((Entry)pickedItems.elementAt(index), UiTheme.getBaseCharWidth() * 24, UiTheme.font.getHeight()));
					}

					optionList.reset();
					Button3 hint = new Button3(labels[2]);
					LayoutPanel layout = new LayoutPanel(new Object[] {optionList, hint}, new int[]{CanvasUtil.scaleX(8), CanvasUtil.scaleX(8)}, 1, 1);
					layout.focusable = true;
					confirmDialog = new Button2(2);
					confirmDialog.setListener((ActionListener)this);
					confirmDialog.setBackground(DialogFactory.sharedStyle);
					confirmDialog.setAlpha(255);
					confirmDialog.attach(layout);
					confirmDialog.setOwner((ActionSource)this);
					Screen.current().setSoftLabel(0, "");
				}

				// Soft key 1 gets a label only when the item under the cursor is a Currency of
				// type typeAId.
				if (action == 2) {
					if (entry != null && entry.item instanceof Currency && ((Currency)entry.item).type == GameTables.typeAId) {
						Screen.current().setSoftLabel(1, labels[0][2]);
					} else {
						Screen.current().setSoftLabel(1, "");
					}
				}

				if (action == 9) {
					openDetail(entry);
				}
			} else if (source == rightList) {
				card = (CardCell)rightList.getCursorItem();
				entry = null;
				if (card != null) {
					entry = card.getCard();
				}

				// Swaps pendingItem with the chosen entry, each taking the other's place: items
				// [A,B,C] with B pending at slot 1 and X chosen become [A,X,B,C] and then [A,X,C].
				// Inserting before removing is what keeps the index.
				if (action == 1) {
					CardCell card2 = (CardCell)rightList.getValue();
					Entry picked = card2.getCard();
					// Cards that are not visible cannot be swapped in.
					if (card2.visible) {
						int slot = leftList.getIndex();
						pickedItems.insertElementAt((Object)picked, slot);
						pickedSources.insertElementAt((Object)pendingItem, rightList.getIndex());
						pickedSources.removeElement((Object)picked);
						pickedItems.removeElement((Object)pendingItem);
						// Rebuilds the left list, keeps its cursor on the swapped slot and hands
						// the input back.
						dismiss();
						leftList.setSelected(slot);
						rightList.style = -1;
						settle();
					}
				}

				// Cancel: puts back the white text of the pending card and returns the input to
				// the left list.
				if (action == 8) {
					((CardCell)leftList.getValue()).textColor = UiTheme.COLOR_WHITE;
					rightList.style = -1;
					settle();
				}

				if (action == 2) {
					if (entry != null && entry.item instanceof Currency && ((Currency)entry.item).type == GameTables.typeAId) {
						Screen.current().setSoftLabel(1, MessageTable.get(433));
					} else {
						Screen.current().setSoftLabel(1, "");
					}
				}

				if (action == 9) {
					openDetail(entry);
				}
			} else if (source == confirmDialog) {
				// Index 0 applies the swaps and ends the screen; any other answer only restores
				// the soft key label.
				if (action == 1) {
					if (confirmDialog.getIndex() == 0) {
						ItemCalc.applyExchange(pickedSources, pickedItems);
						host.finishResult();
						focusable = false;
						close();
					} else {
						getIndex();
					}
				}
			} else if (source == popup) {
				// Closing disposes the popup and clears the field so openDetail can create a new
				// one.
				if (action == 5) {
					popup.dispose();
					popup = null;
				} else if (action == 9) {
					popup.nextPage();
				}
			}
		}
		
	}
	
	/**
	 * Fades everything by the widget's phase. It draws the bands and panel background, each
	 * occupied row, the panel outline and row dividers, and paces the tick sound.
	 */
	@Override
	protected void paintFrame(Graphics g) {
		int alpha = scaleByPhase(255);
		for (int i = 0; i < sprites.length; ++i) {
			sprites[i].setAlpha(alpha);
		}
		UiImageTable.frameImage.setAlpha(alpha);
		topBar.setAlpha(alpha);
		bottomBar.setAlpha(alpha);
		g.setColor(Graphics.rgba(colors[0], colors[1], colors[2], alpha));
		g.fillRect(0, 0, screenWidth, footerHeight);
		g.setColor(Graphics.rgba(colors[3], colors[4], colors[5], alpha));
		g.fillRect(0, screenHeight - footerHeight, screenWidth, footerHeight);
		// topBar is a 1-pixel-wide column stretched across the screen; the single row of bottomBar
		// is stretched down over the space between the bands.
		g.drawRegionScaled(topBar, 0, screenHeight - footerHeight - CanvasUtil.scaleX(230), screenWidth, CanvasUtil.scaleX(230), 0, 0, 1, 230);
		int bottomSlice = bottomBar.getWidth();
		int mainHeight = screenHeight - CanvasUtil.scaleX(230) - footerHeight * 2;
		g.drawRegionScaled(bottomBar, 0, footerHeight, screenWidth, mainHeight, 0, 0, bottomSlice, 1);
		CanvasUtil.drawImageRegionScaled(g, sprites[0], 0, footerHeight + CanvasUtil.scaleX(2), CanvasUtil.scaleX(51), CanvasUtil.scaleX(8), 0, 4, 51, 8, 144, 112);
		UiImageTable.frameImage.setAlpha(alpha);

		// Only non-null slots are drawn, and these are exactly the first slotCount entries, so
		// drawSlot stays inside the per-slot arrays.
		for (int slot = 0; slot < slots.length; ++slot) {
			if (slots[slot] != null) {
				drawSlot(slot, alpha, g);
			}
		}

		UiImageTable.frameImage.setAlpha(255);
		// Tick pacing: one sound, then two frames with moving bars skipped, so while bars move
		// every frame it plays on every third frame.
		if (pointsChanged) {
			if (pointBlink <= 0) {
				SoundPlayer2.instance.play("se_pointup1");
				pointBlink = 2;
			} else {
				--pointBlink;
			}
			pointsChanged = false;
		}
		
		g.setColor(Graphics.rgba(91, 129, 133, alpha));
		g.drawRect(originX - 1, originY - 1, panelWidth + 1, CanvasUtil.scaleX(230) - 2);
		
		// Dividers between the four 57-unit rows.
		for (int slot = 1; slot <= 3; ++slot) {
			int rowY = CanvasUtil.scaleX(slot * 57) + originY - 1;
			g.drawLine(originX, rowY, originX + panelWidth, rowY);
		}
	}

	/**
	 * Rebuilds the rows for a new result, with slot 0 as the local player and then up to three
	 * battle members. It must run before any paint, since drawSlot and computeEdge read the arrays
	 * made here.
	 */
	@Override
	public void reset() {
		finished = false;
		transferStarted = false;
		super.reset();

		slots = new Actor[4];
		slots[0] = LocalPlayer.localInstance;

		for (int i = 1; i < slots.length; i++) {
			slots[i] = null;
		}

		Vector members = host.getMembers();
		slotCount = 1;
		if (members != null && members.size() > 0) {

			for (int i = 0; i < members.size(); i++) {
				Actor actor = (Actor)members.elementAt(i);

				// Together with the check below, a member gets a row only when it is not in
				// battle, not locked and not alive; duplicates are skipped and filling stops at
				// four rows.
				if (!actor.inBattle && !actor.locked && (Game.instance.companion == null || !actor.equals(Game.instance.companion) || !actor.alive)) {
					if (!actor.alive) {
						boolean exists = false;
						for (int s = 0; s < slots.length; s++) {
							if (slots[s] == actor) {
								exists = true;
								break;
							}
						}

						if (!exists) {
							slots[slotCount] = actor;
							slotCount++;

							if (slotCount >= slots.length) {
								break;
							}
						}
					}
				}
			}
		}

		levels = new int[slotCount];
		expCurrent = new int[slotCount];
		baseExp = new int[slotCount];
		expOffset = new int[slotCount];
		barProgress = new float[slotCount];
		flashTimers = new int[slotCount];
		bonusExp = new int[slotCount];
		extraStat = new int[slotCount];
		itemCounts = new int[slotCount];

		for (int i = 0; i < slotCount; i++) {
			Actor actor = slots[i];

			boolean known = false;
			// Only the player and the companion get experience data; other rows keep zeros and are
			// marked done on the first computeEdge call, since expCurrent 0 gives a target of 0.
			if (i == 0) {
				bonusExp[i] = ((LocalPlayer)actor).getBaseMaxHp();
				extraStat[i] = ((LocalPlayer)actor).getBaseMaxSp();
				itemCounts[i] = host.loot.size();
				known = true;
			} else if (Game.instance.companion != null && actor.equals(Game.instance.companion)) {
				bonusExp[i] = host.companionExp;
				known = true;
			}

			if (known) {
				levels[i] = actor.getJob();
				baseExp[i] = actor.getMp();
				expOffset[i] = 0;
				int maxExp = AdManager.expTable.expForLevel(levels[i]);
				// The starting bar is set only when the pre-battle experience is below the level's
				// size; baseExp 50 of 200 starts at 50*144/200 = 36 px.
				if (maxExp > actor.getMp()) {
					barProgress[i] = baseExp[i] * trackWidth / maxExp;
				}
				expCurrent[i] = baseExp[i] + bonusExp[i];
			}
		}

		slotDone = new boolean[slotCount];
		inventory = host.loot;
		// Puts the radial menu at the bottom-right corner, 2 scaled units in.
		RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
	}

	/**
	 * The confirm key acts in stages: first it finishes every bar at once, then it fills the loot
	 * list, or it closes when there is no loot. Once the loot list is filled this method does
	 * nothing more, and the list's own event ends the screen.
	 */
	@Override
	protected void handleInput() {
		if (FrameInfo.instance.isConfirmPressed()) {
			if (!allDone()) {
				for (int i = 0; i < slotCount; i++) {
					// Repeats the per-frame step until the slot settles, so level-ups and their
					// sounds still happen, all within this call.
					while (!slotDone[i]) {
						computeEdge(i);
					}
				}
				return;
			}

			if (!transferStarted && inventory.size() > 0) {
				transferStarted = true;
				for (int i = 0; i < inventory.size(); i++) {
					listWindow.addItem(new CardCell(inventory.get(i), CanvasUtil.scaleY(UiTheme.getBaseCharWidth() * 24), UiTheme.font.getHeight()));
				}

				listWindow.reset();
				SoundPlayer2.instance.play("se_getitem");
			} else if (inventory.size() == 0 && !finished) {
				finished = true;
				host.finishResult();
				focusable = false;
				close();
			}
		}
	}

	/**
	 * Releases the loot window and the two band bitmaps made in the constructor.
	 */
	@Override
	public void dispose() {
		super.dispose();
		listWindow.dispose();
		topBar.dispose();
		topBar = null;
		bottomBar.dispose();
		bottomBar = null;
	}

    // Read by the callers under these names.
    public boolean persistent;
}
