/*
 * ImageView that keeps an original bitmap and makes a copy scaled to fit inside the view with its
 * aspect ratio kept. It draws that copy centred at offsetX and offsetY. The fit runs whenever a
 * bitmap is set and whenever a layout changes the view's bounds; after such a layout the
 * listener's onLayoutComplete is called. The constructors do not call init, and only init creates
 * paint, which onDraw uses. So init must run before the first draw with a bitmap.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import app.utils.ImageUtils;

public class MyImageView extends ImageView {

	private Context context;
	private Bitmap originalBitmap;
	public Bitmap scaledBitmap;
	private Paint paint;

	private OnLayoutListener listener;

	public float offsetX = 0;
	public float offsetY = 0;

	public PointF pivot = new PointF();
	public PointF translation = new PointF();
	public float scale = 1;
	public int rotation = 0;

	public static class OnLayoutListener {
		// Meant to be overridden by the caller.
		public void onLayoutComplete() throws IOException {
			// throw null raises a NullPointerException. onLayout catches only IOException, so a
			// listener that does not override this method lets that exception escape from layout.
			throw null;
		}
	}

	public void setListener(OnLayoutListener listener) {
		this.listener = listener;
	}

	/**
	 * With reset true, the pivot and the other arguments are ignored and the view animates back to
	 * identity. Otherwise the pivot is set at once, and translation, rotation and uniform scale
	 * animate from their current values.
	 */
	public void animateTransform(float px, float py, float rotation, float scale, float translationX, float translationY, boolean reset) {

		if (reset) {
			animate().scaleY(1f).scaleX(1f).rotation(0).translationY(0).translationX(0).start();
		} else {
			this.setPivotX(px);
			this.setPivotY(py);
			animate().translationX(translationX).translationY(translationY).rotation(rotation).scaleX(scale).scaleY(scale).start();
		}
	}

	public boolean hasBitmap() {
		return originalBitmap!=null;
	}

	PointF origin;

	private void fitBitmapToView() {

		// Skipped before a bitmap is set or the view has a size; the scaled bitmap and offsets then
		// keep their earlier values.
		if (originalBitmap == null || originalBitmap.isRecycled() || getWidth() <= 0 || getHeight() <= 0)
			return;

		// Calculate aspect ratio
		float aspectRatio = ((float) originalBitmap.getWidth()) / ((float) originalBitmap.getHeight());

		// Calculate which dimension will fit the view
		boolean fitToVertical = (((float) getWidth()) / ((float) getHeight())) < aspectRatio;

		// Fit bitmap to view
		if (fitToVertical) {
			// Fit to view width
			int scaledBitmapWidth = getWidth();
			// Width-bound case: a 1080x1920 view and a 4000x3000 bitmap (ratio 1.333) give a
			// 1080x810 copy, offsetX 0 and offsetY 555.
			int scaledBitmapHeight = (int) (scaledBitmapWidth / aspectRatio);

			// Each fit makes a new scaled bitmap, which replaces the earlier one in the field.
			scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledBitmapWidth, scaledBitmapHeight, true);
		} else {
			// Fit to view height
			int scaledBitmapHeight = getHeight();
			// Height-bound case: a 1080x1920 view and a 1000x2000 bitmap (ratio 0.5) give a
			// 960x1920 copy and offsetX 60.
			int scaledBitmapWidth = (int) (scaledBitmapHeight * aspectRatio);

			scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledBitmapWidth, scaledBitmapHeight, true);
		}

		// Offset bitmap to middle of the view
		offsetX = (getWidth() - scaledBitmap.getWidth()) / 2;
		// The halving is integer division done before the float conversion, so an odd gap drops
		// half a pixel: 1111 spare pixels give 555.
		offsetY = (getHeight() - scaledBitmap.getHeight()) / 2;
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);
	}

	public void init(Context context) {
		// Clears the no-draw flag so onDraw is called.
		this.setWillNotDraw(false);
		this.context = context;
		this.paint = new Paint();

		this.paint.setColor(Color.BLUE);
		// Only the last colour set, black, stays on the paint.
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(3);
		origin = new PointF();
	}

	public float getOffsetTop() {
		return offsetY;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public Bitmap getScreanSizeBitmap() {
		return scaledBitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (scaledBitmap == null)
			return;

		canvas.save();

		// SRC_IN keeps source pixels only where the destination already has alpha. The scaled
		// bitmap therefore shows only where super.onDraw has painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(scaledBitmap, offsetX, offsetY, paint);

		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only a real change of bounds refits, so repeated layouts at the same size keep the
		// current scaled bitmap.
		if (changed) {
			fitBitmapToView();
			invalidate();
			if (listener != null)
				try {
					listener.onLayoutComplete();
				} catch (IOException e) {
					// An IOException from the listener is printed and swallowed, so layout goes
					// on.
					e.printStackTrace();
				}
		}
	}

	public void setBitmapImage(String path) {
		// A null, empty or literal "null" path returns early and keeps the current bitmap.
		if ((path == null) || (path.isEmpty()) || (path.equals("null")) || (path.equals("")))
			return;
		// The result replaces the original even if it is null. In that case fitBitmapToView
		// returns early, the old scaled copy stays drawn and hasBitmap reports false.
		this.originalBitmap = ImageUtils.loadOrientedBitmap(path);
		fitBitmapToView();
		invalidate();
	}

	public void setBitmapImage(Bitmap bitmap) {
		if (bitmap == null)
			return;
		this.originalBitmap = bitmap;
		fitBitmapToView();
		invalidate();
	}
}
