/*
 * Confirmation dialog with delete and cancel buttons. Each button tells the listener given at
 * construction, then dismisses. The buttons are looked up and wired in onCreate, so they stay null
 * until the dialog is first created.
 */
package si.evlarix.mymeasureslib.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class EraseDialog extends Dialog implements View.OnClickListener {
    Button cancelButton;
    Button deleteButton;
    /**
     * onClick calls this without a null check, so it must be set before either button is clicked.
     */
    public EraseDialogListener listener = null;
    private Context context;

    public interface EraseDialogListener {
        void cancel();
        void onDelete();
    }

    public EraseDialog(Context context, EraseDialogListener eraseDialogListener) {
        super(context);
        this.context = context;
        this.listener = eraseDialogListener;
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        // Back closes the dialog without calling either listener method, unlike the cancel button.
        dismiss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The click is matched by view id, so a click from any other view does nothing.
        if (view.getId() == ViewIds.btnDelete) {
            this.listener.onDelete();
            dismiss();
        } else if (view.getId() == ViewIds.btnCancel) {
            this.listener.cancel();
            dismiss();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        // The feature has to be requested before setContentView, or the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the layout's own drawing shows behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(LayoutIds.erase_dialog);
        setCancelable(true);
        // These lookups need setContentView to have run first, or findViewById finds nothing.
        this.deleteButton = (Button) findViewById(ViewIds.btnDelete);
        this.deleteButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(ViewIds.btnCancel);
        this.cancelButton.setOnClickListener(this);
    }
}
