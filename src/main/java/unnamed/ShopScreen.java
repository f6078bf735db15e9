/*
 * Runs a shop-style screen built from three nested lists: party entries of one kind, the slots of
 * the chosen entry, and bag items that can be placed into a free slot. Work that depends on
 * outside results is not finished in onChildEvent. It sets a flag (needsReload, waitingForItems,
 * pendingBuy, awaitingBattle) and shows a hidden popup, and paint checks the matching condition on
 * each call before it rebuilds lists and shows a message. buyMenu asks both yes/no questions, and
 * its dialogId chooses the branch: 2 places a bag item into the entry, and 3 opens confirmDialog,
 * which leads to startBattle. Both prices are (owner level + item level) * 50, and the yes and no
 * panels show that price beside the current gold.
 */
package unnamed;

import java.util.Vector;

public class ShopScreen extends BaseScreen implements ActionListener {
	private EquipData owner;

	private Product[] filteredItems;

	/**
	 * Capacity left after dismiss() subtracts the stock of every filled slot. A sellList pick
	 * whose stock is larger than this is refused with menuTexts[5].
	 */
	private int freeSlots;
	private int sellPrice;
	/**
	 * Stats frame count recorded by startBattle. paint shows the result only once the count has
	 * moved past this value.
	 */
	private int startFrame;
	private int buyPrice;
	/**
	 * Compared in paint with listMode, noneMode and defaultMode to choose the lower panel:
	 * description box, empty scroll panel, or nothing.
	 */
	private int mode;
	private int itemCount;

	private String[] descLines;

	/**
	 * Set by onEnter. paint fills charList once the transition lookup is ready, then clears the
	 * flag so the list is filled once per entry.
	 */
	private boolean needsReload = false;
	/**
	 * Set after combineItems. paint shows the placement message and rebuilds the lists once the
	 * transition is ready again.
	 */
	private boolean pendingBuy;
	/**
	 * Set when slot requests are sent. paint checks it until every requested ShopItem has its
	 * entry.
	 */
	private boolean waitingForItems = false;

	/**
	 * One request per distinct slot id of the selected entry, in getIndex order.
	 */
	private ShopItem[] itemSlots;
	/**
	 * Slot entries of the selected entry, keyed by slot id. dismiss() looks rows up here, and a
	 * placement rebuilds it.
	 */
	private ItemBag itemData;

	/**
	 * 0 for normal picking, 1 for reordering slots. itemList action 9 switches to 1 and action 8
	 * switches back to 0.
	 */
	private int sellMode;
	/**
	 * Row marked as the first pick of a swap, or -1 for none. It is set to -1 each time reorder
	 * mode starts.
	 */
	private int swapIndex;
	private boolean awaitingBattle;
	/**
	 * Result of the CraftJob item action. paint reads it when awaitingBattle is set and clears it
	 * after showing the outcome.
	 */
	private BooleanCall battle;

	private BannerPanel banner;
	private boolean showBanner;
	private Button2 confirmDialog;

	private Button2 healDialog;
	private Button2 popup;

	private ItemRowStyle itemPanelStyle = new ItemRowStyle();

	/**
	 * Scaled values (100, 106 and 110 before scaling) passed as row sizes to charList, the
	 * itemList rows and sellList in that order.
	 */
	private final int partyEventId;
	private final int itemRowId;
	private final int sellRowId;

	private Button2 itemInfoDialog = null;

	private LineShape separatorB = new LineShape(0, 0,
			CanvasUtil.scaleX(115), 0, Defaults.COLOR_SAGE, 1);

	private LineShape separatorA = new LineShape(0, 0,
			CanvasUtil.scaleX(160), 0, Defaults.COLOR_SAGE, 1);

	private Entry selectedEntry = null;

	private Product selectedItem = null;
	private Entry sellEntry = null;

	/**
	 * Values of mode. defaultMode draws no lower panel in paint.
	 */
	private int noneMode = -1;
	private int defaultMode = 0;
	private int listMode = 1;

	/**
	 * When false, choosing a filled slot in normal mode does nothing. Choosing an empty slot to
	 * place an item is not affected.
	 */
	public boolean canShop = true;

	private int partyIndex;
	private Bitmap2[] icons;
	private Bitmap2[] menuIcons;
	private String[][] menuTexts;
	private final TextLabel titleLabel;
	private SpriteWidget yesButton;
	private SpriteWidget noButton;
	private SpriteWidget cursorIcon;
	private LayoutPanel yesPanel;
	private LayoutPanel noPanel;
	private Button2 buyMenu;
	private Button2 messageBox;
	private Bitmap2[] iconSubset;
	private ItemInfoPanel itemInfoPanel;
	private SelectList charList;
	private SelectList itemList;
	private SelectList sellList;
	private RecordLookup transition;


