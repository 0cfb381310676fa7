package si.evlarix.filemanager.views;

import android.view.View;
import android.widget.SearchView;

import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;

class SearchResultClickListener implements View.OnClickListener {

    final SearchResultAdapter owner;
    final BaseItem file;

    SearchResultClickListener(SearchResultAdapter owner, BaseItem file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        SearchView searchView = (SearchView) owner.activity.findViewById(ViewIds.searchView);
        searchView.clearFocus();

        // A FileItem is always selected by its parentId. Other items use their parentId only when it
        // is positive and fall back to their index otherwise.
        if (file instanceof FileItem) {
            ((BaseFileManagerActivity) owner.activity).selectFolder(this.file.getParentId());
        } else {
            if (this.file.getParentId() > 0) {
                ((BaseFileManagerActivity) owner.activity).selectFolder(this.file.getParentId());
            } else {
                ((BaseFileManagerActivity) owner.activity).selectFolder(this.file.getIndex());
            }
        }
    }
}
