/*
 * Brings a folder page's item views in line with the current folder path, running on the UI thread
 * as a posted task. It cuts this page's slice out of getElements. When there are more views than
 * elements, it shrinks and fades the extra views toward the last remaining slot and leaves their
 * removal to FolderRemoveListener. Otherwise it inflates views for the new elements, grows and
 * fades them in, and posts ScrollToPositionRunnable to reveal the separator of the view before
 * each one. The fragment's itemViews list is shared by both branches and those helpers. When
 * selection is active, the fragment is activated and its file states refreshed last.
 */
package si.evlarix.filemanager.views;

import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.List;

import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;

class FolderPageLoadRunnable implements Runnable {
    final FolderPageFragment fragment;
    final FrameLayout container;
    final boolean reuseViews;

    FolderPageLoadRunnable(FolderPageFragment fragment, FrameLayout container, boolean reuseViews) {
        this.fragment = fragment;
        this.container = container;
        this.reuseViews = reuseViews;
    }

    @Override
    public void run() {
        // The fragment's downX and downY are reset to the available width and the file area height
        // before the views are compared.
        fragment.downX = GridLayout.getInstance().getAvailableWidth();
        fragment.downY = GridLayout.getInstance().getFileAreaHeight();
        List elements = fragment.getElements();
        int perPage = fragment.getItemsPerPage();
        // The end index is capped at the element count and the offset likewise. With 4 per page,
        // page 1 and 6 elements, end = min(8, 6) = 6 and offset = min(4, 6) = 4, so the page shows
        // elements 4 and 5. A page past the end gets an empty slice.
        int elementCount = perPage * fragment.getCurrentPage() + perPage > elements.size()
                ? elements.size() : fragment.getCurrentPage() * perPage + perPage;
        int offset = fragment.getCurrentPage() * perPage > elements.size()
                ? elements.size() : fragment.getCurrentPage() * perPage;
        List pageElements = elements.subList(offset, elementCount);
        Interpolator interpolator = null;
        if (DeviceUtils.isAnimationEnabled()) {
            interpolator = AnimationUtils.loadInterpolator(fragment.getActivity().getApplicationContext(),
                    android.R.interpolator.linear_out_slow_in);
        }

        if (fragment.itemViews.size() > pageElements.size()) {
            // The views to drop are the ones past the page's element count. With 5 views and 3
            // elements, views 3 and 4 are removed.
            List<FileItemView> obsoleteItems = fragment.itemViews.subList(elementCount - offset, fragment.itemViews.size());
            GridCell targetPosition = fragment.getSlot(pageElements.size() - 1);
            // Index of the last view that stays, clamped to 0.
            FileItemView lastVisibleView = fragment.itemViews.get(elementCount - offset - 1 > 0
                    ? elementCount - offset - 1 : 0);
            // If the last view that stays shows the active folder, it is activated. It also gets
            // its checkbox, rotation animation and, during selection, a highlight, but only when
            // it is not the view at index 0.
            if (lastVisibleView.getFMFilesystemElement().getIndex() == fragment.activeFolder) {
                if (elementCount - offset - 1 > 0) {
                    lastVisibleView.showCheckbox = true;
                    lastVisibleView.rotationAnimationEnabled = true;
                    if (fragment.selectionActive) {
                        lastVisibleView.highlight();
                    }
                }
                ((FMFolderView) lastVisibleView).activate();
            }

            for (FileItemView obsoleteItem : obsoleteItems) {
                // Hides the separator of the view one position before the removed one.
                fragment.animateSeparator(fragment.itemViews.get(obsoleteItem.getPosition() - 1), true);
                obsoleteItem.animate().cancel();
                // The view shrinks to half size, fades out and slides to the target slot's x over
                // 300 ms. The cancel before it stops any animation already running on the view.
                // ViewPropertyAnimator starts on its own, and FolderRemoveListener removes the
                // view when the animation ends or is cancelled.
                obsoleteItem.animate().setInterpolator(interpolator).scaleX(0.5F).scaleY(0.5F).setDuration(300L).alpha(0.0F).x(targetPosition.getX())
                        .setListener(new FolderRemoveListener(this, obsoleteItem));
            }
        } else {
            // The new elements are those past the current view count. With 2 views and 4 page
            // elements, elements 2 and 3 get views.
            List<BaseItem> newItems = pageElements.subList(fragment.itemViews.size(), pageElements.size());

            for (BaseItem newItem : newItems) {
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                // startPos is the slot the new view starts from: the last existing view, or 0 when
                // there are none. index is the new view's own slot, equal to the current view
                // count.
                int startPos = fragment.itemViews.size() == 0 ? 0 : fragment.itemViews.size() - 1;
                int index = fragment.itemViews.size() == 0 ? 0 : fragment.itemViews.size();
                FileItemView insertBeforeView = null;
                // With reuseViews, the loop looks for a view already showing the second-to-last
                // element of the full path. When one is found, no view is created for this
                // element. This lookup needs the path to hold at least two elements.
                if (reuseViews) {
                    Iterator viewIterator = fragment.itemViews.iterator();

                    while (viewIterator.hasNext()) {
                        FileItemView previousView = (FileItemView) viewIterator.next();
                        if (previousView.getFMFilesystemElement() != null &&
                                previousView.getFMFilesystemElement().getIndex() == ((BaseItem) elements.get(elements.size() - 2)).getIndex()) {
                            insertBeforeView = previousView;
                            break;
                        }
                    }
                }

                Iterator stateIterator = fragment.itemViews.iterator();

                // Existing views lose their checkbox, rotation and highlight. If any of them
                // already shows the active folder, run returns at once, so no further views are
                // made and the selection step at the end is skipped.
                while (stateIterator.hasNext()) {
                    FileItemView itemView = (FileItemView) stateIterator.next();
                    if (itemView.getFMFilesystemElement() != null) {
                        if (itemView.getFMFilesystemElement().getIndex() == fragment.activeFolder) {
                            return;
                        }

                        itemView.showCheckbox = false;
                        itemView.rotationAnimationEnabled = false;
                        itemView.unhighlight();
                    }
                }

                // a new view is only created when no existing view already shows the element
                if (insertBeforeView == null) {
                    FileItemView itemView = fragment.createItemView(newItem, inflater, startPos, container);
                    // The new view starts transparent at half scale on the startPos slot. It then
                    // grows, fades in and moves to its own slot's x over 300 ms.
                    itemView.setAlpha(0.0F);
                    itemView.setPosition(index);
                    fragment.itemViews.add(itemView);
                    GridCell cell = fragment.getSlot(index);
                    itemView.setScaleX(0.5F);
                    itemView.setScaleY(0.5F);
                    itemView.animate().setDuration(300L).scaleX(1.0F).scaleY(1.0F).setInterpolator(interpolator).alpha(1.0F).x(cell.getX()).start();
                    // Posting lets the separator of the previous view animate after the new view
                    // has been added.
                    itemView.post(new ScrollToPositionRunnable(this, index - 1));
                }
            }
        }

        // Activation and file state updates run only for pages where selection is active.
        if (fragment.selectionActive) {
            fragment.activate();
            fragment.updateItemStates(fragment.pager.getFiles());
        }

    }
}
