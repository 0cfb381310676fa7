/*
 * Renders one folder tile with stacked open and closed icons whose drawables come from the current
 * theme, including lock variants. createItem binds the model item and wires the title listeners,
 * except for index 0. It opens the folder whose index matches startIndex. activate and deactivate
 * toggle the icons, and lock and unlock swap in the matching drawables while updating the
 * SecureItem's locked flag. select refuses locked folders that are not active and shows a toast
 * instead.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import si.evlarix.filemanager.Styleable;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.StringResourceIds;
import si.evlarix.mymeasurescommon.ViewIds;

public class FMFolderView extends FileItemView {

	protected boolean active = false;

	/**
	 * Theme resource ids loaded once per view by loadIconResources; 0 where the theme lacks the
	 * attribute.
	 */
	private int folderOpenRes, folderClosedRes, lockOpenRes, lockClosedRes;
	private ImageView openIcon, closedIcon;

	public FMFolderView(Context context) {
		super(context);
		loadIconResources();
		initHandler();
	}

	void loadIconResources() {
		// getResourceId indices follow this array's order: 0 open, 1 closed, 2 lock-open, 3
		// lock-closed.
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[] {Styleable.folderOpenDrawable, Styleable.folderClosedDrawable, Styleable.folderLockOpenDrawable, Styleable.folderLockClosedDrawable });
		folderOpenRes = ta.getResourceId(0, 0);
		folderClosedRes = ta.getResourceId(1, 0);
		lockOpenRes = ta.getResourceId(2, 0);
		lockClosedRes = ta.getResourceId(3, 0);

		// Recycled only after all four ids are read, since the array cannot be used afterwards.
		ta.recycle();
	}

	@Override
	public FileItemView createItem(BaseItem item, int pos, int startIndex) {
		element = item;
		
		openIcon = ((ImageView) findViewById(ViewIds.folder_icon_open));
		closedIcon = ((ImageView) findViewById(ViewIds.folder_icon_closed));

		// Index 0 skips the title, listeners, tag and lock icons; it still takes part in the
		// startIndex check below.
		if (element.getIndex() != 0) {
			TextView folderTitle = (TextView) findViewById(ViewIds.folder_title);

			folderTitle.setText(element.getName());
			folderTitle.setClickable(true);
			folderTitle.setOnClickListener(new FolderClickListener(this));
			
			LinearLayout folderTitleWrapper = (LinearLayout) findViewById(ViewIds.folder_title_wrapper);
			folderTitleWrapper.setClickable(true);
			folderTitleWrapper.setOnClickListener(new FolderTapListener(this));
			folderTitleWrapper.setOnLongClickListener(new FolderLongClickListener(this));

			setTag("folder view " + item.getIndex());

			// The lock drawables are applied only when the item is locked. Otherwise the icons
			// keep the drawables the layout gave them.
			if (((SecureItem) element).isLocked()) {
				openIcon.setImageResource(lockOpenRes);
				closedIcon.setImageResource(lockClosedRes);
			}
		}

		// Only the matching folder is opened here; others are not explicitly closed, so a recycled
		// view keeps its previous icon state and active flag.
		if (element.getIndex() == startIndex) {
			openIcon.setVisibility(VISIBLE);
			closedIcon.setVisibility(INVISIBLE);
			active = true;
		}

		position = pos;

		return this;
	}


	@Override
	public void onBindData() {
        TextView folderTitle = (TextView) findViewById(ViewIds.folder_title);
        folderTitle.setText(element.getName());
	}

	@Override
	public boolean select() {
		if (!showCheckbox)
			return false;

		// A locked folder can still be selected while it is the active one. For example, locked
		// and inactive leads to the toast branch and returns false.
		if (!((SecureItem) element).isLocked() || active) {
			openIcon.setAlpha(0.5f);
			closedIcon.setAlpha(0.5f);

			if (findViewById(ViewIds.text_wrapper_box) != null)
				findViewById(ViewIds.text_wrapper_box).setAlpha(0.5f);

			ImageView cb = (ImageView) findViewById(ViewIds.checkbox);
			if (cb != null) {
				cb.setImageResource(DrawableIds.fm_folder_checkbox);
			}

			selected = true;
			invalidate();
			return true;
		} else {
			// The toast text is the locked-folder string formatted with the folder's name.
			Toast toast = Toast.makeText(getContext(), getContext().getString(StringResourceIds.Folder_is_locked, getFMFilesystemElement().getName()), Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
	}

	@Override
	public ElementKind getType() {
		return  ElementKind.FOLDER;
	}

	@Override
	public void onHighlightChanged() {
		if (!showCheckbox)
			return;

		ImageView cb = ((ImageView)findViewById(ViewIds.checkbox));
		if (cb != null)
			cb.setImageResource(DrawableIds.fm_folder_checkbox_empty);

		selected = false;

		openIcon.setAlpha(1f);
		closedIcon.setAlpha(1f);

		if (findViewById(ViewIds.text_wrapper_box) != null)
			findViewById(ViewIds.text_wrapper_box).setAlpha(1f);
	}
	
	public void openFolder(){
        // Opening forwards this view to the callback's onRename.
        callback.onRename(this);
	}
	
	public void activate(){
		active = true;

		// FMComplexFolderView shows a thumbnail instead, so only the active flag changes for it.
		if (!(this instanceof FMComplexFolderView)) {
			openIcon.setVisibility(VISIBLE);
			closedIcon.setVisibility(INVISIBLE);
		}
	}
	
	public void deactivate(){
		active = false;
		if (!(this instanceof FMComplexFolderView)) {
			openIcon.setVisibility(INVISIBLE);
			closedIcon.setVisibility(VISIBLE);
		}
	}
	
	public void lock(){
		((SecureItem) element).setLocked(true);
		
		openIcon.setImageResource(lockOpenRes);
		closedIcon.setImageResource(lockClosedRes);
	}
	
	public void unlock(){
		((SecureItem) element).setLocked(false);
		
		openIcon.setImageResource(folderOpenRes);
		closedIcon.setImageResource(folderClosedRes);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public FMFolderView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		loadIconResources();
		initHandler();
	}

	public FMFolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadIconResources();
		initHandler();
	}

	@Override
	public void setItemSize(int width, int height){

	}
}
