/*
 * Turns one slider position into either a text box's font size or an image's opacity, chosen by
 * the selected object's class, then redraws the canvas.
 */
package app.resources;

import app.crop.MeasureItem;
import app.crop.QuadSelection;
import app.crop.RotatableBox;
import si.evlarix.mymeasureslib.views.SliderView;

/**
 * The slider sets a text box's font size or an image's opacity.
 */
class SliderListener implements SliderView.SliderListener {
    final MeasureActivity activity;

    SliderListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(float progress) {
        MeasureItem object = activity.editToolBar.getObjectData();
        // An object of neither class is left unchanged, but the canvas is still redrawn.
        if (object instanceof RotatableBox) {
            object.setSizeFromRatio(progress);
        } else if (object instanceof QuadSelection) {
            object.setAlphaRatio(progress);
        }
        activity.redrawObjects();
    }
}
