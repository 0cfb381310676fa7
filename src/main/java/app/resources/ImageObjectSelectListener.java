package app.resources;

import si.evlarix.mymeasureslib.views.ImageObjectSelectView;

/**
 * The image popup's two choices: a new camera photo or a picture from the library.
 */
class ImageObjectSelectListener implements ImageObjectSelectView.OnSelectListener {
    final MeasureActivity activity;

    ImageObjectSelectListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * The popup's first choice is the camera and its second the library; the popup's order must
     * match.
     */
    @Override
    public void onFirstSelected() {
        activity.openCamera();
    }

    @Override
    public void onSecondSelected() {
        activity.openGallery();
    }
}
