/*
 * Reacts to adapter page events for the activity. A reset toggles the help screen, and an added
 * item opens its folder. A moved element is written back into the file adapter and ends edit mode.
 * A removed element reloads the file adapter when it was the active folder. The top bar buttons
 * are set mainly from the folder adapter's count, and merge is enabled only when no folders exist.
 */
package si.evlarix.filemanager;

import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.views.FilePagerAdapter;

class FileSelectionListener implements FilePagerAdapter.PageListener {
    final BaseFileManagerActivity parent;

    FileSelectionListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onReset() {
        // This toggles help: outside help the help screen is shown, and inside it help mode ends
        // with true, where onFileAdded passes false.
        if (!this.parent.isHelpEnabled) {
            this.parent.showHelpScreen();
        } else {
            this.parent.exitHelpMode(true);
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onFileAdded(BaseItem item) {
        if (this.parent.isHelpEnabled) {
            // A null item counts as key 0, both here and in the non-help switch below.
            this.parent.activeFolderKey = item == null ? 0 : item.getIndex();
            this.parent.exitHelpMode(false);
        } else if (item == null) {
            this.parent.switchFolderInternal(0, false, false, true, 0);
        } else {
            this.parent.switchFolderInternal(item.getIndex(), false, false, true, 0);
        }
    }

    @Override
    public void onFileRemoved(BaseItem item) {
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
        if (!this.parent.inEditMode) {
            ((TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(true);
            this.parent.enterEditMode();
            this.parent.mainView.setIsEditModeOn(true);
            this.parent.mainView.setStartDrag(true);
        }
    }

    @Override
    public void onElementAdded(FileItemView v) {
    }

    @Override
    public void onElementRemoved(FileItemView v) {
        TopBarFragment fragment = (TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar);
        // Any folder enables duplicate, trash and share and always dims merge; with no folders,
        // all four keep their state.
        if (this.parent.folderAdapter.getFiles().size() > 0) {
            ImageButton duplicate = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_duplicate);
            duplicate.setEnabled(true);
            duplicate.setAlpha(1.0f);

            ImageButton trash = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_trash);
            trash.setEnabled(true);
            trash.setAlpha(1.0f);

            ImageButton share = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_share);
            share.setEnabled(true);
            share.setAlpha(1.0f);

            ImageButton merge = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
            merge.setEnabled(false);
            merge.setAlpha(0.3f);
        }
        // The file adapter reloads only when the removed element's index equals the active folder
        // key (for example, both 5); other removals leave it alone.
        if (v.getFMFilesystemElement().getIndex() == this.parent.activeFolderKey) {
            this.parent.fileAdapter.setFolderIdAndReload(this.parent.activeFolderKey);
        }
    }

    @Override
    public void onElementMoved(FileItemView v, int position) {
        // The moved item goes in as a one-item list at the new position on the current file page.
        // Edit mode then ends without the inEditMode check that onRefresh makes.
        List<BaseItem> items = new ArrayList<>();
        items.add(v.getFMFilesystemElement());
        this.parent.fileAdapter.updateItems(items, position, this.parent.filePager.getCurrentItem());
        TopBarFragment fragment = (TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar);
        fragment.setEditMode(false);
        this.parent.exitEditMode();
    }

    @Override
    public void onElementUpdated(FileItemView v) {
        TopBarFragment fragment = (TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar);
        // With both adapters empty, all four buttons are dimmed and the method returns, so the
        // merge check below is skipped.
        if (this.parent.fileAdapter.getFiles().size() < 1 && this.parent.folderAdapter.getFiles().size() < 1) {
            ImageButton duplicate = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_duplicate);
            duplicate.setEnabled(false);
            duplicate.setAlpha(0.3f);

            ImageButton trash = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_trash);
            trash.setEnabled(false);
            trash.setAlpha(0.3f);

            ImageButton share = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_share);
            share.setEnabled(false);
            share.setAlpha(0.3f);

            ImageButton merge = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
            merge.setEnabled(false);
            merge.setAlpha(0.3f);
            return;
        }
        // Merge is enabled only with at least two files and no folders; for example, 2 files and 1
        // folder leave it unchanged.
        if (this.parent.fileAdapter.getFiles().size() > 1 && this.parent.folderAdapter.getFiles().size() < 1) {
            ImageButton merge2 = (ImageButton) fragment.getRootView().findViewById(ViewIds.topbar_merge);
            merge2.setEnabled(true);
            merge2.setAlpha(1.0f);
        }
    }
}
