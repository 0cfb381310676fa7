/*
 * Shows a screen for entering a new name. The caller passes a title and a starting text, and the
 * activity returns the edited text on Done or a cancel result on Cancel. The custom EditText
 * selects all of its text on focus and opens with the soft keyboard shown. It also holds a
 * reference back to the activity, so the Back key reaches the activity's back handling even while
 * the keyboard is open.
 */
package si.evlarix.filemanager.acitivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;

public class FileManagerEditNameActivity extends Activity {

	private FileManagerEditTextForEditName editText;

	/**
	 * Returns RESULT_CANCELED without an Intent, so no text reaches the caller.
	 */
	private void cancelEdit() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * The typed text is returned as it is, under the activityResultText extra; it is not trimmed
	 * or checked for being empty here.
	 */
	private void confirmEdit() {
		Intent result = new Intent();
		result.putExtra("activityResultText", editText.getText().toString());
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	/**
	 * Shared click handler for both buttons; any other view id is ignored.
	 */
	public void buttonClicked(View view) {
		if(view.getId() == ViewIds.buttonCancel) { cancelEdit(); } else if(view.getId() == ViewIds.buttonDone) { confirmEdit(); }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppLayouts.filemanager_activity_edit_name);

		Intent intent = getIntent();
		String title = intent.getStringExtra("activityTitle");
		String defaultText = intent.getStringExtra("activityDefaultText");
		((TextView) findViewById(ViewIds.textViewTitle)).setText(title);

		editText = (FileManagerEditTextForEditName) findViewById(ViewIds.editTextNewNameFileManager);
		// Without this reference the pre-IME override below does nothing and Back falls through to
		// the default handling.
		editText.setEditNameActivity(this);
		editText.setText(defaultText);
		editText.setSelectAllOnFocus(true);
		editText.requestFocus();
		// Asks for the keyboard both through the window mode and explicitly, so it opens as the
		// screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static class FileManagerEditTextForEditName extends EditText {

		private FileManagerEditNameActivity editNameActivity;

		public FileManagerEditTextForEditName(Context context) { super(context); }

		public FileManagerEditTextForEditName(Context context, AttributeSet attrs) { super(context, attrs); }

		public FileManagerEditTextForEditName(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

		@Override
		public boolean dispatchKeyEventPreIme(KeyEvent event) {

			// Back key is forwarded to the activity before the keyboard consumes it
			if(editNameActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				KeyEvent.DispatcherState state = getKeyDispatcherState();
				if(state != null) {
					// Back is handled in two steps: the first down press starts tracking and is
					// consumed, then a matching, uncanceled up press calls onBackPressed. Repeated
					// downs and untracked ups fall through to the default handling.
					if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
						state.startTracking(event, this);
						return true;
					} else if(event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
						editNameActivity.onBackPressed();
						return true;
					}
				}
			}
			return super.dispatchKeyEventPreIme(event);
		}

		public void setEditNameActivity(FileManagerEditNameActivity a) { editNameActivity = a; }
	}
}
