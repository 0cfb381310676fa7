package si.evlarix.mymeasuresfree.purchase2;

import app.billing.n;

import f.b.a.a.Y;

import java.util.ArrayList;

class PurchaseRestoreCallback implements n.e_2 {
    final PurchaseCheckCallback outer;

    PurchaseRestoreCallback(PurchaseCheckCallback check) {
        this.outer = check;
    }

    @Override
    public void a(ArrayList<Y> purchases) {
        PurchasePrefs.clearToken(outer.context);

        if (purchases.size() > 0) {
            PurchasePrefs.saveToken(outer.context, purchases.get(0).a);
        }

        if (outer.callback != null) {
            outer.callback.run();
        }
    }
}
