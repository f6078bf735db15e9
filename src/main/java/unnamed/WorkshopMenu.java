/*
 * A workshop screen, built on the item model panel, for crafting a weapon from an ItemList entry.
 * open loads the weapon model with a fetch, gathers the cost, material names and bag slots, and
 * builds the buy prompt. handleInput drives the flow: cancel closes the screen, and confirm opens
 * buyButton, or a message if the entry is unavailable. onChildEvent then handles the prompt, an
 * optional list of bag items and a detail dialog, setting selectedItem and confirmed. Once the
 * request is confirmed and the model data has arrived, handleInput creates the CraftJob task and
 * starts the parent's effect animation. When that animation has settled a message box appears, and
 * acknowledging it closes the menu.
 */
package unnamed;

import java.util.Vector;

public class WorkshopMenu extends ItemModelPanel implements ActionListener
{
  /**
   * Set once the craft task is created; it gates hiding the message box in drawContent.
   */
  private boolean purchasing;
  private BattleState pendingTask;
  /**
   * Stats tick at the time of the craft request; hiding waits until the tick has moved past it.
   */
  private int startTick;
  /**
   * Set by any confirming path in onChildEvent; handleInput acts on it only once the model has
   * arrived.
   */
  private boolean confirmed;
  /**
   * Ensures the completion message is set up only once after the animation settles.
   */
  private boolean helpShown;
  /**
   * Bag item chosen to go with the craft, or null to craft without one.
   */
  private Requirement selectedItem;
  private Button2 dialog;
  private SelectList itemList;
  private Button2 detailDialog;
  private Entry unit;
  private EquipData weapon;
  private int cost;
  /**
   * Row of the weapon in the ItemList arrays; it is -1 until open(...) sets it.
   */
  private int index = -1;
  private String[] names = null;
  private int[] counts = null;
  private int[] values = null;
  private String[] descriptions = null;
  /**
   * Text rows indexed as text[row][column], loaded once per instance.
   */
  private String[][] text = CanvasUtil.loadTextTable("ui/txt/wk_menu.txt", Archive.getDefault());
  private ItemList army;
  private Sprite[] icons;
  private Button2 buyButton;
  private Button2 messageBox;

