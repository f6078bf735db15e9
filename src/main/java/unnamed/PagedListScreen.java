/*
 * a list box screen that shows its rows ten to a page, under or beside a floating panel holding a
 * header label, a divider line and a footer label. initLayout must run once to build that panel
 * before onEnter, onLeave, setHeader or setFooter are used, since those all act on it.
 * addPageItems refills the list for one page by calling createItem for each index, and
 * setPageCount fills the list with "page/total" labels. onEnter and onLeave show and hide the
 * panel together with the list.
 */
package unnamed;

public class PagedListScreen extends UiListBox {
	private Button2 panel;
	private Button3 headerLabel;
	private Button3 footerLabel;

	public PagedListScreen() {
		scrollTop=0;
		marginLeft=CanvasUtil.scaleX(-14);
		marginRight=CanvasUtil.scaleX(-14);
		marginBottom=CanvasUtil.scaleX(14);
		marginTop=CanvasUtil.scaleX(-16);
		setAnchor(4,4,3,0);
		autoRefresh=true;
		centered=true;
	}

	/**
	 * runs only the parent's onEnter, so the list reloads without showing the header panel again.
	 */
	public void reload() {
		super.onEnter();
	}

	/**
	 * default row is a one-item panel with the text "empty"; the index is not used here.
	 */
	protected LayoutPanel createItem(int index) {
		return new LayoutPanel(new Object[]{"empty"},null);
	}

	/**
	 * label widths come from character counts, e.g. headerLength 10 with a base character width of
	 * 6 gives a 60 pixel header label.
	 */
	protected void buildLayout(String headerText, String footerText, int headerLength, int footerLength) {
		int lineHeight = UiTheme.font.getHeight();
		int charWidth = UiTheme.getBaseCharWidth();
		LineShape divider = new LineShape(0,0,CanvasUtil.scaleX(160),0,UiTheme.COLOR_DARK_OLIVE,1);
		headerLabel = new Button3(headerText,headerLength * charWidth,lineHeight);
		headerLabel.alpha=96;
		footerLabel = new Button3(footerText,footerLength * charWidth,lineHeight);
		footerLabel.alpha=96;
		LayoutPanel footerRow = new LayoutPanel(new Object[]{footerLabel},null);
		// a centred column holding header, divider and footer row, with 2 extra pixels after the
		// header and 3 after the divider.
		panel = DialogFactory.create(0,0,new LayoutPanel(new Object[]{headerLabel,divider,footerRow},new int[]{2,3},1,1),null);
		panel.dirty=false;
		// the header only shows: opened again with the list (onEnter), it leaves the keys to the rows
		panel.interactive=false;
		panel.visible=true;
		panel.setAlpha(224);
		addChild(panel);
		// without a wide screen the list and panel are centred together vertically, the panel
		// placed just above the list's baseY; otherwise the panel sits at the top and the list
		// below it.
		if(!UiTheme.wideScreen) {
			moveTo((Screen.getWidth() - w)/2,(Screen.getHeight()-h + marginTop-panel.getHeight())/2 + panel.getHeight()-marginTop);
			panel.moveTo((Screen.getWidth() - panel.getWidth())/2,baseY + marginTop-panel.getHeight());
		} else {
			panel.moveTo((Screen.getWidth()-w)/2,0);
			moveTo((Screen.getWidth()-w)/2,panel.getHeight() + CanvasUtil.scaleX(14));
		}
	}

	/**
	 * headerLabel exists only after buildLayout has run.
	 */
	protected void setHeader(String s) {
		headerLabel.setText(s);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		panel.show();
	}

	protected void setFooter(String s) {
		footerLabel.setText(s);
	}

	protected void initLayout(int headerLength, int footerLength) {
		buildLayout("","",headerLength,footerLength);
	}

	/**
	 * from is a page number and to the total item count, e.g. from=2 and to=25 add items 20 to 24.
	 */
	protected void addPageItems(int from, int to) {
		clearItems();
		int first = from * 10;
		int end = Math.min(first + 10,to);
		for(;first < end;first++) {
			addItem(createItem(first));
		}
	}

	protected void setPageCount(int count) {
		int pageCount = 1;
		// count 0 still gives one page, and count 25 gives (24)/10+1 = 3 pages labelled "1/3",
		// "2/3" and "3/3".
		if(count > 0) pageCount = (count - 1)/10 + 1;
		String[] labels = new String[pageCount];
		for(int page = 0;page < pageCount;page++) labels[page] = (page + 1) + "/" + pageCount;
		setItems(labels);
	}

	@Override
	public void onLeave() {
		super.onLeave();
		panel.hide();
	}
}
