/*
 * Shows a modal, paged, single-column list of StageData labels, with the same scroll bar and
 * paging setup as the character list. show sizes the pages from data.count and fills page 0. When
 * the panel hands itself event 10, onChildEvent fills the current tab, and each row comes from
 * createItem.
 */
package unnamed;

class ItemListPanel2 extends PagedListScreen implements ActionListener
{

    StageData data;



    public ItemListPanel2(StageData data)
    {

        this.data = data;
        ScrollBarRenderer sb = new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0));
        sb.setInsets(CanvasUtil.scaleX(19), CanvasUtil.scaleX(4), CanvasUtil.scaleX(12), CanvasUtil.scaleX(16));
        int cellW = CanvasUtil.scaleX(6);
        int cellH = CanvasUtil.scaleX(12);
        Button3 button0 = new Button3(MessageTable.get(366), cellW * 12, cellH);
        button0.align = 96;

        Object[] comps = {button0};
        LayoutPanel layout = new LayoutPanel(comps, null); 

        super.configure(10, CanvasUtil.scaleX(210), sb, layout, 0);
        setListener(this);
        initLayout(14, 28);

    }

    @Override
    protected LayoutPanel createItem(int i)
    {

        int cellW = CanvasUtil.scaleX(6);
        int cellH = CanvasUtil.scaleX(12);

        Button3 button0 = new Button3(data.labels[i], cellW * 12, cellH);
        LayoutPanel item = new LayoutPanel(new Object[]
        {
            button0
        }, null);
        // The row's tag holds the stage id at index i. No userData is set here, unlike the
        // character rows.
        item.tag = new Integer(data.ids[i]);
        return item;
    }

    @Override
    public void onChildEvent(Component source, int eventType, int eventData)
    {

        if (source == this)
        {

            if (eventType == 10)
            {
                addPageItems(getTab(), data.count);
            }

        }
    }

    @Override
    public void show()
    {
        this.modal = true;
        setPageCount(data.count);
        addPageItems(0, data.count);
        setHeader(MessageTable.get(537));
        // The footer is message 536 followed by the plain count, with no upper bound after it.
        setFooter(MessageTable.get(536) + data.count);
        super.show();
    }
}
