/*
 * Holds the party state that is shared through the static instance: the member list that
 * PartySyncHandler fills, and four small lists for pending names, timed data records, timers, and
 * outgoing queue entries with their removal records. Each list is a set of parallel arrays of
 * eight entries plus a count; appends are dropped once a list is full, and removals shift later
 * entries down. Queue and remove entries are written to the stream and are cleared only when
 * replies carrying their keys are read back. Data records come from those replies and from the
 * party state message, and they age out in PartySyncHandler.update.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * パーティ管理。
 */
public class PartyManager {

    public static PartyManager instance = new PartyManager();

    /**
     * serialCounter gives each new data record its key and idCounter gives each new timer its id.
     * clearAll resets neither counter.
     */
    int serialCounter;
    int idCounter;
    public boolean inParty = false;
    public boolean changed = false;
    public int memberCount = 0;
    /**
     * The member arrays are valid only up to memberCount; entries past that keep old values.
     */
    public int[] memberSlots = new int[8];
    public float[] memberPosX = new float[8];
    public float[] memberPosY = new float[8];
    public String[] memberNames = new String[8];
    public int[] memberGroups = new int[8];
    public byte[] memberKinds = new byte[8];
    public int[] memberIds = new int[8];
    public int[] memberUnits = new int[8];
    public String[] memberTitles = new String[8];
    public int[] memberFlags = new int[8];
    public boolean[] memberActive = new boolean[8];
    public int pendingCount = 0;
    public int pendingCapacity = 8;
    public String[] pendingNames = new String[8];
    public int dataCount = 0;
    public int dataCapacity = 8;
    public int[] dataKeys = new int[8];
    public String[] dataNames = new String[8];
    public int[] dataValues = new int[8];
    public int[] dataKinds = new int[8];
    public int[] dataTimers = new int[8];
    public int timerCount = 0;
    public int timerCapacity = 8;
    public int[] timerIds = new int[8];
    public int[] timerA = new int[8];
    public int[] timerB = new int[8];
    public String[] timerNames = new String[8];
    public int[] timerTimes = new int[8];
    public int queueCount = 0;
    public int queueCapacity = 8;
    public int[] queueKeys = new int[8];
    public int[] queueTypes = new int[8];
    public String[] queueNames = new String[8];
    int removeCount = 0;
    int removeCapacity = 8;
    int[] removeTypes = new int[8];
    int[] removeKeys = new int[8];
    int[] removeValues = new int[8];

    /**
     * Only the counts are reset here. Array contents, inParty, changed and the two id counters
     * keep their values.
     */
    public void clearAll() {
        resetPending();
        memberCount = 0;
        timerCount = 0;
        dataCount = 0;
        queueCount = 0;
        removeCount = 0;
    }

    public void addRemoveRecord(int type, int id, int unit) {
        if (removeCount < removeCapacity) {
            int index = removeCount;
            removeTypes[index] = type;
            removeKeys[index] = id;
            removeValues[index] = unit;
            removeCount++;
        }
    }

    /**
     * The third argument is stored as the key that readQueue later matches. For example,
     * addNamed("x", 3) queues an entry of type 0 with key 3.
     */
    public void addQueueEntry(int type, String name, int values) {
        if (queueCount < queueCapacity) {
            int index = queueCount;
            queueKeys[index] = values;
            queueTypes[index] = type;
            queueNames[index] = name;
            queueCount++;
        }
    }

    /**
     * Every entry is written with the local player's name rather than its queued name. The queue
     * is not emptied here; only readQueue removes entries.
     */
    public void writeQueue(DataOutput data) throws IOException {
        QuestState.writeHeader(data, 0x3EE);

        data.writeByte(queueCount);

        for (int i = 0; i < queueCount; i++) {
            data.writeInt(queueKeys[i]);
            data.writeByte(queueTypes[i]);
            QuestState.writeString(data, LocalPlayer.localInstance.name);
            QuestState.writeFooter(data);
        }
        QuestState.writeFooter(data);
    }

    public void addNamed(String name, int kind) {
        addQueueEntry(0, name, kind);
    }

    public boolean isFlagged(int index) {
        return memberIds[index] == LocalPlayer.localCount;
    }

    public boolean containsMember(Actor member) {
        return StringUtil.indexOf(memberIds, 0, memberCount, member.maxHealth) >= 0;
    }

    /**
     * Reads a reply that lists keys and flags. Each key clears the queue entries it matches, and a
     * nonzero flag also adds a timed data record.
     */
    public boolean readQueue(DataInputStream stream) throws IOException {
        QuestState.readHeader(stream, 0x3EE);
        QuestState.readSize(stream);

        int count = stream.readUnsignedByte();

        for (int i = 0; i < count; i++) {
            int value = stream.readInt();
            int flag = stream.readUnsignedByte();
            String name = "";

            QuestState.readFooter(stream);

            int index;
            // Every entry with this key is removed. The name kept is that of the last entry
            // removed, or it stays empty when no entry matched.
            while ((index = StringUtil.indexOf(queueKeys, 0, queueCount, value)) >= 0) {
                name = queueNames[index];
                removeQueueAt(index);
            }

            // Example: value 42 with flag 2, where "x" was queued under key 42, gives a record
            // with key serialCounter, name "x", value 42, kind 2 and a timer of 10000. Flag 0 only
            // clears the queue.
            if (flag != 0 && dataCount < dataCapacity) {
                int idx = dataCount;
                dataKeys[idx] = serialCounter;
                dataNames[idx] = name;
                dataValues[idx] = value;
                dataKinds[idx] = flag;
                dataTimers[idx] = 10000;
                dataCount++;
                serialCounter++;
            }
        }

        QuestState.readFooter(stream);
        return true;
    }

