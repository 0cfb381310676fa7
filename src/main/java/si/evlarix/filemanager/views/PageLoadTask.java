/*
 * Builds the item views of one page of a FolderPageFragment. It takes the page's slice of the
 * fragment's elements and creates a view for each. Every item except the folder's last element
 * gets a SeparatorRevealTask posted on its view. It then broadcasts that the views are ready and,
 * when selection is active, reapplies the pager's current selection to the new views.
 */
package si.evlarix.filemanager.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.GridLayout;

class PageLoadTask implements Runnable {
    final FolderPageFragment fragment;
    final LayoutInflater inflater;
    final FrameLayout container;

    PageLoadTask(FolderPageFragment folderPageFragment, LayoutInflater layoutInflater, FrameLayout frameLayout) {
        this.fragment = folderPageFragment;
        this.inflater = layoutInflater;
        this.container = frameLayout;
    }

    @Override
    public void run() {
        boolean alterItems = false;
        this.fragment.downX = GridLayout.getInstance().getAvailableWidth();
        this.fragment.downY = GridLayout.getInstance().getFileAreaHeight();
        int itemsPerPage = this.fragment.getItemsPerPage();
        List<BaseItem> elements = this.fragment.getElements();
        // Both slice bounds are clamped to the element count: 12 per page on page 1 with 15
        // elements gives subList(12, 15), and page 2 gives an empty subList(15, 15).
        List<BaseItem> items = elements.subList(this.fragment.getCurrentPage() * itemsPerPage > elements.size() ? elements.size() : this.fragment.getCurrentPage() * itemsPerPage, (this.fragment.getCurrentPage() * itemsPerPage) + itemsPerPage > elements.size() ? elements.size() : (this.fragment.getCurrentPage() * itemsPerPage) + itemsPerPage);
        if (!(this.fragment.itemViews.size() <= 0 || items.size() <= 0 || this.fragment.itemViews.get(0).getFMFilesystemElement().getIndex() != items.get(0).getIndex())) {
            alterItems = true;
        }
        int index = 0;
        for (BaseItem element : items) {
            if (!alterItems) {
                FileItemView view = this.fragment.createItemView(element, this.inflater, index, this.container);
                // Compared with the last element of the whole list, not of the slice, so only the
                // folder's final item lacks a separator.
                if (element.getIndex() != elements.get(elements.size() - 1).getIndex()) {
                    view.post(new SeparatorRevealTask(this, view));
                }
                this.fragment.itemViews.add(view);
            }
            index++;
            alterItems = false;
        }
        Intent intent = new Intent();
        intent.setAction("si.evlarix.filemanager.ViewsBootstrappedBroadcast");
        // The broadcast is sent only while the fragment is attached to an activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().sendBroadcast(intent);
        }
        if (this.fragment.selectionActive) {
            this.fragment.activate();
            this.fragment.updateItemStates(this.fragment.pager.getFiles());
        }
    }
}
