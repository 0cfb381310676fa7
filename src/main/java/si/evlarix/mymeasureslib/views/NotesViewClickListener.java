/*
 * A click listener that slides the given notes view out, passing false, on every click.
 */
package si.evlarix.mymeasureslib.views;

import android.view.View;

class NotesViewClickListener implements View.OnClickListener {
	
	final NotesView notesView;

	NotesViewClickListener(NotesView notesView) {
		this.notesView = notesView;
	}

	@Override
	public void onClick(View v) {
		
		notesView.slideOut(notesView, false);
		
	}
    
}
