/*
 * Shows a list of the player's active effects, with the remaining time and up to two wrapped
 * description lines for the selected effect. Each paint calls countNonNull, which compares
 * GameState's active effect ids with a cached copy. Only when they differ does it copy the ids and
 * powers, reload names and descriptions through clampWidth, and refill the list. Selecting a row
 * (event 2) copies that row's description into the two lines of effectList and shows them as the
 * label. paintFrame then writes the remaining time into timeLabel before drawing.
 */
package unnamed;

import java.io.IOException;

public class EffectInfoScreen extends SelectList implements ActionListener
{
	private String[] effectNames;
	private String[][] effectDescriptions;
	private int[] effectPowers;
	/**
	 * Wrap width for description lines and the width of each label row: 38 base character widths.
	 */
	private final int itemHeight2 = UiTheme.getBaseCharWidth() * 38;
	private String[][] uiStrings;
	/**
	 * Cached active effect ids. It starts empty, so the first sync rebuilds only when at least one
	 * effect is active.
	 */
	private int[] effectIds;
	private Button3 timeLabel;
	private Button3[] effectButtons;
	private LayoutPanel effectList;
	
	
	public EffectInfoScreen()
	{
		this.uiStrings = UiStringTable.getTable(15);
		this.configure(7, UiTheme.getBaseCharWidth() * 16, new ScrollBarRenderer(), new SpriteWidget(UiImageTable.imageGroups[16][0], 0, 0, 57, 10,
				0, 0, 57, 10, 57, 10), 2);
		this.setListener(this);
		this.effectIds = new int[0];
		this.setLabelText(this.uiStrings[0][0]);
		this.timeLabel = new Button3(null, this.itemHeight2, UiTheme.font.getHeight());
		this.timeLabel.setColor(-8353);
		this.effectButtons = new Button3[2];
		this.effectButtons[0] = new Button3(null, this.itemHeight2, UiTheme.font.getHeight());
		this.effectButtons[1] = new Button3(null, this.itemHeight2, UiTheme.font.getHeight());
		Object[] items = new Object[3];
		items[0] = this.timeLabel;
		items[1] = this.effectButtons[0];
		items[2] = this.effectButtons[1];
		// Three stacked rows: remaining time, then two description lines. The panel becomes the
		// label item once a row is selected.
		this.effectList = new LayoutPanel(items, null, 1, 0);
		// Fills the list from the effects that are active when the screen is built.
		this.countNonNull();
	}
	
	private void countNonNull()
	{
		boolean changed = false;
		int fallbackIndex = 0;
		GameState miGameInfoInstance = GameState.instance;
		int count = miGameInfoInstance.activeEffectCount;
		// Snapshot of the live ids, compared against the cache below.
		int[] is = new int[count];
		for (int index = 0; index < miGameInfoInstance.activeEffectCount; index++)
		{
			is[index] = miGameInfoInstance.activeEffectIds[index];
		}
		// A new count reallocates all four parallel arrays and forces a rebuild, so the id
		// comparison below is skipped.
		if (count != this.effectIds.length)
		{
			this.effectIds = new int[count];
			this.effectNames = new String[count];
			this.effectDescriptions = new String[count][];
			this.effectPowers = new int[count];
			changed = true;
		}
		// With an unchanged count, any id that differs at the same position forces a rebuild, so a
		// reordering counts as a change.
		for (int index = 0; index < this.effectIds.length
		&& !changed; index++)
		{
			if (is[index] != this.effectIds[index])
			{
				changed = true;
			}
		}
		// Rebuild the list only when the active effects have changed
		if (changed)
		{
			// The selection is kept across the rebuild and clamped into [0, count-1]. For example,
			// cursor 4 with 3 effects becomes 2, and no selection (negative) becomes row 0.
			int cursor = this.getCursorIndex();
			for (int index = 0; index < this.effectIds.length; index++)
			{
				this.effectIds[index] = is[index];
				// Powers are read at the same index as the ids, so all parallel arrays stay
				// aligned per effect.
				this.effectPowers[index] = miGameInfoInstance.activeEffectPowers[index];
			}
			// Names and descriptions must be loaded before the rows are added, because addItem
			// reads effectNames. An id with no CSV row keeps a null or stale name.
			this.clampWidth();
			this.clearItems();
			for (int index = 0; index < this.effectIds.length; index++)
			{
				this.addItem(this.effectNames[index]);
			}
			// With no active effects, the label goes back to the default text instead of the
			// effect panel.
			if (count <= 0)
			{
				this.setLabelItem(null);
				this.setLabelText(this.uiStrings[0][0]);
			}
			else
			{
				if (cursor < 0)
				{
					cursor = fallbackIndex;
				}
				else if (cursor >= count)
				{
					cursor = count - 1;
				}
				this.setSelected(cursor);
			}
		}
	}
	
