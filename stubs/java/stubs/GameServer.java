package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in: the game's servers (the game server, the publisher's account API, the game's
 * site API). Each folder stubs/gameserver/<host> is a host whose files are served by path
 * (GET or POST, the query dropped; a folder's path answers its file "index"): other parts add data files there, and a line for a new
 * host in stubs/hosts. Dynamic answers: dlPath.php?path=P answers the file P of the folder
 * that holds dlPath.php; the publisher (api.publisher.example) gives each sign-in token an
 * account id (getAsoid), confirms tokens it knows (checkAuth) and keeps the players' countries
 * (registCountry). The battle's turn block (turn), its result (result) and the event log's
 * (eventLog) are computed from what they name, a new character's gold and bag from bag.csv, the title's equipment models (equipResources) from the files equip/<id>;
 * characters, parties, chat lines, saves, stores, the skills learnt on the boards, the records pages taken and the event log's texts (EVENTS) are kept in memory
 * (status?id=N answers only the characters made here, catalog/list?id=N the pages as that one took them, board/JOB?id=N
 * the job's board as that one left it, a party's
 * create and sync posted with ?id=N that character's party). The publisher is answered over HTTPS too, with the certificate in
 * stubs/gameserver-tls.p12, which this stand-in makes the JVM trust.
 */
public final class GameServer {
    public static final String PUBLISHER = "api.publisher.example";
    /** The hosts that the engine's code names (answered even without a data folder). */
    private static final String[] HOSTS = {
        PUBLISHER, "android.gamesite.example", "android.ue.gamesite.example", "gs1.gamesite.example",
        "gs2.gamesite.example", "ugs1.gamesite.example", "download.game.example", "alpha.game.example",
        "test-shop.example", "shop.example", "ads.example",
    };
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> COUNTRIES = new ConcurrentHashMap<>();
    private static HttpsServer tls;
    /** The requests answered so far ("host/path"), oldest first. */
    public static final java.util.List<String> REQUESTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private GameServer() {
    }

    /** The data folder (stubs/gameserver, or the property gameserver.dir). */
    public static File root() {
        return new File(System.getProperty("gameserver.dir", "stubs/gameserver"));
    }

    public static synchronized void start() {
        for (String host : HOSTS) {
            StandInServer.serve(host, GameServer::handle);
        }
        File[] dirs = root().listFiles(File::isDirectory);
        if (dirs != null) {
            for (File d : dirs) StandInServer.serve(d.getName(), GameServer::handle);
        }
        startTls();
    }

    /** The account id that the publisher gave the token, or null. */
    public static String accountOf(String token) {
        return ACCOUNTS.get(token);
    }

    public static String countryOf(String accountId) {
        return COUNTRIES.get(accountId);
    }

    private static void startTls() {
        if (tls != null) return;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/gameserver-tls.p12")) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
            tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(PUBLISHER), 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(server));
            tls.createContext("/", GameServer::handle);
            tls.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in tls server");
                t.setDaemon(true);
                return t;
            }));
            tls.start();
            trust((X509Certificate) ks.getCertificate("gameserver"));
        } catch (Exception e) {
            throw new IllegalStateException("TLS stand-in", e);
        }
    }

    /** Makes the JVM's TLS clients trust the certificate beside the usual ones. */
    private static void trust(X509Certificate own) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager base = (X509TrustManager) tmf.getTrustManagers()[0];
        X509TrustManager both = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                base.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                if (chain.length > 0 && chain[0].equals(own)) return;
                base.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return base.getAcceptedIssuers();
            }
        };
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, new TrustManager[] {both}, null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getRawPath();
        REQUESTS.add(host + path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if ("POST".equals(ex.getRequestMethod())) params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        if (host.equals(PUBLISHER)) {
            String answer = publisher(path, params);
            if (answer != null) {
                send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (path.endsWith("/ifs.php") && !params.containsKey("path") && !host.equals(PUBLISHER)) {
            send(ex, 200, startup(params).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("market_reg".equals(params.get("act"))) {
            send(ex, 200, marketMember(host, params).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] exchanged = "POST".equals(ex.getRequestMethod()) ? exchange(body, parseId(params.get("id"))) : null;
        if (exchanged != null) {
            send(ex, 200, exchanged);
            return;
        }
        if (path.endsWith("/status")) { // a character made here: what it saved last, else the new character's file, bag and empty gauge, then his arts
            Integer character = parseId(params.get("id"));
            if (!CHARACTERS.containsValue(character) || SAVED.containsKey(character)) {
                send(ex, SAVED.containsKey(character) ? 200 : 404, SAVED.containsKey(character) ? withArts(SAVED.get(character), character) : new byte[0]);
                return;
            }
            File stats = new File(root(), host + path);
            if (stats.isFile()) {
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                block.write(Files.readAllBytes(stats.toPath()));
                block.write(newBag());
                block.write(new byte[] {0, 0, -1, -1}); // the energy gauge (Actor.readExp): 0, then the end
                send(ex, 200, withArts(block.toByteArray(), character));
                return;
            }
        }
        if (path.endsWith("/catalog/list") && new File(root(), host + path).isFile()) { // the records' pages, those the character (id=N) took as taken (type 1)
            java.util.Set<Integer> taken = TAKEN.getOrDefault(parseId(params.get("id")), java.util.Set.of());
            StringBuilder pages = new StringBuilder();
            for (String line : Files.readAllLines(new File(root(), host + path).toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", 3);
                pages.append(f.length == 3 && taken.contains(parseId(f[0])) ? f[0] + "|1|" + f[2] : line).append('\n');
            }
            send(ex, 200, pages.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.matches(".*/board/\\d+") && new File(root(), host + path).isFile()) { // a job's board, each skill learnt and refined as the character (id=N) left it
            send(ex, 200, board(new File(root(), host + path), path.substring(path.lastIndexOf('/') + 1), parseId(params.get("id"))));
            return;
        }
        if (path.matches(".*/model/\\d+")) { // a piece's model: the placeholder figure model.mb for each piece (E, P) of the game's item table that has a kind
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (String line : new String(GameServer.class.getResourceAsStream("/archive/item/item.csv").readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                String[] f = line.split(",");
                if (f.length > 3 && f[1].equals(id) && (f[0].equals("E") || f[0].equals("P")) && !f[3].equals("0")) {
                    send(ex, 200, Files.readAllBytes(new File(root(), "model.mb").toPath()));
                    return;
                }
            }
            send(ex, 404, new byte[0]);
            return;
        }
        File file;
        if (path.endsWith("/dlPath.php") && params.containsKey("path")) {
            file = new File(new File(root(), host + path).getParentFile(), params.get("path"));
        } else {
            file = new File(root(), host + URLDecoder.decode(path, "UTF-8"));
            if (file.isDirectory()) file = new File(file, "index");
        }
        if (!file.getCanonicalPath().startsWith(root().getCanonicalPath()) || !file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    /** The answer to a game exchange (a block: short id, its fields, short -1; the character's id on the request), or null when no handler reads its id. */
    private static byte[] exchange(byte[] body, int character) throws IOException {
        if (body.length < 2) return null;
        int id = (short) ((body[0] & 0xff) << 8 | body[1] & 0xff);
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(body, 2, body.length - 2));
        if (id >= 0x420 && id <= 0x425) return market(id, in);
        if (id == TURN_BLOCK) return turn(in);
        if (id == RESULT_BLOCK) return result(in);
        if (id == EVENT_LOG_BLOCK) return eventLog(in);
        if (id == EQUIP_BLOCK) return equipResources(in);
        if (id == 1012 || id == 1013) return postBox(id, in);
        if (id == CREATE_BLOCK) return createCharacter(in);
        if (id == PARTY_BLOCK && body.length > 4) return partyEvent(in, character);
        if (id == PARTY_BLOCK) return createParty(in, character);
        if (id == PARTY_SYNC_BLOCK) return partySync(in, character);
        if (id == INVITE_BLOCK) return invite(in, character);
        if (id == ENTRY_BLOCK) return takeEntry(in);
        if (id == BOARD_BLOCK) return learn(in, character);
        if (id == CHAT_BLOCK) return chat(in);
        if (id == SAVE_BLOCK) return save(in);
        if (id == STORE_BLOCK) return store(in);
        if (id == FRIEND_BLOCK || id == BLACK_BLOCK) return friends(id, in, character);
        if (id >= GUILD_LIST_BLOCK && id <= GUILD_COMMAND_BLOCK) return guild(id, in, character);
        return null;
    }

    // ---- the friend list (CharacterData) and the block list (StageData) ----

    /** The friend block and the block list's: 0 load, 1 add, 2 remove, the character it is about. */
    static final int FRIEND_BLOCK = 1200;
    static final int BLACK_BLOCK = 1201;
    /** Each character's friends and blocked characters (by the block's id, then the character's id). */
    private static final Map<Integer, Map<Integer, java.util.Set<Integer>>> LISTS = new ConcurrentHashMap<>();

    /**
     * Adds (a character made here, not the asker, not on the list, the list not full: friends 150,
     * blocked 50; else status 1) or removes (one not on it: 1), then answers the status and the
     * list: id, name, class 0, level (the job field of the stats block it saved last, else 1) and
     * its server (the login list's first, for a character that has saved; else empty).
     */
    private static synchronized byte[] friends(int block, java.io.DataInputStream in, int character) throws IOException {
        int op = in.readUnsignedByte();
        int other = in.readInt();
        if (in.readShort() != -1) return null;
        java.util.Set<Integer> list = LISTS.computeIfAbsent(block, b -> new ConcurrentHashMap<>())
                .computeIfAbsent(character, c -> new java.util.LinkedHashSet<>());
        int status = 0;
        if (op == 1) status = CHARACTERS.containsValue(other) && other != character
                && list.size() < (block == FRIEND_BLOCK ? 150 : 50) && list.add(other) ? 0 : 1;
        if (op == 2) status = list.remove(other) ? 0 : 1;
        String server = new String(Files.readAllBytes(new File(root(), "ugs1.example/us_game_ls1/index").toPath()), "UTF-8").split(",")[0];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(block);
        out.writeShort(status);
        out.writeShort(list.size());
        for (int id : list) {
            out.writeInt(id);
            out.writeUTF(nameOf(id));
            out.writeByte(0);
            out.writeShort(SAVED.containsKey(id) ? java.nio.ByteBuffer.wrap(SAVED.get(id)).getShort(14) : 1);
            out.writeUTF(SAVED.containsKey(id) ? server : "");
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    // ---- the guilds (ActionMenuPanel's ItemData: list 0x408, create 0x409, commands 0x40A) ----

    static final int GUILD_LIST_BLOCK = 0x408;
    static final int GUILD_COMMAND_BLOCK = 0x40A;
    /** Each guild by its id (from 1 up): its name, then its leader's id and members' ids in order. */
    private static final Map<Integer, String> GUILD_NAMES = new ConcurrentHashMap<>();
    private static final Map<Integer, java.util.List<Integer>> GUILD_MEMBERS = new ConcurrentHashMap<>();
    /** The members' invite rights (flag 1), by member id. */
    private static final Map<Integer, Integer> GUILD_FLAGS = new ConcurrentHashMap<>();
    private static int guilds;

    /** The name of a character made here, by its id ("" for another). */
    private static String nameOf(int character) {
        for (Map.Entry<String, Integer> c : CHARACTERS.entrySet()) if (c.getValue() == character) return c.getKey();
        return "";
    }

    private static Integer guildOf(int character) {
        for (Map.Entry<Integer, java.util.List<Integer>> g : GUILD_MEMBERS.entrySet()) if (g.getValue().contains(character)) return g.getKey();
        return null;
    }

    /**
     * Create (a name: refused, 1, when taken or the character has a guild), the list (the guild's name, its
     * leader, its members; 11 without one), and the commands on it: leave (0x0B; a leader with members
     * hands the lead over first), and the leader's expel (0x0C), invite right (0x0E: param 1 on) and
     * hand-over of the lead (0x0F), each to a member (15 for one not in the guild).
     */
    private static synchronized byte[] guild(int id, java.io.DataInputStream in, int character) throws IOException {
        String name = id == 0x409 ? in.readUTF() : null;
        int kind = 0, index = 0, param = 0;
        if (id == GUILD_COMMAND_BLOCK) {
            in.readInt();
            kind = in.readUnsignedByte();
            index = in.readInt();
            in.readUTF();
            param = in.readInt();
            in.readInt();
        }
        if (in.readShort() != -1) return null;
        Integer guild = guildOf(character);
        java.util.List<Integer> members = guild == null ? null : GUILD_MEMBERS.get(guild);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(id);
        if (id == 0x409) {
            boolean refused = guild != null || GUILD_NAMES.containsValue(name);
            out.writeShort(refused ? 1 : 0);
            if (!refused) {
                int made = ++guilds;
                GUILD_NAMES.put(made, name);
                GUILD_MEMBERS.put(made, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(character)));
                out.writeInt(made);
            }
        } else if (guild == null) {
            out.writeShort(11);
        } else if (id == GUILD_LIST_BLOCK) {
            out.writeShort(0);
            out.writeUTF(GUILD_NAMES.get(guild));
            out.writeInt(members.get(0));
            out.writeByte(members.size());
            for (int member : members) {
                out.writeInt(member);
                out.writeUTF(nameOf(member));
                out.writeShort(0);
                out.writeByte(0);
                out.writeByte(0);
                out.writeUTF("");
                out.writeShort(0);
                out.writeByte(GUILD_FLAGS.getOrDefault(member, 0));
                out.writeShort(-1);
            }
        } else if (kind == 0x0B) {
            boolean leads = members.get(0) == character && members.size() > 1;
            out.writeShort(leads ? 1 : 0);
            if (!leads) members.remove((Integer) character);
            if (members.isEmpty()) {
                GUILD_MEMBERS.remove(guild);
                GUILD_NAMES.remove(guild);
            }
        } else if (!members.contains(index) || members.get(0) != character) {
            out.writeShort(members.contains(index) ? 1 : 15);
        } else {
            out.writeShort(0);
            if (kind == 0x0C) members.remove((Integer) index);
            if (kind == 0x0E) GUILD_FLAGS.put(index, param);
            if (kind == 0x0F) {
                members.remove((Integer) index);
                members.add(0, index);
            }
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The store block (GameSession): the character's id, 0 load or 1 save with the store's gold, stacks and entries. */
    static final int STORE_BLOCK = 1022;
    /** Each character's store as it saved it last (gold, count of stacks, the stacks), by id. */
    private static final Map<Integer, byte[]> STORES = new ConcurrentHashMap<>();

    /** Keeps the store a save sends; a load answers the store kept (an empty one before any save). */
    private static byte[] store(java.io.DataInputStream in) throws IOException {
        int character = in.readInt();
        int op = in.readUnsignedByte();
        byte[] kept = new byte[Math.max(0, in.available() - 2)];
        in.readFully(kept);
        if (in.readShort() != -1) return null;
        if (op == 1) STORES.put(character, kept);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(STORE_BLOCK);
        out.writeShort(op <= 1 ? 0 : 1);
        if (op == 0) out.write(STORES.getOrDefault(character, new byte[6]));
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The save block (ServerApi.sync): the character's id and its stats block. */
    static final int SAVE_BLOCK = 1021;
    /** The stats block each character saved last, by id: its sign-in reads it back. */
    private static final Map<Integer, byte[]> SAVED = new ConcurrentHashMap<>();

    /**
     * Keeps the stats block (max hp, max sp, hp, sp, end; level, exp, channel, end; then str, dex, intel, vit, luk, points,
     * the buffs, the gold and the bag, the energy gauge: the rest of the block) of a character made here; another is refused (status 1).
     */
    private static byte[] save(java.io.DataInputStream in) throws IOException {
        int character = in.readInt();
        byte[] stats = new byte[in.available()];
        in.readFully(stats);
        if (CHARACTERS.containsValue(character)) SAVED.put(character, stats);
        return statusAnswer(SAVE_BLOCK, CHARACTERS.containsValue(character));
    }

    /** A block's answer that carries its status alone: 0 when done, 1 when refused. */
    private static byte[] statusAnswer(int block, boolean done) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(block);
        out.writeShort(done ? 0 : 1);
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The chat block (ChatSender). */
    static final int CHAT_BLOCK = 1020;
    /** The chat lines by map: sender, sender's id, type, text. */
    private static final Map<String, java.util.List<Object[]>> CHAT = new ConcurrentHashMap<>();
    /** How many of its map's lines each player (map and id) has had. */
    private static final Map<String, Integer> CHAT_READ = new ConcurrentHashMap<>();

    /** Keeps the line on its map and answers the map's lines the sender has not had yet (its own with them). */
    private static synchronized byte[] chat(java.io.DataInputStream in) throws IOException {
        in.readInt(); // the target (0: the channel)
        int type = in.readUnsignedByte();
        String map = in.readUTF();
        String sender = in.readUTF();
        int senderId = in.readInt();
        String text = in.readUTF();
        if (in.readShort() != -1) return null;
        java.util.List<Object[]> lines = CHAT.computeIfAbsent(map, m -> new java.util.ArrayList<>());
        lines.add(new Object[] {sender, senderId, type, text});
        int from = CHAT_READ.getOrDefault(map + "/" + senderId, 0);
        CHAT_READ.put(map + "/" + senderId, lines.size());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(CHAT_BLOCK);
        out.writeShort(0);
        out.writeShort(lines.size() - from);
        for (Object[] l : lines.subList(from, lines.size())) {
            out.writeUTF((String) l[0]);
            out.writeInt((Integer) l[1]);
            out.writeByte((Integer) l[2]);
            out.writeUTF((String) l[3]);
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The party-create exchange's block (PartyManager.writeCreate, the session's kind 0x32), for the character whose id the request carries. */
    static final int PARTY_BLOCK = 0x40F;
    /** The field's sync of the party (PartySyncHandler), for the character whose id the request carries. */
    static final int PARTY_SYNC_BLOCK = 0x3F0;
    /** The party each character is in, by the character's id (party ids from 1 up). */
    private static final Map<Integer, Integer> PARTY_OF = new ConcurrentHashMap<>();
    private static int parties;

    /** Makes a party with the character as its member (out of the one it was in) and answers its id. */
    private static synchronized byte[] createParty(java.io.DataInputStream in, int character) throws IOException {
        if (in.readShort() != -1) return null;
        PARTY_OF.put(character, ++parties);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(PARTY_BLOCK);
        out.writeShort(0);
        out.writeInt(parties);
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /**
     * A field event's block (EffectEvent, on the party block after the create's bare one): its number, kind and three values.
     * A leave (31) takes the character out of his party; an invitation's answer (33, answer 0 yes) answers the first one
     * handed to him, a yes putting him in the inviter's party (the inviter in none: 1); an npc event's entry (36) and
     * the others are taken for a character made here.
     */
    private static synchronized byte[] partyEvent(java.io.DataInputStream in, int character) throws IOException {
        in.readInt();
        int kind = in.readUnsignedByte(), value1 = in.readInt(), value2 = in.readInt();
        in.readInt();
        if (in.readShort() != -1) return null;
        int status = CHARACTERS.containsValue(character) ? 0 : 1;
        if (kind == 31) status = PARTY_OF.remove(character) != null ? 0 : 1;
        java.util.List<Object[]> asked = ASKED.getOrDefault(character, new java.util.ArrayList<>());
        Integer party = kind == 33 && !asked.isEmpty() ? PARTY_OF.get((Integer) asked.remove(0)[0]) : null;
        if (kind == 33 && value2 == 0) status = party != null ? 0 : 1;
        if (kind == 33 && value2 == 0 && status == 0) PARTY_OF.put(character, party);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(PARTY_BLOCK);
        out.writeShort(status);
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The block that invites (PartyManager.writeQueue): entries of the invited character's id, the kind (0 an invitation) and the inviter's name. */
    static final int INVITE_BLOCK = 0x3EE;
    /** The invitations each character has not had yet and those handed to him (inviter's id, his name), by the character's id. */
    private static final Map<Integer, java.util.List<Object[]>> INVITES = new ConcurrentHashMap<>(), ASKED = new ConcurrentHashMap<>();

    /** Keeps each invitation (kind 0) for the invited character, if made here; answers each entry taken (its id, flag 0). */
    private static synchronized byte[] invite(java.io.DataInputStream in, int character) throws IOException {
        int count = in.readUnsignedByte();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = in.readInt();
            int kind = in.readUnsignedByte();
            String name = in.readUTF();
            if (in.readShort() != -1) return null;
            if (kind == 0 && CHARACTERS.containsValue(ids[i])) INVITES.computeIfAbsent(ids[i], c -> new java.util.ArrayList<>()).add(new Object[] {character, name});
        }
        if (in.readShort() != -1) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(INVITE_BLOCK);
        out.writeInt(0);
        out.writeByte(count);
        for (int id : ids) {
            out.writeInt(id);
            out.writeByte(0);
            out.writeShort(-1);
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /**
     * The character's party for the field's sync: the invitations he has not had (inviter's id, kind 0,
     * name), no notices, whether it is in a party and, if so, the party's id and its members (id, name, no gender byte as in
     * the layouts before 12102503, slot, spirit, title and level 0, the hp it saved last, not tame).
     */
    private static synchronized byte[] partySync(java.io.DataInputStream in, int character) throws IOException {
        if (in.readShort() != -1) return null;
        Integer party = PARTY_OF.get(character);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(PARTY_SYNC_BLOCK);
        out.writeInt(0);
        java.util.List<Object[]> invites = INVITES.getOrDefault(character, new java.util.ArrayList<>());
        out.writeByte(invites.size());
        for (Object[] invite : invites) {
            out.writeInt((Integer) invite[0]);
            out.writeInt(0);
            out.writeUTF((String) invite[1]);
            out.writeShort(-1);
        }
        ASKED.computeIfAbsent(character, c -> new java.util.ArrayList<>()).addAll(invites);
        invites.clear();
        out.writeByte(0);
        out.writeBoolean(party != null);
        if (party != null) {
            java.util.List<String> members = new java.util.ArrayList<>();
            CHARACTERS.forEach((name, id) -> { if (party.equals(PARTY_OF.get(id))) members.add(name); });
            out.writeInt(party);
            out.writeBoolean(true);
            out.writeByte(members.size());
            for (String name : members) {
                int id = CHARACTERS.get(name);
                out.writeInt(id);
                out.writeUTF(name);
                out.writeByte(members.indexOf(name));
                out.writeShort(0);
                out.writeUTF("");
                out.writeShort(0);
                out.writeShort(SAVED.containsKey(id) ? java.nio.ByteBuffer.wrap(SAVED.get(id)).getInt(6) : 0);
                out.writeBoolean(false);
                out.writeShort(-1);
            }
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The block that takes a records page on (GameData.applyEntry): the character's id, the page's id. */
    static final int ENTRY_BLOCK = 1030;
    /** The records pages each character has taken on, by its id. */
    private static final Map<Integer, java.util.Set<Integer>> TAKEN = new ConcurrentHashMap<>();

    /** Keeps the page as taken by the character (status 0); one it has taken already is refused (1). */
    private static byte[] takeEntry(java.io.DataInputStream in) throws IOException {
        int character = in.readInt();
        int page = in.readInt();
        if (in.readShort() != -1) return null;
        boolean taken = TAKEN.computeIfAbsent(character, c -> ConcurrentHashMap.newKeySet()).add(page);
        return statusAnswer(ENTRY_BLOCK, taken);
    }

    // ---- the jobs' skill boards (Board: board/<job>?id=N and its block) ----

    /** The board block (Board.BLOCK): the job, the change (0 learnt, 1 refined, 2 forgotten), the skill's item id. */
    static final int BOARD_BLOCK = 1023;
    /** Each character's skills on a job's board ("id/job"): skill item id -> 1 learnt, 2 refined. */
    private static final Map<String, Map<Integer, Integer>> SKILLS = new ConcurrentHashMap<>();

    /** Keeps the change for the character (?id=N) made here (status 0); another is refused (1). */
    private static byte[] learn(java.io.DataInputStream in, int character) throws IOException {
        int job = in.readInt();
        int change = in.readUnsignedByte();
        int skill = in.readInt();
        if (in.readShort() != -1) return null;
        boolean made = CHARACTERS.containsValue(character);
        if (made) {
            Map<Integer, Integer> skills = SKILLS.computeIfAbsent(character + "/" + job, k -> new ConcurrentHashMap<>());
            if (change == 2) skills.remove(skill);
            else skills.put(skill, change + 1);
        }
        return statusAnswer(BOARD_BLOCK, made);
    }

    /**
     * The job's board (its file: the size, the grid, then a skill a line "itemId|name|description|gold|rank|deps|..."),
     * each skill with the character's owned and upgraded (1 or 0) after its rank, as Board reads it.
     */
    private static byte[] board(File file, String job, int character) throws IOException {
        Map<Integer, Integer> skills = SKILLS.getOrDefault(character + "/" + job, Map.of());
        StringBuilder board = new StringBuilder();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", 6);
            if (f.length == 6) {
                int level = skills.getOrDefault(parseId(f[0]), 0);
                line = String.join("|", f[0], f[1], f[2], f[3], f[4], level > 0 ? "1" : "0", level > 1 ? "1" : "0", f[5]);
            }
            board.append(line).append('\n');
        }
        return board.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- the account's characters (AuthSession.createCharacter; login's status?id=N) ----

    /** The block that makes a character (AuthSession.CREATE_BLOCK). */
    static final int CREATE_BLOCK = 1001;
    /** The characters made here: name -> id (ids from 1 up). */
    private static final Map<String, Integer> CHARACTERS = new ConcurrentHashMap<>();

    /** Makes the character of the name (and its look) with the next id; a name taken already is refused (status 2). */
    private static synchronized byte[] createCharacter(java.io.DataInputStream in) throws IOException {
        String name = in.readUTF();
        in.readFully(new byte[5]); // race, hair style and colour, face, state
        if (in.readShort() != -1) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(CREATE_BLOCK);
        out.writeShort(CHARACTERS.containsKey(name) ? 2 : 0);
        if (!CHARACTERS.containsKey(name)) {
            CHARACTERS.put(name, CHARACTERS.size() + 1);
            out.writeInt(CHARACTERS.get(name));
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The starts each install reported to the startup service (unique_id: its timings), oldest first. */
    public static final Map<String, java.util.List<String>> STARTUPS = new ConcurrentHashMap<>();

    /** The startup report (act=startup, the install's unique_id and the timing): kept and answered OK; anything else NG. */
    private static String startup(Map<String, String> p) {
        String id = p.get("unique_id"), timing = p.get("timing");
        if (!"startup".equals(p.get("act")) || id == null || timing == null || !timing.matches("\\d+")) return "NG";
        STARTUPS.computeIfAbsent(id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(timing);
        return "OK";
    }

    /**
     * The carrier market's membership check (act=market_reg&mode=check): the user's state from
     * <host>/members.csv ("uid,state" lines: OK a member, TI on trial, ...); a user it does not hold
     * is no member (NG).
     */
    private static String marketMember(String host, Map<String, String> p) throws IOException {
        File members = new File(new File(root(), host), "members.csv");
        if (!"check".equals(p.get("mode")) || !members.isFile()) return "NG";
        for (String line : Files.readAllLines(members.toPath())) {
            String[] f = line.split(",");
            if (f.length == 2 && f[0].equals(p.get("uid"))) return f[1].trim();
        }
        return "NG";
    }

    // ---- the post box (SaveState, in the layout before version 11062200: page 1012, take out 1013) ----

    /** The post box's items (time, item id, count, days kept) from post.csv; a taken one leaves it. */
    private static java.util.List<long[]> post;
    /** The bag's check that the last page request sent (its stacks, its sum): the take-out's answer extends it. */
    private static long bagChecksum;
    /** How many stacks the server lets every character's bag hold. */
    private static final int BAG_CAPACITY = 100;

    /**
     * A page of the post box (its one page: time, item, count and days of each item), after a
     * take-out the bag's new entry first (the bag's check with it added, the bag's size, the
     * entry); a take-out of an item the box no longer holds is answered 1.
     */
    private static synchronized byte[] postBox(int id, java.io.DataInputStream in) throws IOException {
        if (post == null) {
            post = new java.util.ArrayList<>();
            for (String line : Files.readAllLines(new File(root(), "post.csv").toPath())) {
                String[] f = line.split(",");
                if (f[0].matches("\\d+")) post.add(new long[] {Long.parseLong(f[0]), Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3])});
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(id);
        long[] taken = null;
        if (id == 1012) {
            bagChecksum = in.readLong();
            out.writeShort(0);
        } else {
            long time = in.readLong();
            for (long[] p : post) if (p[0] == time) taken = p;
            out.writeShort(taken == null ? 1 : 0);
            if (taken == null) {
                out.writeUTF("2");
                return bytes.toByteArray();
            }
            post.remove(taken);
            out.writeInt(0); // stage
            out.writeInt(0); // step
            int stacks = (int) (bagChecksum >>> 32) + 1;
            out.writeLong((long) stacks << 32 | ((int) bagChecksum * 31 + (int) time + (int) taken[2] * 7 + (int) taken[1]) & 0xffffffffL);
            out.writeShort(BAG_CAPACITY); // the bag's size, which the game checks its own against
            out.writeShort(1);
            out.writeInt((int) taken[1]);
            out.writeLong(time);
            out.writeShort((int) taken[2]);
            out.writeByte(1); // level
            out.writeByte(0); // plus level
            out.writeShort(0); // durability
            out.writeByte(0); // stats
        }
        out.writeShort(1); // pages
        out.writeShort(0); // this page
        out.writeShort(post.size());
        for (long[] p : post) {
            out.writeLong(p[0]);
            out.writeInt((int) p[1]);
            out.writeByte((int) p[2]);
            out.writeShort((int) p[3]);
        }
        if (taken == null) out.writeShort(-1);
        else out.writeUTF("2");
        return bytes.toByteArray();
    }

    /** The title's block of equipment models (TitleScene.writeState / readEquip). */
    static final int EQUIP_BLOCK = 6;

    /**
     * The models of the pieces the request names (count, then race and id each): a piece whose
     * model file stubs/gameserver/equip/<id> exists is answered (id, race, one part of one row:
     * the file's bytes); one without is left out of the answer.
     */
    private static byte[] equipResources(java.io.DataInputStream in) throws IOException {
        int n = in.readUnsignedByte();
        java.util.List<byte[]> found = new java.util.ArrayList<>();
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        java.io.DataOutputStream f = new java.io.DataOutputStream(items);
        int count = 0;
        for (int i = 0; i < n; i++) {
            int race = in.readUnsignedByte();
            int itemId = in.readInt();
            File model = new File(root(), "equip/" + itemId);
            if (!model.isFile()) continue;
            byte[] data = Files.readAllBytes(model.toPath());
            f.writeInt(itemId);
            f.writeByte(race);
            f.writeByte(1);
            f.writeByte(1);
            f.writeShort(data.length);
            f.write(data);
            count++;
        }
        if (in.readShort() != -1) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(EQUIP_BLOCK);
        out.writeShort(0);
        out.writeShort(count);
        out.write(items.toByteArray());
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    // ---- the player market (blocks 0x420-0x425 of ShopSession) ----

    /** An offer of the market: the entry for sale (item id, serial, count, level), its price and seller's label. */
    private static final class Offer {
        int offerId, itemId, count, level, price, slot;
        long serial;
        String label = "";
    }

    private static final java.util.List<Offer> OFFERS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The player's own sale slots (1-based slot number in Offer.slot). */
    private static final java.util.List<Offer> SLOTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static boolean marketLoaded;
    private static long nextSerial = 900000;

    /** The market's starting goods: stubs/gameserver/market.csv ("offer,itemId,count,level,price,label" lines). */
    private static synchronized void loadMarket() throws IOException {
        if (marketLoaded) return;
        marketLoaded = true;
        File f = new File(root(), "market.csv");
        if (!f.isFile()) return;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split(",");
            if (p[0].equals("offer") && p.length >= 6) {
                Offer o = new Offer();
                o.itemId = Integer.parseInt(p[1]);
                o.count = Integer.parseInt(p[2]);
                o.level = Integer.parseInt(p[3]);
                o.price = Integer.parseInt(p[4]);
                o.label = p[5];
                o.serial = nextSerial++;
                o.offerId = OFFERS.size() + 1;
                OFFERS.add(o);
            }
        }
    }

    private static void writeEntry(java.io.DataOutputStream out, Offer o) throws IOException {
        out.writeInt(o.itemId);
        out.writeLong(o.serial);
        out.writeShort(o.count);
        out.writeByte(o.level);
        out.writeByte(0);
        out.writeShort(0);
        out.writeByte(0);
    }

    private static void writeOffers(java.io.DataOutputStream out, java.util.List<Offer> list, int from, int n) throws IOException {
        out.writeByte(n);
        for (int i = from; i < from + n; i++) {
            Offer o = list.get(i);
            out.writeInt(o.offerId);
            out.writeByte(o.level);
            writeEntry(out, o);
            out.writeInt(o.price);
            out.writeUTF(o.label);
            out.writeByte(o.slot);
            out.writeUTF(o.label);
            out.writeUTF("");
            out.writeLong(0L);
        }
    }

    /** The market's answer block: status 0 with the block's fields, 200 when the money is short, 201 when the offer is gone, 211 when there is nothing to show. */
    private static synchronized byte[] market(int id, java.io.DataInputStream in) throws IOException {
        loadMarket();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(id);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        java.io.DataOutputStream f = new java.io.DataOutputStream(fields);
        int status = 0;
        switch (id) {
            case 0x420: { // a page of offers: page, tab, sub, action
                int page = in.readInt();
                int per = 8, total = Math.max(1, (OFFERS.size() + per - 1) / per);
                if (OFFERS.isEmpty()) { status = 211; break; }
                page = Math.max(0, Math.min(page, total - 1));
                f.writeShort(total);
                f.writeShort(page);
                writeOffers(f, OFFERS, page * per, Math.min(per, OFFERS.size() - page * per));
                break;
            }
            case 0x421: // the goods catalogue: every offer's entry, level, price and label
                f.writeByte(OFFERS.size());
                for (Offer o : OFFERS) {
                    writeEntry(f, o);
                    f.writeInt(o.level);
                    f.writeInt(o.price);
                    f.writeUTF(o.label);
                }
                break;
            case 0x422: { // buy: offer id, slot, entry id, price, level, the player's money
                int offerId = in.readInt();
                in.readByte();
                in.readLong();
                in.readInt();
                in.readInt();
                int money = in.readInt();
                Offer found = null;
                for (Offer o : OFFERS) if (o.offerId == offerId) found = o;
                if (found == null) { status = 201; break; }
                if (found.price > money) { status = 200; break; }
                OFFERS.remove(found);
                f.writeInt(money - found.price);
                f.writeByte(1);
                writeEntry(f, found);
                break;
            }
            case 0x423: // the player's sale slots
                if (SLOTS.isEmpty()) { status = 212; break; }
                writeOffers(f, SLOTS, 0, SLOTS.size());
                break;
            case 0x424: { // take back the slots' entries
                int n = in.readUnsignedByte();
                java.util.List<Offer> back = new java.util.ArrayList<>();
                for (int i = 0; i < n; i++) {
                    int slot = in.readByte();
                    for (Offer o : SLOTS) if (o.slot == slot) back.add(o);
                }
                int money = in.readInt();
                if (back.isEmpty()) { status = 200; break; }
                SLOTS.removeAll(back);
                OFFERS.removeAll(back);
                f.writeInt(money);
                f.writeByte(back.size());
                for (Offer o : back) writeEntry(f, o);
                break;
            }
            case 0x425: { // put entries up for sale: id, amount, slot, price, name, type, value
                int n = in.readUnsignedByte();
                for (int i = 0; i < n; i++) {
                    Offer o = new Offer();
                    o.serial = in.readLong();
                    o.count = in.readByte();
                    o.slot = in.readByte();
                    o.price = in.readInt();
                    o.label = in.readUTF();
                    in.readByte();
                    o.itemId = in.readInt();
                    o.offerId = 1000 + SLOTS.size() + OFFERS.size();
                    SLOTS.add(o);
                    OFFERS.add(o);
                }
                break;
            }
            default:
                return null;
        }
        out.writeShort(status);
        if (status == 0) out.write(fields.toByteArray());
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The event log's block (EventLog.writeLog). */
    static final int EVENT_LOG_BLOCK = 1011;

    /** The texts of the event log's entries taken so far, oldest first. */
    public static final java.util.List<String> EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The event log: its entries (seq, id, text, each ended by -1) are taken, their texts kept
     * (EVENTS); the answer names the last seq taken (0 for none), which the game then drops from its log.
     */
    private static byte[] eventLog(java.io.DataInputStream in) throws IOException {
        int n = in.readUnsignedByte();
        int last = 0;
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            last = Math.max(last, in.readInt());
            in.readShort();
            texts.add(in.readUTF());
            if (in.readShort() != -1) return null;
        }
        if (in.readShort() != -1) return null;
        EVENTS.addAll(texts);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(EVENT_LOG_BLOCK);
        out.writeShort(0);
        out.writeInt(last);
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The battle turn's block (Battle.TURN_KIND): 0x400 + 0x60. */
    static final int TURN_BLOCK = 0x460;

    /**
     * A battle turn: it names the user's attack, the skill's power and target type (as its record
     * in the skill table gives them) or an item, and each target's id, hp, max hp and defense: an
     * item restores a quarter of the target's max hp (type 2, at least 1), a skill aimed at enemies
     * deals power + attack - defense damage (type 1, at least 1), any other skill (Wait, Defend:
     * on its user) leaves the target as it is (no effect); a target whose hp the damage uses up is
     * brought down (result -1, else 0). A turn without targets is refused (status 1).
     */
    private static byte[] turn(java.io.DataInputStream in) throws IOException {
        in.readInt(); // turn
        in.readShort(); // the command's uid
        in.readInt(); // the user's id
        int attack = in.readInt();
        in.readInt(); // skill id
        int power = in.readInt();
        boolean hostile = (in.readUnsignedByte() & 4) != 0; // the record's target type: enemies
        int itemId = in.readInt();
        int n = in.readUnsignedByte();
        int[][] targets = new int[n][];
        for (int i = 0; i < n; i++) targets[i] = new int[] {in.readInt(), in.readInt(), in.readInt(), in.readInt()};
        if (in.readShort() != -1) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(TURN_BLOCK);
        out.writeShort(n == 0 ? 1 : 0);
        out.writeByte(n);
        for (int[] t : targets) {
            out.writeInt(t[0]);
            if (itemId == 0 && !hostile) { // no effect
                out.writeByte(0);
                out.writeByte(0);
                continue;
            }
            int damage = itemId != 0 ? 0 : Math.max(1, power + attack - t[3]);
            out.writeByte(t[1] - damage <= 0 ? -1 : 0);
            out.writeByte(1);
            if (itemId != 0) {
                out.writeByte(2);
                out.writeInt(Math.max(1, t[2] / 4));
            } else {
                out.writeByte(1);
                out.writeInt(damage);
            }
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /** The battle result's block (Battle2.RESULT_KIND): 0x400 + 0x61. */
    static final int RESULT_BLOCK = 0x461;
    /** The uid of the last item stack made here (a battle's loot, a new character's bag). */
    private static long lastUid = 1000;

    /**
     * A battle's result: it names the character, the monster with the hp it has left and what the
     * monster gives (exp, gold, an item id or 0). A monster that has fallen (hp 0) gives its exp,
     * its gold and one of its item, a stack with a new uid; one still standing gives nothing
     * (status 1).
     */
    private static synchronized byte[] result(java.io.DataInputStream in) throws IOException {
        in.readInt(); // the character
        in.readInt(); // the monster
        int hp = in.readInt();
        int exp = in.readInt();
        int gold = in.readInt();
        int item = in.readInt();
        if (in.readShort() != -1) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(RESULT_BLOCK);
        out.writeShort(hp > 0 ? 1 : 0);
        if (hp <= 0) {
            out.writeInt(exp);
            out.writeInt(gold);
            out.writeByte(item != 0 ? 1 : 0);
            if (item != 0) {
                out.writeInt(item);
                out.writeLong(++lastUid);
                out.writeShort(1);
            }
        }
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    /**
     * A new character's gold and bag (Inventory.readEntries), from stubs/gameserver/bag.csv: its
     * gold line, then an item id and count a line, each stack with a new uid.
     */
    private static synchronized byte[] newBag() throws IOException {
        int gold = 0;
        java.util.List<int[]> stacks = new java.util.ArrayList<>();
        for (String line : Files.readAllLines(new File(root(), "bag.csv").toPath())) {
            String[] f = line.split(",");
            if (f[0].equals("gold")) gold = Integer.parseInt(f[1].trim());
            else if (f[0].matches("\\d+")) stacks.add(new int[] {Integer.parseInt(f[0]), Integer.parseInt(f[1].trim())});
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeInt(gold);
        out.writeShort(stacks.size());
        for (int[] s : stacks) {
            out.writeInt(s[0]);
            out.writeLong(++lastUid);
            out.writeShort(s[1]);
            out.writeByte(0); // level
            out.writeByte(0); // upgrade
            out.writeShort(0); // durability
            out.writeByte(0); // stats
        }
        return bytes.toByteArray();
    }

    // ---- a character's arts (the battle's third command; login's status?id=N) ----

    /** Each character's arts, by id: a count, then a skill id and its level each. */
    private static final Map<Integer, byte[]> ARTS = new ConcurrentHashMap<>();

    /**
     * The sign-in's block followed by the character's arts; a new character (a Novice, job 0 of
     * the game's job/job.csv) starts with his job's rows of stubs/gameserver/arts.csv.
     */
    private static byte[] withArts(byte[] block, int character) throws IOException {
        if (!ARTS.containsKey(character)) {
            java.util.List<int[]> arts = new java.util.ArrayList<>();
            for (String line : Files.readAllLines(new File(root(), "arts.csv").toPath())) {
                String[] f = line.split(",");
                if (f.length == 3 && f[0].equals("0")) arts.add(new int[] {Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim())});
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeByte(arts.size());
            for (int[] a : arts) {
                out.writeInt(a[0]);
                out.writeByte(a[1]);
            }
            ARTS.put(character, bytes.toByteArray());
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write(block);
        answer.write(ARTS.get(character));
        return answer.toByteArray();
    }

    /** The publisher's answers, or null for a path it does not compute. */
    private static String publisher(String path, Map<String, String> p) {
        String token = p.get("at");
        switch (path) {
            case "/getAsoid":
                if (token == null || token.isEmpty()) return "";
                return ACCOUNTS.computeIfAbsent(token, t -> String.valueOf(100001 + ACCOUNTS.size()));
            case "/checkAuth":
                return String.valueOf(token != null && ACCOUNTS.containsKey(token));
            case "/registCountry":
                if (p.get("aid") == null || !ACCOUNTS.containsValue(p.get("aid"))) return "false";
                COUNTRIES.put(p.get("aid"), String.valueOf(p.get("country")));
                return "true";
            default:
                return null;
        }
    }

    private static Integer parseId(String id) {
        return id != null && id.matches("\\d{1,9}") ? Integer.valueOf(id) : Integer.valueOf(-1);
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // a malformed pair is left out
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }
}
