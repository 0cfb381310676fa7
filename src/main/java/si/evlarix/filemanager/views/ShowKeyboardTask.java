/*
 * Runnable that asks the input method manager to show the soft keyboard for the given text field.
 * The request is implicit rather than forced.
 */
package si.evlarix.filemanager.views;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable
{
	final InputMethodManager manager;
	final EditText text;
	final FMMainView view;

	ShowKeyboardTask(FMMainView view, InputMethodManager manager, EditText text)
	{
		this.view = view;
		this.manager = manager;
		this.text = text;
	}

	@Override
	public void run()
	{
		// Posted so the text field can take focus first.
		manager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
	}
}
