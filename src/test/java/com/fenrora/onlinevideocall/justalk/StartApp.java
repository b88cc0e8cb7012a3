/*
 * Runs the app as a chain of Robolectric components. Each pass advances the main looper's clock,
 * then starts any service the application asked for and builds any activity the current screen
 * launched, passing on its intent. Every new start restarts a six-second quiet window, and the
 * loop ends only after a full window with no start. The last screen is then laid out at a fixed
 * size, its visible texts are printed, and it is drawn to a PNG.
 */
package com.fenrora.onlinevideocall.justalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's launcher (README): starts the backend replacement, launches App and the
 * splash under Robolectric, starts each activity and service the app asks for, as the system
 * would, until the app settles; then prints the screen and writes target/start-screen.png.
 * `mvn test` does not run it (its name is not a test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend must be running and the package signed before the splash is built, since the
        // first screen works with both.
        TestSupport.startServer();
        TestSupport.signApp();
        Activity screen = Robolectric.buildActivity(onlinechat_SplashActivity.class).setup().get();
        long quietSince = System.currentTimeMillis();
        // The window is measured in wall time from the last start. If a screen launches another 2
        // s in, the loop runs until about 8 s.
        while (System.currentTimeMillis() - quietSince < 6000) {
            // Each pass moves the looper clock on by 250 ms so delayed posts fire, then sleeps 50
            // ms of real time so background threads can deliver their replies.
            TestSupport.idleFor(250);
            Thread.sleep(50);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // The service is created and sent one start command with flags 0 and start id 1,
                // as the system would do for a first start.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                quietSince = System.currentTimeMillis();
            }
            // Only activities started by the current screen are checked. Once a new screen is
            // built, launches from the one it replaced are no longer seen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building from the intent passes its extras to the new screen, as a real launch
                // would.
                screen = Robolectric.buildActivity(type, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The decor view is measured and laid out at exactly 1080 × 1920 so that drawing has a
        // definite size matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Writing fails if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // An invisible view is skipped along with all its children, so only text a user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
