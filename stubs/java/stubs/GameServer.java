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
 * (registCountry). The publisher is answered over HTTPS too, with the certificate in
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
