/*
 * Shows one page of the folder path as a row of folder item views, built from the list
 * FileSystemApp returns for activeFolder. onCreateView takes the folder id from pager, builds the
 * container and posts a PageLoadTask to the item layer. reloadPage later posts a
 * FolderPageLoadRunnable, which adds or removes item views with animation. Every attached item
 * view gets a FolderItemCallback. Renaming stores its target in renamingFolder before showItemMenu
 * and completes in onResultText. Cell sizes, counts and slots all come from the GridLayout
 * singleton.
 */
package si.evlarix.filemanager.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.Screen;
import si.evlarix.filemanager.model.SecureItem;

public class FolderPageFragment extends AbstractFileFragment {
    /**
     * Set by FolderItemCallback.onLongSelected and cleared in onResultText once the rename has
     * been applied.
     */
    FileItemView renamingFolder;
    private FMHelpIcon helpIcon;

    @Override
    public ViewGroup createEmptyView(FrameLayout container) {
        return null;
    }

    @Override
    public void layoutItems(FrameLayout container) {
    }

    @Override
    public FileItemView createHeaderItem(LayoutInflater inflater) {
        // The header is inflated without a parent and has its checkbox and rotation animation
        // turned off.
        FMFolderView view = (FMFolderView) inflater.inflate(AppLayouts.folder_home_view, null);
        view.showCheckbox = false;
        view.rotationAnimationEnabled = false;
        return view;
    }

    @Override
    public List getElements() {
        return FileSystemApp.getInstance().getFolderPath(activeFolder);
    }

    @Override
    public int getItemWidth() {
        return GridLayout.getInstance().getFolderCellHeight();
    }

    @Override
    public int getItemHeight() {
        return GridLayout.getInstance().getFolderCellWidth();
    }

    @Override
    public int getItemsPerPage() {
        return GridLayout.getInstance().getFolderCount();
    }

    @Override
    public Screen getViewMode() {
        return Screen.FOLDERS;
    }

    @Override
    public int getPageOffset() {
        // The page offset equals the pager's column count.
        return pager.getColumnCount();
    }

    @Override
    public FrameLayout getItemLayer() {
        return (FrameLayout) container.findViewById(ViewIds.folder_list);
    }

    @Override
    public int getColumnCount() {
        return pager.getColumnCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // When pager is set, its folder id replaces the one passed to newInstance.
        if (pager != null) {
            activeFolder = pager.getFolderId();
        }
        handler = new Handler();
        container = createContainer(inflater, parent);
        FrameLayout view = getItemLayer();
        // The post queues the load for the UI thread instead of running it inside onCreateView, so
        // items are built once the layer is in the hierarchy.
        view.post(new PageLoadTask(this, inflater, view));
        return container;
    }

    @Override
    public int getMaxItems() {
        // The maximum item count equals the pager's row count.
        return pager.getRowCount();
    }

    public FMHelpIcon getHelpIcon() {
        return helpIcon;
    }

    void animateSeparator(FileItemView item, boolean hide) {
        View separator = item.findViewById(ViewIds.fm_folder_separator);
        Interpolator interpolator = null;
        // When animations are disabled the interpolator stays null and is passed to the animator
        // as null.
        if (DeviceUtils.isAnimationEnabled()) {
            interpolator = AnimationUtils.loadInterpolator(this.getActivity().getApplicationContext(),
                    android.R.interpolator.linear_out_slow_in);
        }

        // Hiding slides the separator left until its center sits at x = 0. Integer division
        // truncates half the width, so an 11 px separator goes to -5. SeparatorAnimListener
        // handles the end of that animation.
        if (hide) {
            separator.animate().setInterpolator(interpolator).x((float) (-separator.getWidth() / 2)).setListener(new SeparatorAnimListener(this, separator)).start();
        } else {
            // Showing brings the separator to the front and slides it over 300 ms so its center
            // lands on the folder cell width. For example, a 120 px cell and a 10 px separator
            // give x = 115.
            separator.bringToFront();
            separator.setAlpha(1.0F);
            separator.animate()
                    .setInterpolator(interpolator)
                    .setListener(null)
                    .setDuration(300L)
                    .x((float) GridLayout.getInstance().getFolderCellWidth() - (float) (separator.getWidth() / 2))
                    .alpha(1.0F)
                    .start();
        }

    }

    @Override
    public int getCurrentPage() {
        return pageNumber;
    }

    public void reloadPage(int page, boolean reuseViews) {
        FrameLayout frameLayout = getItemLayer();
        layoutItems(frameLayout);
        // The load is posted to the layer so it runs on the UI thread after the current pass, and
        // reuseViews is handed through to the runnable.
        frameLayout.post(new FolderPageLoadRunnable(this, frameLayout, reuseViews));
    }

    @Override
    public void onLayoutAttached(FrameLayout container) {
    }

    @Override
    public void onLayoutDetached(FrameLayout container) {
    }

    public static FolderPageFragment newInstance(int position, int folderId, boolean attached) {
        FolderPageFragment fragment = new FolderPageFragment();
        // The attached flag becomes selectionActive, which controls highlighting and activation
        // when the page loads.
        fragment.selectionActive = attached;
        Bundle args = new Bundle();
        // The position goes into the arguments bundle and into pageNumber, while activeFolder and
        // selectionActive are kept only in fields.
        args.putInt("folder_page", position);
        fragment.setArguments(args);
        fragment.pageNumber = position;
        fragment.activeFolder = folderId;
        return fragment;
    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(AppLayouts.fragment_folder_page, container, false);
    }

    @Override
    public FileItemView createFileItem(LayoutInflater inflater) {
        FMFolderView folderView = (FMFolderView) inflater.inflate(AppLayouts.folder_view, null);
        return folderView;
    }

    @Override
    public GridCell getSlot(int position) {
        return GridLayout.getInstance().getCell(position, ElementKind.FOLDER);
    }

    @Override
    public void onItemAttached(FileItemView view) {
        // Each attached view gets its own callback bound to this fragment.
        view.setCallback(new FolderItemCallback(this));
    }

    @Override
    protected void onResultText(String resultText) {
        // Renames only when a long press has stored a target. The element is cast to SecureItem,
        // renamed, and the view is rebound so it shows the new name. The target is then cleared so
        // a later text result renames nothing.
        if (renamingFolder != null) {
            SecureItem secureItem = (SecureItem) renamingFolder.getFMFilesystemElement();
            FileSystemApp.getInstance().renameFolder(secureItem, resultText);
            renamingFolder.onBindData();
            renamingFolder = null;
        }

    }

}
