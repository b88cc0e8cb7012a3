/*
 * Runs RemoteConfigTask on the app's background task queue and checks two results: it fills
 * ServerConfig, and it saves the values to the Realm ConfigStore under numeric ids. Both are
 * polled because the task runs on another thread.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import static org.junit.Assert.assertEquals;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.config.RemoteConfigTask;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The remote-config task fills ServerConfig and stores each value under its id. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTaskTest {

    @Test
    public void taskOnAppQueueFillsServerConfigAndStoreFromShippedSettings() throws Exception {
        // Cleared so the loop below can tell when the task has set it.
        ServerConfig.adsPath = null;
        App.getInstance().getTaskQueue().addJobInBackground(new RemoteConfigTask());
        // Polls every 20 ms for up to 10 seconds. On timeout the assertion below fails with the
        // value still null.
        for (long end = System.currentTimeMillis() + 10000; ServerConfig.adsPath == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The shipped settings have no debug block: the live block is used.
        assertEquals("http://127.0.0.1:8187/ads/config.json", ServerConfig.adsPath);
        assertEquals("http://127.0.0.1:8188", ServerConfig.socketUrl);
        Realm realm = Realm.getDefaultInstance();
        // id 18 is stored last
        for (long end = System.currentTimeMillis() + 10000; !"LOCALTESTKEY0000".equals(ConfigStore.getValue(realm, 18))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Ids 1, 2 and 8 must match the fields the task set, and id 6 must hold the
        // profile-picture path under the local backend.
        assertEquals(ServerConfig.connection, ConfigStore.getValue(realm, 1));
        assertEquals(ServerConfig.socketUrl, ConfigStore.getValue(realm, 2));
        assertEquals("http://127.0.0.1:8187/VideoNode/Resource/ProfilePic/", ConfigStore.getValue(realm, 6));
        assertEquals(ServerConfig.adsPath, ConfigStore.getValue(realm, 8));
        assertEquals("LOCALTESTKEY0000", ConfigStore.getValue(realm, 18));
    }
}
