package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the tools tab. Release calls onToolsSelected only if handleTouch returns
 * false, a listener is set and toolsTab is not disabled.
 */
class ToolsTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    ToolsTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.toolsTab, true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.toolsTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    if (editToolBarListener != null && !this.toolBar.toolsTab.disabled) {
                        editToolBarListener.onToolsSelected();
                        break;
                    }
                }
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this view.
        return true;
    }
}
