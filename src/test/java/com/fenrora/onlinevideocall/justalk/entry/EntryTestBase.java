package com.fenrora.onlinevideocall.justalk.entry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenrora.onlinevideocall.justalk.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The backend in-process, the server settings loaded as the app loads them, and a signed install. */
@RunWith(RobolectricTestRunner.class)
public abstract class EntryTestBase {
    protected BackendServer server;
    protected Context context;

    @Before
    public void startBackend() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signApp();
        server = TestSupport.startServer();
        TestSupport.loadConfig();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Waits for the next Intent the activity starts and returns it. */
    protected static Intent nextStarted(Activity activity) {
        TestSupport.waitFor("a started screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the next screen the activity starts. */
    protected static String nextScreen(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }
}
