/*
 * WebView client for the help page. It hides the progress bar once the page finishes loading or
 * the WebView reports a load error.
 */
package si.evlarix.filemanager.views;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class HelpPageClient extends WebViewClient
{
	final ProgressBar progressBar;

	final HelpFragment fragment;
	HelpPageClient(HelpFragment fragment, ProgressBar progressBar)
	{
		this.fragment = fragment;
		this.progressBar = progressBar;
	}
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
	{
		// The bar is hidden here as well, so a failed load does not leave the spinner showing.
		this.progressBar.setVisibility(View.GONE);
	}
}
