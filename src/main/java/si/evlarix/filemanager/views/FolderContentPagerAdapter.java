/*
 * Turns a folder's child items into pager pages. getCount works out the number of pages from the
 * child count, the grid size and a leading home page. getItem creates one fragment per position on
 * first request and caches it in the inherited fragments map. Which fragment it builds depends on
 * the folder id and complexMode: help pages for folder -1, a search page at position 0 otherwise,
 * then list or grid pages. FolderPageListener fills the shared files selection, and
 * notifyItemChanged and updateItems push removals or moves into FileSystemApp before dropping
 * stale cached fragments. Changing folder or mode first removes every cached fragment through the
 * FragmentManager, then calls notifyDataSetChanged so the pages are rebuilt.
 */
package si.evlarix.filemanager.views;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;

/**
 * Pager adapter for folder pages; the folder ids -1 and -2 are treated as
 * special folders that get a single content page.
 */
public class FolderContentPagerAdapter extends FilePagerAdapter {
    /**
     * When true, getItem builds ListPageFragment pages instead of FilePageFragment pages, and
     * reloadPages and setFolderIdAndReload point page 1 at the current folder.
     */
    private boolean complexMode;
    /**
     * Adds one leading page (the search page at position 0) to every page count; it is only set
     * here, so it stays true in this class.
     */
    private boolean showHomePage = true;
    /**
     * Package-visible so FolderPageListener can update it as items are checked and unchecked;
     * clearFiles resets it with the selection.
     */
    boolean complexFolderPresent = false;
    private FragmentManager fragmentManager;
    /**
     * Last page count reported; the listener is told only when a newly computed count differs from
     * it.
     */
    private int currentPageCount;

    /**
     * The FragmentManager is kept so cached fragments can be removed from it when the folder or
     * mode changes.
     */
    public FolderContentPagerAdapter(FragmentManager fm, int folderId) {
        super(fm, folderId);
        this.fragmentManager = fm;
    }

    /**
     * Returns the page count and, as a side effect, calls the listener's onPageSelected whenever
     * the count changes; getCount calls this on every query, so each change is reported once.
     */
    public int calculatePageCount(int columnCount, int rowCount) {
        int pageCount;
        int offset = this.showHomePage ? 1 : 0;
        // Special folders always get one content page plus the home page, giving 2 while
        // showHomePage is true.
        if (this.folderId == -1 || this.folderId == -2) {
            pageCount = offset + 1;
            if (this.currentPageCount != pageCount) {
                this.currentPageCount = pageCount;
                if (this.listener != null) {
                    this.listener.onPageSelected(this.currentPageCount);
                }
            }
            return pageCount;
        } else if (FileSystemApp.getInstance().listChildItems(this.folderId) == null || FileSystemApp.getInstance().listChildItems(this.folderId).isEmpty()) {
            pageCount = offset + 1;
            if (this.currentPageCount != pageCount) {
                this.currentPageCount = pageCount;
                if (this.listener != null) {
                    this.listener.onPageSelected(this.currentPageCount);
                }
            }
            return pageCount;
        } else {
            // Example: 10 children, selectedPosition 2, columnCount 3, rowCount 2 gives ceil(12 / 6) = 2
            // pages, plus 1 for the home page = 3.
            pageCount = ((int) Math.ceil(((double) (FileSystemApp.getInstance().listChildItems(this.folderId).size() + this.selectedPosition)) / ((double) (rowCount * columnCount)))) + offset;
            if (this.currentPageCount != pageCount) {
                this.currentPageCount = pageCount;
                if (this.listener != null) {
                    this.listener.onPageSelected(this.currentPageCount);
                }
            }
            return this.currentPageCount;
        }
    }

    @Override
    public void clearFiles() {
        super.clearFiles();
        this.complexFolderPresent = false;
    }

    @Override
    public AbstractFileFragment.FileViewListener getCallbacks() {
        return new FolderPageListener(this);
    }

    @Override
    public int getCount() {
        return calculatePageCount(this.columnCount, this.rowCount);
    }

    /**
     * Passing null as the item makes notifyItemChanged update the page at index with the whole
     * current selection.
     */
    public void showPage(int index) {
        notifyItemChanged(index, null);
    }

    /**
     * Cached fragments are removed from the FragmentManager and from the map before the id
     * changes, so getItem builds pages for the new folder instead of returning ones bound to the
     * old folder.
     */
    public void switchFolder(int folderId) {
        for (AbstractFileFragment fragment : this.fragments.values()) {
            this.fragmentManager.beginTransaction().remove(fragment).commit();
        }
        this.fragments.clear();
        this.folderId = folderId;
        notifyDataSetChanged();
    }