	/**
	 * Builds the widget tree charList > itemList > sellList, each list a child of the one before
	 * it. Also builds the shared yes/no panels, whose middle BattleSprite is later set to a price
	 * and to the gold total.
	 */
	public ShopScreen(int partyIndex) {
		this.partyEventId = CanvasUtil.scaleX(100);
		this.itemRowId = CanvasUtil.scaleX(106);
		this.sellRowId = CanvasUtil.scaleX(110);
		this.partyIndex = partyIndex;
		this.icons = Assets.getImageGroup(14);
		this.menuIcons = new Bitmap2[] { this.icons[3], this.icons[4],
				this.icons[7], this.icons[12] };
		this.menuTexts = CanvasUtil.loadTextTable("ui/txt/ce_menu.txt",
				Archive.getDefault());
		this.titleLabel = new Button3(this.menuTexts[0][0]);
		this.banner = new BannerPanel(this.titleLabel, CanvasUtil.scaleX(12));
		this.banner.attach(this);
		this.showBanner = true;
		snapToAnchor();
		setDuration(300);
		setAnchor(6, 0, 6, 0);
		this.yesButton = new SpriteWidget(this.icons[9], 0, 0, 29, 10, 0, 0,
				29, 10, 19, 10);
		this.noButton = new SpriteWidget(this.icons[8], 0, 0, 29, 10, 0, 0, 29,
				10, 29, 10);
		this.cursorIcon = new SpriteWidget(this.icons[6], 0, 0, 5, 8, 0, 0, 5,
				8, 5, 8);
		// The same cursorIcon instance goes into both yesPanel and noPanel.
		int[] horizontalGaps = new int[] { CanvasUtil.scaleX(0),
				CanvasUtil.scaleX(2) };
		Object[] widgetsB = new Object[] { this.yesButton, new BattleSprite(10,
				4), this.cursorIcon };
		this.yesPanel = new LayoutPanel(widgetsB, horizontalGaps, 0, 2);
		Object[] widgetsA = new Object[] { this.noButton, new BattleSprite(10,
				4), this.cursorIcon };
		this.noPanel = new LayoutPanel(widgetsA, horizontalGaps, 0, 2);
		Style style1 = new Style();
		style1.setBounds(CanvasUtil.scaleX(8), CanvasUtil.scaleX(8),
				CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
		// buyMenu asks both the placement question and the purchase question. The dialogId set
		// just before setOwner tells onChildEvent which one was answered.
		this.buyMenu = new Button2(2);
		this.buyMenu.setKind(1);
		this.buyMenu.setAlpha(255);
		this.buyMenu.setBackground(style1);
		this.buyMenu.addListener(this);
		this.buyMenu.sticky = true;
		this.messageBox = new Button2(0);
		this.messageBox.setAlpha(255);
		this.messageBox.setBackground(style1);
		this.messageBox.addListener(this);
		this.iconSubset = new Bitmap2[] { this.icons[5], this.icons[11],
				this.icons[0], this.icons[2], this.icons[3], this.icons[4],
				this.icons[7], this.icons[12] };
		this.itemInfoPanel = new ItemInfoPanel(this.iconSubset, this.top);
		// Slot 2 stays hidden. Slots 3 and 4 are turned off while the slot list is open and back
		// on when charList reports action 6.
		this.itemInfoPanel.slotVisible[2] = false;
		GridBorderRenderer border1 = new GridBorderRenderer();
		this.charList = new SelectList(null, 7, border1, this.partyEventId
				+ CanvasUtil.scaleX(7), 2);
		this.charList.setLayout(7, this.partyEventId, CanvasUtil.scaleX(14));
		this.charList.setPosition(
				Defaults.panelRight - this.charList.getHeight()
						- CanvasUtil.scaleX(2),
				this.top + CanvasUtil.scaleX(26));
		this.charList.addListener(this);
		this.charList.setAnchor(4, 8, 3, 0);
		addChild(this.charList);
		SpriteWidget header1 = new SpriteWidget(this.icons[11], 0, 0, 59, 10,
				0, 0, 59, 10, 59, 40);
		this.itemList = new SelectList(null, null, header1, null);
		this.itemList.style = -1;
		this.itemList.setPosition(Defaults.panelRight - CanvasUtil.scaleX(97),
				this.top + CanvasUtil.scaleX(27));
		this.itemList.setAnchor(4, 8, 3, 0);
		this.itemList.addListener(this);
		this.charList.addChild(this.itemList);
		this.sellList = new SelectList(null, 8, border1, this.sellRowId
				+ CanvasUtil.scaleX(7), 2);
		this.sellList.setHeader(new SpriteWidget(this.icons[11], 0, 0, 59, 10,
				0, 30, 59, 10, 59, 40));
		this.sellList.setLayout(8, this.sellRowId, CanvasUtil.scaleX(14));
		this.sellList.setPosition(
				Defaults.panelRight - this.sellList.getHeight()
						- CanvasUtil.scaleX(2),
				this.top + CanvasUtil.scaleX(27));
		this.sellList.setAnchor(4, 8, 3, 0);
		this.sellList.addListener(this);
		this.itemList.addChild(this.sellList);
		this.transition = new RecordLookup();
	}

	/**
	 * Wraps the description to scaleX(216) and keeps the stock for the description box. A null
	 * product clears both values. Either way mode becomes listMode, so paint draws the box even
	 * for an empty slot.
	 */
	private void setSelectedItem(Product product1) {
		if (product1 != null) {
			this.descLines = CanvasUtil.wrapTextBreaks(product1.description,
					CanvasUtil.scaleX(216), true);
			this.itemCount = product1.stock;
		} else {
			this.itemCount = 0;
			this.descLines = null;
		}
		this.mode = this.listMode;
	}

	/**
	 * Starts the CraftJob item action and a wait that paint finishes. It clears Stats, records the
	 * frame and raises awaitingBattle. price is buyPrice for a paid buy and 0 when ticket is the
	 * 14902 bag entry.
	 */
	private void startBattle(Entry entry, Product item, int price, Entry ticket) {
		this.battle = CraftJob.createItemAction(entry, item, price, ticket);
		Stats.instance.clear();
		this.startFrame = Stats.instance.frameCount;
		this.awaitingBattle = true;
		this.popup = DialogFactory.create(0, 0,
				this.menuTexts[0][1], this, this);
		this.popup.hidden = true;
	}

	/**
	 * Resets the transition lookup so paint's isReady check waits again, and shows a hidden popup
	 * with no listener. Callers set needsReload or pendingBuy so paint knows what to do once the
	 * lookup is ready.
	 */
	private void getValue() {
		this.transition.reset();
		this.popup = DialogFactory.create(0, 0,
				this.menuTexts[0][1], this, null);
		this.popup.hidden = true;
	}

	// Collects the distinct slot ids of the selected entry, in order of first appearance.
	private int[] getIndex() {
		int[] arrayA = new int[this.selectedEntry.slots.length];
		int i = 0;
		for (int i1 = 0; i1 < arrayA.length; ++i1) {
			boolean flag = false;
			// Example: slots {4, 7, 4, 9} give arrayA {4, 7, 9, 0} with i = 3, which is then
			// trimmed to {4, 7, 9}.
			for (int i2 = 0; i2 < i; ++i2) {
				if (this.selectedEntry.slots[i1] == arrayA[i2]) {
					flag = true;
				}
			}
			if (!flag) {
				arrayA[i] = this.selectedEntry.slots[i1];
				++i;
			}
		}
		int[] arrayB = new int[i];
		for (int i3 = 0; i3 < i; ++i3) {
			arrayB[i3] = arrayA[i3];
		}
		return arrayB;
	}

	/**
	 * Example: owner level 3 and item level 5 give (3 + 5) * 50 = 400, shown in yesPanel beside
	 * the gold in noPanel.
	 */
	private void settle() {
		this.buyPrice = (this.owner.level + this.selectedItem.level) * 50;
		((BattleSprite) this.yesPanel.getItem(1)).setFrame(this.buyPrice);
		((BattleSprite) this.noPanel.getItem(1))
				.setFrame(Inventory.instance.getGold());
		Object[] widgets;
		// For "jp" the item name is joined to row 12 of the text table. Other languages load row
		// 12 with the name filled in.
		if (LocaleSettings.getLanguageCode().equals("jp")) {
			widgets = new Object[] { this.selectedItem.name + this.menuTexts[12][0],
					this.menuTexts[12][1], this.separatorB, this.yesPanel,
					this.separatorB, this.noPanel, this.separatorB };
		} else {
			String[] lines = CanvasUtil.loadLocalizedLine("ce_menu.txt",
					this.selectedItem.name, 12);
			widgets = new Object[] { lines[0], lines[1], this.separatorB,
					this.yesPanel, this.separatorB, this.noPanel, this.separatorB };
		}
		int[] spacings = { CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
				CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
				CanvasUtil.scaleX(2) };
		LayoutPanel panel1 = new LayoutPanel(widgets, spacings, 1, 1);
		this.buyMenu.attach(panel1);
		// 3 is the window's id that the buyMenu branch of onAction tests for a purchase. The sell
		// menu below uses 2.
		this.buyMenu.dialogId = 3;
		this.buyMenu.setOwner(this);
	}

	/**
	 * Rebuilds the item rows. Example: capacity 6 with slots of stock 2 and 1 gives two filled
	 * rows (items 3), then placeholders at items 4, 5 and 6, so there are five rows. Only the
	 * fourth row is selectable, and freeSlots = 6 - 3 = 3.
	 */
	private void dismiss() {
		this.itemList.clearItems();
		Vector<Product> products = new Vector<Product>();
		int items = 0;
		int items1 = 0;
		int slots = 0;
		boolean b = false;
		int index = 0;
		// Filled slots first, then placeholder rows for the remaining capacity;
		// only the first placeholder row can be selected.
		while (items < this.selectedEntry.getSlotCapacity()
				|| index < this.selectedEntry.slots.length) {
			String s = null;
			Product data = null;
			if (index < this.selectedEntry.slots.length) {
				data = (Product) this.itemData
						.get(this.selectedEntry.slots[index]).data;
				products.addElement(data);
				s = data.name;
			}
			boolean b2 = false;
			// A filled slot counts its whole stock toward capacity, while a placeholder row counts
			// one.
			if (data != null) {
				int stock = data.stock;
				slots += stock;
				items += stock;
			} else {
				s = this.menuTexts[13][0];
				++items;
				b2 = true;
			}
			ItemEntry row = new ItemEntry(null, s, null, this.itemRowId);
			row.product = data;
			row.setRenderer(this.itemPanelStyle);
			row.marginX = CanvasUtil.scaleX(3);
			// Rows are stacked by their index, so row 3 sits at scaleX(54).
			row.offsetY = CanvasUtil.scaleX(items1 * 18);
			row.enabled = true;
			this.itemList.addItem(row);
			if (b2) {
				if (b) {
					row.selectable = false;
				} else {
					row.selectable = true;
					b = true;
				}
			}
			++items1;
			++index;
		}
		this.itemList.dismiss();
		this.freeSlots = this.selectedEntry.getSlotCapacity() - slots;
		// products gets one element per slot, so filteredItems holds exactly slots.length products
		// in slot order.
		this.filteredItems = new Product[products.size()];
		for (int j = 0; j < this.selectedEntry.slots.length; ++j) {
			this.filteredItems[j] = products.elementAt(j);
		}
	}

	/**
	 * Refills sellList with bag entries of unit category 3 that are not special and whose
	 * consumable flag fits the owner. It keeps the cursor row where it can.
	 */
	private void releaseFrames() {
		int index = this.sellList.getCursorIndex();
		// SPECIAL owners take only consumable products, and other owners take only non-consumable
		// ones.
		boolean boolean1 = this.owner.kind == ItemKind.SPECIAL;
		this.sellList.clearItems();
		ItemList bag1 = Inventory.instance.items;
		for (int i = 0; i < bag1.size(); ++i) {
			Entry entry1 = bag1.get(i);
			if (ItemKind.getUnitCategory(entry1.data) == 3
					&& !ItemKind.isSpecial(entry1.data)) {
				Product product1 = (Product) entry1.data;
				if ((product1.consumable && boolean1)
						|| (!product1.consumable && !boolean1)) {
					ListItem2 item1 = new ListItem2(entry1, this.sellRowId,
							CanvasUtil.scaleX(14));
					item1.showIcon = false;
					this.sellList.addItem(item1);
				}
			}
		}
		// Example: with the cursor on row 5 and a rebuilt list of 3 items, row 2 is selected.
		if (index >= 0) {
			if (index >= this.sellList.getItemCount()) {
				index = this.sellList.getItemCount() - 1;
			}
			this.sellList.setSelected(index);
		}
	}

	/**
	 * Follows the charList cursor into selectedEntry and owner and binds the info panel to it.
	 * With no cursor row, selectedEntry becomes null and owner is left as it was.
	 */
	private void selectCurrentEntry() {
		if (this.charList.getCursorIndex() >= 0) {
			this.selectedEntry = ((ListItem2) this.charList.getCursorItem())
					.getCard();
			this.owner = (EquipData) this.selectedEntry.data;
			this.itemInfoPanel.bindRecord(this.selectedEntry, this.transition);
			return;
		}
		this.selectedEntry = null;
	}

	/**
	 * Routes list and dialog events first by source, then by action code. Actions 1, 2, 4, 5, 6, 8
	 * and 9 are handled according to the source.
	 */
	@Override
	public void onChildEvent(Component source, int action, int value) {
		if (source == this.charList) {
			if (action == 4) {
				hide();
				Screen.current().setSoftLabel(1, "");
			} else if (action == 1) {
				// Requests every distinct slot of the entry. paint fills itemList once all of them
				// have answered.
				this.waitingForItems = true;
				int[] vals = getIndex();
				this.itemSlots = new ShopItem[vals.length];
				for (int i = 0; i < vals.length; ++i) {
					this.itemSlots[i] = ServerApi.getShopItem(vals[i]);
				}
				this.popup = DialogFactory.create(0, 0,
						this.menuTexts[0][1], this, this);
				this.popup.hidden = true;
			} else if (action == 2) {
				this.selectCurrentEntry();
			} else if (action == 6) {
				// Returning from the slot list restores the title, shows info slots 3 and 4 again
				// and clears the lower panel. The soft label appears only for SPECIAL entries.
				this.banner.attachTo(this.titleLabel,
						CanvasUtil.scaleX(12));
				this.itemInfoPanel.slotVisible[3] = true;
				this.itemInfoPanel.slotVisible[4] = true;
				this.mode = this.defaultMode;
				if (this.selectedEntry == null
						|| ((EquipData) this.selectedEntry.data).kind != ItemKind.SPECIAL) {
					Screen.current().setSoftLabel(1, "");
				} else {
					Screen.current().setSoftLabel(1, this.menuTexts[0][3]);
				}
			} else if (action == 9) {
				// Only one detail window is open at a time. Action 5 from that window disposes of
				// it and clears the field.
				if (this.itemInfoDialog == null) {
					this.itemInfoDialog = DialogFactory
							.createDetailWindow(this.selectedEntry);
					if (this.itemInfoDialog != null) {
						this.itemInfoDialog.addListener(this);
						this.itemInfoDialog.posY = this.top
								+ CanvasUtil.scaleX(180);
						this.itemInfoDialog.setOwner(this);
					}
				}
			}
		} else if (source == this.itemInfoDialog) {
			if (action == 5) {
				this.itemInfoDialog.dispose();
				this.itemInfoDialog = null;
			} else if (action == 9) {
				this.itemInfoDialog.hide();
			}
		} else if (source == this.itemList) {
			if (action == 1) {
				ItemEntry entry1 = (ItemEntry) this.itemList.getValue();
				if (this.sellMode == 0) {
					// A null selectedItem means the cursor is on a placeholder row. Only the first
					// placeholder is selectable, so only that row opens sellList.
					if (this.selectedItem == null) {
						if (entry1.selectable) {
							this.releaseFrames();
							this.sellList.onDismiss();
						}
					} else if (this.canShop) {
						// Holding a 14902 item opens healDialog first. Yes spends that item as the
						// ticket at price 0, and No falls back to the gold purchase through
						// settle.
						if (Inventory.instance.items.countOf(14902) > 0) {
							this.healDialog = DialogFactory
									.create(2, 0,
											this.menuTexts[4], this, this);
						} else {
							this.settle();
						}
					}
				} else if (this.selectedItem != null) {
					// Reorder mode: the first pick marks a row, the second swaps the two slots.
					if (this.swapIndex < 0) {
						this.swapIndex = this.itemList.getIndex();
						entry1.setState(Defaults.COLOR_RED);
					} else {
						if (this.swapIndex != this.itemList.getIndex()) {
							// Example: slots {4, 7, 9}, with row 0 marked and row 2 picked, give
							// {9, 7, 4}. That array is passed to CraftJob.removeSlots before the
							// rows are rebuilt. Picking the marked row again only unmarks it.
							int[] vals = new int[this.selectedEntry.slots.length];
							System.arraycopy(this.selectedEntry.slots, 0,
									vals, 0, vals.length);
							vals[this.swapIndex] = this.selectedEntry.slots[this.itemList
									.getIndex()];
							vals[this.itemList.getIndex()] = this.selectedEntry.slots[this.swapIndex];
							CraftJob.removeSlots(this.selectedEntry, vals);
							this.dismiss();
							this.selectCurrentEntry();
						}
						((ItemEntry) this.itemList.getItem(this.swapIndex))
								.setState(Defaults.COLOR_WHITE);
						this.swapIndex = -1;
					}
				}
			} else if ((action != 2) && (action != 6)) {
				// Reached for actions other than 1, 2 and 6. Actions 2 and 6 go to the cursor
				// branches below.
				if (action == 8) {
					if (this.sellMode == 1) {
						this.sellMode = 0;
						this.itemList.autoLoop = true;
						CanvasUtil.setStringPair(this.menuTexts[14][0],
								this.menuTexts[14][2]);
						for (int i = 0; i < this.itemList.getItemCount(); ++i) {
							((ItemEntry) this.itemList.getItem(i))
									.setState(Defaults.COLOR_WHITE);
						}
					}
				} else if (action == 9 && this.sellMode == 0) {
					this.sellMode = 1;
					this.itemList.autoLoop = false;
					CanvasUtil.setStringPair(this.menuTexts[14][1], "");
					this.swapIndex = -1;
				}
			} else if (this.itemList.getCursorIndex() >= 0) {
				// A placeholder row has a null product, so selectedItem becomes null here and the
				// next action 1 takes the placement path.
				this.selectedItem = (Product) ((ItemEntry) this.itemList
						.getCursorItem()).product;
				this.setSelectedItem(this.selectedItem);
			} else {
				this.mode = this.noneMode;
			}
		} else if (source == this.sellList) {
			if (action == 1) {
				if (this.sellList.getCursorIndex() >= 0) {
					// sellEntry comes from the last action 2 on sellList. The stock must fit
					// freeSlots, and then the entry must hold fewer than 8 slots.
					if (((Product) this.sellEntry.data).stock > this.freeSlots) {
						this.messageBox.setLines(this.menuTexts[5]);
						this.messageBox.setOwner(this);
					} else if (this.selectedEntry.slots.length >= 8) {
						this.messageBox.setLines(this.menuTexts[6]);
						this.messageBox.setOwner(this);
					} else {
						// Same formula as settle, using the bag item's level. Levels 2 and 4 give
						// 300.
						this.sellPrice = (this.owner.level + this.sellEntry.data.level) * 50;
						((BattleSprite) this.yesPanel.getItem(1))
								.setFrame(this.sellPrice);
						((BattleSprite) this.noPanel.getItem(1))
								.setFrame(Inventory.instance.getGold());
						Object[] widgetsB;
						if (LocaleSettings.getLanguageCode().equals("jp")) {
							widgetsB = new Object[] {
									this.sellEntry.data.name
											+ this.menuTexts[7][0],
									this.menuTexts[7][1], this.separatorB,
									this.yesPanel, this.separatorB, this.noPanel,
									this.separatorB };
						} else {
							String[] stringsB = CanvasUtil.loadLocalizedLine(
									"ce_menu.txt", this.sellEntry.data.name, 7);
							widgetsB = new Object[] { stringsB[0],
									stringsB[1], this.separatorB, this.yesPanel,
									this.separatorB, this.noPanel, this.separatorB };
						}
						int[] spacingB = { CanvasUtil.scaleX(2),
								CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
								CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
								CanvasUtil.scaleX(2) };
						LayoutPanel panel2 = new LayoutPanel(widgetsB, spacingB,
								1, 1);
						this.buyMenu.attach(panel2);
						this.buyMenu.dialogId = 2;
						this.buyMenu.setOwner(this);
					}
				}
			} else if (action == 2) {
				if (this.sellList.getCursorIndex() >= 0) {
					this.sellEntry = ((ListItem2) this.sellList.getCursorItem())
							.getCard();
					this.setSelectedItem((Product) this.sellEntry.data);
				} else {
					this.mode = this.noneMode;
				}
			}
		} else if (source == this.buyMenu) {
			// Only the first button (index 0) acts. Any other index does nothing here.
			if ((action == 1) && (this.buyMenu.getIndex() == 0)) {
				if (this.buyMenu.dialogId == 2) {
					// Placement: gold is checked against sellPrice before combineItems runs.
					if (this.sellPrice > Inventory.instance.getGold()) {
						this.messageBox.setText(this.menuTexts[8][0]);
						this.messageBox.setOwner(this);
					} else {
						Sound.instance.play("se_itembuy");
						CraftJob.combineItems(this.selectedEntry,
								(Product) this.sellEntry.data,
								this.filteredItems, this.sellPrice, false);
						// Rebuilds itemData in getIndex order, read after combineItems. The slot
						// id carried by sellEntry maps to sellEntry itself, so dismiss() can find
						// it without another request.
						int[] vals = this.getIndex();
						ItemBag bag = new ItemBag(8);
						for (int i = 0; i < vals.length; ++i) {
							if (vals[i] == this.sellEntry.data.slot) {
								bag.addItem(this.sellEntry);
							} else {
								bag.addItem(this.itemData.get(vals[i]));
							}
						}
						this.itemData = bag;
						this.pendingBuy = true;
						this.getValue();
					}
				} else if (this.buyMenu.dialogId == 3) {
					// Purchase: gold is checked first, then bag room for one selectedItem, and
					// only then is confirmDialog built.
					if (this.buyPrice > Inventory.instance.getGold()) {
						this.messageBox.setText(this.menuTexts[8][0]);
						this.messageBox.setOwner(this);
					} else if (!Inventory.instance.items.canAdd(
							this.selectedItem, 1)) {
						this.messageBox.setText(this.menuTexts[9][0]);
						this.messageBox.setOwner(this);
					} else {
						TextLabel label = new Button3(this.selectedItem.name,
								108, 12);
						label.align = 4;
						LayoutPanel panel2 = new LayoutPanel(new Object[] {
								this.menuTexts[10][0], label }, null);
						TextLabel label2 = new Button3(this.buyPrice
								+ this.menuTexts[10][1], 108, 12);
						label2.align = 4;
						LayoutPanel panel = new LayoutPanel(new Object[] {
								this.menuTexts[10][2], label2 }, null);
						Object[] widgetsC;
						int[] spacingC;
						// Row 11 of the text table may hold three or four lines. The widget and
						// spacing arrays change together so their counts match.
						if (this.menuTexts[11].length == 4) {
							widgetsC = new Object[] { panel2, panel,
									this.separatorA, this.menuTexts[11][0],
									this.menuTexts[11][1],
									this.menuTexts[11][2],
									this.menuTexts[11][3], this.separatorA };
							spacingC = new int[] { CanvasUtil.scaleX(2),
									CanvasUtil.scaleX(14), CanvasUtil.scaleX(6),
									CanvasUtil.scaleX(1), CanvasUtil.scaleX(1),
									CanvasUtil.scaleX(1), CanvasUtil.scaleX(4),
									CanvasUtil.scaleX(6) };
						} else {
							widgetsC = new Object[] { panel2, panel,
									this.separatorA, this.menuTexts[11][0],
									this.menuTexts[11][1],
									this.menuTexts[11][2], this.separatorA };
							spacingC = new int[] { CanvasUtil.scaleX(2),
									CanvasUtil.scaleX(14), CanvasUtil.scaleX(6),
									CanvasUtil.scaleX(1), CanvasUtil.scaleX(1),
									CanvasUtil.scaleX(4), CanvasUtil.scaleX(6) };
						}
						this.confirmDialog = DialogFactory
								.create(2, 0, new LayoutPanel(
										widgetsC, spacingC, 1, 1), this, this);
						this.confirmDialog.padX = CanvasUtil.scaleX(8);
						this.confirmDialog.padY = CanvasUtil.scaleX(8);
						this.confirmDialog.setStyle(2);
						this.confirmDialog.setSpacing(1);
					}
				}
			}
		} else if (source == this.confirmDialog) {
			// Yes starts the paid action at buyPrice with no ticket.
			if ((action == 1) && (this.confirmDialog.getIndex() == 0)) {
				this.startBattle(this.selectedEntry, this.selectedItem,
						this.buyPrice, null);
			}
			if (action == 5) {
				this.confirmDialog.dispose();
				this.confirmDialog = null;
			}
		} else if (source == this.messageBox) {
			// id 1 marks a result message. Closing it also hides the sell list, and the id is reset so
			// later messages do not.
			if ((this.messageBox.dialogId == 1) && (action == 5)) {
				this.sellList.hide();
				this.messageBox.dialogId = 0;
			}
		} else if ((source == this.healDialog) && (action == 1)) {
			// Index 0 spends the 14902 entry at price 0, and any other answer goes on to the gold
			// question.
			if (this.healDialog.getIndex() == 0) {
				this.startBattle(this.selectedEntry, this.selectedItem, 0,
						Inventory.instance.items.entryOf(14902));
			} else {
				this.settle();
			}
		}
	}

	/**
	 * Finishes pending work in a fixed order (transition-based reload or placement, then slot
	 * requests, then the item action), then draws the banner, the info panel and the lower panel
	 * with a fade alpha.
	 */
	@Override
	protected void paint(Canvas2 canvas) {
		// needsReload and pendingBuy share the one transition lookup. Both wait on isReady, and
		// needsReload is checked first.
		if (this.transition.isReady()) {
			if (this.needsReload) {
				this.needsReload = false;
				this.popup.hide();
				ItemList bag1 = Inventory.instance.items;
				for (int i = 0; i < bag1.size(); ++i) {
					Entry entry1 = bag1.get(i);
					// Lists only unit category 1 entries whose EquipData kind equals the
					// partyIndex passed to the constructor.
					if ((ItemKind.getUnitCategory(entry1.data) == 1)
							&& (((EquipData) entry1.data).kind == this.partyIndex)) {
						ListItem2 item1 = new ListItem2(entry1, this.partyEventId,
								CanvasUtil.scaleX(14), false);
						item1.showCounter = false;
						this.charList.addItem(item1);
					}
				}
				this.charList.onDismiss();
			} else if (this.pendingBuy) {
				this.pendingBuy = false;
				this.popup.hide();
				String[] lines;
				if (LocaleSettings.getLanguageCode().equals("jp")) {
					lines = new String[] {
							this.sellEntry.data.name + this.menuTexts[1][0],
							this.menuTexts[1][1] };
				} else {
					String[] localized = CanvasUtil.loadLocalizedLine("ce_menu.txt",
							this.sellEntry.data.name, 1);
					lines = new String[] { localized[0], localized[1] };
				}
				this.messageBox.setLines(lines);
				this.messageBox.dialogId = 1;
				this.messageBox.setOwner(this);
				// Both lists are rebuilt because placing an item changes the bag and the entry's
				// slots.
				this.releaseFrames();
				this.dismiss();
				this.selectCurrentEntry();
			}
		}
		if (this.waitingForItems) {
			boolean flag = true;
			// Every request must have its entry. A single null keeps the popup up and the flag set
			// until a later paint.
			for (int i = 0; i < this.itemSlots.length; ++i) {
				if (this.itemSlots[i].entry == null) {
					flag = false;
				}
			}
			if (flag) {
				this.waitingForItems = false;
				this.popup.hide();
				this.itemData = new ItemBag(8);
				for (int i = 0; i < this.itemSlots.length; ++i) {
					this.itemData.addItem(this.itemSlots[i].entry);
				}
				this.itemInfoPanel.slotVisible[3] = false;
				this.itemInfoPanel.slotVisible[4] = false;
				// itemData must be filled before dismiss(), which looks up each slot id in it.
				this.dismiss();
				TextLabel label1 = new Button3(this.menuTexts[0][2]
						+ this.selectedEntry.getName(), CanvasUtil.scaleX(144),
						CanvasUtil.scaleX(12));
				this.banner.attachTo(label1, CanvasUtil.scaleX(12));
				this.itemList.onDismiss();
				Screen.current().setSoftLabel(1, "");
				Screen.current()
						.setSoftLabel(1, this.menuTexts[14][2]);
			}
		}
		if (this.awaitingBattle) {
			if (this.battle.isDone()) {
				// The item action must report done and at least one frame must have passed since
				// startBattle.
				if (Stats.instance.frameCount > this.startFrame) {
					this.popup.hide();
					this.awaitingBattle = false;
					// true plays the buy sound with row 2 text, and false plays the run-away sound
					// with row 3 text.
					if (this.battle.getResult()) {
						String[] lines;
						if (LocaleSettings.getLanguageCode().equals("jp")) {
							lines = new String[] {
									this.selectedItem.name
											+ this.menuTexts[2][0],
									this.menuTexts[2][1] };
						} else {
							String[] localized = CanvasUtil.loadLocalizedLine("ce_menu.txt",
									this.selectedItem.name, 2);
							lines = new String[] { localized[0], localized[1] };
						}
						this.messageBox.setLines(lines);
						Sound.instance.play("se_itembuy");
					} else {
						this.messageBox.setLines(new String[] {
								this.menuTexts[3][0],
								this.selectedItem.name + this.menuTexts[3][1] });
						Sound.instance.play("se_runaway");
					}
					this.battle = null;
					// dialogId 1 lets messageBox's close event hide sellList.
					this.messageBox.dialogId = 1;
					this.messageBox.setOwner(this);
					this.dismiss();
					this.selectCurrentEntry();
				}
			}
		}
		// One fade value drives the icon alpha, Assets.unload, this screen's alpha and the info
		// panel.
		int val = this.scaleByPhase(255);
		for (int q = 0; q < this.icons.length; ++q) {
			this.icons[q].setAlpha(val);
		}
		Assets.instance.unload(val);
		this.setAlpha(val);
		this.banner.render(this, canvas);
		this.itemInfoPanel.draw(canvas, val);
		// listMode shows the stock and description lines. noneMode shows the scroll panel with 63
		// as its value.
		if (this.mode == this.listMode) {
			InfoPainter.drawMessageBox(
					this.itemCount,
					this.descLines,
					Defaults.panelX + CanvasUtil.scaleX(2),
					this.top + CanvasUtil.scaleX(162),
					this.menuIcons, canvas, val);
		} else if (this.mode == this.noneMode) {
			InfoPainter.drawScrollPanel(
					Defaults.panelX + CanvasUtil.scaleX(2),
					this.top + CanvasUtil.scaleX(162),
					63, this.menuIcons, canvas, val);
		}
		canvas.setOrigin(0, 0);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		this.needsReload = true;
		this.getValue();
	}

	@Override
	public void dispose() {
		super.dispose();
		this.buyMenu.dispose();
		this.buyMenu = null;
		this.messageBox.dispose();
		this.messageBox = null;
		this.itemPanelStyle.releaseResources();
		this.itemPanelStyle = null;
		Game.shutdown();
	}
}
