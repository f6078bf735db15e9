/*
 * Draws the battle command panel with its energy gauge and turns the player's picks into queued
 * battle actions. The constructor builds a CommandMenu of icon items and four child panels: two
 * ShopScreen2, a SelectionList and a TargetList. Each child reports back through onChildEvent.
 * advance opens the menu for a turn. Commands 3 and 5 and a confirmed target queue an action on
 * session.battle and then call releaseFrames, which hides every panel through getIndex. render
 * runs each frame: it sets per-key enabled flags, eases the slide offset, draws the gauge from
 * Battle.energy and opens or closes the linked parentScreen to match the menu.
 */
package unnamed;

public class CommandMenuScreen extends BaseScreen implements ActionListener {
	
	/**
	 * One colour per gauge level, indexed by energy / 100; render paints the part of the bar not
	 * yet refilled in the previous level's colour.
	 */
	private static final int[] GAUGE_COLORS = { Canvas2.rgb(0, 255, 63), Canvas2.rgb(255, 191, 0), Canvas2.rgb(255, 0, 0) };
	
	/**
	 * Alpha factor for the lower button overlay; render multiplies it by 255.
	 */
	private float gaugeRatio;
	/**
	 * advance sets this to 255 and each render halves it, so the flash draws at 255, 127, 63, 31,
	 * 15, 7, 3 and 1 before stopping at 0.
	 */
	private int flashAlpha;
	/**
	 * True when updateItemEnabled found no altTypeAId item; render then stops tying
	 * commandMenu.enabled[1] to the left key.
	 */
	private boolean itemDisabled;
	private DefaultStyle menuState = new DefaultStyle();
	
	/**
	 * Passed as the x and y vertex arrays of fillPolygon. Each instance gets fresh arrays from
	 * these initialisers, so the constructor can scale them in place once.
	 */
	private int[] gaugeXs = { 0, 24, 45, 56, 72, 62, 0 };
	private int[] gaugeWidths = { 0, 1, 12, 23, 47, 57, 15 };
	/**
	 * slideOffset is in unscaled pixels and eases in render between 0 while shown and maxSlide
	 * while hidden.
	 */
	private final int maxSlide = 12;
	private int slideOffset = 0;
	
	private BattleScreen session;
	private Bitmap2[] sprites;
	private String[][] labels;
	private String[] commands;
	private CommandMenu commandMenu;
	private ShopScreen2 skillButton;
	private ShopScreen2 itemButton;
	private SelectionList escapeButton;
	private TargetList targetList;
	
	/**
	 * May be null; every use checks it first.
	 */
	private AnimatedWidget parentScreen;
	
	public CommandMenuScreen(Game game, BattleScreen session, StatusBar[] statusBars, ChoicePanel2 choicePanel, AnimatedWidget parentScreen) {
		this.session = session;
		
		this.sprites = Assets.getImageGroup(2);
		this.labels = UiStringTable.getTable(4);
		// Row 1 of the string table holds the command names, and row 0 the soft-key labels set in
		// onChildEvent.
		this.commands = labels[1];
		
		this.width = CanvasUtil.scaleX(83);
		this.height = CanvasUtil.scaleX(64);
		
		for (int i = 0; i < gaugeXs.length; i++) {
			gaugeXs[i] = CanvasUtil.scaleX(gaugeXs[i]);
			gaugeWidths[i] = CanvasUtil.scaleX(gaugeWidths[i]);
		}
		
		this.shown = false;
		this.visible = true;
		this.setDuration(500);
		
		int commandX = CanvasUtil.scaleX(8);
		int commandY = height - CanvasUtil.scaleX(18);
		
		int itemCount = commands.length;
		// Item i uses the 16-pixel icon cell at offset iconMapping[i] * 16, so item 2 takes cell 5
		// at offset 80.
		int[] iconMapping = new int[] { 0, 1, 5, 3, 4, 2 };
		Drawable2[] icons = new Drawable2[itemCount];
		
		for (int i = 0; i < itemCount; i++) {
			icons[i] = new Drawable2(sprites[2], 0, 0, 16, 16, 0, iconMapping[i] * 16, 16, 16, 16, 128);
		}
		
		commandMenu = new CommandMenu(icons, commands);
		commandMenu.wrapAround = true;
		commandMenu.enabled = new boolean[itemCount];
		
		// This needs the enabled array created just above, since it writes enabled[1].
		updateItemEnabled();
		commandMenu.setPosition(commandX, commandY);
		commandMenu.setListener(this);
		commandMenu.setPanel(choicePanel);
		commandMenu.snapToAnchor();
		addChild(commandMenu);
		
		skillButton = new ShopScreen2(ShopScreen2.SOURCE_INVENTORY, menuState, session, statusBars);
		skillButton.posX = 1;
		skillButton.setListener(this);
		addChild(skillButton);
		
		itemButton = new ShopScreen2(ShopScreen2.SOURCE_SHOP, menuState, session, statusBars);
		itemButton.posX = 1;
		itemButton.setListener(this);
		addChild(itemButton);
		
		escapeButton = new SelectionList(SelectionList.MODE_DECK, Inventory.instance.party, game, session, statusBars);
		escapeButton.posX = 1;
		escapeButton.setListener(this);
		addChild(escapeButton);
		
		targetList = new TargetList(game, session.battle, statusBars);
		targetList.setListener(this);
		// -1 marks the list as not opened from command 0; onChildEvent acts on a selection only in
		// mode 0.
		targetList.mode = -1;
		addChild(targetList);
		this.startOpening();
		
		this.parentScreen = parentScreen;
		
		if (parentScreen != null)
			parentScreen.snapToAnchor();
	}
	