	private void clampWidth()
	{
		// Scans every CSV row, with column 0 as effect id, 1 as name and 2 as description. Each
		// cached slot whose id matches is filled, so duplicate ids all get the same text.
		CsvReader miCsvReader = null;
		try
		{
			AdManager.refresh();
			miCsvReader = new CsvReader(Archive.getDefault(), "ui/txt/kouka_type.csv");
			while (miCsvReader.next())
			{
				int effectId = miCsvReader.getInt(0);
				for (int index = 0; index < this.effectIds.length; index++)
				{
					if (effectId == this.effectIds[index])
					{
						this.effectNames[index] = miCsvReader.getCell(1);
						String description = miCsvReader.getCell(2);
						this.effectDescriptions[index]
						= CanvasUtil.wrapTextBreaks
						(description, this.itemHeight2, true);
						if (this.effectDescriptions[index]
							!= null)
						{
							// XXX takes the power above 100, YYY the raw power
							for (int line = 0;
								 (line
									< (this.effectDescriptions[index]
										   .length));
								 line++)
							{
								// Substitution runs after wrapping, so a line can grow past the
								// wrap width. With power 130, XXX becomes "30" and YYY becomes
								// "130".
								this.effectDescriptions[index][line]
								= CanvasUtil.replaceAll
								(this.effectDescriptions[index][line],
								 "XXX",
								 String.valueOf
									 (this.effectPowers[index]
										  - 100));
								if ((this.effectDescriptions[index][line]
										 .indexOf("YYY"))
									!= -1)
								{
									this.effectDescriptions[index][line]
									= CanvasUtil.replaceAll
									(this.effectDescriptions[index][line],
									 "YYY",
									 String.valueOf
										 (this.effectPowers[index]));
									System.out.println("直値");
								}
							}
						}
					}
				}
			}
		}
		catch (IOException ioexception)
		{
			ioexception.printStackTrace();
		}
		finally
		{
			// The reader is closed whether or not reading failed.
			if (miCsvReader != null)
			{
				try
				{
					miCsvReader.close();
					AdManager.refresh();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onChildEvent(Component component, int i, int value)
	{
		// Event 2 from this list, only while effects exist. Both lines are cleared first so that a
		// one-line description does not leave the previous second line visible. Only the first two
		// wrapped lines are shown.
		if ((component == this) && (i == 2) && GameState.instance.activeEffectCount > 0)
		{
			int cursor = this.getCursorIndex();
			for (int index = 0; index < this.effectButtons.length; index++)
			{
				this.effectButtons[index].setText(null);
			}
			for (int line = 0; line < this.effectDescriptions[cursor].length
				 && line < this.effectButtons.length;
				 line++)
			{
				this.effectButtons[line]
				.setText(this.effectDescriptions[cursor][line]);
			}
			this.setLabelItem(this.effectList);
			this.setLabelText(null);
		}
	}
	
	@Override
	protected void paintFrame(Graphics graphics)
	{
		this.countNonNull();
		if (this.getCursorIndex() >= 0)
		{
			// Milliseconds until the end time, measured from currentTime minus 1 ms, truncated to
			// whole minutes and split into parts. For example, 1,590 minutes gives 1 day, 2 hours
			// and 30 minutes.
			long remainingMinutes = (GameState.instance.activeEffectEndTimes[this.getCursorIndex()] - (Config.instance.currentTime - 1L)) / 1000L / 60L;
			int days = (int)(remainingMinutes / 60L / 24L);
			int hours = (int)(remainingMinutes / 60L % 24L);
			int minutes = (int)(remainingMinutes % 60L);
			String timeText = this.uiStrings[1][0];
			// Days appear only when positive, and hours when hours or days are positive; minutes
			// always appear. Outside "jp" the same rule picks from parts formatted by text
			// resource 105.
			if (LocaleSettings.getLanguageCode().equals("jp"))
			{
				if (days > 0)
				{
					timeText += String.valueOf(days) + this.uiStrings[1][1];
				}
				if (hours > 0 || days > 0)
				{
					timeText += String.valueOf(hours) + this.uiStrings[1][2];
				}
				timeText += String.valueOf(minutes) + this.uiStrings[1][3];
			}
			else
			{
				String[] parts =
					CanvasUtil.loadTextWithArgs("ui_strings.txt", new String[]{String.valueOf(days), String.valueOf(hours), String.valueOf(minutes)}, 105);
				if (days > 0)
				{
					timeText += parts[1];
				}
				if (hours > 0 || days > 0)
				{
					timeText += parts[2];
				}
				timeText += parts[3];
			}
			this.timeLabel.setText(timeText);
		}
		super.paintFrame(graphics);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		// Frees image group 16, the source of the header sprite set up in the constructor.
		UiImageTable.releaseImageGroup(16);
		AdManager.refresh();
	}
}
