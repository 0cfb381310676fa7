/*
 * Manages one page of a paged grid of file and folder item views. Subclasses supply the elements,
 * grid geometry and view factories through abstract hooks. onCreateView picks a branch from the
 * screen mode and the activeFolder sentinels, then posts an ItemPopulator to fill the item layer.
 * itemViews is the shared state that the other methods work on: refreshItemsAt rebuilds it for the
 * page's slice of elements, reflowItems removes changed views and pulls items forward, possibly
 * from the next page's fragment, and moveItem reorders it. Item loads go through busy and
 * pendingLoad so that a load asked for while the view is being built is stored rather than run.
 */
package si.evlarix.filemanager.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.Screen;
import si.evlarix.filemanager.model.SecureItem;

abstract public class AbstractFileFragment extends Fragment {
    /**
     * Root view built by createContainer in onCreateView. refreshItemsAt invalidates it after
     * rebuilding the items.
     */
    protected ViewGroup container;
    protected FilePagerAdapter pager;
    /**
     * Restored from the "mPageNumber" key in onCreate. reflowItems passes it to the pager to find
     * the next page's fragment.
     */
    protected int pageNumber;
    protected Screen viewMode;
    protected int activeFolder;
    /**
     * Despite its name, reflowItems also uses this as the duration of the shrink animation for
     * removed views.
     */
    protected final int startDelay = 300;
    protected final int animDuration = 250;
    protected FileViewListener listener;
    protected Handler handler;
    protected float downX, downY;
    /**
     * Latest LayoutAnimationTask built by loadItemsAt. It is cleared on pause and detach, so a
     * stored load is dropped instead of running later.
     */
    Runnable pendingLoad;
    /**
     * Views shown on this page. refreshItemsAt and moveItem keep list order equal to slot order.
     * Loops over it are not inside a synchronized block.
     */
    protected List<FileItemView> itemViews = Collections.synchronizedList(
            new ArrayList<FileItemView>());
    protected float lastX = -1, lastY = -1;
    /**
     * When true, refreshItemsAt highlights both reused and newly created views.
     */
    protected boolean selectionActive = false;
    /**
     * Lets updateItemStates apply selections only once, until deactivate clears it.
     */
    private boolean loadedOnce = false;
    boolean busy = false;
    Runnable finishAction;

    /**
     * Selects every view whose element index equals the index of an updated item. Kind is not
     * compared. Help icons are skipped before their element is read. This does nothing after the
     * first call until deactivate resets loadedOnce.
     */
    public void updateItemStates(List<? extends BaseItem> updated) {
        if (!loadedOnce) {
            for (BaseItem item : updated) {
                for (FileItemView v : itemViews) {
                    if (v instanceof FMHelpIcon) {
                        continue;
                    }
                    if (v.getFMFilesystemElement().getIndex() == item.getIndex()) {
                        v.select();
                    }
                }
            }
            loadedOnce = true;
        }
    }

