/*
 * Tests PurchaseGate and both paywall activities with no billing store present, so every buy
 * attempt must end in a toast and save no purchase. launchPurchaseFlow is checked for which
 * paywall it starts from a host activity. The subscription paywall opens once, opens again only
 * when the second argument is true, and opens not at all once a subscription token is saved. The
 * one-time paywall opens after initLaunchCount(app, 0). The paywall tests then page through
 * feature screens, switch plans and press buy.
 */
package si.evlarix.mymeasuresfree.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.mymeasuresfree.R;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity.ProFeature;
import si.evlarix.mymeasuresfree.firebase.RemoteConfigManager;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 3000 rounds (about 30 s of
     * sleep), then fails if the condition never held. The sleeps give work on other threads time
     * to post back.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * isRefreshDue is called only for the recording it does, and its result is dropped. A bare
     * Activity then acts as the host whose started intents the tests read.
     */
    private Activity installedApp() {
        // A real install records its version (the manifest's versionCode) on its first resume.
        AppBookPrefs.isRefreshDue(app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Consumes the host's next started intent and returns its class name, or null when nothing was
     * started. Each call therefore sees only what was started since the last call.
     */
    private static String started(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, which tells
     * the check mark apart from the unselected mark.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gateOpensTheSubscriptionPaywallOnceInItsWindow() {
        Activity host = installedApp();
        // Fetches remote config with a null second argument, then idles the main looper once
        // before the gate is asked.
        RemoteConfigManager.getInstance().fetchConfig(app, null);
        shadowOf(getMainLooper()).idle();

        PurchaseGate.launchPurchaseFlow(host, false, ProFeature.EXPORT);
        // peek leaves the intent queued so that started(host) can consume it on the next line,
        // while shown is kept for building the paywall.
        Intent shown = shadowOf(host).peekNextStartedActivity();
        assertEquals(PurchaseSubscriptionActivity.class.getName(), started(host));
        // The paywall is created from that intent before the second gate call. That call then
        // starts nothing, and only a true second argument starts the paywall again.
        Robolectric.buildActivity(PurchaseSubscriptionActivity.class, shown).create();

        PurchaseGate.launchPurchaseFlow(host, false, ProFeature.EXPORT);
        assertNull(started(host));
        PurchaseGate.launchPurchaseFlow(host, true, ProFeature.EXPORT);
        assertEquals(PurchaseSubscriptionActivity.class.getName(), started(host));

        // With a yearly subscription token saved, even a call with true must start no paywall.
        PurchasePrefs.saveToken(app, "subscription_year");
        PurchaseGate.launchPurchaseFlow(host, true, ProFeature.EXPORT);
        assertNull(started(host));
    }

    @Test
    public void gateOpensTheOneTimePaywallWhenTheRemoteFlagIsZero() {
        Activity host = installedApp();
        PurchasePrefs.initLaunchCount(app, 0);

        PurchaseGate.launchPurchaseFlow(host, false, ProFeature.UNLIMITED_FILES);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(PurchaseProVersionActivity.class.getName(), shown.getComponent().getClassName());
        PurchaseProVersionActivity paywall = Robolectric.buildActivity(PurchaseProVersionActivity.class, shown).setup().get();
        // The first page of the one-time paywall must be the file and object limit screen, which
        // matches the UNLIMITED_FILES feature the gate was asked for.
        assertEquals(app.getString(R.string.upgradeFileObjectLimitTitle), titleOfPage(paywall, 0));
    }

    /**
     * Reads a page's title from the views the activity keeps in its screens list, without moving
     * the ViewPager.
     */
    private static CharSequence titleOfPage(PurchaseProVersionActivity paywall, int page) {
        return ((TextView) paywall.screens.get(page).findViewById(R.id.textViewTitle)).getText();
    }

    @Test
    public void oneTimePaywallPagesThroughItsFeaturesAndBuysNothingWithoutAStore() throws Exception {
        // firstScreen carries the feature's ordinal. With EXPORT, the export page comes first,
        // followed by the file limit page and the upgrade page.
        Intent intent = new Intent(app, PurchaseProVersionActivity.class).putExtra("firstScreen", ProFeature.EXPORT.ordinal());
        PurchaseProVersionActivity paywall = Robolectric.buildActivity(PurchaseProVersionActivity.class, intent).setup().get();
        ViewPager pager = paywall.findViewById(R.id.viewPager);
        View left = paywall.findViewById(R.id.imageViewArrowLeft);
        View right = paywall.findViewById(R.id.imageViewArrowRight);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.exportTitle), titleOfPage(paywall, 0));
        assertEquals(app.getString(R.string.upgradeFileObjectLimitTitle), titleOfPage(paywall, 1));
        assertEquals(app.getString(R.string.upgradeToProTitle), titleOfPage(paywall, 2));
        right.performClick();
        right.performClick();
        // Two right clicks reach page 2, the last one. There the right arrow is fully transparent
        // and the left arrow fully opaque, and one left click goes back to page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0f, right.getAlpha(), 0f);
        assertEquals(1f, left.getAlpha(), 0f);
        left.performClick();
        assertEquals(1, pager.getCurrentItem());

        paywall.findViewById(R.id.purchaseButton).performClick();
        // Without a store, the buy button must end in the error toast, with nothing saved and the
        // paywall still open.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.Error), ShadowToast.getTextOfLatestToast());
        assertFalse(PurchasePrefs.isPurchased(app));
        assertFalse(paywall.isFinishing());

        ViewGroup content = paywall.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void subscriptionPaywallSelectsAPlanAndBuysNothingWithoutAStore() throws Exception {
        PurchaseSubscriptionActivity paywall = Robolectric.buildActivity(PurchaseSubscriptionActivity.class).setup().get();
        TextView buy = paywall.findViewById(R.id.button_purchase);
        // Waits, within idleUntil's limit, for the buy button to show the free-trial label before
        // any plan is checked.
        idleUntil(() -> buy.getText().toString().equals(app.getString(R.string.START_PLAN_WITH_FREE_TRIAL)));

        assertEquals(View.VISIBLE, paywall.findViewById(R.id.layout_valuePlan).getVisibility());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.layout_monthlyPlan).getVisibility());
        // The value plan starts with the check mark. Clicking the monthly layout moves the mark
        // there and gives the value plan the unselected image.
        assertEquals(R.drawable.subscription_check, imageOf(paywall, R.id.imageView_valueSelection));
        paywall.findViewById(R.id.layout_monthlyPlan).performClick();
        assertEquals(R.drawable.subscription_check, imageOf(paywall, R.id.imageView_monthlySelection));
        assertEquals(R.drawable.unselected_2, imageOf(paywall, R.id.imageView_valueSelection));

        // Buying without a store must raise some toast, whose text is not checked, and must save
        // no purchase.
        buy.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(PurchasePrefs.isPurchased(app));
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void refreshAfterBillingSetupFindsNoPurchase() throws Exception {
        // A monthly token is saved before the paywall opens. Once the buy button shows the
        // free-trial label, isPurchased must still be false.
        PurchasePrefs.saveToken(app, "subscription_month");

        ActivityController<PurchaseSubscriptionActivity> paywall = Robolectric.buildActivity(PurchaseSubscriptionActivity.class).setup();
        TextView buy = paywall.get().findViewById(R.id.button_purchase);
        idleUntil(() -> buy.getText().toString().equals(app.getString(R.string.START_PLAN_WITH_FREE_TRIAL)));
        assertFalse(PurchasePrefs.isPurchased(app));
        paywall.pause().stop();
    }
}
