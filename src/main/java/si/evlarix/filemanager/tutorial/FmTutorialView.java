/*
 * Full-screen tutorial overlay that dims everything it covers, clears a rectangular hole over one
 * target view, and keeps a TutorialBubble child beside that target. attachTo stores the target and
 * the side, and must run before the overlay is first laid out, because positionBubble uses the
 * target without a null check. From then on, the overlay's own layout and the target's layout
 * changes both reposition the bubble and redraw. show and hide fade the overlay and share the
 * package-visible animating flag with the animator listeners, so a call made during a fade is
 * ignored. A click on the overlay hides it and reports onDismiss.
 */
package si.evlarix.filemanager.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import si.evlarix.filemanager.AppStyleables;

public class FmTutorialView extends FrameLayout implements View.OnLayoutChangeListener {

    public interface TutorialListener {
        void onDismiss();
    }


    public enum ArrowSide {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM;
    }

    private String text1;
    private String text2;
    private View target;
    private TutorialBubble bubble;
    /**
     * Side of the target that the bubble is placed on; the TOP default puts the bubble above the
     * target.
     */
    private ArrowSide arrowSide = ArrowSide.TOP;
    private Paint paint;
    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR );
    private Rect windowRect;
    private int[] targetLocation;
    private int[] ownLocation;
    /**
     * Read by TutorialClickListener; while it is null, dismissal is not reported.
     */
    TutorialListener listener;
    /**
     * Set when a fade starts and cleared when its animator listener sees the fade end or cancel;
     * show, hide and clicks do nothing while it is set.
     */
    boolean animating = false;

    public FmTutorialView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Refreshes the overlay's own window position and passes it with the overlay size, so the
     * bubble can turn the target's window coordinates into overlay coordinates and clamp itself
     * inside the overlay.
     */
    private void positionBubble(){
        getLocationInWindow(ownLocation);
        switch (arrowSide) {
            case LEFT:
                bubble.placeLeft(target, ownLocation, getWidth(), getHeight());
                break;
            case TOP:
                bubble.placeAbove(target, ownLocation, getWidth(), getHeight());
                break;
            case RIGHT:
                bubble.placeRight(target, ownLocation, getWidth(), getHeight());
                break;
            case BOTTOM:
                bubble.placeBelow(target, ownLocation, getWidth(), getHeight());
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer confines the CLEAR transfer mode to the dim layer, so the hole shows
        // the content underneath instead of clearing through to the window; restoreToCount then
        // composites the layer, and children are drawn after onDraw, above it.
        int save = canvas.saveLayer(0,0, getWidth(), getHeight(), null,  Canvas.ALL_SAVE_FLAG);
        if(target!=null){
            paint.setXfermode(null);
            // Semi-transparent black dim over the whole overlay.
            paint.setColor(0xAA000000);
            canvas.drawRect(0,0, getWidth(), getHeight(), paint);

            paint.setXfermode(clearMode);
            paint.setColor(0xFF000000);
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);

            // Target position relative to this overlay: a target at window (120, 300) with the
            // overlay at (0, 80) gives a hole starting at (120, 220).
            int targetWindowX = targetLocation[0] - ownLocation[0];
            int targetWindowY = targetLocation[1] - ownLocation[1];
            canvas.drawRect(targetWindowX, targetWindowY, targetWindowX + target.getWidth(), targetWindowY + target.getHeight(), paint);

        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so the bubble already has its measured size when it is
        // centred on the target.
        positionBubble();
        invalidate();

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        positionBubble();
        invalidate();
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    public void show(){
        if(animating){
            return;
        }
        if(getVisibility()!= View.VISIBLE) {
            animating = true;
            // Raises the overlay above its siblings, and alpha starts at 0, so the fade-in begins
            // fully transparent.
            bringToFront();
            setAlpha(0);
            setVisibility(View.VISIBLE);
            animate().alpha(1).setListener(new ShowAnimatorListener(this)).start();
        }
    }

    private void init(Context context, AttributeSet attrs){

        if(attrs != null){
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.FmTutorialView, 0, 0);
            try{
                text1 = array.getString(AppStyleables.FmTutorialView_fmTutorialText1);
                text2 = array.getString(AppStyleables.FmTutorialView_fmTutorialText2);
            }finally {
                array.recycle();
            }
        }

        bubble= new TutorialBubble(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        // 32dp margin around the bubble, converted to pixels for the current display density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        bubble.setLayoutParams(params);
        addView(bubble);
        windowRect = new Rect();
        targetLocation = new int[2];
        ownLocation = new int[2];
        paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // ViewGroups skip onDraw by default; without this line the dim layer and the hole would
        // not be drawn.
        setWillNotDraw(false);
        // With the one-argument constructor attrs is null, so both texts stay null and the bubble
        // hides both of its text views.
        bubble.setTexts(text1, text2);
        // Setting a click listener also makes the overlay clickable, so it consumes touches that
        // would otherwise reach the views beneath it.
        setOnClickListener(new TutorialClickListener(this));
    }

    public FmTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FmTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each call adds this overlay as a layout listener on the given view, then places the bubble
     * and redraws the hole right away.
     */
    public void attachTo(View view, ArrowSide arrowSide){
        target = view;
        this.arrowSide = arrowSide;
        target.addOnLayoutChangeListener(this);

        bubble.setTarget(target);
        positionBubble();
        invalidate();
    }

    public void hide(){
        if(animating){
            return;
        }
        if(getVisibility() == View.VISIBLE) {
            animating = true;
            // Visibility becomes GONE only when HideAnimatorListener sees the fade end.
            animate().alpha(0).setListener(new HideAnimatorListener(this)).start();
        }
    }

}