	/**
	 * Ends input for the turn. It hides all panels, clears the flag that advance raised and fires
	 * event 5 with value -1.
	 */
	private void releaseFrames() {
		this.getIndex();
		RadialMenu.optionToggleD = false;
		this.fireEvent(5, -1);
	}
	
	/**
	 * Sets enabled[1] and itemDisabled both false when the inventory holds the altTypeAId item,
	 * and both true otherwise. advance calls this each turn, so the state tracks the inventory.
	 */
	private void updateItemEnabled() {
		if (Inventory.instance.items.findItem(ItemKind.altTypeAId) != null) {
			commandMenu.enabled[1] = false;
			itemDisabled = false;
		} else {
			commandMenu.enabled[1] = true;
			itemDisabled = true;
		}
	}
	
	/**
	 * Only values above 1 are clamped, to 1.
	 */
	public void setFade(float ratio) {
		gaugeRatio = ratio;
		if (gaugeRatio > 1.0f)
			gaugeRatio = 1.0f;
	}
	
	/**
	 * Puts this panel's bottom at edgeY. The ShopScreen2 panels end 38 scaled units above its top
	 * and the SelectionList 49 above. The parent's two frames sit at (56, 8) inside the panel, the
	 * second 32 units below the first.
	 */
	public void computeEdge(int edgeY) {
		this.posY = edgeY - this.height;
		skillButton.posY = this.posY - skillButton.getHeight() - CanvasUtil.scaleX(38);
		itemButton.posY = this.posY - itemButton.getHeight() - CanvasUtil.scaleX(38);
		escapeButton.posY = this.posY - escapeButton.getHeight() - CanvasUtil.scaleX(49);
		
		if (parentScreen != null) {
			MenuButton[] buttons = parentScreen.getFrames();
			buttons[0].setPosition(posX + CanvasUtil.scaleX(56), posY + CanvasUtil.scaleX(8));
			buttons[1].setPosition(buttons[0].posX, buttons[0].posY + CanvasUtil.scaleX(32));
		}
	}
	
	@Override
	public void onChildEvent(Component source, int type, int value) {
		if (source == commandMenu) {
			// Type 1 is a pick, and value is the chosen item's index.
			if (type == 1) {
				if (value == 0) {
					targetList.setSource(SkillTable.staging.getById(SkillTable.version));
					
					// If the source yields no entries, nothing opens and the menu stays as it was.
					if (targetList.getCount() > 0) {
						targetList.mode = 0;
						targetList.open();
						Screen.current().setSoftLabel(0, labels[0][2]);
					}
				} else if (value == 1) {
					skillButton.open();
					Screen.current().setSoftLabel(0, labels[0][1]);
				} else if (value == 2) {
					itemButton.open();
					Screen.current().setSoftLabel(0, labels[0][1]);
				} else if (value == 3) {
					// Commands 3 and 5 need no more input, so they are queued at once and the
					// panels close.
					session.battle.queueNextCommand();
					releaseFrames();
				} else if (value == 4) {
					escapeButton.open();
					Screen.current().setSoftLabel(0, labels[0][1]);
				} else if (value == 5) {
					session.battle.queueDefend();
					releaseFrames();
				}
			}
		} else if (source == skillButton || source == itemButton || source == escapeButton) {
			// Type 7 from a sub-panel closes everything; type 4 only restores the default soft
			// label.
			if (type == 7) {
				this.releaseFrames();
				Screen.current().setSoftLabel(0, labels[0][0]);
			} else if (type == 4) {
				Screen.current().setSoftLabel(0, labels[0][0]);
			}
		} else if (source == targetList) {
			if (type == 1) {
				Actor2[] target = targetList.getSelectedActors();
				
				// The list is hidden before the null check, so a null selection just closes it.
				targetList.hide();
				if (target != null) {
					if (targetList.mode == 0) {
						this.releaseFrames();
						
						// By default the queued id is SkillTable.version. Row 0 swaps it for
						// SkillTable.level when ItemUse allows use on the first target, with reset
						// called before canUse.
						int answer = SkillTable.version;
						
						if (targetList.getRow() == 0) {
							ItemUse.instance.reset();
							if (ItemUse.instance.canUse(LocalPlayer.localInstance, target[0], 0))
								answer = SkillTable.level;
						}
						
						session.battle.queueCommand(answer, target);
						Screen.current().setSoftLabel(0, labels[0][0]);
						
						// Fired only after the command is queued.
						fireEvent(1, 0);
					}
				}
			} else if (type == 4) {
				targetList.hide();
				Screen.current().setSoftLabel(0, labels[0][0]);
			}
		}
	}