  public WorkshopMenu(ItemList army, Sprite[] bitmaps)
  {
    // bitmaps must hold at least 11 entries: index 2 is the title font, and indices 3, 4, 6, 9 and
    // 10 become the confirm box icons.
    super(bitmaps[2]);
    this.army = army;
    this.icons = new Sprite[] { bitmaps[3], bitmaps[4], bitmaps[6], bitmaps[9], bitmaps[10] };
    Style style = new Style();
    style.setPadding(CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
    this.buyButton = new Button2(2);
    this.buyButton.setMode(1);
    this.buyButton.setAlpha(255);
    this.buyButton.setBackground(style);
    this.buyButton.setListener(this);
    // keepOpen is set only on buyButton; both buttons share one padding style.
    this.buyButton.keepOpen = true;
    this.messageBox = new Button2(0);
    this.messageBox.setAlpha(255);
    this.messageBox.setBackground(style);
    this.messageBox.setListener(this);
  }

  /**
   * Builds the card, level and owned-count rows and the status line into buyButton's layout. It
   * reads this.weapon and this.index, so open must set them first.
   */
  private void buildMenu()
  {
    LayoutPanel card = DialogFactory.createCharacterCard(this.weapon);
    TextLabel unitLabel = new Button3(this.text[0][0], CanvasUtil.scaleX(30), CanvasUtil.scaleX(12));
    unitLabel.align = 4;
    int level = this.army.levels[this.index];
    TextLabel levelTitle = new Button3(this.text[0][1], CanvasUtil.scaleX(42), CanvasUtil.scaleX(12));
    TextLabel levelValue = new Button3(String.valueOf(level), CanvasUtil.scaleX(54), CanvasUtil.scaleX(12));
    levelValue.align = 4;
    // The same unit label object is placed in both the level and the owned rows.
    Grid levelRow = new Grid(new Object[] { levelTitle, levelValue, unitLabel }, null);
    int owned = Inventory.instance.size();
    TextLabel ownedTitle = new Button3(this.text[0][2], CanvasUtil.scaleX(42), CanvasUtil.scaleX(12));
    TextLabel ownedValue = new Button3(String.valueOf(owned), CanvasUtil.scaleX(54), CanvasUtil.scaleX(12));
    ownedValue.align = 4;
    Grid ownedRow = new Grid(new Object[] { ownedTitle, ownedValue, unitLabel }, null);
    // Language index 1 uses the two-line status layout below; every other language uses a single
    // status line.
    if (LocaleSettings.getLanguageIndex() != 1)
    {
      String status;
      if (EquipList.canEquip(this.weapon, LocalPlayer.localInstance))
      {
        status = this.text[1][0];
        // Preselects the first choice when the weapon can be equipped and the second when it
        // cannot.
        this.buyButton.setSelected(0);
      }
      else
      {
        status = this.text[1][1];
        this.buyButton.setSelected(1);
      }
      LineShape separator = new LineShape(0, 0, CanvasUtil.scaleX(180), 0, Defaults.COLOR_SAGE, 1);
      Object[] items = { card, separator, levelRow, ownedRow, separator, status, separator };
      int[] spacing = { CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(1), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2) };
      Grid layout = new Grid(items, spacing, 1, 1);
      this.buyButton.attach(layout);
    }
    else
    {
      String[] lines = new String[2];
      if (EquipList.canEquip(this.weapon, LocalPlayer.localInstance))
      {
        lines[0] = this.text[1][0];
        lines[1] = "";
        this.buyButton.setSelected(0);
      }
      else
      {
        lines[0] = this.text[1][1];
        lines[1] = this.text[1][2];
        this.buyButton.setSelected(1);
      }
      LineShape separator = new LineShape(0, 0, CanvasUtil.scaleX(180), 0, Defaults.COLOR_SAGE, 1);
      Object[] items;
      if (lines[1] == "")
        items = new Object[] { card, separator, levelRow, ownedRow, separator, lines[0], separator };
      else
        items = new Object[] { card, separator, levelRow, ownedRow, separator, lines[0], lines[1], separator };
      int[] spacing = { CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(1), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2) };
      Grid layout = new Grid(items, spacing, 1, 1);
      this.buyButton.attach(layout);
    }
  }

  @Override
  public void onChildEvent(Component source, int event, int param)
  {
    if (source == this.buyButton)
    {
      // The craft proceeds only when choice 0 is taken, the weapon can be equipped and the entry
      // is available, all checked again here when the event arrives.
      if ((event == 1) && (this.buyButton.getIndex() == 0) && (EquipList.canEquip(this.weapon, LocalPlayer.localInstance)) && (this.army.isAvailable(this.index, this.unit)))
      {
        Vector entries = new Vector();
        // Bag items are offered only while the unit is below its maximum quantity; otherwise the
        // list stays empty and the craft is confirmed at once.
        if (this.unit.quantity < this.unit.getData().getMax())
          for (int i = 0; i < EquipIndex.indices.length; i++)
          {
            int amount = Inventory.instance.bag.countOf(EquipIndex.indices[i]);
            if (amount > 0)
            {
              Entry entry = Inventory.instance.bag.entryOf(EquipIndex.indices[i]);
              Requirement requirement = entry.item;
              ListItem2 listItem = new ListItem2(requirement, 11 * Defaults.font.getCharWidth(), Defaults.font.getCharWidth(), amount);
              listItem.showStatus = false;
              entries.addElement(listItem);
            }
          }
        if (entries.size() > 0)
        {
          // Row 0 is a header row: picking it crafts without a bag item (see the itemList branch).
          // Bag entries start at row 1.
          Object[] rows = new Object[entries.size() + 1];
          rows[0] = new Button3(this.text[3][0], 11 * Defaults.font.getCharWidth(), Defaults.font.getCharWidth());
          for (int j = 0; j < entries.size(); j++)
            rows[(j + 1)] = entries.elementAt(j);
          this.itemList = new SelectList(rows, 6, UiTheme.panelFrame, null, null);
          this.itemList.label = new TextLabel(38, 2);
          this.itemList.label.snapToAnchor();
          this.itemList.autoLoop = false;
          this.itemList.setFocusIndex(-1);
          this.itemList.setListener(this);
          // The list starts dismissed with no focused row until the dialog shows it.
          this.itemList.onDismiss();
          TextLabel prompt = new Button3(this.text[4]);
          prompt.align = 96;
          Object[] content = { prompt, this.itemList };
          Grid layout = new Grid(content, new int[] { CanvasUtil.scaleX(8) }, 1, 1);
          layout.fillWidth = true;
          this.dialog = DialogFactory.create(0, 0, layout, this, this);
          this.dialog.blocking = false;
          this.dialog.centered = true;
        }
        else
        {
          this.selectedItem = null;
          this.confirmed = true;
          // the prompt gives the input back, so the craft starts in handleInput
          this.buyButton.close();
        }
      }
    }
    else if (source == this.itemList)
    {
      if (event == 1)
      {
        // Row 0 confirms with no bag item and closes both the dialog and the prompt.
        if (this.itemList.getIndex() == 0)
        {
          this.dialog.close();
          this.selectedItem = null;
          this.confirmed = true;
          this.buyButton.close();
        }
        else
        {
          ListItem2 listItem = (ListItem2)this.itemList.getValue();
          // Only visible rows can be chosen; the detail dialog asks for confirmation with the item
          // name.
          if (listItem.visible)
          {
            this.selectedItem = listItem.getUnit();
            String language = LocaleSettings.getLanguageCode();
            // Japanese text is joined from table row 5; other languages load the line for the item
            // name from the text file.
            if (language.equals("jp"))
            {
              this.detailDialog = DialogFactory.create(2, 0, new String[] { this.selectedItem.name + this.text[5][0], this.text[5][1] }, this, this);
            }
            else
            {
              String[] lines = CanvasUtil.loadLocalizedLine("wk_menu.txt", this.selectedItem.name, 5);
              this.detailDialog = DialogFactory.create(2, 0, new String[] { lines[0], lines[1] }, this, this);
            }
          }
        }
      }
      else if (event == 2)
      {
        // Cursor moves update the hint label with the item's description, and row 0 clears it.
        if (this.itemList.getCursorIndex() == 0)
        {
          this.itemList.setLabelText("");
        }
        else
        {
          Requirement requirement = ((ListItem2)this.itemList.getCursorItem()).getUnit();
          String description = requirement.description;
          this.itemList.setLabelText(description);
        }
      }
    }
    else if ((source == this.detailDialog) && (event == 1) && (this.detailDialog.getIndex() == 0))
    {
      this.dialog.close();
      this.confirmed = true;
      this.buyButton.close();
    }
    // Only the completion message (state 1) closes the menu; the unavailable notice uses state 0
    // and does not.
    if ((source == this.messageBox) && (event == 5) && (this.messageBox.state == 1))
    {
      setState(7, 0);
      close();
      Screen.current().setSoftLabel(0, this.text[6][0]);
    }
  }

  public void open(Entry unit, EquipData weapon, int index)
  {
    // Fetches the weapon model with variant 0 and no label override; the craft waits for this
    // fetch.
    super.setItem(weapon, 0, null, true);
    this.unit = unit;
    this.weapon = weapon;
    this.index = index;
    this.cost = this.army.costs[this.index];
    this.counts = this.army.groups[this.index];
    this.descriptions = CanvasUtil.wrapTextBreaks(weapon.description, CanvasUtil.scaleX(216), true);
    int count = this.army.materialCount(this.index);
    this.names = new String[count];
    this.values = new int[count];
    for (int j = 0; j < count; j++)
    {
      Requirement requirement = this.army.itemAt(this.index, j);
      this.names[j] = requirement.name;
      // values[j] holds the bag slot of material j, which is passed to the confirm box.
      this.values[j] = Inventory.instance.bag.slotOf(requirement);
    }
    buildMenu();
    this.purchasing = false;
    this.confirmed = false;
    this.helpShown = false;
    // Resetting these lets the same instance be reopened for another weapon.
    this.messageBox.state = 0;
  }

  @Override
  protected void drawContent(Canvas2 canvas)
  {
    super.drawContent(canvas);
    // Once the task is done, the tick has advanced and the completion message is up, the box is
    // hidden and the task dropped, so this runs only once.
    if ((this.purchasing) && (this.pendingTask != null) && (this.pendingTask.isDone()) && (Stats.instance.tick > this.startTick) && (this.messageBox != null) && (this.messageBox.state == 1) && (this.helpShown))
    {
      this.messageBox.visible = false;
      this.pendingTask = null;
    }
    int alpha = scaleByPhase(255);
    int x = Defaults.panelX + CanvasUtil.scaleX(3);
    int y = this.originY + CanvasUtil.scaleX(122);
    int width = Screen.getWidth() - x;
    // The confirm box slides in by the same formula as the parent's title bar.
    int slide = width - scaleByPhase(width);
    InfoPainter.drawConfirmBox(this.cost, this.names, this.counts, this.values, this.descriptions, x + slide, y, this.icons, canvas, alpha);
  }

  @Override
  protected void handleInput()
  {
    // The animation has run to the end, so the completion message is set up below its usual
    // position.
    if (super.settle())
    {
      if (!this.helpShown)
      {
        String language = LocaleSettings.getLanguageCode();
        if (language.equals("jp"))
        {
          this.messageBox.setLines(new String[] { this.weapon.name + this.text[2][0], this.text[2][1] });
        }
        else
        {
          String[] lines = CanvasUtil.loadLocalizedLine("wk_menu.txt", this.weapon.name, 2);
          this.messageBox.setLines(new String[] { lines[0], lines[1] });
        }
        this.messageBox.posY = (this.originY + CanvasUtil.scaleX(128));
        this.messageBox.state = 1;
        this.messageBox.visible = true;
        this.messageBox.setOwner(this);
        this.helpShown = true;
      }
    }
    else if (!dismiss())
    {
      if (this.confirmed)
      {
        // Waits for the model fetch, since the craft call needs modelData. Starting the animation
        // makes dismiss() true, so this block does not repeat.
        if (super.getValue())
        {
          Entry entry = null;
          if (this.selectedItem != null)
            entry = Inventory.instance.bag.entryOf(this.selectedItem);
          this.pendingTask = CraftJob.createSkillCall(this.army, this.index, this.unit, this.modelData, entry);
          Sound.instance.play("se_itembuy");
          super.getIndex();
          Stats.instance.refresh();
          this.startTick = Stats.instance.tick;
          this.purchasing = true;
          // The soft key label is cleared during the craft and set again when the completion
          // message closes the menu.
          Screen.current().setSoftLabel(0, "");
        }
      }
      else if (Input.instance.isCancelPressed())
      {
        setState(4, 0);
        Sound.instance.play("se_cancel2");
        close();
      }
      else if (Input.instance.isConfirmPressed())
      {
        if (this.army.isAvailable(this.index, this.unit))
        {
          this.buyButton.setOwner(this);
        }
        else
        {
          // Unavailable entries get the notice from text row 7 instead of the buy prompt.
          this.messageBox.setLines(this.text[7]);
          this.messageBox.state = 0;
          this.messageBox.visible = false;
          this.messageBox.setOwner(this);
        }
      }
    }
  }

  @Override
  public void dispose()
  {
    // The parent releases the model first, then both buttons are disposed and dropped.
    super.dispose();
    this.buyButton.dispose();
    this.buyButton = null;
    this.messageBox.dispose();
    this.messageBox = null;
    Game.flush();
  }
}
