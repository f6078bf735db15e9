/*
 * Decides which NPCs and map-area exits show the mission-start icon for the next quest.
 * startDownload fetches "quest/q<n>.zip" for the next quest number; update polls the downloader
 * and, once it completes, reads guide.csv from the bytes into a start map id, a level requirement
 * and two GuideConditionLists, then retags actors and areas through updateIcons. matchesMap uses
 * the flag conditions when GameData holds data for the next quest, and otherwise the start map,
 * level and global conditions. The shared instance is created when the class loads, which reads UI
 * string table 17.
 */
package unnamed;

import java.io.IOException;

public class MapGuide implements Updatable
{
    public static MapGuide instance = new MapGuide();
    /**
     * Column index of "START_MI" in UI string table 17; it stays 9 when no column matches.
     */
    public static int startIconType = 9;

    public String startMapId;
    public int missionLevel;
    final String guideFile = "guide.csv";
    private QuestDownloader loader = null;
    public GuideConditionList flagConditions = null;
    public GuideConditionList globalConditions = null;
    private Archive archive;
    private GuideNameMap npcIconNames;
    /**
     * Quest number last requested; -1 lets the next startDownload fetch again.
     */
    private int lastQuest;

    public MapGuide()
    {
        String[][] table = UiStringTable.getTable(17);
        for (int col = 0; col < table[0].length; col++)
        {
            if (table[0][col].equals("START_MI")) {
                startIconType = col;
                break;
            }
        }

        this.archive = null;
        reset();

        this.npcIconNames = new GuideNameMap(this);
        this.lastQuest = -1;
        log("MapGuide Instance");
    }

    /**
     * Level 0 maps to 5000, so the next quest number becomes 5001, the threshold at which
     * GuideCondition reads per-quest data.
     */
    public static int getQuestNo()
    {
        int level = GameData.instance.getLevel();
        if (level == 0) {
            return 5000;
        }

        return level;
    }

    /**
     * Discards all conditions; startMapId becomes empty, so only an empty map id would match it.
     */
    public void reset()
    {
        this.startMapId = "";
        this.missionLevel = 0;
        this.flagConditions = new GuideConditionList(this);
        this.globalConditions = new GuideConditionList(this);
    }

    @Override
	public void update(AdManager game)
    {
        // The finally clause clears the loader, so a completed download is processed once whether
        // reading succeeds or fails.
        if ((this.loader != null) && (this.loader.isComplete()))
        {
            try
            {
                this.archive = new Archive(this.loader.getData(), 0, this.loader.getData().length);

                loadMissionData(this.archive);
                updateIcons();
                AdManager.refresh();
                this.archive = ResourceLoader.instance.load(this.archive);
            }
            catch (IOException iOE)
            {
                iOE.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                this.loader = null;
            }
        }
    }

    public void applyIcon(Actor r)
    {
        if (matchesMap(r.title)) {
            r.tag = "START_MI";
        }
    }

