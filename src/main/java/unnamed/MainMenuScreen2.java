/*
 * Hosts the main icon menu and the windows it opens. activate builds the icon menu from image
 * group 5 and string table 16. Choosing icon n (event 1) creates the matching window as a child
 * with this screen as listener. When a child sends event 5, it is removed, its field is cleared,
 * and the keys return to the open option list or the icon menu. Event 5 from the icon menu is
 * passed upward and the screen disposes itself, while event 4, or event 7 from any other
 * component, deactivates it.
 */
package unnamed;

public class MainMenuScreen2 extends ActionSource implements ActionListener
{
	public SelectionMenu menuList;
	private MainMenuScreen statusWindow;
	private ShopScreen2 equipWindow;
	private SelectList optionList;
	private SelectionMenu2 detailWindow;
	private ItemBagScreen dialogWindow;
	private OptionsMenu configWindow;
	private BattleCommandMenu aboutWindow;
	private MiniMap dataWindow;
	private ScrollBarRenderer scrollBar;
	private Sprite menuBgImage;
	private Sprite cursorImage;
	private Button2 confirmDialog = null;
	private AdManager game;
	private WorldScene saveData;
	private String[][] uiStrings;
	private String[] mainLabels;
	private String[] subLabels;
	private Button3[] menuButtons;
	
	
	/**
	 * A third option button exists only when ads are enabled and the language is "jp"; otherwise
	 * there are two.
	 */
	public MainMenuScreen2(AdManager game, WorldScene saveData)
	{
		this.game = game;
		this.saveData = saveData;
		this.uiStrings = UiStringTable.getTable(16);
		this.mainLabels = this.uiStrings[1];
		this.subLabels = this.uiStrings[3];
		if (AdManager.adsEnabled && LocaleSettings.getLanguageCode().equals("jp"))
		{
			if (AdManager.adsEnabled)
			{
				this.menuButtons
				= (new Button3[]
					   { new Button3(this.uiStrings[2][0]),
						 new Button3(this.uiStrings[2][1]),
						 new Button3(this.uiStrings[2][2]) });
			}
		}
		else
		{
			this.menuButtons
			= (new Button3[]
				   { new Button3(this.uiStrings[2][0]),
					 new Button3(this.uiStrings[2][1]) });
		}
	}
	
	/**
	 * Centres the window vertically, shifted by offsetY, and adds this as a listener so its close
	 * event (5) returns here.
	 */
	private void showWindow(SelectList list, int offsetY)
	{
		// Left edge at 1 scaled pixel; y = (screen height - list height) / 2 + offsetY. For
		// example, a 320 screen, a 200 list and offset -8 give y 52.
		list.setPosition(CanvasUtil.scaleX(1),
								((Screen.getHeight()
								  - list.getHeight()) / 2) + offsetY);
		list.addListener(this);
		this.addChild(list);
		list.onDismiss();
	}
	
	private void buildMenu()
	{
		AdManager.refresh();
		// Loaded here and released in dispose; both sprites below come from this group.
		UiImageTable.loadImageGroup(5);
		this.menuBgImage = UiImageTable.getImageGroup(5)[0];
		this.cursorImage = UiImageTable.getImageGroup(5)[1];
		int count = this.mainLabels.length;
		SpriteWidget[] images = new SpriteWidget[count];
		for (int index = 0; index < count; index++)
		{
			// Icon n is the 21×21 cell at x = n × 21 of a 168×21 strip, so the strip holds eight
			// cells.
			images[index] = new SpriteWidget(this.menuBgImage, 0, 0,
						    CanvasUtil.scaleSize(21),
						    CanvasUtil.scaleSize(21), index * 21,
						    0, 21, 21, 168, 21, true);
		}
		// Width of each label strip in the label image
		int[] is = { 39, 17, 18, 27, 36, 28, 17, 23 };
		// Label n is row n (10 pixels high) of a 39×80 image, cropped to is[n] pixels wide.
		SpriteWidget[] labelImages = new SpriteWidget[images.length];
		for (int index = 0; index < labelImages.length; index++)
		{
			labelImages[index] = new SpriteWidget(this.cursorImage, 0, 0,
						       is[index], 10, 0,
						       index * 10, is[index], 10,
						       39, 80);
		}
		this.menuList = (new SelectionMenu(images, 7, labelImages, this
					 .mainLabels));
		this.menuList.setPosition
		((Screen.getWidth() - this.menuList.getWidth()) / 2,
		 (Screen.getHeight() - this.menuList.getHeight()) / 2);
		this.menuList.setListener(this);
		this.addChild(this.menuList);
		this.scrollBar = new ScrollBarRenderer();
	}
	
