/*
 * Shows the paid upgrade offer as a swipeable pager of three feature screens, with a button that
 * sells the full-version in-app product. onCreate stores the open time, orders the screens so the
 * requested feature comes first, binds the views and starts a price query. onStart sets up billing
 * with a follow-up that queries purchases and reloads prices, and onStop disposes billing again.
 * Buying goes through BillingManager, whose callback finishes with RESULT_OK; closing goes through
 * cancelPurchase with RESULT_CANCELED. Every finish stores the current time again, which
 * isWindowExpired compares against a 15-minute window.
 */
package si.evlarix.mymeasuresfree.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.billing.BillingManager;
import c.a.a.a.r;

import java.lang.reflect.Field;
import java.util.ArrayList;

import si.evlarix.mymeasurescommon.util.AnalyticsTracker;
import si.evlarix.mymeasuresfree.R;
import si.evlarix.mymeasuresfree.purchase.ScreenView;

public class PurchaseProVersionActivity extends Activity
{
	/**
	 * One ScreenView per entry of features, built in onCreate in the same order; the pager adapter
	 * indexes both by page position.
	 */
	ArrayList<ScreenView> screens = new ArrayList<ScreenView>();
	/**
	 * Package-visible so PriceLoadListener can write the loaded price into its label.
	 */
	Button purchaseButton;

	/**
	 * Ordinals are what the firstScreen intent extra carries: 0 is UNLOCK_PRO, 1 UNLIMITED_FILES,
	 * 2 EXPORT.
	 */
	public enum ProFeature
	{
		UNLOCK_PRO,
		UNLIMITED_FILES,
		EXPORT
	}

	/**
	 * Page order of the pager; onCreate always fills it with all three features, rotated so the
	 * requested one is at index 0.
	 */
	ProFeature[] features;
	private ViewPager pager;
	private TextView countdownText;
	private Typeface typeface;
	private LinearLayout timerLayout;
	private Space timerSpace;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private LinearLayout watchAdLayout;
	private TextView watchAdButtonText;
	private ProgressBar adProgressBar;

	/**
	 * Takes a View so it can serve as an onClick handler; it ends the same way as a cancel, with
	 * RESULT_CANCELED.
	 */
	public void closeActivity(View view)
	{
		cancelPurchase();
	}

	@Override
	public void finish()
	{
		// Stored on every finish, success or cancel, so the window in isWindowExpired counts from
		// closing as well as from opening.
		saveLaunchTime(this);
		super.finish();
	}

	public void moveScreenToLeft(View view)
	{
		// ViewPager clamps the index, so going left from page 0 or right from the last page leaves
		// the page unchanged.
		pager.setCurrentItem(pager.getCurrentItem() - 1, true);
	}

