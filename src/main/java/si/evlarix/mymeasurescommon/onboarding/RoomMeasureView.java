package si.evlarix.mymeasurescommon.onboarding;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.onboarding.room.BackgroundImageDrawable;
import si.evlarix.mymeasurescommon.onboarding.room.ItemsImageDrawable;
import si.evlarix.mymeasurescommon.onboarding.room.KeyboardDrawable;
import si.evlarix.mymeasurescommon.onboarding.room.MainArrowDrawable;
import si.evlarix.mymeasurescommon.onboarding.room.TouchDrawable;

public class RoomMeasureView extends View {
    private ArrayList<AbstractDrawableItem> items;
    
    public RoomMeasureView(Context context) {
        super(context);
        initItems();
    }
    
    /**
     * The order matters, because the code below looks items up by index. Index 0 is the
     * background, 1 and 2 are touches, 3 is the arrow, 4 is the keyboard, and 5 to 7 are the
     * images.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.add(new BackgroundImageDrawable(getContext()));
        items.add(new TouchDrawable(getContext()));
        items.add(new TouchDrawable(getContext()));
        items.add(new MainArrowDrawable(getContext()));
        items.add(new KeyboardDrawable(getContext()));
        items.add(new ItemsImageDrawable(getContext(), getContext().getDrawable(DrawableIds.intro_arrow_160)));
        items.add(new ItemsImageDrawable(getContext(), getContext().getDrawable(DrawableIds.intro_angle)));
        items.add(new ItemsImageDrawable(getContext(), getContext().getDrawable(DrawableIds.intro_arrow_215)));
    }
    
    public void resetItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).reset();
        }
        invalidate();
    }
    
    /**
     * Each item is reset first so that a restart replays the sequence from the start. The delays
     * are in ms, with the images appearing from 5100 ms onward.
     */
    public void startAnimation() {
        resetItems();
        items.get(1).animate(200L, 1200L);
        items.get(2).animate(200L, 1200L);
        items.get(3).animate(600L, 0L);
        items.get(4).animate(1300L, 0L);
        items.get(5).animate(5100L, 200L);
        items.get(6).animate(5500L, 200L);
        items.get(7).animate(5900L, 200L);
        postInvalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < items.size(); ++i) {
            items.get(i).draw(canvas);
        }

        // Redrawing continues while any item is still animating, and stops once every item is
        // idle.
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).isAnimating()) {
                invalidate();
                break;
            }
        }

    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        BackgroundImageDrawable backgroundImageItem = (BackgroundImageDrawable) items.get(0);
        // The background takes 90% of the view width. Its resulting scale is then applied to every
        // other item so they stay in proportion.
        backgroundImageItem.setWidth(getWidth() * 0.9F);
        
        float scale = backgroundImageItem.getScale();
        float boundsWidth = backgroundImageItem.getBoundsWidth();
        float boundsHeight = backgroundImageItem.getBoundsHeight();
        // These are the background's left and top offsets. For example, a 1000-wide view with a
        // 900-wide background gives an offset of 50.
        float width = (getWidth() - boundsWidth) / 2.0F;
        float height = (getHeight() - boundsHeight) / 2.0F;
        
        for(int i = 1; i < items.size(); ++i) {
            items.get(i).setScale(scale);
        }
        
        backgroundImageItem.setTranslationX(getWidth() / 2);
        backgroundImageItem.setTranslationY(getHeight() / 2);
        TouchDrawable firstTouchDrawable = (TouchDrawable) items.get(1);
        // Positions are fractions of the background's size added to its offset. For example, an
        // offset of 50 plus 0.13 × 900 gives X = 167.
        firstTouchDrawable.setTranslationX(width + boundsWidth * 0.13F);
        float translationY = height + boundsHeight * 0.55F;
        firstTouchDrawable.setTranslationY(translationY);
        // Every overlay starts invisible with a scale range of 0 to 1, ready for its animation to
        // grow it.
        firstTouchDrawable.setAlpha(0.0F);
        firstTouchDrawable.animateScale(0.0F, 1.0F);
        TouchDrawable secondTouchDrawable = (TouchDrawable) items.get(2);
        secondTouchDrawable.setTranslationX(width + boundsWidth * 0.87F);
        secondTouchDrawable.setTranslationY(translationY);
        secondTouchDrawable.setAlpha(0.0F);
        secondTouchDrawable.animateScale(0.0F, 1.0F);
        MainArrowDrawable mainArrowDrawable = (MainArrowDrawable) items.get(3);
        mainArrowDrawable.setTranslationX(getWidth() / 2);
        mainArrowDrawable.setTranslationY(translationY);
        mainArrowDrawable.setAlpha(0.0F);
        mainArrowDrawable.animateScale(0.0F, 1.0F);
        KeyboardDrawable keyboardDrawable = (KeyboardDrawable) items.get(4);
        keyboardDrawable.setTranslationX(getWidth() / 2);
        keyboardDrawable.setTranslationY(height + boundsHeight * 0.8F);
        keyboardDrawable.setAlpha(0.0F);
        keyboardDrawable.animateScale(0.0F, 1.0F);
        ItemsImageDrawable arrow160 = (ItemsImageDrawable) items.get(5);
        arrow160.setTranslationX(width + boundsWidth * 0.69F);
        arrow160.setTranslationY(height + boundsHeight * 0.32F);
        arrow160.setAlpha(0.0F);
        arrow160.animateScale(0.0F, 1.0F);
        ItemsImageDrawable angle = (ItemsImageDrawable) items.get(6);
        angle.setTranslationX(width + boundsWidth * 0.205F);
        angle.setTranslationY(height + boundsHeight * 0.318F);
        angle.setAlpha(0.0F);
        angle.animateScale(0.0F, 1.0F);
        ItemsImageDrawable arrow215 = (ItemsImageDrawable) items.get(7);
        arrow215.setTranslationX(width + boundsWidth * 0.9F);
        arrow215.setTranslationY(height + boundsHeight * 0.53F);
        arrow215.setAlpha(0.0F);
        arrow215.animateScale(0.0F, 1.0F);
    }
    
    public RoomMeasureView(Context context, AttributeSet attr) {
        super(context, attr);
        initItems();
    }
    
    public RoomMeasureView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initItems();
    }
    
}
