/*
 * Runs a stage menu on top of a host. It loads StageData, lists the stages, asks what to do and
 * whether to go on, then starts a battle and waits for it. onUpdate polls this each frame.
 * Whatever child is on top decides what the frame's input means, so each step removes its window
 * before pushing the next one.
 */
package unnamed;

/**
 * Drives a flow through its top child's id: 20 loading, 1 message, 30 stage list, 40 action
 * window, 50 yes/no warning, 60 battle in progress. The stage id travels in the tag from the list
 * row through 40 and 50 to createBattle.
 */
public class MenuUi extends ActionSource implements ActionListener
{

    BattleState battle;
    ItemListPanel2 list;

    StageData model;
    private int resetCount;

    public MenuUi(ActionSource host)
    {
        this.model = StageData.instance;
        // The loading label is pushed before load starts, so the first onUpdate finds id 20 on top
        // and waits for model.loaded.
        UiFactory.createLabel(20, this, MessageTable.get(364)).show();
        this.model.load();
        host.addChild(this);
        show();
        setListener(this);
    }

    @Override
    public void onChildEvent(Component source, int eventCode, int index)
    {

        // An event 5 from the stage list takes the whole menu off its host.
        if ((source instanceof ItemListPanel2) && (eventCode == 5))
        {
            host.removeChild(this);
        }

    }

    void showMessage(String text)
    {
        UiFactory.createCenteredLabel(1, this, text).show();
    }

    @Override
    public void onUpdate()
    {
        FrameInfo frame = FrameInfo.instance;
        Component active = getTopChild();

        if (active != null)
        {

            if ((active.id == 1) && frame.isConfirmPressed())
            {
                UiFactory.removeTopChild(this);
            }
            else if ((active.id == 20) && this.model.loaded)
            {
                UiFactory.removeTopChild(this);

                // A nonzero errorCode means the load failed, so message 365 is shown; the code is
                // added only when Debug.enabled is set.
                if (this.model.errorCode != 0)
                {
                    showMessage
                    (
                        MessageTable.get(365)
                        +
                        (Debug.enabled ? ("" + this.model.errorCode) : "")
                    );
                }
                else
                {

                    this.list = new ItemListPanel2(this.model);
                    this.list.setListener(this);
                    this.list.id = 30;
                    addChild(this.list);

                    for (int i = 0; i < this.model.count; i++)
                    {
                        // Each label is padded to 12 characters and tagged with the stage id at
                        // the same index.
                        String label = StringUtil.pad(this.model.labels[i], 12);
                        UiFactory.createLabel(0, this.list, label).tag = new Integer(this.model.ids[i]);
                    }

                    this.list.show();
                }

            }
            else if ((active.id == 30) && frame.isCancelPressed())
            {
                this.list.close();
            }
            else if ((active.id == 30) && frame.isConfirmPressed())
            {
                Component target = UiFactory.getSelected((SelectList) active);

                if (target != null)
                {
                    // The action window opens offset from the selected row, with both x and y
                    // shifted by the row's height. It copies the row's tag for the next step.
                    SelectList window = UiFactory.createWindow(40, this, 0, target.x + target.height, target.y + target.height);
                    UiFactory.createLabel(41, window, MessageTable.get(368));
                    window.layout();
                    window.tag = target.tag;
                }
            }
            else if ((active.id == 40) && frame.isCancelPressed())
            {
                // Cancel pops the action window, which is the last child, and reloads the list.
                removeChild(getChild(childCount() - 1));
                this.list.reload();
            }
            else if ((active.id == 40) && frame.isConfirmPressed())
            {
                Component selected = UiFactory.getSelected((SelectList) active);
                if (selected.id == 41)
                {
                    removeChild(getChild(childCount() - 1));
                    UiFactory.createWarningLabel(50, this, MessageTable.get(369)).tag = active.tag;
                }

            }
            else if ((active.id == 50) && frame.isConfirmPressed())
            {
                // Choice 0 is the yes answer. The id is read from the warning's tag before the
                // warning is removed.
                boolean yes = ((Button2) active).choice == 0;
                int id = ((Integer) ((Button2) active).tag).intValue();
                removeChild(getChild(childCount() - 1));

                if (yes)
                {
                    // A null battle shows message 393 instead of the waiting label 60.
                    this.battle = this.model.createBattle(id);

                    if (this.battle != null)
                    {
                        UiFactory.createLabel(60, this, MessageTable.get(370));
                    }
                    else
                    {
                        showMessage(MessageTable.get(393));
                    }

                }

            }
            else if ((active.id == 60) && this.battle.isDone())
            {
                UiFactory.removeTopChild(this);

                if (this.battle.getResult() == 0)
                {
                    // With the battle label gone, the list is on top again. The second
                    // removeTopChild takes the list off before reopen loads the stages and builds
                    // a new list.
                    this.resetCount = StageData.instance.count;
                    if (this.list != null)
                    {
                        this.list.clearItems();
                        UiFactory.removeTopChild(this);
                        this.list = null;
                    }
                    reopen();
                }
                else
                {
                    showMessage
                    (
                        MessageTable.get(372)
                        +
                        (Debug.enabled?(""+this.model.errorCode):"")
                    );
                }

                this.battle = null;
            }
            else
            {
                super.onUpdate();
            }

        }

        // This runs after every branch. For example, once the message after a failed load is
        // dismissed, no children remain and the menu leaves its host.
        if (childCount() == 0)
        {
            host.removeChild(this);
        }

    }

    /**
     * Restarts from the loading step; onUpdate rebuilds the list once model.loaded is set.
     */
    void reopen()
    {
        UiFactory.createLabel(20, this, MessageTable.get(364)).show();
        this.model.load();
    }
}
