/*
 * Routes events from the item views on a folder page to the owning fragment's listener and to its
 * shared fields. onItemAttached gives every item view its own instance. It reads the fragment's
 * activeFolder, selectionActive and itemViews, and it writes renamingFolder, which the fragment
 * consumes in onResultText when the typed name comes back.
 */
package si.evlarix.filemanager.views;

import java.util.Iterator;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.mymeasurescommon.StringResourceIds;

class FolderItemCallback implements FileItemView.Callback {
    final FolderPageFragment fragment;

    FolderItemCallback(FolderPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(FileItemView item) {
        fragment.listener.onItemSelected(item);
    }

    @Override
    public void onRename(FileItemView item) {
        fragment.listener.onItemRemoved(item);
    }

    @Override
    public void onMenu(FileItemView item) {
        // Reports onEmpty only when the item shows the folder that is active and that folder's
        // index is above zero.
        if (item.getFMFilesystemElement().getIndex() == fragment.activeFolder && fragment.activeFolder > 0) {
            fragment.listener.onEmpty();
        }
    }

    @Override
    public void onDropped(BaseItem element, FileItemView itemView) {
        // A single pass activates the drop target, reports the dropped element and deactivates
        // every other folder view, so afterwards the target is the only active folder view in the
        // list.
        Iterator iterator = fragment.itemViews.iterator();

        while (iterator.hasNext()) {
            FileItemView itemView2 = (FileItemView) iterator.next();
            if (itemView2 == itemView) {
                ((FMFolderView) itemView2).activate();
                fragment.listener.onElementChanged(element);
            } else {
                if (itemView2 instanceof FMFolderView) {
                    ((FMFolderView) itemView2).deactivate();
                }
            }
        }

    }

    @Override
    public void onEmpty() {
        fragment.listener.onRefresh();
    }

    @Override
    public void onLongSelected(FileItemView item, boolean forceShowMenu) {
        if (fragment.selectionActive || forceShowMenu) {
            // The target is stored before the menu opens, so onResultText knows which folder
            // should receive the typed name.
            fragment.renamingFolder = item;
            fragment.showItemMenu(fragment.getResources().getString(StringResourceIds.Rename_Folder),
                    item.getFMFilesystemElement().getName(), item, forceShowMenu);
        }
    }
}
