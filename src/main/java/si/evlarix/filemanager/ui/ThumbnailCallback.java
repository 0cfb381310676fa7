/*
 * Receives the path chosen through the activity's file menu and decodes it into the loader's view.
 */
package si.evlarix.filemanager.ui;

import android.content.Context;

import si.evlarix.filemanager.BaseFileManagerActivity;

class ThumbnailCallback implements BaseFileManagerActivity.StringCallback {

    final ThumbnailLoader loader;

    final Context context;

    ThumbnailCallback(ThumbnailLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onPathChosen(String path) {
        // A null path ends the callback here without decoding.
        if(path == null) {
            return;
        }

        // Items with an empty path are skipped; decoding runs on whichever thread calls
        // onPathChosen.
        if(!"".equals(loader.item.getPath())) {
            loader.decodeInto(path, context);
        }
    }
}
