/*
 * Notes panel holding an image area, a text field and a close button, which the user drags up and
 * down. A press in the drag area starts a drag and loads the text from the shared MeasureItem
 * list. Each move then places the view under the finger. On release below half the parent height,
 * the panel slides to a resting spot above the bottom toolbar and reports closed. Otherwise it
 * slides to the top, comes to the front and asks for the keyboard. setObjectDataList must precede
 * any drag or setText, and setActivity must precede any release, since both are read without null
 * checks.
 */
package si.evlarix.mymeasureslib.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.crop.MeasureItem;
import app.crop.TextItem;

public class NotesView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Set only by setParentSize. It is 0 until then, which puts the resting position above the top
	 * edge.
	 */
	private float parentHeight = 0;
	private float parentWidth = 0;

	private ImageView imageView;
	private Button closeButton;

	private List<MeasureItem> objectDataList;

	public interface OnNotesCloseListener {
		public void onClosed();
	}

	private Context context;
	private Activity activity;

	private OnNotesCloseListener listener;

	/**
	 * Difference between the view's y and the finger's raw y at the press, so the grab point stays
	 * under the finger while dragging.
	 */
	float dragStartOffset;
	private float imageHeight = 0;

	private void init(Context context) {

		this.setClickable(true);

		this.context = context;
		LinearLayout.inflate(getContext(), LayoutIds.notes_view, this);

		this.setOnTouchListener(this);

		this.imageView = (ImageView) findViewById(ViewIds.imageView);

		// Read before any layout pass, so this holds 0.
		this.imageHeight = imageView.getHeight();

		this.notesEditText = (EditText) findViewById(ViewIds.editNotes);
		this.notesEditText.addTextChangedListener(new NotesTextWatcher(this));

		this.closeButton = (Button) findViewById(ViewIds.btnClose);
		this.closeButton.setOnClickListener(new NotesViewClickListener(this));

		this.setVisibility(View.VISIBLE);
	}

	public NotesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NotesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NotesView(Context context) {
		super(context);
		init(context);
	}

	private boolean dragging = false;

	private boolean isWithinDragArea(float x, float y) {
		// Coordinates are relative to this view. A point above the image's bottom needs to lie
		// strictly between its left and right; any point below the bottom qualifies. A point
		// exactly on the bottom row does not.
		if (y < imageView.getBottom() && x > imageView.getLeft() && x < imageView.getRight())
			return true;
		if (y > imageView.getBottom())
			return true;
		return false;
	}

	public void setText(String text) {
		MeasureItem textItem = null;
		// The whole list is scanned, so the last TextItem wins. With none, a new TextItem is
		// appended, so the list must be modifiable.
		for (int i = 0; i < objectDataList.size(); i++) {
			if (objectDataList.get(i) instanceof TextItem) {
				textItem = objectDataList.get(i);
			}
		}
		if (textItem != null)
			textItem.setLabel(text);
		else {
			textItem = new TextItem(text);
			objectDataList.add(textItem);
		}
	}

	public String getText() {
		return this.notesEditText.getText().toString();
	}

	public void setParentSize(float height, float width) {
		this.parentHeight = height;
		this.parentWidth = width;
		// Moves straight to the resting position with isSameObject true, which skips the keyboard;
		// this still fires onClosed.
		this.slideOut(this, true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isWithinDragArea(event.getX(), event.getY())) {
				dragging = true;
				this.refreshText();
				// Example: the view at y 1500 and the finger at raw y 1700 give -200. A move to
				// raw y 900 then places the view at 700.
				dragStartOffset = v.getY() - event.getRawY();
			} else {
				dragging = false;
				// Returning false marks the event unhandled by this listener and ends any earlier
				// drag.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				float newPos = event.getRawY() + dragStartOffset;
				// Zero duration makes the view jump with the finger instead of easing.
				v.animate().y(newPos).setDuration(0).start();
			} else
				return false;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {

				float multiplier = 2;

				// Compares the raw release point with half the parent height. With parentHeight
				// 1920, a release at 1000 slides out and one at 900 slides up.
				if (event.getRawY() > parentHeight / multiplier)
					slideOut(v, false);
				else
					slideUp(v);
				dragging = false;
			} else
				return false;
			break;
		default:
			return false;
		}
		return true;
	}

	private void hideKeyboard(boolean isSameObject) {
		if (!isSameObject) {
			// The keyboard is closed through the focused view's window token; with nothing
			// focused, nothing happens.
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	EditText notesEditText;

	void slideOut(View view, boolean isSameObject) {

		dragging = false;
		hideKeyboard(isSameObject);

		// Leaves room for the bottom toolbar and the notes button. With parentHeight 1920 and
		// dimensions of 150 and 100 px, the panel's top lands at 1670.
		float newPos = this.parentHeight - getResources().getDimension(DimenIds.bottomToolBarHeight) - getResources().getDimension(DimenIds.notes_button_height);
		view.animate().y(newPos).setDuration(200).start();
		// Fires on every slide-out, including the one from setParentSize.
		if (listener != null)
			listener.onClosed();

	}

	/**
	 * Copies the label of the last TextItem into the field. With none, the field keeps its text.
	 */
	public void refreshText() {
		for (int i = 0; i < objectDataList.size(); i++) {
			if (objectDataList.get(i) instanceof TextItem) {
				this.notesEditText.setText(objectDataList.get(i).getLabel());
			}
		}
	}

	private void slideUp(View view) {
		// y 0 is the parent's top edge; bringToFront lifts the panel above its siblings.
		view.animate().y(0).setDuration(200).start();
		view.bringToFront();

		showKeyboard();

	}

	private void showKeyboard() {
		// Shows the keyboard only when the activity has a focused view, and then targets
		// notesEditText, not the focused view.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(notesEditText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListener(OnNotesCloseListener listener) {
		this.listener = listener;
	}

	public void setObjectDataList(List<MeasureItem> oDataList) {
		this.objectDataList = oDataList;
	}
}
