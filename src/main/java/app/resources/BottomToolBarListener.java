package app.resources;

import app.undo.History;
import si.evlarix.mymeasureslib.views.BottomToolBar;

/**
 * The bottom tabs: Unlock and View open their own tool bars; Share opens the share popup, Undo
 * takes back the last change and Done saves and leaves.
 */
class BottomToolBarListener extends BottomToolBar.BottomToolBarListener {
    final MeasureActivity activity;

    BottomToolBarListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlockClick() {
    }

    @Override
    public void onToolsClick() {
    }

    @Override
    public void onViewClick() {
    }

    @Override
    public void onShareClick() {
        activity.onReady();
    }

    @Override
    public void onUndoClick() {
        // Undo changes the shared object list first; the redraw then reads that list, and the tab
        // refresh after it sees the state left by the undo.
        History.getInstance().undo(MeasureActivity.objectsView.objects);
        activity.redrawObjects();
        activity.refreshBottomToolBar();
    }

    @Override
    public void onDoneClick() {
        activity.saveOrConfirmExit();
    }
}
