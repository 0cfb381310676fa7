/*
 * Callback for a chosen thumbnail path. A null path is ignored. Otherwise a ThumbnailUpdater is
 * posted to the item's view queue so decoding starts on the UI thread.
 */
package si.evlarix.filemanager.views;

import si.evlarix.filemanager.BaseFileManagerActivity;

class ThumbnailPathReceiver implements BaseFileManagerActivity.StringCallback {
    final FileItemView item;

    ThumbnailPathReceiver(FileItemView fileItemView) {
        this.item = fileItemView;
    }

    @Override
    public void onPathChosen(String thumb) {
        if (thumb == null) {
            return;
        }
        item.post(new ThumbnailUpdater(this, thumb));
    }
}
