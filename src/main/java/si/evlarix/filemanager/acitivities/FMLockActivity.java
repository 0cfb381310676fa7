package si.evlarix.filemanager.acitivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.LockType;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.StringResourceIds;

/**
 * Handles folder lock, unlock, disable operations
 */
public class FMLockActivity extends Activity {

	public enum DotState {EMPTY, LOCK}

	public enum ActivityType {
		UNLOCK, LOCK_FOLDER, DISABLE_LOCK,
		UNLOCK_FILE
	}

	int wrongAttempts = 0;

	// Activity parameters
	private String folderTitle;
	private ActivityType activityType;
	private String passwordHash;
	private LockType lockMethod;

	// Internal state
	private String enteredPasscode, confirmPasscode;

	/**
	 * Slides the first passcode dots out and the confirmation dots in.
	 */
	private void slideToConfirmFields() {
		final View first = findViewById(ViewIds.pass_fields_1);
		final View second = findViewById(ViewIds.pass_fields_2);

		Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		second.setX(width);

		// Both rows move over 300 ms. For example, on a 1080-pixel-wide display the confirmation
		// row starts at x=1080 and the first row leaves to x=-1080.
		first.animate().x(-width).setDuration(300L).start();
		second.setVisibility(View.VISIBLE);
		second.animate().x(0).setDuration(300L).start();
	}

	/**
	 * Slides the first passcode dots back in and the confirmation dots out.
	 */
	private void slideToPasscodeFields() {
		final View first = findViewById(ViewIds.pass_fields_1);
		final View second = findViewById(ViewIds.pass_fields_2);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		first.animate().x(0).setDuration(300L).start();
		// The confirmation row slides back off to the right edge but stays visible.
		second.setVisibility(View.VISIBLE);
		second.animate().x(width).setDuration(300L).start();
	}

	/**
	 * Checks the entered passcode against the stored hash when unlocking.
	 * On a mismatch shows an error and cancels after three failed attempts.
	 */
	private void onWrongPasscode() {
		// A matching MD5 hex digest finishes unlocked; anything else counts as a failed attempt.
		if(Settings.md5Hex(enteredPasscode).equals(passwordHash)) { finishUnlocked(); } else {
			wrongAttempts++;
			TextView error = (TextView) findViewById(ViewIds.text_error);
			error.setVisibility(View.VISIBLE);

			error.setText(getString(StringResourceIds.Wrong_password));
			enteredPasscode = null;
			resetPasscodeDots();
			// Exactly the third failure cancels. UNLOCK then returns result code 5, and
			// UNLOCK_FILE returns RESULT_CANCELED.
			if(wrongAttempts == 3) { onCancelLock(null); }
		}
	}

	/**
	 * Clears passcode dots image on keyboard input fields.
	 */
	private void resetPasscodeDots() {
		// Positions run from 1 to 4, one per passcode digit.
		for(int i = 1; i < 5; i++) { setPasscodeDot(i, DotState.EMPTY); }
	}

	/**
	 * Clears passcode confirmation dots image on keyboard input fields.
	 */
	private void resetConfirmDots() {
		for(int i = 1; i < 5; i++) { setConfirmDot(i, DotState.EMPTY); }
	}

	/**
	 * Called when a new passcode was entered and confirmed.
	 * Returns the hashed passcode and the lock type to the caller.
	 *
	 * @param passcode the hashed passcode
	 */
	public void finishWithPasscode(String passcode) {
		Intent result = new Intent();
		// The caller receives the hash, never the digits, plus the LockType ordinal. Result code 2
		// marks a newly set passcode.
		result.putExtra("password", passcode);
		result.putExtra("type", lockMethod.ordinal());
		setResult(2, result);
		finish();
	}

	/**
	 * Called when password turned correct for unlock type operation
	 */
	public void finishUnlocked() {
		Intent result = new Intent();
		// Result code 6 marks a file unlock and 3 any other type.
		switch(activityType) {
			case UNLOCK_FILE: setResult(6, result); break;
			case UNLOCK: setResult(3, result); break;
			default: setResult(3, result); break;
		}
		finish();
	}

	/**
	 * Cancels the lock screen and returns a cancel result to the caller.
	 *
	 * @param v the view that was clicked
	 */
	public void onCancelLock(View v) {
		Intent result = new Intent();
		switch(activityType) {
			case UNLOCK: setResult(5, result); break;
			default: setResult(RESULT_CANCELED, result); break;
		}
		finish();
	}

	/**
	 * Back is swallowed, so the screen closes only through a path that sets a result.
	 */
	@Override
	public void onBackPressed() {
		// Disables Back key on Lock screen
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppLayouts.lock_screen);

		final String type = getIntent().getStringExtra("activityType");
		// valueOf throws if the extra is missing or is not an ActivityType name, so callers must
		// pass one of the enum names.
		activityType = ActivityType.valueOf(type);
		// Only passcode locking is offered; finishWithPasscode returns this ordinal.
		lockMethod = LockType.PASSCODE;
		folderTitle = getIntent().getStringExtra("folderTitle");

