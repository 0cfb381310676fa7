/*
 * On click, treats the current file pager fragment as a HelpFragment and passes loadHelpUrl a
 * javascript: URL that calls showMenu.
 */
package si.evlarix.filemanager;

import android.view.View;

import si.evlarix.filemanager.views.HelpFragment;

class MenuClickListener implements View.OnClickListener {
    final BaseFileManagerActivity parent;

    MenuClickListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        ((HelpFragment) this.parent.fileAdapter.getFragment(this.parent.filePager.getCurrentItem())).loadHelpUrl("javascript:showMenu()");
    }
}
