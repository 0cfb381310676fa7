/*
 * Completion handler for the remote config task started in RemoteConfigManager.fetchConfig.
 * Whether or not the task succeeded, it calls applyConfig first and then the optional callback.
 * Callers can therefore rely on PurchasePrefs having been updated when their callback runs.
 */
package si.evlarix.mymeasuresfree.firebase;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class FetchCompleteListener implements OnCompleteListener<Boolean> {
    final RemoteConfigManager manager;
    final Context context;
    final Runnable callback;

    FetchCompleteListener(RemoteConfigManager manager, Context context, Runnable callback){
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
        }
        manager.applyConfig(context);
        // The callback is optional; passing null to fetchConfig skips this step.
        if( callback != null ) {
            callback.run();
        }
    }
}
