package si.evlarix.mymeasurescommon.lock;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final LockActivity activity;
    
    ShowKeyboardTask(LockActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Focus is requested again because the delay may have let it move. The flags value of 0 asks
     * for a normal, non-forced keyboard display.
     */
    @Override
    public void run() {
        activity.passwordField.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.passwordField, 0);
    }
}
