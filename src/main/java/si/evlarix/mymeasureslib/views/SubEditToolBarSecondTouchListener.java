package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarSecondTouchListener implements View.OnTouchListener {
  final SubEditToolBar owner;
  
  SubEditToolBarSecondTouchListener(SubEditToolBar subEditToolBar) {
    owner = subEditToolBar;
  }
  
  /**
   * Down highlights unit4 and up reports unit 4 unless the release is outside. This listener
   * never clears the highlight itself.
   */
  public boolean onTouch(View v,MotionEvent motionEvent) {
    switch(motionEvent.getAction() & 0x000000ff) {
    default:
    	break;
    case 0:	
    	owner.setItemSelected(owner.unit4, true, 1);
    	return true;
    case 1:
    	if (!owner.onToolTouch(motionEvent, owner.unit4, 1))
    		if (owner.listener != null)
    			owner.listener.onUnitSelected(4);
    	return true;
    }
    return true;
  }
}
