package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in: the one local HTTP server (port 80 of the loopback address that the hosts
 * setting gives) behind the servers that the code names (the game's,
 * the SDKs', the pay client's and the middleware's). The hosts that the code names point at
 * this machine through stubs/hosts (the JVM's jdk.net.hosts.file, set in pom.xml); each host
 * is answered by the handler that its part's stand-in registers.
 */
public final class StandInServer {
    /** The parts' stand-ins, each a class with a static start() that registers its hosts. */
    private static final String[] PARTS = {
        "stubs.GameServer", "stubs.NdServer", "stubs.NdPagesServer", "stubs.PayServer",
        "stubs.MiddlewareServer",
    };
    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts every part's stand-in that is in the build. */
    public static void startAll() {
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("start").invoke(null);
            } catch (ClassNotFoundException e) {
                // that part has no stand-in yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
    }

    /** Answers requests to the host with the handler, starting the server on first use. */
    public static synchronized void serve(String host, HttpHandler handler) {
        HOSTS.put(host.toLowerCase(), handler);
        if (server != null) {
            return;
        }
        try {
            // the address that the hosts setting gives the host: a loopback address
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 80), 0);
        } catch (IOException e) {
            throw new IllegalStateException("port 80 of " + host, e);
        }
        server.createContext("/", StandInServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        HttpHandler handler = HOSTS.get(host);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        handler.handle(exchange);
    }
}