	@Override
	public void onChildEvent(Component guicomponent, int i, int index)
	{
		if (guicomponent == this.menuList)
		{
			// Icon menu events: 4 deactivates, 5 closes the whole screen, 1 opens the chosen
			// entry, and 6 moves the radial menu.
			if (i == 4)
			{
				this.deactivate();
			}
			else if (i == 5)
			{
				this.fireEvent(5, index);
				this.dispose();
			}
			else if (i == 1)
			{
				if (index == 0)
				{
					this.statusWindow = (new MainMenuScreen(this.game, this.scrollBar,
										 this.menuList
											 .getButton(0)));
					this.statusWindow.gapY
					= CanvasUtil.scaleX(-1);
					this.showWindow(this.statusWindow,
									CanvasUtil.scaleX(-8));
				}
				else if (index == 1)
				{
					this.equipWindow = new ShopScreen2(this.scrollBar, this.menuList.getButton(1));
					this.equipWindow.background = CanvasUtil.scaleX(-1);
					this.showWindow(this.equipWindow,
									CanvasUtil.scaleX(-12));
				}
				else if (index == 2)
				{
					this.optionList = new SelectList();
					SpriteWidget sprite = new SpriteWidget
						(this.menuList.getButton(2));
					// The second option is drawn white when bag hints are on and grey otherwise.
					// Choosing it opens nothing while hints are off.
					if (ItemBagScreen.showBagHints)
					{
						this.menuButtons[1]
						.setColor(-1);
					}
					else
					{
						this.menuButtons[1]
						.setColor(-7763575);
					}
					this.optionList.setup(this.menuButtons, this.scrollBar,
											  sprite, this.subLabels);
					this.optionList.gapY
					= CanvasUtil.scaleX(-1);
					this.optionList.createFrames
					(new boolean[] { true, true, false, false });
					this.showWindow(this.optionList,
									CanvasUtil.scaleX(-8));
				}
				else if (index == 3)
				{
					this.configWindow = (new OptionsMenu(this.game, null, this.saveData,
											 this.scrollBar, 0));
					this.configWindow.gapY
					= CanvasUtil.scaleX(-1);
					this.showWindow(this.configWindow,
									CanvasUtil.scaleX(-8));
				}
				else if (index == 4)
				{
					this.aboutWindow = new BattleCommandMenu(this.menuList.getButton(4));
					this.aboutWindow.setListener(this);
					this.addChild(this.aboutWindow);
					this.aboutWindow.activate();
				}
				else if (index == 5)
				{
					// The confirmation dialog is built once and reused; later choices only set its
					// owner again.
					if (this.confirmDialog == null)
					{
						this.confirmDialog = new Button2(2);
						this.confirmDialog
						.setBackground(DialogFactory.sharedStyle);
						this.confirmDialog
						.insetTop = CanvasUtil.scaleX(6);
						this.confirmDialog
						.insetBottom = CanvasUtil.scaleX(6);
						this.confirmDialog
						.setText(this.uiStrings[4][0]);
						this.confirmDialog.setListener(this);
					}
					this.confirmDialog.setOwner(this);
				}
				else if (index == 6)
				{
					// Works on a clone, so the mode, listener and enabled changes do not touch the
					// scene's own mini-map.
					this.dataWindow = (MiniMap)this.saveData.miniMap.clone();
					this.dataWindow.setMode(1);
					this.dataWindow.setListener(this);
					this.dataWindow.enabled = false;
					this.dataWindow.refresh();
					this.addChild(this.dataWindow);
					this.dataWindow.activate();
				}
				// No soft label while the confirmation is up; every other entry shows string
				// [0][1].
				if (index == 5)
				{
					Screen.current()
					.setSoftLabel(0, "");
				}
				else
				{
					Screen.current().setSoftLabel(0,
													   (this.uiStrings
														[0][1]));
				}
			}
			else if (i == 6)
			{
				RadialMenu.moveTo((Screen.getWidth()
								   - CanvasUtil.scaleX(2)),
								  (Screen.getHeight()
								   - CanvasUtil.scaleX(48)));
			}
		}
		else
		{
			if (guicomponent == this.confirmDialog)
			{
				// Only choice 0 of the confirmation acts.
				if (i == 1
				&& this.confirmDialog.getIndex() == 0)
				{
					AdManager.instance.refreshView();
					ServerApi.sync();
					SoundPlayer2.instance.play("se_submit1");
				}
			}
			else if (guicomponent == this.optionList && i == 1)
			{
				// The chosen button is matched by identity against menuButtons to find which
				// option was picked.
				Button3 button
					= (Button3)this.optionList.getValue();
				if (button == this.menuButtons[0])
				{
					this.detailWindow = (new SelectionMenu2
										 (SelectionMenu2.STATE_NORMAL,
						 				  Game2.instance.inventory, this.game, this.scrollBar));
					this.showWindow(this.detailWindow, CanvasUtil.scaleX(-8));
				}
				else if (button == this.menuButtons[1])
				{
					if (ItemBagScreen.showBagHints)
					{
						this.dialogWindow = new ItemBagScreen();
						this.showWindow(this.dialogWindow, CanvasUtil.scaleX(-8));
					}
				}
				else if (button == this.menuButtons[2])
				{
					AdManager.instance.refreshView();
					SoundPlayer2.instance.play("se_submit1");
					GameClient.getInstance().send
					(14, new String[] { ServerApi.apiUrl, ServerApi.apiUrl, ServerApi.apiKey, ServerApi.apiSecret });
				}
			}
			if (i == 7)
			{
				this.menuList.deactivate();
				this.deactivate();
			}
			if (i == 5)
			{
				// Removal and focus come before the fields are cleared, so optionList is still set
				// here. A window closed over the option list returns focus to it; closing the
				// option list itself returns focus to the icon menu.
				if (guicomponent == this.statusWindow
				|| guicomponent == this.equipWindow
				|| guicomponent == this.optionList || guicomponent == this.detailWindow
				|| guicomponent == this.dialogWindow
				|| guicomponent == this.configWindow
				|| guicomponent == this.aboutWindow
				|| guicomponent == this.dataWindow || guicomponent == this.confirmDialog)
				{
					this.removeChild(guicomponent);
					// the item lists (still open under the window they opened) or the icon menu
					// take the keys again
					if (this.menuList != null)
					{
						(this.optionList != null && guicomponent != this.optionList ? this.optionList : this.menuList).activate();
					}
				}
				if (guicomponent == this.statusWindow)
				{
					this.statusWindow = null;
				}
				if (guicomponent == this.equipWindow)
				{
					this.equipWindow = null;
				}
				if (guicomponent == this.optionList)
				{
					this.optionList = null;
				}
				if (guicomponent == this.detailWindow)
				{
					this.detailWindow = null;
				}
				if (guicomponent == this.dialogWindow)
				{
					this.dialogWindow = null;
				}
				if (guicomponent == this.configWindow)
				{
					this.configWindow = null;
				}
				if (guicomponent == this.aboutWindow)
				{
					this.aboutWindow = null;
				}
				if (guicomponent == this.dataWindow)
				{
					this.dataWindow = null;
				}
				// The soft label is reset while the icon menu is not settled.
				if (this.menuList != null
					&& !this.menuList.isSettled())
				{
					Screen.current().setSoftLabel
					(0, this.uiStrings[0][0]);
				}
			}
		}
	}
	
