package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Rotate button: press highlights it, release fires onRotateTool unless handleTouch
 * consumed it or the tool is disabled, and the highlight is then cleared.
 */
class SubBottomToolBarTouchListener implements View.OnTouchListener {

    final SubBottomToolBar toolBar;

    SubBottomToolBarTouchListener(SubBottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                toolBar.handleToolSelection(toolBar.rotateTool,true);
                break;
            case MotionEvent.ACTION_UP:
                if(!toolBar.handleTouch(event,toolBar.rotateTool)){
                    if (toolBar.listener!=null && !toolBar.rotateTool.disabled) {
                        toolBar.listener.onRotateTool();
                    }
                }
                toolBar.handleToolSelection(toolBar.rotateTool,false);
                break;
        }
        return true;
    }



}
