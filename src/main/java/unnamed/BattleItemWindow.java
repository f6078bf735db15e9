/*
 * Shows a menu of the player's equippable inventory items of one kind and runs one of two flows on
 * the chosen item, picked by the constructor's type argument. With type 1 it loads modification
 * rows for the item from a CSV file in the background and hands the chosen row to a WorkshopMenu.
 * With any other type it lists the item's parts, asks for a quantity (0 to 2) and an optional
 * material, confirms the order, then places a combine call and waits for its result. The window is
 * the listener of its lists and dialogs, and onChildEvent tells them apart by object identity and
 * event type code. paint also drives the background work: it fills the modification list once
 * loading ends and polls the pending order until it finishes.
 */
package unnamed;

import java.util.Vector;

public class BattleItemWindow extends AnimatedWidget implements ActionListener
{
	/**	アイテムリストの種類 */
	private int itemKind;
	/** アイコン画像 */
	private Sprite[] icons;	
	/** 説明文表示用のアイコン画像 */
	private Sprite[] previewIcons;
	
	/** pageFull のとき説明文を表示する */
	private int mode;

	/**
	 * The two values mode takes: paint draws the part description panel only while mode equals
	 * pageFull (1), and moving over the main list sets mode back to pageH (0).
	 */
	private int pageFull;
	private int pageH;

	private String[][]	texts;
	private final Button3				titleText;
	private String	titleSuffix;

	/** アイテム情報の表示 */
	private ItemInfoPanel	tabs;
	private Sprite[]				tabIcons;

	/** 選べるアイテムの一覧 */
	private SelectList		itemBox;
	/** 改造データの一覧 */
	private ItemList		itemList;
	/** 改造の一覧 */
	private SelectList		glowBox;
	/** 改造の詳細情報 */
	private WorkshopMenu		glowPanel;
	/** 改造データ読込中の表示 */
	private Button2		resultPopup;

	/** ページ説明 */
	private Button2		messageBox;
	private String[]				messageLines;

	/** パーツリスト */
	private SelectList		equipBox;
	
	/**	フレーム */
	private FrameRenderer		bgPainter = new FrameRenderer();
	
	/** リストの幅 */
	private final int iconX = UiUtil.scaleX(100), iconY = UiUtil.scaleX(113);

	/** パーツ詳細情報 */
	private Button2	detailPopup = null;
	
	/** ダイアログ内の境界線 */
	private LineShape			separator = new LineShape(0, 0, UiUtil.scaleX(180), 0, UiTheme.lineColor, 1);
	
	//個数選択ウィンドウ
	private Button2	equipDialog;
	private SelectList			qtyBox;
	private Entry			selectedEntry;
	
	//改造先選択ウィンドウ
	private Button2	equipPopup;
	private SelectList			equipList;
	private Item			selectedEquip;
	private Button2	quantityPopup;
	
	//注文完了待ち
	public boolean	orderFlag;
	/**
	 * Snapshot of Settings.instance.updateCount taken when an order is sent; paint treats the
	 * order as finished only after the count has moved past it.
	 */
	private int				startCount;
	/**
	 * Sum of AdManager.frameMillis over frames since the order was sent; paint needs it to reach
	 * 1000 before it shows a result, and it also sets how many dots the waiting text shows.
	 */
	private int				elapsed4;
	/**
	 * Handle returned by GameUtil.createCombineCall, polled in paint through isDone and getResult.
	 */
	private BattleState	battleResult;
	
	//アイテム詳細情報
	private Currency			selectedInfo;
	
	private Button2	buyDialog;
	/**
	 * Index (0 to 2) picked in qtyBox; it is passed to ItemCalc.getPrice for the order summary and
	 * to createCombineCall.
	 */
	private int quantity;
	
	private Button2		useDialog;
	private Button2		errorDialog;
	private Button2	runDialog;
	private ItemModelPanel				confirmPanel;
	/**
	 * Set after a modification or a successful order; open clears it, and closing the main list
	 * saves the local player only while it is set.
	 */
	private boolean				dirty;
	private boolean showPreview;
	/**
	 * canUse is true only for result 0; canRun is false only for result 2, and it picks which of
	 * two failure texts errorDialog shows.
	 */
	private boolean canUse;
	private boolean canRun;
	private Entry			selectedItem;
	/**
	 * True while a modification list is still loading; paint polls itemList.isLoaded only while
	 * this is set, then clears it and fills glowBox.
	 */
	private boolean				glowPending;

