package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unitFifth. On release, onSplitPressed(3) runs only if onToolTouch returns false
 * and a listener exists. The item is then deselected in every release case.
 */
class UnitFifthTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    UnitFifthTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.unitFifth, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.unitFifth, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        try {
                            // onSplitPressed declares CloneNotSupportedException. It is logged here
                            // so the deselect below still runs.
                            toolListener.onSplitPressed(3);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Deselect runs even when onToolTouch handled the release, so the item never stays
                // highlighted.
                this.toolBar.setItemSelected(this.toolBar.unitFifth, false, -1);
                break;
        }
        return true;
    }
}
