package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the font tab of EditToolBar. Press highlights the tab. Release first goes to
 * handleTouch. Only if that returns false, a listener is set and the tab is not disabled does
 * it call onFontSelected.
 */
class FontTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    FontTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                EditToolBar editToolBar = this.toolBar;
                editToolBar.setItemSelected(editToolBar.fontTab, true);
                break;
            case MotionEvent.ACTION_UP:
                EditToolBar editToolBar2 = this.toolBar;
                if (!editToolBar2.handleTouch(motionEvent, editToolBar2.fontTab)) {
                    EditToolBar editToolBar3 = this.toolBar;
                    EditToolBar.EditToolBarListener editToolBarListener = editToolBar3.listener;
                    if (editToolBarListener != null && !editToolBar3.fontTab.disabled) {
                        editToolBarListener.onFontSelected();
                        break;
                    }
                }
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view, so
        // ACTION_UP arrives after ACTION_DOWN.
        return true;
    }
}