	/**
	 * type sets menuType (1 = modification flow, others = parts order flow), kind filters the
	 * listed items, and suffix is prefixed to the title; type 0 also gives an 8-row main list,
	 * other types 7 rows.
	 */
	public BattleItemWindow(int type, int kind, String suffix)
	{
		pageFull = 1;
		pageH = 0;
		selectedInfo = null;
		selectedEntry = null;
		mode = 0;
		showPreview = true;
		orderFlag = false;
		menuType = type;
		itemKind = kind;

		AdManager.refresh();
		icons = UiImageTable.getImageGroup(14);
		// Four of the shared icons, passed to UiRenderer.drawInfoPanel when paint shows the part
		// description.
		previewIcons = new Sprite[] { icons[3], icons[4], icons[7], icons[12] };
		texts = UiUtil.loadTextTable("ui/txt/wg_menu.txt", Archive.getDefault());
		final int listHeight;
		if (type == 0)
		{
			titleSuffix = MessageTable.get(525);
			listHeight = 8;
		}
		else
		{
			titleSuffix = MessageTable.get(526);
			listHeight = 7;
		}
		titleText = new Button3(suffix + titleSuffix);

		titleBar = new BannerPanel(titleText, UiUtil.scaleX(12));
		titleBar.attach(this);
		hasTitleBar = true;
		updateLayout();

		setDuration(300);
		setAnchor(6, 0, 6, 0);

		BorderFrame frame = new BorderFrame();
		frame.setInsets(UiUtil.scaleX(8), UiUtil.scaleX(8), UiUtil.scaleX(28), UiUtil.scaleX(28));
		this.tabIcons = new Sprite[] { this.icons[5], this.icons[11], this.icons[0], this.icons[2], this.icons[3], this.icons[4], this.icons[7], this.icons[12] };
		this.tabs = new ItemInfoPanel(this.tabIcons, top);

		//SelectList用枠描画
		GridBorderRenderer gridBorder = new GridBorderRenderer();
		//パーツ一覧
		this.itemBox = new SelectList(null, listHeight, gridBorder, this.iconX + UiUtil.scaleX(7), 2);
		this.itemBox.setLayout(listHeight, this.iconX, UiUtil.scaleX(14));
		this.itemBox.setPosition(UiTheme.panelRight - this.itemBox.getWidth() - UiUtil.scaleX(2), top + UiUtil.scaleX(132) - this.itemBox.getHeight());
		this.itemBox.setListener((ActionListener) this);
		this.itemBox.setAnchor(4, 8, 3, 0);
		addChild(this.itemBox);

		// Only type 1 creates itemList, glowBox and glowPanel; the parts list, dialogs and
		// confirmPanel exist only for the other types, so each branch of onChildEvent is reached
		// only in its own flow.
		if (type == 1)
		{
			//改造素材リスト
			this.itemList = new ItemList();
			//改造一覧
			Button3 glowTitle = new Button3(titleSuffix + this.texts[0][0]);
			this.glowBox = new SelectList(null, null, glowTitle, null);
			ThumbStyle thumbStyle = new ThumbStyle();
			thumbStyle.rightPadding = 0;
			this.glowBox.scrollBar = thumbStyle;
			// Nothing is selected, nor shown, until the glow rows are loaded (draw opens it).
			this.glowBox.setSelected(-1);
			this.glowBox.visible = false;
			this.glowBox.setPosition(UiTheme.panelRight - this.iconY - UiUtil.scaleX(5), top + UiUtil.scaleX(27));
			this.glowBox.setAnchor(4, 8, 3, 0);
			this.glowBox.setListener((ActionListener) this);
			this.itemBox.addChild(this.glowBox);
			//改造内容比較
			this.glowPanel = new WorkshopMenu(this.itemList, this.icons);
			this.glowPanel.setListener((ActionListener) this);
			addChild(this.glowPanel);
			//アイテム詳細
			this.tabs.settle(2);
			if(kind != ItemType.typeAId)
			{
				this.tabs.settle(1);
				this.tabs.settle(0);
			}
		}
		else
		{
			//パーツリスト
			this.equipBox = new SelectList(null, 8,	gridBorder, this.listX + UiUtil.scaleX(7), 2);
			this.equipBox.setHeader(new Button3(this.texts[0][1]));
			this.equipBox.setLayout(9, this.listX, UiUtil.scaleX(14));
			this.equipBox.setPosition(UiTheme.panelRight - this.equipBox.getWidth() - UiUtil.scaleX(2), top + UiUtil.scaleX(14));
			this.equipBox.setAnchor(4, 8, 3, 0);
			this.equipBox.setListener((ActionListener) this);
			this.itemBox.addChild(this.equipBox);
			//アイテム詳細
			this.tabs.settle(1);
			this.tabs.settle(0);
			//インデックス選択
			this.equipDialog = new Button2(0);
			this.equipDialog.setAlpha(255);
			this.equipDialog.setBackground(frame);
			this.equipDialog.setListener((ActionListener) this);
			this.equipDialog.closeOnSelect = false;
			this.equipDialog.modal = true;
			this.qtyBox = new SelectList(null, null);
			this.qtyBox.setListener((ActionListener) this);
			this.qtyBox.showScrollBar = false;
			this.qtyBox.setFocusIndex(-1);
			//注文ウィンドウ
			this.buyDialog = new Button2(2);
			this.buyDialog.setAlpha(255);
			this.buyDialog.setBackground(frame);
			this.buyDialog.setListener((ActionListener) this);
			//処理待ちウィンドウ
			this.runDialog = new Button2(0);
			this.runDialog.setAlpha(255);
			this.runDialog.setBackground(frame);
			this.runDialog.locked = true;
			//注文・使用ウィンドウ
			this.useDialog = new Button2(0);
			this.useDialog.setAlpha(255);
			this.useDialog.setBackground(frame);
			this.useDialog.setListener((ActionListener) this);
			//注文・使用失敗ウィンドウ
			this.errorDialog = new Button2(0);
			this.errorDialog.setAlpha(255);
			this.errorDialog.setBackground(frame);
			this.errorDialog.setListener((ActionListener) this);
			this.confirmPanel = new ItemModelPanel(this.icons[2]);
			this.confirmPanel.setListener((ActionListener) this);
			addChild(this.confirmPanel);
		}
		// Must come after itemBox, and for type 1 after itemList, are created, since getValue
		// fills the first and, in the modification flow, calls loadGlow, which uses the second.
		getValue();

		//メッセージウィンドウ
		this.messageBox = new Button2(0);
		this.messageBox.setAlpha(255);
		this.messageBox.setBackground(frame);
	}
	
