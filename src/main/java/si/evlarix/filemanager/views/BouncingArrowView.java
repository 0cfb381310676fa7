/*
 * Draws a filled triangular arrow that slides back and forth across the view without end. An
 * ObjectAnimator started during construction moves animationProgress from 0 to 1 and back, and
 * every step repaints the view. onLayout builds the triangle path around the origin, sized from
 * the shorter side of the view and sizeRatio. onDraw moves the canvas to a point between a start
 * and an end point on the direction's axis and draws that path there. Direction and color come
 * from setArrow, first as defaults and then from XML attributes when they are present, and onDraw
 * relies on onLayout having built arrowPath first.
 */
package si.evlarix.filemanager.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import si.evlarix.filemanager.AppStyleables;

public class BouncingArrowView extends View
{
	public enum ArrowDirection
	{
		LEFT, TOP, RIGHT, BOTTOM
	}

	private Paint arrowPaint;
	private Path arrowPath;
	private ArrowDirection direction;
	private ObjectAnimator animator;
	/**
	 * Fraction of the way from the start point to the end point, from 0 to 1, written only by the
	 * animator through setAnimationProgress.
	 */
	private float animationProgress;
	/**
	 * Both sizes are set to the same value in onLayout: arrowSize scales the axis the arrow points
	 * along, arrowBaseSize the width of its base and the inset of the travel range.
	 */
	private int arrowSize;
	private int arrowBaseSize;
	/**
	 * Fraction of the shorter view side that the arrow spans; with the default 0.4, a 200x100 view
	 * gets a 40 px arrow.
	 */
	private float sizeRatio = 0.4f;

	public BouncingArrowView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public BouncingArrowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public BouncingArrowView(Context context)
	{
		super(context);
		init(context, null);
	}

	/**
	 * Re/Initializes direction and color of arrow.
	 */
	public void setArrow(ArrowDirection direction, int color)
	{
		// Neither line invalidates the view. onDraw uses the new direction for its translation on
		// the next draw, but arrowPath is only rebuilt in onLayout, so the triangle's shape
		// follows a new direction only after the next layout pass.
		this.direction = direction;
		arrowPaint.setColor(color);
	}

	/** Initialize the view */
	private void init(Context context, AttributeSet attrs)
	{
		// setup arrow drawing paint
		arrowPaint = new Paint();
		// FILL_AND_STROKE fills the closed triangle and also strokes its outline in the same
		// color.
		arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// create and setup animator
		animator = ObjectAnimator.ofFloat(this, new Property<BouncingArrowView, Float>(Float.class, "animationProgress")
		{
			@Override
			public Float get(BouncingArrowView view)
			{
				return view.animationProgress;
			}

			@Override
			public void set(BouncingArrowView view, Float value)
			{
				view.setAnimationProgress(value);
			}
		}, 0, 1);
		// With INFINITE repeats in REVERSE mode, progress runs 0 to 1 in 600 ms and then 1 to 0 in
		// 600 ms, so one full bounce takes 1.2 s. The animation starts here and keeps running from
		// construction on.
		animator.setDuration(600);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();

		// set some default values
		setArrow(ArrowDirection.RIGHT, Color.WHITE);

		// override defaults if set in xml attributes
		if (attrs != null)
		{

			Resources.Theme theme = context.getTheme();
			TypedArray array = theme.obtainStyledAttributes(attrs, AppStyleables.BouncingArrowView, 0, 0);

			try
			{
				// The orientation integer indexes the enum in declaration order (0 LEFT, 1 TOP, 2
				// RIGHT, 3 BOTTOM), so a value outside 0..3 throws ArrayIndexOutOfBoundsException.
				// When the attribute is absent, index 0 selects LEFT rather than the RIGHT default
				// set above.
				setArrow(
				        ArrowDirection.values()[array.getInteger(AppStyleables.BouncingArrowView_arrowOrientation, 0)],
				        array.getColor(AppStyleables.BouncingArrowView_arrowColor, Color.WHITE));
				// The new ratio only takes effect at the next onLayout, where the arrow size is
				// computed.
				sizeRatio = array.getFloat(AppStyleables.BouncingArrowView_arrowSize,0.4f);
			}
			finally
			{
				// Recycling in finally returns the TypedArray even if reading an attribute throws.
				array.recycle();
			}
		}
	}

