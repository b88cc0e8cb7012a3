/*
 * README example that initializes EasyPayManager on a payment page's WebView. It prints the object
 * registered as the page's "Android" script interface and the manager's bridge. It then calls
 * sendEvent as the page's script would and prints the broadcasts that follow. It asserts nothing;
 * it only prints.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.paytm.pgsdk.assist.EasyPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: sets the easy-pay helper up on a payment page's WebView and shows what it does. */
@RunWith(RobolectricTestRunner.class)
public class EasyPayExample {

    @Test
    public void setUpOnAWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView paymentPage = new WebView(activity);

        EasyPayManager manager = EasyPayManager.getInstance();
        manager.initialize(activity, true, true, android.R.id.content, paymentPage, activity, "ORDER-42", "MID-LOCAL");
        System.out.println("page script interface 'Android' -> " + shadowOf(paymentPage).getJavascriptInterface("Android"));
        System.out.println("bridge for the page -> " + manager.getBridge());

        // What the page's script does through window.Android.sendEvent(...):
        manager.sendEvent("otpRead", "123456", "HDFC");
        // Lists every broadcast the application sent during the run, not only the one from
        // sendEvent.
        for (Intent event : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast " + event.getAction() + " " + event.getExtras());
        }
    }
}
