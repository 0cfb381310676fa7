package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Arrow button: press highlights it, and release fires onArrowTool unless handleTouch
 * consumed it or the tool is disabled. Unlike the rotate button, the highlight is not cleared
 * here.
 */
class SubBottomToolBarAltTouchListener implements View.OnTouchListener {

    final SubBottomToolBar toolBar;

    SubBottomToolBarAltTouchListener(SubBottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                toolBar.handleToolSelection(toolBar.arrowTool,true);
                break;
            case MotionEvent.ACTION_UP:
                if(!toolBar.handleTouch(event,toolBar.arrowTool)){
                    if (toolBar.listener!=null && !toolBar.arrowTool.disabled) {
                        toolBar.listener.onArrowTool();
                    }
                }
                break;
        }
        return true;
    }



}
