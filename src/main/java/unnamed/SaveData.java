package unnamed;

/**
 * The running game with the player's saved chat slots: a label, an emo id and an effect id per
 * slot.
 */
public class SaveData extends Game {
    public String[] labels = new String[10];
    public int[] emoIds = new int[10];
    public int[] effectIds = new int[10];

    /** The game's data files. */
    public static Archive archive = Archive.getDefault();
    public static Archive resources = Archive.getDefault();
    /** How far the camera may move from the player. */
    public int cameraLimit;

    public void setCameraLimit(int limit) {
        this.cameraLimit = limit;
    }
}
