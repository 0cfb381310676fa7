/*
 * Offers yearly and monthly subscriptions, with the yearly plan selected at first. onStart sets up
 * billing with a SubscriptionLoadRunnable follow-up, and loadSubscriptionInfo starts two queries:
 * one decides whether trial wording is shown, the other fills subsInventory. Each answer calls
 * updatePlanViews, which redraws prices, the discount badge and the plan selection from the shared
 * fields. Tapping a plan flips yearlySelected and redraws; the purchase button launches the chosen
 * SKU with SubscriptionResultCallback. Opening and every finish store the current time, which
 * isWindowExpired checks against a 15-minute window.
 */
package si.evlarix.mymeasuresfree.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.billing.BillingManager;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Sku;

import si.evlarix.filemanager.PermissionActivity;
import si.evlarix.mymeasureslib.views.AutoResizeTextView;
import si.evlarix.mymeasuresfree.R;

public class PurchaseSubscriptionActivity extends PermissionActivity
{
	/**
	 * Called from onCreate and from every finish; commit writes synchronously, so the timestamp is
	 * stored before the screen closes.
	 */
	private static void saveLaunchTime(Context context)
	{
		SharedPreferences.Editor edit = getPrefs(context).edit();
		edit.putLong("asFas", System.currentTimeMillis());
		edit.putBoolean("garMdoar", false);
		edit.commit();
	}

