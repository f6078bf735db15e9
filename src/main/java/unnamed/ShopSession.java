package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The player market on the game server: the pages of items for sale, the goods catalogue, the
 * player's own sale slots, and buying, listing and taking back. One request runs at a time:
 * pending is its state until the answer is read, errorCode is the answer's status (0 success).
 * Each request goes out as an EffectSpawner task of the settings queue, which writes it with
 * writeRequest and reads the answer with readAnswer. Buying and taking back carry the player's
 * money; the answer gives the money after it.
 */
public class ShopSession {
    public static final int PAGE = 0x420, CATALOGUE = 0x421, BUY = 0x422, SLOTS = 0x423, TAKE_BACK = 0x424, LIST = 0x425;

    public BattleState pending;
    public int errorCode;

    // catalogue (load)
    public int pageCount;
    public Item[] cards = new Item[0];
    public int[] cardLevels = new int[0];
    public int[] cardCosts = new int[0];
    public String[] cardNames = new String[0];

    // a page of offers (requestPage) or the player's slots (requestSlots)
    public int pageTotal;
    public int pageIndex;
    public int entryCount;
    public int slotCount;
    public Entry[] entries = new Entry[0];
    public int[] prices = new int[0];
    public String[] labels = new String[0];
    public int[] itemIds = new int[0];
    /** The offer's level on a page; the slot number (1-based) in the slot list. */
    public byte[] itemLevels = new byte[0];
    public byte[] slotLevels = new byte[0];
    public String[] slotNames = new String[0];
    public String[] slotIcons = new String[0];
    public long[] slotExpiry = new long[0];

    private Object[] sent;

    private void send(int cmd, Object[] args) {
        sent = args;
        errorCode = 0;
        // an answer that never came (status -1) ends the request as well
        pending = new BattleState() {
            public void apply(int status) {
                super.apply(status);
                errorCode = status;
                pending = null;
            }
        };
        Settings.instance.add(new EffectSpawner(pending, cmd, this, args));
    }

    public void requestPage(int page, int tab, int sub, int action) {
        send(PAGE, new Object[] {new Integer(page), new Integer(tab), new Integer(sub), new Integer(action)});
    }

    public void load() {
        send(CATALOGUE, new Object[0]);
    }

    public void buyItem(int offerId, byte slot, long entryId, int price, int level) {
        send(BUY, new Object[] {new Integer(offerId), new Byte(slot), new Long(entryId), new Integer(price), new Integer(level)});
    }

    public void requestSlots() {
        send(SLOTS, new Object[0]);
    }

    public void useItem(byte[] slots) {
        send(TAKE_BACK, new Object[] {slots});
    }

    public void submit(int count, long[] ids, byte[] amounts, byte[] slots, int[] prices, String[] names,
            byte[] types, int[] values) {
        send(LIST, new Object[] {new Integer(count), ids, amounts, slots, prices, names, types, values});
    }

    public void writeRequest(int cmd, Object arg, DataOutput out) throws IOException {
        Object[] a = (Object[]) arg;
        QuestState.writeHeader(out, cmd);
        switch (cmd) {
        case PAGE:
            for (int i = 0; i < 4; i++) out.writeInt(((Integer) a[i]).intValue());
            break;
        case BUY:
            out.writeInt(((Integer) a[0]).intValue());
            out.writeByte(((Byte) a[1]).byteValue());
            out.writeLong(((Long) a[2]).longValue());
            out.writeInt(((Integer) a[3]).intValue());
            out.writeInt(((Integer) a[4]).intValue());
            out.writeInt(Game2.instance.getGold());
            break;
        case TAKE_BACK:
            byte[] s = (byte[]) a[0];
            out.writeByte(s.length);
            out.write(s);
            out.writeInt(Game2.instance.getGold());
            break;
        case LIST:
            int n = ((Integer) a[0]).intValue();
            out.writeByte(n);
            for (int i = 0; i < n; i++) {
                out.writeLong(((long[]) a[1])[i]);
                out.writeByte(((byte[]) a[2])[i]);
                out.writeByte(((byte[]) a[3])[i]);
                out.writeInt(((int[]) a[4])[i]);
                QuestState.writeString(out, ((String[]) a[5])[i]);
                out.writeByte(((byte[]) a[6])[i]);
                out.writeInt(((int[]) a[7])[i]);
            }
            break;
        }
        QuestState.writeFooter(out);
    }

    /** Reads the answer; the lists change only on status 0. */
    public boolean readAnswer(int cmd, BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, cmd);
        int status = QuestState.readCode(in);
        if (status == 0) {
            if (cmd == CATALOGUE) {
                int n = in.readUnsignedByte();
                pageCount = n;
                cards = new Item[n];
                cardLevels = new int[n];
                cardCosts = new int[n];
                cardNames = new String[n];
                for (int i = 0; i < n; i++) {
                    cards[i] = ItemCalc.instance.readEntry(in).item;
                    cardLevels[i] = in.readInt();
                    cardCosts[i] = in.readInt();
                    cardNames[i] = QuestState.readString(in);
                }
            } else if (cmd == PAGE || cmd == SLOTS) {
                if (cmd == PAGE) {
                    pageTotal = in.readUnsignedShort();
                    pageIndex = in.readUnsignedShort();
                }
                int n = in.readUnsignedByte();
                entryCount = n;
                slotCount = n;
                entries = new Entry[n];
                prices = new int[n];
                labels = new String[n];
                itemIds = new int[n];
                itemLevels = new byte[n];
                slotLevels = new byte[n];
                slotNames = new String[n];
                slotIcons = new String[n];
                slotExpiry = new long[n];
                for (int i = 0; i < n; i++) {
                    itemIds[i] = in.readInt();
                    itemLevels[i] = in.readByte();
                    entries[i] = ItemCalc.instance.readEntry(in);
                    prices[i] = in.readInt();
                    labels[i] = QuestState.readString(in);
                    slotLevels[i] = in.readByte();
                    slotNames[i] = QuestState.readString(in);
                    slotIcons[i] = QuestState.readString(in);
                    slotExpiry[i] = in.readLong();
                }
            } else if (cmd == BUY || cmd == TAKE_BACK) {
                // the new gold, then what came into the inventory
                Inventory inv = Game2.instance.inventory;
                inv.gold = in.readInt();
                int n = in.readUnsignedByte();
                for (int i = 0; i < n; i++) {
                    Entry e = ItemCalc.instance.readEntry(in);
                    Game2.instance.addEntry(e, e.quantity);
                }
            } else if (cmd == LIST) {
                // what was put up for sale leaves the inventory
                Inventory inv = Game2.instance.inventory;
                long[] ids = (long[]) sent[1];
                byte[] amounts = (byte[]) sent[2];
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < inv.size(); j++) {
                        if (inv.get(j).uid == ids[i]) {
                            inv.removeCount(inv.get(j), amounts[i]);
                            break;
                        }
                    }
                }
            }
        }
        QuestState.readFooter(in);
        errorCode = status;
        state.apply(status);
        pending = null;
        return false;
    }
}