	/** Called by animator, not for external use! */
	@SuppressWarnings("unused")
	private void setAnimationProgress(float progress)
	{
		animationProgress = progress;
		// invalidate schedules onDraw, so each animator frame repaints the arrow at its new
		// offset.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// some basic variables
		float startX = 0;
		float startY = 0;
		float endX = 0;
		float endY = 0;

		// depending on direction, calculate start and end point of translation
		switch (direction)
		{
			// The start and end points are inset by half the arrow size, so the arrow, centered on
			// the translated origin, stays inside the view at both ends. Example: width 300,
			// height 100 and arrowBaseSize 40 give x from 20 to 280 at y 50. At progress 0.5 the
			// translation is 20 + 260 * 0.5 = 150.
			case LEFT:
				startX = 0 + arrowBaseSize / 2.0f;
				startY = getHeight() / 2.0f;
				endX = getWidth() - arrowBaseSize / 2.0f;
				endY = getHeight() / 2.0f;
				break;
			case TOP:
				startX = getWidth() / 2.0f;
				startY = 0 + arrowBaseSize / 2.0f;
				endX = getWidth() / 2.0f;
				endY = getHeight() - arrowBaseSize / 2.0f;
				break;
			case RIGHT:
				startX = 0 + arrowBaseSize / 2.0f;
				startY = getHeight() / 2.0f;
				endX = getWidth() - arrowBaseSize / 2.0f;
				endY = getHeight() / 2.0f;
				break;
			case BOTTOM:
				startX = getWidth() / 2.0f;
				startY = 0 + arrowBaseSize / 2.0f;
				endX = getWidth() / 2.0f;
				endY = getHeight() - arrowBaseSize / 2.0f;
				break;
		}

		// apply some kind of two-way translation based on animation progress
		canvas.translate(startX + (endX-startX) * animationProgress, startY + (endY-startY) * animationProgress);

		// and finally draw the arrow
		canvas.drawPath(arrowPath, arrowPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// calculate size of arrow from minimum (width / height)
		arrowSize = (int) (Math.min(getWidth(), getHeight()) * sizeRatio);
		// Size is the shorter side times sizeRatio, truncated to int. For a 300x100 view with
		// ratio 0.4 that gives 40, and the base uses the same value.
		arrowBaseSize = arrowSize;

		// depending on direction, draw arrow
		switch (direction)
		{
			case LEFT:
				// Each path is a triangle centered on the origin and closed by returning to its
				// first point. Here the base lies at x = +size/2, spanning y from -base/2 to
				// +base/2, and the tip is at (-size/2, 0). The other cases rotate the same shape.
				arrowPath = new Path();
				arrowPath.moveTo(arrowSize * 0.5f, arrowBaseSize * -0.5f);
				arrowPath.lineTo(arrowSize * 0.5f, arrowBaseSize * 0.5f);
				arrowPath.lineTo(arrowSize * -0.5f, 0);
				arrowPath.lineTo(arrowSize * 0.5f, arrowBaseSize * -0.5f);
				break;
			case TOP:
				arrowPath = new Path();
				arrowPath.moveTo(arrowSize * -0.5f, arrowBaseSize * 0.5f );
				arrowPath.lineTo(arrowSize * 0.5f, arrowBaseSize * 0.5f );
				arrowPath.lineTo(0, arrowBaseSize * -0.5f );
				arrowPath.lineTo(arrowSize * -0.5f, arrowBaseSize * 0.5f );
				break;
			case RIGHT:
				arrowPath = new Path();
				arrowPath.moveTo(arrowSize * -0.5f, arrowBaseSize * 0.5f );
				arrowPath.lineTo(arrowSize * -0.5f, arrowBaseSize * -0.5f );
				arrowPath.lineTo(arrowSize * 0.5f, 0);
				arrowPath.lineTo(arrowSize * -0.5f, arrowBaseSize * 0.5f );
				break;
			case BOTTOM:
				arrowPath = new Path();
				arrowPath.moveTo(arrowSize * 0.5f, arrowBaseSize * -0.5f );
				arrowPath.lineTo(arrowSize * -0.5f, arrowBaseSize * -0.5f );
				arrowPath.lineTo(0, arrowBaseSize * 0.5f );
				arrowPath.lineTo(arrowSize * 0.5f, arrowBaseSize * -0.5f );
				break;
		}
		// Repaints so the next draw uses the freshly built path.
		invalidate();
	}
}
