/*
 * Compound panel that inflates a label and two edit fields, a prefix and a suffix. Focus and text
 * changes on each field are handled by helper listener objects that receive this view.
 * setPanelVisible acts only on a GONE-to-VISIBLE change, where it fills the texts first, or on a
 * VISIBLE-to-GONE change, where it hides the soft keyboard first. An INVISIBLE view is left as it
 * is.
 */
package si.evlarix.mymeasureslib.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class PrefixSuffixView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private TextView textView;
	EditText suffixEdit;
	EditText prefixEdit;
	private Activity activity;
	/**
	 * Receives the panel's callbacks. It may stay null until setListener is called.
	 */
	PrefixSuffixListener listener;

	public interface PrefixSuffixListener{
		void onPrefixChanged(String s);
		void onPrefixFocused();
		void onSuffixChanged(String s);
		void onSuffixFocused();
	}

	public PrefixSuffixView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.editPrefix) {

		} else if (v.getId() == ViewIds.editSuffix) {

		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListener(PrefixSuffixListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {
		this.setClickable(true);
		this.context = context;
		// Inflating must come before the findViewById lookups, because the fields come from this
		// layout.
		inflate(getContext(), LayoutIds.prefix_suffix, this);
		textView = (TextView) findViewById(ViewIds.txtText);
		textView.setOnClickListener(this);
		prefixEdit = (EditText) findViewById(ViewIds.editPrefix);
		prefixEdit.setOnFocusChangeListener(new PrefixFocusListener(this));
		prefixEdit.addTextChangedListener(new PrefixTextWatcher(this));
		textView.setOnClickListener(this);
		suffixEdit = (EditText) findViewById(ViewIds.editSuffix);
		suffixEdit.setOnFocusChangeListener(new SuffixFocusListener(this));
		suffixEdit.addTextChangedListener(new SuffixTextWatcher(this));
	}

	public PrefixSuffixView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PrefixSuffixView(Context context) {
		super(context);
		init(context);
	}

	public void setTexts(String prefix, String suffix, String text) {
		textView.setText(text);
		prefixEdit.setText(prefix);
		suffixEdit.setText(suffix);
		this.invalidate();
	}

	/**
	 * Repeated calls in the same state do nothing, so text already being edited is not overwritten
	 * while the panel is shown.
	 */
	public void setPanelVisible(boolean visible, String prefix, String suffix, String text) {
		if (visible) {
			if (this.getVisibility() == GONE) {
				setTexts(prefix, suffix, text);
				this.setVisibility(VISIBLE);
			}
		} else {
			if (this.getVisibility() == VISIBLE) {
				hideKeyboard();
				this.setVisibility(GONE);
			}
		}
	}

	/**
	 * Needs setActivity to have been called first. It does nothing when no view has focus.
	 */
	private void hideKeyboard() {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
