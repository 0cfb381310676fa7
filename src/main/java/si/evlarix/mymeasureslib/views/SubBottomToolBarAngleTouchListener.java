package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarAngleTouchListener implements View.OnTouchListener
{
  final SubBottomToolBar toolBar;

  SubBottomToolBarAngleTouchListener(SubBottomToolBar subBottomToolBar)
  {
    this.toolBar = subBottomToolBar;
  }

  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    // Every event is consumed, so later moves and the up reach this listener.
    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      this.toolBar.handleToolSelection(this.toolBar.angleTool, true);
      return true;
    case MotionEvent.ACTION_UP:
      // The angle callback fires only when the release is inside the item and the angle tool is
      // not disabled. The item is never deselected here.
      if (!this.toolBar.handleTouch(motionEvent, this.toolBar.angleTool))
        if ((this.toolBar.listener != null) && (!this.toolBar.angleTool.disabled))
          this.toolBar.listener.onAngleTool();
    }

    return true;
  }
}
