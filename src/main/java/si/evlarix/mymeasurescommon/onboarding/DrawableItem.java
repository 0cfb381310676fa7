package si.evlarix.mymeasurescommon.onboarding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * This holds the current, next and base drawables for one sprite. Size changes are applied to all
 * three so a swap keeps the same bounds.
 */
public class DrawableItem {
    Drawable drawable;
    Drawable currentDrawable;
    Drawable nextDrawable;
    boolean animating;
    
    private float translationY;
    private float translationX;
    private float alpha;
    private float rotation;
    
    
    private float scaleFrom;
    private float scaleTo;
    
    private float translationXFrom;
    private float translationXTo;
    
    private float translationYFrom;
    private float translationYTo;
    
    
    public void animateTranslationY(float from, float to) {
        setTranslationY(from);
        translationYFrom = from;
        translationYTo = to;
    }
    
    public int getBoundsHeight() {
        // These getters read currentDrawable, so it must be set before any size query or size
        // change.
        return currentDrawable.getBounds().height();
    }
    
    public int getBoundsWidth() {
        return currentDrawable.getBounds().width();
    }
    
    public float getHeight() {
        return currentDrawable.getBounds().height();
    }
    
    public float getScale() {
        return currentDrawable.getBounds().width() / (float)currentDrawable.getIntrinsicWidth();
    }


    public float getWidth() {
        return currentDrawable.getBounds().width();
    }
    
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    
    public void setAlphaAnimation(float alpha) {
        // This sets the scale range, not alpha, to the given value.
        animateScale(alpha, alpha);
    }
    
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    
    /**
     * The bounds are taken from the current drawable's intrinsic size and then copied to the next
     * and base drawables, so all three match after the swap.
     */
    public void setScale(float scale) {
        Rect rect = new Rect();
        rect.set(0, 0, (int) (currentDrawable.getIntrinsicWidth() * scale), (int) (currentDrawable.getIntrinsicHeight() * scale));
        currentDrawable.setBounds(rect);
        if (nextDrawable != null) {
            nextDrawable.setBounds(rect);
        }
        if (drawable != null) {
            drawable.setBounds(rect);
        }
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
        // The aspect ratio comes from the current drawable. For example, 300×150 at width 120
        // gives 120×60 for all held drawables.
        float aspectRatio = currentDrawable.getIntrinsicWidth() / (float) currentDrawable.getIntrinsicHeight();
        float newHeight = newWidth / aspectRatio;
        Rect rect = new Rect();
        rect.set(0, 0, (int) newWidth, (int) newHeight);
        currentDrawable.setBounds(rect);
        if (nextDrawable != null) {
            nextDrawable.setBounds(rect);
        }
        if (drawable != null) {
            drawable.setBounds(rect);
        }
    }

    public void animateTranslationX(float from, float to) {
        setTranslationX(from);
        translationXFrom = from;
        translationXTo = to;
    }
    
    public void animateScale(float from, float to) {
        scaleFrom = from;
        scaleTo = to;
    }
}
