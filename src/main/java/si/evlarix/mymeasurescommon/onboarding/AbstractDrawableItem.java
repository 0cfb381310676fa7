package si.evlarix.mymeasurescommon.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * This is the base for the onboarding sprites. Its position is the centre of the drawable, and its
 * size lives in the drawable's bounds.
 */
public abstract class AbstractDrawableItem {
    protected float alpha = 1f;
    protected float scaleFrom = 1f;
    protected float scaleTo = 1f;
    protected boolean visible;
    protected float rotation;
    protected float translationX;
    protected float translationY;
    protected float translationXFrom;
    protected float translationXTo;
    protected float translationYFrom;
    protected float translationYTo;
    protected AnimatorSet animatorSet;
    protected Drawable drawable;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The scale the owning view laid this item out at; the animations scale relative to it. */
    protected float layoutScale;
    
    public abstract void animate(long initialDelay, long afterDelay);
    public abstract void reset();
    
    /**
     * An item counts as animating while it is visible, even after its AnimatorSet has ended. This
     * keeps the owning view redrawing.
     */
    public boolean isAnimating() {
        return visible || (animatorSet != null && animatorSet.isRunning());
    }
    
    /**
     * This sets the current X at once to the start value and records the range for subclass
     * animators to use later.
     */
    public void animateTranslationX(float from, float to) {
        setTranslationX(from);
        translationXFrom = from;
        translationXTo = to;
    }
    
    public void animateTranslationY(float from, float to) {
        setTranslationY(from);
        translationYFrom = from;
        translationYTo = to;
    }
    
    public int getBoundsHeight() {
        return drawable.getBounds().height();
    }
    
    public int getBoundsWidth() {
        return drawable.getBounds().width();
    }
    
    public float getHeight() {
        return drawable.getBounds().height();
    }
    
    public float getScale() {
        // The scale is the bounds width over the intrinsic width. For example, bounds 90 wide on a
        // 60-wide drawable give a scale of 1.5. A drawable with no intrinsic width, which reports
        // -1, gives a negative result.
        return drawable.getBounds().width() / (float)drawable.getIntrinsicWidth();
    }
    
    public float getWidth() {
        return drawable.getBounds().width();
    }
    
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    
    public void setAlphaAnimation(float alpha) {
        // This sets the scale range, not alpha, to the given value. The alpha field is left
        // unchanged.
        animateScale(alpha, alpha);
    }
    
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    
    public void setScale(float scale) {
        Rect rect = new Rect();
        // The height is scaled from the intrinsic height too, so the aspect ratio is kept. Casting
        // to int truncates, so 100 × 0.55 gives 55.
        rect.set(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
        drawable.setBounds(rect);
    }
    
    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }
    
    public void setTranslationXAnimation(float translationX) {
        animateTranslationX(translationX, translationX);
    }
    
    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
    
    public void setTranslationYAnimation(float translationY) {
        animateTranslationY(translationY, translationY);
    }
    
    public void setWidth(float newWidth) {
        // The height comes from the intrinsic aspect ratio. For example, a 200×100 drawable set to
        // width 90 gets height 45.
        float aspectRatio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        float newHeight = newWidth / aspectRatio;
        Rect rect = new Rect();
        rect.set(0, 0, (int) newWidth, (int) newHeight);
        drawable.setBounds(rect);
    }
    
    public void animateScale(float from, float to) {
        scaleFrom = from;
        scaleTo = to;
    }

    /**
     * The canvas is shifted so that the translation point is the drawable's centre, and rotation
     * pivots around that same centre.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(translationX - drawable.getBounds().width() / 2.0f, translationY - drawable.getBounds().height() / 2.0f);
        canvas.rotate(rotation, drawable.getBounds().width() / 2.0f, drawable.getBounds().height() / 2.0f);
        // Alpha 0 to 1 maps to 0 to 255. Both the drawable and the paint get it, because the
        // bitmap branch draws with the paint instead of the drawable.
        drawable.setAlpha((int) (alpha * 255));
        paint.setAlpha((int) (alpha * 255));
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // The bitmap is stretched into the current bounds with the alpha paint, so scaling
                // applies without redrawing the drawable.
                canvas.drawBitmap(bitmap, null, drawable.getBounds(), paint);
            } else {
                drawable.draw(canvas);
            }
        } else {
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Plays the steps one after another, starting after the delay. The item counts as animating
     * until the last step ends.
     */
    protected void play(long initialDelay, Animator... steps) {
        layoutScale = getScale();
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.setStartDelay(initialDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                visible = false;
            }
        });
        visible = true;
        animatorSet.start();
    }

    /**
     * Stops a running animation and hides the item at its laid-out size.
     */
    protected void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        visible = false;
        alpha = 0f;
        if (layoutScale > 0f) {
            setScale(layoutScale);
        }
    }

    /**
     * Grows the item through the scale range set by animateScale while it fades in.
     */
    protected Animator popIn(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                setScale(layoutScale * (scaleFrom + (scaleTo - scaleFrom) * fraction));
                setAlpha(fraction);
            }
        });
        return animator;
    }

    protected Animator fadeOut(long startDelay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /**
     * Shows each frame from its time on, counted in ms from the start of this step, at the current
     * size.
     */
    protected Animator showFrames(final Drawable[] frames, final long[] times, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long time = animation.getCurrentPlayTime();
                for (int i = frames.length - 1; i >= 0; i--) {
                    if (times[i] <= time) {
                        setFrame(frames[i]);
                        break;
                    }
                }
            }
        });
        return animator;
    }

    protected void setFrame(Drawable frame) {
        frame.setBounds(drawable.getBounds());
        drawable = frame;
    }
}
