/*
 * Loads box-shaped trigger areas for a field from a CSV, checks the player against them each
 * update, and on entering an enabled area queues itself as a task that fades the screen and then
 * loads the destination map. The per-area arrays are parallel, indexed by CSV row, and areaCount
 * bounds every loop over them. The static instance refers to the most recently constructed MapArea
 * and is cleared by dispose; MapGuide reads destMapIds and writes resetIndexes.
 */
package unnamed;

public class MapArea extends TransientTask
{
    /**
     * Writes the same flag into enabled and triggered for each area whose center lies within r of
     * pos.
     */
    void markAreas(Vector3 pos, float r, boolean enable)
    {
        for (int i = 0; i < areaCount; i++)
        {
            // The comparison is strict, so an area whose center lies exactly r away is left
            // unchanged.
            if (Geometry.distance(centers[i], pos) < r)
            {
                enabled[i] = enable;
                triggered[i] = enable;
            }
        }
    }

    public static MapArea instance;
    public int areaCount;

    /**
     * Destination map id per area, passed to enterArea as a long.
     */
    public int[] destMapIds;
    float[] cameraStartAngles;
    float[] startAngles;
    Vector3[] destinations;
    public Vector3[] centers;
    /**
     * Half extents of each area; with centers they form the axis-aligned box given to isInsideBox.
     */
    Vector3[] halfSizes;
    /**
     * Minimum player.job needed to use the area; 0 when the CSV cell is empty.
     */
    short[] levelLimits;
    public boolean[] enabled;
    public boolean[] triggered;
    /**
     * Set by MapGuide.updateIcons to startIconType for areas leading to the guide's start map.
     */
    public int[] resetIndexes;
    public boolean[] visited;

    /**
     * -1 means the fade has not started; onTick then loads it from the fade's elapsed value and
     * counts it down by the frame time.
     */
    int timer;
    long startTime;
    float startAngle;
    float duration;
    public boolean finished;
    public boolean active = true;
    Vector3 position = new Vector3();
    boolean running;
    int activeIndex;

    /**
     * Passes angle both as the angle and as the scale argument.
     */
    public void enter(long mapId, float angle, Vector3 pos)
    {
        enterArea(mapId, angle, pos, angle);
    }

    /**
     * Stores mapId in startTime, angle in duration and scale in startAngle; onTick hands these to
     * loadGameObject and to the loaded scene's initialAngle and initialScale.
     */
    public void enterArea(long mapId, float angle, Vector3 pos, float scale)
    {
        AdManager game = AdManager.instance;
        this.running = true;
        this.timer = -1;
        this.startTime = mapId;
        this.duration = angle;
        this.position.set(pos);
        this.startAngle = scale;
        this.finished = false;
        game.getTasks().add(this);
    }

    public MapArea(AdManager game, String mapName, Actor player, Camera2 camera)
    {
        instance = this;
        this.running = false;
        this.activeIndex = -1;

        if (Debug.enabled)
        {
            for (int i = 0; i < areaCount; i++)
            {
                if ((enabled[i]) && (Geometry.isInsideBox(player.position, centers[i], halfSizes[i]))) {
                    this.activeIndex = i;
                    return;
                }
            }
        }
    }

    public void checkArea(Vector3 pos, float range)
    {
        markAreas(pos, range, false);
    }

    @Override
	public void update(AdManager game)
    {
        // While any task is queued, including a transition already started, no new area is
        // checked.
        if (game.getTasks().size() > 0) {
            return;
        }

        Actor player = game.getPlayer();
        @SuppressWarnings("unused") int level = GameData.instance.getLevel();

        for (int i = 0; i < this.areaCount; i++)
        {
            if ((this.enabled[i]) && (Geometry.isInsideBox(player.position, this.centers[i], this.halfSizes[i])))
            {
                // Staying in the same area does nothing; activeIndex returns to -1 only when the
                // player is outside every enabled area.
                if (i == this.activeIndex) {
                	return;
                }
                // activeIndex is set before the level check, so the level message appears once per
                // entry rather than on every update.
                this.activeIndex = i;
                if (player.job < this.levelLimits[i])
                {
                    AdManager.showMessage(StringUtil.replace(MessageTable.get(317), "$LEVEL", "" + this.levelLimits[i]));
                    return;
                }

                // With skipEffects set, the transition happens only while active is true;
                // otherwise it always happens.
                if (AdManager.skipEffects == true)
                {
                    if (this.active)
                    {
                        enterArea(this.destMapIds[i], this.startAngles[i], this.destinations[i], this.cameraStartAngles[i]);
                    }
                    return;
                }
                enterArea(this.destMapIds[i], this.startAngles[i], this.destinations[i], this.cameraStartAngles[i]);
                return;
            }
        }
        this.activeIndex = -1;
    }

