package unnamed;

/** Puts the current map's area code in force for the field's scripts while the scene runs. */
public class AreaCommand implements Updatable {
    public final int areaCode;
    public final Actor player;

    public AreaCommand(int areaCode, Actor player) {
        this.areaCode = areaCode;
        this.player = player;
        StreamUtil.currentArea = areaCode;
    }

    public void update(AdManager manager) {
        StreamUtil.currentArea = areaCode;
    }

    public void dispose() {
    }
}
