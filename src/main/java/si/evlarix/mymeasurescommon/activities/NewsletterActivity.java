package si.evlarix.mymeasurescommon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import si.evlarix.appbook.AppBookHelper;
import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.StringResourceIds;
import si.evlarix.mymeasurescommon.ViewIds;
import si.evlarix.mymeasurescommon.onboarding.OnboardingActivity;

/**
 * Asks once for an e-mail address for the newsletter. OK stores a valid address, Later stores an
 * empty one; either way the catalogue request that the file manager held back goes out with it,
 * and the onboarding, while it is still due, comes to the front.
 */
public class NewsletterActivity extends AppCompatActivity {
    private EditText emailField;

    /**
     * True until the user has answered this screen once.
     */
    public static boolean isEmailMissing(Context context) {
        // Null means the screen was never answered; Later stores an empty string, which counts as
        // answered.
        return AppBookPrefs.getNewsletterValue(context) == null;
    }

    protected Class getNextActivity() {
        return OnboardingActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_newsletter);
        emailField = findViewById(ViewIds.editTextNewsletter);
    }

    public void onOkClick(View view) {
        // Trimmed before matching; an invalid address shows the error on the field and keeps the
        // screen open.
        String email = emailField.getText().toString().trim();
        if (!AppBookHelper.EMAIL_PATTERN.matcher(email).matches()) {
            emailField.setError(getString(StringResourceIds.Invalid_email));
            return;
        }
        close(email);
    }

    public void onLaterClick(View view) {
        close("");
    }

    private void close(String email) {
        AppBookPrefs.setNewsletterValue(this, email);
        // The storeType extra is passed on as is; getStringExtra gives null when the extra is
        // absent.
        AppBookHelper.requestAppBook(this, getIntent().getStringExtra("storeType"), null);
        if (OnboardingActivity.shouldShowOnboarding(this)) {
            // REORDER_TO_FRONT brings an existing onboarding instance forward rather than starting
            // a second one.
            startActivity(new Intent(this, getNextActivity()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        finish();
    }
}
