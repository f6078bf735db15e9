/*
 * Shows a modal, paged list of characters from a CharacterData. Each row holds name, job, level
 * and note cells under four matching header cells. The constructor sets up the scroll bar, headers
 * and paging once, and show fills the first page and the header and footer texts. When the panel
 * hands itself event 10, onChildEvent builds the current tab's rows through createItem. Rows read
 * names, jobs, levels, notes and ids at the same index, so these arrays must cover info.count
 * entries.
 */
package unnamed;

class CharacterListPanel extends PagedListScreen implements ActionListener
{

    CharacterData info;



    public CharacterListPanel(CharacterData info)
    {
        this.info = info;
        ScrollBarRenderer sb = new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0));
        sb.setInsets(CanvasUtil.scaleX(19), CanvasUtil.scaleX(4), CanvasUtil.scaleX(12), CanvasUtil.scaleX(16));
        int cellW = CanvasUtil.scaleX(6);
        int cellH = CanvasUtil.scaleX(12);
        int i = 0;
        // Header widths in cellW units (12, 6, 4, 12) are the same as the row cells built in
        // createItem, so each column lines up under its heading.
        Object[] headers = {
            new Button3(MessageTable.get(386), cellW * 12, cellH),
            new Button3(MessageTable.get(387), cellW * 6, cellH),
            new Button3("  Lv", cellW * 4, cellH),
            new Button3(MessageTable.get(388), cellW * 12, cellH)
        };

        for (i = 0; i < headers.length; i++)
        {
            Button3 header = (Button3) headers[i];
            header.align = 96;
        }

        LayoutPanel layout = new LayoutPanel(headers, null); 
        super.configure(10, CanvasUtil.scaleX(210), sb, layout, 0);
        setListener(this);
        initLayout(14, 28);
    }

    /** Back hides the list (PlayerDialog's tag 30): its owner hears the close (event 5) and leaves. */
    @Override
    public void hide()
    {
        super.hide();
        fireEvent(5, 0);
    }

    @Override
    protected LayoutPanel createItem(int i)
    {
        int cellW = CanvasUtil.scaleX(6);
        int cellH = CanvasUtil.scaleX(12);
        String[][] uiText = UiStringTable.getTable(12);

        String jobText;
        String emptyLabel;

        // The "jp" locale shows the job's initial and any other locale shows the full job heading;
        // both are looked up by the job index info.jobs[i].
        jobText = ((LocaleSettings.getLanguageCode().equals("jp"))
                ?
                String.valueOf(GameConfig.instance.jobInitials[info.jobs[i]])
                : GameConfig.instance.jobHeadings[info.jobs[i]]);

        Button3 nameBtn = new Button3(info.names[i], cellW * 12, cellH);
        Button3 jobBtn = new Button3(jobText, cellW * 6, cellH);
        Button3 lvBtn = new Button3(String.valueOf(info.levels[i]), cellW * 4, cellH);

        emptyLabel = info.notes[i];
        // A null or empty note falls back to the text at uiText[3][0].
        if (emptyLabel == null || emptyLabel.equals(""))
        {
            emptyLabel = uiText[3][0];
        }

        Button3 noteBtn = new Button3(emptyLabel, cellW * 12, cellH);

        LayoutPanel item = new LayoutPanel(new Object[]{nameBtn, jobBtn, lvBtn, noteBtn}, null);
        item.tag = new Integer(info.ids[i]);
        // the same id as the one PlayerDialog's rows carry, which it reads as userData
        item.userData = item.tag;
        return item;
    }

    @Override
    public void onChildEvent(Component source, int eventType, int eventData)
    {

        if (source == this)
        {

            // Event 10 from the panel itself rebuilds the items for the current tab over the same
            // info.count rows.
            if (eventType == 10)
            {
                addPageItems(getTab(), info.count);
            }

        }
    }





    @Override
    public void show()
    {
        this.modal = true;
        StringUtil.pad(MessageTable.get(385), 12);
        // The page count and the first page both come from info.count, and the footer puts the
        // count before the fixed "/150".
        setPageCount(info.count);
        addPageItems(0, info.count);
        setHeader(MessageTable.get(504));
        setFooter(MessageTable.get(536) + info.count + "/150");
        super.show();
    }
}
