/*
 * Drives the settings screen from LockPreferences. The lock switch, the two password fields and
 * the warning are rebuilt from the stored lock state and the awaitingPassword flag on every resume
 * and after each change. onPasswordLockClicked either clears an active lock or toggles password
 * entry, and Done on the second field calls savePassword. savePassword stores the password and
 * turns the lock on only when both fields match and are not empty. The biometric switch is shown
 * only when BiometricManager reports success, and Back returns to the subclass's target activity.
 */
package si.evlarix.mymeasurescommon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricManager;

import si.evlarix.appbook.AppBookHelper;
import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.filemanager.acitivities.TutorialVideoActivity;
import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.StringResourceIds;
import si.evlarix.mymeasurescommon.ViewIds;
import si.evlarix.mymeasurescommon.lock.LockPreferences;

/**
 * Settings: the password lock (a new password is typed twice and saved with Done on the second
 * field), biometric unlock where the device offers it, the introduction, the version and support.
 */
public abstract class BaseSettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    private CompoundButton passwordLockSwitch;
    private EditText password1;
    private EditText password2;
    private View passwordWarning;
    /**
     * True from opening the password fields until a matching password is saved. The switch shows
     * as on during that time even though no lock is stored yet, and the flag lives only in memory.
     */
    private boolean awaitingPassword;

    /**
     * The screen settings return to.
     */
    public abstract Class getTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        passwordLockSwitch = findViewById(ViewIds.switch_passwordLock);
        password1 = findViewById(ViewIds.editText_password1);
        password2 = findViewById(ViewIds.editText_password2);
        passwordWarning = findViewById(ViewIds.textView_passwordWarning);
        password2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Only the Done action saves; returning false for any other action lets the field
                // handle it as usual.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                savePassword();
                return true;
            }
        });

        CompoundButton biometricsSwitch = findViewById(ViewIds.switch_useBiometrics);
        // Any result other than success hides both the switch and its label, so a stored biometric
        // setting is left unchanged and out of reach.
        if (BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            biometricsSwitch.setChecked(LockPreferences.isBiometricEnabled(this));
            biometricsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    LockPreferences.setBiometricEnabled(BaseSettingsActivity.this, isChecked);
                }
            });
        } else {
            biometricsSwitch.setVisibility(View.GONE);
            findViewById(ViewIds.textView_useBiometrics).setVisibility(View.GONE);
        }

        ((TextView) findViewById(ViewIds.textViewSettingsAppVersion)).setText(AppBookHelper.getVersionName(this));
        TextView introduction = findViewById(ViewIds.textViewSettingsIntroductionButton);
        introduction.setText(getString(StringResourceIds.Introduction_to___, getString(StringResourceIds.app_name)));
        introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseSettingsActivity.this, TutorialVideoActivity.class));
            }
        });
        findViewById(ViewIds.textViewSettingsSupportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBookPrefs.sendSupportEmail(BaseSettingsActivity.this, StringResourceIds.HelpAndSupport);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up lock changes made while the screen was away and hides any
        // warning left over from before.
        refreshPasswordViews();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target back to the top,
        // finishing the activities above it, rather than stacking a new one; finish() then closes
        // settings.
        startActivity(new Intent(this, getTargetActivity()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    protected void setExtraMessage(String message) {
        // Once this text is set, nothing in this class hides it again.
        TextView extraMessage = findViewById(ViewIds.textViewSettingsExtraMessage);
        extraMessage.setText(message);
        extraMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The switch turns an active lock off, or opens the password fields for a new one.
     */
    public void onPasswordLockClicked(View v) {
        // When a lock is active, one tap turns it off at once, without asking for the password.
        if (LockPreferences.isLockActive(this)) {
            LockPreferences.setLockActive(this, false);
        } else {
            // When there is no lock, each tap flips entry mode. The first tap opens empty fields,
            // and a second tap before saving closes them, which turns the switch back off.
            awaitingPassword = !awaitingPassword;
            password1.setText("");
            password2.setText("");
        }
        refreshPasswordViews();
        if (awaitingPassword) {
            password1.requestFocus();
        }
    }

    private void savePassword() {
        String password = password1.getText().toString();
        // An empty first field or any mismatch keeps the fields open and shows the warning; for
        // example, "abc" and "abd" leave the lock off.
        if (password.isEmpty() || !password.equals(password2.getText().toString())) {
            passwordWarning.setVisibility(View.VISIBLE);
            return;
        }
        LockPreferences.setPassword(this, password);
        LockPreferences.setLockActive(this, true);
        // The flag is cleared before refreshing, so the fields hide and the switch stays on
        // because the lock is now active.
        awaitingPassword = false;
        refreshPasswordViews();
    }

    private void refreshPasswordViews() {
        // The switch is off only when no lock is stored and no entry is under way.
        passwordLockSwitch.setChecked(awaitingPassword || LockPreferences.isLockActive(this));
        int fields = awaitingPassword ? View.VISIBLE : View.GONE;
        findViewById(ViewIds.textView_password1).setVisibility(fields);
        findViewById(ViewIds.textView_password2).setVisibility(fields);
        password1.setVisibility(fields);
        password2.setVisibility(fields);
        // Every refresh hides the mismatch warning, so it shows only until the next state change.
        passwordWarning.setVisibility(View.GONE);
    }
}
