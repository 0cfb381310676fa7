/*
 * Handles touches on the text tab of a SubEditToolBar. Down highlights the tab. On up, if
 * onToolTouch returns false, number 2 goes to the toolbar's listener, and the highlight is cleared
 * in either case.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextTabTouchListener implements View.OnTouchListener {
  final SubEditToolBar owner;
  
  SubEditTextTabTouchListener(SubEditToolBar subEditToolBar) {
    owner = subEditToolBar;
  }
  
  /**
   * The item is highlighted on down and cleared only after an up.
   */
  public boolean onTouch(View v, MotionEvent motionEvent) {
    switch(motionEvent.getAction() & MotionEvent.ACTION_MASK) {
    // Move, cancel and other actions fall through and return true, leaving the highlight as it is.
    default:
    	break;
    case MotionEvent.ACTION_DOWN:	
    	owner.setItemSelected(owner.textTab, true, -1);
    	
    	return true;
    case MotionEvent.ACTION_UP:	
    	if (!owner.onToolTouch(motionEvent, owner.textTab, -1))
    		if (owner.listener != null) 
    			owner.listener.onNumberPressed(2);
    	
    	owner.setItemSelected(owner.textTab, false, -1);
    	return true;
    }
    return true;
  }
}
