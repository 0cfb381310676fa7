/*
 * A label editor that inflates a layout holding an EditText. When editing starts it fills the
 * text, focuses the field and asks for the soft keyboard; when editing ends it hides both. Text
 * changes and editor actions go to helpers built with this view, and results reach callers through
 * EditTextLabelListener. setActivity must be called before setEditMode, because the keyboard
 * methods read the activity.
 */
package si.evlarix.mymeasureslib.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class EditTextLabelObject extends LinearLayout {
    
	private Context context;
	
	EditText editText;
	
	private Activity activity;
	
	EditTextLabelListener listener;
	
	public interface EditTextLabelListener {
    	public void onTextSubmitted(String text);
    	public void onEditClosed();
    }

	public EditTextLabelObject(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
		
	}

	public EditTextLabelObject(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
		
	}

	public EditTextLabelObject(Context context) {
		super(context);
		
		init(context);
		
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setDefaultValues(String label) {
		
		editText.setText(label);
		invalidate();
		
	}
	
	public void setListener(EditTextLabelListener listener) {
		this.listener = listener;
	}
	
	private void init(Context context) {
		
		setClickable(true);
		
		this.context = context;
		
		inflate(getContext(), LayoutIds.edit_box_label_object, this);
        
        editText = (EditText)findViewById(ViewIds.editText);
        
        editText.addTextChangedListener(new EditLabelTextWatcher(this));
        editText.setOnEditorActionListener(new EditLabelEditorActionListener(this));
    
	}
	
	/**
	 * Acts only on a change of state. Starting needs the view to be GONE and stopping needs it to
	 * be VISIBLE, so repeat calls and an INVISIBLE view do nothing.
	 */
	public void setEditMode(boolean isEditing, String text) {
		
		if (isEditing) {
			if (getVisibility() == View.GONE) {
				setDefaultValues(text);
				setVisibility(View.VISIBLE);
				// Focus is requested before the keyboard is shown, so that input goes to the
				// EditText.
				editText.requestFocus();
				showKeyboard();
			}
		} else {
			if (getVisibility() == View.VISIBLE) {
				hideKeyboard();
				setVisibility(View.GONE);
			}
		}
		
	}
	
	private void hideKeyboard() {
		
		// Uses the window token of whichever view has focus; with no focused view, the keyboard is
		// left alone.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	
	private void showKeyboard() {
		
		// Nothing happens when the activity has no focused view. Otherwise the keyboard is
		// requested for the EditText with SHOW_IMPLICIT.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
		
	}
	
}