    /**
     * Matches by object identity (==), not by index. Returns null for null input, which
     * reflowItems and refreshItemsAt check. A view is added once for each occurrence of its
     * element in the list.
     */
    protected List<FileItemView> findItems(List<BaseItem> elements) {
        if (elements == null) {
            return null;
        }
        List<FileItemView> matches = new ArrayList<FileItemView>();
        for (BaseItem item : elements) {
            for (FileItemView v : itemViews) {
                if ((item == v.getFMFilesystemElement())) {
                    matches.add(v);
                }
            }
        }
        return matches;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public List<FileItemView> getItemViews() {
        return itemViews;
    }

    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. The "activityResultText" extra goes to
        // the subclass.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onResultText(data.getStringExtra("activityResultText"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pageNumber is restored here. On first creation it keeps whatever was set before.
        if (savedInstanceState != null) {
            this.pageNumber = savedInstanceState.getInt("mPageNumber");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup inContainer,
                             Bundle savedInstanceState) {
        if (this.pager != null) {
            // activeFolder is taken from the pager's folder id when a pager is set. The values -2 and -1
            // are handled as special states below.
            this.activeFolder = this.pager.getFolderId();
        }

        // busy is true while the view is being built, so loadItemsAt() stores its task instead of
        // running it. The FILE_LIST and SEARCH branches clear it again.
        this.busy = true;
        // Created during view creation, so it is bound to the thread that builds the view.
        handler = new Handler();
        this.container = createContainer(inflater, inContainer);
        // activeFolder -2 in FILE_VIEW or FILE_LIST resets the page through onReset and returns
        // the bare container. busy is left true on this path.
        if ((getViewMode() == Screen.FILE_VIEW || getViewMode() == Screen.FILE_LIST) &&
                activeFolder == -2) {
            onReset();
            viewMode = getViewMode();
            return this.container;
        }
        // FILE_LIST hands filling to onListReady and clears busy before returning.
        if (getViewMode() == Screen.FILE_LIST) {
            onListReady();
            this.busy = false;
            return this.container;
        }

        // active is a snapshot of activeFolder for the code below.
        final int active = activeFolder;
        if (getViewMode() == Screen.SEARCH) {
            this.busy = false;
            return createSearchView();
        }
        // activeFolder -1 returns the container with no click listener, items or populator.
        if (activeFolder == -1) {
            onNoItems();
            return this.container;
        }
        this.container.setOnClickListener(new PageClickListener(this));
        this.viewMode = getViewMode();
        final FrameLayout layout = getItemLayer();
        final List<BaseItem> finalfiles = getElements();

        // An empty element list gets the subclass's empty view. Otherwise layoutItems prepares the
        // layer. In both cases the populator is posted.
        if (finalfiles.isEmpty()) {
            createEmptyView(layout);
        } else {
            layoutItems(layout);
        }
        // Posting defers population until the layout's message queue runs it, after this method
        // has returned the container.
        layout.post(new ItemPopulator(this, finalfiles, inflater, layout));
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.pendingLoad = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.pendingLoad = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mActiveFolder", activeFolder);
        outState.putInt("mPageNumber", pageNumber);
    }

    /**
     * Besides unhighlighting, this resets loadedOnce so the next updateItemStates call applies
     * selection again.
     */
    public void deactivate() {
        this.selectionActive = false;
        if (itemViews.size() > 0) {
            for (FileItemView v : itemViews) {
                v.unhighlight();
            }
        }
        loadedOnce = false;
    }

    public void activate() {
        if (itemViews.size() > 0) {
            for (FileItemView v : itemViews) {
                v.highlight();
            }
        }
        this.selectionActive = true;
    }

    public void setActiveFolder(int active) {
        this.activeFolder = active;
    }

    public void setSelectionActive(boolean active) {
        this.selectionActive = active;
    }

    /**
     * Non-paging refresh of the current page. The elements are only used to find views to
     * recreate.
     */
    public boolean addItems(List<BaseItem> elements) {
        return refreshItemsAt(elements, false, false, -1);
    }

    public void showItemMenu(String title, String path, FileItemView item, boolean rename) {
        // Looks up the main view by ViewIds.main in the window's decor view and hands it the item
        // for the rename animation. This only works while the fragment is attached, because it
        // uses getActivity().
        FMMainView main = (FMMainView) getActivity().getWindow().getDecorView().findViewById(
                ViewIds.main);
        main.startRenameAnimated(item, this, rename);
    }

    public FileViewListener getListener() {
        return listener;
    }

    public boolean updateItems(List<BaseItem> changes) {
        return reflowItems(changes, false, false, null, null);
    }

    /**
     * Removes the views for changes and drops their elements from getElements(). It then fills the
     * freed slots from later elements, reusing a view from the next page's fragment when possible,
     * and animates every view whose slot changed. deleted removes views without delay and
     * re-inserts the removed element at the page start. addNew skips the removal animation.
     * Returns true when the page start is at or past the end of the list.
     */
    public boolean reflowItems(List<BaseItem> changes, boolean addNew, boolean deleted,
                               AbstractFileFragment frag, FMMainView mainView) {
        boolean result = false;
        final FrameLayout layout = getItemLayer();

        // Deletions move the remaining views at once. Other changes wait one animation length so
        // the shrink can play first.
        final int delay = deleted ? 0 : animDuration;
        List<FileItemView> scheduledForRemoval = findItems(changes);
        BaseItem relocated = null;
        List<BaseItem> currentElements = getElements();
        if (scheduledForRemoval != null) {
            for (FileItemView deleteView : scheduledForRemoval) {
                // An element matches when it has the same kind (FileItem or SecureItem) and index.
                // relocated keeps the last match found across all removed views.
                for (BaseItem e : currentElements) {
                    if (deleteView.getFMFilesystemElement() instanceof FileItem &&
                            e instanceof FileItem || deleteView.getFMFilesystemElement() instanceof
                            SecureItem && e instanceof SecureItem) {
                        if (deleteView.getFMFilesystemElement().getIndex() == e.getIndex()) {
                            relocated = e;
                        }
                    }
                }
                if (relocated != null) {
                    currentElements.remove(relocated);
                }
            }
        }
        onLayoutAttached(layout);
        if (scheduledForRemoval != null) {
            for (final FileItemView itemView : scheduledForRemoval) {
                itemView.animate().cancel();
                // Only views still in itemViews are handled, so a view listed twice by findItems
                // is processed once.
                if (itemViews.contains(itemView)) {
                    itemViews.remove(itemView);
                    // For deleted, the view leaves the layer at once. For a plain update, the view
                    // is also removed from the layout, and a scale-to-zero animation is started
                    // with RemoveOnEndListener attached.
                    if (deleted) {
                        getItemLayer().removeView(itemView);
                    }
                    if (!addNew && !deleted) {
                        layout.removeView(itemView);
                        itemView.animate().scaleX(0).scaleY(0).setDuration(startDelay).setStartDelay(
                                0).setListener(new RemoveOnEndListener(this, false, layout, itemView)).start();
                    }
                }
            }
        }
        final int itemPosition = getItemsPerPage();

        // window is the index of this page's first element and pde is one past its last, both
        // clamped to the list size. For example, with 12 per page, page 2 and 30 elements, window
        // is 24 and pde is 30.
        int window;

        if (getCurrentPage() * itemPosition > currentElements.size()) {
            window = currentElements.size();
        } else {
            window = (getCurrentPage() * itemPosition);
        }

        int pde;
        if (getCurrentPage() * itemPosition + itemPosition > currentElements.size()) {
            pde = currentElements.size();
        } else {
            pde = getCurrentPage() * itemPosition + itemPosition;
        }
        // duplicates counts views that show an element lying before this page's window, compared
        // by kind and index. With addNew, views already scheduled for removal are not counted.
        int duplicates = 0;
        for (BaseItem item : currentElements.subList(0, window)) {
            for (FileItemView view : itemViews) {
                if (addNew) {
                    if (scheduledForRemoval.contains(view)) {
                        continue;
                    }
                    if ((view.getFMFilesystemElement() instanceof FileItem &&
                            item instanceof FileItem || view.getFMFilesystemElement()
                            instanceof SecureItem && item instanceof SecureItem) && view
                            .getFMFilesystemElement().getIndex() == item.getIndex()) {
                        duplicates++;

                    }
                } else {
                    if ((view.getFMFilesystemElement() instanceof FileItem &&
                            item instanceof FileItem || view.getFMFilesystemElement()
                            instanceof SecureItem && item instanceof SecureItem) && view
                            .getFMFilesystemElement().getIndex() == item.getIndex()) {
                        duplicates++;
                    }
                }
            }
        }
        // This reduces to window + itemViews.size() - duplicates, the first element with no view
        // yet. For example, window 24, 5 views and no duplicates gives 29. With pde 30, that means
        // one element is inserted.
        int endPages = pde - (pde - window - itemViews.size() + duplicates);

        getCurrentPage();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (endPages < pde) {
            final List<BaseItem> inserted = currentElements.subList(endPages, pde);
            AbstractFileFragment nextFrag = pager.getNextFragment(this.pageNumber);
            for (BaseItem item : inserted) {
                FileItemView itemView = null;
                // Reuse the view from the next page if it is already there
                if (pde < currentElements.size() && nextFrag != null) {
                    itemView = nextFrag.findItemView(item);
                    nextFrag.getItemLayer().removeView(itemView);
                }
                if (itemView == null) {
                    itemView = createItemView(item, inflater, 0, layout);
                } else {
                    onItemAttached(itemView);
                    layout.addView(itemView);
                }
                // Inserted views start at slot 0, shifted right by item height times the page
                // offset. Their position 0 differs from their list index, so the loop below
                // animates them into place.
                itemView.setPosition(0);
                final GridCell slot = getSlot(0);
                itemView.layoutAt(getItemWidth(),
                        getItemHeight(),
                        slot.getX() + (getItemHeight() * getPageOffset()),
                        slot.getY(), -1);
                itemViews.add(itemView);
            }
        }
        // p starts at minus duplicates. The first duplicates views therefore get negative indices:
        // they leave itemViews and animate toward a slot computed from p before RemoveViewListener
        // removes them. Every later view whose stored position differs from p gets that position
        // and moves to its grid cell.
        int p = -duplicates;
        for (final FileItemView view : new ArrayList<FileItemView>(itemViews)) {
            int d = startDelay;
            if (deleted) {
                d = 0;
            }
            if (p < 0) {
                itemViews.remove(view);
                view.animate().setStartDelay(d).setDuration(
                        animDuration).x((p % getColumnCount()) * view.getLayoutParams().width)
                        .y(((int) Math.floor((p + itemPosition) / getColumnCount())) * view
                                .getLayoutParams().height)
                        .setListener(new RemoveViewListener(this, layout, view)).start();
            } else if (view.getPosition() != p) {
                view.setPosition(p);
                GridCell slot;
                // File and complex-folder views take their cell from the FILE grid, and every
                // other view from the FOLDER grid.
                if (view instanceof FMFileView || view instanceof FMComplexFolderView) {
                    slot = GridLayout.getInstance().getCell(p, ElementKind.FILE);
                } else {
                    slot = GridLayout.getInstance().getCell(p, ElementKind.FOLDER);
                }

                view.animate().setStartDelay(delay).setDuration(animDuration).x(
                        slot.getX()).y(slot.getY()).setListener(new RemoveOnEndListener(this, false, layout, view)).start();
            }
            p++;
        }

        // Puts the removed element back at this page's first index, getItemsPerPage() *
        // getCurrentPage().
        if (deleted) {
            currentElements.add(getItemsPerPage() * getCurrentPage(), relocated);
        }
        if (window >= currentElements.size()) {
            result = true;
        }
        return result;
    }

    /**
     * Matches by index and then requires the same kind, SecureItem or FileItem. Help icons are
     * skipped before their element is read. Returns null when nothing matches.
     */
    public FileItemView findItemView(BaseItem m) {
        for (FileItemView view : itemViews) {
            if (view instanceof FMHelpIcon) {
                continue;
            }
            if (view.getFMFilesystemElement().getIndex() == m.getIndex()) {
                if (view.getFMFilesystemElement() instanceof SecureItem &&
                        m instanceof SecureItem) {
                    return view;
                }
                if (view.getFMFilesystemElement() instanceof FileItem && m instanceof FileItem) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * These three wrappers differ only in start position, end action and animate flag. All go
     * through loadItemsAt and the busy check.
     */
    public void loadItemsThen(List<BaseItem> elements, Runnable run) {
        loadItemsAt(elements, 0, run, false);
    }

    public void loadItemsAnimated(List<BaseItem> elements, boolean animate) {
        loadItemsAt(elements, 0, null, animate);
    }

    public void loadItemsFrom(List<BaseItem> elements, int startAt) {
        loadItemsAt(elements, startAt, null, false);
    }

    public void loadItemsAt(List<BaseItem> f, int position, Runnable endAction, boolean animate) {
        // The newest request replaces any stored one. It runs at once only when busy is false.
        // Otherwise it waits for whoever runs pendingLoad.
        pendingLoad = new LayoutAnimationTask(this, position, f, endAction, animate);
        if (!busy) {
            pendingLoad.run();
        }
    }

    /**
     * Refresh with no position, for callers that only pass paging flags.
     */
    public boolean refreshItems(List<BaseItem> m, boolean isPaging, boolean paging) {
        return refreshItemsAt(m, isPaging, paging, -1);
    }

    /**
     * Rebuilds this page's views from the current elements. Existing views are reused when the
     * kind, index and parentId all match, and new views are created for the rest. Returns true when
     * the page lies past the end of the list.
     */
    public boolean refreshItemsAt(List<BaseItem> m, boolean isPaging, boolean paging,
                                  int position) {
        boolean result = false;
        // In SEARCH and HELP modes, and before onCreateView has set viewMode, nothing is rebuilt
        // and false is returned.
        if (this.viewMode == Screen.SEARCH) {
            return result;
        }
        if (this.viewMode == null) {
            return result;
        }
        if (this.viewMode == Screen.HELP) {
            return result;
        }
        // editViews is gathered before any view is removed, so these views are dropped below and
        // recreated from their current elements.
        final List<FileItemView> editViews = findItems(m);
        final FrameLayout layout = getItemLayer();
        onLayoutDetached(layout);
        final int itemsPerPageFolder = getItemsPerPage();
        // The -2 sentinel in FILE_VIEW clears every view and resets the page. It returns true from
        // page 2 on: with 12 per page, page 1 gives 12 > 12, which is false, and page 2 gives 24 >
        // 12, which is true.
        if (getViewMode() == Screen.FILE_VIEW && activeFolder == -2) {

            for (FileItemView v : itemViews) {
                layout.removeView(v);
            }
            itemViews.clear();
            onReset();
            if (getCurrentPage() * itemsPerPageFolder > itemsPerPageFolder) {
                result = true;
            }
            return result;
        }
        final List<BaseItem> currentElements = getElements();
        int window;

        // Same clamped window and pde as in reflowItems. For example, 12 per page on page 1 with
        // 15 elements gives 12 and 15.
        if (getCurrentPage() * itemsPerPageFolder > currentElements.size()) {
            window = currentElements.size();
        } else {
            window = getCurrentPage() * itemsPerPageFolder;
        }

        int pde;
        if (getCurrentPage() * itemsPerPageFolder + itemsPerPageFolder > currentElements.size()) {
            pde = currentElements.size();
        } else {
            pde = (getCurrentPage() * itemsPerPageFolder) + itemsPerPageFolder;
        }

        // A page past the end of a non-empty list returns true without touching its views. So does
        // any page after the first when the list is empty.
        if (window >= currentElements.size() && getElements().size() > 0) {
            return true;
        }

        if (currentElements.size() == 0 && getCurrentPage() > 0) {
            return true;
        }


        // A subList view backed by the elements list, so it must not outlive changes to that list.
        final List<BaseItem> finalfiles = currentElements.subList(window, pde);
        if (editViews != null) {
            for (FileItemView v : editViews) {
                this.itemViews.remove(v);
                layout.removeView(v);
            }
        }
        // Paging drops every view, so each item on the new page gets a freshly created view.
        if (paging) {
            for (FileItemView v : itemViews) {
                layout.removeView(v);
            }
            itemViews.clear();
        }
        List<FileItemView> removals = new ArrayList<>();
        // Views whose element is not in the page slice are removed. contains compares with equals.
        for (FileItemView view : itemViews) {
            if (!finalfiles.contains(view.getFMFilesystemElement())) {
                removals.add(view);
            }
        }

        for (FileItemView v : removals) {
            this.itemViews.remove(v);
            layout.removeView(v);
        }
        int visibleElement = 0;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (BaseItem item : finalfiles) {
            GridCell s = getSlot(visibleElement);
            boolean missing = true;
            for (FileItemView v : itemViews) {
                // A FileItem matches a view holding a FileItem. A SecureItem matches only an
                // FMComplexFolderView. The parentId must match as well, so an item whose parent changed
                // gets a new view.
                if ((((item instanceof FileItem && v.getFMFilesystemElement() instanceof
                        FileItem) || (item instanceof SecureItem && v instanceof
                        FMComplexFolderView)) && v.getFMFilesystemElement().getIndex() == item
                        .getIndex()) && v.getFMFilesystemElement().getParentId() == item.getParentId()) {
                    v.setPosition(visibleElement);
                    v.setX(s.getX());
                    v.setY(s.getY());
                    if (selectionActive) {
                        v.highlight();
                    }
                    missing = false;
                }
            }

            // No existing view shows this item yet
            if (missing) {
                FileItemView itemView = createItemView(item, inflater, visibleElement, layout);
                if (selectionActive) {
                    itemView.highlight();
                }
                // Inserting at visibleElement keeps itemViews in the same order as the slots.
                this.itemViews.add(visibleElement, itemView);
            }
            visibleElement++;
        }
        this.container.invalidate();
        return result;
    }

    /**
     * Moves item to newPosition in itemViews, appending it when newPosition is past the end. Every
     * view whose stored position no longer equals its list index is then animated to the cell for
     * that index, including the page's horizontal offset. Views at or beyond one page of items are
     * flagged off-screen for RemoveOnEndListener.
     */
    public void moveItem(FileItemView item, int newPosition) {
        itemViews.remove(item);
        if (newPosition > itemViews.size()) {
            itemViews.add(itemViews.size(), item);
        } else {
            itemViews.add(newPosition, item);
        }

        List<BaseItem> upd = new ArrayList<BaseItem>();
        upd.add(item.getFMFilesystemElement());
        int position = 0;
        final int itemsPerPageFolder = getItemsPerPage();
        getCurrentPage();
        final FrameLayout layout = getItemLayer();
        for (FileItemView v : itemViews) {
            boolean offScreen = false;
            if (position >= getItemsPerPage()) {
                offScreen = true;
            }
            if (position != v.getPosition()) {
                v.setPosition(position);
                v.animate().cancel();
                // For example, with 12 per page, 4 columns and 100-pixel cells, position 13 gives
                // rightSide 100, leftSide 1·4·100 = 400 and targetY (3 - 1·3)·height = 0. The view
                // lands at x 500, row 0 of the second page.
                float rightSide = position % getColumnCount() * v.getLayoutParams().width;
                float leftSide = ((int) Math.floor(position / itemsPerPageFolder)) * getColumnCount() * v.getLayoutParams().width;
                float targetY = (int) Math.floor((position / getColumnCount())
                        - Math.floor(position / itemsPerPageFolder) * Math.floor(position / getColumnCount()))
                        * v.getLayoutParams().height;
                v.animate().setDuration(animDuration).setStartDelay(
                        0).x(rightSide + leftSide).y(targetY).setListener(
                        new RemoveOnEndListener(this, offScreen, layout, v)).start();
            }
            position++;
        }
    }

    /**
     * FILE_VIEW makes file views for FileItem and folder views for SecureItem. FOLDERS makes a
     * header view for index 0 and file views otherwise. All other modes make file views. The view
     * is then bound to the item and activeFolder, added to the layout, placed at its slot and
     * given the item's color label before the attach hook runs.
     */
    protected FileItemView createItemView(final BaseItem item, final LayoutInflater inflater,
                                          int position, final FrameLayout layout) {
        FileItemView itemView = null;
        if (getViewMode() == Screen.FILE_VIEW) {
            if (item instanceof FileItem) {
                itemView = createFileItem(inflater);
            } else if (item instanceof SecureItem) {
                itemView = createFolderItem(inflater);
            }
        } else {
            if (getViewMode() == Screen.FOLDERS) {
                if (item.getIndex() == 0) {
                    itemView = createHeaderItem(inflater);
                } else {
                    itemView = createFileItem(inflater);
                }
            } else {
                itemView = createFileItem(inflater);
            }
        }
        itemView.createItem(item, position, activeFolder);
        itemView.setupClickListeners();
        itemView.setPosition(position);
        layout.addView(itemView);
        GridCell slot = getSlot(position);
        itemView.layoutAt(getItemWidth(), getItemHeight(), slot.getX(), slot
                .getY(), position);
        itemView.setItemSize(getItemWidth(), getItemHeight());
        if (item != null) {
            itemView.setColorLabel(item.getColor());
        }
        onItemAttached(itemView);
        return itemView;
    }

    public void setListener(FileViewListener listener) {
        this.listener = listener;
    }

    public void setPager(FilePagerAdapter pager) {
        this.pager = pager;
    }

    public interface FileViewListener {
        public void onItemSelected(FileItemView e);

        void onRefresh();

        public void onItemRemoved(FileItemView view);

        void onElementChanged(BaseItem item);

        public void onElementRemoved(BaseItem item);

        void onItemDetached(FileItemView fileItemView);

        void onEmpty();

        void onClear();
    }

    public abstract ViewGroup createContainer(LayoutInflater inflater, ViewGroup inContainer);

    public abstract ViewGroup createEmptyView(FrameLayout layout);

    /**
     * Grid cell for a slot index. createItemView, refreshItemsAt and reflowItems place views with
     * it.
     */
    public abstract GridCell getSlot(int position);

    public abstract FileItemView createFileItem(LayoutInflater inflater);

    protected abstract void onResultText(String results);

    /**
     * onCreateView returns this as the whole view in SEARCH mode. The default is null.
     */
    public View createSearchView() {
        return null;
    }

    public abstract void onItemAttached(FileItemView itemView);

    public abstract void layoutItems(final FrameLayout layout);

    /**
     * Multiplied by getItemsPerPage() to give the first element index of this page, so page 0
     * starts at element 0.
     */
    public abstract int getCurrentPage();

    public abstract void onLayoutAttached(FrameLayout layout);

    public abstract void onLayoutDetached(FrameLayout layout);

    public abstract List<BaseItem> getElements();

    public abstract int getItemWidth();

    public abstract int getItemHeight();

    public abstract int getItemsPerPage();

    public abstract Screen getViewMode();

    /**
     * The default is null. createItemView calls this for SecureItem in FILE_VIEW, so FILE_VIEW
     * subclasses must override it.
     */
    public FileItemView createFolderItem(LayoutInflater inflater) {
        return null;
    }

    /**
     * The default is null. createItemView calls this for the index-0 item in FOLDERS mode.
     */
    public FileItemView createHeaderItem(LayoutInflater inflater) {
        return null;
    }

    /**
     * Hook for activeFolder -1 in onCreateView.
     */
    public void onNoItems() {
    }

    /**
     * reflowItems multiplies this by the item height to offset the x position of views pulled into
     * the page.
     */
    public abstract int getPageOffset();

    /**
     * Hook for FILE_LIST mode, run just before busy is cleared.
     */
    protected void onListReady() {
    }

    /**
     * Hook for the -2 sentinel, called from both onCreateView and refreshItemsAt.
     */
    public void onReset() {
    }

    public abstract FrameLayout getItemLayer();

    public abstract int getColumnCount();

    public abstract int getMaxItems();
}
