package com.fenrora.onlinevideocall.justalk;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.database.migration.NoOpRealmMigration;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.firebase.FirebaseApp;

import java.net.URISyntaxException;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/**
 * The application: sets up Realm and the task queue, and keeps the signed-in user and the socket.
 */
public class App extends Application {
    private static App instance;
    /** The signed-in user, or null before sign-in. */
    public static ChatUser currentUser;
    /** Whether the socket is connected; kept by SocketManager. */
    public static boolean isConnected;
    private static Socket socket;
    private static String socketUrl;
    private JobManager taskQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(new NoOpRealmMigration())
                .build());
        taskQueue = new JobManager(new Configuration.Builder(this).build());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public JobManager getTaskQueue() {
        return taskQueue;
    }

    /** The signed-in user: the one in memory, else the one stored on this device, else null. */
    public static ChatUser getUser(Context context) {
        if (currentUser == null) {
            currentUser = JsonUtils.loadUser(context);
        }
        return currentUser;
    }

    /** Makes the given user the signed-in user and stores it on this device. */
    public static void setUser(ChatUser user) {
        currentUser = user;
        saveUser();
    }

    /** Stores the signed-in user (after a change such as the coin balance) on this device. */
    public static void saveUser() {
        if (currentUser != null) {
            JsonUtils.saveUser(getAppContext(), currentUser);
        }
    }

    /** The socket to the address in the config, made once per address; null before the config is known. */
    public static synchronized Socket getSocket() {
        if (ServerConfig.socketUrl == null || ServerConfig.socketUrl.isEmpty()) {
            return null;
        }
        if (socket == null || !ServerConfig.socketUrl.equals(socketUrl)) {
            try {
                IO.Options options = new IO.Options();
                options.transports = new String[]{WebSocket.NAME};
                socket = IO.socket(ServerConfig.socketUrl, options);
                socketUrl = ServerConfig.socketUrl;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return socket;
    }
}