    /**
     * First calls select again on every checked file or complex-folder view of all cached pages.
     * It then replaces files with a new list copied from the children of currentFolder, or with an
     * empty list when there are none.
     */
    public void loadFolderItems(int currentFolder) {
        for (AbstractFileFragment fragment : this.fragments.values()) {
            for (FileItemView item : fragment.getItemViews()) {
                // Only checked file and complex-folder views are selected again
                // before the selection list is replaced.
                if (((item instanceof FMFileView) || (item instanceof FMComplexFolderView)) && item.showCheckbox) {
                    item.select();
                }
            }
        }
        List<BaseItem> children = FileSystemApp.getInstance().listChildItems(currentFolder);
        this.files = children == null ? new ArrayList() : new ArrayList(children);
    }

    public void reloadPages() {
        // getItem(1) creates page 1 if it is not cached yet; the cast relies on complex mode
        // making that page a ListPageFragment.
        if (this.complexMode) {
            ((ListPageFragment) getItem(1)).setActiveFolder(this.folderId);
        }
        // Passing null makes removeOtherPages point every non-search page at folderId and drop
        // those whose refresh reports a change, so getItem recreates them.
        removeOtherPages(null);
    }

    /**
     * Same teardown as switchFolder, but targets folder -1, for which getItem returns help pages
     * at every position.
     */
    public void resetToRoot() {
        for (AbstractFileFragment fragment : this.fragments.values()) {
            this.fragmentManager.beginTransaction().remove(fragment).commit();
        }
        this.fragments.clear();
        this.folderId = -1;
        notifyDataSetChanged();
    }

    /**
     * Moves items to index within the folder in FileSystemApp, updates the page at fragmentIndex,
     * and reloads the thumbnails of secure items sitting at that index.
     */
    public void updateItems(List<BaseItem> items, int index, int fragmentIndex) {
        int oldSize = FileSystemApp.getInstance().listItems(this.folderId).size();
        FileSystemApp.getInstance().moveItems(this.folderId, index, items);
        AbstractFileFragment af = getFragment(fragmentIndex);
        boolean result = af.updateItems(items);
        for (FileItemView view : af.itemViews) {
            if ((view.getFMFilesystemElement() instanceof SecureItem) && view.getFMFilesystemElement().getIndex() == index) {
                view.loadThumbnail(true);
            }
        }
        if (result) {
            // startPosition holds how far the folder shrank only while removeFragment runs: 12
            // items before and 10 after gives 2, then it is reset to 0.
            this.startPosition = oldSize - FileSystemApp.getInstance().listItems(this.folderId).size();
            removeFragment(Integer.valueOf(af.getPageNumber()));
            this.startPosition = 0;
        }
        // Cleanup runs whether or not the page reported a change, and notifyDataSetChanged makes
        // the pager requery getCount and its items.
        removeMatching(af, null);
        clearFiles();
        notifyDataSetChanged();
    }

    /**
     * Cached pages are discarded because the fragment type per position depends on the mode, and
     * getItem casts a cached page to the current mode's type.
     */
    public void setComplexModeAndReset(boolean complexMode) {
        for (AbstractFileFragment fragment : this.fragments.values()) {
            this.fragmentManager.beginTransaction().remove(fragment).commit();
        }
        this.fragments.clear();
        this.complexMode = complexMode;
        notifyDataSetChanged();
    }

    /**
     * In complex mode only page 1 is pointed at the new folder; otherwise every non-search page is
     * retargeted through reloadPages.
     */
    public void setFolderIdAndReload(int folderId) {
        this.folderId = folderId;
        if (this.complexMode) {
            ((ListPageFragment) getItem(1)).setActiveFolder(this.folderId);
        } else {
            reloadPages();
        }
    }

    public boolean isComplexFolderPresent() {
        return this.complexFolderPresent;
    }

