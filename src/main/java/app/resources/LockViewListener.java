package app.resources;

import si.evlarix.mymeasureslib.views.LockView;

/**
 * An opened padlock unlocks editing: the Unlock tab takes the arrow tool.
 */
class LockViewListener implements LockView.OnUnlockListener {
    final MeasureActivity activity;

    LockViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlocked() {
        // The bar switches to the arrow tool itself; the activity is not involved.
        MeasureActivity.bottomToolBar.onUnlocked();
    }
}