		switch(activityType) {
			case LOCK_FOLDER:
				((TextView) findViewById(ViewIds.topbar_rename_title)).setText(getString(StringResourceIds.Set_password));
				break;

			case UNLOCK_FILE:
			case UNLOCK:
				// MD5 hex of the existing passcode, compared once four digits are entered.
				passwordHash = getIntent().getStringExtra("activityPasswordHash");
				((TextView) findViewById(ViewIds.text_navodila)).setText(getString(StringResourceIds.Enter_your_passcode));
				((TextView) findViewById(ViewIds.topbar_rename_title)).setText(getString(StringResourceIds.Unlock) + " " + folderTitle);
				break;

			case DISABLE_LOCK:
				passwordHash = getIntent().getStringExtra("activityPasswordHash");
				((TextView) findViewById(ViewIds.text_navodila)).setText(getString(StringResourceIds.Enter_your_passcode));
				((TextView) findViewById(ViewIds.topbar_rename_title)).setText(getString(StringResourceIds.Clear_password));
				break;
		}

	}

	/**
	 * Deletes one digit from the passcode dots field.
	 * Called on Del button on the keyboard.
	 * @param view the Del button
	 */
	public void onDelete(View view) {
		if(enteredPasscode != null && enteredPasscode.length() > 0) {
			// While confirming, the confirmation row is edited. The dot at the current length is
			// the last filled one, so length 3 clears dot 3.
			if(confirmPasscode != null) { setConfirmDot(enteredPasscode.length(), DotState.EMPTY); } else {
				setPasscodeDot(enteredPasscode.length(), DotState.EMPTY);
			}
			enteredPasscode = enteredPasscode.substring(0, enteredPasscode.length() - 1);
		}
	}

	/**
	 * Called on digit press on the keyboard.
	 * Checks if passcode entered,  confirmed and matches the password hash.
	 * @param view the keyboard button that was clicked
	 */
	public void onKeyboardButton(View view) {
		// Each keyboard button's tag holds the digit it appends.
		String tag = view.getTag().toString();
		appendDigit(tag);
	}

	public void finishCleared() {
		// Result code 4 tells the caller the lock was removed.
		setResult(4, new Intent());
		finish();
	}

	/**
	 * Sets the Confirm dots image on the keyboard inputs.
	 * @param position the dot to set
	 * @param state the dot state
	 */
	private void setConfirmDot(int position, DotState state) {
		// Position must be 1 to 4; any other value leaves id 0, which matches no view.
		int id = 0;
		switch(position) {
			case 1: id = ViewIds.pass_field_1_1; break;
			case 2: id = ViewIds.pass_field_1_2; break;
			case 3: id = ViewIds.pass_field_1_3; break;
			case 4: id = ViewIds.pass_field_1_4; break;
		}
		ImageView dot = (ImageView) findViewById(id);
		switch(state) {
			case EMPTY: dot.setImageResource(DrawableIds.password_field); break;
			case LOCK: dot.setImageResource(DrawableIds.password_field_dot); break;
		}
	}

	/**
	 * Sets the Passcode dots image on the keyboard inputs.
	 * @param position the dot to set
	 * @param state the dot state
	 */
	private void setPasscodeDot(int position, DotState state) {
		int id = 0;
		switch(position) {
			case 1: id = ViewIds.pass_field_1; break;
			case 2: id = ViewIds.pass_field_2; break;
			case 3: id = ViewIds.pass_field_3; break;
			case 4: id = ViewIds.pass_field_4; break;
		}
		ImageView dot = (ImageView) findViewById(id);
		switch(state) {
			case EMPTY: dot.setImageResource(DrawableIds.password_field); break;
			case LOCK: dot.setImageResource(DrawableIds.password_field_dot); break;
		}
	}

	/**
	 * Enters a digit that was pressed on the on-screen keyboard
	 * @param number the tag of the pressed key
	 */
	private void appendDigit(String number) {

		// Null means nothing has been entered yet; it returns to null after every completed
		// attempt.
		if(enteredPasscode == null) { enteredPasscode = ""; }
		// Digits past the fourth are ignored.
		if(enteredPasscode.length() < 4) {
			enteredPasscode += number;
			final int length = enteredPasscode.length();
			if(confirmPasscode != null) { setConfirmDot(length, DotState.LOCK); } else {
				setPasscodeDot(length, DotState.LOCK);
			}

			if(enteredPasscode.length() == 4) {
				switch(activityType) {
					case DISABLE_LOCK:
						// A wrong passcode here only clears the dots and shows the error; unlike
						// unlocking, attempts are not counted.
						if(Settings.md5Hex(enteredPasscode).equals(passwordHash)) {
							finishCleared();
						} else {
							enteredPasscode = null;
							resetPasscodeDots();
							findViewById(ViewIds.text_error).setVisibility(View.VISIBLE);
						}
						break;

					case LOCK_FOLDER:
						// A non-null confirmPasscode means the first entry is stored and this
						// entry is the confirmation.
						if(confirmPasscode != null) {
							if(enteredPasscode.equals(confirmPasscode)) {
								finishWithPasscode(Settings.md5Hex(enteredPasscode));
							} else {
								resetPasscodeDots();
								resetConfirmDots();
								slideToPasscodeFields();
								confirmPasscode = null;
								enteredPasscode = null;
								TextView error = (TextView) findViewById(ViewIds.text_error);
								error.setVisibility(View.VISIBLE);
								error.setText(getString(StringResourceIds.Passcodes_did_not_match_Try_again));
							}
						} else {
							// The first entry is kept as plain digits until the second entry
							// matches; only its hash leaves the activity.
							confirmPasscode = enteredPasscode;
							enteredPasscode = null;
							slideToConfirmFields();
						}
						break;

					case UNLOCK:
					case UNLOCK_FILE: onWrongPasscode(); break;
				}

			}
		}
	}
}
