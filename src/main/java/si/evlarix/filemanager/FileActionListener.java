/*
 * Reacts to file pager adapter events for the activity. It keeps the pager dots on the current
 * page and opens an added item's folder. It switches the top bar and the activity into and out of
 * edit mode together. It enables the top bar's merge, duplicate, trash and share buttons at alpha
 * 1.0, or dims them at alpha 0.3, from the item counts of the file and folder adapters.
 */
package si.evlarix.filemanager;

import android.widget.ImageButton;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.views.FilePagerAdapter;

class FileActionListener implements FilePagerAdapter.PageListener {
    final BaseFileManagerActivity parent;

    FileActionListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPageSelected(int i) {
        // One dot is shown per adapter page, with the current page marked; with 4 pages while on
        // page 2, the call is updateDots(4, 2).
        this.parent.pagerDots.updateDots(this.parent.fileAdapter.getCount(), this.parent.filePager.getCurrentItem());
    }

    @Override
    public void onFileAdded(BaseItem item) {
        // In help mode the item's index is only stored as the active folder key before help mode
        // is left; no folder switch happens in this call.
        if (this.parent.isHelpEnabled) {
            this.parent.activeFolderKey = item.getIndex();
            this.parent.exitHelpMode(false);
            return;
        }
        this.parent.switchFolderAtPosition(item.getIndex(), 0);
    }

    @Override
    public void onFileRemoved(BaseItem item) {
        this.parent.onAfterInit();
        this.parent.onItemSelected(item);
    }

    @Override
    public void onRefresh() {
        if (this.parent.inEditMode) {
            ((TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(false);
            this.parent.exitEditMode();
        }
    }

    @Override
    public void onUpdate() {
        // Like onRefresh, this is guarded by inEditMode, so it acts only outside edit mode. The
        // top bar and the activity enter edit mode, then the main view gets its edit and drag
        // flags.
        if (!this.parent.inEditMode) {
            ((TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(true);
            this.parent.enterEditMode();
            this.parent.mainView.setIsEditModeOn(true);
            this.parent.mainView.setStartDrag(true);
        }
    }

    @Override
    public void onElementAdded(FileItemView v) {
        this.parent.fileAdapter.notifyItemChanged(this.parent.filePager.getCurrentItem(), v);
        this.parent.fileAdapter.notifyDataSetChanged();
        this.parent.onItemsRemoved();
    }

    @Override
    public void onElementRemoved(FileItemView v) {
        TopBarFragment fragment = (TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar);
        // Merge needs at least two files and no complex folder. For example, 3 files without a
        // complex folder enable it, 3 with one dim it, and 0 or 1 files leave it as it was.
        if (this.parent.fileAdapter.getFiles().size() > 1) {
            if (!this.parent.fileAdapter.isComplexFolderPresent()) {
                ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
                button.setEnabled(true);
                button.setAlpha(1.0f);
            } else {
                ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
                button.setEnabled(false);
                button.setAlpha(0.3f);
            }
        }
        // With at least one file, the duplicate, trash and share buttons are enabled; with none,
        // they keep their current state.
        if (this.parent.fileAdapter.getFiles().size() > 0) {
            ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_duplicate);
            button.setEnabled(true);
            button.setAlpha(1.0f);

            button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_trash);
            button.setEnabled(true);
            button.setAlpha(1.0f);

            button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_share);
            button.setEnabled(true);
            button.setAlpha(1.0f);
        }
    }

    @Override
    public void onElementMoved(FileItemView v, int position) {
    }

    @Override
    public void onElementUpdated(FileItemView v) {
        TopBarFragment fragment = (TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar);
        // Fewer than two files dims merge. Two or more enable it unless a complex folder is
        // present; in that case neither branch runs and merge keeps its state.
        if (this.parent.fileAdapter.getFiles().size() < 2) {
            ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
            button.setEnabled(false);
            button.setAlpha(0.3f);
        } else if (this.parent.fileAdapter.getFiles().size() > 1 && !this.parent.fileAdapter.isComplexFolderPresent()) {
            ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
            button.setEnabled(true);
            button.setAlpha(1.0f);
        }
        // These three buttons are dimmed only when both the file and folder adapters are empty;
        // otherwise they are left unchanged.
        if (this.parent.fileAdapter.getFiles().size() < 1 && this.parent.folderAdapter.getFiles().size() < 1) {
            ImageButton button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_duplicate);
            button.setEnabled(false);
            button.setAlpha(0.3f);

            button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_trash);
            button.setEnabled(false);
            button.setAlpha(0.3f);

            button = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_share);
            button.setEnabled(false);
            button.setAlpha(0.3f);
        }
        if (this.parent.folderAdapter.getFiles().size() > 0) {
            this.parent.folderAdapter.refreshFolderViews(v, this.parent.folderPager.getCurrentItem());
        }
    }
}
