/*
 * Robolectric tests drive the free app's screens through their real views, then check what each
 * step stored in preferences and which activity it launched next. Small static helpers handle the
 * recurring work: reading the next launched activity, finding a view by its text, feeding a
 * synthetic drag into a view and locating the page indicator's filled dot in rendered pixels. All
 * tests go through the shared application context, so a test can rely on preference writes made by
 * its own earlier steps, such as onboarding being marked done.
 */
package si.evlarix.mymeasuresfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import appbookserver.CatalogServer;
import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.filemanager.acitivities.TutorialVideoActivity;
import si.evlarix.mymeasurescommon.activities.HelpPDFActivity;
import si.evlarix.mymeasurescommon.lock.LockActivity;
import si.evlarix.mymeasurescommon.lock.LockPreferences;
import si.evlarix.mymeasurescommon.onboarding.OnboardingActivity;
import si.evlarix.mymeasuresfree.activities.NewsletterActivityFree;
import si.evlarix.mymeasuresfree.activities.OnboardingActivityFree;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.activities.SettingsActivity;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

/**
 * Native graphics mode is needed so that View.draw in filledDotOnRight produces real pixels that
 * can be compared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * The same application context is used both for building intents and for reading and writing
     * every preference checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call removes one entry from the shadow's queue of started intents. It returns null when
     * the queue is empty, so assertNull(started(x)) means the activity launched nothing.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Depth-first search that returns the first TextView, which includes buttons, whose whole text
     * equals the argument, or null if none matches. It is used where the button has no id to look
     * it up by.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The drag starts at 90% of the width and makes ten moves 10 ms apart, each 8% further left.
     * At i = 10 it is at 0.9 - 0.8 = 0.1 of the width, where the up event lands at 110 ms.
     */
    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - i * 0.08f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        // Idling the main looper runs the pager's posted scroll and settle work, so getCurrentItem
        // reflects the swipe.
        shadowOf(getMainLooper()).idle();
    }

    /** Which half of the page indicator holds the filled dot's pixels. */
    private static boolean filledDotOnRight(View indicator) {
        // The indicator is drawn at its own size, and only the middle row is scanned for the exact
        // ARGB value 0xFF1E88E5. For example, with a width of 100 and matches at x = 30..40, left
        // = 11 and right = 0, which returns false.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int left = 0, right = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) == 0xFF1E88E5) {
                if (x < bitmap.getWidth() / 2) left++; else right++;
            }
        }
        // A missing dot fails here instead of being read as "left".
        assertTrue(left + right > 0);
        return right > left;
    }

    @Test
    public void onboardingSwipesFinishesWithThePaywallAndShowsOnce() {
        OnboardingActivityFree onboarding = Robolectric.buildActivity(OnboardingActivityFree.class).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.onboardingViewPager);
        View indicator = onboarding.findViewById(R.id.onboardingViewPagerIndicators);
        // On the first page the dot is in the left half. After one swipe the pager is on page 1
        // and the dot has moved to the right half.
        assertFalse(filledDotOnRight(indicator));
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(filledDotOnRight(indicator));

        // Get started opens the paywall, finishes onboarding and marks it done. The last assertion
        // checks that it will not be offered again.
        onboarding.findViewById(R.id.button_getStarted).performClick();
        assertEquals(PurchaseProVersionActivity.class.getName(), started(onboarding));
        assertTrue(onboarding.isFinishing());
        assertFalse(OnboardingActivity.shouldShowOnboarding(app));

        // With the remote onboarding flag at 0 the end opens no paywall; back moves a page forward.
        PurchasePrefs.setFirstLaunchTime(app, 0);
        // A fresh instance is built after the first-launch time was reset. The two back presses
        // then check that the first one keeps it open and the second finishes it without launching
        // anything.
        OnboardingActivityFree again = Robolectric.buildActivity(OnboardingActivityFree.class).setup().get();
        again.onBackPressed();
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(started(again));
    }

    @Test
    public void newsletterRefusesAnInvalidAddressAndStoresAValidOne() {
        NewsletterActivityFree newsletter = Robolectric.buildActivity(NewsletterActivityFree.class,
                new Intent(app, NewsletterActivityFree.class).putExtra("storeType", "GooglePlay")).setup().get();
        EditText email = newsletter.findViewById(R.id.editTextNewsletter);
        View ok = withText(newsletter.getWindow().getDecorView(), app.getString(R.string.OK));

        // Text without an '@' is rejected: the field shows the error, nothing is stored and the
        // screen stays open.
        email.setText("reader.example");
        ok.performClick();
        assertEquals(app.getString(R.string.Invalid_email), email.getError().toString());
        assertNull(AppBookPrefs.getNewsletterValue(app));
        assertFalse(newsletter.isFinishing());

        email.setText("reader@mail.example");
        ok.performClick();
        assertEquals("reader@mail.example", AppBookPrefs.getNewsletterValue(app));
        // The intent is read directly instead of through started() because its flags are checked
        // as well.
        Intent onboarding = shadowOf(newsletter).getNextStartedActivity();
        assertEquals(OnboardingActivityFree.class.getName(), onboarding.getComponent().getClassName());
        assertTrue((onboarding.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0); // the one already open comes to the front
        assertTrue(newsletter.isFinishing());

        // Once onboarding is done, the newsletter's answer opens none.
        Robolectric.buildActivity(OnboardingActivityFree.class).setup().get().findViewById(R.id.button_getStarted).performClick();
        // The queue is cleared so that the paywall launched by the onboarding click above is not
        // mistaken for a launch by the later newsletter screen.
        shadowOf(app).clearNextStartedActivities();
        NewsletterActivityFree later = Robolectric.buildActivity(NewsletterActivityFree.class).setup().get();
        // The handler is called directly with a null view.
        later.onLaterClick(null);
        assertNull(started(later));
    }

    @Test
    public void settingsSetTheLockForProOnlyAndTheLockScreenHoldsTheAppUntilTheRightPassword() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The controller is kept so the lifecycle can later be driven through pause, stop and
        // restart.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        CompoundButton biometrics = settings.findViewById(R.id.switch_useBiometrics);
        // The switch goes on, off, then on again, so biometrics are left enabled for the lock
        // screen further down.
        biometrics.performClick();
        assertTrue(LockPreferences.isBiometricEnabled(app));
        biometrics.performClick();
        assertFalse(LockPreferences.isBiometricEnabled(app));
        biometrics.performClick();

        settings.findViewById(R.id.textViewSettingsIntroductionButton).performClick();
        assertEquals(TutorialVideoActivity.class.getName(), started(settings));

        // Without a stored purchase token, the lock switch opens the paywall instead of the
        // password fields.
        settings.findViewById(R.id.switch_passwordLock).performClick();
        assertEquals(PurchaseProVersionActivity.class.getName(), started(settings));
        PurchasePrefs.saveToken(app, "subscription_year"); // the test's own call sets the paid state
        settings.findViewById(R.id.switch_passwordLock).performClick();
        EditText first = settings.findViewById(R.id.editText_password1), second = settings.findViewById(R.id.editText_password2);
        // Mismatched entries show the warning and leave the lock inactive. Only after the second
        // field is corrected does the done action turn the lock on.
        first.setText("2580");
        second.setText("2581");
        second.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.textView_passwordWarning).getVisibility());
        assertFalse(LockPreferences.isLockActive(app));
        second.setText("2580");
        second.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(LockPreferences.isLockActive(app));
        assertFalse(LockPreferences.getDefaultPrefs(app).getAll().containsValue("2580")); // kept only as its hash

        // Away for more than a second (the lock time is the wall clock), the app shows the lock screen on return.
        controller.pause().stop();
        // The wait is at most 100 × 50 ms = 5 s of real sleep, because Robolectric's paused clock
        // would not move the wall-clock lock time.
        for (int i = 0; i < 100 && !LockPreferences.isLockTimeElapsed(app); i++) {
            Thread.sleep(50);
        }
        // Restarting the stopped activity is what triggers the lock check, which queues the lock
        // screen's intent.
        controller.restart();
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen is built with the queued intent, so any extras it carries reach the
        // activity.
        LockActivity lockScreen = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        shadowOf(getMainLooper()).idle();
        // With biometrics on the prompt opens; turned down, it leaves the password field.
        assertEquals(View.GONE, lockScreen.findViewById(R.id.layoutPasswordLock).getVisibility());
        // A user-cancel error from the shadow prompt makes the screen fall back to the password
        // layout once the looper runs.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, lockScreen.findViewById(R.id.layoutPasswordLock).getVisibility());
        EditText password = lockScreen.findViewById(R.id.editText_editPassword);
        // With a wrong password, back does not finish the lock screen. Only the right text
        // finishes it with RESULT_OK, and no submit action is needed.
        password.setText("2581");
        lockScreen.onBackPressed();
        assertFalse(lockScreen.isFinishing());
        password.setText("2580");
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }

    @Test
    public void fileManagerStartAsksTheCatalogueStandInAndStoresItsAnswer() throws Exception {
        // The server is started before the property is set so that its address can be passed
        // through.
        CatalogServer server = CatalogServer.start(0);
        // setProperty returns the previous value, which the finally block restores after the
        // server stops.
        String configured = System.setProperty("appbook.server", server.getAddress());
        try {
            AppBookPrefs.setNewsletterValue(app, ""); // the newsletter was answered "Later": the start asks the catalogue
            Robolectric.buildActivity(FileManagerFree.class).setup();
            // The check polls for up to 1200 × 50 ms = 60 s, idling the main looper each time so
            // that callbacks posted there run and store the button URL.
            for (int i = 0; i < 1200 && AppBookPrefs.getButtonUrl(app) == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // The stored URL must start with the server address, then /ab.php?ai= and the app's
            // package name.
            assertTrue(AppBookPrefs.getButtonUrl(app).startsWith(server.getAddress() + "/ab.php?ai=" + app.getPackageName()));
        } finally {
            System.setProperty("appbook.server", configured);
            server.stop();
        }
    }

    @Test
    public void helpShowsTheHelpPageAndCloses() {
        HelpPDFActivity help = Robolectric.buildActivity(HelpPDFActivity.class).setup().get();
        // The shadow records the last URL the WebView loaded. Only the "/AppHelp/" path segment is
        // checked.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.help_web_view)).getLastLoadedUrl().contains("/AppHelp/"));
        help.findViewById(R.id.close_help).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheFileManager() throws Exception {
        // A RemoteMessage is built straight from this bundle, so its keys must use the names that
        // RemoteMessage reads.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New tools");
        message.putString("gcm.n.body", "Measure angles");
        // The service class is looked up from the manifest entry for the messaging action, so the
        // test uses whichever class the app registers.
        ServiceInfo registered = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo;
        Class<? extends FirebaseMessagingService> service = Class.forName(registered.name).asSubclass(FirebaseMessagingService.class);
        // setupService creates the service and runs onCreate before the message is delivered.
        Robolectric.setupService(service).onMessageReceived(new RemoteMessage(message));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New tools", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the notification's content intent starts an activity, which the application
        // shadow records for the final assertion.
        notification.contentIntent.send();
        assertEquals(FileManagerFree.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
