package si.evlarix.appbook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppBookWebViewClient extends WebViewClient {

	final AppBookActivity activity;

	AppBookWebViewClient(AppBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url) {

		// Any scheme starting with http, https included, is left to the default handling.
		if (url.startsWith("http")) {
			// Regular web links load in the view
			return super.shouldOverrideUrlLoading(view, url);
		}

		// Callback to the AppBookActivity, the parent activity - checking for every type of action
		if (url.startsWith("close://")) {

			// Closing just closes the activity
			activity.finish();

		} else if (url.startsWith("safari://") || url.startsWith("safaris://")) {

			// Hand the rewritten http(s) link to the activity
			String httpUrl = url.replaceFirst("safari", "http");
			activity.openUrl(httpUrl);

		} else if (url.startsWith("dialog://")) {

			// Dialog links are consumed without action
			
		} else if (url.startsWith("action://")) {

			// Action / Events
			String action = url.replace("action://", "");

			if (action.startsWith("openMarketPage/")) {

				String pkg = action.replace("openMarketPage/", "");

				activity.openMarketPage(pkg);
			}

		}

		// Custom schemes are always consumed, so the view never tries to load them.
		return true;

	}


}
