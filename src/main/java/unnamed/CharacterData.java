package unnamed;

/**
 * The player's friend list: codes (ids) with their names, jobs, levels and notes (details), how
 * many (count), loaded once asked for; and the requests that add (register, submitRequest,
 * fetch) and remove friends, each answered with a BattleState. restrictionLevel above zero keeps
 * the player from sending messages directly.
 */
public class CharacterData {
    public static final CharacterData instance = new CharacterData();
    public static final int LIMIT = 150;

    public int count;
    public int[] codes = new int[LIMIT];
    public int[] ids = codes;
    public String[] names = new String[LIMIT];
    public String[] details = new String[LIMIT];
    public String[] notes = details;
    public int[] jobs = new int[LIMIT];
    public int[] levels = new int[LIMIT];
    public boolean loaded;
    public boolean initialized;
    public int restrictionLevel;
    public int selectedCode;

    // the list as the debug menu dumps it
    public int nameCount;
    public int idCount;
    public String[] idValues = new String[0];
    public int dataCount;
    public String[] dataValues = new String[0];

    /** The list is ready to show. */
    public void requestLoad() {
        this.loaded = true;
    }

    public int indexOf(int code) {
        return StringUtil.indexOf(this.codes, 0, this.count, code);
    }

    /** Puts the player on the list; false when the list is full or holds it already. */
    public boolean add(int code, String name) {
        if (this.count >= LIMIT || indexOf(code) >= 0) {
            return false;
        }
        this.codes[this.count] = code;
        this.names[this.count] = name;
        this.details[this.count] = "";
        this.jobs[this.count] = 0;
        this.levels[this.count] = 1;
        this.count++;
        return true;
    }

    /** Answers a friend request: accepted, the player joins the list; declined, nothing is asked (null). */
    public BattleState register(int code, String name, boolean accept) {
        if (!accept) {
            return null;
        }
        BattleState state = new BattleState();
        state.apply(add(code, name) ? 0 : 1);
        return state;
    }

    /** Sends the player a friend request. */
    public void submitRequest(int code, String name) {
        register(code, name, true);
    }

    public BattleState fetch(int code, String name, boolean accept) {
        BattleState state = register(code, name, accept);
        if (state == null) {
            state = new BattleState();
            state.apply(0);
        }
        return state;
    }

    /** Takes the player off the list; null when it is not on it. */
    public BattleState remove(int code) {
        int index = indexOf(code);
        if (index < 0) {
            return null;
        }
        int rest = this.count - index - 1;
        System.arraycopy(this.codes, index + 1, this.codes, index, rest);
        System.arraycopy(this.names, index + 1, this.names, index, rest);
        System.arraycopy(this.details, index + 1, this.details, index, rest);
        System.arraycopy(this.jobs, index + 1, this.jobs, index, rest);
        System.arraycopy(this.levels, index + 1, this.levels, index, rest);
        this.count--;
        BattleState state = new BattleState();
        state.apply(0);
        return state;
    }

    public void select(int code) {
        this.selectedCode = code;
    }

    /** Fills the dump lists from the list. */
    public void refresh() {
        this.nameCount = this.count;
        this.idCount = this.count;
        this.dataCount = this.count;
        this.idValues = new String[this.count];
        this.dataValues = new String[this.count];
        for (int i = 0; i < this.count; i++) {
            this.idValues[i] = String.valueOf(this.codes[i]);
            this.dataValues[i] = this.details[i];
        }
    }
}
