package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextTabTouchListener implements View.OnTouchListener {
  final SubEditToolBar owner;
  
  SubEditTextTabTouchListener(SubEditToolBar subEditToolBar) {
    owner = subEditToolBar;
  }
  
  /**
   * Action codes are masked to the low byte, so 0 is ACTION_DOWN and 1 is ACTION_UP. The item is
   * highlighted on down and cleared only after an up.
   */
  public boolean onTouch(View v, MotionEvent motionEvent) {
    switch(motionEvent.getAction() & 0x000000ff) {
    default:
    	break;
    case 0:	
    	owner.setItemSelected(owner.textTab, true, -1);
    	
    	return true;
    case 1:	
    	// onToolTouch returning true means the release landed outside the item, so the mode is
    	// reported only for a release inside it.
    	if (!owner.onToolTouch(motionEvent, owner.textTab, -1))
    		if (owner.listener != null) 
    			owner.listener.onNumberPressed(2);
    	
    	owner.setItemSelected(owner.textTab, false, -1);
    	return true;
    }
    return true;
  }
}
