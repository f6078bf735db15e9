/*
 * A list row that shows an item's icon, its name and a count, tinted by whether the item can be
 * used. It wraps either an inventory Entry, taking its item and live count, or a bare Item with a
 * fixed count. SelectionMenu2 calls setState to pick the status colouring or to disable the row.
 * displayMode then chooses how the count is shown: as digits, as an adjustable quantity/count with
 * arrows that handleInput steps, or as fixed quantity/count text.
 */
package unnamed;

public class CardCell extends Component {
	private static final int highlightColor = Graphics
			.rgb(255, 246, 121);
	private static final int dimColor = Graphics
			.rgb(134, 133, 133);
	private static final int warnColor = Graphics
			.rgb(154, 23, 45);
	/**
	 * Width of the arrow strip drawn at the right edge while displayMode is 1.
	 */
	private static final int iconSize = UiUtil.scaleX(56);

	/** Creates a CardCell with no card. */
	public CardCell() {
		visible = true;
		setAlpha(255);
	}

	public CardCell(Entry card, int width, int height) {
		this(card, width, height, true);
	}

	/**
	 * The item is taken from the card so both paths of paint can use it; the icon is only built
	 * when drawIcon is true, and without it no space is reserved before the name.
	 */
	public CardCell(Entry card, int width, int height, boolean drawIcon) {
		this();
		this.card = card;
		if (card != null) {
			item = card.item;
		}
		if (card != null && drawIcon) {
			icon = IconCache.iconForStack(card.item);
		}
		this.width = width;
		this.height = height;
		setAlpha(255);
	}

	public CardCell(Entry card, SpriteWidget icon, int width, int height) {
		this();
		this.card = card;
		if (card != null) {
			item = card.item;
		}
		this.icon = icon;
		this.width = width;
		this.height = height;
	}

	public CardCell(Item item, int width, int height, int count) {
		this(item, width, height, count, true);
	}

	/**
	 * No Entry is kept, so paint shows item.name and never refreshes count from a card.
	 */
	public CardCell(Item item, int width, int height, int count, boolean drawIcon) {
		this();
		card = null;
		this.item = item;
		this.count = count;
		if (item != null && drawIcon) {
			icon = IconCache.iconForStack(item);
		}
		this.width = width;
		this.height = height;
	}

	/**
	 * This only ever clears enabled and never sets it back to true. Changing state later cannot
	 * make a row enabled again.
	 */
	public void setState(int state) {
		this.state = state;

		if (state == SelectionMenu2.STATE_HIDDEN) {
			showStatus = false;
		} else if (state == SelectionMenu2.STATE_INFO) {
			showStatus = false;
			// Item is dereferenced here and in the locked branch, so these states need a row with
			// an item.
			if (!item.canTrade() || (card != null && card.attachments.length > 0)
					|| Game2.instance.isEquipped(card) || item.rare
					|| GameTables.getUnitCategory(item) == 5
					|| ((item instanceof BoundItem) && ((BoundItem) item).bound)) {
				enabled = false;
			}
		} else if (state == SelectionMenu2.STATE_LOCKED) {
			showStatus = false;
			if (!item.canDiscard() || Game2.instance.isEquipped(card)) {
				enabled = false;
			}
		} else if (state == SelectionMenu2.STATE_COUNT) {
			showStatus = false;
			// Count mode forces the quantity/count text layout without arrows.
			displayMode = 2;
		}
	}

	public void setPadding(int top, int bottom, int left, int right) {
		// Width and height swap the old padding for the new, so repeated calls do not stack: width
		// 100 with no padding becomes 110 after setPadding(0, 0, 5, 5), and stays 110 if the same
		// call is made again.
		width = width - paddingLeft - paddingRight + left + right;
		height = height - paddingTop - paddingBottom + top + bottom;
		paddingTop = top;
		paddingBottom = bottom;
		paddingLeft = left;
		paddingRight = right;
	}

