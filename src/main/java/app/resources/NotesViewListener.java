package app.resources;

import si.evlarix.mymeasureslib.views.NotesView;

/**
 * The opened notes panel was brought to the front, so once it closes the bars at the bottom are
 * brought back over its tab, where they take the touches again.
 */
class NotesViewListener implements NotesView.OnNotesCloseListener {
    final MeasureActivity activity;

    NotesViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.unitView.bringToFront();
        activity.imageObjectSelectView.bringToFront();
        MeasureActivity.subBottomToolBar.bringToFront();
        MeasureActivity.bottomToolBar.bringToFront();
    }
}
