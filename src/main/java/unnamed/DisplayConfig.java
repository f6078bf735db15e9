package unnamed;

/** Where a warp takes the player: the map, the position there and the facing; flat or 3D. */
public class DisplayConfig {
    public static final DisplayConfig instance = new DisplayConfig();
    public boolean flat;

    /** Changes to the map (its id) as an exit does, the player at the position, facing the angle. */
    public void setCamera(long target, float angle, Vec3 offset) {
        MapArea.instance.enterArea(target, angle, new Vector3(offset.x(), offset.y(), offset.z()), angle);
    }
}
