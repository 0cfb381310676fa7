package si.evlarix.mymeasuresfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.mymeasurescommon.onboarding.OnboardingActivity;
import si.evlarix.mymeasuresfree.activities.NewsletterActivityFree;
import si.evlarix.mymeasuresfree.activities.OnboardingActivityFree;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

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

    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - i * 0.08f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Which half of the page indicator holds the filled dot's pixels. */
    private static boolean filledDotOnRight(View indicator) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int left = 0, right = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) == 0xFF1E88E5) {
                if (x < bitmap.getWidth() / 2) left++; else right++;
            }
        }
        assertTrue(left + right > 0);
        return right > left;
    }

    @Test
    public void onboardingSwipesFinishesWithThePaywallAndShowsOnce() {
        OnboardingActivityFree onboarding = Robolectric.buildActivity(OnboardingActivityFree.class).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.onboardingViewPager);
        View indicator = onboarding.findViewById(R.id.onboardingViewPagerIndicators);
        assertFalse(filledDotOnRight(indicator));
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(filledDotOnRight(indicator));

        onboarding.findViewById(R.id.button_getStarted).performClick();
        assertEquals(PurchaseProVersionActivity.class.getName(), started(onboarding));
        assertTrue(onboarding.isFinishing());
        assertFalse(OnboardingActivity.shouldShowOnboarding(app));

        // With the remote onboarding flag at 0 the end opens no paywall; back moves a page forward.
        PurchasePrefs.setFirstLaunchTime(app, 0);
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

        email.setText("reader.example");
        ok.performClick();
        assertEquals(app.getString(R.string.Invalid_email), email.getError().toString());
        assertNull(AppBookPrefs.getNewsletterValue(app));
        assertFalse(newsletter.isFinishing());

        email.setText("reader@mail.example");
        ok.performClick();
        assertEquals("reader@mail.example", AppBookPrefs.getNewsletterValue(app));
        assertEquals(OnboardingActivityFree.class.getName(), started(newsletter));
        assertTrue(newsletter.isFinishing());
    }
}
