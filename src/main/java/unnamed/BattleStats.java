package unnamed;

import java.io.*;

public class BattleStats {
    public boolean active;
    public int buffCount;
    public int[] buffIds;
    public int buffRate;
    public int[] buffValues;
    public int dexterity;
    public int endurance;
    public int extraAttack;
    public static BattleStats instance;
    public int kind;
    public int magicRate;
    public int param;
    public java.util.Vector passiveSkills;
    public int physicalRate;
    public int recovery;
    public int revision;
    public int spirit;
    public int strength;
    public int targetId;
    public String text;
    public int timestamp;
    public int value;
    public int vitality;
    public void read(DataInputStream a0) { }
    public void setTurn(Object a0, int a1) { }
}
