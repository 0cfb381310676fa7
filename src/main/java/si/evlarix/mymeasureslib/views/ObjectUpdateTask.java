/*
 * A Runnable that, when run, passes the stored measure item and animated flag to the view's
 * animateObject.
 */
package si.evlarix.mymeasureslib.views;

import app.crop.MeasureItem;

class ObjectUpdateTask implements Runnable {
	
	final ObjectsView view;
	final MeasureItem item;
	final boolean animated;

	ObjectUpdateTask(ObjectsView view, MeasureItem item, boolean animated) {
		this.view = view;
		this.item = item;
		this.animated = animated;
	}

	@Override
	public void run() {
		
		view.animateObject(item, animated);
		
	}
	
}
