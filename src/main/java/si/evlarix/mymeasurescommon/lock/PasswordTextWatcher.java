package si.evlarix.mymeasurescommon.lock;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Unlocks as soon as the typed text equals the stored password.
 */
class PasswordTextWatcher implements TextWatcher {
    final LockActivity activity;

    PasswordTextWatcher(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every edit, with no submit step, and the whole text must match. A null
        // stored password never matches.
        if (s.toString().equals(LockPreferences.getPassword(activity))) {
            activity.unlock();
        }
    }
}
