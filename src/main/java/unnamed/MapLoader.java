/*
 * Loads one map directory from an archive into a single SceneManager: the config file, a height
 * field, optional terrain and sky meshes, a sky effect, up to 26 land layers and a map-object
 * layer. AdManager.yieldFrame is called after the main loading steps. update and render forward to
 * the scene only while state equals RenderingStep.counter. dispose releases both meshes and the
 * scene.
 */
package unnamed;

public class MapLoader implements Updatable, Renderable
{
    public HeightField heightField;
    public FileSystem config;
    protected SceneManager renderer;
    public int state;
    Vector2 terrainMesh = null;
    Vector2 skyMesh;

    public MapLoader(Archive archive, String mapPath, int stage)
    {
        String mapDir = MapFieldTable.fieldPath(mapPath);
        this.config = new FileSystem();
        this.config.load(archive, mapDir + "config.txt");
        // config.name is set to the map path with every '/' replaced by '@'.
        this.config.name = mapPath.replace('/', '@');
        String hightPath = "height.bmp";

        try
        {
            // A height map named hight.bmp takes precedence over height.bmp and logs message 497
            // as a warning.
            if (archive.exists(mapDir + "hight.bmp"))
            {
                hightPath = "hight.bmp";
                AdManager.warn(MessageTable.get(497));
            }

            // If height_junction.bmp is present, the two-map JunctionHeightField is used; either
            // way the height scale is 0.1.
            if (archive.exists(mapDir + "height_junction.bmp"))
            {
                this.heightField = new JunctionHeightField(archive, mapDir + hightPath, mapDir + "height_junction.bmp", 0.1F, this.config);
            }
            else
            {
                this.heightField = new HeightSampler(archive, mapDir + hightPath, 0.1F);
            }
        }
        catch (Exception e)
        {
            // On failure heightField stays null and the constructor carries on with the rest of
            // the load.
            ErrorLog.logError("hmap_err", e);
        }

        AdManager.yieldFrame();
        this.renderer = new SceneManager();
        int heightMode;
        int heightDetail;
        float hx;
        float hz;
        float hscale;

        // A negative stage uses the config's single values; otherwise the per-stage arrays are
        // indexed by stage.
        if (stage < 0)
        {
            heightMode = this.config.heightMode;
            heightDetail = this.config.heightDetail;
            hx = this.config.offsetX;
            hz = this.config.offsetY;
            hscale = this.config.heightScale;
        }
        else
        {
            heightMode = this.config.heightModes[stage];
            heightDetail = this.config.heightDetails[stage];
            hx = this.config.offsetXs[stage];
            hz = this.config.offsetYs[stage];
            hscale = this.config.heightScales[stage];
        }

        // Mode 3 builds a scaled mesh with setMode(80). Any other nonzero mode builds an offset
        // mesh with setMode(81). Mode 0 leaves terrainMesh null.
        if (heightMode == 3)
        {
            this.terrainMesh = new Vector2();
            this.terrainMesh.setMode(80);
            this.terrainMesh.setScale(hscale);
            this.terrainMesh.setDetail(heightDetail);
        }
        else if (heightMode != 0)
        {
            this.terrainMesh = new Vector2();
            this.terrainMesh.setMode(81);
            this.terrainMesh.setOffset(hx, hz);
            this.terrainMesh.setDetail(heightDetail);
        }

        try
        {
            // The sky dome is looked up in this order: the map directory, a skyName subfolder of
            // it, the shared map/sky/skyName folder, then the parent directory. An empty path
            // means no sky effect is added.
            String skyPath = mapDir + "skydome.d4d";

            if (!archive.exists(skyPath))
            {
                skyPath = mapDir + this.config.skyName + "/skydome.d4d";

                if (!archive.exists(skyPath))
                {
                    skyPath = "map/sky/" + this.config.skyName + "/skydome.d4d";

                    if (!archive.exists(skyPath))
                    {
                        skyPath = FileUtil.parentDir(mapDir) + "skydome.d4d";

                        if (!archive.exists(skyPath))
                        {
                            skyPath = "";
                        }
                    }
                }
            }

            AdManager.yieldFrame();

            if (skyPath.length() > 0)
            {
                // skyMode follows the same 3 / nonzero / 0 rule as heightMode. With mode 0 the sky
                // effect is built with a null mesh.
                if (this.config.skyMode == 3)
                {
                    this.skyMesh = new Vector2();
                    this.skyMesh.setMode(80);
                    this.skyMesh.setScale(this.config.skySize);
                    this.skyMesh.setDetail(this.config.skyDetail);
                }
                else if (this.config.skyMode != 0)
                {
                    this.skyMesh = new Vector2();
                    this.skyMesh.setMode(81);
                    this.skyMesh.setOffset(this.config.skyOffsetX, this.config.skyOffsetY);
                    this.skyMesh.setDetail(this.config.skyDetail);
                }

                MapEffect skyEffect = new MapEffect(this, archive, skyPath, this.config.skyTileX, this.config.skyTileY, this.skyMesh, 0);
                this.renderer.add(skyEffect);
                AdManager.yieldFrame();
            }
        }
        catch (Exception e)
        {
            ErrorLog.logWarning("skyErr:" + e.getMessage());
        }

        // one land layer per letter, map_a.d4d to map_z.d4d
        for (int i = 0; i < 26; i++)
        {
            try
            {
                String landPath = mapDir + "map_" + (char) (97 + i) + ".d4d";

                // Letters missing from the archive are skipped. An exception ends the loop, so no
                // later letters are tried.
                if (archive.exists(landPath))
                {
                    int scale = this.config.tileX[i];
                    int repeat = this.config.tileY[i];
                    // Only layers flagged useTerrain in the config are given the terrain mesh,
                    // which may itself be null.
                    Vector2 landPlane = this.config.useTerrain[i] ? this.terrainMesh : null;
                    MapEffect landEffect = new MapEffect(this, archive, landPath, scale, repeat, landPlane, i);
                    this.renderer.add(landEffect);
                }

                AdManager.yieldFrame();
            }
            catch (Exception e)
            {
                ErrorLog.logWarning("landErr:" + e.getMessage());

                break;
            }
        }

        // create may return null, in which case no object layer is added.
        MapObjects objectEffect = MapObjects.create(this, archive, mapDir, "", this.heightField, this.terrainMesh);

        if (objectEffect != null)
        {
            this.renderer.add(objectEffect);
            AdManager.yieldFrame();
        }
    }

    @Override
    public void update(AdManager adManager)
    {
        // Only a loader whose state matches the current RenderingStep.counter updates and renders.
        if (this.state == RenderingStep.counter)
        {
            this.renderer.update(adManager);
        }
    }

    @Override
    public void render(AdManager adManager, Canvas2 canvas, int pass)
    {
        if (RenderingStep.counter == this.state)
        {
            this.renderer.render(adManager, canvas, pass);
        }
    }

    @Override
    public void dispose()
    {
        if (this.skyMesh != null)
        {
            this.skyMesh.release();
        }

        if (this.terrainMesh != null)
        {
            this.terrainMesh.release();
        }

        this.renderer.dispose();

        // prepare is called here on teardown; in the base HeightField it does nothing.
        if (this.heightField != null)
        {
            this.heightField.prepare();
        }
    }

    @Override
    public String toString()
    {
        return "Map";
    }

    // Read by the callers under these names.
    public int layer;
}
