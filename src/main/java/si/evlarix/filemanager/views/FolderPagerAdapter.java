/*
 * Pager adapter that creates FolderPageFragment pages on demand and caches them in the fragments
 * map by page number. It keeps the activate/deactivate highlight of folder item views in step with
 * a selected folder index. The page count comes from computePageCount and is recomputed when the
 * folder id or position changes. The highlight methods walk only cached pages; a page made later
 * by getItem starts from the current folderId.
 */
package si.evlarix.filemanager.views;

import android.app.Fragment;
import android.app.FragmentManager;

import si.evlarix.filemanager.model.FileSystemApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderPagerAdapter extends FilePagerAdapter {
    public FolderPagerAdapter(FragmentManager fragmentManager, int folderId) {
        super(fragmentManager, folderId);
    }

    /**
     * Reloads the second-to-last page when going back and the last page otherwise. It then sets
     * the active folder on every cached page, drops pages numbered pageSize or higher, and
     * deactivates folder views whose index differs from position.
     */
    public void setFolderPosition(int position, boolean back, int pageSize) {
        this.folderId = position;
        if (back) {
            ((FolderPageFragment) getFragment(pageSize - 2)).reloadPage(position, true);
        } else {
            ((FolderPageFragment) getFragment(pageSize - 1)).reloadPage(position, false);
        }
        computePageCount(this.columnCount, this.rowCount);
        // Page numbers are collected here and removed after the loop, so the map is not changed
        // while its values are iterated.
        List<Integer> clear = new ArrayList<>();
        for (AbstractFileFragment fr : fragments.values()) {
            fr.setActiveFolder(this.folderId);
            if (fr.getPageNumber() >= pageSize) {
                clear.add(fr.getPageNumber());
            }
            for (FileItemView view : fr.getItemViews()) {
                // An exact class match, so subclasses of FMFolderView are skipped. A folder view
                // with no element counts as index 0 and is left alone only when position is 0. No
                // view is activated here.
                if (view.getClass().equals(FMFolderView.class)) {
                    if (view.getFMFilesystemElement() != null) {
                        if (view.getFMFilesystemElement().getIndex() != position) {
                            ((FMFolderView) view).deactivate();
                        }
                    } else if (position != 0) {
                        ((FMFolderView) view).deactivate();
                    }
                }
            }
        }
        for (Integer page : clear) {
            fragments.remove(page);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A cached page is returned as is. Otherwise the new page is wired to this adapter and a
        // callback forwarder, then cached, so later calls reuse it.
        FolderPageFragment fragment = (FolderPageFragment) fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        AbstractFileFragment page = FolderPageFragment.newInstance(position, this.folderId, this.refreshEnabled);
        page.setPager(this);
        page.setListener(getCallbacks());
        fragments.put(position, page);
        return page;
    }

    /**
     * Walks the page's views in order. Folder views before the one whose index equals position are
     * deactivated, that one is activated, and the loop stops there, leaving later folder views
     * unchanged. Nothing happens when getFragment returns null.
     */
    public void highlightFolder(int position, int page) {
        AbstractFileFragment fragment = getFragment(page);
        if (fragment != null) {
            List<FileItemView> views = fragment.getItemViews();
            for (FileItemView view : views) {
                if (view instanceof FMFolderView) {
                    if (position == view.getFMFilesystemElement().getIndex()) {
                        ((FMFolderView) view).activate();
                        return;
                    }
                    ((FMFolderView) view).deactivate();

                }
            }
        }
    }

    @Override
    public AbstractFileFragment.FileViewListener getCallbacks() {
        return new ViewEventForwarder(this);
    }

    @Override
    public void setFolderId(int folderId) {
        super.setFolderId(folderId);
        // The page count depends on the folder path of folderId, so it is recomputed here.
        computePageCount(columnCount, rowCount);
    }

    @Override
    public int getCount() {
        // Zero means no count has been stored yet, so the count is computed on first use.
        if (this.pageCount == 0) {
            computePageCount(this.columnCount, this.rowCount);
        }
        return this.pageCount;
    }


    public void moveItemTo(int page) {
        // Counts all folders before deleting the ones in files, so the count after the delete
        // tells how many were removed.
        int before = FileSystemApp.getInstance().listAllFolders().size();
        FileSystemApp.getInstance().deleteFolders(this.files);
        AbstractFileFragment fragment = getFragment(page);
        if (fragment.updateItems(this.files)) {
            // startPosition holds the number of removed folders only while removeFragment runs,
            // then goes back to 0. For example, 10 folders before and 7 after give 3.
            this.startPosition = before - FileSystemApp.getInstance().listAllFolders().size();
            removeFragment(fragment.getPageNumber());
            this.startPosition = 0;
        }
        removeMatching(fragment, this.files);
        clearFiles();
    }

    /**
     * Same rule as markSelectedFolder, across every cached page; help icons are also told that the
     * highlight changed.
     */
    public void updateFolderIcons(int position) {
        List<FileItemView> views;
        Iterator it = fragments.values().iterator();
        while (it.hasNext()) {
            views = ((AbstractFileFragment) it.next()).getItemViews();
            for (FileItemView fv : views) {
                if (fv instanceof FMFolderView) {
                    if (fv.getFMFilesystemElement().getIndex() == position) {
                        ((FMFolderView) fv).activate();
                    } else {
                        ((FMFolderView) fv).deactivate();
                    }
                } else if (fv instanceof FMHelpIcon) {
                    ((FMHelpIcon) fv).onHighlightChanged();
                }
            }
        }
    }

    public void refreshAllViews() {
        for (AbstractFileFragment fr : fragments.values()) {
            // Posting to each page's item layer runs the refresh later on that view's message
            // queue instead of inline.
            fr.getItemLayer().post(new RefreshFolderRunnable(this, fr));
        }
    }

    public void markSelectedFolder(int pos) {
        for (AbstractFileFragment fr : fragments.values()) {
            for (FileItemView fv : fr.getItemViews()) {
                if (fv instanceof FMFolderView) {
                    if (pos == fv.getFMFilesystemElement().getIndex()) {
                        ((FMFolderView) fv).activate();
                    } else {
                        ((FMFolderView) fv).deactivate();
                    }
                }
            }
        }
    }

    /**
     * Pages needed for the active folder path at columnCount items each, and 1 when the path is
     * empty. Example: a path of 7 with columnCount 3 gives ceil(7 / 3) = 3. The rowCount argument
     * is not read.
     */
    public int computePageCount(int columnCount, int rowCount) {
        int pages = 1;
        if (!FileSystemApp.getInstance().getFolderPath(this.folderId).isEmpty()) {
            // Dividing as doubles keeps the fraction that integer division would drop, so ceil can
            // round up.
            pages = (int) Math.ceil(((double) FileSystemApp.getInstance().getFolderPath(this.folderId).size()) / ((double) columnCount));
        }
        this.pageCount = pages;
        return this.pageCount;
    }

    /**
     * Finds the folder views on the page that are the parent of the given item's element, then
     * refreshes their highlight and opens them.
     */
    public void refreshFolderViews(FileItemView view, int page) {
        AbstractFileFragment fragment = getFragment(page);
        List<FileItemView> views = fragment.getItemViews();

        for (FileItemView fv : views) {
            // Matches when the given view's element parentId equals this view's index.
            if ((fv instanceof FMFolderView) && view.getFMFilesystemElement().getParentId() == fv.getFMFilesystemElement().getIndex()) {
                ((FMFolderView) fv).onHighlightChanged();
                ((FMFolderView) fv).openFolder();
            }
        }
    }
}
