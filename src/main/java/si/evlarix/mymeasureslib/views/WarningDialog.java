/*
 * Untitled dialog with a transparent window background that only the OK button closes. Because it
 * is not cancelable, back presses and outside touches leave it open. Clicking OK calls the
 * listener and then dismisses the dialog.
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

public class WarningDialog extends Dialog implements android.view.View.OnClickListener {

	public interface OnOkListener {
		void onOkClicked();
	}

	public OnOkListener listener = null;
	Button okButton;
	private Context context;

	public WarningDialog(Context context, OnOkListener listener) {
		super( context );
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so a dialog built with a null listener must
		// not receive an OK click.
		if( v.getId() == ViewIds.btnOk ){
			listener.onOkClicked();
			dismiss();
		}
	}


	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setContentView( LayoutIds.warning_dialog );
		setCancelable( false );
		okButton = (Button) findViewById( ViewIds.btnOk );
		okButton.setOnClickListener( this );
	}

}