	/**
	 * Wraps the part's description to a scaled 216-pixel width for the info panel paint draws; a
	 * null part clears the lines, so no text is drawn.
	 */
	private void setMessageLines(PartItem part)
	{
		if (part != null)
			this.messageLines = UiUtil.wrapTextBreaks(part.description, UiUtil.scaleX(216), true);
		else
			this.messageLines = null;
	}

	/**
	 * Weapon-kind items (ItemType.typeAId) read item/glow.csv, all others item/glow_armor.csv;
	 * pending is stored only when load returns without throwing, so a failed load leaves
	 * glowPending as it was and only shows an error message.
	 */
	private void loadGlow(Item item, boolean pending)
	{
		String fileName = this.itemKind == ItemType.typeAId ? "item/glow.csv" : "item/glow_armor.csv";
		try
		{
			this.itemList.load(Archive.getDefault(), fileName, item.id, pending);
			glowPending = pending;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Button2.showMessage(0, "改造ﾃﾞｰﾀ読込失敗:" + item.name, Screen.current());
		}
	}

	/**
	 * Rebuilds the main list from the inventory and keeps the cursor near its old place: old index
	 * 5 with 3 entries left selects 2, no earlier selection (-1) selects 0, and a list emptied
	 * while something was selected ends at -1.
	 */
	private void getValue()
	{
		int newCurrent = 0;
		int current = this.itemBox.getSelectedIndex();
		this.itemBox.clearItems();
		Inventory inventory = Game2.instance.inventory;
		for (int i = 0; i < inventory.size(); i++)
		{
			Entry entry = inventory.get(i);
			// An entry is listed only when its unit category is 1, its kind matches this window's
			// kind, and EquipList allows the local player to equip it.
			if (ItemType.getUnitCategory(entry.item) == 1 && ((Currency) entry.item).kind == this.itemKind && EquipList.canEquip((Currency) entry.item, LocalPlayer.localInstance))
			{
				CardCell cell = new CardCell(entry, this.iconX, UiUtil.scaleX(14), false);
				cell.showCounter = false;
				this.itemBox.addItem(cell);
				// In the modification flow, each listed item is loaded once without the pending
				// flag just to count its rows; items with no rows stay listed but grey and
				// disabled.
				if (this.menuType == 1)
				{
					this.loadGlow(entry.item, false);
					if (this.itemList.count <= 0)
					{
						cell.enabled = false;
						cell.textColor = UiTheme.COLOR_GRAY;
					}
				}
				else
				{
					// In the order flow, weapon-kind items are disabled at their getMaxLevel
					// level, all other kinds at level 3.
					int glv = ((Currency) entry.item).kind;
					int max = ((Currency) entry.item).getMaxLevel();
					if ((glv == ItemType.typeAId && entry.level >= max) ||
						(glv != ItemType.typeAId && entry.level >= 3))
					{
						cell.enabled = false;
						cell.textColor = UiTheme.COLOR_GRAY;
					}
				}
			}
		}
		int itemCount = this.itemBox.getItemCount();
		if (current >= 0)
		{
			int i2 = (current < itemCount) ? current : (itemCount - 1);
			newCurrent = i2;
		}
		this.itemBox.setSelected(newCurrent);
	}
	
