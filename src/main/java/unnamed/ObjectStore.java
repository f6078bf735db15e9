/*
 * Keeps three lists of ObjectEntry objects and reads their updates from tagged records.
 * readPending consumes one record per pending entry, in order, and leaves pending empty. Entries
 * whose own status and the byte read are both 0 move to removed, and the rest are updated.
 * readEntries reads a versioned list: for object types 1 and 33 it revives matching entries from
 * removed, and it creates the others. writeVersion writes only the version, in the same 1020
 * record form.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class ObjectStore {
    Vector pending;
    public Vector entries;
    public Vector removed;
    public short version;

    /**
     * The stream must hold exactly as many 1018 records as pending has entries. Removing element i
     * and stepping i back means each pass takes the first remaining entry.
     */
    public void readPending(DataInput dis) throws IOException {
        for (int i = 0; i < this.pending.size(); i++) {
            QuestState.readHeader(dis, 1018);
            QuestState.readCode(dis);
            byte oblet = dis.readByte();
            int mapno = dis.readInt();
            QuestState.readFooter(dis);
            ObjectEntry oe = (ObjectEntry) this.pending.elementAt(i);
            if (oe.status == 0 && oblet == 0) {
                this.removed.addElement(oe);
            } else {
                oe.update(oblet, mapno);
            }
            this.pending.removeElementAt(i);
            i--;
        }
    }

    public void writeVersion(DataOutput dos) throws IOException {
        QuestState.writeHeader(dos, 1020);
        dos.writeShort(this.version);
        QuestState.writeFooter(dos);
    }

    public void readEntries(DataInput dis) throws IOException {
        QuestState.readHeader(dis, 1020);
        QuestState.readCode(dis);
        byte v = dis.readByte();
        this.version = dis.readShort();
        // The count is a signed byte, so the loop runs only for values 0 to 127.
        byte s = dis.readByte();
        for (int i = 0; i < s; i++) {
            int id = dis.readInt();
            String name = QuestState.readString(dis);
            byte objtype = dis.readByte();
            dis.readByte();
            int mapno = 0;
            // The map number is present only from protocol 11062003 on; older streams leave it 0.
            if (AuthSession.protocolVersion >= 11062003) {
                mapno = dis.readInt();
            }
            QuestState.readFooter(dis);
            ObjectEntry oe = null;
            // Types 1 and 33 first look in removed for an entry with that id, searched under 0 and
            // 33 respectively, and take it off that list. A found entry is not added to entries
            // again here; other types, or no match, get a new entry.
            if (objtype == 1) {
                oe = ObjectEntry.find(this.removed, 0, id);
                this.removed.removeElement(oe);
            }
            if (objtype == 33) {
                System.out.println("GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
                oe = ObjectEntry.find(this.removed, 33, id);
                System.out.println("VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV");
                this.removed.removeElement(oe);
            }
            if (oe == null) {
                oe = new ObjectEntry(0, objtype, id, name, 0, 0);
                this.entries.addElement(oe);
            }
            // Every entry in this record gets the same byte v, which is read once at the start.
            oe.update(v, mapno);
        }
        QuestState.readFooter(dis);
    }
}
