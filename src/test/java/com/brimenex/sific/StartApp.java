/*
 * Each started intent is built into a live activity by follow(), which then runs the main looper
 * so background replies can land. It draws the decor view to a PNG and takes the next recorded
 * start, stopping when none is left. start() follows the launch intent, and if the last screen
 * reached is the login screen it types, clicks and follows again from what the click started.
 * snap() numbers files through the shared shot counter, so the files sort in the order the screens
 * were reached.
 */
package com.brimenex.sific;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brimenex.sific.ui.activists.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server replacement, launches the manifest's launcher
 * activity under Robolectric, follows each activity the app starts, prints its class name and
 * writes a picture of each screen under target/screens/. On the sign-in screen it signs in as the
 * seed's user, as a person would. Surefire runs it only when it is named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The shadow of this application records every activity start; follow() and start() both drain
     * that one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts pictures across the run, so the first screen becomes 1-LoginActivity.png, for
     * example, and the next one 2-….
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Started before any screen is built, so the first activity already sees the server's
        // address.
        TestServer.get();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        follow(launch);
        // Only the last screen of this walk is kept, and it alone decides whether to sign in.
        Activity last = follow(launch);
        if (last instanceof LoginActivity) {
            // The login path is driven with this permission granted, as LoginTest's setup does.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            ((EditText) last.findViewById(R.id.login_account)).setText("13800000001");
            ((EditText) last.findViewById(R.id.login_password)).setText("123456");
            last.findViewById(R.id.login).performClick();
            // The login reply comes back on an io thread, so the looper is pumped until a start is
            // queued. Peeking leaves that intent in place for the next line to take.
            TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            follow(shadowOf(app).getNextStartedActivity());
        }
    }

    private Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // Ends on a null intent or on one with no explicit component, since only a named class can
        // be built.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Forty rounds of idle plus a 50 ms sleep give background replies about two seconds to
            // post their results before the picture is taken.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("screen: " + type.getName());
            snap(activity.getWindow().getDecorView(), type.getSimpleName());
            // Moves the looper clock two seconds ahead so delayed posts fire and queue the next
            // start, if any.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Null if the first intent could not be followed.
        return activity;
    }

    private void snap(View view, String name) throws Exception {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The pre-increment makes the first file number 1.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shot) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
