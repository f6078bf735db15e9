package unnamed;

/**
 * The player's UI settings (grid, layout, flags, chat tab) as the options menu, the chat and the
 * field read them: Config2's, under one shared instance.
 */
public class UiSettings extends Config2 {
	public static final UiSettings instance = new UiSettings();

	/** The world view the layout is applied to. */
	public WorldScene view;

	static {
		Config2.instance = instance;
	}

	/**
	 * Config2 gives the mini map's left edge (its size in from the right, where the world view puts it)
	 * under posY: that is its posX, and the map keeps its top, with the party list under it.
	 */
	@Override
	public void layoutPanels(WorldScene view) {
		int top = view.miniMap.posY;
		super.layoutPanels(view);
		view.miniMap.posX = view.miniMap.posY;
		view.miniMap.posY = top;
	}

	/** The world view shows a map: the layout applies to it from now on. */
	public void register(WorldScene view) {
		this.view = view;
		applyToView(view);
	}
}
