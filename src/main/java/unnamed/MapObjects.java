package unnamed;

public class MapObjects {
    public static MapObjects create(MapLoader a0, Archive a1, String a2, String a3, HeightField a4, Vector2 a5) { return null; }
}
