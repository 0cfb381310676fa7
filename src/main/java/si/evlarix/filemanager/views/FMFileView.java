/*
 * Renders one file entry in a folder page. createItem binds the model item and fills in the title.
 * For a FileItem it also fills in the relative modified date and an on-disk size in KB or MB. It
 * then attaches the tap and long-press listeners to the title wrapper and posts a refresh. select
 * and onHighlightChanged switch the thumbnail and text between half and full alpha and swap the
 * checkbox image.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.ui.DateFormatter;
import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.ViewIds;

public class FMFileView extends FileItemView {

	public FMFileView(Context context) {
		super(context);
		initHandler();
	}

	@Override
	public void setItemSize(int width, int height){

	}

	@Override
	public void onBindData() {
        TextView title = (TextView) findViewById(ViewIds.file_title);
        title.setText(element.getName());
		// Rebinds only the title, leaving the date and size from createItem untouched.
		invalidate();
	}

	@Override
	public boolean select() {
		// Unlike the folder views there is no showCheckbox check, so a file can always be
		// selected.
		findViewById(ViewIds.file_thumbnail).setAlpha(0.5f);
		findViewById(ViewIds.text_wrapper_box).setAlpha(0.5f);
		ImageView cb = ((ImageView) findViewById(ViewIds.checkbox));
		cb.setImageResource(DrawableIds.fm_folder_checkbox);

		selected = true;
		return true;
	}

	@Override
	public ElementKind getType() {
		return  ElementKind.FILE;
	}

	@Override
	public void onHighlightChanged() {
		findViewById(ViewIds.file_thumbnail).setAlpha(1f);
		findViewById(ViewIds.text_wrapper_box).setAlpha(1f);
		ImageView cb = ((ImageView) findViewById(ViewIds.checkbox));
		cb.setImageResource(DrawableIds.fm_folder_checkbox_empty);

		selected = false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && !isInEditMode()) {
			refreshThumbnail();
		}
	}

	@Override
	public FMFileView createItem(BaseItem item, int pos, int page) {
		setAnimationCacheEnabled(false);
		element = item;
		position = pos;
		// The tag includes the item index, so a view can be looked up by its item, for example
		// "file view 7".
		setTag("file view " + item.getIndex());

		FileClickListener listener = new FileClickListener(this);
		
		TextView title = (TextView) findViewById(ViewIds.file_title);
	    title.setText(element.getName());

	    LinearLayout titleWrapper = (LinearLayout) findViewById(ViewIds.file_title_wrapper);
	    titleWrapper.setClickable(true);
		titleWrapper.setOnClickListener(new FileTapListener(this));
		titleWrapper.setOnLongClickListener(new FileLongClickListener(this));
		
		TextView modified = (TextView) findViewById(ViewIds.date_modified);
		// Only FileItem elements get a date and size; other item kinds leave those views as the
		// layout set them.
		if (element instanceof FileItem){
			modified.setText(DateFormatter.formatRelative(((FileItem)element).getModified(), getContext()));
			TextView fileSize = (TextView) findViewById(ViewIds.file_size);
			// The size view is optional; layouts without it skip the disk read.
			if (fileSize != null) {
				File file = new File(((FileItem) element).getFullPath());
				// Above 1000 MB the value is shown in MB with up to two decimals, otherwise in
				// whole KB by integer division: 2,500,000,000 bytes gives 2500 > 1000, so "2500
				// MB"; 5,000,000 bytes gives 5.0, so "5000 KB".
				fileSize.setText(file.length() / 1000000.0f > 1000 ? new DecimalFormat("#.##").format(file.length() / 1000000.0f) + " MB" : file.length() / 1000 + " KB");
			}
		} 
		modified.setOnClickListener(listener);
		// The refresh is queued to run after this setup returns.
		post(new ElementRefreshTask(this));

		return this;
	}

	public FMFileView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initHandler();
	}

	public FMFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}
}
