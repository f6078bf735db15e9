package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The player's progress: rank, level, map and previous map, the story flags (by number and, per
 * kind byte, by number within a kind), counters per kind, and the same per quest for the quests
 * whose data has been loaded. The map's markers (entry ids, types and positions) are kept for the
 * mini map.
 */
public class GameData {
    public static GameData instance = new GameData();

    public int flagCount = 256;
    public int entryCount;
    public int[] entryIds = new int[0];
    public int[] entryTypes = new int[0];
    public int[] entryX = new int[0];
    public int[] entryY = new int[0];

    public int rank;
    public int level = 1;
    public int map;
    public int prev;
    public int mode;
    private boolean[] flags = new boolean[256];
    private final Hashtable kindFlags = new Hashtable();
    private final int[] counts = new int[256];
    private final Hashtable quests = new Hashtable();
    /** The block that takes a page of the collection book on: the character's id, the page's id. */
    public static final int ENTRY_BLOCK = 1030;

    public static GameData current() { return instance; }

    /** Takes the collection book's page on at the game server (before the pages are fetched again, which then list it as taken). */
    public void applyEntry(int id) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            QuestState.writeHeader(out, ENTRY_BLOCK);
            out.writeInt(Config.instance.userId);
            out.writeInt(id);
            QuestState.writeFooter(out);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(HttpClient2.request(AuthSession.gs1Url, bytes.toByteArray())));
            QuestState.readHeader(in, ENTRY_BLOCK);
            int status = QuestState.readCode(in);
            QuestState.readFooter(in);
            if (status != 0) {
                ErrorLog.logError("entry_err:" + status);
            }
        } catch (IOException e) {
            ErrorLog.logError("entry_err", e);
        }
    }

    public int getRank() { return rank; }
    public int getLevel() { return level; }
    public int getMap() { return map; }
    public int getPrev() { return prev; }
    public void setPrev(int prev) { this.prev = prev; }
    public void setMode(int mode) { this.mode = mode; }

    /** Goes back to the given map. */
    public void restore(int map) {
        this.map = map;
        prev = 0;
    }

    public void setFlag(int number, int value) {
        if (number >= flags.length) {
            boolean[] f = new boolean[number + 1];
            System.arraycopy(flags, 0, f, 0, flags.length);
            flags = f;
            flagCount = f.length;
        }
        flags[number] = value != 0;
    }

    public boolean isFlagSet(int number) {
        return number >= 0 && number < flags.length && flags[number];
    }

    public void setFlag(byte kind, short number, boolean value) {
        kindFlags.put(kind + ":" + number, Boolean.valueOf(value));
    }

    public boolean getFlag(byte kind, short number) {
        return Boolean.TRUE.equals(kindFlags.get(kind + ":" + number));
    }

    public void addCount(byte kind, int n) { counts[kind & 0xff] += n; }
    public int getCount(byte kind) { return counts[kind & 0xff]; }

    /** Gives quest its own flags and counters. */
    public GameData addQuestData(int quest) {
        GameData q = new GameData();
        quests.put(Integer.valueOf(quest), q);
        return q;
    }

    public boolean hasQuestData(int quest) {
        return quests.containsKey(Integer.valueOf(quest));
    }

    public boolean getFlagInQuest(int quest, byte kind, short number) {
        GameData q = (GameData) quests.get(Integer.valueOf(quest));
        return q != null && q.getFlag(kind, number);
    }

    public int getCountInQuest(int quest, byte kind) {
        GameData q = (GameData) quests.get(Integer.valueOf(quest));
        return q == null ? 0 : q.getCount(kind);
    }

    /** Recounts the markers after the entry arrays changed. */
    public void refreshData() {
        entryCount = Math.min(entryIds.length, Math.min(entryTypes.length, Math.min(entryX.length, entryY.length)));
    }

    public void reset() {
        java.util.Arrays.fill(flags, false);
        java.util.Arrays.fill(counts, 0);
        kindFlags.clear();
        quests.clear();
        rank = 0;
        level = 1;
        map = prev = mode = 0;
    }
}
