package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for colorOrange. A press highlights it, and a release that passes onToolTouch
 * reports colour 2; the red handler reports 1.
 */
class OrangeColorTouchListener implements View.OnTouchListener {
	
	final SubEditToolBar bar;

	OrangeColorTouchListener(SubEditToolBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        
		// Masking drops the pointer index bits, so pointer-specific actions match the base action
		// codes.
		switch (motionEvent.getAction()&MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			
			// There is no matching deselect on up in this handler.
			bar.setItemSelected(bar.colorOrange, true, -1);
			
			break;
			
		case MotionEvent.ACTION_UP:
			// Reports colour 2 only when onToolTouch returns false, and only when a listener is
			// set. Other actions fall through and the touch is still consumed.
			if (!bar.onToolTouch(motionEvent, bar.colorOrange, -1) && bar.listener != null) {
				bar.listener.onColorSelected(2);
			}
			
			break;
			
		}
		
		return true;
		
	}
    
}
