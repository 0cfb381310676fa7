/*
 * Two runs drive the app from a cold start. On the first run, the splash, the file manager and
 * onboarding open in that order. Once the onboarding button has been clicked, a second launch
 * shows the splash and file manager but no onboarding. The second test sets a password lock after
 * onboarding. The splash must then start the lock screen and hold back the file manager while it
 * is covered. The file manager may start only after the password is typed and the splash comes
 * back.
 */
package si.evlarix.mymeasuresfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import si.evlarix.mymeasurescommon.lock.LockActivity;
import si.evlarix.mymeasurescommon.lock.LockPreferences;
import si.evlarix.mymeasuresfree.activities.OnboardingActivityFree;

/**
 * The README's start command: starts the app as a device does, through the manifest's launcher
 * intent, follows the activities it starts, prints the screen in front and writes each screen it
 * reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app and follows it until it has started nothing for three seconds. */
    private Map<String, Activity> launch(String run) throws Exception {
        Map<String, Activity> screens = new LinkedHashMap<>();
        // The queue starts with the launcher intent that the package manager resolves from the
        // manifest.
        Deque<Intent> started = new ArrayDeque<>(List.of(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // quiet counts consecutive passes that found no new intent, and any new intent resets it
        // to 0. The loop therefore ends only after three idle one-second steps in a row.
        for (int quiet = 0; quiet < 3; quiet = started.isEmpty() ? quiet + 1 : 0) {
            while (!started.isEmpty()) {
                Intent intent = started.poll();
                // Only intents that name a component reach the queue, so the class can be loaded
                // and built with the intent that started it.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The LinkedHashMap keeps first-start order for the assertions. A screen started
                // twice keeps its first place but maps to the newest instance.
                screens.put(screen.getSimpleName(), Robolectric.buildActivity(screen, intent).setup().get());
                System.out.println("Screen in front: " + screen.getSimpleName());
            }
            // Advancing the main looper by one second lets posts delayed by up to that long run,
            // and lets them start further activities.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The last started comes out first: pushing puts them back in the order they started.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents without a component name no class to build, so they are dropped.
                if (i.getComponent() != null) started.push(i);
            }
        }
        int n = 0;
        for (Map.Entry<String, Activity> screen : screens.entrySet()) {
            View window = screen.getValue().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // Names carry the run label and a running number, for example
            // "first-1-SplashScreenActivity.png", so each run's screens sort in start order.
            File png = new File("target/screens", run + "-" + ++n + "-" + screen.getKey() + ".png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return screens;
    }

    @Test
    public void startsWithTheSplashThenTheFileManagerAndOnboardingOnFirstRunOnly() throws Exception {
        Map<String, Activity> first = launch("first");
        // Only the first three keys are compared, so further screens may follow them.
        assertEquals(List.of("SplashScreenActivity", "FileManagerFree", "OnboardingActivityFree"),
                new ArrayList<>(first.keySet()).subList(0, 3));
        first.get("OnboardingActivityFree").findViewById(R.id.button_getStarted).performClick();
        // Drops what the onboarding click started, so the second launch follows only the intents
        // it starts itself.
        shadowOf(app).clearNextStartedActivities();

        System.out.println("Started again");
        Map<String, Activity> again = launch("again");
        assertEquals(List.of("SplashScreenActivity", "FileManagerFree"), new ArrayList<>(again.keySet()).subList(0, 2));
        assertFalse(again.containsKey("OnboardingActivityFree"));
    }

    @Test
    public void aColdStartWithAPasswordLockOpensTheFileManagerOnlyAfterTheRightPassword() {
        // A returning user: onboarding is done, a password lock is set.
        Robolectric.buildActivity(OnboardingActivityFree.class).setup().get().findViewById(R.id.button_getStarted).performClick();
        // Drops what the onboarding click started, so the next started intent read here is the one
        // the splash sends.
        shadowOf(app).clearNextStartedActivities();
        LockPreferences.setPassword(app, "2580");
        LockPreferences.setLockActive(app, true);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // Pausing and stopping the splash covers it with the lock screen. Two seconds then pass
        // with nothing started, so the file manager must not open while the lock is in front.
        splash.pause().stop(); // covered by the lock screen
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The lock screen is built from the intent the splash sent, and the right password is
        // typed into it.
        LockActivity lockScreen = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        ((EditText) lockScreen.findViewById(R.id.editText_editPassword)).setText("2580");
        // Only once the splash restarts and resumes, with the password entered, must the file
        // manager be the next activity started.
        splash.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FileManagerFree.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
