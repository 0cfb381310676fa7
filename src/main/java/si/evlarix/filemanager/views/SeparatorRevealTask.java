/*
 * PageLoadTask posts this on an item view to make its folder separator opaque and centre it on the
 * item's right edge. Example: item width 200 and separator width 4 give x = 198.
 */
package si.evlarix.filemanager.views;

import android.view.View;

import si.evlarix.filemanager.ViewIds;

class SeparatorRevealTask implements Runnable {
    final PageLoadTask parent;
    final FileItemView item;

    SeparatorRevealTask(PageLoadTask pageLoadTask, FileItemView item) {
        this.parent = pageLoadTask;
        this.item = item;
    }

    @Override
    public void run() {
        View separator = this.item.findViewById(ViewIds.fm_folder_separator);
        separator.setAlpha(1.0f);
        separator.setX((float) (this.item.getWidth() - (separator.getWidth() / 2)));
    }
}
