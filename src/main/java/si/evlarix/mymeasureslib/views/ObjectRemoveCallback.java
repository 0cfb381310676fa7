/*
 * When the erase dialog confirms, this records the object at index in the undo history, removes
 * it, refreshes the toolbar so undo updates, and redraws.
 */
package si.evlarix.mymeasureslib.views;

import app.undo.History;

class ObjectRemoveCallback implements EraseDialog.EraseDialogListener {
    
	final ObjectsView view;
	final int index;

	ObjectRemoveCallback(ObjectsView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void onDelete() {
		
		History.getInstance().record(null, view.objects.get(index), History.ADD);
		
		view.objects.remove(index);
		view.bottomToolBar.refresh();
		view.invalidate();
		
		view.deleteMode = true;
		
	}

	@Override
	public void cancel() {
		
	}
	
}