    /**
     * reset runs first, so earlier conditions are discarded even when guide.csv is missing.
     */
    public void loadMissionData(Archive archive)
    {
        try
        {
            int locIndex = -1;
            reset();
            if (!archive.exists(this.guideFile))
            {
                System.out.println("MapGuide setMissionIcon():Not exist guide.csv");
            }
            else
            {
                log("setMissionData");
                CsvReader reader = new CsvReader(archive, this.guideFile);
                // Moves to the first row, which supplies the single start and lv values.
                reader.next();

                int changeIndex = -1;
                int flagIndex = -1;
                int gchangeIndex = -1;
                int globalIndex = -1;
                int lvIndex = -1;
                int startIndex = -1;
                // Maps header names to column indexes; a name not present leaves its index at -1,
                // and "quest" is deliberately passed over.
                for (int col = 0; col < reader.headers.length; col++)
                {
                    if (reader.headers[col].equals("start")) {
                        startIndex = col;
                    } else if (reader.headers[col].equals("lv")) {
                        lvIndex = col;
                    } else if (reader.headers[col].equals("quest")) {
                        continue;
                    } else if (reader.headers[col].equals("gloval")) {
                        globalIndex = col;
                    } else if (reader.headers[col].equals("missionflg")) {
                        flagIndex = col;
                    } else if (reader.headers[col].equals("change")) {
                        changeIndex = col;
                    } else if (reader.headers[col].equals("location")) {
                        locIndex = col;
                    } else if (reader.headers[col].equals("gchange")) {
                        gchangeIndex = col;
                    }
                }
                try
                {
                    this.startMapId = reader.getCell(startIndex);
                    this.missionLevel = reader.getIntAt(lvIndex, 0);
                    String condition;

                    try
                    {
                        // Reads the current row and then advances, once per row; each non-empty
                        // "gloval" cell adds a global condition with the "gchange" id and no
                        // location, and each non-empty "missionflg" cell adds a flag condition
                        // with the "change" id and the location.
                        for (int row = 0; row < reader.rowCount; row++)
                        {
                            condition = reader.getCell(globalIndex);
                            if (!condition.equals("")) {
                                this.globalConditions.addCondition(condition, reader.getCell(gchangeIndex), "");
                            }
                            condition = reader.getCell(flagIndex);
                            if (!condition.equals("")) {
                                this.flagConditions.addCondition(condition, reader.getCell(changeIndex), reader.getCell(locIndex));
                            }
                            reader.next();
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException exception)
                    {
                        System.out.println("guide.csv file readerr ");
                        exception.printStackTrace();
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    if (Debug.enabled == true)
                        ErrorLog.logError("guide.csv read err ", exception);
                }
            }
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }
    }

    public void loadOrigMapData(Archive archive, String entry)
    {
        try
        {
            CsvReader mapReader = new CsvReader(archive, entry, FileUtil.charset);
            System.out.println("MapGuide setOrigMapData NpcNums:" + mapReader.rowCount);
            // Capacity equals the row count, which bounds the puts below.
            this.npcIconNames = new GuideNameMap(this, mapReader.rowCount);

            while (mapReader.next()) {
                // The icon name defaults to "" when that column is empty.
                this.npcIconNames.put(mapReader.getString("識別名"), mapReader.getString("アイコン種別", ""));
            }
        }
        catch (IOException iOE)
        {
            iOE.printStackTrace();
        }
    }

    public void log(String message)
    {
        System.out.println("MapGuide Log:" + message);
    }

    public void reload()
    {
        startDownload();
    }

    /**
     * Without quest data the result is true either when the start map matches, the player's job is
     * at least missionLevel and all global conditions are met, or when the global conditions are
     * not all met yet every one of them matches mapId by id and location. With no global
     * conditions allMet is true, so only the first case applies.
     */
    public boolean matchesMap(String mapId)
    {
        if (hasQuestArchive())
        {
            return this.flagConditions.anyMet(mapId);
        }

        if (this.startMapId == null) {
            return false;
        }
        boolean matched = this.startMapId.equals(mapId);
        if ((matched) && (LocalPlayer.localInstance.job >= this.missionLevel) && (this.globalConditions.allMet()))
        {
            matched = true;
        }
        else {
            matched = false;
        }
        if (!matched)
        {
            if ((this.globalConditions.allMet()) || (!this.globalConditions.allIdsMatch(mapId))) {
                return false;
            }
        }
        return true;
    }

    @Override
	public void dispose()
    {
        log("onDispose");
        this.archive = null;
        // The next field resets the guide, so it downloads the quest again
        this.lastQuest = -1;
    }

    public void startDownload()
    {
        // The same quest number is not fetched twice; a different one replaces any loader still in
        // progress.
        if (this.lastQuest != getQuestNo() + 1)
        {
            this.loader = null;
            this.loader = new QuestDownloader();
            this.lastQuest = (getQuestNo() + 1);
            System.out.println("MapGuide:MissionDataLoadStart :quest/q" + this.lastQuest + ".zip");
            this.loader.start("quest/q" + this.lastQuest + ".zip", true);
        }
        else
        {
            log("Always Download archives :" + this.lastQuest + ".zip");
        }
    }

    public boolean hasQuestArchive()
    {
        return GameData.instance.hasQuestData(getQuestNo() + 1);
    }

    /**
     * Requires MapArea.instance to be set, since the area loop reads it without a check.
     */
    public void updateIcons()
    {
        log("IconChange Try missionStartNpcOfMapID:" + this.startMapId);
        for (int idx = 0; idx < ActorList.instance.size(); idx++)
        {
            Actor actor = ActorList.instance.get(idx);
            if (actor.tag == null) {
                continue;
            }
            // A "START_MI" tag is first cleared to "" unless the name table gives a name, so
            // applyIcon can then set or withhold the icon afresh.
            actor.tag = this.npcIconNames.lookup(actor.title, actor.tag.equals("START_MI") ? "" : actor.tag);
            applyIcon(actor);
        }

        for (int i = 0; i < MapArea.instance.areaCount; i++) {
            if (matchesMap(Integer.toString(MapArea.instance.destMapIds[i])))
            {
                System.out.println("MapIconChange id:" + MapArea.instance.destMapIds[i]);
                // Areas that do not match keep their previous resetIndexes value.
                MapArea.instance.resetIndexes[i] = startIconType;
            }
        }
    }

    @Override
    public String toString()
    {
        return "MapGuide:";
    }
}
