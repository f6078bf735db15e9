/*
 * Buffers up to 64 tagged text records in memory, each stamped with a rising sequence number,
 * until they are written out and acknowledged. The log methods build tab-separated lines and pass
 * them to append2. writeLog serializes all buffered records under header code 1011. readLog reads
 * back the highest acknowledged sequence and shifts out every record at or below it, so records
 * not yet acknowledged go out again on the next write. A separate turn counter appears as the
 * first column of detailed records; logDetailed and nextTurn advance it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

public class EventLog
{
    /**
     * Shared singleton; writeLog and readLog always work on this instance, not on the receiver.
     */
    public static EventLog instance = new EventLog();
    /**
     * Parallel arrays indexed 0..count-1 holding each record's type code, sequence number and
     * text.
     */
    int[] ids;
    int[] seqs;
    int count;
    String[] texts;
    final int capacity;
    /**
     * Next sequence number to hand out; starts at 1, and clear sets it back to 1.
     */
    private int seq;
    private int turn;

    EventLog()
    {
        this.capacity = 64;
        this.ids = new int[64];
        this.seqs = new int[64];
        this.texts = new String[64];
        this.seq = 1;
        this.turn = 1;
        this.count = 0;
    }

    public void clear()
    {
        this.count = 0;
        this.seq = 1;
        this.turn = 1;
    }

    /**
     * Removes the records in [start, end) by shifting later ones down. For example, with count 5,
     * removeRange(0, 2) moves records 2..4 into slots 0..2 and leaves count at 3.
     */
    void removeRange(int start, int end)
    {
        int shift = end - start;

        for (int i = start; i + shift < this.count; i++)
        {
            int src = i + shift;
            this.ids[i] = this.ids[src];
            this.seqs[i] = this.seqs[src];
            this.texts[i] = this.texts[src];
        }

        this.count -= shift;
    }

    public void logMessage(int type, int entityId, String message)
    {
        String line = "";
        line = line + type + "\t";
        line = line + QuestState.sessionId + "\t";
        line = line + entityId + "\t";

        // Tabs separate the columns, so tabs inside free text become spaces to keep the column
        // count fixed.
        String safe = message.replace('\t', ' ');
        line = line + safe;
        this.append2(15, line);
    }

    public void logEntry(int kind, Entry entry, int amount, int extra, String label, String target)
    {
        this.logDetailed(kind, entry, amount, extra, label, target, true);
    }

    public void logDetailed(int kind, Entry entry, int amount, int flag, String reagent, String reagent2, boolean advance)
    {
        String line = "";
        line = line + this.turn + "\t";
        line = line + QuestState.sessionId + "\t";
        line = line + kind + "\t";
        // A null entry writes 0 in every entry-derived column, so the line keeps the same number
        // of fields.
        line = line + (entry != null ? entry.serial : 0L) + "\t";
        line = line + (entry != null ? entry.item.id : 0) + "\t";
        line = line + (entry != null ? entry.getCount() : 0) + "\t";
        line = line + amount + "\t";
        line = line + 0 + "\t";
        line = line + 0 + "\t";
        line = line + flag + "\t";
        line = line + AdManager.instance.elapsed() + "\t";
        line = line + (entry != null ? entry.grade : 0) + "\t";
        line = line + (entry != null ? entry.durability : 0) + "\t";
        line = line + (entry != null ? entry.enhance : 0) + "\t";
        String reagent1Safe = reagent.replace('\t', ' ');
        line = line + reagent1Safe + "\t";
        String reagent2Safe = reagent2.replace('\t', ' ');
        line = line + reagent2Safe + "\t";
        this.append2(14, "" + line);

        // Passing advance=false lets several records share one turn number.
        if (advance)
        {
            this.nextTurn();
        }
    }

    public void append2(int id, String text)
    {
        // Once 64 records are buffered, a new record is dropped silently and seq does not advance.
        if (this.count < this.capacity)
        {
            this.ids[this.count] = id;
            this.seqs[this.count] = this.seq;
            this.texts[this.count] = text;
            this.seq++;
            this.count++;
        }
    }

    public void writeLog(DataOutput out)
        throws IOException
    {
        EventLog eventLog = instance;
        QuestState.writeHeader(out, 1011);

        // The count goes out as a single byte; the capacity of 64 fits in it.
        out.writeByte(eventLog.count);

        for (int i = 0; i < eventLog.count; i++)
        {
            out.writeInt(eventLog.seqs[i]);
            out.writeShort(eventLog.ids[i]);
            QuestState.writeString(out, eventLog.texts[i]);
            // Each record carries its own footer, and one more footer closes the whole batch.
            QuestState.writeFooter(out);
        }

        QuestState.writeFooter(out);
    }

    public void logText(String text)
    {
        String safe = text.replace('\t', ' ');
        this.append2(4, safe);
    }

    public void logFlag(boolean flag)
    {
        this.append2(3, flag ? "1" : "0");
    }

    public boolean readLog(DataInputStream in)
        throws IOException
    {
        EventLog eventLog = instance;
        QuestState.readHeader(in, 1011);
        QuestState.readCode(in);

        int lastSeq = in.readInt();
        QuestState.readFooter(in);

        // drop every entry the server has acknowledged
        int keepCount = 0;

        // keepCount ends one past the last index whose seq is at or below lastSeq. For example,
        // seqs 4, 5, 6 with lastSeq 5 give keepCount 2, leaving only seq 6.
        for (int i = 0; i < eventLog.count; i++)
        {
            if (eventLog.seqs[i] <= lastSeq)
            {
                keepCount = i + 1;
            }
        }

        eventLog.removeRange(0, keepCount);
        return true;
    }

    public void nextTurn()
    {
        this.turn++;

        // Turn wraps from 29999 back to 1, so it stays in the range 1..29999.
        if (this.turn >= 30000)
        {
            this.turn = 1;
        }
    }

    public void logPair(int primary, int secondary)
    {
        String line = primary + "\t";
        line = line + secondary;
        this.append2(11, line);
    }
}
