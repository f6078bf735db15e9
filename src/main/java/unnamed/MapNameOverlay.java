/*
 * Shows the names of MapArea areas as labels projected onto the screen. init sizes the per-area
 * arrays from MapArea.instance.areaCount, places each label 4 units above the terrain and names it
 * after the area's destination map. render, in passes 2 and 3, projects every label through the
 * camera and decides its visibility; it skips this when lastStamp already equals the current
 * frame. update then draws the visible labels, as plain text in compact mode or otherwise as
 * sprites cached from renderName. init has to run before update or render, because they index the
 * arrays it creates.
 */
package unnamed;

public class MapNameOverlay implements Updatable, Renderable
{
    /**
     * Created lazily by getInstance; the constructor is private.
     */
    static public MapNameOverlay instance = null;
    Vector3 workPoint;
    /**
     * Shared vector that receives camera-space coordinates; it is overwritten for every area.
     */
    private static Vector3 scratch = new Vector3();
    Vector3[] positions;
    boolean[] visible;
    Sprite[] textures;
    String[] names;
    boolean[] showLabel;
    boolean[] showDetail;
    int[] screenX;
    int[] screenY;
    float[] scales;
    float[] offsets;
    boolean enabled;
    boolean paused;
    int lastStamp;
    /**
     * A label is shown only when its camera depth is below maxLabelSize: 28 in compact mode,
     * otherwise 25.
     */
    public static float labelSize = AdManager.compact ? 28.0F : 25.0F;
    public static float maxLabelSize = labelSize;
    int mode;

    private MapNameOverlay()
    {
        // mode records RenderingStep.counter at creation, and labels are flagged for display only
        // while the counter still matches.
        this.mode = RenderingStep.counter;
        this.workPoint = new Vector3();
    }

    static public MapNameOverlay getInstance()
    {
        if (instance == null)
        {
            instance = new MapNameOverlay();
        }

        return instance;
    }

    /**
     * Renders the name into a new sprite 2 pixels wider and taller than the text, drawn at (1,1)
     * with black as the background colour. The sprite is also added to debugLog when that list
     * exists.
     */
    static public Sprite renderName(String name, int color)
    {
        Font font = TextRenderer.font;
        int w = font.stringWidth(name) + 2;
        int h = font.height(name) + 2;
        Sprite sprite = Sprite.create(w, h);

        if (HttpClient2.debugLog != null)
        {
            HttpClient2.debugLog.addElement(new Object[]
                                            {
                            "name:" + name, sprite
                        });
        }

        int state = Graphics.createState(2);
        Graphics g = sprite.getGraphics();

        if (HttpClient2.debugLog != null)
        {
            HttpClient2.debugLog.addElement(new Object[]
                                            {
                            "g", g
                        });
        }

        // finally restores the graphics state even if drawing throws; the created state is
        // released only after that.
        try
        {
            g.setState(state);
            g.clipRect(0, 0, w, h);
            g.setBlend(false);
            int textColor = color;
            int bgColor = Graphics.rgb(0, 0, 0);
            TextRenderer.drawText(g, name, 1, 1, textColor, bgColor);
        }
        finally
        {
            g.restore();
        }

        sprite.releaseState(state);
        sprite.setValid(true);
        return sprite;
    }

    private void updateLabels(AdManager adManager)
    {
        MapArea mapArea = MapArea.instance;

        // Labels are disabled while an active screen is shown or the overlay is paused. The flag
        // is recomputed on every call, so labels come back once both conditions clear.
        if (ActiveScreen.instance != null && ActiveScreen.instance.isActive() || this.paused)
        {
            this.setEnabled(false);
        }
        else
        {
            this.setEnabled(true);
        }

        if (this.enabled)
        {
            Camera2 camera = Camera2.instance;
            int centerX = Screen.getWidth() / 2;
            int centerY = Screen.getHeight() / 2;

            this.lastStamp = AdManager.frame;

            for (int i = 0; i < mapArea.areaCount; i++)
            {
                this.workPoint.set(this.positions[i]);
                this.workPoint.setY(this.workPoint.getY() + this.offsets[i]);
                camera.transformPoint(scratch, this.workPoint);
                float fov = camera.fov;
                float tanHalf = MathUtil.tan(fov / 2.0F);
                float x = scratch.getX();
                float y = scratch.getY();
                float z = scratch.getZ();

                // half the visible width at depth z
                float screenX = z * tanHalf * centerX / (float) centerY;
                this.scales[i] = z;
                // Screen offset is the camera coordinate divided by the half-extent at depth z,
                // scaled by half the screen size. For example, on an 800x480 screen with tanHalf
                // 1, a point at x = 2, z = 10 has a half-width of 10*400/240 ≈ 16.67, so screenX =
                // 2*400/16.67 + 400 = 448.
                this.screenX[i] = (int)(x * centerX / screenX) + centerX;
                this.screenY[i] = (int)(y * centerY / (tanHalf * z)) + centerY;
                // An area is visible only at a depth strictly between 5 and 25, within 8 units of
                // the local player's height, and only when MapArea marks it enabled or triggered.
                this.visible[i] = 5.0F < this.scales[i] && this.scales[i] < 25.0F && Math.abs(LocalPlayer.localInstance.position.getY() - this.positions[i].getY()) < 8.0F && (mapArea.enabled[i] || mapArea.triggered[i]);

                if (this.visible[i] && this.mode == RenderingStep.counter)
                {
                    // showLabel allows 2 units of slack past the horizontal edge at that depth;
                    // showDetail uses the exact edge.
                    this.showLabel[i] = Math.abs(x) < screenX + 2.0F && z < maxLabelSize;
                    this.showDetail[i] = Math.abs(x) < screenX - 0.0F && z < maxLabelSize;
                }
                else
                {
                    this.showLabel[i] = false;
                    this.showDetail[i] = false;
                }
            }
        }
    }

