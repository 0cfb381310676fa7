/*
 * Runnable that inserts items into the fragment's item views at startIndex with animation.
 * Existing views from startIndex onward slide for 250 ms to slots shifted by the number of new
 * items; any that land at or past the page size are removed when their slide ends. The new views
 * are then created at startIndex and scale in from zero after a 250 ms delay, so they appear once
 * the slide is done.
 */
package si.evlarix.filemanager.views;

import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import si.evlarix.filemanager.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable class to run in order to update file views with animation
 */
class LayoutAnimationTask implements Runnable {

    final AbstractFileFragment fragment;
    final int startIndex;
    final List items;
    final Runnable onDone;
    final boolean animateOut;

    LayoutAnimationTask(AbstractFileFragment fragment, int startIndex, List items, Runnable onDone, boolean animateOut) {
        this.fragment = fragment;
        this.startIndex = startIndex;
        this.items = items;
        this.onDone = onDone;
        this.animateOut = animateOut;
    }

    @Override
    public void run() {
        FrameLayout layout = fragment.getItemLayer();
        fragment.layoutItems(layout);

        // One page holds columnCount times maxItems slots.
        int pageSize = fragment.getColumnCount() * fragment.getMaxItems();
        List<FileItemView> views;
        if (startIndex < fragment.itemViews.size()) {
            views = fragment.itemViews.subList(startIndex, fragment.itemViews.size());
        } else {
            views = new ArrayList<>();
        }
        int index = startIndex + items.size();

        // shift the existing views after startIndex; views past the page are removed when their animation ends
        for (FileItemView fv : views) {
            boolean remove = false;
            if (index >= pageSize) {
                remove = true;
            }
            fv.setPosition(index);

            ViewPropertyAnimator animator = fv.animate().setDuration(250).setStartDelay(0);
            // Column times item width, plus one page width for each full page. With 3 columns and
            // 12 per page, index 5 goes to x = 2 widths, y = 1 height, and index 13 goes to x = 4
            // widths, y = 0.
            animator.x(
                    ((index) % fragment.getColumnCount()) * fv.getLayoutParams().width
                            + (int) Math.floor((index) / pageSize) * (fragment.getColumnCount()) * fv.getLayoutParams().width);

            animator.y(
                    (int) Math.floor(
                            (index) / fragment.getColumnCount() - Math.floor(index / pageSize) * Math.floor(
                                    (index) / fragment.getColumnCount())
                    ) * fv.getLayoutParams().height
            );
            animator.setListener(
                    new AnimationEndListener(this, fv, remove, layout, fv)
            ).start();
            index++;
        }

        // create the views for the new items and scale them in
        fragment.getItemHeight();
        fragment.getItemWidth();
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        index = startIndex;
        for (Object b : items) {
            BaseItem bi = (BaseItem) b;
            final FileItemView view = fragment.createItemView(
                    bi,
                    inflater,
                    index,
                    layout);

            view.setColorLabel(bi.getColor());
            view.setScaleX(0);
            view.setScaleY(0);
            fragment.onItemAttached(view);
            view.animate().scaleX(1).scaleY(1).setStartDelay(250).setListener(
                    new AnimationEndCallback(this, view)).start();
            // Inserted at its slot index so itemViews stays in position order; shifted views
            // remain in the list until their slide ends.
            fragment.itemViews.add(index, view);

            index++;
        }

    }
}
