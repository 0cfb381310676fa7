/*
 * Carries out the add popup's choices for the activity. The tutorial choice starts
 * TutorialVideoActivity. Adding a folder creates it and animates it into the file pager. The two
 * remaining choices call the activity's onDataRefresh and onListRefreshed. Every handler dismisses
 * the popup on each of its paths.
 */
package si.evlarix.filemanager;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.filemanager.acitivities.TutorialVideoActivity;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.popup.AddPopup;
import si.evlarix.filemanager.views.AbstractFileFragment;
import si.evlarix.filemanager.views.FilePagerAdapter;

class AddPopupActionListener implements AddPopup.AddPopupListener {
    final BaseFileManagerActivity parent;

    AddPopupActionListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onIntroductionSelected(AddPopup popup) {
        Intent intent = new Intent(this.parent, TutorialVideoActivity.class);
        this.parent.startActivity(intent);
        popup.dismiss();
    }

    @Override
    public void onAddFolderSelected(AddPopup popup) {
        // When the activity refuses a new folder, the popup is still dismissed, so it never stays
        // open.
        if (!this.parent.canAddFolder()) {
            popup.dismiss();
            return;
        }
        BaseItem folder = this.parent.addEmptyFolder(true);
        // Page 1 is the first page after page 0, which PageChangeListener treats as search. The
        // new folder is loaded there as a one-item animated list.
        this.parent.filePager.setCurrentItem(1);
        AbstractFileFragment fragment = this.parent.fileAdapter.getFragment(this.parent.filePager.getCurrentItem());
        List<BaseItem> list = new ArrayList<>();
        list.add(folder);
        fragment.loadItemsAnimated(list, true);
        FilePagerAdapter filePagerAdapter = this.parent.fileAdapter;
        filePagerAdapter.removeMatching(fragment, filePagerAdapter.getFiles());
        filePagerAdapter.notifyDataSetChanged();
        popup.dismiss();
    }

    @Override
    public void onAddDocumentSelected(AddPopup popup) {
        this.parent.onDataRefresh();
        popup.dismiss();
    }

    @Override
    public void onTakePhotoSelected(AddPopup popup) {
        this.parent.onListRefreshed();
        popup.dismiss();
    }
}
