/*
 * Runnable that creates the item views for the fragment's current page from a slice of items and
 * then completes the fragment's setup. It skips the first item when a view for it already exists
 * and reapplies selection state when a selection is active. In file view it broadcasts that the
 * views are ready, then runs queued work.
 */
package si.evlarix.filemanager.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.Screen;

import java.util.List;

/**
 * creates the item views of the fragment's current page
 */
class ItemPopulator implements Runnable {
    final AbstractFileFragment fragment;
    final List items;
    final LayoutInflater inflater;
    final FrameLayout container;

    ItemPopulator(AbstractFileFragment fragment, List items, LayoutInflater inflater, FrameLayout container) {
        this.fragment = fragment;
        this.items = items;
        this.inflater = inflater;
        this.container = container;
    }

    @Override
    public void run() {
        fragment.downX = GridLayout.getInstance().getAvailableWidth();
        fragment.downY = GridLayout.getInstance().getFileAreaHeight();


        if(fragment.getViewMode() == Screen.FILE_VIEW && fragment.activeFolder  == -2){
            fragment.onReset();
            return;
        }

        int pagesize = fragment.getItemsPerPage();
        // Both slice bounds are clamped to the list size. For example, page 2 with 12 per page
        // over 30 items gives start 24 and end 30, so six items; a page past the end gives an
        // empty slice.
        int startposition = fragment.getCurrentPage() * pagesize > this.items.size() ? this.items.size() : fragment.getCurrentPage() * pagesize;
        int endposition = (fragment.getCurrentPage() * pagesize) + pagesize > this.items.size() ? this.items.size() : (fragment.getCurrentPage() * pagesize) + pagesize;
        List<BaseItem> toadd = this.items.subList(startposition, endposition);
        boolean skip = false;

        if (fragment.itemViews.size() > 0 && toadd.size() > 0 &&
                (fragment.itemViews.get(0).getFMFilesystemElement().getIndex() == toadd.get(0).getIndex())
                ) {
            // the first item already has a view, so don't create it again
            skip = true;
        }

        // index counts every slot, including a skipped one, so each created view gets its own slot
        // on the page. skip is reset after the first pass, so at most the first item is skipped.
        int index = 0;
        for (BaseItem b : toadd) {
            if (!skip) {
                FileItemView view = fragment.createItemView(b, inflater, index, container);
                fragment.itemViews.add(view);
            }
            index++;
            skip = false;
        }
        if (fragment.itemViews.size() > 0) {
            fragment.onLayoutDetached(container);
        }
        // The pager's selected files are reapplied to the newly created views.
        if (fragment.selectionActive) {
            fragment.activate();
            fragment.updateItemStates(fragment.pager.getFiles());
        }

        if (fragment.getViewMode() == Screen.FILE_VIEW) {
            Intent intent = new Intent();
            intent.setAction("si.evlarix.filemanager.ViewsBootstrappedBroadcast");
            if (null != fragment.getActivity())
                fragment.getActivity().sendBroadcast(intent);
            fragment.busy = false;
            // its time to process queued commands
            if (null != fragment.pendingLoad) {
                // Each queued runnable runs once and is then cleared: pendingLoad before
                // finishAction, and only after busy is false.
                this.fragment.pendingLoad.run();
                this.fragment.pendingLoad = null;
            }
            // then the queued finish action
            if (fragment.finishAction != null) {
                fragment.finishAction.run();
                fragment.finishAction = null;
            }
        }
    }
}