	public void moveScreenToRight(View view)
	{
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The billing flow's result arrives here and is handed to BillingManager, which reports it
		// to the purchase callback.
		super.onActivityResult(requestCode, resultCode, data);
		// Pass on the activity result to the helper for handling
		BillingManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		saveLaunchTime(this);

		// A missing extra gives 0, the unlock-all screen; a value outside 0..2 makes the values()
		// lookup throw ArrayIndexOutOfBoundsException.
		int firstScreen = getIntent().getIntExtra("firstScreen", 0);
		final ProFeature requestedFeature = ProFeature.values()[firstScreen];
		boolean hasAd = hasAdForScreen(firstScreen);
		features = new ProFeature[3];
		features[0] = ProFeature.UNLOCK_PRO;
		features[1] = ProFeature.UNLIMITED_FILES;
		features[2] = ProFeature.EXPORT;

		// Rotates the requested feature to the front; for EXPORT the order becomes EXPORT,
		// UNLIMITED_FILES, UNLOCK_PRO, so the pager opens on the export page.
		switch(requestedFeature)
		{
			case UNLOCK_PRO: features[0] = ProFeature.UNLOCK_PRO;
				features[1] = ProFeature.UNLIMITED_FILES;
				features[2] = ProFeature.EXPORT;
				break;
			case UNLIMITED_FILES: features[0] = ProFeature.UNLIMITED_FILES;
				features[1] = ProFeature.EXPORT;
				features[2] = ProFeature.UNLOCK_PRO;
				break;
			case EXPORT: features[0] = ProFeature.EXPORT;
				features[1] = ProFeature.UNLIMITED_FILES;
				features[2] = ProFeature.UNLOCK_PRO;
				break;
		}

		// Load the typeface
		typeface = Typeface.createFromAsset(getAssets(),  "Roboto-Light.ttf");

		for(int i = 0; i < features.length; i++)
		{
			// Each screen is given its feature here, and the adapter sets it again when the pager
			// instantiates that page.
			ScreenView newScreen = new ScreenView(this, typeface);
			newScreen.setScreen(features[i]);
			screens.add(newScreen);
		}

		// The screens above need no layout, but the view lookups below only work after this call.
		setContentView(R.layout.purchase_pro_activity_content);

		// Assign fields
		pager = (ViewPager) findViewById(R.id.viewPager);
		purchaseButton = (Button) findViewById(R.id.purchaseButton);
		countdownText = (TextView) findViewById(R.id.textViewCountdown);
		timerLayout = (LinearLayout) findViewById(R.id.linearLayoutTimerLayout);
		timerSpace = (Space) findViewById(R.id.spaceWhenTimerIsGone);
		arrowLeft = (ImageView) findViewById(R.id.imageViewArrowLeft);
		arrowRight = (ImageView) findViewById(R.id.imageViewArrowRight);

		// Set the font
		purchaseButton.setTypeface(typeface);
		countdownText.setTypeface(typeface);

		// Arrow handling
		arrowLeft.setAlpha(0f);

		//ad
		watchAdLayout = (LinearLayout) findViewById(R.id.linearLayoutWatchAdForExport);
		watchAdButtonText = (TextView) findViewById(R.id.textViewWatchAdButtonText);
		adProgressBar = (ProgressBar) findViewById(R.id.progressBarLoadingAd);

		// GONE takes the watch-ad block out of the layout entirely; hasAdForScreen returns false
		// for every screen, so this always runs.
		if(!hasAd)
		{
			watchAdLayout.setVisibility(View.GONE);
		}

		// The countdown row starts hidden, with the space view shown in its place.
		setTimerVisible(false);

		// Prices are asked for now and again after billing setup through ReloadPricesRunnable;
		// each answer rewrites the button label.
		loadPrices();

		ScreenPagerAdapter adapter = new ScreenPagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// With the limit equal to the page count, every page stays attached once created instead
		// of being destroyed and re-added while swiping.
		pager.setOffscreenPageLimit(features.length);
		// Sets the arrows for the first page; later pages update them through PageChangeListener.
		updateArrows(0);

		//change scroller speed
		try
		{
			Field mScroller;
			// The ViewPager scroller field is found by its field name, and that name must match
			// the ViewPager in the build. If the field is not found, the default scroll speed stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			// Once installed, every page change takes the scroller's fixed 700 ms, whatever
			// duration ViewPager asks for.
			ScrollSpeedScroller scroller = new ScrollSpeedScroller(pager.getContext());
			mScroller.set(pager, scroller);
		}
		catch(NoSuchFieldException e){}
		catch(IllegalArgumentException e){}
		catch(IllegalAccessException e){}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		String base64EncodedPublicKey = base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlZr28ndVWI5lmImT5mGq9+riLljXRVyMEzsBN2Uf75y2NSJnlpB2Sd7fWvysVoQvJRJyLLNkwbv3JO742L/IGm1n0UWDmm+18wTzIG6C4K7k81zqzE77yy8hsFhFLx8hS6NNjs8nw1BK0r6/MZ3DnaBgYGeSgvtme6RMNunNwD1YnQyx37T6fzkq1QHzb2E7lfXnRtKZKeNAdZtXI23asWkT1NvjFFbJG0ub567PD/cb/DOO1/lhnrqAxAeUw5J0drsaCxDOh1oTeMLXnpcLsm2vfvECeI0oKOR2IBI81cxWo6qEcbTBBKxtGBPQ6gx5TBfe7bQ6QTbLpEiBrPTaBQIDAQAB";
		// The follow-up queries purchases and then reloads prices once setup has run.
		BillingManager.startSetup(this, base64EncodedPublicKey, new ProCheckRunnable(this));
		AnalyticsTracker.sendScreenView(this, "purchaseScreen");
		c.a.a.a.a_2.w().a(new r("PurchaseScreenShown"));
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Pairs with startSetup in onStart, so billing is set up again each time the screen is
		// started.
		BillingManager.dispose(this);
	}