	/**
	 * Refills the parts list from ItemCalc.getParts for the selected item and clamps the old
	 * selection to the new length; unlike getValue, it leaves the selection untouched when none
	 * was set.
	 */
	private void getIndex()
	{
		int current = this.equipBox.getSelectedIndex();
		this.equipBox.clearItems();
		Entry[] parts = ItemCalc.getParts(this.selectedItem);
		for (int i = 0; i < parts.length; i++)
		{
			CardCell cell = new CardCell(parts[i], this.listX, UiUtil.scaleX(14));
			cell.showCounter = false;
			this.equipBox.addItem(cell);
		}
		if (current >= 0)
		{
			int i2 = (current >= this.equipBox.getItemCount()) ? (this.equipBox.getItemCount() - 1) : current;
			this.equipBox.setSelected(i2);
		}
	}

	/**
	 * Builds the order summary from selectedEntry, the price for the chosen quantity, and the
	 * material name when one was chosen, then shows it in buyDialog; its answer comes back as a
	 * buyDialog event.
	 */
	private void settle()
	{
		Button3 name = new Button3("・" + this.selectedEntry.item.name, UiUtil.scaleX(168), UiUtil.scaleX(12));
		int gold = ItemCalc.getPrice(this.selectedItem, this.selectedEntry, this.quantity);
		Button3 price = new Button3("・" + gold + this.texts[4][3], UiUtil.scaleX(168), UiUtil.scaleX(12));
		Button3 equipName = this.selectedEquip != null ? new Button3("・" + this.selectedEquip.name, UiUtil.scaleX(168), UiUtil.scaleX(12)) : null;
		LayoutPanel content = new LayoutPanel(new Object[] { name, price, equipName, ((this.separator)), new Button3(this.texts[6]), this.separator }, new int[] { UiUtil.scaleX(2), UiUtil.scaleX(2), UiUtil.scaleX(2), UiUtil.scaleX(2) }, 1, 1);
		this.buyDialog.attach(content);
		this.buyDialog.setOwner(this);
	}