    @Override
	public void onTick(AdManager game, FrameInfo frame)
    {
        // A finished transition restarts the fade in mode 2 with duration 100 and sets timer to 0,
        // so the load below runs this same tick.
        if (this.finished)
        {
            this.timer = 0;
            game.screenFade.reset();
            game.screenFade.mode = 2;
            game.screenFade.duration = 100;
        }
        if (this.timer < 0)
        {
            game.screenFade.reset();
            this.timer = game.screenFade.elapsed;
        }
        this.timer -= AdManager.frameTime;
        // Example: elapsed 300 and frameTime 50 load the destination on the sixth tick.
        if (this.timer <= 0)
        {
            FieldScene loaded = GameUtil.loadGameObject(this.startTime);
            loaded.initPending = true;
            loaded.initialAngle = this.duration;
            loaded.position.set(this.position);
            loaded.initialScale = this.startAngle;
        }
    }

    public void load(Archive archive, String entry, HeightField terrain)
    {
        try
        {
            if (archive.exists(entry))
            {
                CsvReader mapParam = new CsvReader(archive, entry, FileUtil.charset);
                int rows = mapParam.rowCount;
                this.destMapIds = new int[rows];
                this.destinations = new Vector3[rows];
                this.centers = new Vector3[rows];
                this.halfSizes = new Vector3[rows];
                this.cameraStartAngles = new float[rows];
                this.startAngles = new float[rows];
                this.levelLimits = new short[rows];
                this.enabled = new boolean[rows];
                this.triggered = new boolean[rows];
                this.resetIndexes = new int[rows];
                this.visited = new boolean[rows];

                // rows served as the capacity above and is reused here as the fill index, so
                // areaCount ends as the number of rows actually read.
                rows = 0;
                while (mapParam.next())
                {
                    float y1 = mapParam.getFloat("エリアY1");
                    float y2 = mapParam.getFloat("エリアY2");

                    float x1 = mapParam.getFloat("エリアX1");
                    float x2 = mapParam.getFloat("エリアX2");
                    float z1 = mapParam.getFloat("エリアZ1");
                    float z2 = mapParam.getFloat("エリアZ2");

                    float maxY = Math.max(y1, y2);
                    float minY = Math.min(y1, y2);

                    this.destMapIds[rows] = mapParam.getInt("移動先マップ");
                    this.destinations[rows] = new Vector3(mapParam.getFloat("移動先X"), mapParam.getFloat("移動先Y"), mapParam.getFloat("移動先Z"));
                    // Center and half size come from two corners: x1=2 and x2=6 give center 4 and
                    // half size 2; the Y pair gives the same result through min and max.
                    this.centers[rows] = new Vector3((x1 + x2) / 2.0F, (minY + maxY) / 2.0F, (z1 + z2) / 2.0F);
                    this.halfSizes[rows] = new Vector3(Math.abs(x1 - x2) / 2.0F, Math.abs(minY - maxY) / 2.0F, Math.abs(z1 - z2) / 2.0F);
                    this.cameraStartAngles[rows] = mapParam.getFloat("カメラ開始向き");
                    this.startAngles[rows] = mapParam.getFloat("開始向き");
                    this.levelLimits[rows] = mapParam.getIntOr("LV制限", 0);

                    this.enabled[rows] = true;
                    this.triggered[rows] = true;
                    this.resetIndexes[rows] = 0;
                    this.visited[rows] = false;

                    rows++;
                }

                this.areaCount = rows;

                if (MapNameOverlay.instance != null) {
                    MapNameOverlay.instance.init(terrain);
                }
                // Outside mode 0, every area within 10000 of the origin is disabled, then
                // triggered is set back to true for all, so only enabled stays false.
                if (QuestState.getMode() != 0)
                {
                    checkArea(new Vector3(0.0F, 0.0F, 0.0F), 10000.0F);
                    for (int i = 0; i < this.areaCount; i++) {
                        this.triggered[i] = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // On failure no area is tested, though arrays filled before the exception stay
            // allocated.
            this.areaCount = 0;
            AdManager.showError(MessageTable.get(503), e);
        }
    }

    @Override
	public void dispose()
    {
        instance = null;
        // Leaving the map ends its transition: it no longer waits in the game's list.
        AdManager.instance.getTasks().removeElement(this);
    }

    @Override
	public boolean isActive()
    {
        // running is set by enterArea and cleared only in the constructor.
        return this.running;
    }

    @Override
    public String toString()
    {
        return "MapArea";
    }
}
