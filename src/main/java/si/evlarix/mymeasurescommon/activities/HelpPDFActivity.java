/*
 * Loads the help page for the device language into a web view. The spinner is replaced by the page
 * when loading finishes, or by the error text when loading fails. The close handler just finishes
 * the activity.
 */
package si.evlarix.mymeasurescommon.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import si.evlarix.filemanager.ui.ShareHelper;
import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.ViewIds;

/**
 * Shows the help document in a web view, with a spinner while it loads and the help error text
 * when it cannot be loaded.
 */
public class HelpPDFActivity extends AppCompatActivity {
    /**
     * The language code from ShareHelper is appended after "l=" when the page is loaded.
     */
    private static final String HELP_URL = "http://www.help.example/AppHelp/index.php?l=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_help_pdf);
        final View spinner = findViewById(ViewIds.help_spinner);
        final View errorText = findViewById(ViewIds.help_web_view_text);
        WebView helpWeb = findViewById(ViewIds.help_web_view);
        helpWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On an error the web view itself is hidden too, leaving only the error text in
                // its place.
                spinner.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        });
        // getLanguage3 supplies the value of the l query parameter.
        helpWeb.loadUrl(HELP_URL + ShareHelper.getLanguage3());
    }

    public void onCloseHelpClick(View view) {
        finish();
    }
}
