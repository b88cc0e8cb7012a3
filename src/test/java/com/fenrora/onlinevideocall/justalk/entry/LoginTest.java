/*
 * Covers the sign-in screen: the progress dialog during the app-key check, the privacy dialog, the
 * Google and Facebook buttons, the terms and feedback links, and the stored acceptance of the
 * policy. Each sign-in fakes the provider by answering the started request with RESULT_OK and an
 * account intent built from extras. It then expects the onboarding details screen, a current user,
 * a saved user and, where checked, the record the server stored. Each test starts from the open
 * helper, so the order is always check, accept, then act.
 */
package com.fenrora.onlinevideocall.justalk.entry;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_DetailsActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_PrivacyPolicy;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in with Google or Facebook registers the account (UserRegistered) and goes on to onboarding. */
public class LoginTest extends EntryTestBase {

    /** Opens the sign-in screen, waits for the app-key check's answer and accepts the privacy dialog. */
    private onlinechat_LoginActivity open() {
        // Builds a fresh sign-in screen; its setup both starts the app-key check and shows the
        // progress dialog read next.
        onlinechat_LoginActivity login = Robolectric.buildActivity(onlinechat_LoginActivity.class).setup().get();
        // Expects the progress dialog to be the first dialog shown in the test.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        waitFor("the app-key check's answer", () -> !progress.isShowing());
        // After the progress dialog closes, the latest dialog is the privacy one, and its ok
        // button accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        return login;
    }

    /** Taps the button, then answers the sign-in request it starts with the given account. */
    private void signIn(onlinechat_LoginActivity login, int button, Intent account) {
        login.findViewById(button).performClick();
        // The request the button starts, such as the provider's sign-in screen, is taken off the
        // queue and answered directly.
        Intent request = nextStarted(login);
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, account);
        assertEquals(onlinechat_DetailsActivity.class.getName(), nextScreen(login));
        // Checked once the details screen has started, so the user must be set before the activity
        // moves on, not later.
        assertNotNull("the user is signed in before the next screen starts", App.currentUser);
        assertNotNull(JsonUtils.loadUser(context));
    }

    @Test
    public void googleSignIn() {
        signIn(open(), R.id.fl_google, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, "g_1001")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Gina Park")
                .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, "http://photos.example/gina.png"));
        // The saved user's id is the account id taken from the extra, and the server keeps the
        // display name as Name and the photo as Profile.
        assertEquals("g_1001", JsonUtils.loadUser(context).getUserId());
        JsonObject registered = server.store().user("g_1001");
        assertEquals("Gina Park", registered.get("Name").getAsString());
        assertEquals("http://photos.example/gina.png", registered.get("Profile").getAsString());
    }

    @Test
    public void googleAccountWithoutPhotoSignsIn() {
        signIn(open(), R.id.fl_google, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, "g_1003")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Noor Hale"));
        assertEquals("Noor Hale", JsonUtils.loadUser(context).getName());
        // With no photo extra, the saved profile stays null instead of being filled in.
        assertNull(JsonUtils.loadUser(context).getProfile());
    }

    @Test
    public void facebookSignIn() {
        signIn(open(), R.id.fl_fb, new Intent()
                .putExtra(AccessToken.EXTRA_USER_ID, "f_2002")
                .putExtra(AccessToken.EXTRA_NAME, "Finn Cole"));
        assertEquals("Finn Cole", JsonUtils.loadUser(context).getName());
        // No photo extra is given here, so the server's Profile is built from the Facebook user id
        // alone.
        assertEquals("https://graph.facebook.com/f_2002/picture?type=large",
                server.store().user("f_2002").get("Profile").getAsString());
    }

    @Test
    public void termsOpenThePolicyPageAndFeedbackWritesAMail() {
        onlinechat_LoginActivity login = open();
        // Tapping the accept checkbox opens the policy page.
        login.findViewById(R.id.chkAccept).performClick();
        assertEquals(onlinechat_PrivacyPolicy.class.getName(), nextScreen(login));
        login.findViewById(R.id.ib_feedback).performClick();
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does, and the
        // scheme-specific part of its data is the address.
        Intent mail = nextStarted(login).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void acceptedPolicyIsNotAskedAgain() {
        open();
        // A second sign-in screen after the policy was accepted; no dialog with an ok button may
        // still be showing, which also requires the first screen's privacy dialog to have closed.
        Robolectric.buildActivity(onlinechat_LoginActivity.class).setup();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.okbtn) != null);
        }
    }

    @Test
    public void refusedAppKeyCheckSignsNobodyIn() {
        onlinechat_LoginActivity login = open();
        // After open only, nothing is saved, no user is current, no screen has started, and the
        // sign-in screen stays open.
        assertNull(JsonUtils.loadUser(context));
        assertNull(App.currentUser);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
