/*
 * Applies a rename or a removal of one file to the views currently on screen. Outside search mode
 * it walks the item views of the current pager page; in search mode it walks the visible rows of
 * the search list. A row matches when its file suffix equals path with the item's parent document
 * path, minus that path's first slash, cut out. removeMode decides whether a match is removed or
 * renamed to newName.
 */
package si.evlarix.filemanager;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.views.AbstractFileFragment;
import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.views.SearchFragment;

class ModifiedFileUpdateRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	
	final String path;
	final boolean removeMode;
	final String newName;
	
	ModifiedFileUpdateRunnable(BaseFileManagerActivity activity, String path, boolean removeMode, String newName) {
		this.activity = activity;
		
		this.path = path;
		this.removeMode = removeMode;
		this.newName = newName;
	}
	
	public void run() {
		if (!activity.isSearchActive) {
			activity.logEvent(Log.DEBUG, BaseFileManagerActivity.TAG, "User just modified a.");
			
			// check if any of these files are visible
			AbstractFileFragment page = activity.fileAdapter.getFragment(activity.filePager.getCurrentItem());
			if (!activity.isSearchActive && page.getItemViews().isEmpty())
				throw new NullPointerException();
			
			// Matching is pure string work. For a parent document path of "/a/b", replaceFirst
			// yields "a/b", and path "a/b/x.txt" then reduces to "/x.txt", which must equal
			// getSuffix().
			for (FileItemView view : page.getItemViews()) {
				if (view.getFMFilesystemElement() instanceof FileItem && 
						((FileItem) view.getFMFilesystemElement()).getSuffix().equals(
								path.replace(
										FileSystemApp.getInstance().getDocumentPath(
												view.getFMFilesystemElement().getParentId()).replaceFirst("/", ""), ""))) {
					if (removeMode) {
						// remove the view of this file
						page.getListener().onItemRemoved(view);
						// Only the first matching view is removed before the loop ends. In rename
						// mode there is no break, so the loop carries on and renames every match.
						break;
					}
					// rename this composite view
					
					BaseItem item = view.getFMFilesystemElement();
					// The old file data and the parent folder's thumbnails are cleared before the
					// name changes. Then the thumbnail is reloaded, the view is rebound, and the
					// database rename runs last.
					activity.deleteFile((FileItem) item);
					activity.deleteFolderThumbnails(item.getParentId());
					// refresh enough just view and data
					view.loadThumbnail(true);
					view.getFMFilesystemElement().setName(newName);
					// Views at positions 0 to 2 have their folder thumbnails cleared a second time,
					// after the rename.
					if (view.getPosition() < 3) {
						activity.deleteFolderThumbnails(view.getFMFilesystemElement().getParentId());
					}
					view.onBindData();
					if (activity.isSearchActive) {
						view.refreshThumbnail();
					}
					FileSystemApp.getInstance().renameFile((FileItem) view.getFMFilesystemElement(), newName);
				}
			}
		} else {
			activity.logEvent(Log.DEBUG, BaseFileManagerActivity.TAG, "User just modified a file from search mode.");
			
			SearchFragment page = (SearchFragment) activity.fileAdapter.getFragment(activity.filePager.getCurrentItem());
			
			ListView view = (ListView) page.getSearchLayout().findViewById(ViewIds.search_box);
			// Only rows from the first to the last visible position are checked, and i indexes
			// page.getResults() directly. List positions must therefore line up one to one with
			// the results list.
			for (int i=view.getFirstVisiblePosition(); i<=view.getLastVisiblePosition(); i++) {
				BaseItem item = page.getResults().get(i);
				FileItem file = (FileItem) item;
				if (file.getSuffix().equals(
						path.replace(
								FileSystemApp.getInstance().getDocumentPath(
								item.getParentId()).replaceFirst("/", ""), ""))) {
					// rename this composite view
					if (removeMode) {
						break;
					}
					activity.deleteFile(file);
					activity.deleteFolderThumbnails(item.getParentId());
					// rename in DB
					FileSystemApp.getInstance().renameFile(file, newName);
					// refresh enough just one list item
					View listItem = view.getChildAt(i - view.getFirstVisiblePosition());
					view.getAdapter().getView(i, listItem, view);
					
				}
			}
		}
	}

}
