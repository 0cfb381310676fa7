/*
 * Shows one grid page of a folder's items and manages the tap-to-add hint and the
 * all-folders-locked button on it. Items come from the file system singleton for the active
 * folder, cell sizes and slots from the grid layout singleton, and row and column counts from the
 * pager. showTapToAddAnimated and updateTapToAddHint show the hint only with an attached activity,
 * AppPrefs' first flag set and at most one file, while fadeInTapToAdd shows it every time; all
 * three hide the locked button, and onReset hides the hint and shows that button. A rename result
 * goes to the stored selected view.
 */
package si.evlarix.filemanager.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.AppState;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.Screen;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.ui.AppPrefs;

public class FilePageFragment extends AbstractFileFragment {


	/**
	 * Item that a rename result applies to; onResultText clears it after use.
	 */
	FileItemView selectedView;

	@Override
	public FileItemView createHeaderItem(final LayoutInflater inflater) {
		return (FMFolderView) inflater.inflate(AppLayouts.folder_home_view,
				null);
	}

	@Override
	public FileItemView createFolderItem(final LayoutInflater inflater) {
		return (FMFolderView) inflater.inflate(AppLayouts.folder_complex_view,
				null);
	}

	/**
	 * Fades every item view except the given one to transparent over 300 ms, then updates the hint
	 * on the item layer.
	 */
	public void hideOtherElements(final FileItemView hiddenElement) {

		for (FileItemView item : itemViews) {

			if (item != hiddenElement)
				item.animate().alpha(0).setDuration(300).start();

		}
		showTapToAddAnimated(getItemLayer());

	}

	@Override
	public int getItemWidth() {
		// Width is taken from the grid's cell height, and getItemHeight takes the cell width.
		return GridLayout.getInstance().getFileCellHeight();
	}

	@Override
	public int getItemHeight() {
		return GridLayout.getInstance().getFileCellWidth();
	}

	@Override
	public int getColumnCount() {
		return pager.getColumnCount();
	}

	@Override
	public int getItemsPerPage() {
		return GridLayout.getInstance().getFileCount();
	}

	@Override
	public int getMaxItems() {
		return pager.getRowCount();
	}

	@Override
	public List<BaseItem> getElements() {
		return FileSystemApp.getInstance().listItems(this.activeFolder);
	}

	@Override
	public Screen getViewMode() {
		return Screen.FILE_VIEW;
	}

	@Override
	public int getPageOffset() {
		return pager.getColumnCount();
	}

	@Override
	public ViewGroup createEmptyView(FrameLayout layer) {
		// Places the hint at an x equal to the app state's scale and fades it in; null is
		// returned, so no separate empty view is made.
		final View tapToAdd = layer.findViewById(ViewIds.tap_to_add);
		tapToAdd.setX(AppState.getInstance().getScale());
		fadeInTapToAdd(layer);
		return null;
	}

	@Override
	public ViewGroup createContainer(LayoutInflater inflater, ViewGroup root) {
		final ViewGroup layer = (ViewGroup) inflater.inflate(
				AppLayouts.fragment_screen_slide_page, root, false);
		return layer;
	}

	public static FilePageFragment newInstance(int pageNumber, int activeFolder, boolean active) {
		FilePageFragment fragment = new FilePageFragment();
		final Bundle fileArgs = new Bundle();
		// The page number goes into the arguments bundle under file_page and also into the field;
		// the selection state and folder are set only on the fields.
		fileArgs.putInt("file_page", pageNumber);
		fragment.setArguments(fileArgs);
		fragment.selectionActive = active;
		fragment.pageNumber = pageNumber;
		fragment.activeFolder = activeFolder;
		return fragment;
	}

	public void showTapToAddAnimated(final FrameLayout layer) {
		final View tapToAdd = layer.findViewById(ViewIds.tap_to_add);
		final Activity activity = getActivity();
		// The activity is checked first because isFirstFlag needs it, so a detached fragment
		// always hides the hint.
		if (activity != null
				&& AppPrefs.isFirstFlag(activity)
				&& FileSystemApp.getInstance().countFiles() <= 1) {
			tapToAdd.setVisibility(View.VISIBLE);
			// Bringing the hint to the front is put off by 100 ms on the hint's message queue.
			tapToAdd.postDelayed(new BringToFrontAction(this, tapToAdd), 100);
		} else {
			tapToAdd.setVisibility(View.GONE);
		}
		// The button is found through getItemLayer, not through the layer argument, so the
		// container must already exist.
		final Button allFoldersLocked = (Button) getItemLayer().findViewById(
				ViewIds.all_folders_locked);
		allFoldersLocked.setVisibility(View.GONE);
	}