	/**
	 * Mode 0 is MODE_PRIVATE; this file is separate from the pro-version screen's, so each
	 * screen's window is tracked on its own.
	 */
	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("nmk48ZZAaY", 0);
	}

	// True once 15 minutes have passed since the screen was last opened or closed
	public static boolean isWindowExpired(Context context)
	{
		// Same rule as the pro-version screen: expired once now passes the stored time plus 900000
		// ms, or at once when nothing is stored.
		return getPrefs(context).getLong("asFas", 0) + 15 * 60 * 1000 < System.currentTimeMillis();
	}

	private static final String TAG = PurchaseSubscriptionActivity.class.getSimpleName();
	private AutoResizeTextView valueDesc;
	private AutoResizeTextView monthlyDesc;
	private AutoResizeTextView reducedPrice;
	private AutoResizeTextView smallPrint;
	private RelativeLayout valuePlanLayout;
	private RelativeLayout monthlyPlanLayout;
	private ImageView valueSelection;
	private ImageView monthlySelection;
	private AutoResizeTextView purchaseButton;

	/**
	 * Starts true, so the yearly plan is highlighted and bought unless the monthly plan is tapped.
	 */
	private boolean yearlySelected = true;
	/**
	 * Null until SubscriptionInventoryListener stores the "subs" product group; while null,
	 * updatePlanViews hides all price texts.
	 */
	Inventory.Product subsInventory;

	/**
	 * Set by TrialCheckListener: true when the subscription purchase list is empty, which switches
	 * descriptions and button to the trial wording.
	 */
	boolean hasTrial = false;

	/**
	 * Each query's answer calls updatePlanViews, so the views reflect both results once both have
	 * arrived.
	 */
	final void loadSubscriptionInfo()
	{
		BillingManager.fetchSubsPurchases(this, new TrialCheckListener(this));
		BillingManager.querySubsSkus(new SubscriptionInventoryListener(this));
	}

	/**
	 * Called from onCreate before any query returns, from both listeners and from the plan taps;
	 * with no inventory it hides the price texts but still draws the plan selection.
	 */
	final void updatePlanViews()
	{
		if (subsInventory != null)
		{
			valueDesc.setVisibility(View.VISIBLE);
			monthlyDesc.setVisibility(View.VISIBLE);
			reducedPrice.setVisibility(View.VISIBLE);
			smallPrint.setVisibility(View.VISIBLE);

			Sku yearlyDetails = subsInventory.getSku(BillingManager.SubscriptionSku.SUB_YEARLY.sku);
			Sku monthlyDetails = subsInventory.getSku(BillingManager.SubscriptionSku.SUB_MONTHLY.sku);

			// A missing SKU leaves that description with whatever text it already had.
			if (yearlyDetails != null)
			{
				if (hasTrial)
				{
					valueDesc.setText(String.format(getString(R.string.___year_after_3_day_trial), yearlyDetails.price));
				}
				else
				{
					valueDesc.setText(String.format(getString(R.string.___year), yearlyDetails.price));
				}
			}

			if (monthlyDetails != null)
			{
				if (hasTrial)
				{
					monthlyDesc.setText(String.format(getString(R.string.___month_after_3_day_trial), monthlyDetails.price));
				}
				else
				{
					monthlyDesc.setText(String.format(getString(R.string.___month), monthlyDetails.price));
				}

				// The small print is filled with the monthly price only.
				smallPrint.setText(String.format(getString(R.string._percentage_of_the_monthly_subscription_cost_of___), monthlyDetails.price));
			}

			if (hasTrial)
			{
				purchaseButton.setText(R.string.START_PLAN_WITH_FREE_TRIAL);
			}
			else
			{
				purchaseButton.setText(R.string.purchase_now);
			}

			if (monthlyDetails != null && yearlyDetails != null)
			{
				// Discount of one yearly payment against twelve monthly ones, rounded up: amounts
				// 30 and 5 give 1 - 30/60 = 0.5, so the badge reads "-50%*"; the division is in
				// float, so a monthly amount of 0 yields an infinite quotient rather than an
				// exception.
				int sale = (int) Math.ceil((1f - ((float) yearlyDetails.detailedPrice.amount / (monthlyDetails.detailedPrice.amount * 12))) * 100f);
				reducedPrice.setText("-" + sale + "%*");

				reducedPrice.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the badge's space in the layout.
				reducedPrice.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			valueDesc.setVisibility(View.INVISIBLE);
			monthlyDesc.setVisibility(View.INVISIBLE);
			reducedPrice.setVisibility(View.INVISIBLE);
			smallPrint.setVisibility(View.INVISIBLE);
		}


		// Selection styling is drawn even without inventory, so a plan tap shows at once.
		if (yearlySelected)
		{
			valuePlanLayout.setBackgroundResource(R.drawable.rounded_corners_subs_selected);
			monthlyPlanLayout.setBackgroundResource(R.drawable.rounded_corners_subs_unselected);

			valueSelection.setImageResource(R.drawable.subscription_check);
			monthlySelection.setImageResource(R.drawable.unselected_2);
		}
		else
		{
			valuePlanLayout.setBackgroundResource(R.drawable.rounded_corners_subs_unselected);
			monthlyPlanLayout.setBackgroundResource(R.drawable.rounded_corners_subs_selected);

			valueSelection.setImageResource(R.drawable.unselected_2);
			monthlySelection.setImageResource(R.drawable.subscription_check);
		}
	}

	@Override
	public void finish()
	{
		saveLaunchTime(this);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Pass on the activity result to the helper for handling
		BillingManager.handleActivityResult(requestCode, resultCode, data);
	}

	public void onClickCancel(View v)
	{
		// Closes without setting a result; finish still stores the time.
		finish();
	}

	public void onClickMonthlyPlan(View v)
	{
		Log.e(TAG, "onClickMonthlyPlan");

		// Only the flag changes; onClickPurchase reads it when the purchase button is tapped.
		yearlySelected = false;

		updatePlanViews();
	}

	public void onClickPurchase(View v)
	{
		Log.e(TAG, "onClickPurchase");
		BillingManager.SubscriptionSku skuToPurchase;

		// yearlySelected alone picks the SKU, so the highlighted plan is the one bought.
		if (yearlySelected)
		{
			skuToPurchase = BillingManager.SubscriptionSku.SUB_YEARLY;
		}
		else
		{
			skuToPurchase = BillingManager.SubscriptionSku.SUB_MONTHLY;
		}

		// The callback is given the SKU so it can store it through PurchasePrefs on success.
		BillingManager.launchSubscription(this, skuToPurchase, null, new SubscriptionResultCallback(this, skuToPurchase));
	}

	public void onClickValuePlan(View v)
	{
		Log.e(TAG, "onClickValuePlan");
		yearlySelected = true;
		updatePlanViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		saveLaunchTime(this);
		setContentView(R.layout.subscribe_activity);

		// Assign fields
		valueDesc = (AutoResizeTextView) findViewById(R.id.textView_valuePlanDesc);
		monthlyDesc = (AutoResizeTextView) findViewById(R.id.textView_monthlyPlanDesc);
		reducedPrice = (AutoResizeTextView) findViewById(R.id.textView_reducedPrice);
		smallPrint = (AutoResizeTextView) findViewById(R.id.textView_smallPrint);
		valuePlanLayout = (RelativeLayout) findViewById(R.id.layout_valuePlan);
		monthlyPlanLayout = (RelativeLayout) findViewById(R.id.layout_monthlyPlan);
		valueSelection = (ImageView) findViewById(R.id.imageView_valueSelection);
		monthlySelection = (ImageView) findViewById(R.id.imageView_monthlySelection);
		purchaseButton = (AutoResizeTextView) findViewById(R.id.button_purchase);

		// The first draw runs with no inventory, so the price texts start hidden and the yearly
		// plan highlighted.
		updatePlanViews();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		String base64EncodedPublicKey = base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlZr28ndVWI5lmImT5mGq9+riLljXRVyMEzsBN2Uf75y2NSJnlpB2Sd7fWvysVoQvJRJyLLNkwbv3JO742L/IGm1n0UWDmm+18wTzIG6C4K7k81zqzE77yy8hsFhFLx8hS6NNjs8nw1BK0r6/MZ3DnaBgYGeSgvtme6RMNunNwD1YnQyx37T6fzkq1QHzb2E7lfXnRtKZKeNAdZtXI23asWkT1NvjFFbJG0ub567PD/cb/DOO1/lhnrqAxAeUw5J0drsaCxDOh1oTeMLXnpcLsm2vfvECeI0oKOR2IBI81cxWo6qEcbTBBKxtGBPQ6gx5TBfe7bQ6QTbLpEiBrPTaBQIDAQAB";
		// The follow-up runs through SubscriptionLoadRunnable; billing is disposed again in
		// onStop.
		BillingManager.startSetup(this, base64EncodedPublicKey, new SubscriptionLoadRunnable(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Pairs with startSetup in onStart, so the queries are made again each time the screen is
		// started.
		BillingManager.dispose(this);
	}
}