	@Override
	protected void render(Canvas2 c) {
		// Holding left sets enabled[1] and hides skillButton while it is closing. Holding right
		// does the same for enabled[4] and escapeButton.
		if (!itemDisabled) {
			if (Keys.instance.left) {
				commandMenu.enabled[1] = true;
				
				if (skillButton.closing)
					skillButton.hide();
			} else {
				commandMenu.enabled[1] = false;
			}
		}
		
		if (Keys.instance.right) {
			commandMenu.enabled[4] = true;
			
			if (escapeButton.closing)
				escapeButton.hide();
		} else {
			commandMenu.enabled[4] = false;
		}
		
		// enabled[2] is false only with at least 100 energy and left not held.
		if (Battle.energy >= 100 && !Keys.instance.left) {
			commandMenu.enabled[2] = false;
		} else {
			commandMenu.enabled[2] = true;
			
			if (itemButton.closing)
				itemButton.hide();
		}
		
		// Eases by thirds toward 0 when shown: 12 goes to 8, 6, 4, then snaps to 0 once the step
		// is 1. Hidden, it closes half the gap toward 12: 0 goes to 6, 9, then snaps to 12.
		if (shown && slideOffset != 0) {
			int amount = slideOffset / 3;
			if (amount <= 1)
				slideOffset = 0;
			else
				slideOffset -= amount;
		} else if (!shown && slideOffset != maxSlide) {
			int amount = (maxSlide - slideOffset) / 2;
			if (amount <= 1)
				slideOffset = maxSlide;
			else
				slideOffset += amount;
		}
		
		// The canvas must be an AlphaCanvas, or this cast throws ClassCastException.
		AlphaCanvas asc = (AlphaCanvas)c;
		
		c.translate(left + CanvasUtil.scaleX(-12), top + CanvasUtil.scaleX(slideOffset));
		
		asc.setBlend(1, 63, 63);
		// Dim gauge background, drawn before the level fills.
		CanvasUtil.drawImageRegionScreenScaled(c, sprites[8], 14, 2, 57, 52, 0, 0, 57, 52, 57, 52);
		
		// Every 100 energy is one gauge level; a full level shows as 100 percent of the previous one
		int energyFull = Battle.energy;
		// Energy 250 gives level 2 at 50 percent. Energy 200 gives level 1 at 100 percent.
		int level = energyFull / 100;
		int percent = energyFull % 100;
		
		if (energyFull >= 100 && percent == 0) {
			level--;
			percent = 100;
		}
		
		// At 50 percent w is 28, since 2850 / 100 truncates. At 1 percent w is 0, which the next
		// check raises to 1 so any energy shows.
		int w = percent * 57 / 100;
		
		if (percent > 0 && w == 0)
			w = 1;
		else if (percent < 100 && w == 57)
			w--;
		
		int animW = w;
		
		// Once at least one level is full, the bright layer covers the whole 57-unit width.
		if (energyFull >= 100)
			animW = 57;
		
		asc.setBlend(0, 191, 0);
		CanvasUtil.drawImageRegionScreenScaled(c, sprites[8], 57 - animW + 2 + 12, 2, animW, 52, 57 - animW, 0, animW, 52, 57, 52);
		
		int val = 0;
		
		if (energyFull >= 100) {
			// ratio runs 0 to 179 over each second. At 500 ms it is 90, so val is 128 times
			// MathUtil.sinDeg(90).
			long time = System.currentTimeMillis() % 1000;
			float ratio = 180 * time / 1000;
			
			val = (int)(128 * MathUtil.sinDeg(ratio) + 0);
			asc.setBlend(1, val, 255);
			CanvasUtil.drawImageRegionScreenScaled(c, sprites[8], 57 - animW + 2 + 12, 2, animW, 52, 57 - animW, 0, animW, 52, 57, 52);
		}
		
		// The level fills are tinted 127 plus half the pulse value; with no pulse val is 0, giving
		// 127.
		int color = val / 2 + 127;
		asc.setBlend(1, color, 159);
		
		// The strip left of the current fill shows the previous level's colour, so the bar reads
		// as refilling from the right.
		if (level >= 1 && percent < 100) {
			c.clipRect(CanvasUtil.scaleX(14), CanvasUtil.scaleX(2), CanvasUtil.scaleX(57 - w), CanvasUtil.scaleX(52));
			c.setColor(GAUGE_COLORS[level - 1]);
			c.fillPolygon(gaugeXs, gaugeWidths, gaugeXs.length);
			c.resetClip();
		}
		
		// The current level's colour fills the rightmost w units.
		if (percent > 0) {
			c.clipRect(CanvasUtil.scaleX(57 - w + 2 + 12), CanvasUtil.scaleX(2), CanvasUtil.scaleX(w), CanvasUtil.scaleX(52));
			c.setColor(GAUGE_COLORS[level]);
			c.fillPolygon(gaugeXs, gaugeWidths, gaugeXs.length);
			c.resetClip();
		}
		
		asc.setBlend(0, 255, 0);
		CanvasUtil.drawImageRegionScaled(c, sprites[0], 0, 0, width, height, 0, 0, 83, 64, 83, 138);
		
		c.translate(left + CanvasUtil.scaleX(-12), top);
		
		// The lower button is drawn twice: the base cell, then the second cell faded in by
		// gaugeRatio, with the sprite's alpha restored to 255 afterwards.
		int buttonY = height - CanvasUtil.scaleX(40);
		CanvasUtil.drawImageRegionScaled(c, sprites[0], 0, buttonY, CanvasUtil.scaleX(40), CanvasUtil.scaleX(40), 0, 64, 40, 40, 83, 138);
		
		sprites[0].setAlpha((int)(255 * gaugeRatio));
		CanvasUtil.drawImageRegionScaled(c, sprites[0], 0, buttonY, CanvasUtil.scaleX(40), CanvasUtil.scaleX(40), 40, 64, 40, 40, 83, 138);
		sprites[0].setAlpha(255);
		
		if (flashAlpha > 0) {
			asc.setBlend(1, flashAlpha, 255);
			CanvasUtil.drawImageRegionScaled(c, sprites[0], 0, buttonY, CanvasUtil.scaleX(40), CanvasUtil.scaleX(40), 0, 64, 40, 40, 83, 138);
			asc.setBlend(0, 255,  0);
			flashAlpha /= 2;
		}
		
		c.translate(0, 0);

		// Closes the parent while the menu is shut and opens it while the menu is open, acting
		// only in phase 0.
		if (parentScreen != null) {
			if (!commandMenu.isOpen() && parentScreen.getPhase() == 0 && !parentScreen.isSettled())
				parentScreen.startClosing();
			
			if (commandMenu.isOpen() && parentScreen.getPhase() == 0 && parentScreen.isSettled())
				parentScreen.startOpening();
		}
	}
	
