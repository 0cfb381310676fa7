/*
 * Draws and edits an angle measurement made of two arms (Edge objects) that meet at a shared
 * joint, with an arc, a degree label and, for some shapes, arrowheads, all on an Android Canvas.
 * Touch handling starts with findHandle. It picks handle 0 for the whole angle, 1 or 2 for an arm
 * start, or 3 for the joint, and records the touch in xEnd/yEnd. placeHandleSnap then moves the
 * matching edge points by the difference between that recorded touch and each new one. Drawing
 * goes through drawOn, which maps normalized coordinates into the view once via setPoints.
 * drawAngle then measures the angle into the diameter field and calls drawArcs, the arms,
 * drawLabel and drawDecorations in that order, because drawArcs fills the shared fields
 * angleOffset, anchorA, anchorB, origin and flipped2 that the later steps read.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds exactly two edges: points[0] is the first arm and points[1] the second, and the end of
 * each is the joint. Every method indexes the list as 0 and 1, so the list must keep both edges
 * with equal end points.
 */
public class Angle extends MeasureItem implements Cloneable {
    private boolean flipped2 = false; // set when the arc opening is too small for the label
    /**
     * Rotation in degrees that drawLabel last applied to the canvas; written on every label draw
     * in modes 0 to 2.
     */
    private float labelRotation;

    public Angle(float startX, float startY, float endX, float endY) {
        super();
        points = new ArrayList<Edge>();

        // check if the user started the interaction from right to left, if they did
        // swap the start and end points
        PointF pointsLeft = new PointF(startX, startY);
        PointF pointsRight = new PointF(endX, endY);
        // Equal x values also swap, so the order is kept only when the first point is strictly
        // left of the second.
        if (!(pointsLeft.x < pointsRight.x)) {
            PointF tmp = pointsLeft;
            pointsLeft = pointsRight;
            pointsRight = tmp;
        }

        // calculate the apex of the angle
        PointF apex = Geometry.equilateralApex(pointsRight, pointsLeft);

        // add the edges
        points.add(new Edge(pointsRight, apex));
        // Edge 0 runs from the right point and edge 1 from the left point, and both end at the
        // computed apex, which the rest of the class treats as the joint.
        points.add(new Edge(pointsLeft, apex));
    }

    /**
     * Takes all three points as given, with no left-right swap: start and middle become the free
     * ends of edge 0 and edge 1, and the last pair is the joint that both edges end at.
     */
    public Angle(float startX, float startY,
                 float middleX, float middleY,
                 float endX, float endY) {
        super();
        points = new ArrayList<Edge>();

        PointF pointsLeft  = new PointF(startX, startY);
        PointF pointsRight = new PointF(middleX, middleY);
        PointF apex        = new PointF(endX, endY);

        // add the edges
        points.add(new Edge(pointsLeft, apex));
        points.add(new Edge(pointsRight, apex));
    }

    @Override
    public void scaleDimensions() {
        super.scaleDimensions();
        // Shape 7 selects the arrow-end marker in drawMarker and makes drawLabel skip the side
        // shift when flipped2 is set. initPaints runs last, after the base sizes and these
        // settings are in place.
        count = 4;
        shape = 7;
        setUnit(16);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        applyTheme();
    }

    @Override
    public void copyFrom(MeasureItem source) {
        // Rebuilds the edge list from new Edge objects that hold the source's coordinates, so
        // later moves of this item never touch the source's edges, then copies every style setting
        // across.
        points.clear();
        for (int i = 0; i < source.points.size(); i++) {
            points.add(new Edge(
                    source.points.get(i).getStartX(), source.points.get(i).getStartY(),
                    source.points.get(i).getEndX(), source.points.get(i).getEndY()
            ));
        }
        setShape(source.getShape());
        setTheme(source.getTheme());
        setInverted(source.isInverted());
        setAngleMode(source.getAngleMode());
        setPrefix(source.getPrefix());
        setSuffix(source.getSuffix());
        setUnit(source.getUnit());
        setDigitsFromArray(source.getDigits());
    }

    @Override
    public void drawOn(Canvas canvas, float pageX, float pageY, float pageW, float pageH) {
        // setPoints only maps coordinates while the calculated flag is set, so the arguments here
        // are this item's own stored values: first arm start, second arm start, and the joint
        // taken from edge 1's end.
        fitContent(pageX, pageY, pageW, pageH);
        setPoints(
                points.get(0).getStartX(), points.get(0).getStartY(),  // first arm start
                points.get(1).getStartX(), points.get(1).getStartY(), // second arm start
                points.get(1).getEndX(), points.get(1).getEndY()        // joint
        );
        drawAngle(canvas);
    }

