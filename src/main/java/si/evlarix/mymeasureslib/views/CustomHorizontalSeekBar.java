/*
 * A horizontal slider that draws a track, a filled progress bar and a thumb, and keeps its
 * position as a fraction from 0 to 1. A touch maps its x onto that fraction. setProgress clamps
 * it, repositions the drawables, and reports the value scaled to the min to max range.
 * layoutDrawables computes every bound from the view size and the fraction, so it runs at init, on
 * each layout and on each progress change. The listener hears every change and, on release or
 * cancel, the final value.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.DrawableIds;

public class CustomHorizontalSeekBar extends View implements View.OnTouchListener {
	
	private float minProgress = 0;
	private float maxProgress = 1;
	
	/**
	 * The fraction along the track, from 0 to 1, not the reported value; getCalculatedProgress
	 * scales it.
	 */
	private float progress = 0.7f;
	
	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	private Drawable progressDrawable;
	
	private boolean dragging = false;
	
	/**
	 * The space in pixels kept clear at each end of the track. Drawing and touch mapping both use
	 * it.
	 */
	private int horizontalPadding;
	
	private CustomHorizontalSeekBarListener listener;
	
	public CustomHorizontalSeekBar(Context context) {
		super(context);
		initialize();
	}
	
	public CustomHorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public CustomHorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize() {
		
		float density = getContext().getResources().getDisplayMetrics().density;
		
		trackDrawable = getResources().getDrawable(DrawableIds.mm_slider_track);
		progressDrawable = getResources().getDrawable(DrawableIds.mm_slider_progress);
		thumbDrawable = getResources().getDrawable(DrawableIds.scan_slider_button_blue);
		
		horizontalPadding = 50;
		
		setOnTouchListener(this);
		layoutDrawables();
		
	}
	
	/**
	 * Worked example: a view 300 px wide and 100 px tall with progress 0.7 gives usedWidth 200,
	 * leftX 50, rightX 250 and progX 190. The progress bar then spans x 50 to 190, and the thumb
	 * is centred at x 190, y 50.
	 */
	private void layoutDrawables() {
		
		float usedWidth = getWidth() - horizontalPadding*2;
		
		// The bar's thickness is taken as half the drawable's intrinsic width, centred on the
		// view's vertical middle.
		float track_height = (float) this.trackDrawable.getIntrinsicWidth() / 2.0f;
		
		float progress_width = progress * usedWidth;
		float progress_height = (float) this.progressDrawable.getIntrinsicWidth() / 2.0f;
		
		float centerX = (float)getWidth() / 2.0f;
		float centerY = (float)getHeight() / 2.0f;
		
		float leftX = centerX - usedWidth / 2.0f;
		float rightX = centerX + usedWidth / 2.0f;
		
		// rounded to whole pixels so the thumb sits on the end of the progress bar
		float progX = Math.round(progress_width + leftX);
		
		trackDrawable.setBounds(Math.round(leftX), Math.round(centerY-track_height/2.0f), Math.round(rightX), Math.round(centerY+track_height/2.0f));
		progressDrawable.setBounds(Math.round(leftX), Math.round(centerY-progress_height/2.0f), Math.round(progX), Math.round(centerY+progress_height/2.0f));
		
		float drawableHeight = thumbDrawable.getIntrinsicHeight();
		float drawableWidth = thumbDrawable.getIntrinsicWidth();
		
		thumbDrawable.setBounds(Math.round(progX-drawableHeight/2.0f), Math.round(centerY - drawableWidth/2.0f), Math.round(progX + drawableHeight/2.0f), Math.round(centerY + drawableWidth/2.0f));
		
		postInvalidate();
		
	}
	
	public float getCalculatedProgress() {
		// A linear scale of the fraction: with min 10 and max 30, progress 0.25 gives 15. With the
		// defaults 0 and 1, it returns the fraction itself.
		return minProgress + progress * (maxProgress - minProgress);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		canvas.save();
		
		trackDrawable.draw(canvas);
		progressDrawable.draw(canvas);
		thumbDrawable.draw(canvas);
		
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		layoutDrawables();
		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent motionEvent) {
		
		// Touches with more than one pointer are consumed but ignored.
		if (motionEvent.getPointerCount() > 1) return true;
		
		// Every action, down and up included, first moves the progress to the finger.
		setProgressFromX(motionEvent.getX(), motionEvent.getY());
		
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			break;
			
		case MotionEvent.ACTION_MOVE:
			
			break;
			
		// UP falls through to CANCEL, so both end the drag and report the release.
		case MotionEvent.ACTION_UP:
			
		case MotionEvent.ACTION_CANCEL:
			
			dragging = false;
			
			if (listener != null) listener.onProgressReleased(getCalculatedProgress());
			
			break;
			
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	
	public void setCustomVerticalSeekBarListener(CustomHorizontalSeekBarListener listener) {
		this.listener = listener;
	}
	
	private void setProgressFromX(float x, float y) {
		// Maps x across the padded track; x = 150 on a 300 px view with 50 px padding gives 0.5.
		setProgress((x - horizontalPadding) / (float) (getWidth() - 2 * horizontalPadding));
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
		// Clamps to 0..1: x 20 on the example view gives -0.15, which is stored as 0.
		// onProgressChanged fires on every call, including ones that no touch caused.
		if (this.progress > 1) this.progress = 1;
		else if (this.progress < 0) this.progress = 0;
		layoutDrawables();
		if (listener != null) listener.onProgressChanged(getCalculatedProgress());
	}
	
	public interface CustomHorizontalSeekBarListener {
		public void onProgressChanged(float progress);
		public void onProgressReleased(float progress);
	}

}
