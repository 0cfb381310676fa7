package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.crop.MeasureItem;

/**
 * Canvas that holds the document's measure objects and draws them over the photo: each object is
 * fitted to the photo as the image view shows it.
 */
public abstract class BaseObjectsView extends View {

	/**
	 * Objects are drawn in list order, so later items paint over earlier ones.
	 */
	public List<MeasureItem> objects = new ArrayList<MeasureItem>();
	/**
	 * setup resets this to null.
	 */
	public MeasureItem selectedObject;

	public BaseObjectsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseObjectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseObjectsView(Context context) {
		super(context);
	}

	/**
	 * onDraw reads the original bitmap from this view. A null bitmap there means nothing is drawn.
	 */
	public abstract MyImageView getMyImageView();

	/**
	 * Starts an empty document: no objects and nothing selected.
	 */
	protected void setup(Context context) {
		objects.clear();
		selectedObject = null;
	}

	/**
	 * Nothing is drawn before the photo is loaded, since the objects are placed relative to it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap photo = getMyImageView().getOriginalBitmap();
		if (photo == null) {
			return;
		}
		for (int i = 0; i < objects.size(); i++) {
			// Each object gets both the view size and the photo's pixel size so it can map between
			// them.
			objects.get(i).drawOn(canvas, getWidth(), getHeight(), photo.getWidth(), photo.getHeight());
		}
	}
}