    public boolean readCreateReply(BattleState state, DataInputStream stream) throws IOException {
        System.out.println("パーティ作成通信受信");
        QuestState.readHeader(stream, 0x40F);
        int status = QuestState.readCode(stream);
        if (status == 0) {
            PlayerState.instance.partyId = stream.readInt();
            Settings.instance.requestUpdate(); // the field's sync reads the party made
        }
        QuestState.readFooter(stream);
        state.apply(status);
        return false;
    }

    /**
     * The index check only logs, and only when index is above memberCount; the Actor is built
     * either way.
     */
    public Actor getMember(int index) {
        if (index > memberCount) {
            ErrorLog.log("memberS_num:" + memberCount, new IllegalArgumentException("index:" + index));
        }

        Actor actor = new Actor();
        actor.name = memberNames[index];
        actor.job = memberGroups[index];
        actor.statusFlags = memberFlags[index];
        actor.kind = memberKinds[index];
        // memberPosX holds the wire value divided by 100, so this multiplication restores it: 7500
        // is stored as 75.0 and set back as 7500.
        actor.setHp((int) (memberPosX[index] * 100.0f));
        actor.setSp((int) (memberPosY[index] * 100.0f));
        return actor;
    }

    public void resetPending() {
        pendingCount = 0;
    }

    /**
     * Records stay in the list after being written, until readRemoveQueue reads back their keys.
     */
    public void writeRemoveQueue(DataOutput data) throws IOException {
        QuestState.writeHeader(data, 0x3EF);

        data.writeByte(removeCount);

        for (int i = 0; i < removeCount; i++) {
            data.writeInt(removeKeys[i]);
            data.writeInt(removeValues[i]);
            data.writeByte(removeTypes[i]);
            QuestState.writeFooter(data);
        }
        QuestState.writeFooter(data);
    }

    /**
     * Only the key of each reply entry is used. The other int and the byte are read just to keep
     * the stream position, and every record with that key is removed.
     */
    public boolean readRemoveQueue(DataInputStream stream) throws IOException {
        QuestState.readHeader(stream, 0x3EF);
        QuestState.readSize(stream);

        int count = stream.readUnsignedByte();

        for (int i = 0; i < count; i++) {
            int value = stream.readInt();
            stream.readInt();
            stream.readByte();
            QuestState.readFooter(stream);

            int index;
            while ((index = StringUtil.indexOf(removeKeys, 0, removeCount, value)) >= 0) {
                removeRemoveAt(index);
            }
        }

        QuestState.readFooter(stream);
        return true;
    }

    public void addDefault() {
        addQueueEntry(1, "", 0);
    }

    public void removeTimerById(int id) {
        int index = StringUtil.indexOf(timerIds, 0, timerCount, id);
        if (index >= 0) {
            removeTimerAt(index);
        }
    }

    public void writeCreate(DataOutput data) throws IOException {
        System.out.println("パーティ作成通信送信");
        QuestState.writeHeader(data, 0x40F);
        QuestState.writeFooter(data);
    }

    /**
     * The reply is read by readCreateReply, which stores the new party id when the status is 0 and
     * passes the status to the returned state.
     */
    public BattleState openCreate() {
        System.out.println("パーティ作成通信開始");
        BattleState state = new BattleState();
        Settings.instance.add(new EffectSpawner(state, 0x32, this, null));
        return state;
    }

    /**
     * Requires 0 <= index < timerCount. Each later entry is copied one place down, and the last
     * slot keeps a stale copy that is beyond the new count.
     */
    public void removeTimerAt(int index) {
        int i = index;
        while (i + 1 < timerCount) {
            int idx = i + 1;
            timerIds[i] = timerIds[idx];
            timerA[i] = timerA[idx];
            timerB[i] = timerB[idx];
            timerNames[i] = timerNames[idx];
            timerTimes[i] = timerTimes[idx];
            i++;
        }
        timerCount--;
    }

    public void removeDataById(int id) {
        int index = StringUtil.indexOf(dataKeys, 0, dataCount, id);
        if (index >= 0) {
            removeDataAt(index);
        }
    }

    /**
     * Reads the shared static instance, not this object.
     */
    public boolean hasPending() {
        return instance.pendingCount > 0;
    }

    public void removeDataAt(int index) {
        int i = index;
        while (i + 1 < dataCount) {
            int idx = i + 1;
            dataKeys[i] = dataKeys[idx];
            dataNames[i] = dataNames[idx];
            dataValues[i] = dataValues[idx];
            dataKinds[i] = dataKinds[idx];
            dataTimers[i] = dataTimers[idx];
            i++;
        }
        dataCount--;
    }

    /**
     * The flag is read and then cleared, so each time changed is raised, only one call returns
     * true.
     */
    public boolean consumeChanged() {
        boolean result = false;
        if (changed) {
            changed = false;
            result = true;
        }
        return result;
    }

    /**
     * The entry is removed from all three arrays with the old count before that count drops, which
     * keeps the arrays aligned.
     */
    protected void removeQueueAt(int index) {
        StringUtil.removeAt(queueKeys, 0, queueCount, index);
        StringUtil.removeAt(queueTypes, 0, queueCount, index);
        StringUtil.removeAt(queueNames, 0, queueCount, index);
        queueCount--;
    }

    protected void removeRemoveAt(int index) {
        StringUtil.removeAt(removeTypes, 0, removeCount, index);
        StringUtil.removeAt(removeKeys, 0, removeCount, index);
        StringUtil.removeAt(removeValues, 0, removeCount, index);
        removeCount--;
    }

    // Read by the callers under these names (the queue's ids are its keys).
    public boolean pendingFlag;
    /**
     * queueKeys is initialised before this field, so queueIds refers to the same array object, and
     * a write through either name is seen through both.
     */
    public int[] queueIds = queueKeys;
}
