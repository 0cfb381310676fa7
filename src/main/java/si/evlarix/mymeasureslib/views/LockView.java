/*
 * Draws a padlock from two drawables, a top and a bottom part, and animates it opening. show()
 * resets the lift, enables drawing and scales the view in. start() posts a tick runnable to a
 * Handler. Each step lifts the top part by 2 px and redraws. Once the lift reaches half the bottom
 * part's drawn height, step stops, notifies the listener and scales the view out. aspectRatio is
 * computed only in onDraw, so a step before the first draw has a limit of 0 and finishes at once.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.resources.DrawableIds;
import app.utils.Geometry;

public class LockView extends View {

	public interface OnUnlockListener {
		public void onUnlocked();
	}

	private Context context;
	private Drawable lockBottomDrawable;
	private Drawable lockTopDrawable;
	private float offset = 0;
	private float aspectRatio;

	/**
	 * Static and converted to pixels in every init, always from the fixed 50 dp.
	 */
	public static int defaultLockSize = 50;
	/**
	 * Starts at 50 dp and is converted to pixels once in init; each constructor calls init exactly
	 * once.
	 */
	private float lockSize = 50;

	private OnUnlockListener listener;

	boolean visible = false;

	/**
	 * Grows from 20% to full size around the centre; when animate is true the padlock then starts
	 * opening, otherwise the shrink-out follows straight after.
	 */
	public void animateIn(boolean animate) {

		ScaleAnimation animation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(150);

		animation.setAnimationListener(new LockViewAnimationListener(this, animate));
		this.startAnimation(animation);
	}

	/**
	 * Shrinks to 80% over 300 ms and then stops drawing the padlock; fillAfter keeps the shrunken
	 * scale until then.
	 */
	public void animateOut() {
		ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(300);

		animation.setAnimationListener(new LockViewFadeListener(this));
		this.startAnimation(animation);
	}

	/**
	 * Built with no arguments, so it posts to the Looper of the thread that constructed the view.
	 */
	final Handler handler = new Handler();
	/**
	 * Set by start and cleared by stop; step itself never reads it.
	 */
	boolean running = false;

	final Runnable tickRunnable = new LockViewPollRunnable(this);

	final void step() {
		// Half the drawn height of the bottom part. With lockSize 150 px and a ratio of 1.2, max
		// is 90, so the top rises for 45 steps of 2 px.
		float max = lockSize * aspectRatio / 2;
		offset += 2;

		if (offset >= max) {
			// Stopping comes before the callback and the shrink-out, so the unlock is reported
			// only once per opening.
			this.stop();
			if (listener != null)
				listener.onUnlocked();
			animateOut();
		}

		invalidate();
	}

	public void start() {
		running = true;
		handler.post(tickRunnable);
	}

	public void stop() {
		running = false;
	}

	public LockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LockView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		lockBottomDrawable = this.context.getResources().getDrawable(DrawableIds.kljucavnica_spodaj);
		lockTopDrawable = this.context.getResources().getDrawable(DrawableIds.kljucavnica_zgoraj);
		lockSize = Geometry.dpToPx(lockSize, this.context);
		defaultLockSize = Geometry.dpToPx(50, this.context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!visible)
			return;

		// Height over width of the bottom drawable, recomputed on every draw; step relies on this
		// value.
		aspectRatio = (float) lockBottomDrawable.getMinimumHeight() / (float) lockBottomDrawable.getMinimumWidth();

		float left = getWidth() / 2 - lockSize / 2;
		// The top part is a lockSize square. The bottom part starts halfway down that square and
		// is lockSize times the ratio tall.
		float top = getHeight() / 2 - lockSize * aspectRatio / 2 - lockSize / 2;

		// Only the top drawable moves up by offset while the bottom stays put, which draws the
		// lock opening.
		lockTopDrawable.setBounds((int) left, (int) (top - offset), (int) (left + lockSize), (int) (top + lockSize - offset));
		lockTopDrawable.draw(canvas);

		lockBottomDrawable.setBounds((int) (left), (int) (top + lockSize / 2), (int) (left + lockSize), (int) (top + lockSize * aspectRatio + lockSize / 2));
		lockBottomDrawable.draw(canvas);
	}

	public void setListener(OnUnlockListener listener) {
		this.listener = listener;
	}

	public void show(boolean animate) {
		// Resetting the lift means a lock that opened earlier is drawn closed again.
		offset = 0;
		visible = true;
		animateIn(animate);
	}

	public void hide() {
		stop();
		// With visible cleared, the next draw skips the padlock while the shrink animation runs.
		visible = false;
		animateOut();
	}
}
