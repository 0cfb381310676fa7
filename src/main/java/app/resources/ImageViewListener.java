package app.resources;

import app.utils.AppSettings;
import app.utils.ImageLoader;
import si.evlarix.mymeasureslib.views.MyImageView;

/**
 * Loads the picture once the image view has its size: the photo of a new document, or the photo
 * and the measure objects of an opened one.
 */
class ImageViewListener extends MyImageView.OnLayoutListener {
    final MeasureActivity activity;

    ImageViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutComplete() {
        // Later layouts only refit the picture that is already there.
        if (MeasureActivity.imageView.hasBitmap()) {
            return;
        }
        if (AppSettings.enabled) {
            MeasureActivity.imageView.setBitmapImage(AppSettings.url);
        } else {
            ImageLoader loader = new ImageLoader(activity, AppSettings.name);
            // If the document fails to load, the view stays without a picture and the list is
            // unchanged, but the notes and the redraw below still run.
            if (loader.load()) {
                MeasureActivity.imageView.setBitmapImage(loader.getBitmap());
                loader.readMeasureItems(MeasureActivity.objectsView.objects);
            }
        }
        // The notes panel gets the list only after the loaded objects are added.
        activity.notesView.setObjectDataList(MeasureActivity.objectsView.objects);
        activity.redrawObjects();
    }
}
