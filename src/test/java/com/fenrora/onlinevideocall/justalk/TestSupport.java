package com.fenrora.onlinevideocall.justalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.fenrora.onlinevideocall.justalk.config.RemoteConfigTask;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import io.realm.Realm;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/** Shared test support: the backend in-process, the app's config, waiting, and a second user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A freshly seeded backend on the ports of the shipped settings. */
    public static BackendServer startServer() {
        BackendServer.stop();
        return BackendServer.start(BackendServer.HTTP_PORT, BackendServer.SOCKET_PORT);
    }

    /** Gives the installed app its signing certificate, as a device does (the app secret is made from it). */
    public static void signApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    /**
     * Loads the server addresses as the splash does: RemoteConfigTask on App's job queue. The signed-in
     * user and the socket an earlier test's app left in App, with that test's listeners, go first, and
     * SocketManager, which holds the socket, is dropped, as a new process has none of them.
     */
    public static void loadConfig() {
        App.currentUser = null;
        try {
            Field field = App.class.getDeclaredField("socket");
            field.setAccessible(true);
            Socket old = (Socket) field.get(null);
            if (old != null) {
                old.off();
                old.close();
                field.set(null, null);
            }
            Field instance = SocketManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        App.getInstance().getTaskQueue().addJobInBackground(new RemoteConfigTask());
        waitFor("the remote config to be stored", () -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return !ConfigStore.NO_DATA.equals(ConfigStore.getValue(realm, 1)) && ServerConfig.connection != null;
            }
        });
    }

    /** The coins the backend holds for that user. */
    public static int coins(String userId) {
        Store store = BackendServer.get().store();
        synchronized (store) {
            return store.coins(userId);
        }
    }

    /** Makes a user of the backend's store the signed-in user of the app. */
    public static ChatUser signIn(String userId) {
        BackendServer server = BackendServer.get();
        Object record;
        synchronized (server.store()) {
            record = server.store().user(userId);
        }
        Gson gson = new Gson();
        ChatUser user = gson.fromJson(gson.toJson(record), ChatUser.class);
        App.setUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the main looper's clock run on (delayed posts, timers). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A second user played by a socket.io client, as the other person's app would be. */
    public static final class Partner implements AutoCloseable {
        public final String userId;
        private final Socket socket;
        private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        public Partner(String userId) throws Exception {
            this.userId = userId;
            IO.Options options = new IO.Options();
            options.transports = new String[]{WebSocket.NAME};
            options.forceNew = true;
            socket = IO.socket("http://127.0.0.1:" + BackendServer.SOCKET_PORT, options);
            socket.on("VideoClient", args -> {
                if (args.length > 0 && args[0] instanceof JSONObject) {
                    received.add((JSONObject) args[0]);
                }
            });
            socket.connect();
            long end = System.currentTimeMillis() + 10000;
            while (!socket.connected() && System.currentTimeMillis() < end) {
                sleep(20);
            }
            emit("VideoServer", new JSONObject().put("eventName", "UpdateSocket").put("userId", userId));
        }

        public void emit(String channel, JSONObject payload) {
            socket.emit(channel, payload);
        }

        /** The next event of that name sent to this user, skipping others; fails after the timeout. */
        public JSONObject next(String eventName) throws InterruptedException, JSONException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                JSONObject event = received.poll(20, TimeUnit.MILLISECONDS);
                if (event != null && eventName.equals(event.optString("eventName"))) {
                    return event;
                }
            }
            throw new AssertionError("no " + eventName + " reached " + userId);
        }

        @Override
        public void close() {
            socket.disconnect();
            socket.close();
        }
    }
}
