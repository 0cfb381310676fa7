package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit4 implements View.OnTouchListener {
  final SubEditToolBar owner;
  
  SubEditToolBarTouchUnit4(SubEditToolBar subEditToolBar) {
    owner = subEditToolBar;
  }
  
  /**
   * Down highlights unit4 and up reports unit 4 unless the release is outside. This listener
   * never clears the highlight itself.
   */
  public boolean onTouch(View v,MotionEvent motionEvent) {
    // Any action other than down or up, a cancel included, falls to default and is still consumed.
    switch(motionEvent.getAction() & MotionEvent.ACTION_MASK) {
    default:
    	break;
    case MotionEvent.ACTION_DOWN:	
    	// Unit group 1 goes with the item, as for unit5 to unit7.
    	owner.setItemSelected(owner.unit4, true, 1);
    	return true;
    case MotionEvent.ACTION_UP:
    	if (!owner.onToolTouch(motionEvent, owner.unit4, 1))
    		if (owner.listener != null)
    			owner.listener.onUnitSelected(4);
    	return true;
    }
    return true;
  }
}
