package unnamed;

/** A townsperson read from the map's NPC table: its id, label, talk script and look. */
public class NpcActor extends Actor2 {
    public int npcId;
    public String label = "";
    public String iconType = "";
    public Effect effect;
    /** Where its look comes from: an image or a model file in the archive. */
    public String imagePath;
    public String modelPath;

    public NpcActor() {
        isNpc = true;
    }

    public void loadImage(Archive archive, String path) {
        imagePath = path;
    }

    public void loadModel(Archive archive, String path) {
        modelPath = path;
        figure = ModelBuilder.loadModel(archive, path, null, null, null);
    }
}
