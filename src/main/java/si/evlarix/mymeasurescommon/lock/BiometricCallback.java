package si.evlarix.mymeasurescommon.lock;

import androidx.biometric.BiometricPrompt;

class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    final LockActivity activity;
    
    BiometricCallback(LockActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Any error, including the user pressing the negative button or cancelling, falls back to
     * password entry. The false argument forces the layout to become visible.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        activity.showPasswordField(false);
    }
    
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        activity.unlock();
    }
    
    /**
     * A single failed match does nothing here, because the prompt stays open for another try.
     */
    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
    }
}
