package unnamed;

/**
 * A job's skill board, fetched from the game server ("board/JOB?id=N", as the character N left it): a width x height grid of skill
 * ids (-1 empty) and, per skill, what it needs and costs. The answer's lines are
 * "width,height", then the grid's ids row by row joined by ",", then one line per skill:
 * "itemId|name|description|gold|rank|owned|upgraded|deps|ownedCost|ownedMaterials|cost|materials", deps as
 * ids joined by " ", materials as "itemId:amount" joined by " " (empty for none). A skill is the
 * item of its id: it is bought with its gold and materials, by one who holds that item, once every
 * skill it depends on is owned; an owned skill is refined once, for its ownedCost and
 * ownedMaterials. Each learn, refine and forget goes to the game server (BLOCK); only one that it
 * takes is made, and the game is saved: the gold, the materials and the ticket they take with it.
 */
public class Board {
    /** The block telling the game server of a change: the job, the change (0 learnt, 1 refined, 2 forgotten), the skill's item id. */
    public static final int BLOCK = 1023;
    private final int job;
    private volatile boolean ready;
    public int width;
    public int height;
    private int[] cells = new int[0];
    private CharacterInfo[] entries = new CharacterInfo[0];
    public int[][] itemCells = new int[0][];
    public boolean[] owned = new boolean[0];
    public int[] costs = new int[0];
    public int[] ranks = new int[0];
    public int[] ownedCosts = new int[0];
    public int[] unownedCosts = new int[0];
    public int[][] ownedStats = new int[0][];
    public int[][] unownedStats = new int[0][];
    private int[][] ownedItems = new int[0][];
    private int[][] unownedItems = new int[0][];

    public Board(int job) {
        this.job = job;
    }

    /** Fetches the board again; isReady turns true when it has arrived. */
    public void reset() {
        this.ready = false;
        new Thread(new Runnable() {
            public void run() {
                try {
                    parse(new String(ServerApi.fetch("board/" + job + "?id=" + Config.instance.userId), "UTF-8"));
                    ready = true;
                } catch (Exception e) {
                    ErrorLog.logError("board_err", e);
                }
            }
        }).start();
    }

    public boolean isReady() {
        return this.ready;
    }

    synchronized void parse(String text) {
        String[] lines = text.split("\r?\n");
        String[] size = lines[0].split(",");
        int w = Integer.parseInt(size[0].trim());
        int h = Integer.parseInt(size[1].trim());
        int[] grid = ints(lines[1], ",");
        int n = lines.length - 2;
        CharacterInfo[] e = new CharacterInfo[n];
        int[][] deps = new int[n][];
        boolean[] own = new boolean[n];
        int[] gold = new int[n], rank = new int[n], oCost = new int[n], uCost = new int[n];
        int[][] oItems = new int[n][], oAmounts = new int[n][], uItems = new int[n][], uAmounts = new int[n][];
        for (int i = 0; i < n; i++) {
            String[] f = lines[i + 2].split("\\|", -1);
            e[i] = new CharacterInfo();
            e[i].id = Integer.parseInt(f[0].trim());
            f = java.util.Arrays.copyOfRange(f, 1, f.length);
            e[i].name = f[0];
            e[i].description = f[1];
            gold[i] = Integer.parseInt(f[2].trim());
            rank[i] = Integer.parseInt(f[3].trim());
            own[i] = "1".equals(f[4].trim());
            e[i].upgraded = "1".equals(f[5].trim());
            e[i].level = e[i].upgraded ? 2 : own[i] ? 1 : 0;
            deps[i] = ints(f[6], " ");
            oCost[i] = Integer.parseInt(f[7].trim());
            materials(f[8], i, oItems, oAmounts);
            uCost[i] = Integer.parseInt(f[9].trim());
            materials(f[10], i, uItems, uAmounts);
        }
        this.width = w;
        this.height = h;
        this.cells = grid;
        this.entries = e;
        this.itemCells = deps;
        this.owned = own;
        this.costs = gold;
        this.ranks = rank;
        this.ownedCosts = oCost;
        this.unownedCosts = uCost;
        this.ownedItems = oItems;
        this.ownedStats = oAmounts;
        this.unownedItems = uItems;
        this.unownedStats = uAmounts;
    }

