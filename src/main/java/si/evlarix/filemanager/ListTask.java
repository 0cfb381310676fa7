/*
 * Shares a list of items. It posts a count refresh to the activity's handler and copies the items
 * to temporary files while reporting progress. It then shares the returned files with the
 * activity's subject and text, and finally posts a state reset.
 */
package si.evlarix.filemanager;

import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.filemanager.ui.ShareHelper;

class ListTask implements Runnable {
    final BaseFileManagerActivity parent;
    final List<BaseItem> list;

    ListTask(BaseFileManagerActivity parent, List<BaseItem> list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        this.parent.handler.post(new ItemCountRefreshRunnable(this.parent, this.list));
        String[] files = FileUtils.copyItemsToTemp(this.list, new CopyProgressListener(this));
        ShareHelper.shareFiles(this.parent, this.parent.getShareSubject(), this.parent.getShareText(), files);
        this.parent.handler.post(new ResetStateRunnable(this.parent));
    }
}