	/**
	 * Event type codes are compared as raw numbers; several branches read selectedItem, which only
	 * the main list's type 2 and 6 events set, so those events must come first.
	 */
	@Override
	public void onChildEvent(Component source, int type, int arg)
	{
		if (source == this.itemBox)
		{
			// Closing the window clears soft label 1 and saves the local player only if something
			// changed since open.
			if (type == 4)
			{
				close();
				Screen.current().setSoftLabel(1, "");
				if (this.dirty)
					GameUtil.save(LocalPlayer.localInstance);
			}
			else if (type == 1)
			{
				// A disabled cell is not acted on; instead a message built from texts[3] and the
				// title suffix explains why.
				if (((CardCell) this.itemBox.getCursorItem()).enabled)
				{
					if (this.menuType == 1)
					{
						// Cleared before loading, so the locked loading popup appears only when
						// loadGlow succeeded and set the flag again.
						this.glowPending = false;
						loadGlow(this.selectedItem.item, true);
						if (this.glowPending)
						{
							this.resultPopup = DialogFactory.create(0, 0, this.texts[0][4], this, null);
							this.resultPopup.locked = true;
						}
					}
					else
					{
						// If the item has parts, the title switches to the item's name and the
						// parts list opens; otherwise only a message is shown.
						getIndex();
						if (this.equipBox.getItemCount() > 0)
						{
							Button3 itemName = new Button3(this.texts[0][5] + this.selectedItem.getDisplayName(), UiUtil.scaleX(144), UiUtil.scaleX(12));
							((BannerPanel) titleBar).attachTo(itemName, UiUtil.scaleX(12));

							this.equipBox.open();
							this.tabs.animating[3] = false;
							this.tabs.animating[4] = false;
							this.messageBox.setLines(this.texts[1]);
							this.messageBox.setOwner(this);
						}
						else
						{
							this.messageBox.setLines(this.texts[2]);
							this.messageBox.setOwner(this);
						}
					}
					Screen.current().setSoftLabel(1, "");
				}
				else
				{
					this.messageBox.setLines(new String[] { this.texts[3][0] + this.titleSuffix + this.texts[3][1] });
					this.messageBox.setOwner(this);
				}
			}
			else if ((type == 2) || (type == 6))
			{
				// Both cursor events rebind the item detail tabs to the item under the cursor, or
				// reset them when the list is empty.
				CardCell listCell = (CardCell) (this.itemBox.getCursorItem());
				if (listCell != null)
				{
					this.selectedItem = listCell.getCard();
					this.tabs.bindRecord(this.selectedItem, null);
				}
				else
				{
					this.selectedItem = null;
					this.tabs.reset();
				}
				// Type 6 also undoes what opening the parts list changed: the tab animations, the
				// title text and the description panel (mode back to pageH).
				if (type == 6)
				{
					this.tabs.animating[3] = true;
					this.tabs.animating[4] = true;
					mode = pageH;
					((BannerPanel) titleBar).attachTo(titleText, UiUtil.scaleX(12));
					if ((this.selectedItem != null) && (((Currency)this.selectedItem.item).kind == ItemType.typeAId))
					{
						//カーソルを合わせた時点で表示
						Screen.current().setSoftLabel(1,this.texts[0][6]);
					}
					else
					{
						Screen.current().setSoftLabel(1,"");
					}
				}
			}
			else if (type == 9)
			{
				// The status window is created at most once; the null check stops a second type 9
				// event from stacking another, and it stays null if the factory returns null.
				if (this.detailPopup == null)
				{
					this.detailPopup = DialogFactory.createStatusWindow(this.selectedItem);
					if (this.detailPopup != null)
					{
						this.detailPopup.setListener((ActionListener) this);
						this.detailPopup.posY = top + UiUtil.scaleX(180);
						this.detailPopup.setOwner(this);
					}
				}
			}
		}
		else if (source == this.detailPopup)
		{
			// A type 5 event disposes the popup and forgets it, so the next type 9 on the main
			// list can build a fresh one.
			if (type == 5)
			{
				this.detailPopup.dispose();
				this.detailPopup = null;
			} else if (type == 9)
			{
				this.detailPopup.close();
			}
		}
		else if (source == this.glowBox)
		{
			if (type == 1)
			{
				// Passes the modification last set by the cursor (type 2 event) together with the
				// selected row index.
				this.glowPanel.open(this.selectedItem, (EquipData) this.selectedInfo, this.glowBox.getIndex());
				this.glowPanel.open();
			}
			else if (type == 2)
			{
				this.selectedInfo = (Currency) ((ItemEntry) this.glowBox.getCursorItem()).data;
				this.tabs.bindEntry(this.selectedInfo);
				this.tabs.setBase(this.selectedItem);
			}
		}
		else if (source == this.glowPanel)
		{
			// Type 7 ends a modification: slots are refreshed, the list is rebuilt so enabled
			// states follow the new data, and the change is marked for saving; types 11 and 4 hide
			// the preview and lock the main list, then undo it.
			if (type == 7)
			{
				FormationHelper.refreshSlot(this.itemKind, Inventory.instance.equipment);
				this.showPreview = true;
				this.itemBox.inputEnabled = true;
				this.glowBox.hide();
				this.getValue();
				this.dirty = true;
			}
			else if (type == 11)
			{
				this.showPreview = false;
				this.itemBox.inputEnabled = false;
			}
			else if (type == 4)
			{
				this.showPreview = true;
				this.itemBox.inputEnabled = true;
			}
		}
		else if (source == this.equipBox)
		{
			if (type == 1)
			{
				// Builds the quantity dialog: three rows, one per quantity index 0 to 2, each
				// priced through ItemCalc.getPrice, plus a row with the player's current gold.
				if (this.equipBox.getSelectedIndex() >= 0)
				{
					Button3 text = new Button3(this.texts[4][0], UiUtil.scaleX(30), UiUtil.scaleX(12));
					text.align = 4;
					int gold = Game2.instance.getGold();
					Button3 gt = new Button3(this.texts[4][1], UiUtil.scaleX(36), UiUtil.scaleX(12));
					Button3 itext = new Button3(String.valueOf(gold), UiUtil.scaleX(54), UiUtil.scaleX(12));
					itext.align = 4;
					LayoutPanel goldRow = new LayoutPanel(new Object[] { gt, itext, ((text)) }, null);
					LayoutPanel[] rows = new LayoutPanel[3];
					Button3 qty;
					Button3 quantityLabel;
					Button3 itemName;
					for (int i = 0; i < 3; i++)
					{
						int howMuch = ItemCalc.getPrice(this.selectedItem, this.selectedEntry, i);
						qty = new Button3(String.valueOf(howMuch), UiUtil.scaleX(48), UiUtil.scaleX(12));
						qty.align = 4;
						// Rows the player cannot pay for get the given colour value but stay
						// selectable; the gold check is repeated when a row is picked.
						if (gold < howMuch)
							qty.setColor(-3205597);
						quantityLabel = new Button3(this.texts[4][2], UiUtil.scaleX(42), UiUtil.scaleX(12));
						rows[i] = new LayoutPanel(new Object[] { quantityLabel, qty, ((text)) }, null);
					}
					this.qtyBox.setItems(rows);
					this.qtyBox.setColumns(3);
					this.qtyBox.open();
					
					itemName = new Button3(this.texts[5]);
					
					LayoutPanel equipDialogPanel = new LayoutPanel(new Object[] { itemName, ((this.separator)), this.qtyBox, ((this.separator)), goldRow }, new int[] { UiUtil.scaleX(2), UiUtil.scaleX(2), UiUtil.scaleX(2), UiUtil.scaleX(2) }, 1, 1);
					equipDialogPanel.centered = true;
					this.equipDialog.attach(equipDialogPanel);
					this.equipDialog.setOwner(this);
				}
			}
			else if ((type == 2) || (type == 6))
			{
				if (this.equipBox.getSelectedIndex() >= 0)
				{
					this.selectedEntry = ((CardCell) this.equipBox.getCursorItem()).getCard();
					setMessageLines((PartItem) this.selectedEntry.item);
					// Moving over a part shows its description panel by setting mode to pageFull.
					mode = pageFull;
				}
			}
		}
		else if (source == this.qtyBox)
		{
			if (type == 1)
			{
				// The picked row index is used as the quantity, and the price is checked again
				// against current gold before anything else opens.
				this.quantity = this.qtyBox.getIndex();
				int costCalc = ItemCalc.getPrice(this.selectedItem, this.selectedEntry, this.quantity);
				if (Game2.instance.getGold() >= costCalc)
				{
					int[] materialIds, materialLimits;
					// Weapon-kind items use the weapon material tables, all others the armor
					// tables; each id pairs with the limit at the same index.
					if (((Currency)(selectedItem.item)).kind == ItemType.typeAId)
					{
						materialIds = ItemCalc.weaponMaterialIds;
						materialLimits = ItemCalc.weaponMaterialLimits;
					}
					else
					{
						materialIds = ItemCalc.armorMaterialIds;
						materialLimits = ItemCalc.armorMaterialLimits;
					}
					Vector vector = new Vector();
					for (int j2 = 0; j2 < materialIds.length; j2++)
					{
						int count = Game2.instance.inventory.countOf(materialIds[j2]);
						if (count > 0)
						{
							Item material = Game2.instance.inventory.findEntry(materialIds[j2]).item;
							CardCell cell = new CardCell(material, UiTheme.font.getHeight() * 11, UiTheme.font.getHeight(), count);
							// A material is usable only while its limit is above the item's
							// current level; for example, limit 3 on a level 3 item shows the
							// material greyed out.
							cell.enabled = (materialLimits[j2] > selectedItem.level);
							cell.showStatus = false;
							if (!cell.enabled)
								cell.textColor = UiTheme.COLOR_GRAY;
							vector.addElement(cell);
						}
					}
					// With no materials held, the material step is skipped and the summary opens
					// at once with no material.
					if (vector.size() > 0)
					{
						// Row 0 of the material list is a text row; picking it continues without a
						// material, so material cells start at index 1.
						Object[] managers = new Object[vector.size() + 1];
						managers[0] = new Button3(this.texts[11][0], UiTheme.font.getHeight() * 11, UiTheme.font.getHeight());
						for (int j3 = 0; j3 < vector.size(); j3++)
							managers[j3 + 1] = vector.elementAt(j3);
						this.equipList = new SelectList(managers, 6, UiTheme.panelFrame, null, null);
						this.equipList.footer = new TextLabel(38, 2);
						this.equipList.footer.updateLayout();
						this.equipList.showScrollBar = false;
						this.equipList.setFocusIndex(-1);
						this.equipList.setListener((ActionListener) this);
						this.equipList.open();

						
						Button3 prompt = new Button3(this.texts[10]);
						prompt.align = 0x60;
						LayoutPanel popupPanel = new LayoutPanel(new Object[] { ((prompt)), this.equipList }, new int[] { UiUtil.scaleX(8) }, 1, 1);
						popupPanel.centered = true;
						
						this.equipPopup = DialogFactory.create(0, 0, popupPanel, this, this);
						
						this.equipPopup.closeOnSelect = false;
						this.equipPopup.modal = true;
					}
					else
					{
						this.selectedEquip = null;
						this.settle();
					}
				}
				else
				{
					this.messageBox.setText(this.texts[7][0]);
					this.messageBox.setOwner(this);
				}
			}
		}
		else if (source == this.equipList)
		{
			if (type == 1)
			{
				if (this.equipList.getIndex() == 0)
				{
					this.selectedEquip = null;
					this.settle();
				}
				else
				{
					CardCell cell = (CardCell) this.equipList.getValue();
					if (cell.enabled)
					{
						this.selectedEquip = cell.getUnit();
						// Japanese appends texts[12] to the material name; other languages load a
						// localized line for the name from wg_menu.txt.
						if (LocaleSettings.getLanguageCode().equals("jp"))
						{
							this.quantityPopup = DialogFactory.create(2, 0, new String[] { this.selectedEquip.name + this.texts[12][0], this.texts[12][1] }, this, this);
						}
						else
						{
							String[] keys = UiUtil.loadLocalizedLine("wg_menu.txt", this.selectedEquip.name, 12);
							this.quantityPopup = DialogFactory.create(2, 0, new String[] { keys[0], keys[1] }, this, this);
						}
					}
				}
			}
			else if (type == 2)
			{
				if (this.equipList.getSelectedIndex() == 0)
					this.equipList.setDescription("");
				else
				{
					String description = ((CardCell) this.equipList.getCursorItem()).getUnit().description;
					this.equipList.setDescription(description);
				}
			}
		}
		else if (source == this.quantityPopup)
		{
			if (type == 1)
			{
				// Only the first answer of this two-choice prompt goes on to the order summary.
				if (this.quantityPopup.getIndex() == 0) this.settle();
			}
		}
		else if (source == this.buyDialog)
		{
			if (type == 1)
			{
				if (this.buyDialog.getIndex() == 0)
				{
					// The confirm panel previews the item one level up and cannot be cancelled
					// until a failure result makes it so.
					this.confirmPanel.setItem((EquipData) this.selectedItem.item, this.selectedItem.level + 1, this.selectedItem.getDisplayName(), true);
					confirmPanel.cancelable = false;
					this.confirmPanel.open();

					// appendMode is turned on between the two setText calls, so the second text is
					// added after the first.
					runDialog.setText(texts[8][0]);
					runDialog.posY = top + UiUtil.scaleX(128);
					runDialog.appendMode = true;
					runDialog.setText(texts[8][1]);
					runDialog.setOwner(this);
					// equipPopup exists only when the material step was shown, hence the null
					// check.
					if (equipPopup != null)
						equipPopup.close();
					this.equipDialog.close();
					
				}
			}
		}
		else if (source == this.confirmPanel)
		{
			if (type == 11)
			{
				Entry materialEntry = null;
				if (this.selectedEquip != null)
					materialEntry = Game2.instance.inventory.findEntry(this.selectedEquip);
				// selectedEquip is looked up as an inventory entry; with no material, null is
				// passed.
				battleResult = GameUtil.createCombineCall(this.selectedItem, this.selectedEntry, this.quantity, materialEntry, this.orderFlag);
				this.equipBox.close();
				
				Settings.instance.requestUpdate();
				// Taken after requestUpdate, so paint waits for an update newer than this request.
				startCount = Settings.instance.updateCount;
				
				counting = true;
				elapsed4 = 0;
				this.getValue();
			}
			else if (type == 12 && this.canUse)
			{
				// Reached only after paint found a success result (canUse); it plays the purchase
				// sound, refreshes the tabs, and marks the change for saving.
				useDialog.setText(texts[9][0]);
				useDialog.posY = top + UiUtil.scaleX(128);
				useDialog.setOwner(this);
				SoundPlayer2.instance.play("se_itembuy");
				this.tabs.bindRecord(this.selectedItem, null);
				this.dirty = true;
				// The list is rebuilt here only when AdManager.immediateRefresh is set; it was
				// already rebuilt when the order was sent.
				if (AdManager.immediateRefresh)
					this.getValue();
			}
		}
		else if (source == this.useDialog)
		{
			if (type == 5)
			{
				// After the success message closes, the confirm panel closes too; after a failure
				// message, a second dialog follows, and closing it closes the panel.
				if (this.canUse)
				{
					this.confirmPanel.close();
				}
				else
				{
					String usePhrase = this.canRun ? this.texts[9][1] : this.texts[9][2];
					this.errorDialog.setText(usePhrase);
					this.errorDialog.posY = top + UiUtil.scaleX(128);
					this.errorDialog.setOwner(this);
				}
			}
		}
		else if (source == this.errorDialog)
		{
			if (type == 5)
				this.confirmPanel.close();
		}
	}
	
