/*
 * Builds a ModelSet, which bundles a model, its textures, animation, slot map, skill table and
 * config values for one unit directory, and keeps built sets in a static cache keyed by model
 * name. load reads files under a path prefix in a fixed order: skill tables first, then
 * config.txt, then the model and textures (with or without equipment parts), and the animation
 * last. If any step throws, the partly built set is released before the exception is rethrown.
 * loadAll fills the cache through loadSafe, and releaseAll frees every cached set; release frees a
 * set's resources but never an animation it shares with MotionTable.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ModelSet {
    public NativeFigureSource model;
    public AnimData anim;
    public int[] animIds;
    public TextureBase[] textures;
    public float scale;
    /**
     * True when anim belongs to MotionTable's shared motions rather than to this set, so release
     * must not free it.
     */
    public boolean sharedAnim;
    public Vector3 headAttach;
    public Vector3 maskAttach;
    public Vector3 bodyAttach;
    private int boneHead;
    private int boneMask;
    private int boneBody;
    /**
     * Starts as the shared staging table, and release puts it back to that.
     */
    public SkillTable skills = SkillTable.staging;
    public String[] animNames = new String[0];
    public String name = "";
    public Vector3 batOffset = new Vector3();

    /**
     * Every file name is path plus a suffix, so path is a prefix such as "mob/x/x_", not a
     * directory. When equipParts is non-empty the model is assembled with part meshes, and
     * otherwise model.mbac is loaded as it is.
     */
    public static ModelSet load(Archive archive, String path, String unitName, long[] equipParts) throws IOException {
        MotionTable motions = MotionTable.instance;
        ModelSet set = new ModelSet();

        try {
            String effectFile = path + "skill_effect.csv";
            // Skills are replaced only when skill_effect.csv exists; otherwise the staging table
            // stays. skill_data.bin takes priority over skill_data.csv.
            if (archive.exists(effectFile)) {
                String binFile = path + "skill_data.bin";
                String csvFile = path + "skill_data.csv";
                if (archive.exists(binFile)) {
                    set.skills = new SkillTable(archive, binFile, effectFile, 777);
                } else if (archive.exists(csvFile)) {
                    set.skills = new SkillTable(archive, csvFile, effectFile, 777);
                } else {
                    set.skills = null;
                }

                if (set.skills != null) {
                    // The entry with id 0 is copied from the staging table into every table that
                    // is loaded, and a directory with neither data file gets the shared EMPTY
                    // table.
                    set.skills.add(SkillTable.staging.getById(0));
                } else {
                    set.skills = SkillTable.EMPTY;
                }
            }

            System.out.println("dir=" + path);
            ConfigFile config = new ConfigFile(archive, path + "config.txt");
            // With the default export_scale of 640, the value is 1 / (640 / 64) = 0.1. An
            // export_scale of 320 gives 0.2, and the config "scale" then multiplies that result.
            set.scale = 1.0F / (config.getFloat("export_scale", 640.0F) / 64.0F);
            set.scale *= config.getFloat("scale", 1.0F);
            set.name = unitName;
            // The X offset is negated, while Y and Z are used as read.
            set.batOffset.setX(-config.getFloat("BAT_OFFSET_X", 0.0F));
            set.batOffset.setY(config.getFloat("BAT_OFFSET_Y", 0.0F));
            set.batOffset.setZ(config.getFloat("BAT_OFFSET_Z", 0.0F));
            // Bone indices must be read before the parts loop, because that loop copies them into
            // slotBones.
            set.boneHead = config.readInt("bone_head", 0);
            set.boneMask = config.readInt("bone_mask", 0);
            set.boneBody = config.readInt("bone_body", 0);
            System.out.println("bone_head=" + set.boneHead);
            if (equipParts != null && equipParts.length > 0) {
                int[] slotBones;
                String[] partPaths;
                Vector3[] attachPoints;
                String[] partTypes;
                if (equipParts != null) {
                    partTypes = new String[equipParts.length];
                    attachPoints = new Vector3[equipParts.length];
                    partPaths = new String[equipParts.length];
                    slotBones = new int[equipParts.length];

                    for (int i = 0; i < equipParts.length; i++) {
                        long partId = equipParts[i];
                        int slotIndex = PetParts.partType(partId);
                        String pattern = PetParts.partName("pet_parts/", partId, 0);
                        partTypes[i] = PetParts.partPath("pet_parts/", partId, 0);
                        // part type 10 attaches to the head, 11 to the mask, any other to the body
                        attachPoints[i] = slotIndex == 10 ? set.headAttach
                                : (slotIndex == 11 ? set.maskAttach : set.bodyAttach);
                        // The bone follows the same slot rule as the attach point, so
                        // attachPoints[i] and slotBones[i] always describe the same anchor.
                        slotBones[i] = slotIndex == 10 ? set.boneHead
                                : (slotIndex == 11 ? set.boneMask : set.boneBody);
                        partPaths[i] = pattern;
                    }
                } else {
                    partPaths = new String[] { "pc/parts/he_001_777_cm.bmp", "pc/parts/he_001_777_cm.bmp",
                            "pc/parts/he_001_777_cm.bmp" };
                    partTypes = new String[] { "pc/parts/he_001_777_cm.mbac", "pc/parts/he_001_777_cm.mbac",
                            "pc/parts/he_001_777_cm.mbac" };
                    attachPoints = new Vector3[] { set.headAttach, set.maskAttach, set.bodyAttach };
                    slotBones = new int[] { set.boneHead, set.boneMask, set.boneBody };
                }

                set.model = ModelBuilder.loadModel(archive, path + "model.mbac", partTypes, attachPoints, slotBones);
                set.model.setFlag(true);
                // Slot 0 holds the base texture tex.bmp, and part i goes to slot i + 1. For
                // example, two parts give an array of length 3.
                set.textures = new TextureBase[partPaths.length + 1];
                set.textures[0] = (TextureBase) HttpClient2.loadResource(archive, path + "tex.bmp");
                for (int i = 0; i < partPaths.length; i++) {
                    set.textures[i + 1] = (TextureBase) HttpClient2.loadResource(archive, partPaths[i]);
                }

                set.model.setTextures(set.textures);
            } else {
                set.model = (NativeFigureSource) HttpClient2.loadResource(archive, path + "model.mbac");
                set.model.setFlag(true);
                set.textures = new TextureBase[] { (TextureBase) HttpClient2.loadResource(archive, path + "tex.bmp") };
                set.model.setTextures(set.textures);
            }

            // An npc directory without its own anim.mtra borrows a shared motion set named "npc_"
            // plus unitName from its ninth character on. unitName must have at least 8 characters,
            // and the name must exist in motionIds.
            if (path.startsWith("npc/") && !archive.exists(path + "anim.mtra")) {
                String animSet = "npc_" + unitName.substring(8) + "_anim";
                int idx = StringUtil.indexOf(motions.motionIds, 0, motions.motionCount, animSet);
                // Marks the animation as shared so that release leaves it alone.
                set.sharedAnim = true;
                set.anim = motions.motionAnims[idx];
                set.animNames = motions.motionTags[idx];
                set.animIds = motions.buildSlotMap(set.animNames);
            } else if (archive.exists(path + "anim.mtra")) {
                set.anim = (AnimData) HttpClient2.loadResource(archive, path + "anim.mtra");
                if (archive.exists(path + "anim.txt")) {
                    set.animNames = FileUtil.readLines(archive, path + "anim.txt");
                    motions.mapAnimNames(set.animNames);
                    // Unit names that begin with "p" also get their dead motions marked before the
                    // slot map is built.
                    if (unitName.startsWith("p")) {
                        motions.markDead(set.animNames);
                    }

                    set.animIds = motions.buildSlotMap(set.animNames);
                } else {
                    // With no anim.txt, clips are named by their index: "0", "1" and so on.
                    set.animNames = new String[set.anim.getCount()];

                    for (int i = 0; i < set.animNames.length; i++) {
                        set.animNames[i] = "" + i;
                    }

                    // Slots 1, 2 and 3 map to clips 0, 1 and 2 when those clips exist, and every
                    // other slot stays 0. For example, a 2-clip animation gives slot1=0, slot2=1
                    // and slot3=0. This requires slotCount of at least 4.
                    set.animIds = new int[motions.slotCount];
                    set.animIds[1] = 0;
                    if (1 < set.anim.getCount()) {
                        set.animIds[2] = 1;
                    }

                    if (2 < set.anim.getCount()) {
                        set.animIds[3] = 2;
                    }
                }

                // Only an animation owned by this set is bound here; the shared npc branch does
                // not bind.
                set.model.bindAnim(set.anim, 0);
            }
        } catch (Exception e) {
            // Frees whatever was loaded before the failure, so a partial set does not keep
            // textures or the model.
            set.release();
            throw e;
        }

        AdManager.refresh();
        return set;
    }

    /**
     * Scans the mob and npc categories and keys each set by its model name. A directory is loaded
     * only if its model file exists. An existing cache entry is replaced and the old set released.
     */
    public static void loadAll(Archive dataFile) {
        try {
            String[] categories = { "mob", "npc" };

            for (int i = 0; i < categories.length; i++) {
                String category = categories[i];
                String[] modelNames = dataFile.list(category);

                for (int j = 0; j < modelNames.length; j++) {
                    String prefix = category + "/" + modelNames[j] + "/" + modelNames[j] + "_";
                    if (dataFile.exists(prefix + "model.mbac")) {
                        ModelSet set = loadSafe(dataFile, prefix, modelNames[j]);
                        ModelSet old = (ModelSet) cache.put(modelNames[j], set);
                        if (old != null) {
                            old.release();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception here stops the rest of the scan, while a failure inside one model is
            // absorbed by loadSafe.
            AdManager.logError("cahe_err", e);
        }
    }

    /**
     * Clears the shared EMPTY skill table and resets the dirty flag before releasing every cached
     * set. The cache is emptied only after all sets are released.
     */
    public static void releaseAll() {
        SkillTable.EMPTY.clear();
        SkillTable.dirty = false;
        Enumeration keys = cache.keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            ModelSet set = (ModelSet) cache.get(key);
            set.release();
        }

        cache.clear();
    }
    public static Hashtable cache = new Hashtable();

    /**
     * Never throws for a failed load: the error is logged at error level in debug builds and as a
     * warning otherwise. An empty ModelSet is returned in its place, so the cache still gets an
     * entry.
     */
    public static ModelSet loadSafe(Archive dataFile, String prefix, String modelName) {
        ModelSet set;

        try {
            set = load(dataFile, prefix, modelName, null);
        } catch (Exception e) {
            if (Debug.enabled) {
                ErrorLog.logError("skin_set_err:" + prefix, e);
            } else {
                ErrorLog.warn("skin_set_err:" + prefix, e);
            }

            set = new ModelSet();
        }

        return set;
    }

    /**
     * Safe to call on a set that is partly loaded. Fields are nulled afterwards, so a second call
     * passes nulls to ResourceUtil.release.
     */
    public void release() {
        this.skills = SkillTable.staging;
        ResourceUtil.release(this.textures);
        if (!this.sharedAnim) {
            ResourceUtil.release(this.anim);
        }

        ResourceUtil.release(this.model);
        this.animNames = null;
        this.animIds = null;
        this.textures = null;
        this.anim = null;
        this.model = null;
        this.sharedAnim = false;
    }
}