    private static int[] ints(String s, String sep) {
        s = s.trim();
        if (s.length() == 0) {
            return new int[0];
        }
        String[] p = s.split(sep);
        int[] v = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            v[i] = Integer.parseInt(p[i].trim());
        }
        return v;
    }

    private static void materials(String s, int i, int[][] ids, int[][] amounts) {
        int[] pairs = ints(s.replace(':', ' '), " ");
        ids[i] = new int[pairs.length / 2];
        amounts[i] = new int[pairs.length / 2];
        for (int k = 0; k < ids[i].length; k++) {
            ids[i][k] = pairs[k * 2];
            amounts[i][k] = pairs[k * 2 + 1];
        }
    }

    /** The skill id at the cell, or -1. */
    public int cellAt(int x, int y) {
        return this.cells[y * this.width + x];
    }

    public Item getEntry(int id) {
        return this.entries[id];
    }

    public int countOwned(int id) {
        return this.ownedItems[id].length;
    }

    public int countUnowned(int id) {
        return this.unownedItems[id].length;
    }

    /** The i-th material refining the owned skill needs. */
    public Item getOwnedItem(int id, int i) {
        return ItemCalc.instance.list.getById(this.ownedItems[id][i]);
    }

    /** The i-th material buying the skill needs. */
    public Item getItem(int id, int i) {
        return ItemCalc.instance.list.getById(this.unownedItems[id][i]);
    }

    public boolean canBuy(int id) {
        if (this.owned[id]) {
            return false;
        }
        for (int i = 0; i < this.itemCells[id].length; i++) {
            if (!this.owned[this.itemCells[id][i]]) {
                return false;
            }
        }
        return holds(this.costs[id], this.unownedItems[id], this.unownedStats[id]);
    }

    /** The skill becomes owned for its gold and materials, once the game server has taken the change. */
    public boolean buy(int id) {
        if (!send(0, id)) return false;
        take(this.costs[id], this.unownedItems[id], this.unownedStats[id]);
        this.owned[id] = true;
        this.entries[id].level = 1;
        GameUtil.save(LocalPlayer.localInstance);
        return true;
    }

    /** Whether the skill can be chosen in select mode: it is owned. */
    public boolean isUsable(int id) {
        return this.owned[id];
    }

    /** With a ticket (item 14930) in hand, the owned skill is given up for one ticket: unowned and unrefined again, once the game server has taken the change. */
    public void forget(int id, int tickets) {
        if (tickets > 0 && this.owned[id] && send(2, id)) {
            this.owned[id] = false;
            this.entries[id].upgraded = false;
            this.entries[id].level = 0;
            Inventory bag = Game2.instance.inventory;
            bag.removeCount(bag.findEntry(14930), 1);
            GameUtil.save(LocalPlayer.localInstance);
        }
    }

    /** The owned skill, not refined yet, whose refining gold and materials the bag holds. */
    public boolean canRefine(int id) {
        return this.owned[id] && !this.entries[id].upgraded && holds(this.ownedCosts[id], this.ownedItems[id], this.ownedStats[id]);
    }

    /** The skill is refined for its refining gold and materials, once the game server has taken the change. */
    public boolean refine(int id) {
        if (!send(1, id)) return false;
        take(this.ownedCosts[id], this.ownedItems[id], this.ownedStats[id]);
        this.entries[id].upgraded = true;
        this.entries[id].level = 2;
        GameUtil.save(LocalPlayer.localInstance);
        return true;
    }

    /** Whether the bag holds the gold and each material's amount. */
    private static boolean holds(int gold, int[] items, int[] amounts) {
        boolean enough = Game2.instance.getGold() >= gold;
        for (int i = 0; i < items.length; i++) {
            enough &= Game2.instance.inventory.countOf(items[i]) >= amounts[i];
        }
        return enough;
    }

    /** Takes the gold and each material's amount from the bag, stack by stack. */
    private static void take(int gold, int[] items, int[] amounts) {
        Inventory bag = Game2.instance.inventory;
        bag.spendGold(gold);
        for (int i = 0; i < items.length; i++) {
            for (int n = 0; n < amounts[i]; n++) {
                bag.removeCount(bag.findEntry(items[i]), 1);
            }
        }
    }

    /** Tells the game server of the change to the skill (BLOCK, the character's id on the request as ?id=N): whether it took it. */
    private boolean send(int change, int id) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            QuestState.writeHeader(out, BLOCK);
            out.writeInt(this.job);
            out.writeByte(change);
            out.writeInt(this.entries[id].id);
            QuestState.writeFooter(out);
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(
                    HttpClient2.request(AuthSession.gs1Url + "?id=" + Config.instance.userId, bytes.toByteArray())));
            QuestState.readHeader(in, BLOCK);
            int status = QuestState.readCode(in);
            QuestState.readFooter(in);
            if (status != 0) {
                ErrorLog.logError("board_err:" + status);
            }
            return status == 0;
        } catch (java.io.IOException e) {
            ErrorLog.logError("board_err", e);
            return false;
        }
    }
}
