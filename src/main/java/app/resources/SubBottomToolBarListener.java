package app.resources;

import si.evlarix.mymeasureslib.views.SubBottomToolBar;

/**
 * The canvas reads the chosen drawing tool and the loupes and snap switches from the bar itself;
 * only the image tool needs the activity, to open the popup that picks the picture.
 */
class SubBottomToolBarListener implements SubBottomToolBar.SubBottomToolBarListener {
    final MeasureActivity activity;

    SubBottomToolBarListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTool() {
        // This is a toggle, so pressing the image tool again closes the popup. A gesture ending on
        // the canvas also closes it.
        activity.imageObjectSelectView.toggleVisibility();
    }

    /**
     * The tools below need no callback. Code added to them runs in addition to the bar's own
     * selection, not in place of it.
     */
    @Override
    public void onB2Tool() {
    }

    @Override
    public void onC2Tool() {
    }

    @Override
    public void onSquareTool() {
    }

    @Override
    public void onSumTool() {
    }

    @Override
    public void onVolumeTool() {
    }

    @Override
    public void onArrowTool() {
    }

    @Override
    public void onAngleTool() {
    }

    @Override
    public void onTextTool() {
    }

    @Override
    public void onEraseTool() {
    }

    @Override
    public void onSnapTool() {
    }

    @Override
    public void onMeasureTool() {
    }

    @Override
    public void onLoupesTool() {
    }

    @Override
    public void onZoomTool() {
    }

    @Override
    public void onRotateTool() {
    }
}
