package unnamed;

/** A model's animations: each action's name and its length in frames. */
public class AnimData {
    public String[] names = new String[0];
    public int[] lengths = new int[0];

    public int getCount() {
        return lengths.length;
    }

    /** Index of the action of that name, -1 when there is none. */
    public int findAction(String name) {
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) return i;
        }
        return -1;
    }

    public int getActionLength(int action) {
        return action >= 0 && action < lengths.length ? lengths[action] : 0;
    }
}
