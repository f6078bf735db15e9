/*
 * Holds a growable list of Skill records, where size counts the live entries of skills, and loads
 * it from an archive. Each loading constructor first reads a binary skill list with loadSkills. It
 * then overlays data onto every skill with a matching fileId, either from a second binary file
 * (mergeFromStream) or from CSV rows (applyRecords), and it logs failures instead of throwing
 * them. readFrom and readFromCompact replace the list from a DataInput that starts with a one-byte
 * count. Static fields hold shared tables and arrays.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public class SkillTable {
    public static boolean loaded;
    public static SkillTable current = new SkillTable();
    public static SkillTable staging = new SkillTable();
    public static boolean dirty;
    public static int count;
    public static int[] ids;
    public static byte[] data;
    public static Vector pending = new Vector<>();
    public static SkillTable EMPTY = new SkillTable();
    public static SkillTable TEMP = new SkillTable();
    public static Vector cache = new Vector<>();
    public static int[] EMPTY_INTS = StringUtil.EMPTY_INTS;
    public static int version = 1;
    /**
     * Takes the value version has at class initialization, which is 1.
     */
    public static int level = SkillTable.version;
    public static int[] values;
    public static SkillTable EMPTY_TABLE;
    static {
        values = new int[0];
        SkillTable.EMPTY_TABLE = new SkillTable(new Skill[0]);
    }

    /**
     * Only the first size entries are live; capacity past size is spare room for add.
     */
    public Skill[] skills;
    public int size;

    /**
     * Any exception, including a malformed stream, is logged and the table keeps whatever was
     * assigned so far. loadSkills sets size only after a complete read, so a failure there leaves
     * size 0, while a failure in mergeFromStream leaves the skills partly updated.
     */
    public SkillTable(Archive archive, String skillsPath, String typesPath) {
        try {
            loadSkills(archive, skillsPath);
            AdManager.yieldFrame();
            mergeFromStream(archive, typesPath);
            AdManager.yieldFrame();
        } catch (Exception e) {
            ErrorLog.log(MessageTable.get(48), e);
        }
    }

    /**
     * Same pattern, with CSV records in place of the binary merge and a different logged message.
     */
    public SkillTable(Archive archive, String indexPath, String dataPath, int i) {
        try {
            loadSkills(archive, indexPath);
            applyRecords(archive, dataPath);
        } catch (Exception e) {
            ErrorLog.log(MessageTable.get(49), e);
        }
    }

    /**
     * Copies the given array, so later writes to the caller's array do not show here; capacity
     * equals size, so the next add grows the store.
     */
    SkillTable(Skill[] skills) {
        int min = skills.length;
        this.skills = new Skill[min];
        System.arraycopy(skills, 0, this.skills, 0, min);
        this.size = min;
    }

    public SkillTable() {
        this.skills = new Skill[0];
        this.size = 0;
    }

    /**
     * The array keeps its length, so later adds reuse the capacity.
     */
    public void clear() {
        this.size = 0;
        StringUtil.fill(this.skills, 0, this.skills.length);
    }

    /**
     * i must be below size; the last entry is nulled directly, and any other goes through
     * StringUtil.removeAt over the live range.
     */
    public void removeAt(int i) {
        if (i == this.size - 1) {
            this.skills[i] = null;
        } else {
            StringUtil.removeAt(this.skills, 0, this.size, i);
        }

        this.size--;
    }

    public void add(Skill skill) {
        // With spare capacity the skill goes into position size. When full, a new array four slots
        // longer than size is handed to StringUtil.appendArray with the old entries and the skill,
        // and its result becomes the store.
        if (this.skills.length > this.size) {
            this.skills[this.size] = skill;
        } else {
            Skill[] tmp = new Skill[this.size + 4];
            tmp = (Skill[]) StringUtil.appendArray(tmp, this.skills, skill);
            this.skills = tmp;
        }

        this.size++;
    }

    // Rows with 17 or more columns use the extended layout.
    public void applyRecords(Archive archive, String path) throws IOException {
        StatConverter statConverter = StatConverter.INSTANCE;
        StringDecoder decoder = StringDecoder.INSTANCE;
        MotionTable motionTable = MotionTable.INSTANCE;
        CsvReader reader = new CsvReader(archive, path, 0);

        // Each row is matched on column 0 against fileId; every skill with that fileId is updated,
        // and a row that matches none is ignored.
        while (reader.next()) {
            int fileId = reader.getInt(0);
            int matches = 0;

            for (int i = 0; i < this.size; i++) {
                Skill skill = this.skills[i];

                if (skill.fileId != fileId) {
                    continue;
                }

                matches++;
                // Extended rows scale the rate cell by 100 (5 becomes 500), copy mpCost into
                // mpCostBase, and also set castTime and category.
                if (reader.row.length >= 17) {
                    skill.power = reader.getInt(3);
                    skill.name = decoder.decode(reader.getCell(4));
                    skill.cost = reader.getInt(5);
                    skill.description = decoder.decode(reader.getCell(6));
                    skill.range = reader.getInt(7);
                    skill.target = reader.getInt(8);
                    skill.rate = reader.getInt(9) * 100;
                    skill.cooldown = reader.getInt(10);
                    skill.animationName = reader.getCell(11);
                    skill.element = statConverter.convert(reader.getInt(12));
                    skill.level = reader.getInt(13);
                    skill.statScale = statConverter.convert(reader.getInt(14));
                    skill.mpCost = reader.getInt(15);
                    skill.castTime = reader.getInt(16);
                    skill.mpCostBase = skill.mpCost;
                    skill.extraText = "";
                    skill.animation = motionTable.classifyAnim(skill.animationName);
                    skill.category = reader.getInt(1);
                } else {
                    // Short rows clear name and power, take rate unscaled, read cost and
                    // description from columns 3 and 4, and leave castTime and category as they
                    // were.
                    skill.animationName = reader.getCell(9);
                    skill.animation = motionTable.classifyAnim(skill.animationName);
                    skill.element = statConverter.convert(reader.getInt(10));
                    skill.name = null;
                    skill.power = 0;
                    skill.level = reader.getInt(11);
                    skill.extraText = "";
                    skill.statScale = statConverter.convert(reader.getInt(12));
                    skill.description = decoder.decode(reader.getCell(4));
                    skill.cost = reader.getInt(3);
                    skill.mpCost = reader.getInt(13);
                    skill.mpCostBase = reader.getInt(13);
                    skill.range = reader.getInt(5);
                    skill.target = reader.getInt(6);
                    skill.rate = reader.getInt(7) * 1;
                    skill.cooldown = reader.getInt(8);
                }
            }
        }
    }

    public void readFrom(DataInput dataInput) throws IOException {
        // The count is one unsigned byte, 0 to 255, and four extra slots let up to four adds go
        // through without growing the array. size stays 0 until every skill is read, so a failed
        // read leaves the table looking empty.
        int count = dataInput.readUnsignedByte();
        this.skills = new Skill[count + 4];
        this.size = 0;

        for (int i = 0; i < count; i++) {
            Skill skill = Skill.read(dataInput);
            this.skills[i] = skill;
        }

        this.size = count;
    }

    /**
     * Linear scan of the live entries that returns the first skill with the id, or null.
     */
    public Skill findById(int id) {
        for (int i = 0; i < this.size; i++) {
            if (this.skills[i].id == id) {
                return this.skills[i];
            }
        }

        return null;
    }

    void loadSkills(Archive archive, String path) throws IOException {
        DataInputStream itemsIn = archive.openStream(path);

        try {
            // Skips a 12-byte header, then reads a 4-byte count; a negative count makes the array
            // allocation throw.
            itemsIn.skipBytes(12);
            int count = itemsIn.readInt();
            this.skills = new Skill[count];
            this.size = 0;

            for (int i = 0; i < count; i++) {
                Skill skill = Skill.read(itemsIn, false);
                this.skills[i] = skill;
            }

            // Any byte left after the last skill counts as a format error and is thrown as
            // EOFException.
            if (itemsIn.read() >= 0) {
                throw new EOFException();
            }

            this.size = count;
        } finally {
            itemsIn.close();
        }
    }

    public void readFromCompact(DataInput dataInput) throws IOException {
        // Same as readFrom, but each skill uses the compact record format.
        int count = dataInput.readUnsignedByte();
        this.skills = new Skill[count + 4];
        this.size = 0;

        for (int i = 0; i < count; i++) {
            Skill skill = Skill.readCompact(dataInput);
            this.skills[i] = skill;
        }

        this.size = count;
    }

    private void mergeFromStream(Archive archive, String path) throws IOException {
        // One scratch Skill is refilled for each record, so the existing objects keep their
        // identity and only their fields change; a record that matches no fileId is dropped.
        Skill skill = new Skill();
        DataInputStream classesIn = archive.openStream(path);

        try {
            classesIn.skipBytes(12);
            int count = classesIn.readInt();

            for (int i = 0; i < count; i++) {
                Skill.readInto(skill, classesIn);
                int matches = 0;
                for (int k = 0; k < this.size; k++) {
                    Skill existing = this.skills[k];

                    // Every skill with the record's fileId gets all of these fields, so duplicates
                    // stay in step.
                    if (existing.fileId == skill.fileId) {
                        ++matches;
                        existing.power = skill.power;
                        existing.name = skill.name;
                        existing.cost = skill.cost;
                        existing.description = skill.description;
                        existing.range = skill.range;
                        existing.target = skill.target;
                        existing.rate = skill.rate;
                        existing.cooldown = skill.cooldown;
                        existing.animationName = skill.animationName;
                        existing.animation = skill.animation;
                        existing.element = skill.element;
                        existing.level = skill.level;
                        existing.extraText = skill.extraText;
                        existing.statScale = skill.statScale;
                        existing.mpCost = skill.mpCost;
                        existing.mpCostBase = skill.mpCostBase;
                        existing.castTime = skill.castTime;
                        existing.category = skill.category;
                    }
                }
            }

            // Same trailing-byte check as loadSkills.
            if (classesIn.read() >= 0) {
                throw new EOFException();
            }
        } finally {
            classesIn.close();
        }
    }

    /**
     * Like findById, but a missing id throws a RuntimeException carrying the id and NoSuchSkillId.
     */
    public Skill getById(int id) {
        Skill result = findById(id);
        if (result == null) {
            throw new RuntimeException(id + ":NoSuchSkillId");
        }

        return result;
    }

    // Read by the callers under these names. The tables start empty (no skill known) until
    // skill data are loaded into them.
    public static boolean allUnlocked;
    public static SkillTable base = new SkillTable();
    public static SkillTable basic = new SkillTable();
    public static int[] bonusSkills;
    public Skill[] entries;
    public static int extraSkillCount;
    public static byte[][] extraSkillData;
    public static int[] extraSkills;
    public static int mainSkillId;
    public static int[] slotSkillIds;
    /** Where each skill of current came from (MathUtil2.MARKER or its slot id), in its order. */
    public static Vector sources = new Vector();
    public static SkillTable special = new SkillTable();
    public static int subSkillId;
}
