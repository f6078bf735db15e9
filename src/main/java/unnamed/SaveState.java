/*
 * Handles three paired write/read exchanges about inventory state, each under its own header code:
 * 1012 snapshot, 1013 checkpoint and 1014 final. begin and beginAt register EffectSpawner tasks in
 * Settings. readSnapshot and readCheckpoint unregister those tasks when the reply has been read,
 * and readFinal unregisters task. Replies fill parallel item arrays through readItems. Checkpoint
 * and final replies also restore inventory and game state and compare checksums, recording
 * mismatches as status 2 or throwing an Error. The wire layout depends on AuthSession.version
 * thresholds 11062200 and 12102500.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

public class SaveState
{
    Entry source;
    public int status;
    public int readStatus;
    boolean pausedFlag;
    /**
     * Parallel arrays filled by readItems, each of length size; index i describes the same listed
     * item in every array.
     */
    public int[] ids;
    public String[] names;
    public long[] times;
    public short[] offsets;
    public short[] kinds;
    public Item[] entries;
    long savedTime;
    public int size;
    public int revision;
    public int version;
    String tag;
    public boolean ready;
    public boolean finished;
    public Task pendingTask;
    Task task;
    public Task secondaryTask;
    int mode;
    long expectedClock;
    long timestamp;

    public int checkStatus;

    public SaveState()
    {
        this.version = 1;
        this.tag = MessageTable.get(252);
    }

    /**
     * Layout: version, revision and count as unsigned shorts, then for each item a long time, an
     * Item, a signed byte kind and a short offset. ids and names are copied from each parsed Item.
     */
    private void readItems(DataInput in)
        throws IOException
    {
        this.version = in.readUnsignedShort();
        this.revision = in.readUnsignedShort();
        int n = in.readUnsignedShort();
        this.ids = new int[n];
        this.entries = new Item[n];
        this.times = new long[n];
        this.names = new String[n];
        this.offsets = new short[n];
        this.kinds = new short[n];

        for (int i = 0; i < n; i++)
        {
            this.times[i] = in.readLong();
            this.entries[i] = Item.read(in);
            this.kinds[i] = (short) in.readByte();
            this.offsets[i] = in.readShort();
            this.ids[i] = this.entries[i].id;
            this.names[i] = this.entries[i].name;
        }

        this.size = n;
        this.ready = true;
    }

    public void reset()
    {
        // ready stays false until a snapshot reply reaches readItems.
        this.begin(0);
    }

    public void begin(int mode)
    {
        this.ready = false;
        this.mode = mode;
        this.pendingTask = new EffectSpawner(6, this);
        Settings.instance.add(this.pendingTask);
    }

    public void beginAt(long timestamp)
    {
        this.timestamp = timestamp;
        // The checkpoint reuses the revision from the last item list as its mode, and it records
        // the current inventory checksum for readCheckpoint to compare against.
        this.mode = this.revision;
        this.expectedClock = Game2.instance.inventory.checksum();
        // The PAUSED flag's state is taken into pausedFlag; readCheckpoint sets the flag again
        // only when it was true.
        this.pausedFlag = Settings.instance.takeFlag(SettingKey.PAUSED);
        this.secondaryTask = new EffectSpawner(8, this);
        Settings.instance.add(this.secondaryTask);
    }

    public void writeSnapshot(DataOutput out)
        throws IOException
    {
        QuestState.writeHeader(out, 1012);

        // Older versions send a checksum before the mode; newer versions send the serialized
        // inventory after it.
        if (AuthSession.version < 11062200)
        {
            out.writeLong(Game2.instance.inventory.checksum());
        }

        out.writeShort(this.mode);

        if (AuthSession.version >= 11062200)
        {
            out.write(Game2.instance.inventory.serialize());
        }

        QuestState.writeFooter(out);
    }

    public boolean readSnapshot(DataInputStream in)
        throws IOException
    {
        QuestState.readHeader(in, 1012);
        this.status = QuestState.readCode(in);

        if (this.status == 0)
        {
            this.readItems(in);
        }

        QuestState.readFooter(in);
        Settings.instance.unregister(this.pendingTask);
        this.pendingTask = null;
        return true;
    }

    public void writeCheckpoint(DataOutput out)
        throws IOException
    {
        // A checkpoint is written only while PAUSED is clear; otherwise an Error is thrown.
        if (Settings.instance.isSet(SettingKey.PAUSED))
        {
            throw new Error();
        }

        QuestState.writeHeader(out, 1013);
        out.writeLong(this.timestamp);
        out.writeShort(this.mode);
    }

    public boolean readCheckpoint(DataInputStream in)
        throws IOException
    {
        Inventory inv = Game2.instance.inventory;
        QuestState.readHeader(in, 1013);
        this.checkStatus = QuestState.readCode(in);

        if (this.checkStatus == 0)
        {
            Game2.instance.readState(in);

            // If the inventory checksum changed since beginAt, status becomes 2, but reading
            // continues so the rest of the reply is still consumed.
            if (this.expectedClock != inv.checksum())
            {
                this.checkStatus = 2;
            }

            long serverChecksum = 0L;

            // Before 11062200 a checksum and a new capacity come first; from 12102500 a checksum
            // precedes a block that readEntries reads. For versions in between, serverChecksum
            // stays 0.
            if (AuthSession.version < 11062200)
            {
                serverChecksum = in.readLong();
                inv.capacity = in.readShort();
            }

            if (AuthSession.version >= 12102500)
            {
                serverChecksum = in.readLong();
                inv.readEntries(in, true);
            }
            else
            {
                int count = in.readUnsignedShort();

                for (int i = 0; i < count; i++)
                {
                    Entry entry = null;

                    // Versions from 11062200 up to 12102500 use the legacy entry format. Each
                    // added entry posts message 253 with $ItemName replaced by the item's name.
                    if (AuthSession.version >= 11062200 && AuthSession.version < 12102500)
                    {
                        entry = ItemCalc.instance.readEntryLegacy(in);
                    }
                    else
                    {
                        entry = ItemCalc.instance.readEntry(in);
                    }

                    inv.addEntry(entry);
                    Game.instance.postMessage(StringUtil.replace(MessageTable.get(253), "$ItemName", entry.item.name), 8);
                }
            }

            this.readItems(in);

            // Outside test mode, status 2 is also set when the count differs from capacity or the
            // checksum differs from serverChecksum.
            if (!AdManager.testMode && inv.count != inv.capacity)
            {
                this.checkStatus = 2;
            }

            if (!AdManager.testMode && inv.checksum() != serverChecksum)
            {
                this.checkStatus = 2;
            }
        }

        // The reply has to end with the string "2".
        QuestState.expectString(in, "2");

        if (this.pausedFlag)
        {
            Settings.instance.setFlag(SettingKey.PAUSED);
        }

        Settings.instance.unregister(this.secondaryTask);
        this.secondaryTask = null;
        return true;
    }

    public void writeFinal(DataOutput out)
        throws IOException
    {
        // source must be set and hold an ItemExtra; its serial and three values are sent.
        ItemExtra extra = (ItemExtra) this.source.item;
        QuestState.writeHeader(out, 1014);
        out.writeLong(this.source.serial);
        out.writeInt(extra.valueA);
        out.writeInt(extra.valueB);
        out.writeInt(extra.valueC);

        if (AuthSession.version < 11062200)
        {
            out.writeLong(Game2.instance.inventory.checksum());
        }

        if (AuthSession.version >= 11062200)
        {
            out.write(Game2.instance.inventory.serialize());
        }

        QuestState.writeFooter(out);
    }

    public boolean readFinal(DataInputStream in)
        throws IOException
    {
        GameState state = GameState.instance;
        Game2 game = Game2.instance;
        Inventory inv = Game2.instance.inventory;
        QuestState.readHeader(in, 1014);
        this.readStatus = QuestState.readCode(in);
        int changed = 0;

        if (this.readStatus == 0)
        {
            // The checksum taken before restoring must equal savedTime, and the reported stage and
            // step must match the game afterwards. Otherwise both values are printed and an Error
            // carrying message 254 is thrown.
            long beforeClock = game.inventory.checksum();
            changed = in.readUnsignedByte();
            int finalStage = in.readInt();
            int finalStep = in.readInt();
            // On success a footer is read here and again after the block, so that path consumes
            // two footers.
            QuestState.readFooter(in);

            if (AuthSession.version < 11062200)
            {
                long serverChecksum = in.readLong();

                if (serverChecksum != inv.checksum())
                {
                    // a mismatch here is ignored
                }
            }

            inv.readEntries(in, AuthSession.version < 11062200);
            state.read(in);
            Game2.instance.finishRestore();

            if (beforeClock != this.savedTime)
            {
                System.out.println(beforeClock + "/" + this.savedTime);
                throw new Error(MessageTable.get(254));
            }

            if (finalStage != game.stage || finalStep != game.step)
            {
                System.out.println(finalStage + "/" + game.stage);
                System.out.println(finalStep + "/" + game.step);
                throw new Error(MessageTable.get(254));
            }
        }

        QuestState.readFooter(in);
        // Cleanup runs for success and error codes alike: the task is unregistered, PAUSED is set,
        // the tag line is removed from the top bar and stats are recalculated.
        Settings.instance.unregister(this.task);
        Settings.instance.setFlag(SettingKey.PAUSED);
        this.task = null;
        FieldTopBar.instance.lines.removeElement(this.tag);
        this.finished = true;
        GameUtil.recalcStats(LocalPlayer.localInstance, true);

        // Message 255 is shown when the reply carried an error code or a nonzero changed byte.
        if (this.readStatus != 0 || changed != 0)
        {
            AdManager.showMessage(MessageTable.get(255));
        }

        return true;
    }
}