    /**
     * Removes the whole selection from the folder in FileSystemApp. With a null item the page at
     * index is updated with that selection. With an item, that item's element is also removed and
     * the page is updated with it alone. Unlike updateItems, it does not call
     * notifyDataSetChanged.
     */
    public void notifyItemChanged(int index, FileItemView item) {
        int oldSize = FileSystemApp.getInstance().listItems(this.folderId).size();
        FileSystemApp.getInstance().removeItems(this.folderId, this.files);
        AbstractFileFragment af = getFragment(index);
        boolean result;
        if (item == null) {
            result = af.updateItems(this.files);
        } else {
            List<BaseItem> items = new ArrayList();
            items.add(item.getFMFilesystemElement());
            FileSystemApp.getInstance().removeItems(this.folderId, items);
            result = af.updateItems(items);
        }
        if (result) {
            // Same temporary startPosition as in updateItems: the number of items the folder lost,
            // held only during removeFragment.
            this.startPosition = oldSize - FileSystemApp.getInstance().listItems(this.folderId).size();
            removeFragment(Integer.valueOf(af.getPageNumber()));
            this.startPosition = 0;
        }
        removeMatching(af, this.files);
        clearFiles();
    }

    /**
     * Unlike setComplexModeAndReset, cached fragments are kept, so pages already built keep their
     * old type until removed.
     */
    public void setComplexMode(boolean complexMode) {
        this.complexMode = complexMode;
    }

    /**
     * Search pages are never removed. With a current page, every other page whose refreshItems
     * returns true is dropped. With null, every page is first pointed at folderId and then dropped
     * if its refresh returns true. Positions are collected and removed after the loop so the map
     * is not changed while its values are iterated. Pages are removed only from the map here, not
     * from the FragmentManager.
     */
    public void removeOtherPages(AbstractFileFragment current) {
        List<Integer> toRemove = new ArrayList();
        for (AbstractFileFragment af : this.fragments.values()) {
            if (!(af instanceof SearchFragment)) {
                if (current != null) {
                    if (!(current == af || !af.refreshItems(null, false, true))) {
                        toRemove.add(af.getPageNumber());
                    }
                } else {
                    af.setActiveFolder(this.folderId);
                    if (af.refreshItems(null, false, true)) {
                        toRemove.add(af.getPageNumber());
                    }
                }
            }
        }
        for (Integer i : toRemove) {
            this.fragments.remove(i);
        }
    }

    /**
     * Each branch returns the cached fragment for the position, or creates one, stores it under
     * that position and returns it. The folder -1 test comes first, so the root shows help pages
     * even at position 0.
     */
    @Override
    public Fragment getItem(int position) {
        if (this.folderId == -1) {
            HelpFragment helpFragment = (HelpFragment) this.fragments.get(Integer.valueOf(position));
            if (helpFragment != null) {
                return helpFragment;
            }
            AbstractFileFragment helpPage = HelpFragment.newInstance(position, this.folderId, "www.google.com");
            helpPage.setPager(this);
            this.fragments.put(Integer.valueOf(position), helpPage);
            return helpPage;
        } else if (position == 0 && this.showHomePage) {
            SearchFragment searchFragment = (SearchFragment) this.fragments.get(Integer.valueOf(position));
            if (searchFragment != null) {
                return searchFragment;
            }
            SearchFragment newSearchFragment = SearchFragment.newInstance(position);
            this.fragments.put(Integer.valueOf(position), newSearchFragment);
            return newSearchFragment;
        } else if (this.complexMode) {
            ListPageFragment page = (ListPageFragment) this.fragments.get(Integer.valueOf(position));
            if (page != null) {
                return page;
            }
            AbstractFileFragment newPage = ListPageFragment.newInstance(position, this.folderId, this.refreshEnabled);
            newPage.setPager(this);
            newPage.setListener(getCallbacks());
            this.fragments.put(Integer.valueOf(position), newPage);
            return newPage;
        } else {
            FilePageFragment page2 = (FilePageFragment) this.fragments.get(Integer.valueOf(position));
            if (page2 != null) {
                return page2;
            }
            AbstractFileFragment newPage2 = FilePageFragment.newInstance(position, this.folderId, this.refreshEnabled);
            newPage2.setPager(this);
            newPage2.setListener(getCallbacks());
            this.fragments.put(Integer.valueOf(position), newPage2);
            return newPage2;
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);
        if (this.folderId > 0 && (FileSystemApp.getInstance().listChildItems(this.folderId) == null || FileSystemApp.getInstance().listChildItems(this.folderId).size() == 0)) {
            if (enabled) {
                for (AbstractFileFragment af : this.fragments.values()) {
                    if (af instanceof FilePageFragment) {
                        ((FilePageFragment) af).showTapToAddAnimated(af.getItemLayer());
                    }
                }
            } else {
                for (AbstractFileFragment af : this.fragments.values()) {
                    if (af instanceof FilePageFragment) {
                        af.onLayoutDetached(af.getItemLayer());
                    }
                }
            }
        }
    }
}