	@Override
	protected void paint(Graphics g) {
		int iconWidth = 0;
		if (icon != null && showIcon) {
			iconWidth = icon.getWidth();
			icon.x = x + UiUtil.scaleX(1);
			// The icon sits one scaled unit in from the left and is centred vertically; its width
			// then shifts the name right.
			icon.y = y + (height - icon.getHeight()) / 2;
			icon.setAlpha(getAlpha());
			icon.draw(g);
		}
		// A disabled row always uses defaultColor, ahead of any status colouring.
		if (!enabled) {
			g.setColor(defaultColor);
		} else if (showStatus) {
			if (item instanceof Equipment) {
				if (GameTables.getUnitCategory(item) == 6) {
					if (card == null) {
						g.setColor(highlightColor);
					} else {
						g.setColor(textColor);
					}
				} else {
					final Actor player = LocalPlayer.localInstance;
					final Equipment unit = (Equipment) item;
					if (card != null && Game2.instance.isEquipped(card)) {
						g.setColor(highlightColor);
					} else if ((unit.classMask >> player.classId & 1L) != 0L
							&& ((unit.raceMask >> player.raceId) & 1) != 0) {
						if (player.level < unit.requiredLevel) {
							g.setColor(warnColor);
						} else {
							g.setColor(textColor);
						}
					} else {
						g.setColor(dimColor);
					}
				}
			} else if (GameTables.getUnitCategory(item) == 0) {
				if (FormationHelper.canUseAction(item, state)) {
					g.setColor(textColor);
				} else {
					g.setColor(UiTheme.COLOR_GRAY);
				}
			} else {
				g.setColor(textColor);
			}
		} else {
			if (state == SelectionMenu2.STATE_COUNT) {
				if (quantity == 0) {
					// This overwrites textColor itself, so the colour persists into later paints
					// until quantity changes.
					textColor = UiTheme.COLOR_WHITE;
				} else {
					textColor = UiTheme.COLOR_RED;
				}
			}
			g.setColor(textColor);
		}
		final int initialY = y + UiTheme.font.getAscent();
		// Baseline is the top plus ascent, then moved down by half the spare row height to centre
		// the text.
		final int cursorY = initialY + (height - UiTheme.font.getHeight()) / 2;
		if (item != null) {
			g.drawString((card != null) ? card.getDisplayName() : item.name, iconWidth
					+ x + UiUtil.scaleX(2), cursorY);
		}
		if (showCounter) {
			g.setColor(UiTheme.COLOR_WHITE);
			if (state == SelectionMenu2.STATE_COUNT) {
				// A quantity at or above count draws the counter red.
				if (quantity >= count) {
					g.setColor(UiTheme.COLOR_RED);
				}
			} else if (card != null || item != null) {
				if (card != null) {
					// The count is reread from the card on every paint, so stack changes show up
					// without rebuilding the row.
					count = card.getCount();
				}
			}
			if (displayMode == 1 || displayMode == 2) {
				// The text is built once here and rebuilt only by handleInput after a step.
				if (countText == null) {
					countText = quantity + "/" + count;
				}
				g.drawString(countText,
						x + width - UiUtil.scaleX(12)
								- UiTheme.font.stringWidth(countText),
						cursorY);
				if (displayMode == 1) {
					UiRenderer.drawArrows(scrollOffset, x + width
							- iconSize,
							y + (height - UiUtil.scaleX(11)) / 2,
							iconSize, g);
					// scrollOffset advances with frame time to drive the arrow animation and is
					// kept at or above zero.
					scrollOffset += Game.frameDelta;
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
				}
			} else {
				UiImageTable.frameImage.setAlpha(getAlpha());
				NumberRenderer.drawNumberLeft(
						count,
						x + width - UiUtil.scaleX(1),
						y + (height - UiUtil.scaleX(8)) / 2
								+ UiUtil.scaleX(7), g);
			}
		}
	}

	@Override
	protected void handleInput() {
		if (displayMode == 1) {
			if (Input.instance.stepX() != 0) {
				quantity += Input.instance.stepX();
				// Wrap around between the minimum and the count.
				if (quantity < minQuantity) {
					// Stepping wraps: with minQuantity 1 and count 5, stepping down from 1 gives 0
					// and jumps to 5, and stepping up from 5 gives 6 and jumps to 1.
					quantity = count;
				}
				if (quantity > count) {
					quantity = minQuantity;
				}
				countText = quantity + "/" + count;
			}
		}
	}

	public Entry getCard() {
		return card;
	}

	public Item getUnit() {
		return item;
	}

	@Override
	public String toString() {
		// Rows without a card, such as provider items, return an empty string.
		return (card != null) ? card.item.name : "";
	}

	public Entry card;
	private Item item;
	private SpriteWidget icon;
	public int defaultColor = UiTheme.COLOR_GRAY;
	public int textColor = UiTheme.COLOR_WHITE;
	public boolean showStatus = true;
	public boolean showIcon = true;
	public boolean showCounter = true;
	private int state = SelectionMenu2.STATE_NORMAL;
	public boolean enabled = true;
	public int count;
	public int quantity;
	public int minQuantity;
	/**
	 * 0 draws count as digits, 1 draws adjustable quantity/count with arrows and takes input, 2
	 * draws quantity/count text only.
	 */
	public int displayMode;
	private int scrollOffset;
	public String countText;
	public int slotIndex;

	/** Held (displayMode 1): its count is being chosen, and it takes the keys. */
	@Override
	public boolean isActive() {
		return displayMode == 1;
	}
}
