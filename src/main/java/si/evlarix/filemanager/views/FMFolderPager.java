/*
 * A folder pager that slides one extra view, set through setYellow, opposite to its own horizontal
 * scrolling.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FMFolderPager extends FMPager {
	public FMFolderPager(Context context) {
		super(context);
	}

	// shift the yellow layer along with the pager scroll
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The target moves by the negative scroll delta: scrolling from 0 to 100 moves it 100
		// pixels left. super is not called, so FMPager's edit-mode clamping does not apply here,
		// and setYellow must be called before the first scroll.
		scrollTarget.setX(scrollTarget.getX() - (l - oldl));
	}

	private View scrollTarget;
	
	public void setYellow(View target){
		scrollTarget = target;
	}

	public FMFolderPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
