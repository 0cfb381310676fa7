/*
 * Wraps the shared file manager screen with free-edition purchase gates. File-creating actions
 * proceed only while the user is purchased or has fewer files than the stored trial limit.
 * Export-style actions proceed only while PurchasePrefs.isFeatureUnlocked holds; otherwise a
 * purchase screen opens instead of the superclass call. Billing is set up in onStart and released
 * in onStop, and a finished purchase query reaches refreshProState through LicenseCheckTask and
 * RefreshProStateTask. The active flag, true only from the end of onResume until onPause, decides
 * whether a delayed ProGateTask may still open the purchase screen.
 */
package si.evlarix.mymeasuresfree;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import app.billing.BillingManager;
import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.popup.SharePopup;
import si.evlarix.mymeasurescommon.BaseFileManagerActivity;
import si.evlarix.mymeasuresfree.activities.NewsletterActivityFree;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.activities.SettingsActivity;
import si.evlarix.mymeasuresfree.firebase.AnalyticsTracker;
import si.evlarix.mymeasuresfree.firebase.RemoteConfigManager;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class FileManagerFree extends BaseFileManagerActivity {

    /**
     * Read by ProGateTask through showTopBarMenu, so a prompt posted with a delay is dropped if
     * the screen has been paused by the time it runs.
     */
    private boolean active = false;

    static {
        // Runs once when the class is initialised, pointing the inherited static
        // editorActivityClass at the free editor before any instance exists.
        editorActivityClass = MyMeasuresActivityFree.class;
    }

    /**
     * True when the user is purchased or the file count is still below the trial limit (default
     * 5), meaning another file may be added; with limit 5, four files give true and five give
     * false, which makes callers prompt for UNLIMITED_FILES.
     */
    private boolean exceedsFreeLimit() {
        return PurchasePrefs.isPurchased(this) ||
                FileSystemApp.getInstance().countFiles() < PurchasePrefs.getTrialLimit(this);
    }

    /**
     * Called on resume, after state loading, and whenever a purchase query completes via
     * RefreshProStateTask.
     */
    final void refreshProState() {
        if (!PurchasePrefs.isPurchased(this)) {
            topBar.showBasket();
        } else {
            topBar.hideBasket();
        }
    }

    @Override
    public void onBasketClicked() {
        super.onBasketClicked();

        // Forced with no delay, so it is posted even with zero files and skips the purchase
        // screen's own window check.
        promptPurchase(0, true, PurchaseProVersionActivity.ProFeature.UNLOCK_PRO);
    }

    @Override
    protected void clearPendingIntent() {
        // Same gate as in duplicateSelectedItems, onDataRefresh and onListRefreshed: at the file
        // limit, a forced UNLIMITED_FILES prompt replaces the superclass step.
        if (!exceedsFreeLimit()) {
            promptPurchase(0, true, PurchaseProVersionActivity.ProFeature.UNLIMITED_FILES);
        } else {
            super.clearPendingIntent();
        }
    }

    @Override
    public Class recordLayoutPositions() {
        return NewsletterActivityFree.class;
    }

    /**
     * Returns the active flag rather than any menu state; ProGateTask relies on it.
     */
    protected boolean showTopBarMenu() {
        return active;
    }

    @Override
    public String animateYellowView() {
        return "GooglePlay";
    }

    @Override
    public void onTitleChanged(String title) {
        // Export gate shared with the share and selection overrides: without the feature unlocked,
        // the superclass call is skipped and the forced EXPORT purchase screen opens.
        if (!PurchasePrefs.isFeatureUnlocked(this)) {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        } else {
            super.onTitleChanged(title);
        }
    }

    @Override
    public void shareByEmail(List<BaseItem> selectedItems) {
        if (!PurchasePrefs.isFeatureUnlocked(this)) {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        } else {
            super.shareByEmail(selectedItems);
        }
    }

    @Override
    public void onSelectionChanged(List<BaseItem> selectedItems) {
        if (!PurchasePrefs.isFeatureUnlocked(this)) {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        } else {
            super.onSelectionChanged(selectedItems);
        }
    }

    @Override
    public void onSelectionCleared(List<BaseItem> selectedItems) {
        if (!PurchasePrefs.isFeatureUnlocked(this)) {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        } else {
            super.onSelectionCleared(selectedItems);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        e.a.a.a.f_2.a(this, new c.a.a.a.a_2(), new c.a.a.a_2());

        RemoteConfigManager.getInstance();
        AnalyticsTracker.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a ProGateTask still queued with a delay does nothing once the screen is
        // paused.
        setActive(false);
        AnalyticsTracker.getInstance(this).logUserProperties(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // HandlerPostTask is handed to fetchConfig; when run, it posts ReloadTask to the activity
        // handler, which calls onSearchCancelled.
        RemoteConfigManager.getInstance().fetchConfig(this, new HandlerPostTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshProState runs while active is false; only afterwards does active become true, so
        // prompts posted from here on may open.
        setActive(false);
        refreshProState();
        setActive(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LicenseCheckTask, when run, queries purchases and ends in refreshProState via
        // RefreshProStateTask.
        BillingManager.startSetup(this, "YOUR_LICENSE_PUBLIC_KEY", new LicenseCheckTask(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startSetup in onStart, so billing is released each time the screen stops.
        BillingManager.dispose(this);
    }

    @Override
    public SharePopup.ShareOption createMenuAdapter(List<BaseItem> selectedItems) {
        return null;
    }

    @Override
    public Class getLockActivityClass() {
        return SettingsActivity.class;
    }

    @Override
    protected void initialize(Bundle bundle) {
        super.initialize(bundle);

        // Only on a fresh start, not on recreation and not when launched to open a file, does an
        // unpurchased user get an unforced prompt after 2000 ms. It still needs at least one file
        // in promptPurchase and an expired window in launchPurchaseFlow.
        if (bundle == null) {
            if (!isOpenedWithFile()) {
                if (!PurchasePrefs.isPurchased(this)) {
                    promptPurchase(2000, false, PurchaseProVersionActivity.ProFeature.UNLOCK_PRO);
                }
            }
        }
    }

    @Override
    protected void loadExtraState(Bundle bundle) {
        if (DeviceUtils.isLollipopOrLater()) {
            // Opaque colour for the recents-screen entry; MyMeasuresActivityFree uses the same
            // value.
            int bgColor = 0xFF338DCD;
            ActivityManager.TaskDescription colors =
                    new ActivityManager.TaskDescription(null, null, bgColor);
            setTaskDescription(colors);
        }

        // Both branches call initialize with the same bundle; they differ only in that the content
        // view is shown on a fresh start and faded out with zero delay after recreation.
        if (bundle == null) {
            mainContentView.show();

            initialize(bundle);
        } else {
            mainContentView.fadeOutAfter(0L);

            initialize(bundle);
        }

        refreshProState();

        AnalyticsTracker.getInstance(this).setPurchaserProperty(this);
    }

    @Override
    public void duplicateSelectedItems(boolean stayInBasket) {
        if (!exceedsFreeLimit()) {
            promptPurchase(0, true, PurchaseProVersionActivity.ProFeature.UNLIMITED_FILES);
        } else {
            super.duplicateSelectedItems(stayInBasket);
        }
    }

    @Override
    public void onDataRefresh() {
        if (exceedsFreeLimit()) {
            super.onDataRefresh();
        } else {
            promptPurchase(0, true, PurchaseProVersionActivity.ProFeature.UNLIMITED_FILES);
        }
    }

    @Override
    public void onItemsAdded(List<BaseItem> items, int count) {
        if (PurchasePrefs.isFeatureUnlocked(this)) {
            super.onItemsAdded(items, count);
        } else {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        }
    }

    @Override
    public void onListRefreshed() {
        if (exceedsFreeLimit()) {
            super.onListRefreshed();
        } else {
            promptPurchase(0, true, PurchaseProVersionActivity.ProFeature.UNLIMITED_FILES);
        }
    }

    /**
     * For non-purchased users, posts a ProGateTask after delay milliseconds when at least one file
     * exists or force is set; for example, delay 2000, force false and zero files posts nothing.
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from
     * such a thread.
     */
    public void promptPurchase(int delay,
                                               boolean force,
                                               PurchaseProVersionActivity.ProFeature feature) {
        if (!PurchasePrefs.isPurchased(this)) {
            boolean fileCount = FileSystemApp.getInstance().countFiles() > 0;
            if (fileCount || force) {
                new Handler().postDelayed(new ProGateTask(this, force, feature), delay);
            }
        }
    }

    protected void setActive(boolean active) {
        this.active = active;
    }
}