	/**
	 * Starts a turn's input. It refreshes enabled[1], opens the menu, starts the flash, plays the
	 * turn sound and raises RadialMenu.optionToggleD, which releaseFrames clears.
	 */
	public void advance() {
		this.shown = true;
		this.updateItemEnabled();
		commandMenu.open();
		flashAlpha = 0xFF;
		Sound.instance.play("se_turn");
		RadialMenu.optionToggleD = true;
	}
	
	/**
	 * Clears shown and hides each open child panel. A locked command menu is reset instead of
	 * hidden.
	 */
	public void getIndex() {
		this.shown = false;
		
		if (targetList.closing)
			targetList.hide();
		
		if (skillButton.isVisible())
			skillButton.hide();
		
		if (itemButton.isVisible())
			itemButton.hide();
		
		if (escapeButton.isVisible())
			escapeButton.hide();
		
		if (!commandMenu.isLocked())
			commandMenu.hide();
		else
			commandMenu.reset();
	}
	
	/**
	 * True while the command menu itself holds focus, not one of its sub-panels.
	 */
	public boolean isWaitingForCommand() {
		return this.getFocused() == commandMenu;
	}
	
	/**
	 * True when the menu is unlocked with item 0 selected.
	 */
	public boolean isMenuRequested() {
		return !commandMenu.isLocked() && commandMenu.getSelectedIndex() == 0;
	}
	
	/** True while the target list of the first command is open. */
	public boolean isTargeting() {
		return targetList.visible;
	}

}
