/*
 * White speech bubble with an optional title and message, positioned by FmTutorialView and drawing
 * an arrow toward a target view. The four place methods set its x and y inside the overlay next to
 * the target, clamping only along the edge the bubble slides on. onDraw then compares the target's
 * window bounds with the bubble's own to pick the edge that gets the arrow. The arrow triangles
 * are built once in init around the origin and translated onto an edge at draw time. The arrow is
 * drawn in the padding strip around the inflated background, so its size derives from that
 * padding.
 */
package si.evlarix.filemanager.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;

public class TutorialBubble extends LinearLayout {

    private Paint backgroundPaint;
    private Paint arrowPaint;
    private View background;
    /**
     * Padding on every side in pixels (16dp); the arrow lies inside this strip, and all arrow
     * sizes scale with it.
     */
    private int padding;
    /**
     * Reused buffers for window coordinates, refilled on each placement and each draw.
     */
    private int[] targetLocation;
    private int[] bubbleLocation;
    private View target;
    private Path leftArrow;
    private Path topArrow;
    private Path rightArrow;
    private Path bottomArrow;
    private float arrowBase;
    private float arrowTip;
    private float arrowHalfWidth;
    private TextView titleView;
    private TextView messageView;

    public TutorialBubble(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(AppLayouts.fm_background_with_arrow_layout, this, true);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT));
        titleView  = (TextView) findViewById(ViewIds.textView1);
        messageView = (TextView) findViewById(ViewIds.textView2);
        background = findViewById(ViewIds.backgroundLayout);

        setWillNotDraw(false);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(0xFFFFFFFF);

        arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint.setColor(0xFFFFFFFF);

        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding,padding, padding, padding);
        targetLocation = new int[2];
        bubbleLocation= new int[2];

        leftArrow = new Path();
        topArrow = new Path();
        rightArrow = new Path();
        bottomArrow = new Path();

        // arrowBase is where a triangle's point lies, arrowTip where its wide side lies; at 2x
        // density padding is 32px, giving 3.2px, 32.32px and a 16px half width, so the wide side
        // reaches just past the padding into the background rectangle.
        arrowBase = 0.1f * padding;
        arrowTip = padding * 1.01f;
        arrowHalfWidth = padding * 0.5f;

        // Each triangle has its point arrowBase from the origin and its wide side arrowHalfWidth
        // either way at arrowTip, so once the origin is translated onto an edge the point faces
        // out of the bubble.
        leftArrow.moveTo(arrowBase, 0);
        leftArrow.lineTo(arrowTip, arrowHalfWidth);
        leftArrow.lineTo(arrowTip, -arrowHalfWidth);
        leftArrow.lineTo(arrowBase,0);

        topArrow.moveTo(0, arrowBase);
        topArrow.lineTo(arrowHalfWidth, arrowTip);
        topArrow.lineTo(-arrowHalfWidth, arrowTip);
        topArrow.lineTo(0,arrowBase);

        rightArrow.moveTo(-arrowBase, 0);
        rightArrow.lineTo(-arrowTip, arrowHalfWidth);
        rightArrow.lineTo(-arrowTip, -arrowHalfWidth);
        rightArrow.lineTo(-arrowBase,0);

        bottomArrow.moveTo(0, - arrowBase);
        bottomArrow.lineTo(arrowHalfWidth, - arrowTip);
        bottomArrow.lineTo(-arrowHalfWidth, - arrowTip);
        bottomArrow.lineTo(0,-  arrowBase);
    }

    /**
     * Puts the bubble's bottom on the target's top, centred on the target and clamped into [0,
     * width - bubble width]; a target at x 300 and 40 wide with a 200-wide bubble in a 360-wide
     * overlay gives offset -80 and x 220, which is clamped to 160.
     */
    public void placeAbove(View view, int[] ownPosition, int width, int height) {
        view.getLocationInWindow(targetLocation);
        // Offset that centres the bubble on the target; it is negative when the bubble is wider
        // than the target.
        int targetCenterX = (view.getWidth() - getWidth()) / 2;
        int xWhenAbove = targetLocation[0] - ownPosition[0] + targetCenterX;
        int yWhenAbove = targetLocation[1] - ownPosition[1] - getHeight();
        if (xWhenAbove + getWidth() > width) {
            xWhenAbove = width - getWidth();
        } else if (xWhenAbove < 0) {
            xWhenAbove = 0;
        }
        setX(xWhenAbove);
        setY(yWhenAbove);
    }

    /**
     * Same as placeAbove, but the bubble's top sits on the target's bottom.
     */
    public void placeBelow(View view, int[] ownPosition, int width, int height) {
        view.getLocationInWindow(targetLocation);
        int targetCenterX = (view.getWidth() - getWidth()) / 2;
        int xWhenAbove = targetLocation[0] - ownPosition[0] + targetCenterX;
        int yWhenAbove = targetLocation[1] - ownPosition[1] + view.getHeight();
        if (xWhenAbove + getWidth() > width) {
            xWhenAbove = width - getWidth();
        } else if (xWhenAbove < 0) {
            xWhenAbove = 0;
        }
        setX(xWhenAbove);
        setY(yWhenAbove);
    }

    /**
     * Puts the bubble's right edge on the target's left, centred vertically and clamped into [0,
     * height - bubble height].
     */
    public void placeLeft(View view, int[] ownPosition, int width, int height) {
        view.getLocationInWindow(targetLocation);
        int targetCenterY = (view.getHeight() - getHeight()) / 2;
        int xWhenAbove = targetLocation[0] - ownPosition[0] - getWidth();
        int yWhenAbove = targetLocation[1] - ownPosition[1] + targetCenterY;
        if (yWhenAbove + getHeight() > height) {
            yWhenAbove = height - getHeight();
        } else if (yWhenAbove < 0) {
            yWhenAbove = 0;
        }
        setX(xWhenAbove);
        setY(yWhenAbove);
    }

    /**
     * Mirrors placeLeft, with the bubble's left edge on the target's right.
     */
    public void placeRight(View view, int[] ownPosition, int width, int height) {
        view.getLocationInWindow(targetLocation);
        int targetCenterY = (view.getHeight() - getHeight()) / 2;
        int xWhenAbove = targetLocation[0] - ownPosition[0] + view.getWidth();
        int yWhenAbove = targetLocation[1] - ownPosition[1] + targetCenterY;
        if (yWhenAbove + getHeight() > height) {
            yWhenAbove = height - getHeight();
        } else if (yWhenAbove < 0) {
            yWhenAbove = 0;
        }
        setX(xWhenAbove);
        setY(yWhenAbove);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(target!=null){
            // Both locations are in window coordinates, so the target and the bubble compare
            // directly whatever the overlay's offset.
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(bubbleLocation);
            float targetCenterX = targetLocation[0] +target.getWidth() / 2F;
            float targetCenterY = targetLocation[1] +target.getHeight() / 2F;
            float targetMinX = targetLocation[0];
            float targetMaxX = targetLocation[0] +target.getWidth();
            // Span along the bubble where an arrow's centre may sit, kept padding plus half an
            // arrow away from each corner.
            float bubbleMinX = bubbleLocation[0] + padding + arrowHalfWidth;
            float bubbleMaxX = bubbleLocation[0] + getWidth() - (padding + arrowHalfWidth);
            float targetMinY = targetLocation[1];
            float targetMaxY = targetLocation[1] +target.getHeight();
            float bubbleMinY = bubbleLocation[1] + padding + arrowHalfWidth;
            float bubbleMaxY = bubbleLocation[1] + getHeight() - (padding + arrowHalfWidth);
            canvas.save();
            // Any horizontal overlap between the target and that span puts the arrow on the top or
            // bottom edge; the clauses cover the target's left end inside, right end inside, whole
            // target inside, and target covering the span. Only when none of them holds are the
            // vertical spans tested for a side arrow.
            if
            ( targetMinX <= bubbleMaxX && targetMinX >= bubbleMinX ||
              targetMaxX >= bubbleMinX && targetMaxX <= bubbleMaxX ||
              targetMinX >= bubbleMinX && targetMaxX <= bubbleMaxX ||
              targetMinX <= bubbleMinX && targetMaxX >= bubbleMaxX
            ) {
                // Arrow centre under the target's centre, in bubble coordinates: a bubble at
                // window x 20, 200 wide, with padding 32 and half width 16 and a target from 100
                // to 140 gives 100, inside the allowed 48 to 152.
                float arrowX = targetCenterX - bubbleLocation[0];
                if (arrowX - padding - arrowHalfWidth < 0) {
                    arrowX = padding + arrowHalfWidth;
                } else if (arrowX + padding + arrowHalfWidth > getWidth()) {
                    arrowX = getWidth() - (padding + arrowHalfWidth);
                }
                // arrowX can be zero or less only when the bubble is no wider than padding plus
                // half an arrow; then no arrow is drawn.
                if(arrowX > 0) {
                    // The arrow points up only when the target's centre is above the bubble and
                    // down only when it is below; a centre within the bubble's height gets no
                    // arrow.
                    if (targetCenterY < bubbleLocation[1]) {
                        //ARROW UP
                        canvas.translate(arrowX, 0);
                        canvas.drawPath(topArrow, arrowPaint);
                    } else if (targetCenterY > bubbleLocation[1] + getHeight()) {
                        //ARROW DOWN
                        canvas.translate(arrowX, getHeight());
                        canvas.drawPath(bottomArrow, arrowPaint);
                    }
                }
            }else if
            (
              targetMinY <= bubbleMaxY && targetMinY >= bubbleMinY ||
              targetMaxY >= bubbleMinY && targetMaxY <= bubbleMaxY ||
              targetMinY >= bubbleMinY && targetMaxY <= bubbleMaxY ||
              targetMinY <= bubbleMinY && targetMaxY >= bubbleMaxY
            )
            {
                // Same clamping along the height, for an arrow on the left or right edge.
                float arrowY = targetCenterY - bubbleLocation[1];
                if (arrowY - padding - arrowHalfWidth < 0) {
                    arrowY = padding + arrowHalfWidth;
                } else if (arrowY + padding + arrowHalfWidth > getHeight()) {
                    arrowY = getHeight() - (padding + arrowHalfWidth);
                }
                // A side arrow is drawn only when the target's centre lies entirely left or right
                // of the bubble.
                if(arrowY > 0){
                    if (targetCenterX < bubbleLocation[0]) {
                        //ARROW LEFT
                        canvas.translate(0, arrowY);
                        canvas.drawPath(leftArrow, arrowPaint);
                    } else if (targetCenterX > bubbleLocation[0] + getWidth()) {
                        //ARROW RIGHT
                        canvas.translate(getWidth(), arrowY);
                        canvas.drawPath(rightArrow, arrowPaint);
                    }
                }
            }
            // Undoes the translate, so the background rectangle is drawn in the bubble's own
            // coordinates.
            canvas.restore();
        }
        backgroundPaint.setColor(0xFFFFFFFF);
        // White fill over the inflated background view's bounds, drawn beneath the children, which
        // LinearLayout draws after onDraw.
        canvas.drawRect(background.getLeft(), background.getTop(), background.getRight(), background.getBottom(), backgroundPaint);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Redraws after a size change, so the clamped arrow position follows the new width and
        // height.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    /**
     * Null or empty text hides its view with GONE, so it takes no space and the bubble shrinks to
     * the text that is shown.
     */
    public void setTexts(String text1, String text2) {
        if(text1 != null && !"".equals(text1)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text1);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if(text2 != null && !"".equals(text2)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text2);
        }else{
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Until a target is set, onDraw draws only the background.
     */
    public void setTarget(View target) {
        this.target = target;
        invalidate();
    }
}
