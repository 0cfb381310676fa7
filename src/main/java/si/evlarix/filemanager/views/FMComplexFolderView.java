/*
 * Renders a folder tile whose face is a thumbnail image rather than open and closed folder icons,
 * so it opts out of the parent's icon switching in activate and deactivate. createItem binds the
 * model item, wires the title and title-wrapper listeners, fills in a missing thumbnail path and
 * posts a refresh. Later, loadThumbnail runs injectFileThumbnail before the parent's loading. A
 * folder with a non-empty password gets the encrypted icon and has its checkbox disabled, so
 * select refuses it. Any other folder gets its item count.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.ViewIds;

public class FMComplexFolderView extends FMFolderView {

    private TextView folderTitle;
    private LinearLayout titleWrapper;

    ImageView thumbnail;

    public FMComplexFolderView(Context context) {
        super(context);
    }

    @Override
    public FileItemView createItem(BaseItem item, int pos, int page) {
        element = item;

        // The item with index 0 gets only its element and position. It skips the title, the
        // listeners, the path lookup and the posted refresh.
        if (element.getIndex() == 0){
            position = pos;
            return this;
        }

        folderTitle = (TextView) findViewById(ViewIds.folder_title);
        folderTitle.setText(element.getName());
        folderTitle.setClickable(true);
        folderTitle.setOnClickListener(new ComplexFolderClickListener(this));

        titleWrapper = (LinearLayout) findViewById(ViewIds.folder_title_wrapper);
        titleWrapper.setClickable(true);
        titleWrapper.setOnClickListener(new ComplexFolderTapListener(this));
        titleWrapper.setOnLongClickListener(new ComplexFolderLongClickListener(this));

        // A folder without a thumbnail path gets one here.
        if (element.getPath() == null || "".equals(element.getPath())) {
            // The returned path is written onto the shared model item, not kept in this view, so
            // the item keeps it after this view is recycled.
            element.setPath(FileSystemApp.getInstance().updateFolderThumbnail(element.getIndex()));
        }

        thumbnail = (ImageView) findViewById(ViewIds.file_thumbnail);



        position = pos;

        // The refresh runs on a later pass of the UI queue, so position must already be set when
        // this is posted.
        post(new ComplexFolderRefreshTask(this));
        return this;
    }

    public FMComplexFolderView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !isInEditMode()) {
            refreshThumbnail();
        }
    }

    @Override
    public boolean select() {
        // showCheckbox is false after injectFileThumbnail has found a password, so protected
        // folders cannot be selected.
        if (!showCheckbox)
            return false;

        findViewById(ViewIds.file_thumbnail).setAlpha(0.5f);
        findViewById(ViewIds.text_wrapper_box).setAlpha(0.5f);
        ((ImageView)findViewById(ViewIds.checkbox)).setImageResource(DrawableIds.fm_folder_checkbox);

        selected = true;

        return true;
    }

    @Override
    public ElementKind getType() {
        // Reports FILE, unlike the parent FMFolderView, which reports FOLDER.
        return  ElementKind.FILE;
    }

    @Override
    public void onHighlightChanged() {
        // Undoes select: full alpha, empty checkbox and selected cleared. Password-protected
        // folders are skipped in the same way.
        if (!showCheckbox)
            return;

        findViewById(ViewIds.file_thumbnail).setAlpha(1f);
        findViewById(ViewIds.text_wrapper_box).setAlpha(1f);
        ((ImageView)findViewById(ViewIds.checkbox)).setImageResource(DrawableIds.fm_folder_checkbox_empty);

        selected = false;
    }

    public boolean injectFileThumbnail() {
        // Casts element to SecureItem, so the bound item must be one. Both a null password and an
        // empty password count as no password.
        if (((SecureItem) element).getPassword() != null && !"".equals(((SecureItem) element).getPassword())){
            loadingThumbnail = true;
            showCheckbox = false;
            ImageView thumbnail = (ImageView) findViewById(ViewIds.file_thumbnail);
            thumbnail.setAlpha(0);
            thumbnail.setImageResource(DrawableIds.fm_encrypted_document_2);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER);

            // The fade is started before alpha is set back to 1 on the line below.
            thumbnail.animate().alpha(1).setDuration(400).start();
            TextView folderCount = (TextView) findViewById(ViewIds.folder_content_number);
            folderCount.setText("");
            thumbnail.setAlpha(1f);

            return true;
        } else {
            loadingThumbnail = false;
            showCheckbox = true;
            ImageView thumbnail = (ImageView) findViewById(ViewIds.file_thumbnail);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Resource id 0 clears the image, so an unprotected folder shows no picture here.
            thumbnail.setImageResource(0);

            // When listItems returns null, the count text keeps whatever it showed before.
            if (FileSystemApp.getInstance().listItems((element.getIndex())) != null) {
                setFolderCount(FileSystemApp.getInstance().listItems((element.getIndex())).size());
            }

            return false;
        }
    }

    public void setFolderCount(int count) {
        TextView folderCount = (TextView) findViewById(ViewIds.folder_content_number);
        // For example, a count of 3 gives the text "3 items".
        folderCount.setText(count + " items");
    }

    @Override
    public void loadThumbnail(boolean force) {
        // Runs first, so loadingThumbnail and showCheckbox are already updated when the parent's
        // loading reads them.
        injectFileThumbnail();
        super.loadThumbnail(force);
    }

    public FMComplexFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
