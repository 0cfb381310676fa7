/*
 * Circular magnifier drawn over a corner of another view, showing that view enlarged around a
 * touch point. The touch offset chooses the magnified point, and onDraw scales by magnification
 * and shifts so that point lands at the circle's centre. moveToFreeCorner moves the magnifier to a
 * corner not flagged in occupied, using the same corner order that getPosition reports. The view
 * stays hidden until setTouchPointer and is hidden again by hide.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.resources.DrawableIds;
import app.crop.ShapeDragState;
import app.utils.Geometry;

public class MagnifierView extends View {

    private View magnifiedView;
    private float radius;
    private Path circlePath;
    private float magnification = 2.0f;
    private CornerPosition position = CornerPosition.LEFT_UP;
    /**
     * One flag per CornerPosition, in the order of CornerPosition.values(), filled by
     * MagnifierManager.markOccupiedPositions.
     */
    private boolean[] occupied;
    private Drawable loopDrawable;
    private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private Paint clipPaint;
    private float centerCircleSize = 0;
    private Paint borderPaint;
    /**
     * Point in the magnified view's coordinates, with x at index 0 and y at index 1, that appears
     * at the circle's centre.
     */
    private float[] touchOffset = new float[2];
    private MagnifierListener listener;

    private ShapeDragState touchPointer = null;

    private void initialize() {
        // initialize requests a software layer, which is the case the first branch of onDraw
        // draws.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        radius = 100;
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStyle(Paint.Style.FILL);
        circlePath = new Path();
        // Radius 100 is only a starting value; onLayout rebuilds the circle from the actual view
        // size.
        circlePath.addCircle(0f, 0f, radius, Path.Direction.CCW);

        loopDrawable = getContext().getResources().getDrawable( DrawableIds.loop );

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        occupied = new boolean[4];

    }

    public MagnifierView( Context context, int width, int height) {
        super(context);
        // Width and height are passed through Geometry.dpToPx for the layout params; the view
        // starts GONE until setTouchPointer.
        setLayoutParams(new ViewGroup.LayoutParams( Geometry.dpToPx(width, context), Geometry.dpToPx(height, context)));
        setVisibility(View.GONE);
        initialize();
    }

    public void setTouchOffset( float dx, float dy ){
        touchOffset[0] = dx;
        touchOffset[1] = dy;
        invalidate();
    }

    public boolean hasTouchPointer(){
        return touchPointer != null;
    }

    public void moveToFreeCorner() {

        // The first free index in declaration order wins, so LEFT_UP is preferred, then LEFT_DOWN,
        // RIGHT_UP and RIGHT_DOWN. If every corner is flagged, position and translation stay
        // unchanged.
        MagnifierManager.markOccupiedPositions(occupied, this);
        boolean foundFree = false;
        int k = 0;
        for (; k < 4; k++) {
            if( !occupied[k] ){
                foundFree = true;
                break;
            }
        }
        if( foundFree ){
            position = CornerPosition.values()[k];
            // A right or bottom corner subtracts the magnifier's own size so it stays inside the
            // magnified view. Example: with a magnified view 1080 wide and a magnifier 300 wide,
            // RIGHT_UP gives translationX 1080 - 300 = 780, and translationY is the magnified
            // view's y plus 0.
            animate().translationX(position.dx * magnifiedView.getWidth() - (position.dx == 0 ? 0 : getWidth()))
                    .translationY(magnifiedView.getY() + position.dy * magnifiedView.getHeight() - (position.dy == 0 ? 0 : getHeight()))
                    .start();
        }
    }

    /**
     * Returns the corner's index in CornerPosition.values(), which is the index used in occupied;
     * the -1 case is not reached because position is only ever set from values().
     */
    public int getPosition(){
        if( position == CornerPosition.LEFT_UP ){
            return 0;
        } else if( position == CornerPosition.LEFT_DOWN ){
            return 1;
        } else if( position == CornerPosition.RIGHT_UP ){
          return 2;
        } else if( position == CornerPosition.RIGHT_DOWN ){
            return 3;
        }
        return -1;
    }

    protected void onDraw( Canvas canvas ){
        super.onDraw( canvas );
        if( !canvas.isHardwareAccelerated() ) {
            // This translation happens before save, so it survives the restore below and the loop
            // drawable and centre circle are drawn around the view's centre.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.save();
            canvas.clipPath(circlePath, Region.Op.INTERSECT);
            canvas.drawColor( Color.DKGRAY );
            canvas.scale( magnification, magnification );
            // Scaling then shifting maps the touch point to the origin. Example: with touchOffset
            // (200, 300) and magnification 2, the point (200, 300) becomes (0, 0) and its
            // neighbours appear twice as far apart.
            canvas.translate(-touchOffset[0], -touchOffset[1]);
            if (magnifiedView != null) {
                if (listener != null) {
                    listener.onBeforeDraw();
                }
                magnifiedView.draw(canvas);
                if (listener != null) {
                    listener.onAfterDraw();
                }
            }
            // Restoring removes the clip, scale and offset, so the loop drawable is drawn at its
            // layout bounds around the centre.
            canvas.restore();
            loopDrawable.draw(canvas);
        } else {
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            clipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(100, 100, 100, clipPaint);

            clipPaint.setXfermode(srcInXfermode);

            if (magnifiedView != null) {
                magnifiedView.draw( canvas );
            }

            clipPaint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        }

        // The radius is half the size scaled by magnification, so a size of 20 draws a circle of
        // radius 20 at magnification 2.
        if( centerCircleSize > 0 ){
            canvas.drawCircle(0, 0, centerCircleSize / 2f * magnification, borderPaint );
        }


    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 300 by 300 view gives radius 0.5 * 300 * 0.9 = 135 for the loop bounds, then
        // 0.95 * 135 = 128.25 for the clip circle, which leaves a small ring of the loop drawable
        // outside the clipped content.
        float screenMin = (getWidth() < getHeight()) ? getWidth() : getHeight();
        float screenMax = (getWidth() > getHeight()) ? getWidth() : getHeight();
        radius = 0.5f * screenMin * .9f;
        loopDrawable.setBounds(-(int) radius, -(int) radius, (int) radius, (int) radius );
        radius = .95f * radius;
        circlePath.reset();
        circlePath.addCircle( 0, 0, radius, Path.Direction.CCW);
    }

    public void setCenterCircleSize(float size) {
        centerCircleSize = size;
    }

    public interface MagnifierListener {
        void onBeforeDraw();
        void onAfterDraw();
    }

    public enum CornerPosition {
        LEFT_UP(0,0),
        LEFT_DOWN(0, 1),
        RIGHT_UP(1, 0),
        RIGHT_DOWN(1, 1 );
        int dx, dy;
        CornerPosition(int dx, int dy){
            this.dx = dx;
            this.dy = dy;
        }
    }

    public void setMagnifiedView(View viewById) {
        magnifiedView = viewById;

    }

    public void setMagnifierListener( MagnifierListener listener ){
        this.listener = listener;
    }

    /**
     * Setting a pointer also shows the view; hide clears it again, which is what hasTouchPointer
     * reports.
     */
    public void setTouchPointer( ShapeDragState touchPointer) {
        this.touchPointer = touchPointer;
        setVisibility(View.VISIBLE);
    }

    /**
     * Rounds the point's fraction of the magnified view's size to 0 or 1 to find the nearest
     * corner. Example: with width 1080 and height 1500, the point (900, 200) gives 0.83 and 0.13,
     * rounding to 1 and 0, which is RIGHT_UP. A point outside the view can round to -1 or 2; no
     * corner then matches and the result is false.
     */
    public boolean isCurrentPosition(float x, float y) {
        int dx = Math.round(x / magnifiedView.getWidth());
        int dy = Math.round(y / magnifiedView.getHeight());

        CornerPosition selected = null;
        for( CornerPosition position : CornerPosition.values()){
            if( position.dx == dx && position.dy == dy ){
                selected = position;
                break;
            }
        }
        return selected == position;
    }

    public void hide(){
        touchPointer = null;
        setVisibility(View.GONE);
    }

}
