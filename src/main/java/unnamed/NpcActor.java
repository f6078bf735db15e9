package unnamed;

public class NpcActor {
    public Effect effect;
    public String iconType;
    public String label;
    public String name;
    public int npcId;
    public Vector3 position;
    public float scale;
    public String talkScript;
    public void loadImage(ArchiveFile a0, String a1) { }
    public void loadModel(ArchiveFile a0, String a1) { }
}