	@Override
	public FileItemView createFileItem(LayoutInflater inflater) {
		return (FMFileView) inflater.inflate(AppLayouts.file_view, null);
	}

	public void fadeInTapToAdd(final FrameLayout layer) {
		final View tapToAdd = layer.findViewById(ViewIds.tap_to_add);
		tapToAdd.setVisibility(View.VISIBLE);
		// The hint starts fully transparent and fades to opaque over 250 ms after a 100 ms delay,
		// and it is enabled again after onReset disabled it.
		tapToAdd.setAlpha(0);
		tapToAdd.setEnabled(true);
		tapToAdd.animate().setStartDelay(100).setDuration(250).alpha(1).start();
		final Button allFoldersLocked = (Button) getItemLayer().findViewById(
				ViewIds.all_folders_locked);
		allFoldersLocked.setVisibility(View.GONE);

	}

	@Override
	public void onItemAttached(FileItemView item) {
		item.setCallback(new FileItemCallbackHandler(this, item));
	}

	@Override
	public FrameLayout getItemLayer() {
		// Null before the container view exists; callers that chain findViewById on the result
		// need the container first.
		if (container == null) {
			return null;
		}
		return (FrameLayout) container.findViewById(ViewIds.files_list);
	}

	@Override
	public int getCurrentPage() {
		// pageNumber counts from one here: page 1 gives index 0.
		return pageNumber - 1;
	}

	@Override
	public GridCell getSlot(int slot) {
		return GridLayout.getInstance().getCell(slot, ElementKind.FILE);
	}

	@Override
	public void layoutItems(final FrameLayout layer) {
		showTapToAddAnimated(layer);
	}

	@Override
	public void onLayoutDetached(FrameLayout layer) {

		// The folder listing is fetched again for the size check; an empty folder fades the hint
		// in, and otherwise the conditional hint rule applies.
		if (getElements() != null) {
			if (getElements().size() == 0) {
				fadeInTapToAdd(layer);
			} else {
				showTapToAddAnimated(layer);
			}
		}
	}

	@Override
	public void onLayoutAttached(FrameLayout layer2) {

		// Unlike onLayoutDetached, the listing is not checked for null, and a non-empty folder
		// leaves the hint as it is.
		if (getElements().size() == 0) {
			fadeInTapToAdd(layer2);
		}
	}

	public void updateTapToAddHint() {
		// Same rule as showTapToAddAnimated, but it works on the item layer and posts
		// BringToFrontTask as the delayed action.
		final View tapToAdd = getItemLayer().findViewById(ViewIds.tap_to_add);
		final Activity activity = getActivity();
		if (activity != null
				&& AppPrefs.isFirstFlag(activity)
				&& FileSystemApp.getInstance().countFiles() <= 1) {
			tapToAdd.setVisibility(View.VISIBLE);
			tapToAdd.postDelayed(new BringToFrontTask(this, tapToAdd), 100);
		} else {
			tapToAdd.setVisibility(View.GONE);
		}
		final Button allFoldersLocked = (Button) getItemLayer().findViewById(
				ViewIds.all_folders_locked);
		allFoldersLocked.setVisibility(View.GONE);
	}

	public void showOtherElements(final FileItemView hiddenElement) {

		// With no item views left the hint fades in; otherwise every item but the given one fades
		// back to opaque over 300 ms.
		if (itemViews.isEmpty()) {
			fadeInTapToAdd(getItemLayer());
		}
		for (FileItemView item : itemViews) {
			if (hiddenElement != item) {
				item.animate().setDuration(300).alpha(1).start();
			}
		}

	}

	@Override
	protected void onResultText(String text) {

		// Nothing happens without a selected view; an element that is neither a FileItem nor a
		// SecureItem is rebound without a rename.
		if (selectedView != null) {
			if (selectedView.getFMFilesystemElement() instanceof FileItem) {
				FileSystemApp.getInstance().renameFile(
						(FileItem) selectedView.getFMFilesystemElement(), text);
			} else if (selectedView.getFMFilesystemElement() instanceof SecureItem) {
				FileSystemApp.getInstance().renameFolder(
						(SecureItem) selectedView.getFMFilesystemElement(),
						text);
			}
			// The view is rebound so it shows the new name, then cleared so a later result does
			// not apply to it again.
			selectedView.onBindData();
			selectedView = null;
		}
	}

	@Override
	public void onReset() {
		final View tapToAdd = getItemLayer().findViewById(ViewIds.tap_to_add);
		// The hint is hidden by alpha and disabled, but its visibility is left as it is.
		tapToAdd.setAlpha(0);
		tapToAdd.setEnabled(false);
		final Button allFoldersLocked = (Button) getItemLayer().findViewById(
				ViewIds.all_folders_locked);
		allFoldersLocked.setVisibility(View.VISIBLE);

	}

}
