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
    // The low byte holds the action code: 0 is down and 1 is up. Every event is consumed, so later
    // moves and the up reach this listener.
    switch (0xFF & motionEvent.getAction())
    {
    case 0:
      this.toolBar.handleToolSelection(this.toolBar.angleTool, true);
      return true;
    case 1:
      // The angle callback fires only when the release is inside the item and the angle tool is
      // not disabled. The item is never deselected here.
      if (!this.toolBar.handleTouch(motionEvent, this.toolBar.angleTool))
        if ((this.toolBar.listener != null) && (!this.toolBar.angleTool.disabled))
          this.toolBar.listener.onAngleTool();
    }

    return true;
  }
}
