/*
 * Skill list screen with two sources. The inventory source lists non-null skills from
 * SkillTable.EMPTY_TABLE with their cost. The shop source lists staged skills with a level, each
 * needing level × 100 energy. Choosing an item checks canSelect and opens the PartySelector;
 * confirming there queues a battle command in sell mode or applies the skill in buy mode. The list
 * loads lazily: onDismiss sets pendingRefresh, the first paint after Config is ready builds the
 * list, and every paint recomputes row colours.
 */
package unnamed;

public class ShopScreen2
  extends SelectList
  implements ActionListener
{
  private static final int DISABLED_COLOR = UiTheme.COLOR_GRAY;
  private static final int HIGHLIGHT_COLOR = Graphics.rgb(132, 128, 0);
  /**
   * Also used as the row width in refreshItems.
   */
  private static final int ROW_HEIGHT = UiTheme.getBaseCharWidth() * 22;
  public static int MODE_BUY = 0;
  public static int MODE_SELL = 1;
  public static int SOURCE_INVENTORY = 0;
  public static int SOURCE_SHOP = 1;
  private Button2 messageBox;
  private Button2 popup;
  private boolean pendingRefresh;
  private boolean loaded;
  private String[][] labels;
  private BattleScreen shopData = null;
  private int source;
  private int mode;
  private PartySelector picker;
  
  public ShopScreen2(int source, Context2 screen, BattleScreen shopData, StatusBar[] statusBars)
  {
    // Inventory shows a 17-wide overlay region from row 10 of the image, shop a 31-wide region
    // from row 20.
    SpriteWidget overlay = source == SOURCE_INVENTORY ? new SpriteWidget(UiImageTable.imageGroups[2][9], 0, 0, 17, 10, 0, 10, 17, 10, 31, 30) : new SpriteWidget(UiImageTable.imageGroups[2][9], 0, 0, 31, 10, 0, 20, 31, 10, 31, 30);
    configure(5, ROW_HEIGHT, screen, overlay, 2);
    this.source = source;
    this.shopData = shopData;
    this.mode = MODE_SELL;
    // Needs a non-null shopData, since its battle is handed to the picker.
    this.picker = new PartySelector(Game.instance, shopData.battle, statusBars);
    init();
  }
  
  public ShopScreen2(Context2 screen, SpriteWidget overlay)
  {
    super.configure(5, ROW_HEIGHT, screen, new SpriteWidget(overlay), 2);
    // Leaves source at its default of 0, the inventory source, and shopData null; the shopData
    // branches run only in sell mode.
    this.mode = MODE_BUY;
    this.picker = new PartySelector(Game.instance, FieldScene.current);
    init();
  }
  
  public boolean isVisible()
  {
    // Reports hidden while the screen is closing.
    return this.visible && !this.closing;
  }
  
  private void init()
  {
    this.labels = Text.getTable(24);
    this.showIcons = true;
    setListener(this);
    this.picker.setListener(this);
    addChild(this.picker);
    IconCache.loadLargeIcons();
    IconCache.loadSmallIcons();
    this.messageBox = new Button2(0);
    this.messageBox.setListener(this);
    this.labelVisible = true;
    createFrames(new boolean[] { true, true, false, false });
  }
  
  private void refreshItems()
  {
    int rowWidth = UiTheme.getBaseCharWidth() * 22;
    Object[] entries;
    if (this.source == SOURCE_INVENTORY)
    {
      // Two passes: count the non-null skills, then fill in order; a table of 5 with 2 nulls gives
      // 3 entries.
      int skillCount = SkillTable.EMPTY_TABLE.size;
      int filled = 0;
      for (int i = 0; i < skillCount; i++)
      {
        if (SkillTable.EMPTY_TABLE.skills[i] != null) {
          filled++;
        }
      }
      // Sized to the number of non-null skills; null skills get no slot.
      entries = new ItemEntry[filled];
      filled = 0;
      for (int i = 0; i < skillCount; i++)
      {
        Skill skill = SkillTable.EMPTY_TABLE.skills[i];
        if (skill != null)
        {
          SpriteWidget icon = IconCache.iconForTimer(skill);
          ItemEntry e = new ItemEntry(icon, skill.name, 
            String.valueOf(GameUtil.getSkillCost(skill, LocalPlayer.localInstance)), rowWidth);
          e.data = skill;
          entries[filled++] = e;
        }
      }
    }
    else
    {
      int skillCount = SkillTable.count;
      entries = new ItemEntry[skillCount];
      for (int i = 0; i < skillCount; i++)
      {
        // Shop rows keep the level byte in entry.level for the energy check, and show it as Lv
        // plus the number.
        Skill skill = SkillTable.staging.getById(SkillTable.ids[i]);
        byte level = SkillTable.data[i];
        ItemEntry e = new ItemEntry(null, skill.name, "Lv" + level, rowWidth);
        e.data = skill;
        e.level = level;
        entries[i] = e;
      }
    }
    setItems((ItemEntry[])entries);
    // A non-empty list selects row 0 and shows its description; an empty one selects -1 and shows
    // labels[2][0].
    if (entries.length > 0)
    {
      setSelected(0);
      setLabelText(((Skill)((ItemEntry)getCursorItem()).data).description);
    }
    else
    {
      setSelected(-1);
      setLabelText(this.labels[2][0]);
    }
  }
  
  private void refreshItemStates()
  {
    for (int i = 0; i < getItemCount(); i++)
    {
      ItemEntry entry = (ItemEntry)getItem(i);
      Skill skill = (Skill)entry.data;
      if (this.source == SOURCE_INVENTORY)
      {
        // Rows are disabled when the player's statusFlags bit in unlockMask is clear, when job is
        // below requiredLevel, when the game is locked, or when the skill fails the current mode's
        // check. Rows left enabled are highlighted when the player's level is not enough.
        if ((skill.unlockMask >> LocalPlayer.localInstance.statusFlags & 1L) == 0L)
        {
          entry.setColor(DISABLED_COLOR);
        }
        else if (LocalPlayer.localInstance.job < skill.requiredLevel)
        {
          entry.setColor(DISABLED_COLOR);
        }
        else if ((GameState.instance.locked) || (
          (this.mode == MODE_BUY) && (!skill.isLearnable())) || (
          (this.mode == MODE_SELL) && (!skill.isUsable())))
        {
          entry.setColor(DISABLED_COLOR);
        }
        else
        {
          if (!GameUtil.hasEnoughLevel(skill, LocalPlayer.localInstance))
          {
          	entry.setColor(HIGHLIGHT_COLOR);
          }
          else {
          	entry.setColor(UiTheme.COLOR_WHITE);
          }
        }
        int rate = GameUtil.getSkillCost(skill, LocalPlayer.localInstance);
        // The cost text is rewritten only when the recomputed cost differs.
        if (rate != Integer.parseInt((String)entry.text)) {
          entry.text = String.valueOf(rate);
        }
      }
      else
      {
        int costLevel = entry.level;
        // Level 3 needs 300 energy; less greys the row.
        if (Battle.energy < costLevel * 100) {
          entry.setColor(DISABLED_COLOR);
        } else {
          entry.setColor(UiTheme.COLOR_WHITE);
        }
      }
    }
  }
  
  /**
   * Linear search of the staged ids; returns -1 when the skill is not staged.
   */
  private int levelOf(Skill skill)
  {
    for (int i = 0; i < SkillTable.count; i++)
    {
      Skill candidate = SkillTable.staging.getById(SkillTable.ids[i]);
      if (candidate.id == skill.id) {
        return SkillTable.data[i];
      }
    }
    return -1;
  }
  
  private boolean canSelect(Skill skill, String[] errorMessage)
  {
    // The inventory source skips the energy check; both sources need canUseAction for the current
    // mode. errorMessage may be null, as on the picker path.
    return ((this.source == SOURCE_INVENTORY) || ((this.source == SOURCE_SHOP) && (Battle.energy >= levelOf(skill) * 100))) && FormationHelper.canUseAction(skill, this.mode, errorMessage);
  }
  
  public void onChildEvent(Component source, int type, int value)
  {
    if (source == this)
    {
      if (type == 1)
      {
        // Selection is ignored while the player's popup is showing.
        if (!LocalPlayer.localInstance.popupOpen.isShowing())
        {
          String[] errorMsg = new String[1];
          Skill skill = (Skill)((ItemEntry)getValue()).data;
          resetPending();
          if (canSelect(skill, errorMsg))
          {
            this.picker.select(skill);
            // Stored so the picker confirmation can read the skill back.
            this.picker.selected = skill;
            if (this.picker.getMemberCount() > 0)
            {
              SoundPlayer2.instance.play("se_submit2");
              this.picker.show();
              Screen.current().setSoftLabel(0, this.labels[0][1]);
            }
            else
            {
              // No party member to choose becomes an error message, which is shown only in debug.
              errorMsg[0] = this.labels[3][0];
            }
          }
          // In debug, the error is shown in messageBox with a suffix, and input stays off until
          // that box sends event 1.
          if ((Debug.enabled) && (errorMsg[0] != null))
          {
            this.inputEnabled = false;
            this.messageBox.setText(errorMsg[0] + "(dbg\u8868\u793a)");
            this.messageBox.setOwner(this);
          }
        }
      }
      else if (type == 2)
      {
        setLabelText(((Skill)((ItemEntry)getCursorItem()).data).description);
      }
      else if (type == 4)
      {
        close();
      }
    }
    else if (source == this.picker)
    {
      if (type == 1)
      {
        this.picker.hide();
        Actor[] members = this.picker.getSelection();
        if (members != null)
        {
          Skill skill = (Skill)this.picker.selected;
          // Checked again at confirmation, with no error output.
          if (canSelect(skill, null)) {
            if (this.mode == MODE_SELL)
            {
              this.shopData.battle.queueCommand(skill.id, members);
              if (this.source == SOURCE_SHOP) {
                // Only the shop source sets the bonus, to the cost that was checked.
                Battle.bonus = levelOf(skill) * 100;
              }
              fireEvent(7, 0);
              hide();
            }
            else
            {
              GameUtil.applySkill(skill.id, members);
            }
          }
        }
      }
      else if (type == 4)
      {
        this.picker.hide();
        // Cancelling the picker restores soft label 0 to labels[0][0].
        Screen.current().setSoftLabel(0, this.labels[0][0]);
      }
    }
    else if ((source == this.messageBox) && (type == 1))
    {
      this.inputEnabled = true;
    }
  }
  
  protected void paint(Graphics graphics)
  {
    // Builds the list once after Config is ready, hiding any loading popup and turning input back
    // on.
    if ((this.pendingRefresh) && (Config.instance.isReady()))
    {
      this.pendingRefresh = false;
      if (this.popup != null) {
        this.popup.hide();
      }
      this.inputEnabled = true;
      refreshItems();
      this.loaded = true;
    }
    // Runs on every paint, so colours and costs follow changes in player state and energy.
    refreshItemStates();
    super.paint(graphics);
  }
  
  public void onDismiss()
  {
    super.onDismiss();
    // Only dismissals before the first load schedule a refresh; the modal popup appears only while
    // Config is not ready.
    if (!this.loaded)
    {
      this.pendingRefresh = true;
      if (!Config.instance.isReady())
      {
        this.inputEnabled = false;
        this.popup = DialogFactory.create(0, 0, this.labels[1][0], this, null);
        this.popup.modal = true;
      }
    }
  }
  
  public void dispose()
  {
    super.dispose();
    // Releases the large icons and clears the game cache after the base dispose.
    IconCache.unloadLargeIcons();
    Game.clearCache();
  }
  
  public void hide()
  {
    // Closes an open picker before the screen itself hides.
    if (this.picker.visible) {
      this.picker.hide();
    }
    super.hide();
  }

    // Read by the callers under these names.
    public int background;
}
