package app.resources;

import android.view.ViewGroup;

import si.evlarix.mymeasureslib.views.NotesView;

/**
 * The opened notes panel was brought to the front, so once it closes the views that the layout
 * puts over it (the bars and the edit panels) are brought back over it, in their order, where they
 * take the touches again.
 */
class NotesViewListener implements NotesView.OnNotesCloseListener {
    final MeasureActivity activity;
    // The notes panel's place among the screen's views, as the layout has it.
    final int place;

    NotesViewListener(MeasureActivity activity) {
        this.activity = activity;
        // The place is read once here, so the notes view must already be in its layout place when
        // this listener is made.
        place = ((ViewGroup) activity.notesView.getParent()).indexOfChild(activity.notesView);
    }

    @Override
    public void onClosed() {
        ViewGroup screen = (ViewGroup) activity.notesView.getParent();
        // Each pass moves the child at place to the end. Example: with the notes moved from 2 to
        // the end of six children, the three after it return in order.
        while (screen.getChildAt(place) != activity.notesView) {
            screen.getChildAt(place).bringToFront();
        }
    }
}
