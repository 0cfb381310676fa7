/*
 * When run, it starts the activity class returned by recordLayoutPositions and passes
 * animateYellowView's result as the "storeType" extra.
 */
package si.evlarix.mymeasurescommon;

import android.content.Intent;

class OpenStoreRunnable implements Runnable {
    final BaseFileManagerActivity activity;

    OpenStoreRunnable(BaseFileManagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Intent intent = new Intent(activity, activity.recordLayoutPositions());
        intent.putExtra("storeType", activity.animateYellowView());
        activity.startActivity(intent);
    }
}