	/**
	 * Field initializers run before the constructor body whatever their place in the class, so the
	 * constructor can use listX although it is declared further down.
	 */
	private final int listX = UiUtil.scaleX(110);
	private int menuType;
	private boolean counting;

	@Override
	protected void paint(Graphics g)
	{
		//グロー一覧
		if (this.glowPending && this.itemList.isLoaded())
		{
			// Cleared at once so the list is built only on the first frame after loading ends;
			// each loaded row becomes one cell, greyed when itemList rejects it for the selected
			// item.
			this.glowPending = false;
			if (this.resultPopup != null)
			{
				this.resultPopup.close();
			}
			this.glowBox.clearItems();
			for (int i = 0; i < this.itemList.count; i++)
			{
				Item glow = this.itemList.getResult(i);
				ItemEntry ieb = new ItemEntry(null, glow.name, null, this.iconY + UiUtil.scaleX(7));
				ieb.data = glow;
				ieb.setRenderer(this.bgPainter);
				ieb.indent = UiUtil.scaleX(8);
				ieb.offsetY = UiUtil.scaleX(i * 18);
				ieb.framed = true;
				if (!this.itemList.isApplicable(i, this.selectedItem))
				{
					ieb.enabled = false;
					ieb.setColor(UiTheme.COLOR_GRAY);
				}
				this.glowBox.addItem(ieb);
			}
			// Shown only now; the constructor keeps glowBox hidden until rows exist.
			this.glowBox.setColumns(5);
			this.glowBox.open();
		}
		if (menuType == 0 && counting)
		{
			// Three conditions must all hold: the call is done, the settings update count has
			// moved past startCount, and elapsed4 has reached 1000.
			if (battleResult.isDone() && Settings.instance.updateCount > startCount && elapsed4 >= 1000)
			{
				int result = battleResult.getResult();
				this.canUse = (result == 0);
				this.canRun = (result != 2);
				this.runDialog.close();
				counting = false;
				if (this.canUse)
				{
					confirmPanel.getIndex();
				}
				else//失敗
				{
					this.useDialog.setText(this.texts[0][2]);
					this.useDialog.posY = top + UiUtil.scaleX(128);
					this.useDialog.setOwner(this);
					confirmPanel.cancelable = true;//戻れるようにする
					SoundPlayer2.instance.play("se_runaway");
				}
			}
			else
			{
				// Dots show how many 5-frame steps have passed, modulo 6, padded with spaces to
				// six characters: with frameMillis 50 and elapsed4 1250, that is 25 frames, 5
				// steps, so five dots and one space.
				elapsed4 += AdManager.frameMillis;
				String phrase = this.texts[0][3];
				for (int i = 0; i < 6; i++)
				{
					if (i < (elapsed4 / AdManager.frameMillis / 5) % 6)
						phrase += ".";
					else
						phrase += " ";
				}
				this.runDialog.setText(phrase);
			}
		}
		// One alpha derived from the animation phase is applied to every icon, the shared frame
		// image and the window itself each frame, so they fade in step.
		int previewAlpha = this.scaleByPhase(255);
		for (int i = 0; i < this.icons.length; i++)
		{
			this.icons[i].setAlpha(previewAlpha);
		}
		UiImageTable.frameImage.setAlpha(previewAlpha);
		setAlpha(previewAlpha);
		titleBar.render(this, g);
		if (this.showPreview)
		{
			this.tabs.draw(g, previewAlpha);
		}
		// The description panel is drawn only after a part was pointed at in the parts list, and
		// it is hidden again by moving over the main list.
		if (mode == pageFull)
		{
			UiRenderer.drawInfoPanel(0, this.messageLines, UiTheme.panelX + UiUtil.scaleX(2), top + UiUtil.scaleX(162), this.previewIcons, g, previewAlpha);
		}
		// Resets the drawing origin so later painting is not offset by the drawing above.
		g.setOrigin(0, 0);
	}

	@Override
	public void open()
	{
		// The main list is opened with the window; dirty is cleared here so only changes made
		// during this visit lead to a save on close.
		super.open();
		this.itemBox.open();

		this.dirty = false;
	}

	@Override
	public void dispose()
	{
		// Frees the row renderer and the message dialog; both are set to null, so the window must
		// not be painted or sent events after this.
		super.dispose();
		this.bgPainter.releaseResources();
		this.bgPainter = null;
		this.messageBox.dispose();
		this.messageBox = null;
	}

    // Read by the callers under these names.
    public boolean forceMode;
    public boolean hasTitleBar;
    /**
     * Built in the constructor with the title text; onChildEvent swaps its label between the
     * item's name and the original title.
     */
    public BannerPanel titleBar;
}
