/*
 * A help button in the folder strip: the whole view is one click target, and selection toggles
 * between an open and a closed help image. createItem binds no model item and records only the
 * position.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.mymeasurescommon.ViewIds;

public class FMHelpIcon extends FileItemView {
	public FMHelpIcon(Context context) {
		super(context);
	}

	@Override
	public FileItemView createItem(BaseItem item, int pos, int page) {
		position = pos;
		return this;
	}

	@Override
	public void setupClickListeners() {
		// Unlike the other item views, the listener is on the view itself rather than on a title
		// wrapper.
		setClickable(true);
		setOnClickListener(new HelpIconClickListener(this));
	}

	@Override
	public boolean select() {
		((ImageView)findViewById(ViewIds.help_icon_open)).setVisibility(VISIBLE);
		((ImageView)findViewById(ViewIds.help_icon_closed)).setVisibility(INVISIBLE);

		selected = true;

		return true;
	}

	@Override
	public ElementKind getType() {
		return  ElementKind.HELP_BUTTON;
	}

	@Override
	public void onHighlightChanged() {
		((ImageView)findViewById(ViewIds.help_icon_closed)).setVisibility(VISIBLE);
		((ImageView)findViewById(ViewIds.help_icon_open)).setVisibility(INVISIBLE);

		selected = false;
	}

	@Override
	public void onBindData() {

	}

	@Override
	public void setItemSize(int width, int height){

	}


	public FMHelpIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FMHelpIcon( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
	}
}
