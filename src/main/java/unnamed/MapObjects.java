package unnamed;

import java.io.IOException;

/**
 * The objects standing on a map (objects.csv: name, x, z and y offset), set on the ground of the
 * height field. create gives null for a map without objects.
 */
public class MapObjects implements Updatable, Renderable {
    public final MapLoader owner;
    public final String[] names;
    public final Vector3[] positions;
    public final Vector2 plane;

    private MapObjects(MapLoader owner, String[] names, Vector3[] positions, Vector2 plane) {
        this.owner = owner;
        this.names = names;
        this.positions = positions;
        this.plane = plane;
    }

    public static MapObjects create(MapLoader owner, Archive archive, String mapDir, String suffix,
            HeightField ground, Vector2 plane) {
        String path = mapDir + "objects" + suffix + ".csv";
        if (!archive.exists(path)) return null;
        try {
            CsvReader csv = new CsvReader(archive, path);
            String[] names = new String[csv.rowCount];
            Vector3[] pos = new Vector3[csv.rowCount];
            int i = 0;
            while (csv.next()) {
                names[i] = csv.getString("name");
                float x = csv.getFloat("x"), z = csv.getFloat("z");
                float y = ground == null ? 0f : ground.heightAtWithDefault(x, 1000f, z, 0f);
                pos[i++] = new Vector3(x, y + csv.getFloat("y", 0f), z);
            }
            return new MapObjects(owner, names, pos, plane);
        } catch (IOException e) {
            ErrorLog.logError("objects_err", e);
            return null;
        }
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
