package si.evlarix.mymeasurescommon.lock;

import android.text.Editable;
import android.text.TextWatcher;

import si.evlarix.filemanager.model.Settings;

/**
 * Unlocks as soon as the typed text matches the stored password: its hash, or a password saved
 * before hashes were kept, which is then saved again as its hash.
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
        String hash = LockPreferences.getPasswordHash(activity);
        if (hash.isEmpty() ? s.toString().equals(LockPreferences.getPassword(activity)) : hash.equals(Settings.md5Hex(s.toString()))) {
            if (hash.isEmpty()) {
                LockPreferences.setPassword(activity, s.toString());
            }
            activity.unlock();
        }
    }
}
