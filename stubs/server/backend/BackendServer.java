/*
 * The backend replacement (stubs/server): a small working stand-in for the app's server, started
 * in-process by tests (BackendServer.start / stop, or ServerRule) and by the start command (main).
 * HTTP on httpPort (HttpApi), socket.io on socketPort (SocketApi), all state in one Store seeded
 * from seed.json. Each area of the protocol registers its handlers in its own class, listed in
 * registerAll().
 */
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CountDownLatch;

public final class BackendServer {
    /** The ports of src/main/assets/remote_config_defaults.json. */
    public static final int HTTP_PORT = 8187;
    public static final int SOCKET_PORT = 8188;
    /** Name of the thread that lives as long as a server runs; interrupting it stops that server, so a
     *  server left running by another class loader (another Robolectric sandbox) frees the ports. */
    private static final String KEEPER = "backend-server-keeper";
    private static final boolean LOG = Boolean.getBoolean("backend.log");
    private static volatile BackendServer current;

    private final Store store = Store.seeded();
    private final HttpApi http = new HttpApi(store);
    private final SocketApi socket = new SocketApi(store);
    private Thread keeper;
    private final int httpPort;
    private final int socketPort;

    private BackendServer(int httpPort, int socketPort) {
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        registerAll();
    }

    private void registerAll() {
        AccountEvents.register(this);
        MediaRoutes.register(this);
        ProfileEvents.register(this);
        SocialEvents.register(this);
        LiveEvents.register(this);
        ShopEvents.register(this);
        ChatEvents.register(this);
        CallEvents.register(this);
    }

    /** Starts a server with a freshly seeded store; returns the running one if it has these ports. */
    public static synchronized BackendServer start(int httpPort, int socketPort) {
        if (current != null && current.httpPort == httpPort && current.socketPort == socketPort) {
            return current;
        }
        stop();
        stopOthers();
        BackendServer server = new BackendServer(httpPort, socketPort);
        try {
            server.http.start(httpPort);
            server.socket.start(socketPort);
        } catch (IOException | RuntimeException e) {
            server.http.stop();
            server.socket.stop();
            throw e instanceof IOException ? new UncheckedIOException((IOException) e) : (RuntimeException) e;
        }
        current = server;
        server.keeper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                if (current == server) {        // not when stop() or start() of this class loader interrupts
                    stop(server);
                }
            }
        }, KEEPER);
        server.keeper.setDaemon(true);
        server.keeper.start();
        return server;
    }

    public static void stop() {
        stop(get());
    }

    private static synchronized void stop(BackendServer server) {
        if (server != null && server == current) {
            current = null;
            server.http.stop();
            server.socket.stop();
            if (Thread.currentThread() != server.keeper) {
                server.keeper.interrupt();
            }
        }
    }

    private static void stopOthers() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(KEEPER) && t.isAlive()) {
                t.interrupt();
                try {
                    t.join(10_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The running server, or null. */
    public static synchronized BackendServer get() {
        return current;
    }

    public Store store() {
        return store;
    }

    public HttpApi http() {
        return http;
    }

    public SocketApi socket() {
        return socket;
    }

    /** Prints String.format(format, args) when logging is on; the arguments are only formatted then. */
    static void log(String format, Object... args) {
        if (LOG) {
            System.out.println(String.format(format, args));
        }
    }

    /** Start command: java backend.BackendServer [httpPort socketPort]; runs until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        int httpPort = args.length > 1 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : SOCKET_PORT;
        start(httpPort, socketPort);
        System.out.println("backend: HTTP on " + httpPort + ", socket.io on " + socketPort);
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        new CountDownLatch(1).await();
    }
}
