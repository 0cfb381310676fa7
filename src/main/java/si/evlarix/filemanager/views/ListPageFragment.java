/*
 * Shows a folder's items as a scrolling list instead of a grid page. Items come from the file
 * system singleton for the active folder and go to a FileListAdapter, which calls onItemAttached
 * for each row so the row gets an ElementCallback tied to this fragment. Changing the active
 * folder reloads the adapter once it exists, and a rename result applies to the selected view that
 * the callback's long select stored. The grid methods return zero or null and the layout hooks do
 * nothing.
 */
package si.evlarix.filemanager.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.Screen;
import si.evlarix.filemanager.model.SecureItem;

public class ListPageFragment extends AbstractFileFragment {

	private ListView listView;
	private FileListAdapter adapter;
	FileItemView selectedView;

	@Override
	public int getCurrentPage() {
		// Unlike the grid page, the page number is returned unchanged.
		return this.pageNumber;
	}

	@Override
	public void setActiveFolder(int activeFolder) {
		super.setActiveFolder(activeFolder);
		// adapter exists only after onListReady has run with an activity attached; before that,
		// onListReady loads the folder set here.
		if (adapter != null) {
			adapter.setItems(getElements());
		}
	}

	@Override
	public List<BaseItem> getElements() {
		return FileSystemApp.getInstance().listItems(this.activeFolder);
	}

	@Override
	public Screen getViewMode() {
		return Screen.FILE_LIST;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public ViewGroup createContainer(LayoutInflater inflater, ViewGroup root) {
		final ViewGroup layer = (ViewGroup) inflater.inflate(
				AppLayouts.fragment_file_list, root, false);
		return layer;
	}

	public static ListPageFragment newInstance(int pageNumber,
			int activeFolder, boolean active) {
		ListPageFragment fragment = new ListPageFragment();
		final Bundle fileArgs = new Bundle();
		// The page number is stored in the arguments under help_page; the folder and selection
		// state go only into fields.
		fileArgs.putInt("help_page", pageNumber);
		fragment.setArguments(fileArgs);
		fragment.selectionActive = active;
		fragment.pageNumber = pageNumber;
		fragment.activeFolder = activeFolder;
		return fragment;
	}

	@Override
	protected void onListReady() {
		// The list view must already be in the container; the adapter is made only with an
		// activity attached, because it needs that context.
		listView = (ListView) container.findViewById(ViewIds.file_list_view);
		if (getActivity() != null) {
			adapter = new FileListAdapter(getActivity(), getElements(),this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onItemAttached(FileItemView item) {
		// Each row's callback forwards its events to this fragment's listener and records a
		// long-selected row as selectedView.
		item.setCallback(new ElementCallback(this, item));
	}

	@Override
	protected void onResultText(String text) {

		if (selectedView != null) {
			// A FileItem goes to renameFile and a SecureItem to renameFolder; any other element is
			// only rebound.
			if (selectedView.getFMFilesystemElement() instanceof FileItem) {
				FileSystemApp.getInstance().renameFile(
						(FileItem) selectedView.getFMFilesystemElement(), text);
			} else if (selectedView.getFMFilesystemElement() instanceof SecureItem) {
				FileSystemApp.getInstance().renameFolder(
						(SecureItem) selectedView.getFMFilesystemElement(),
						text);
			}
			selectedView.onBindData();
			// Cleared so the next result needs a new selection.
			selectedView = null;
		}
	}

	@Override
	public ViewGroup createEmptyView(FrameLayout layer) {
		return null;
	}

	@Override
	public void layoutItems(FrameLayout layer) {

	}

	@Override
	public void onLayoutDetached(FrameLayout layer) {
	}

	@Override
	public void onLayoutAttached(FrameLayout layer) {
	}

	@Override
	public int getItemWidth() {
		return 0;
	}

	@Override
	public int getItemHeight() {
		return 0;
	}

	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public FrameLayout getItemLayer() {
		// The list has no item layer, so callers get null.
		return null;
	}

	@Override
	public FileItemView createFileItem(LayoutInflater inflater) {
		return null;
	}

	@Override
	public int getMaxItems() {
		return 0;
	}

	@Override
	public int getPageOffset() {
		return 0;
	}

	@Override
	public GridCell getSlot(int position) {
		return null;
	}

	@Override
	public int getItemsPerPage() {
		return 0;
	}
}
