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
                this.toolBar.setItemSelected(this.toolBar.fontTab, true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.fontTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    if (editToolBarListener != null && !this.toolBar.fontTab.disabled) {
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