    @Override
    public MeasureItem duplicate() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone would share this item's edge list. It
        // gets fresh paints and a new list of Edge objects built from the current coordinates.
        Angle item = (Angle) this.clone();
        item.initPaints();

        List<Edge> newPoints = new ArrayList<Edge>();
        for (int i = 0; i < this.points.size(); i++) {
            newPoints.add(new Edge(this.points.get(i).getStartX(), this.points.get(i).getStartY(),
                                  this.points.get(i).getEndX(), this.points.get(i).getEndY()));
        }
        item.setPoints(newPoints);
        item.setDigitsFromArray(this.digits);

        return item;
    }

    /**
     * Angles take no part in merging or dividing; this method and divideInto leave the list
     * unchanged.
     */
    @Override
    public void mergeInto(List<MeasureItem> measures, int resultCount) {
    }

    @Override
    public void divideInto(List<MeasureItem> measures, int divideCount) {
    }

    /**
     * Checks the first arm start, then the second arm start, then the joint, and the first hit
     * wins. markedPoint must have room for two values and is left untouched when false is
     * returned.
     */
    @Override
    public boolean isPointNear(float touchX, float touchY, float[] markedPoint) {
        // check if point is near the start of the first arm
        if (Geometry.isWithinRadius(points.get(0).getStartX(), points.get(0).getStartY(), DEFAULT_RADIUS, touchX, touchY)) {
            markedPoint[0] = points.get(0).getStartX();
            markedPoint[1] = points.get(0).getStartY();
            return true;
        }
        // check if point is near the start of the second arm
        if (Geometry.isWithinRadius(points.get(1).getStartX(), points.get(1).getStartY(), DEFAULT_RADIUS, touchX, touchY)) {
            markedPoint[0] = points.get(1).getStartX();
            markedPoint[1] = points.get(1).getStartY();
            return true;
        }
        // check if point is near the joint
        if (Geometry.isWithinRadius(points.get(0).getEndX(), points.get(0).getEndY(), DEFAULT_RADIUS, touchX, touchY)) {
            markedPoint[0] = points.get(0).getEndX();
            markedPoint[1] = points.get(0).getEndY();
            return true;
        }

        return false;
    }

    @Override
    public void placeHandleSnap(int index, float touchX, float touchY, boolean isSnap) {
        // the snap flag is ignored for angles
        selected[index] = true;

        // Offset between the touch recorded earlier in xEnd/yEnd (first by findHandle) and the new
        // touch. Because xEnd is updated at the end, each call moves by the step since the
        // previous call. For example, xEnd 100 then touches at 96 and 90 give offsets 4 and then
        // 6.
        xStart[index] = xEnd[index] - touchX;
        yStart[index] = yEnd[index] - touchY;

        // Handle 0 shifts all four edge points by the same offset, which moves the whole angle
        // without changing it. It only does so while no point handle is marked selected; otherwise
        // nothing moves, but the reference below is still updated.
        if (index == 0 && !selected[1] && !selected[2] && !selected[3]) {
            // While the item is not yet visible, a horizontal offset below MAX_PRECISION returns
            // before xEnd is updated. The offset then keeps growing from the same reference until
            // it passes the threshold.
            if (Math.abs(xStart[index]) < MeasureItem.MAX_PRECISION && visible == false) { return; }
            visible = true;

            points.get(0).moveStart(xStart[index], yStart[index]);
            points.get(0).moveEnd(xStart[index], yStart[index]);
            points.get(1).moveStart(xStart[index], yStart[index]);
            points.get(1).moveEnd(xStart[index], yStart[index]);
        } else if (index == 1) {
            if (Math.abs(xStart[index]) < MeasureItem.MAX_PRECISION && visible == false) { return; }
            visible = true;

            // Handle 1 moves only the free end of the first arm, so the joint stays fixed.
            points.get(0).moveStart(xStart[index], yStart[index]);
        } else if (index == 3) {
            if (Math.abs(xStart[index]) < MeasureItem.MAX_PRECISION && visible == false) { return; }
            visible = true;

            // Handle 3 moves the end of both edges together, which keeps them sharing one joint.
            points.get(0).moveEnd(xStart[index], yStart[index]);
            points.get(1).moveEnd(xStart[index], yStart[index]);
        } else if (index == 2) {
            if (Math.abs(xStart[index]) < MeasureItem.MAX_PRECISION && visible == false) { return; }
            visible = true;

            // Handle 2 moves only the free end of the second arm.
            points.get(1).moveStart(xStart[index], yStart[index]);
        }

        // New reference point for the next call's offset.
        xEnd[index] = touchX;
        yEnd[index] = touchY;
    }

    @Override
    public void placeHandle(int index, float touchX, float touchY) {
        // Sets positions directly instead of by offset. Index 3 writes both edge ends so the joint
        // stays shared, and index 0 or any other value changes nothing.
        if (index == 1) {
            points.get(0).setStartXY(touchX, touchY);
        } else if (index == 3) {
            points.get(0).setEndXY(touchX, touchY);
            points.get(1).setEndXY(touchX, touchY);
        } else if (index == 2) {
            points.get(1).setStartXY(touchX, touchY);
        }
    }

    @Override
    public int findHandle(float markX, float markY) {
        // if the first arm is clicked
        if (Geometry.isNearSegment(points.get(0).getStartX(), points.get(0).getStartY(),
                                   points.get(0).getEndX(), points.get(0).getEndY(),
                            markX, markY, DEFAULT_LIMIT))
        {
            selectedIndex = 0; // the whole angle is selected

            // A hit near the arm selects 0 by default. It becomes 1 or 3 only when the closer end
            // is also within DEFAULT_LIMIT, and equal distances keep 0. For example, on an arm
            // from (0,0) to (100,0), a touch at (10,0) gives distances 10 and 90, so 1 if 10 is
            // under the limit.
            double startDistance = Math.sqrt(Math.pow(points.get(0).getStartX() - markX,2) + Math.pow(points.get(0).getStartY() - markY,2));
            double endDistance   = Math.sqrt(Math.pow(points.get(0).getEndX() - markX,2) + Math.pow(points.get(0).getEndY() - markY,2));

            // if point was clicked
            if (startDistance < endDistance && startDistance < DEFAULT_LIMIT) {
                selectedIndex = 1; // the start of the first arm is clicked
            }
            else if (startDistance > endDistance && endDistance < DEFAULT_LIMIT) {
                selectedIndex = 3; // the joint is clicked
            }

            // Stores the touch as the reference that placeHandleSnap measures its first offset
            // from.
            xEnd[selectedIndex] = markX;
            yEnd[selectedIndex] = markY;

            return selectedIndex;
        }

        // The second arm is checked only when the first arm was not hit, so where the arms cross
        // near the joint the first arm wins. A miss on both returns -1 and records nothing.
        if (points.size() > 1) {
            // if the second arm is clicked
            if (Geometry.isNearSegment(points.get(1).getStartX(), points.get(1).getStartY(),
                    points.get(1).getEndX(), points.get(1).getEndY(),
                    markX, markY, DEFAULT_LIMIT))
            {
                selectedIndex = 0; // the whole angle is selected

                double startDistance = Math.sqrt(Math.pow(points.get(1).getStartX() - markX,2) + Math.pow(points.get(1).getStartY() - markY,2));
                double endDistance   = Math.sqrt(Math.pow(points.get(1).getEndX() - markX,2) + Math.pow(points.get(1).getEndY() - markY,2));

                // if point was clicked
                if (startDistance < endDistance && startDistance < DEFAULT_LIMIT) {
                    selectedIndex = 2; // the start of the second arm is clicked
                }
                else if (startDistance > endDistance && endDistance < DEFAULT_LIMIT) {
                    selectedIndex = 3; // the joint is clicked
                }

                xEnd[selectedIndex] = markX;
                yEnd[selectedIndex] = markY;

                return selectedIndex;
            }
        }

        // if no arm was hit then return -1
        return -1;
    }

    private void drawAngle(Canvas canvas) {
        // Sizes are computed here only until initPaints (run by scaleDimensions) clears the flag.
        if (initialized) {
            scaleDimensions(); // set the sizes of a given page
        }

        // angle needs to be computed in standard orientation
        this.diameter = Geometry.radiansToDegrees(
                Geometry.signedAngle(
                    points.get(0).getEndX(), points.get(0).getEndY(),
                    points.get(0).getStartX(), points.get(0).getStartY(),
                    points.get(1).getStartX(), points.get(1).getStartY()
                )
        );

        // The label text and its measured bounds are kept in fields, because drawArcs, drawArm and
        // drawLabel all size against them.
        this.label = formatDisplayText(digitCount);

        textPaint.getTextBounds(this.label, 0, this.label.length(), textBounds);

        // The arc must be drawn first: it sets angleOffset, anchorA, anchorB, origin and flipped2,
        // which drawLabel and drawDecorations read. drawDecorations would fail on null anchors
        // without it.
        drawArcs(canvas, points.get(0), points.get(1), textBounds);

        // draw the arms; mode 0 puts the label on the arc, 1 beside the second arm, 2 beside the first arm
        if (this.angleMode == 0) {
            drawArm(canvas, points.get(0), true);
            drawArm(canvas, points.get(1), true);
        } else if (this.angleMode == 1) {
            drawArm(canvas, points.get(0), false);
            drawArm(canvas, points.get(1), true);
        } else if (this.angleMode == 2) {
            drawArm(canvas, points.get(0), true);
            drawArm(canvas, points.get(1), false);
        }
        drawLabel(canvas, textBounds, points.get(0), points.get(1), label, textPaint);

        drawDecorations(canvas, points.get(0), points.get(1));
    }

    /**
     * Moves the canvas origin to the arm's midpoint and turns it by the arm's angle less 90
     * degrees, so the marker strokes from minus to plus half the length cover the whole arm.
     */
    private void drawArm(Canvas canvas, Edge edge, boolean drawLine) {
        canvas.save();
        canvas.translate(edge.getMidX(), edge.getMidY());
        canvas.rotate(edge.getAngle() - 90);
        float decorationSize = edge.getLength() * 2 - largeTick * 3;

        drawMarker(canvas, shape, textBounds, edge, label, angleMode, decorationSize);

        canvas.restore();
    }

    /**
     * The alpha stays on the shared line paints after this returns, which is why drawArcs resets
     * both paints to 255 before drawing the next arc.
     */
    private void drawMarker(Canvas canvas, int type, Rect bounds, Edge edge, String text, int angleMode, float lineSize) {
        // marker type 7, 8 or 9 picks the arm end style; type 9 is drawn faded
        if (type == 9) {
            accentLinePaint.setAlpha(100);
            linePaint.setAlpha(100);
        } else {
            accentLinePaint.setAlpha(255);
            linePaint.setAlpha(255);
        }
        if (type == 7) {
            drawArrowEnd(canvas, bounds, edge, false);
        } else if (type == 8) {
            drawBarEnd(canvas, bounds, edge, false);
        } else if (type == 9) {
            drawDotEnd(canvas, bounds, edge, false);
        }
    }

    /**
     * With wide set, two strokes leave a gap each side of the midpoint as large as the text
     * bounds' center x plus tickLength, leaving room for text on the arm. Otherwise one stroke
     * spans the full arm.
     */
    private void drawArrowEnd(Canvas canvas, Rect text, Edge edge, boolean wide) {
        float arrowEnd = edge.getHalfLength();
        if (wide) {
            drawStroke(canvas, text.exactCenterX() + tickLength, 0, arrowEnd, 0);
            drawStroke(canvas, -text.exactCenterX() - tickLength, 0, -arrowEnd, 0);
        } else {
            drawStroke(canvas, -arrowEnd, 0, arrowEnd, 0);
        }
    }

    /**
     * Same stroke geometry as drawArrowEnd.
     */
    private void drawBarEnd(Canvas canvas, Rect text, Edge edge, boolean wide) {
        float arrowEnd = edge.getHalfLength();
        if (wide) {
            drawStroke(canvas, text.exactCenterX() + tickLength, 0, arrowEnd, 0);
            drawStroke(canvas, -text.exactCenterX() - tickLength, 0, -arrowEnd, 0);
        } else {
            drawStroke(canvas, -arrowEnd, 0, arrowEnd, 0);
        }
    }

    /**
     * Same stroke geometry as drawArrowEnd.
     */
    private void drawDotEnd(Canvas canvas, Rect text, Edge edge, boolean wide) {
        float arrowEnd = edge.getHalfLength();
        if (wide) {
            drawStroke(canvas, text.exactCenterX() + tickLength, 0, arrowEnd, 0);
            drawStroke(canvas, -text.exactCenterX() - tickLength, 0, -arrowEnd, 0);
        } else {
            drawStroke(canvas, -arrowEnd, 0, arrowEnd, 0);
        }
    }

    /**
     * Mode 0 writes the label at the arc's midpoint along the bisector. Modes 1 and 2 write it at
     * the midpoint of the second or first arm. Other angleMode values draw no text, and pivotY
     * becomes 0.
     */
    private void drawLabel(Canvas canvas, Rect textBounds, Edge edge1, Edge edge2, String label, Paint paint) {
        canvas.save();
        float rotation = 0;
        float drawDistance;
        int mode = angleMode;
        float separation = Geometry.distance(anchorA, anchorB);
        // Same test that makes drawArcs draw an unbroken arc, so a label that would not fit in the
        // arc's gap moves beside the second arm. The two conditions must stay in step, or a gap is
        // left with no text, or text lands on the arc.
        if (mode == 0 && (separation < textBounds.height() * 2 && this.diameter < 180)) {
            mode = 1;
        }
        if (mode == 0) {
            canvas.translate(origin.x, origin.y);
            // Bisector direction. When it points between 90 and 270 degrees, 180 is added so the
            // text is not upside down, and inverted swaps the choice. For example, offset 100 and
            // angle 60 give 130, which draws at 310 when not inverted.
            rotation = (angleOffset + diameter / 2f) % 360;
            if (rotation >= 90 && rotation <= 270) {
                if (inverted) {
                    labelRotation = angleOffset+diameter/2f;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = angleOffset+diameter/2f+180;
                    canvas.rotate(labelRotation);
                }
            } else {
                if (inverted) {
                    labelRotation = angleOffset+diameter/2f+180;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = angleOffset+diameter/2f;
                    canvas.rotate(labelRotation);
                }
            }
            canvas.drawText(label, -textBounds.exactCenterX(), -textBounds.exactCenterY(), paint);
        } else if (mode == 2) {
            canvas.translate(edge1.getMidX(), edge1.getMidY());
            rotation = edge1.getAngle() % 360;
            // When the opening is narrow and the shape is not 7, the text is pushed to one side of
            // the arm's midpoint instead of being centered. The side depends on whether the arm
            // starts on the right, reversed by inverted.
            if (flipped2 && shape != 7) {
                if (edge1.startsRight()) {
                    if (inverted) {
                        drawDistance = -textBounds.width() - arrowSize * 1.5f;
                    } else {
                        drawDistance = arrowSize;
                    }
                } else {
                    if (inverted) {
                        drawDistance = arrowSize;
                    } else {
                        drawDistance = -textBounds.width() - arrowSize * 1.5f;
                    }
                }
            } else {
                drawDistance = -textBounds.exactCenterX();
            }

            // Turns the text 90 degrees off the arm, picking the sign from the arm's half-circle
            // and inverted so the text reads the same way on either side.
            if (rotation >= 0 && rotation <= 180) {
                if (inverted) {
                    labelRotation = rotation+90;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = rotation-90;
                    canvas.rotate(labelRotation);
                }
            } else {
                if (inverted) {
                    labelRotation = rotation-90;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = rotation+90;
                    canvas.rotate(labelRotation);
                }
            }
            // place the text differently based on the type of marking
            if (edge1.startsRight()) {
                // labelOffset lifts the text off the line; the sign picks which side of the arm it
                // sits on.
                if (inverted) {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() - labelOffset, paint);
                } else {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() + labelOffset, paint);
                }
            } else {
                if (inverted) {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() + labelOffset, paint);
                } else {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() - labelOffset, paint);
                }
            }
        } else if (mode == 1) {
            // Same layout as mode 2 but for the second arm, with the labelOffset signs reversed,
            // so each arm's label sits on the opposite side from the first arm's label.
            canvas.translate(edge2.getMidX(), edge2.getMidY());
            rotation = edge2.getAngle() % 360;
            if (flipped2 && shape != 7) {
                if (edge2.startsRight()) {
                    if (inverted) {
                        drawDistance = -textBounds.width() - arrowSize * 1.5f;
                    } else {
                        drawDistance = arrowSize;
                    }
                } else {
                    if (inverted) {
                        drawDistance = arrowSize;
                    } else {
                        drawDistance = -textBounds.width() - arrowSize * 1.5f;
                    }
                }
            } else {
                drawDistance = -textBounds.exactCenterX();
            }

            if (rotation >= 0 && rotation <= 180) {
                if (inverted) {
                    labelRotation = rotation+90;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = rotation-90;
                    canvas.rotate(labelRotation);
                }
            } else {
                if (inverted) {
                    labelRotation = rotation-90;
                    canvas.rotate(labelRotation);
                } else {
                    labelRotation = rotation+90;
                    canvas.rotate(labelRotation);
                }
            }
            // place the text differently based on the type of marking
            if (edge2.startsRight()) {
                if (inverted) {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() + labelOffset, paint);
                } else {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() - labelOffset, paint);
                }
            } else {
                if (inverted) {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() - labelOffset, paint);
                } else {
                    canvas.drawText(label, drawDistance, -textBounds.exactCenterY() + labelOffset, paint);
                }
            }
        }
        // Keeps the rotation before the ±90 or 180 adjustment, not the value in labelRotation.
        this.pivotY = rotation;
        canvas.restore();
    }

    private void drawArcs(Canvas canvas, Edge edge1, Edge edge2, Rect textBounds) {
        // Undoes any faded alpha that drawMarker left on the shared paints during the previous
        // draw.
        accentLinePaint.setAlpha(255);
        linePaint.setAlpha(255);
        float p1p2 = Geometry.distanceBetween(edge1.getStartX(), edge1.getStartY(), edge1.getEndX(), edge1.getEndY());
        float p2p3 = Geometry.distanceBetween(edge2.getStartX(), edge2.getStartY(), edge2.getEndX(), edge2.getEndY());
        // The arc radius is half the shorter arm, so the arc never reaches past either arm's end.
        // For example, arms of 120 and 80 give radius 40.
        float arcSize = Math.min(p1p2, p2p3);

        float radius = arcSize / 2;

        float arcLeft = edge1.getEndX() - radius;
        float arcRight = edge1.getEndX() + radius;
        float arcTop = edge1.getEndY() - radius;
        float arcBottom = edge1.getEndY() + radius;

        // The arc's bounding square is centered on the joint. angleOffset, set next, is measured
        // against a point one unit right of the joint, the positive x axis, and is where the arc
        // sweep starts.
        RectF arcRect = new RectF(arcLeft, arcTop, arcRight, arcBottom);

        // calculate the start of the angle
        angleOffset = 360 - Geometry.radiansToDegrees(Geometry.signedAngle(
                edge1.getEndX(), edge1.getEndY(),
                edge1.getEndX() + 1, edge1.getEndY(),
                edge2.getStartX(), edge2.getStartY()
                ));

        // Treats the text height as an arc length: dividing by the radius gives the angle in
        // radians. For example, height 20 and radius 40 give about 28.6 degrees of gap on each
        // side of the bisector.
        float padding = Geometry.radiansToDegrees(textBounds.height()) / radius;

        if (clipPath == null) {
            clipPath = new Path();
        }
        // The path is kept across draws and cleared here, so arcs from earlier frames are not
        // drawn again.
        clipPath.reset();

        // text position needs to be updated
        if (anchorA == null) { anchorA = new PointF(); }
        if (anchorB == null) { anchorB = new PointF(); }
        // anchorA is the point on the arc where the sweep begins and anchorB where it ends, both
        // at the arc's radius from the joint.
        anchorA = polarPoint(radius, angleOffset, edge1.getEnd());
        anchorB = polarPoint(radius, angleOffset + diameter, edge1.getEnd());
        // Chord across the arc's ends. For example, radius 40 and angle 60 give 2 × 40 × sin 30° =
        // 40.
        float textDistance = Geometry.distance(anchorA, anchorB);  // distance where to draw the text label

        // With room for the label, the arc is split into two sweeps of half the angle less padding
        // each, leaving a gap of twice the padding around the bisector. For example, angle 90 and
        // padding 28.6 give two sweeps of 16.4 degrees.
        if (angleMode == 0 && !(textDistance < textBounds.height() * 2 && diameter < 180)) {
            // draw the first half of the arc, leaving a gap for the label
            clipPath.addArc(arcRect, angleOffset, diameter / 2f - padding);

            // draw the second half of the arc
            clipPath.addArc(arcRect, angleOffset + diameter / 2f + padding, diameter / 2f - padding);
        } else {
            clipPath.addArc(arcRect, angleOffset, diameter);
        }

        // if the opening is too small and the angle is less than 180 align the text to the 0 to 180 range
        if (textDistance < textBounds.height() * 2 + largeTick * 3 && this.diameter < 180) {
            // This threshold adds three largeTick lengths to the label fallback test, so flipped2
            // can be set while the label still sits in the arc. It turns the arrowheads in
            // drawArrow and shifts side labels in drawLabel.
            flipped2 = true;
        } else {
            flipped2 = false;
        }

        // The accent paint goes first so the line paint is drawn on top of it along the same path.
        canvas.drawPath(clipPath, accentLinePaint);
        canvas.drawPath(clipPath, linePaint);

        if (origin == null) { origin = new PointF(); }
        // Midpoint of the arc on the bisector, used as the mode 0 label position.
        origin = polarPoint(radius, this.angleOffset + this.diameter / 2f, edge1.getEnd());
    }

    private void drawDecorations(Canvas canvas, Edge arm1, Edge arm2) {
        // Only shapes 8 and 9 get arrowheads, placed at the two arc ends and turned square to the
        // arm they face.
        if (shape == 8 || shape == 9) {
            drawArrow(canvas, anchorB.x, anchorB.y, arm1.getAngle() + 90);
            drawArrow(canvas, anchorA.x, anchorA.y, arm2.getAngle() - 90);
        }
    }

    private void drawArrow(Canvas canvas, float x, float y, double angle) {
        // A narrow opening turns the arrowhead around so it points in from outside the arc.
        if (flipped2) {
            angle += 180;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate((float) angle);
        drawArrowShape(canvas, shape, path, arcPath);
        canvas.restore();
    }

    /**
     * Both paths trace the same outline. Its base runs along y = −largeTick from −halfSpacing to
     * arrowSize − halfSpacing, and its tip is at (arrowSize/2 − halfSpacing, 0), the anchor's
     * level after drawArrow's translate.
     */
    private void drawArrowShape(Canvas canvas, int type, Path arrowPath, Path accentArrowPath) {
        if (arrowPath == null) {
            arrowPath = new Path();
        }
        if (accentArrowPath == null) {
            accentArrowPath = new Path();
        }

        arrowPath.reset();
        accentArrowPath.reset();

        // draw the outline
        {
            // Accent fill drawn first, under the main fill.
            accentArrowPath.moveTo(0, -largeTick);
            accentArrowPath.lineTo(-halfSpacing, -largeTick);
            accentArrowPath.lineTo(arrowSize / 2f - halfSpacing, 0);
            accentArrowPath.lineTo(arrowSize - halfSpacing, -largeTick);
            accentArrowPath.lineTo(0, -largeTick);
            accentArrowPath.close();
            canvas.drawPath(accentArrowPath, accentFillPaint);
        }

        // draw the inner shape
        {
            // Same outline filled with the main paint on top.
            arrowPath.moveTo(0, -largeTick);
            arrowPath.lineTo(-halfSpacing, -largeTick);
            arrowPath.lineTo(arrowSize / 2f - halfSpacing, 0);
            arrowPath.lineTo(arrowSize - halfSpacing, -largeTick);
            arrowPath.lineTo(0, -largeTick);
            arrowPath.close();
            canvas.drawPath(arrowPath, fillPaint);
        }
    }

    /**
     * Angle in degrees, with x from cosine and y from sine. On a canvas where y grows downward,
     * positive angles turn clockwise, matching addArc. For example, distance 40 at 90 degrees from
     * (100,100) gives (100,140). The result is a new PointF.
     */
    public static PointF polarPoint(float distance, float angleInDegrees, PointF origin) {
        double angleInRadians = (double) (angleInDegrees) * Math.PI / 180;  // convert bearing to radians
        float x = (float) (Math.cos(angleInRadians) * distance) + origin.x;
        float y = (float) (distance * Math.sin(angleInRadians)) + origin.y;
        return new PointF(x, y);
    }

    public void setPoints(float x1, float y1, float x2, float y2, float x3, float y3) {
        // map the points from the 0-1 range to the view
        if (calculated) {
            points.get(0).setStartXY(mapToView(true, x1), mapToView(false, y1));
            points.get(0).setEndXY(mapToView(true, x3), mapToView(false, y3));

            // Both edge ends receive the same (x3, y3), which keeps the joint shared.
            points.get(1).setStartXY(mapToView(true, x2), mapToView(false, y2));
            points.get(1).setEndXY(mapToView(true, x3), mapToView(false, y3));
            calculated = false;
        }
    }
}
