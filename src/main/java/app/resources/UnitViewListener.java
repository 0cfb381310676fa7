package app.resources;

import si.evlarix.mymeasureslib.views.UnitView;

/**
 * A picked unit system shows its units in the edit panel.
 */
class UnitViewListener implements UnitView.OnUnitSystemListener {
    final MeasureActivity activity;

    UnitViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnitSystemSelected(int system) {
        // The object's type chooses distance or angle units, and the panel is placed from the edit
        // bar's bottom edge.
        MeasureActivity.subEditToolBar.showMode(activity.editToolBar.getObjectData().getType(), 3,
                activity.editToolBar.getBottom(), system);
    }
}
