/*
 * Opens a tapped search result. Folders (SecureItem) are selected in the activity directly. A file
 * goes straight to onItemSelected when its parent folder is missing, has a null or empty password,
 * or is already the active key. In every other case the file and folder ids are stored on the
 * fragment, and the lock screen is started for result 2222 with the folder title and the stored
 * password hash as extras.
 */
package si.evlarix.filemanager.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.acitivities.FMLockActivity;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragmentInitializer host;

    ItemClickListener(SearchFragmentInitializer host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseItem item = host.fragment.results.get(position);
        Intent intent;
        if (item instanceof SecureItem) {
            host.fragment.searchView.clearFocus();
            ((BaseFileManagerActivity) host.fragment.getActivity()).selectFolder(item.getIndex());
        } else {
            SecureItem folder = FileSystemApp.getInstance().findFolder(host.fragment.results.get(position).getParentId());
            BaseItem file = host.fragment.results.get(position);
            // Any one of the four conditions is enough to skip the lock screen.
            if (folder == null || folder.getPassword() == null || "".equals(folder.getPassword()) || ((BaseFileManagerActivity) host.fragment.getActivity()).getActiveFolderKey() == folder.getIndex()) {
                host.fragment.focusOnSearch = false;
                ((BaseFileManagerActivity) host.fragment.getActivity()).onItemSelected(host.fragment.results.get(position));
                return;
            }

            // These ids stay on the fragment while the lock screen is showing, so they are
            // available when its result returns.
            host.fragment.openFileId = file.getIndex();
            host.fragment.openFolderId = folder.getIndex();
            intent = new Intent(host.fragment.getActivity().getApplicationContext(), FMLockActivity.class);
            intent.putExtra("activityType", "UNLOCK_FILE");
            intent.putExtra("folderTitle", folder.getName());
            intent.putExtra("activityPasswordHash", folder.getPassword());
            // focusOnSearch is cleared on both paths before the fragment is left.
            host.fragment.focusOnSearch = false;
            host.fragment.startActivityForResult(intent, 2222);
        }

    }
}
