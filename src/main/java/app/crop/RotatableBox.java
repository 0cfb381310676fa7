/*
 * Models a rectangle that can be moved, resized along its own axes and rotated about its centre,
 * kept as four Edge objects in points that join corner to corner. findHandle turns a touch into a
 * handle index (0 interior, 1 to 4 edges, 5 to 8 corners) and records the touch in xEnd and yEnd.
 * placeHandleSnap then takes that index as its mode and moves edge endpoints by the change since
 * the last recorded touch. drawOn maps the edges to view coordinates once through updateCorners.
 * drawContent then turns the canvas about the centre to draw the frame and label, and draws the
 * handle icons afterwards.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.DrawableIds;

import app.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.mymeasureslib.views.AutoResizeTextView;

public class RotatableBox extends MeasureItem implements Cloneable {

    /**
     * The corner values are read only while the constructors build the four edges; no other method
     * here reads them.
     */
    private PointF cornerOne;
    private PointF cornerTwo;
    private PointF cornerThree;
    private PointF cornerFour;

    /**
     * Scratch results of placeHandleSnap: the projected finger position and its offset from the
     * dragged edge's midpoint. Each call overwrites them.
     */
    private float deltaX;
    private float deltaY;
    private float projectedX;
    private float projectedY;

    /**
     * Degrees added in the most recent mode 5 rotation of placeHandleSnap.
     */
    private float angleDelta;
    /**
     * Result of Geometry.nearerEndpoint for the last edge hit in findHandle, compared with
     * Geometry.LEFT and Geometry.RIGHT to pick a corner index.
     */
    private int hitPart;
    Drawable rotateIcon, moveIcon, resizeIcon;

    /**
     * Step passed to Geometry.snapToGrid for the rotation angle when placeHandleSnap is called
     * with snap set.
     */
    private static int snapStep = 5;

    /**
     * Created on the first drawLabel call and reused by later draws, so one text view and one
     * layout serve every frame.
     */
    private AutoResizeTextView labelView;
    private LinearLayout labelLayout;

    /**
     * Takes two opposite corners in any order. When the x values or the y values are equal, the
     * first or third branch takes them and the box starts flat.
     */
    public RotatableBox(float cornerOneX, float cornerOneY, float cornerFourX, float cornerFourY) {
        points = new ArrayList<>();

        // Sort whatever coordinates we got in, into the known rotated positions
        if (cornerOneX <= cornerFourX && cornerOneY >= cornerFourY) {
            // Every branch yields the same layout: cornerOne (minX, minY), cornerTwo (minX, maxY),
            // cornerThree (maxX, minY), cornerFour (maxX, maxY). For (0, 10) and (20, 0) this
            // branch gives (0, 0), (0, 10), (20, 0) and (20, 10).
            this.cornerOne = new PointF(cornerOneX, cornerFourY);
            this.cornerTwo = new PointF(cornerOneX, cornerOneY);
            this.cornerThree = new PointF(cornerFourX, cornerFourY);
            this.cornerFour = new PointF(cornerFourX, cornerOneY);
        } else if (cornerOneX <= cornerFourX && cornerOneY < cornerFourY) {
            this.cornerOne = new PointF(cornerOneX, cornerOneY);
            this.cornerTwo = new PointF(cornerOneX, cornerFourY);
            this.cornerThree = new PointF(cornerFourX, cornerOneY);
            this.cornerFour = new PointF(cornerFourX, cornerFourY);
        } else if (cornerOneX > cornerFourX && cornerOneY <= cornerFourY) {
            this.cornerOne = new PointF(cornerFourX, cornerOneY);
            this.cornerTwo = new PointF(cornerFourX, cornerFourY);
            this.cornerThree = new PointF(cornerOneX, cornerOneY);
            this.cornerFour = new PointF(cornerOneX, cornerFourY);
        } else if (cornerOneX > cornerFourX && cornerOneY > cornerFourY) {
            this.cornerOne = new PointF(cornerFourX, cornerFourY);
            this.cornerTwo = new PointF(cornerFourX, cornerOneY);
            this.cornerThree = new PointF(cornerOneX, cornerFourY);
            this.cornerFour = new PointF(cornerOneX, cornerOneY);
        }

        // The edges run cornerTwo to cornerOne to cornerThree to cornerFour and back to cornerTwo,
        // so each edge's end is the next edge's start. With the corners above, points[0] goes from
        // (minX, maxY) to (minX, minY) and points[1] from (minX, minY) to (maxX, minY).
        // findHandle, placeHandleSnap and the drawing code all depend on this index order.
        Edge top = new Edge(cornerTwo, cornerOne);
        points.add(top);
        Edge leftSide = new Edge(cornerOne, cornerThree);
        points.add(leftSide);
        Edge bottom = new Edge(cornerThree, cornerFour);
        points.add(bottom);
        Edge rightSide = new Edge(cornerFour, cornerTwo);
        points.add(rightSide);
    }

    /**
     * The second and third coordinate pairs are stored crosswise in cornerThree and cornerTwo, so
     * the edges visit the arguments in the order one, two, four, three and back to one. The
     * corners are neither sorted nor checked for right angles.
     */
    public RotatableBox(float cornerOneX, float cornerOneY, float cornerTwoX, float cornerTwoY,
                        float cornerThreeX, float cornerThreeY, float cornerFourX, float cornerFourY) {
        points = new ArrayList<>();
        this.cornerOne = new PointF(cornerOneX, cornerOneY);
        this.cornerTwo = new PointF(cornerThreeX, cornerThreeY);
        this.cornerThree = new PointF(cornerTwoX, cornerTwoY);
        this.cornerFour = new PointF(cornerFourX, cornerFourY);

        Edge top = new Edge(cornerTwo, cornerOne);
        points.add(top);
        Edge leftSide = new Edge(cornerOne, cornerThree);
        points.add(leftSide);
        Edge bottom = new Edge(cornerThree, cornerFour);
        points.add(bottom);
        Edge rightSide = new Edge(cornerFour, cornerTwo);
        points.add(rightSide);
    }

    private void drawScaledHandles(Canvas canvas, Edge top, Edge leftSide, Edge bottom,
                                   Edge rightSide) {

        float sideLen = Geometry.distance(top.getStart(), top.getEnd());
        // The corner radius is 5% of points[0]'s length, so an edge 200 pixels long gives a radius
        // of 10.
        float radius = sideLen * 0.05f;

        drawRoundedFrame(canvas, radius, top, leftSide, bottom, rightSide, boxPaint, selectedFillPaint);
    }

    private void drawHandles(Canvas canvas, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        drawFrame(canvas, top, leftSide, bottom, rightSide, boxPaint, selectedFillPaint);
    }

    @Override
    public void scaleDimensions() {
        super.scaleDimensions();

        // These assignments run after super.scaleDimensions, so they take effect last. With shape
        // 10, drawMode draws the square-cornered border, and initPaints then rebuilds the paints.
        count = 10;
        shape = 10;
        theme = 8;
        unit = -1;
        unitSymbol = "";

        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();

        // New Paint objects are created on every call rather than edited in place, so a clone made
        // by duplicate stops sharing paints with its source once this runs on it.
        this.selectedFillPaint = new Paint();
        selectedFillPaint.setStrokeWidth(hairline);
        selectedFillPaint.setDither(true);
        selectedFillPaint.setStyle(Paint.Style.STROKE);
        selectedFillPaint.setAntiAlias(true);

        this.boxPaint = new Paint();
        boxPaint.setStrokeWidth(strokeWidth);
        boxPaint.setDither(true);
        boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boxPaint.setAntiAlias(true);

        boxBorderPaint = new Paint();
        boxBorderPaint.setColor(Color.WHITE);
        boxBorderPaint.setStrokeWidth(accentStrokeWidth);
        boxBorderPaint.setDither(true);
        boxBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boxBorderPaint.setAntiAlias(true);

        // The icons are reloaded on every call and are drawn only by drawHandleIcons.
        rotateIcon = context.getResources().getDrawable(DrawableIds.rotate_text_box);
        moveIcon = context.getResources().getDrawable(DrawableIds.move_text_box);
        resizeIcon = context.getResources().getDrawable(DrawableIds.resize_text_box);

        // Runs last, after all three paints and the icons have been replaced.
        applyTheme();
    }

    @Override
    public int findHandle(float x, float y) {

        // Tests run in a fixed order (size, points[0], points[1], points[2], points[3], interior)
        // and the first match is returned, so a touch near two edges goes to the earlier one. Each
        // match stores the touch in xEnd and yEnd at the chosen index, and placeHandleSnap
        // measures the next change from there.
        Edge top = points.get(0);
        Edge leftSide = points.get(1);
        Edge bottom = points.get(2);
        Edge rightSide = points.get(3);

        // If bounds is null, create it.
        if (bounds == null) {
            bounds = new RectF();
        }

        // If the box is too small, always grab the resize corner
        if ((leftSide.getLength() < DEFAULT_LIMIT) || (top.getLength() < DEFAULT_LIMIT)) {
            // When either side is shorter than DEFAULT_LIMIT, any touch returns index 8, even one
            // outside the box. In placeHandleSnap that mode moves the corner where points[2] ends
            // and points[3] starts.
            selectedIndex = 8;
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }

        if (Geometry.isNearSegment(top.getStartX(), top.getStartY(), top.getEndX(), top.getEndY(), x, y, DEFAULT_LIMIT)) {
            selectedIndex = 1;
            // Corner indices pair up across neighbouring edges: 5 comes from points[0] RIGHT or
            // points[1] LEFT, 6 from points[0] LEFT or points[3] RIGHT, 7 from points[1] RIGHT or
            // points[2] LEFT, and 8 from points[2] RIGHT or points[3] LEFT. Any other hitPart
            // keeps the plain edge index.
            hitPart = Geometry.nearerEndpoint(top.getStart(), top.getEnd(), x, y, DEFAULT_LIMIT);
            if (hitPart == Geometry.LEFT) {
                selectedIndex = 6;
            } else if (hitPart == Geometry.RIGHT) {
                selectedIndex = 5;
            }
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }

        if (Geometry.isNearSegment(leftSide.getStartX(), leftSide.getStartY(), leftSide.getEndX(),
                leftSide.getEndY(), x, y, DEFAULT_LIMIT)) {
            selectedIndex = 2;
            hitPart = Geometry.nearerEndpoint(leftSide.getStart(), leftSide.getEnd(), x, y, DEFAULT_LIMIT);
            if (hitPart == Geometry.LEFT) {
                selectedIndex = 5;
            } else if (hitPart == Geometry.RIGHT) {
                selectedIndex = 7;
            }
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }

        if (Geometry.isNearSegment(bottom.getStartX(), bottom.getStartY(), bottom.getEndX(), bottom.getEndY(),
                x, y, DEFAULT_LIMIT)) {
            selectedIndex = 3;
            hitPart = Geometry.nearerEndpoint(bottom.getStart(), bottom.getEnd(), x, y, DEFAULT_LIMIT);
            if (hitPart == Geometry.LEFT) {
                selectedIndex = 7;
            } else if (hitPart == Geometry.RIGHT) {
                selectedIndex = 8;
            }
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }

        if (Geometry.isNearSegment(rightSide.getStartX(), rightSide.getStartY(), rightSide.getEndX(),
                rightSide.getEndY(), x, y, DEFAULT_LIMIT)) {
            selectedIndex = 4;
            hitPart = Geometry.nearerEndpoint(rightSide.getStart(), rightSide.getEnd(), x, y, DEFAULT_LIMIT);
            if (hitPart == Geometry.LEFT) {
                selectedIndex = 8;
            } else if (hitPart == Geometry.RIGHT) {
                selectedIndex = 6;
            }
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }

        // Interior
        if (isInsidePolygon(points, (int) x, (int) y)) {
            selectedIndex = 0;
            xEnd[selectedIndex] = x;
            yEnd[selectedIndex] = y;
            return selectedIndex;
        }
        return -1;
    }

    @Override
    public void drawOn(Canvas canvas, float x, float y, float width, float height) {
        // fitContent runs first. updateCorners then maps the edge coordinates to view space, but
        // only while calculated is set, and only after that is the box drawn from the mapped
        // values.
        fitContent(x, y, width, height);
        updateCorners(points);
        drawContent(canvas);
    }

    @Override
    public MeasureItem duplicate() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy would share the points list and the
        // paints with this box. initPaints and the rebuilt edge list give it its own, so dragging
        // the copy leaves the original in place.
        RotatableBox rect = (RotatableBox) this.clone();
        rect.initPaints();
        List<Edge> clonedPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            clonedPoints.add(new Edge(points.get(i).getStartX(), points.get(i).getStartY(), points.get(i).getEndX(), points.get(i).getEndY()));
        }
        rect.setPoints(clonedPoints);
        rect.setDigitsFromArray(digits);
        return rect;
    }

    private void drawLabel(Canvas canvas, int part, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        // w runs from points[0]'s start to points[2]'s end and h runs along points[0]. For a box
        // built from (0, 0) and (200, 100), w is 200 and h is 100.
        float w = Geometry.distance(top.getStart(), bottom.getEnd());
        float h = Geometry.distance(top.getStart(), top.getEnd());

        if (this.labelLayout == null) {
            labelLayout = new LinearLayout(context);
        } else {
            // A view can have only one parent, so the layout is emptied before labelView is added
            // again below; otherwise addView would throw.
            labelLayout.removeAllViews();
        }
        if (this.labelView == null) {
            labelView = new AutoResizeTextView(context);
        }
        labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        labelView.setMinTextSize(MIN_SIZE);
        labelView.setTextColor(boxBorderPaint.getColor());
        labelView.setTextSize(size);
        labelView.setText(label);
        float offset;
        // Mode 12 insets the text by five line widths and every other mode by one. With w 200, h
        // 100 and lineWidth 2 in mode 12, offset is 10, the view is 180 by 80, and it is shifted
        // by (-90, -40). That centres it on the canvas origin, which drawContent moved to the box
        // centre.
        if (part == 12) {
            offset = lineWidth * 5;
        } else {
            offset = lineWidth;
        }
        labelView.setWidth((int) (w - (offset * 2f)));
        labelView.setHeight((int) (h - (offset * 2f)));
        labelView.setTranslationX(-(w / 2f) + (offset));
        labelView.setTranslationY(-(h / 2f) + (offset));

        labelView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        labelLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (isFlipped()) {
            labelView.setRotation(180);
        } else {
            labelView.setRotation(0);
        }
        labelLayout.addView(labelView);

        // The layout is not attached to a window here, so measure and layout are called by hand to
        // give the views a size before draw paints them onto the canvas.
        labelView.measure((int) w, (int) h);
        labelView.layout(0, 0, (int) w, (int) h);
        labelLayout.measure((int) w, (int) h);
        labelLayout.layout(0, 0, (int) w, (int) h);

        labelLayout.draw(canvas);
    }

    private void drawMode(Canvas canvas, int part, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        // Only parts 10, 11 and 12 draw a frame; any other part draws the label alone.
        switch (part) {
            case 10:
                drawBorder(canvas, top, leftSide, bottom, rightSide);
                break;
            case 11:
                drawScaledHandles(canvas, top, leftSide, bottom, rightSide);
                break;
            case 12:
                drawHandles(canvas, top, leftSide, bottom, rightSide);
                break;
        }
        drawLabel(canvas, part, top, leftSide, bottom, rightSide);
    }

    private void drawBorder(Canvas canvas, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        // A zero radius gives square corners, unlike the 5% radius in drawScaledHandles.
        drawRoundedFrame(canvas, 0, top, leftSide, bottom, rightSide, boxPaint, selectedFillPaint);
    }

    public void updateCorners(List<Edge> points) {
        // Maps each of the eight endpoints through mapToView (true for x, false for y), then
        // clears calculated so later draws do not map coordinates already in view space. It works
        // on the list passed in, which drawOn supplies as points.
        if (calculated) {
            points.get(0).setStartXY(mapToView(true, points.get(0).getStartX()), mapToView(false, points.get(0).getStartY()));
            points.get(0).setEndXY(mapToView(true, points.get(0).getEndX()), mapToView(false, points.get(0).getEndY()));
            points.get(1).setStartXY(mapToView(true, points.get(1).getStartX()), mapToView(false, points.get(1).getStartY()));
            points.get(1).setEndXY(mapToView(true, points.get(1).getEndX()), mapToView(false, points.get(1).getEndY()));
            points.get(2).setStartXY(mapToView(true, points.get(2).getStartX()), mapToView(false, points.get(2).getStartY()));
            points.get(2).setEndXY(mapToView(true, points.get(2).getEndX()), mapToView(false, points.get(2).getEndY()));
            points.get(3).setStartXY(mapToView(true, points.get(3).getStartX()), mapToView(false, points.get(3).getStartY()));
            points.get(3).setEndXY(mapToView(true, points.get(3).getEndX()), mapToView(false, points.get(3).getEndY()));
            calculated = false;
        }
    }

    @Override
    public void mergeInto(List<MeasureItem> otherItems, int index) {
    }

    @Override
    public void divideInto(List<MeasureItem> otherItems, int index) {
    }

    @Override
    public boolean isPointNear(float x, float y, float[] loc) {
        // Always false, so ShapeDragState.dragWithinList never snaps another shape onto this box.
        return false;
    }

    @Override
    public void copyFrom(MeasureItem other) {
        // The edges are rebuilt as new Edge objects from the other item's coordinates, so later
        // edits to either item leave the other unchanged. Only shape, theme and digits are copied
        // besides the edges.
        points.clear();
        for (int i = 0; i < other.points.size(); i++) {
            points.add(new Edge(other.points.get(i).getStartX(), other.points.get(i).getStartY(), other.points.get(i).getEndX(), other.points.get(i).getEndY()));
        }
        setShape(other.getShape());
        setTheme(other.getTheme());
        setDigitsFromArray(other.getDigits());
    }

    @Override
    public void placeHandle(int mode, float x, float y) {

    }

    @Override
    public void placeHandleSnap(final int mode, float x, float y, final boolean snap) {
        selected[mode] = true;
        // xStart and yStart hold the previous recorded position minus the current one, so a touch
        // recorded at x 100 that moves to 110 gives xStart -10. Until the box is visible, a move
        // whose x change is below MAX_PRECISION returns before xEnd and yEnd are updated, so the
        // change keeps counting from the original touch until it passes the limit. Modes 6 and 7
        // match no branch and only record the position.
        xStart[mode] = (xEnd[mode] - x);
        yStart[mode] = (yEnd[mode] - y);
        if (mode == 1) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;
            // Geometry.projectPoint takes the finger and the midpoints of points[0] and points[2].
            // The result's offset from points[0]'s midpoint is added to both ends of points[0] and
            // to the endpoints of points[1] and points[3] at points[0]'s corners, so the edge
            // shifts while the opposite edge stays where it is.
            float[] dest = Geometry.projectPoint(points.get(0).getMidX(), points.get(0).getMidY(), points.get(2).getMidX(), points.get(2).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(0).getMidX();
            deltaY = projectedY - points.get(0).getMidY();

            points.get(0).translateStart(deltaX, deltaY);
            points.get(0).translateEnd(deltaX, deltaY);

            points.get(1).translateStart(deltaX, deltaY);
            points.get(3).translateEnd(deltaX, deltaY);

        } else if (mode == 2) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;
            // Same step as mode 1 for points[1], using the midpoints of points[1] and points[3].
            // It moves both ends of points[1], points[0]'s end and points[2]'s start.
            float[] dest = Geometry.projectPoint(points.get(1).getMidX(), points.get(1).getMidY(), points.get(3).getMidX(), points.get(3).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(1).getMidX();
            deltaY = projectedY - points.get(1).getMidY();

            points.get(0).translateEnd(deltaX, deltaY);

            points.get(1).translateStart(deltaX, deltaY);
            points.get(1).translateEnd(deltaX, deltaY);

            points.get(2).translateStart(deltaX, deltaY);

        } else if (mode == 3) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;
            // Moves points[2] together with points[1]'s end and points[3]'s start.
            float[] dest = Geometry.projectPoint(points.get(2).getMidX(), points.get(2).getMidY(), points.get(0).getMidX(), points.get(0).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(2).getMidX();
            deltaY = projectedY - points.get(2).getMidY();

            points.get(1).translateEnd(deltaX, deltaY);
            points.get(2).translateStart(deltaX, deltaY);
            points.get(2).translateEnd(deltaX, deltaY);

            points.get(3).translateStart(deltaX, deltaY);
        } else if (mode == 4) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;
            // Moves points[3] together with points[2]'s end and points[0]'s start.
            float[] dest = Geometry.projectPoint(points.get(3).getMidX(), points.get(3).getMidY(), points.get(1).getMidX(), points.get(1).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(3).getMidX();
            deltaY = projectedY - points.get(3).getMidY();

            points.get(2).translateEnd(deltaX, deltaY);
            points.get(3).translateStart(deltaX, deltaY);
            points.get(3).translateEnd(deltaX, deltaY);

            points.get(0).translateStart(deltaX, deltaY);
        } else if (mode == 8) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;
            // Applies the mode 3 step and then the mode 4 step for the same finger, so the corner
            // where points[2] ends and points[3] starts follows the finger along both axes. The
            // second projection reads midpoints already changed by the first step.
            float[] dest = Geometry.projectPoint(points.get(2).getMidX(), points.get(2).getMidY(), points.get(0).getMidX(), points.get(0).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(2).getMidX();
            deltaY = projectedY - points.get(2).getMidY();

            points.get(1).translateEnd(deltaX, deltaY);
            points.get(2).translateStart(deltaX, deltaY);
            points.get(2).translateEnd(deltaX, deltaY);

            points.get(3).translateStart(deltaX, deltaY);

            dest = Geometry.projectPoint(points.get(3).getMidX(), points.get(3).getMidY(), points.get(1).getMidX(), points.get(1).getMidY(), x, y);
            projectedX = dest[0];
            projectedY = dest[1];
            deltaX = projectedX - points.get(3).getMidX();
            deltaY = projectedY - points.get(3).getMidY();

            points.get(2).translateEnd(deltaX, deltaY);
            points.get(3).translateStart(deltaX, deltaY);
            points.get(3).translateEnd(deltaX, deltaY);

            points.get(0).translateStart(deltaX, deltaY);

        } else if (mode == 5) {
            visible = true;
            // Find rotation origin
            PointF origin = Geometry.midpoint(points.get(0).getStart(), points.get(2).getStart());

            // The origin is the midpoint of two opposite corners, which is the box centre. theta
            // comes from the half lengths of points[0] and points[1], so equal half lengths give
            // π/4, and it becomes π minus theta when the box is flipped.
            float theta = (float) Math.atan((points.get(0).getHalfLength() / points.get(1).getHalfLength()));
            if (isFlipped())
                theta = (float) (Math.PI - theta);
            double rotatePi = Math.PI / 2;

            // atan returns only values from -π/2 to π/2, so when the finger is right of the
            // origin, π is added to cover the other half turn. When x equals origin.x, the float
            // division gives an infinity and atan gives ±π/2.
            float angle = (float) Math.atan((origin.y - y) / (origin.x - x));
            if (x <= origin.x) {
                angle = angle - theta;
            } else {
                angle = (float) (angle + rotatePi + rotatePi - theta);
            }
            float degrees = Geometry.radiansToDegrees(angle);
            if (snap) degrees = Geometry.snapToGrid(degrees, snapStep);

            // The target angle is absolute, and subtracting points[0]'s current angle turns it
            // into a step. Each call therefore sets the rotation from the finger position rather
            // than adding to earlier moves. All eight endpoints turn by the same step about the
            // same origin, which keeps the box's shape, and this mode has no MAX_PRECISION gate.
            angleDelta = degrees - points.get(0).getAngle();

            points.get(0).setStart(Geometry.rotatePoint(angleDelta, points.get(0).getStartX(), points.get(0).getStartY(), origin.x, origin.y));
            points.get(0).setEnd(Geometry.rotatePoint(angleDelta, points.get(0).getEndX(), points.get(0).getEndY(), origin.x, origin.y));

            points.get(1).setStart(Geometry.rotatePoint(angleDelta, points.get(1).getStartX(), points.get(1).getStartY(), origin.x, origin.y));
            points.get(1).setEnd(Geometry.rotatePoint(angleDelta, points.get(1).getEndX(), points.get(1).getEndY(), origin.x, origin.y));

            points.get(2).setStart(Geometry.rotatePoint(angleDelta, points.get(2).getStartX(), points.get(2).getStartY(), origin.x, origin.y));
            points.get(2).setEnd(Geometry.rotatePoint(angleDelta, points.get(2).getEndX(), points.get(2).getEndY(), origin.x, origin.y));

            points.get(3).setStart(Geometry.rotatePoint(angleDelta, points.get(3).getStartX(), points.get(3).getStartY(), origin.x, origin.y));
            points.get(3).setEnd(Geometry.rotatePoint(angleDelta, points.get(3).getEndX(), points.get(3).getEndY(), origin.x, origin.y));


        } else if (mode == 0) {
            if (Math.abs(xStart[mode]) < MAX_PRECISION && !visible) {
                return;
            }
            visible = true;

            // Every endpoint moves by the same xStart and yStart change, which translates the box
            // without changing its shape.
            points.get(0).moveStart(xStart[mode], yStart[mode]);
            points.get(0).moveEnd(xStart[mode], yStart[mode]);

            points.get(1).moveStart(xStart[mode], yStart[mode]);
            points.get(1).moveEnd(xStart[mode], yStart[mode]);

            points.get(2).moveStart(xStart[mode], yStart[mode]);
            points.get(2).moveEnd(xStart[mode], yStart[mode]);

            points.get(3).moveStart(xStart[mode], yStart[mode]);
            points.get(3).moveEnd(xStart[mode], yStart[mode]);
        }

        // Recording the position last makes the next call's change relative to this event rather
        // than to the original touch.
        xEnd[mode] = x;
        yEnd[mode] = y;
    }

    private void drawContent(Canvas canvas) {
        // scaleDimensions also rebuilds the paints and resets count, shape and theme; its
        // initPaints clears initialized, so a draw runs it only before the paints are first built.
        if (initialized) {
            scaleDimensions();
        }

        // The frame and label are drawn in a frame of reference centred on the box and turned by
        // points[0]'s angle, which drawLabel's centred placement relies on. restore undoes that
        // before the icons are drawn.
        canvas.save();
        // Find rotation origin
        PointF origin = Geometry.midpoint(points.get(0).getStart(), points.get(2).getStart());
        canvas.translate(origin.x, origin.y);
        canvas.rotate(points.get(0).getAngle());

        // label is rebuilt from formatDisplayText on every draw before drawLabel reads it.
        label = formatDisplayText(digitCount);
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        // shape is passed as the part, so it chooses the draw mode in drawMode. Here 10 draws a
        // border, 11 a rounded frame and 12 a frame with handles.
        drawPart(canvas, shape, points.get(0), points.get(1), points.get(2), points.get(3));
        canvas.restore();
        // Handle icons are drawn only while flipped is set.
        if (flipped) {
            drawHandleIcons(canvas, points.get(0), points.get(1), points.get(2), points.get(3));
        }
    }

    private void drawPart(Canvas canvas, int part, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        drawMode(canvas, part, top, leftSide, bottom, rightSide);
    }

    private void drawHandleIcons(Canvas canvas, Edge top, Edge leftSide, Edge bottom, Edge rightSide) {
        // Icon sizes come from arrowLength, arrowSize and dotRadius, truncated to int. With
        // arrowLength 40, arrowSize 20 and dotRadius 4, h is 18, w is 36 and m is 16.
        int h = (int) ((arrowLength - dotRadius) / 2);
        int w = (int) (arrowLength - dotRadius);
        int m = (int) (arrowSize - dotRadius);
        // Draw move icon
        canvas.save();
        // Each icon is drawn the same way: save, move to an anchor on the box, turn by points[0]'s
        // angle so the icon follows the box rotation, shift by an offset, draw, restore. Move
        // icons sit at the four edge midpoints, and the two on points[1] and points[3] get an
        // extra 90 degree turn.
        canvas.translate(top.getMidX(), top.getMidY());
        canvas.rotate(top.getAngle(), 0, 0);

        float offsetX;

        // At points[0]'s midpoint the icon is shifted by minus arrowLength minus two dot radii
        // along the turned x axis, or by plus two dot radii when flipped. The icon at points[2]
        // below uses the opposite choice.
        offsetX = -arrowLength;
        offsetX -= dotRadius * 2f;
        if (isFlipped()) {
            offsetX = dotRadius * 2f;
        }
        float offsetY = 0;

        canvas.translate(offsetX, offsetY);

        moveIcon.setBounds(0, 0, w, m);
        moveIcon.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(bottom.getMidX(), bottom.getMidY());
        canvas.rotate(top.getAngle(), 0, 0);

        offsetX = dotRadius * 2f;

        if (isFlipped()) {
            offsetX = -arrowLength;
            offsetX -= dotRadius * 2f;
        }

        offsetY = 0;

        canvas.translate(offsetX, offsetY);

        moveIcon.setBounds(0, 0, w, m);
        moveIcon.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(leftSide.getMidX(), leftSide.getMidY());
        canvas.rotate(top.getAngle(), 0, 0);

        offsetX = 0;
        offsetY = -arrowLength;
        offsetY -= dotRadius * 2f;
        if (isFlipped()) {

        }

        canvas.translate(offsetX, offsetY);
        canvas.rotate(90);

        moveIcon.setBounds(0, 0, w, m);
        moveIcon.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(rightSide.getMidX(), rightSide.getMidY());
        canvas.rotate(top.getAngle(), 0, 0);

        offsetX = 0;
        offsetY = dotRadius * 2f;

        canvas.translate(offsetX, offsetY);
        canvas.rotate(90);

        moveIcon.setBounds(0, 0, w, m);
        moveIcon.draw(canvas);
        canvas.restore();

        canvas.save();
        // The rotate icon sits at points[0]'s end, the corner shared with points[1]'s start, and
        // is offset diagonally by h. Its bounds span -h to h, so it is centred on that offset
        // point.
        canvas.translate(top.getEndX(), top.getEndY());
        canvas.rotate(top.getAngle(), 0, 0);

        offsetX = -h;
        offsetY = -h;
        if (isFlipped())
            offsetX = h;

        canvas.translate(offsetX, offsetY);
        canvas.rotate(isFlipped() ? 180 : 90);

        rotateIcon.setBounds(-h, -h, h, h);
        rotateIcon.draw(canvas);
        canvas.restore();

        canvas.save();
        // The resize icon sits at points[2]'s end, the corner shared with points[3]'s start, which
        // is the corner that mode 8 of placeHandleSnap moves.
        canvas.translate(bottom.getEndX(), bottom.getEndY());
        canvas.rotate(top.getAngle(), 0, 0);

        offsetX = h;
        offsetY = h;
        if (isFlipped())
            offsetX = -h;

        canvas.translate(offsetX, offsetY);
        canvas.rotate(!isFlipped() ? 90 : 180);

        resizeIcon.setBounds(-h, -h, h, h);
        resizeIcon.draw(canvas);
        canvas.restore();
    }
}
