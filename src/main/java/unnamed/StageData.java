package unnamed;

/**
 * The player's block list: the ids and names on it (count of them), loaded once asked for, and
 * the requests that add to it (pending, taken with pollPartner; acceptPartner has the session
 * put the id on the list, counting the changes in partnerId) and remove from it (createBattle).
 * errorCode is the last request's error.
 */
public class StageData {
    public static final StageData instance = new StageData();
    public static final int LIMIT = 50;

    public int count;
    public int[] ids = new int[LIMIT];
    public String[] labels = new String[LIMIT];
    public boolean loaded;
    public int errorCode;
    public BattleState pending;
    public int partnerId;
    private int requestedId;

    /** The list is ready to show. */
    public void load() {
        this.loaded = true;
    }

    /** Empties the list. */
    public void reset() {
        this.count = 0;
    }

    public boolean contains(int id) {
        return StringUtil.indexOf(this.ids, 0, this.count, id) >= 0;
    }

    /** Asks to put the id on the list; a full list answers 40. */
    public void addBlack(int id) {
        this.requestedId = id;
        this.pending = new BattleState();
        this.errorCode = this.count >= LIMIT ? 40 : 0;
        this.pending.apply(this.errorCode);
    }

    /** Takes the answer of the add request; false when there was none. */
    public boolean pollPartner() {
        boolean answered = this.pending != null && this.pending.isDone();
        if (answered) {
            this.pending = null;
        }
        return answered;
    }

    /** The session puts the requested id on the list with its next step. */
    public void acceptPartner() {
        final int id = this.requestedId;
        Settings.instance.add(new Task() {
            public void update(AdManager manager) {
                if (!contains(id) && count < LIMIT) {
                    ids[count] = id;
                    labels[count] = String.valueOf(id);
                    count++;
                }
                partnerId++;
                Settings.instance.unregister(this);
            }

            public void dispose() {
            }
        });
    }

    /** Takes the id off the list; null when it is not on it. */
    public BattleState createBattle(int id) {
        int index = StringUtil.indexOf(this.ids, 0, this.count, id);
        if (index < 0) {
            return null;
        }
        System.arraycopy(this.ids, index + 1, this.ids, index, this.count - index - 1);
        System.arraycopy(this.labels, index + 1, this.labels, index, this.count - index - 1);
        this.count--;
        BattleState state = new BattleState();
        state.apply(0);
        return state;
    }
}
