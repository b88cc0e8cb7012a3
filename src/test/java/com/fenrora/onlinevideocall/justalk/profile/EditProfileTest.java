/*
 * Drives the edit-profile screen against the test server that setUp starts: a rename through a
 * dialog, then a photo picked from the gallery and uploaded. Each change is checked in three
 * places that must agree: u_alex's record in the server Store, what the screen or App.currentUser
 * shows, and the user file that JsonUtils reads back from the device. The Store is read only while
 * holding its own monitor, because the server writes to it from other threads.
 */
package com.fenrora.onlinevideocall.justalk.profile;

import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Edit_profile_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;

import backend.Json;
import backend.Store;

/** The user changes the name and uploads a photo picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    /**
     * The server's in-memory data, replaced before each test by setUp.
     */
    private Store store;

    @Before
    public void setUp() {
        // The server and config are set up before each test, so the activity built later reads its
        // settings from this fresh store and talks to it.
        store = TestSupport.startServer().store();
        TestSupport.loadConfig();
    }

    /**
     * Reads one field of u_alex's server record by key, such as "Name" or "Profile"; holding the
     * lock keeps the read from overlapping a server write.
     */
    private String stored(String key) {
        synchronized (store) {
            return Json.str(store.user("u_alex"), key);
        }
    }

    /** The user file on the device; null while the app's background save is still writing it. */
    private static String saved(Activity screen, Function<ChatUser, String> field) {
        ChatUser user = JsonUtils.loadUser(screen);
        // Returns null instead of applying field, so a waitFor condition that compares with equals
        // stays false until the file exists.
        return user == null ? null : field.apply(user);
    }

    @Test
    public void nameAndPhotoAreStoredAtTheServerAndShown() throws Exception {
        signIn("u_alex");
        Activity screen = Robolectric.buildActivity(onlinechat_Edit_profile_Activity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        // The starting name comes from the signed-in user and is checked first, so a later "Alexa"
        // can only come from the edit.
        assertEquals("Alex Reed", name.getText().toString());

        screen.findViewById(R.id.llname).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Alexa");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server save, the label update and the file write can finish at different times, so
        // the wait needs all three to hold before it ends.
        waitFor("the new name", () -> "Alexa".equals(stored("Name")) && "Alexa".equals(name.getText().toString())
                && "Alexa".equals(saved(screen, ChatUser::getName)));

        // The storage permission is granted before the image tap, and that tap must then start a
        // pick intent for a result, as the next asserts check.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "gallery.png");
        // Arbitrary bytes written to a cache file; the server's stored upload must match them byte
        // for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // Returning RESULT_OK with the file's Uri as the pick result is what starts the upload.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo must appear as u_alex.png in the server record, in the in-memory user and in
        // the saved file.
        waitFor("the uploaded photo", () -> "u_alex.png".equals(stored("Profile"))
                && "u_alex.png".equals(App.currentUser.getProfile()) && "u_alex.png".equals(saved(screen, ChatUser::getProfile)));
        synchronized (store) {
            assertArrayEquals(bytes, store.uploads.get("u_alex.png"));
        }
        // Saving the photo must keep the earlier name change in the device file, so it must not
        // write back an older copy of the user.
        assertEquals("Alexa", JsonUtils.loadUser(screen).getName());
    }
}
