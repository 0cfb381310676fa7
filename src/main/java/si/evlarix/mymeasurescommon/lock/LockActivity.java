package si.evlarix.mymeasurescommon.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import si.evlarix.filemanager.PermissionActivity;
import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.StringResourceIds;
import si.evlarix.mymeasurescommon.ViewIds;

/**
 * This is a full-screen lock gate. It finishes with RESULT_OK only through unlock(), and back is
 * swallowed so it cannot be dismissed any other way.
 */
public class LockActivity extends PermissionActivity {
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private LinearLayout passwordLayout;
    AppCompatEditText passwordField;
    
    /**
     * The lock time is refreshed before finishing, so lockApp sees the time as fresh and does not
     * reopen this screen straight away.
     */
    final void unlock() {
        LockPreferences.saveLockTime(this);
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    /**
     * The executor is the main executor set in onCreate, so this callback reaches the views on the
     * UI thread. This method must run after onCreate.
     */
    private void startBiometricAuth() {
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricCallback(this));
        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle(String.format(getString(StringResourceIds.Biometric_authentication_for____), getString(StringResourceIds.app_name)));
        promptInfoBuilder.setSubtitle(getString(StringResourceIds.Authenticate_using_your_biometric_credential));
        // This becomes the prompt's negative button, labelled "Enter Password". Pressing it
        // reports an error, and the callback then shows the password field.
        promptInfoBuilder.setNegativeButtonText(getString(StringResourceIds.Enter_Password));
        
        promptInfo = promptInfoBuilder.build();
        biometricPrompt.authenticate(promptInfo);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor = ContextCompat.getMainExecutor(this);
        setContentView(LayoutIds.activity_lock);
        passwordLayout = findViewById(ViewIds.layoutPasswordLock);
        passwordField = findViewById(ViewIds.editText_editPassword);
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));
        
        // The password layout is visible by default. It is hidden only when biometrics are enabled
        // and the hardware reports BIOMETRIC_SUCCESS, so any other result falls back to the
        // password.
        passwordLayout.setVisibility(View.VISIBLE);
        if (LockPreferences.isBiometricEnabled(this)) {
            BiometricManager biometricManager = BiometricManager.from(this);
            int canAuthenticate = biometricManager.canAuthenticate();
            if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                passwordLayout.setVisibility(View.GONE);
                startBiometricAuth();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a prompt that may still be pending, so no callback reaches a destroyed activity.
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
            biometricPrompt = null;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // With true, the keyboard appears only if the password layout is already visible, so
        // resuming never shows it over a biometric prompt.
        showPasswordField(true);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onBackPressed() {
        // Don't go back while locked
    }
    
    public static void saveLockTimeIfEnabled(Context context) {
        // Skipped inside the lock screen itself, so being locked never refreshes the lock time.
        if (context instanceof LockActivity) return;
        if (LockPreferences.isLockActive(context)) {
            LockPreferences.saveLockTime(context);
        }
    }
    
    void showPasswordField(boolean onlyIsVisible) {
        if (!onlyIsVisible) {
            passwordLayout.setVisibility(View.VISIBLE);
        }
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            passwordField.requestFocus();
            // The keyboard is shown after a 100 ms delay because the field may not be focusable
            // yet at the moment this runs.
            passwordField.postDelayed(new ShowKeyboardTask(this), 100);
        }
    }
    
    public static void lockApp(Context context) {
        // Stops the lock screen from starting another copy of itself.
        if (context instanceof LockActivity) return;
        if (LockPreferences.isLockActive(context)) {
            // Locks only when the stored time is more than 1000 ms old. Otherwise the timestamp is
            // refreshed, so steady activity keeps the app unlocked.
            if (LockPreferences.isLockTimeElapsed(context)) {
                context.startActivity(new Intent(context, LockActivity.class));
            } else {
                LockPreferences.saveLockTime(context);
            }
        }
    }
}
