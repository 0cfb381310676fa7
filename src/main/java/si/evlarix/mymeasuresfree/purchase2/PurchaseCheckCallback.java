package si.evlarix.mymeasuresfree.purchase2;

import android.content.Context;

import app.billing.n;

import f.b.a.a.Y;

import java.util.ArrayList;

import si.evlarix.mymeasuresfree.firebase.AnalyticsTracker;

final class PurchaseCheckCallback implements n.c_2 {
    final Context context;
    final Runnable callback;

    PurchaseCheckCallback(Context context, Runnable runnable) {
        this.context = context;
        this.callback = runnable;
    }

    @Override
    public void a(ArrayList<Y> purchases) {
        if (purchases.size() > 0) {
            PurchasePrefs.startTrial(context);

            AnalyticsTracker.getInstance(context).setPurchaserProperty(context);

            if (callback != null) {
                callback.run();
            }
        } else {
            n.a(context, new PurchaseRestoreCallback(this));
        }
    }
}
