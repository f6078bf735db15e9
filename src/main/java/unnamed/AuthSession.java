package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game's connection settings for the environment it runs in (servers, shop pages, ids)
 * that ChannelSettings and EnvConfig fill in, and the account (x: account id, y: token) that
 * the boot signs in with. An instance is a session with the game server for one player: the
 * game's exchanges hold instance (acquire, release) while they run. The account's characters
 * (SLOTS of them) are kept in the game's store.
 */
public class AuthSession {
    public static final int SLOTS = 3;
    private static final String CHARACTERS = "characters.dat";
    public static final AuthSession instance = new AuthSession(0);
    public static final AuthSession defaultSession = instance;
    public static AuthSession current;

    /** The player's id on the server, 0 for the local player. */
    public final int playerId;
    public LocalPlayer player;
    private Thread holder;
    private int holds;

    public AuthSession(int playerId) {
        this.playerId = playerId;
    }

    /** The session of another player (an attacker in a battle, say). */
    public static AuthSession of(int playerId) {
        return new AuthSession(playerId);
    }

    /** Takes the session for the calling thread; waits while another holds it. */
    public synchronized void acquire() {
        Thread me = Thread.currentThread();
        boolean interrupted = false;
        while (this.holder != null && this.holder != me) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        this.holder = me;
        this.holds++;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void release() {
        if (this.holder == Thread.currentThread() && --this.holds == 0) {
            this.holder = null;
            notifyAll();
        }
    }

    public static void setPlayer(LocalPlayer player) {
        defaultSession.player = player;
    }

    // --- the account's characters: per slot a present flag, then name, race, hair style and
    // colour, face, state and id

    private static String[] names = new String[SLOTS];
    private static int[][] looks = new int[SLOTS][6];
    /** Per slot: the ids of its equipped pieces and extra pieces, and the look codes they give. */
    private static int[][][] equipIds = new int[SLOTS][][];
    private static long[][] equipCodes = new long[SLOTS][];
    private static boolean loaded;

    private static void loadCharacters() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            byte[] data = ResourceStore.loadFile(CHARACTERS);
            if (data == null) {
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = 0; i < SLOTS; i++) {
                if (in.readBoolean()) {
                    names[i] = in.readUTF();
                    for (int j = 0; j < 6; j++) {
                        looks[i][j] = in.readInt();
                    }
                }
            }
            for (int i = 0; i < SLOTS; i++) {
                if (in.readBoolean()) {
                    equipIds[i] = new int[2][];
                    for (int k = 0; k < 2; k++) {
                        equipIds[i][k] = new int[in.readUnsignedByte()];
                        for (int j = 0; j < equipIds[i][k].length; j++) {
                            equipIds[i][k][j] = in.readInt();
                        }
                    }
                    equipCodes[i] = new long[in.readUnsignedByte()];
                    for (int j = 0; j < equipCodes[i].length; j++) {
                        equipCodes[i][j] = in.readLong();
                    }
                }
            }
        } catch (IOException e) {
            // none kept yet
        }
    }

    private static void storeCharacters() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < SLOTS; i++) {
            out.writeBoolean(names[i] != null);
            if (names[i] != null) {
                out.writeUTF(names[i]);
                for (int j = 0; j < 6; j++) {
                    out.writeInt(looks[i][j]);
                }
            }
        }
        for (int i = 0; i < SLOTS; i++) {
            out.writeBoolean(equipIds[i] != null);
            if (equipIds[i] != null) {
                for (int k = 0; k < 2; k++) {
                    out.writeByte(equipIds[i][k].length);
                    for (int j = 0; j < equipIds[i][k].length; j++) {
                        out.writeInt(equipIds[i][k][j]);
                    }
                }
                out.writeByte(equipCodes[i].length);
                for (int j = 0; j < equipCodes[i].length; j++) {
                    out.writeLong(equipCodes[i][j]);
                }
            }
        }
        byte[] data = bytes.toByteArray();
        ResourceStore.saveFile(CHARACTERS, data, 0, data.length);
    }

    /**
     * The game servers to sign in on, as the login server (ls1Url) lists them, into Config's
     * list: a line "name,key,load" each (load in percent; a full server, 100, is shown but
     * cannot be chosen). Without an answer the list stays as it was.
     */
    private static void loadServers() {
        try {
            String[] lines = new String(HttpClient2.get(ls1Url), "UTF-8").trim().split("\r?\n");
            Config c = Config.instance;
            c.titles = new String[lines.length];
            c.descriptions = new String[lines.length];
            c.scores = new int[lines.length];
            c.showScores = new boolean[lines.length];
            for (int i = 0; i < lines.length; i++) {
                String[] f = lines[i].split(",");
                c.titles[i] = f[0].trim();
                c.descriptions[i] = f[1].trim();
                c.scores[i] = Integer.parseInt(f[2].trim());
                c.showScores[i] = true;
            }
            c.rankCount = lines.length;
        } catch (Exception e) {
            ErrorLog.logError("server_list", e);
        }
    }

    /** The account's characters by slot; an empty slot is null. */
    public static LocalPlayer[] fetchCharacters() {
        loadCharacters();
        loadServers();
        LocalPlayer[] characters = new LocalPlayer[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            if (names[i] != null) {
                LocalPlayer c = new LocalPlayer();
                c.name = names[i];
                c.raceId = looks[i][0];
                c.hairStyle = looks[i][1];
                c.hairColor = looks[i][2];
                c.face = looks[i][3];
                c.race = looks[i][0];
                c.maxHealth = looks[i][5];
                c.lastHitId = i;
                if (equipIds[i] != null) {
                    // its pieces' models are fetched at the title (TitleScene.writeState/readEquip);
                    // until then it has no look of its own (the title dresses it by default)
                    c.equipSlots = new Currency[][] { pieces(equipIds[i][0]), pieces(equipIds[i][1]) };
                    c.timeStamps = equipCodes[i];
                    c.equipParams = null;
                }
                characters[i] = c;
            }
        }
        return characters;
    }

    /** The item table's pieces of the ids (an id it does not hold as a piece is left out). */
    private static Currency[] pieces(int[] ids) {
        java.util.Vector found = new java.util.Vector();
        for (int i = 0; i < ids.length; i++) {
            Item item = ItemCalc.instance.list.getById(ids[i]);
            if (item instanceof EquipData) {
                found.addElement(item);
            }
        }
        Currency[] out = new Currency[found.size()];
        found.copyInto(out);
        return out;
    }

    /**
     * Keeps what the character on the slot wears: the ids of its equipped pieces (main) and
     * extra pieces, and the look codes they give it.
     */
    public static void keepEquipment(int slot, int[] main, int[] extra, long[] codes) throws IOException {
        loadCharacters();
        if (names[slot] != null) {
            equipIds[slot] = new int[][] { main, extra };
            equipCodes[slot] = codes;
            storeCharacters();
        }
    }

    /** The block that makes a character on the game server: its name and look; the answer gives its id. */
    static final int CREATE_BLOCK = 1001;

    /**
     * Makes a character on the slot: the game server makes it and gives its id, which the local
     * player takes (TitleScene.registerUnit takes the key from there). 0, or 1 for a taken slot or
     * no name, 2 when the server refuses the name, 3 when the server does not answer or it cannot
     * be kept.
     */
    public static int createCharacter(int slot, String name, int race, int hairStyle, int hairColor, int face, int state) {
        loadCharacters();
        if (slot < 0 || slot >= SLOTS || names[slot] != null || name == null || name.length() == 0) {
            return 1;
        }
        int id;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            QuestState.writeHeader(out, CREATE_BLOCK);
            out.writeUTF(name);
            out.writeByte(race);
            out.writeByte(hairStyle);
            out.writeByte(hairColor);
            out.writeByte(face);
            out.writeByte(state);
            QuestState.writeFooter(out);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(HttpClient2.request(gs1Url, bytes.toByteArray())));
            QuestState.readHeader(in, CREATE_BLOCK);
            int status = QuestState.readCode(in);
            if (status != 0) {
                return 2;
            }
            id = in.readInt();
            QuestState.readFooter(in);
            names[slot] = name;
            looks[slot] = new int[] { race, hairStyle, hairColor, face, state, id };
            storeCharacters();
        } catch (IOException e) {
            ErrorLog.log("create " + name, e);
            names[slot] = null;
            return 3;
        }
        LocalPlayer.localInstance.maxHealth = id;
        return 0;
    }

    /** Keeps the id the character on the slot plays under. */
    public static void updateCharacter(int slot, int id) throws IOException {
        loadCharacters();
        if (names[slot] != null) {
            looks[slot][5] = id;
            storeCharacters();
        }
    }

    /**
     * Signs in with the account's character of the key (its id) on the server of the key (the
     * token: the server list's key, or the saved login's): the local player takes the character.
     * The game server sends the character's stats block from status?id=<key>: hp and sp
     * (Actor.readStats), its level and exp, then its base stats and points (GameState.instance.read), then its gold
     * and bag (Inventory.readEntries), then its energy gauge (Actor.readExp), then its arts (a count, then a skill id and level each: SkillTable.ids, data).
     * 0 when signed in, 2 when the account has no such character, 3 when the server does not
     * answer.
     */
    public static int login(int characterKey, String token) {
        LocalPlayer[] characters = fetchCharacters();
        LocalPlayer c = null;
        for (int i = 0; i < characters.length && c == null; i++) {
            if (characters[i] != null && characters[i].maxHealth == characterKey) {
                c = characters[i];
            }
        }
        if (c == null) {
            return 2;
        }
        LocalPlayer p = LocalPlayer.localInstance;
        p.name = c.name;
        p.raceId = c.raceId;
        p.hairStyle = c.hairStyle;
        p.hairColor = c.hairColor;
        p.face = c.face;
        p.maxHealth = c.maxHealth;
        p.lastHitId = c.lastHitId;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(HttpClient2.get(gs1Url + "status?id=" + characterKey)));
            p.readStats(in);
            p.job = in.readShort(); // as Actor.writeSkills writes them: level, exp, channel
            p.experience = in.readInt();
            in.readByte();
            QuestState.readFooter(in);
            GameState.instance.read(in);
            Game2.instance.inventory.readEntries(in, false);
            p.readExp(in);
            Battle.rash = Battle.energy; // the gauge under both its names: Battle.addEnergyTo counts on from rash
            SkillTable.count = in.readUnsignedByte(); // the arts of the battle's third command
            SkillTable.ids = new int[SkillTable.count];
            SkillTable.data = new byte[SkillTable.count];
            for (int i = 0; i < SkillTable.count; i++) {
                SkillTable.ids[i] = in.readInt();
                SkillTable.data[i] = in.readByte();
            }
        } catch (Exception e) {
            ErrorLog.log("status " + characterKey, e);
            return 3;
        }
        Config.instance.userId = LocalPlayer.localCount = characterKey; // the character's id, under both its names
        Config.instance.password = token;
        current = defaultSession;
        setPlayer(p);
        Config.instance.loggedIn = true;
        return 0;
    }

    public static void logout() {
        Config.instance.loggedIn = false;
        current = null;
    }

    /** Starts the server exchange again after it failed. */
    public static void retry() {
        Settings.instance.begin();
    }

    /** Connects again: the game leaves its offline state and the exchange starts again. */
    public static void reconnect() {
        Config.instance.offline = false;
        retry();
    }

    /** Fetches the game server's data block of the id; an unanswered fetch holds no bytes. */
    public static FetchTask request(final int id) {
        final FetchTask task = new FetchTask();
        new Thread(new Runnable() {
            public void run() {
                byte[] result;
                try {
                    result = HttpClient2.get(gs1Url + "?id=" + id);
                } catch (Exception e) {
                    ErrorLog.log("request " + id, e);
                    result = new byte[0];
                }
                task.result = result;
            }
        }).start();
        return task;
    }

    /**
     * Reads the resource of an equipped item as the server sends it: a count of parts, each a
     * count of rows, each row its length (unsigned short) and bytes.
     */
    public static byte[][][] readEquipResource(DataInput in) throws IOException {
        byte[][][] parts = new byte[in.readUnsignedByte()][][];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new byte[in.readUnsignedByte()][];
            for (int j = 0; j < parts[i].length; j++) {
                parts[i][j] = new byte[in.readUnsignedShort()];
                in.readFully(parts[i][j]);
            }
        }
        return parts;
    }

    public static String accountPage;
    public static String adLs1Url;
    public static String adLsUrl;
    public static String addPointUrl;
    public static String alphaTag;
    public static int appId;
    public static int buildId;
    public static String channel;
    public static String envId;
    public static String envName;
    public static String environment;
    public static String galneniaToken;
    public static String gs1Url;
    public static String gs2Url;
    public static String ifsGs1Url;
    public static String ifsGs2Url;
    public static String indexUrl;
    public static String inquiryUrl;
    public static String ls1Url;
    public static String lsUrl;
    public static String[] lsUrls;
    public static String patchMode;
    public static String portalUrl;
    public static int protocolVersion;
    public static String rsUrl;
    public static String shopUrl;
    public static String stampRallyUrl;
    public static int timeoutMs;
    public static String url;
    public static String[] urls;
    public static String variant;
    public static int version;
    public static String viewTitleGs1Url;
    public static String viewTitleGs2Url;
    public static String x;
    public static String y;
}