	public void purchaseButtonClick(View view)
	{
		// The result arrives in PurchaseResultCallback, which finishes with RESULT_OK on success
		// or shows an error toast and keeps the screen open.
		BillingManager.launchInAppPurchase(this, BillingManager.InAppSku.FULL_VERSION,
				new PurchaseResultCallback(this));
	}

	/**
	 * Package-visible and final so ReloadPricesRunnable can call it after the purchase query.
	 */
	final void loadPrices()
	{
		BillingManager.queryInAppSkus(new PriceLoadListener(this));
	}

	public void finishWithSuccess()
	{
		// The result is set before finish so the caller sees it; finish also stores the close
		// time.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Page 0 shows only the right arrow, the last index (2) only the left, and page 1 both; values
	 * below 0 or above the last index count as the nearest end.
	 */
	void updateArrows(int position)
	{
		if(position <= 0)
		{
			setArrowVisible(arrowLeft, false);
			setArrowVisible(arrowRight, true);
		}
		else if(position >= features.length - 1)
		{
			setArrowVisible(arrowLeft, true);
			setArrowVisible(arrowRight, false);
		}
		else
		{
			setArrowVisible(arrowLeft, true);
			setArrowVisible(arrowRight, true);
		}
	}

	/**
	 * Used by onCreate and finish; isWindowExpired compares against this timestamp, and commit
	 * writes synchronously so the value is stored before the screen goes away.
	 */
	private static void saveLaunchTime(Context context)
	{
		SharedPreferences.Editor edit = getPrefs(context).edit();
		edit.putLong("asFas", System.currentTimeMillis());
		edit.putBoolean("garMdoar", false);
		edit.commit();
	}

	/**
	 * Installed into the pager by reflection in onCreate so that every page scroll takes the same
	 * fixed time.
	 */
	public class ScrollSpeedScroller extends Scroller
	{
		/**
		 * Fixed scroll time in milliseconds, used in place of any duration passed in.
		 */
		private int duration = 700;

		public ScrollSpeedScroller(Context context)
		{
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration)
		{
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy)
		{
			// Use the fixed duration instead of the default one
			super.startScroll(startX, startY, dx, dy, this.duration);
		}
	}

	/**
	 * Mode 0 is MODE_PRIVATE; the file name differs from the one in PurchaseSubscriptionActivity,
	 * so the two screens keep separate timestamps.
	 */
	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("klIsba", 0);
	}

	/**
	 * Shows either the timer row or the space view, never both.
	 */
	private void setTimerVisible(boolean visible)
	{
		if(visible)
		{
			timerLayout.setVisibility(View.VISIBLE);
			timerSpace.setVisibility(View.GONE);
		}
		else
		{
			timerLayout.setVisibility(View.GONE);
			timerSpace.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fades with alpha rather than changing visibility, so the arrow keeps its place in the
	 * layout.
	 */
	private void setArrowVisible(ImageView arrow, boolean visible)
	{
		if(visible)
		{
			arrow.animate().alpha(1f).start();
		}
		else
		{
			arrow.animate().alpha(0f).start();
		}
	}

	public void cancelPurchase()
	{
		// The cancel is recorded before finish, which then stores the close time.
		setResult(RESULT_CANCELED);
		AnalyticsTracker.sendEvent(this, "purchaseScreen", "canceled");
		finish();
	}

	// True once 15 minutes have passed since the screen was last opened or closed
	public static boolean isWindowExpired(Context context)
	{
		// 15 * 60 * 1000 is 900000 ms; a time stored at t counts as expired once now passes t +
		// 900000, and with nothing stored the default 0 makes it expired at once.
		return getPrefs(context).getLong("asFas", 0) + 15 * 60 * 1000 < System.currentTimeMillis();
	}

	/**
	 * Returns false for every screen, so onCreate always hides the watch-ad layout.
	 */
	private boolean hasAdForScreen(int screen)
	{
		return false;
	}

	public void showAdButtonClick(View view)
	{
	}
}
