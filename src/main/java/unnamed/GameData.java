package unnamed;

public class GameData {
    public int entryCount;
    public int[] entryIds;
    public int[] entryTypes;
    public int[] entryX;
    public int[] entryY;
    public int flagCount;
    public static GameData instance;
    public static GameData current() { return null; }
    public int getCountInQuest(int a0, byte a1) { return 0; }
    public int getCount(byte a0) { return 0; }
    public boolean getFlagInQuest(int a0, byte a1, short a2) { return false; }
    public boolean getFlag(byte a0, short a1) { return false; }
    public static GameData getInstance() { return null; }
    public int getLevel() { return 0; }
    public int getMap() { return 0; }
    public int getPrev() { return 0; }
    public int getRank() { return 0; }
    public boolean hasFlag(int a0) { return false; }
    public boolean hasQuestData(int a0) { return false; }
    public boolean isFlagSet(int a0) { return false; }
    public boolean isUnlocked(int a0) { return false; }
    public void refreshData() { }
    public void reset() { }
    public void restore(Object a0) { }
    public void setFlag(int a0, int a1) { }
    public void setMode(int a0) { }
    public void setPrev(int a0) { }
}
