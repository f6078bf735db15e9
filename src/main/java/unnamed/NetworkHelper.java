package unnamed;

import java.io.IOException;

/**
 * The part editor's data from the network: the course list (count rows of name, coin rank and
 * time in minutes, read from the "name,rank,time" lines of the received file) and the item table
 * the parts are looked up in.
 */
public class NetworkHelper {
    public int count;
    public String[] names = new String[0];
    public int[] ranks = new int[0];
    public int[] times = new int[0];
    public ItemList itemTable;
    private volatile boolean loaded;

    public void load(Archive archive, String tag) throws IOException {
        String[] lines = archive.readLines(tag);
        if (lines == null) {
            throw new IOException(tag);
        }
        String[] n = new String[lines.length];
        int[] r = new int[lines.length];
        int[] t = new int[lines.length];
        int c = 0;
        for (int i = 0; i < lines.length; i++) {
            String[] f = lines[i].split(",");
            if (f.length >= 3) {
                n[c] = f[0].trim();
                r[c] = Integer.parseInt(f[1].trim());
                t[c] = Integer.parseInt(f[2].trim());
                c++;
            }
        }
        this.names = n;
        this.ranks = r;
        this.times = t;
        this.count = c;
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /** The parts are looked up in the game's item table. */
    public void requestParts(Game game) {
        this.itemTable = ItemCalc.instance.itemTable;
    }

    public boolean isPartsLoaded() {
        return this.itemTable != null;
    }

    /** Takes the row: the player pays its coin rank and the selected part is locked for its time. */
    public void apply(int member, Game game, int playerIndex) {
        game.coinCounts[playerIndex] -= this.ranks[member];
        if (game.selectedPart >= 0) {
            game.lockedUntil[game.selectedPart] = System.currentTimeMillis() + this.times[member] * 60000L;
        }
    }
}
