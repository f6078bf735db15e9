package unnamed;

/**
 * The running game with the player's saved chat slots: a label, an emo id and an effect id per
 * slot.
 */
public class SaveData extends Game {
    public String[] labels = new String[10];
    public int[] emoIds = new int[10];
    public int[] effectIds = new int[10];
}
