package app.resources;

import si.evlarix.mymeasureslib.views.ObjectsView;

/**
 * Gives a dragging finger a loupe while the loupes are switched on, and closes the image popup
 * when a gesture on the canvas ends.
 */
class ObjectsViewListener implements ObjectsView.ObjectsListener {
    final MeasureActivity activity;

    ObjectsViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResetRequested() {
        activity.resetObjectSelection();
    }

    @Override
    public void onPointerMoved(int pointerId, float x, float y) {
        // The pointer with this id must be in pointers. Pointers already active are skipped, so
        // later moves of the same finger do not assign the loupe again.
        if (MeasureActivity.subBottomToolBar.getLoupesStatus()
                && !MeasureActivity.objectsView.pointers.get(pointerId).isActive()) {
            activity.magnifier.assignTouchPointer(MeasureActivity.objectsView.pointers.get(pointerId));
        }
    }
}