	@Override
	public boolean activate()
	{
		// Every activation rebuilds the icon menu, and the old one is removed first so it is never
		// added twice.
		if (this.menuList != null)
		{
			this.removeChild(this.menuList);
		}
		this.buildMenu();
		this.active = true;
		boolean focused = super.activate();
		// A stored selection of 7 is reset to the first icon.
		if (this.menuList.getValue() == 7)
		{
			this.menuList.select(0);
		}
		this.menuList.activate();
		CanvasUtil.setStringPair(this.uiStrings[0][0], "");
		return focused;
	}
	
	public void closeAll()
	{
		this.deactivate();
		this.fireEvent(5, 0);
		this.dispose();
	}
	
	public boolean isOpen()
	{
		return this.active;
	}
	
	/** Builds the icon menu again while it shows, after the entries behind it changed. */
	public void refresh()
	{
		if (this.menuList != null)
		{
			this.removeChild(this.menuList);
			this.buildMenu();
			this.menuList.activate();
		}
	}
	
	public boolean isAboutShowing()
	{
		return this.aboutWindow != null;
	}
	
	/**
	 * Releases image group 5 loaded by buildMenu. With menuList null, refresh does nothing until
	 * activate builds the menu again.
	 */
	public void dispose()
	{
		super.onExit();
		if (this.confirmDialog != null)
		{
			this.confirmDialog.onExit();
		}
		this.scrollBar = null;
		this.removeChild(this.menuList);
		this.menuList = null;
		this.menuBgImage = null;
		this.cursorImage = null;
		UiImageTable.releaseImageGroup(5);
		AdManager.refresh();
	}
	
	@Override
	public void deactivate()
	{
		// Cleared before the superclass call; isOpen reports this flag.
		this.active = false;
		super.deactivate();
		ChatManager.instance.showCommand();
	}
}