    public void setOffset(float offset, int index)
    {
        this.offsets[index] = offset;
    }

    @Override
    public void update(AdManager adManager)
    {
        // Draws only from the positions and flags computed by the last updateLabels call.
        if (this.enabled && !this.paused)
        {
            Graphics g = adManager.graphics;
            MapArea mapArea = MapArea.instance;
            GameData gameData = GameData.instance;
            gameData.refreshData();

            for (int i = 0; i < mapArea.areaCount; i++)
            {
                if (this.visible[i] && this.showLabel[i])
                {
                    // Every label uses the colour (218, 165, 32).
                    int orange = Graphics.rgb(218, 165, 32);

                    // Compact mode draws the text directly on every call. Otherwise each area's
                    // sprite is created once and reused until setName clears it.
                    if (AdManager.compact)
                    {
                        int w = TextRenderer.font.stringWidth(this.names[i]);
                        int x = this.screenX[i] - w / 2;
                        // Labels are centred horizontally and sit 12 scaled pixels below the
                        // projected point.
                        int y = this.screenY[i] + CanvasUtil.scaleX(12);
                        int bg = Graphics.rgb(0, 0, 0);
                        g.setBlend(false);
                        TextRenderer.drawText(g, this.names[i], x, y, orange, bg);
                    }
                    else
                    {
                        if (this.textures[i] == null)
                        {
                            this.textures[i] = renderName(this.names[i], orange);
                        }

                        int halfWidth = this.textures[i].getWidth() / 2;
                        int x = this.screenX[i] - halfWidth;
                        int y = this.screenY[i] + CanvasUtil.scaleX(12);
                        g.drawImage(this.textures[i], x, y);
                    }
                }
            }
        }
    }

    @Override
    public void render(AdManager adManager, Canvas2 canvas, int pass)
    {
        // Comparing with lastStamp keeps the projection from running twice when both passes happen
        // in one frame.
        if ((pass == 3 || pass == 2) && AdManager.frame != this.lastStamp)
        {
            this.updateLabels(adManager);
        }
    }

    public void init(HeightField heightField)
    {
        this.enabled = true;
        this.paused = false;
        MapArea mapArea = MapArea.instance;
        int count = mapArea.areaCount;
        this.positions = new Vector3[count];
        this.visible = new boolean[count];
        this.textures = new Sprite[count];
        this.showLabel = new boolean[count];
        this.showDetail = new boolean[count];
        this.screenX = new int[count];
        this.screenY = new int[count];
        this.scales = new float[count];
        this.offsets = new float[count];

        for (int i = 0; i < count; i++)
        {
            this.visible[i] = true;
            this.positions[i] = new Vector3(mapArea.centers[i]);
            // The label anchor is the terrain height at the area centre (0 when none is available)
            // plus 4.
            float terrainY = heightField.heightAtWithDefault(this.positions[i].getX(), this.positions[i].getY(), this.positions[i].getZ(), 0.0F);
            this.positions[i].setY(terrainY + 4.0F);
            this.offsets[i] = 0.0F;
        }

        this.names = new String[MapArea.instance.areaCount];

        for (int i = 0; i < MapArea.instance.areaCount; i++)
        {
            // Each name comes from the area's destination map id; setName can replace it later.
            this.names[i] = MapFieldTable.INSTANCE.nameFor(MapArea.instance.destMapIds[i]);
        }
    }

    public void setName(String name, int index)
    {
        this.names[index] = name;
        // Clearing the cached sprite makes renderName run again for the new name.
        this.textures[index] = null;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void pause()
    {
        this.paused = true;
    }

    @Override
    public void dispose()
    {
        this.positions = null;
        this.visible = null;
        this.textures = null;
        this.names = null;
        this.showLabel = null;
        this.showDetail = null;
        this.screenX = null;
        this.screenY = null;
        this.scales = null;
    }

    public void resume()
    {
        this.paused = false;
    }

    @Override
    public String toString()
    {
        return "DrawMapNames";
    }
}
