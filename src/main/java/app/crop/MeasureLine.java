/*
 * Models one measured segment, held as the single Edge at points[0], and draws it on an Android
 * Canvas as a label along the line, a line or dash pattern picked by shape, and end markers.
 * Drawing runs drawOn, then setPoints (which maps coordinates into the view once per calculated
 * flag), then drawShape, which calls drawLabel and then drawEndpoints. Editing starts with
 * findHandle, which records the touch in xEnd/yEnd; placeHandleSnap then moves by the change from
 * that recorded point, while placeHandle sets an end directly. divideInto and mergeInto add
 * derived copies to a caller's list: offset or extended copies, or pieces cut at
 * Geometry.interpolate points whose labels share the measured value.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import app.utils.Geometry;
import app.utils.IconTypePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * All geometry is read from and written to points[0]; most methods here expect that list to be
 * non-empty.
 */
public class MeasureLine extends MeasureItem implements Cloneable {

    /**
     * setEndpoints copies the four numbers into fresh PointF objects, so this line never holds a
     * caller's points.
     */
    public MeasureLine(float startX, float startY, float endX, float endY) {
        setEndpoints(new PointF(startX, startY), new PointF(endX, endY));
    }

    /**
     * Adds one derived copy of this line to list. The copy gets a new Edge built from this line's
     * current endpoints and is then moved by moveSegment or moveEndpoint. Variants 0 and 3 call
     * moveSegment in opposite directions, and variants 1 and 2 call moveEndpoint in opposite
     * directions. In each case startsRight swaps the direction, so the result does not depend on
     * which way the segment was drawn.
     */
    private void addVariant(List<MeasureItem> list, int variant) throws CloneNotSupportedException {
        MeasureLine copy = (MeasureLine) clone();
        copy.initPaints();
        PointF start = points.get(0).getStart();
        PointF end = points.get(0).getEnd();
        // Gives the clone its own points list and Edge, so moving the copy below cannot move this
        // line.
        copy.setEndpoints(start,end);
        float length = Geometry.distance(start, end);
        // Expects a non-zero length; with float division a zero length makes scale infinite or
        // NaN.
        float scale = bigPadding/length;
        float dx = points.get(0).getEndX()-points.get(0).getStartX();
        float dy = points.get(0).getEndY()-points.get(0).getStartY();
        // Scale the perpendicular vector
        float perpDx = scale*(-dy);
        // (-dy, dx) is perpendicular to the segment and has the segment's length, so after scaling
        // its length is bigPadding. Example: start (0,0), end (10,0), bigPadding 5 gives scale 0.5
        // and the offset (0, 5).
        float perpDy = scale*(dx);

        switch(variant) {
            case 0:
                {
                    // Move whole segment
                    if (points.get(0).startsRight()) {
                        moveSegment(copy,false);
                    } else {
                        moveSegment(copy,true);
                    }
                    break;
                }
            case 1:
                {
                    // Move both start and end
                    if (points.get(0).startsRight()) {
                        moveEndpoint(copy, perpDx, perpDy, true);
                    } else {
                        moveEndpoint(copy, perpDx, perpDy, false);
                    }
                    break;
                }
            case 2:
                {
                    if (points.get(0).startsRight()) {
                        moveEndpoint(copy, perpDx, perpDy, false);
                    } else {
                        moveEndpoint(copy, perpDx, perpDy, true);
                    }
                    break;
                }
            case 3:
                {
                    if (points.get(0).startsRight()) {
                        moveSegment(copy,true);
                    } else {
                        moveSegment(copy,false);
                    }
                }
        }

        list.add(copy);
    }

    /**
     * Cuts this line at the points from Geometry.interpolate(start, end, variant) and gives every
     * piece the labels from buildLabels(variant). This line is changed in place to become the
     * first piece. Only the later pieces are cloned and added to list, each running from the
     * previous cut point (last) to the next one.
     */
    private void addSplitVariant(List<MeasureItem> list, int variant) throws CloneNotSupportedException {
        // This local list hides the points field, so the field is reached through this.points in
        // the loop.
        List<PointF> points = Geometry.interpolate(this.points.get(0).getStart(), this.points.get(0).getEnd(), variant);
        PointF last = new PointF();
        ArrayList<String> labels = buildLabels(variant);
        for (int i=0;i<points.size();i++) {
            if (i==0) {
                // The first piece is this line itself, so its end is pulled back to the first cut
                // point.
                this.points.get(0).setEndXY(points.get(i).x,points.get(i).y);
                last.x = points.get(i).x;
                last.y = points.get(i).y;
                MeasureLine copy = this;
                applyLabels(copy, labels);
            } else {
                MeasureLine copy = (MeasureLine) clone();
                copy.initPaints();
                // Gives this line a fresh points list after cloning. The copy and this line then
                // hold different list objects, even if the clone shared the list, so the edits to
                // the copy below leave this line alone.
                this.setEndpoints(this.points.get(0).getStart(), this.points.get(0).getEnd());
                applyLabels(copy, labels);
                // When the line starts on the right, the piece's start and end are swapped. Each
                // piece then keeps the same direction as the original line.
                if (this.points.get(0).startsRight()) {
                    copy.points.get(0).setEndXY(last.x, last.y);
                    copy.points.get(0).setStartXY(points.get(i).x, points.get(i).y);
                    last.x = points.get(i).x;
                    last.y = points.get(i).y;
                } else {
                    copy.points.get(0).setStartXY(last.x, last.y);
                    copy.points.get(0).setEndXY(points.get(i).x, points.get(i).y);
                    last.x = points.get(i).x;
                    last.y = points.get(i).y;
                }


                list.add(copy);
            }

        }
    }

    /**
     * Empty text counts as 0. Any other text goes to Float.parseFloat, which throws
     * NumberFormatException for text that is not a number.
     */
    private float parseFloatOrZero(String str) {
        if (str.equals("")) {
            return 0;
        } else {
            return Float.parseFloat(str);
        }
    }

    /**
     * Turns the stored digits into labels for one piece after dividing by divisions. The first
     * label is the whole part and the second, when present, is two decimal digits. A digitCount
     * outside 0 to 3 gives an empty list.
     */
    private ArrayList<String> buildLabels(int divisions) {
        ArrayList<String> labels = new ArrayList<>();

        switch (digitCount) {
            case 0:
                // We've got no numbers
                labels.add("0");
                break;
            case 1:
                // We've got digits before the decimal point
                if (digits[0].equals("?") || digits[0].equals("")) {
                    labels.add("?");
                } else {
                    // Splits the single whole-number entry evenly across the divisions. Example:
                    // "10" over 4 gives 2.5, which becomes the labels "2" and "50". A fractional
                    // part of "00" is left out.
                    float val = parseFloatOrZero(digits[0].toString()) / divisions;
                    labels.add(splitDecimal(val)[0]);
                    if (!splitDecimal(val)[1].equals("00")) {
                        labels.add(splitDecimal(val)[1]);
                    }
                }
                break;
            case 2:
                // We've got numbers on both sides of the decimal point
                float val = parseFloatOrZero(digits[0].toString() + "." + digits[1].toString()) / divisions;
                labels.add(splitDecimal(val)[0]);
                labels.add(splitDecimal(val)[1]);
                break;
            case 3:
                // A whole number and a fraction: the pieces get decimal labels, as in case 2
                float fraction = parseFloatOrZero(digits[0]) + parseFloatOrZero(digits[1]) / parseFloatOrZero(digits[2]);
                labels.add(splitDecimal(fraction / divisions)[0]);
                labels.add(splitDecimal(fraction / divisions)[1]);
                break;
        }
        return labels;
    }

    @Override
    public void scaleDimensions() {
        super.scaleDimensions();
        count = 3;
        shape = 0;
        setUnit(IconTypePrefs.loadIconType(context));
        initPaints();
    }

    @Override
    public void initPaints() {
        // The theme is applied after the base paints are set up, so it acts on the paints just
        // built.
        super.initPaints();
        applyTheme();
    }

    @Override
    public void copyFrom(MeasureItem source) {
        // Copy all the points
        points.clear();
        for (int i=0;i<source.points.size();i++) {
            points.add(new Edge(source.points.get(i).getStartX(),source.points.get(i).getStartY(),
                    source.points.get(i).getEndX(),source.points.get(i).getEndY()));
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
    public void drawOn(Canvas canvas, float width, float height, float imageWidth, float imageHeight) {
        // fitContent runs first, so setPoints maps with the current view and image sizes.
        fitContent(width, height, imageWidth, imageHeight);
        setPoints(points.get(0).getStartX(),points.get(0).getStartY(),points.get(0).getEndX(),points.get(0).getEndY());
        drawShape(canvas);
    }

    @Override
    public MeasureItem duplicate() throws CloneNotSupportedException {
        MeasureLine copy = (MeasureLine) clone();
        copy.initPaints();
        List<Edge> list = new ArrayList<>();
        for (int i=0;i<points.size();i++) {
            list.add(new Edge(points.get(i).getStartX(),points.get(i).getStartY(),
                    points.get(i).getEndX(),points.get(i).getEndY()));
        }
        copy.setPoints(list);
        copy.setDigitsFromArray(digits);
        return copy;
    }

    @Override
    public void mergeInto(List<MeasureItem> list, int variant) throws CloneNotSupportedException {
        switch(variant) {
            case 0:
                addSplitVariant(list, 2);
                break;
            case 1:
                addSplitVariant(list, 3);
                break;
            case 2:
                addSplitVariant(list, 4);
                break;
            case 3:
                addSplitVariant(list, 5);
                break;
            case 4:
                addSplitVariant(list, 6);
                break;
            case 5:
                addSplitVariant(list, 8);
                break;
        }
    }

    /**
     * Draws in a frame centred on the segment's midpoint and turned to follow the line, so the
     * mark helpers only use x offsets along a horizontal axis. save and restore keep that
     * transform away from later drawing.
     */
    private void drawLabel(Canvas canvas, Edge p) {
        canvas.save();
        canvas.translate(p.getMidX(), p.getMidY());
        rotateForEnd(canvas, p, inverted);
        String val = formatDisplayText(digitCount);
        // The text drawn last is kept in the label field.
        label = val;
        // Room for the text is the full length minus three largeTick. Example: a 200-pixel line
        // with largeTick 10 leaves 170. This value decides whether the line gets a gap and whether
        // the text is lifted.
        float length = p.getLength() - 3 * largeTick;
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        drawLabelStyle(canvas,shape, textBounds, p, val, inverted, angleMode, length);
        drawLabelText(canvas,textBounds,length,val, textPaint);
        canvas.restore();
    }

    /**
     * Replaces the list instead of editing it, and copies the coordinates. Neither the old list
     * nor the caller's PointF objects are tied to this line afterwards.
     */
    public void setEndpoints(PointF start, PointF end) {
        points = new ArrayList<>();
        Edge e = new Edge(new PointF(start.x, start.y), new PointF(end.x, end.y));
        points.add(e);
    }

    private void applyLabels(MeasureLine copy, ArrayList<String> labels) {
        copy.setDigitsFromList(labels);
    }

    @Override
    public void divideInto(List<MeasureItem> list, int variant) throws CloneNotSupportedException {
        switch(variant) {
            case 0:
                addVariant(list, 0);
                break;
            case 1:
                addVariant(list, 1);
                break;
            case 2:
                addVariant(list, 2);
                break;
            case 3:
                addVariant(list, 3);
                break;
        }
    }

    /**
     * The last parameter gets centreSpace from drawLabelStyle. When it is true, two strips leave a
     * gap of text half-width plus tickLength on each side of the centre. Both outer ends reach
     * largeTick / 2 past the segment's ends.
     */
    private void drawOuterMarks(Canvas canvas, Rect textBounds, Edge p, boolean inverted) {
        float length = p.getHalfLength();
        if (inverted) { // Separated labels
            drawStroke(canvas, textBounds.exactCenterX() + tickLength, 0, length + largeTick / 2, 0); // Draw right strip
            drawStroke(canvas, -textBounds.exactCenterX() - tickLength, 0, -length - largeTick / 2, 0); // Draw left strip
        } else { // Joined labels
            drawStroke(canvas, -length - largeTick / 2, 0, length + largeTick / 2, 0); // Draw entire line
        }
    }

    @Override
    public boolean isPointNear(float x, float y, float[] point) {
        if (Geometry.isWithinRadius(points.get(0).getStartX(),points.get(0).getStartY(),DEFAULT_RADIUS,x,y)) {
            point[0] = points.get(0).getStartX();
            point[1] = points.get(0).getStartY();
            return true;
        }

        if (Geometry.isWithinRadius(points.get(0).getEndX(),points.get(0).getEndY(),DEFAULT_RADIUS,x,y)) {
            point[0] = points.get(0).getEndX();
            point[1] = points.get(0).getEndY();
            return true;
        }
        return false;
    }

    /**
     * Same layout as drawOuterMarks, but the strips stop exactly at the segment's ends.
     */
    private void drawInnerMarks(Canvas canvas, Rect textBounds, Edge p, boolean inverted) {
        float length = p.getHalfLength();
        if (inverted) { // Separated labels
            drawStroke(canvas, textBounds.exactCenterX() + tickLength, 0, length, 0); // Draw right strip
            drawStroke(canvas, -textBounds.exactCenterX() - tickLength, 0, -length, 0); // Draw left strip
        } else { // Joined labels
            drawStroke(canvas, -length, 0, length, 0);
        }
    }

    private String[] splitDecimal(float val) {
        String[] text = new String[2];
        // Rounded to hundredths, the decimal part always with two digits (2.05 gives "2", "05")
        int hundredths = Math.round(val * 100);
        // Integer division of the rounded hundredths gives the whole part. Example: 0.3333 becomes
        // 33 hundredths, which gives "0" and "33".
        text[0] = String.valueOf(hundredths / 100);
        text[1] = String.format(java.util.Locale.US, "%02d", hundredths % 100);
        return text;
    }

    /**
     * Draws the line as dashes. Each stretch is cut into an odd number of equal parts, step =
     * distance / splits (the formula simplifies to this), and every even part is drawn. An odd
     * count puts a dash at both ends of a stretch. Example: distance 100 and tickSpacing 12 give
     * count 8, then 7, so step is about 14.29 and 4 dashes are drawn. A stretch shorter than
     * tickSpacing gives count 0, which becomes -1, so no dash is drawn.
     */
    private void drawTickMarks(Canvas canvas, Rect textBounds, Edge p, boolean inverted, boolean centreSpace) {
        float length = p.getHalfLength();
        float distance = p.getLength();
        int splits;
        float step;
        float progress;
        if (centreSpace) {
            float startX;
            float stopX;

            // Shape 6 adds a solid end marker largeTick long, and the dashes start after it. In
            // both cases the left stretch stops two tickLength short of the text's half-width.
            if (shape == 6) {
                startX = -length + largeTick;
                stopX = -textBounds.exactCenterX()-tickLength*2;
                distance = Geometry.distance(new PointF(startX,0),new PointF(stopX,0));
                drawStroke(canvas, -length, 0, -length+largeTick, 0); // Draw fixed end marker
            } else {
                startX = -length;
                stopX = -textBounds.exactCenterX()-tickLength*2;
                distance = Geometry.distance(new PointF(startX,0),new PointF(stopX,0));
            }
            int count = (int) (distance/tickSpacing);
            if (count % 2 == 0) {
                count -= 1;
            }
            splits = count;
            step = ((distance-(splits*tickSpacing))/splits) + tickSpacing;
            progress = startX;
            for (int i=0;i<=splits;i++) {
                if (i % 2 == 0) {
                    drawStroke(canvas, progress, 0, progress+step, 0); // Draw left dash
                }
                progress+=step;
            }

            // The right stretch mirrors the left one, running from past the text to the right end,
            // or to the inner edge of the shape 6 marker.
            if (shape == 6) {
                startX = textBounds.exactCenterX() + tickLength * 2;
                distance = Geometry.distance(new PointF(startX,0),new PointF(length-largeTick,0));
                drawStroke(canvas, length-largeTick, 0, length, 0); // Draw fixed end marker
            } else {
                startX = textBounds.exactCenterX() + tickLength * 2;
                distance = Geometry.distance(new PointF(startX,0),new PointF(length,0));
            }

            count = (int) (distance/tickSpacing);
            if (count % 2 == 0) {
                count -= 1;
            }
            splits = count;
            step = ((distance-(splits*tickSpacing))/splits) + tickSpacing;
            progress = startX;
            for (int i=0;i<=splits;i++) {
                if (i % 2 == 0) {
                    drawStroke(canvas, progress, 0, progress+step, 0); // Draw right dash
                }
                progress+=step;
            }
        } else {
            float startX;

            // Without a gap there is one stretch. For shape 6 it runs between the two end markers;
            // otherwise distance keeps the full length from the top of the method and the dashes
            // start at -length.
            if (shape == 6) {
                startX = -length + largeTick;
                distance = Geometry.distance(new PointF(startX,0),new PointF(length-largeTick,0));
                drawStroke(canvas, -length, 0, -length+largeTick, 0); // Draw fixed end marker
                drawStroke(canvas, length-largeTick, 0, length, 0); // Draw fixed end marker
            } else {
                startX = -length;
            }

            int count = (int) (distance/tickSpacing);
            if (count % 2 == 0) {
                count -= 1;
            }
            splits = count;
            step = ((distance-(splits*tickSpacing))/splits) + tickSpacing;
            progress = startX;
            for (int i=0;i<=splits;i++) {
                if (i % 2 == 0) {
                    drawStroke(canvas, progress, 0, progress+step, 0); // Draw dash
                }
                progress+=step;
            }
        }
    }

    /**
     * addVariant passes the perpendicular offset here. Both ends get the same offset through the
     * pair of Edge methods that forward selects.
     */
    private void moveEndpoint(MeasureLine copy, float x, float y, boolean forward) {
        if (forward) {
            copy.points.get(0).translateStart(x,y);
            copy.points.get(0).translateEnd(x,y);
        } else {
            copy.points.get(0).moveStart(x,y);
            copy.points.get(0).moveEnd(x,y);
        }
    }

    /**
     * Same layout as drawOuterMarks, but the outer ends reach shortTick past the segment's ends.
     */
    private void drawEndMarks(Canvas canvas, Rect textBounds, Edge p, boolean inverted) {
        float length = p.getHalfLength();
        if (inverted) { // Separated labels
            drawStroke(canvas, textBounds.exactCenterX() + tickLength, 0, length + shortTick, 0); // Draw right strip
            drawStroke(canvas, -textBounds.exactCenterX() - tickLength, 0, -length - shortTick, 0); // Draw left strip
        } else { // Joined labels
            drawStroke(canvas, -length - shortTick, 0, length + shortTick, 0); // Draw entire line
        }
    }

    /**
     * Offsets are taken from this line, not from the copy. Forward passes the end-to-start vector
     * to translateStart and pins the copy's end at this line's start. The other direction passes
     * the start-to-end vector to translateEnd and pins the copy's start at this line's end.
     */
    private void moveSegment(MeasureLine copy, boolean forward) {
        if (forward) {
            copy.points.get(0).translateStart(points.get(0).getStartX()-points.get(0).getEndX(),points.get(0).getStartY()-points.get(0).getEndY());
            copy.points.get(0).setEndXY(points.get(0).getStartX(),points.get(0).getStartY());
        } else {
            copy.points.get(0).translateEnd(points.get(0).getEndX()-points.get(0).getStartX(),points.get(0).getEndY()-points.get(0).getStartY());
            copy.points.get(0).setStartXY(points.get(0).getEndX(),points.get(0).getEndY());
        }
    }

    private void drawShape(Canvas canvas) {
        // Until initPaints (run by scaleDimensions) clears initialized, a draw resets count, shape
        // and unit, and rebuilds the paints, before the label and ends are drawn.
        if (initialized) {
            scaleDimensions();
        }

        // The label and line go first, so the end markers are painted over them.
        drawLabel(canvas, points.get(0));
        drawEndpoints(canvas, points.get(0));
    }

    /**
     * Shape 5 draws no markers, shape 4 draws one only at the start, and every other shape draws
     * both. The end marker is drawn with the mirrored angle so it faces the other way.
     */
    private void drawEndpoints(Canvas canvas, Edge p) {
        if (shape != 5) {
            drawArrow(canvas, p.getStartX(), p.getStartY(), p.getAngle(), false);
            if (shape != 4) {
                drawArrow(canvas, p.getEndX(), p.getEndY(), p.getAngle(), true);
            }
        }
    }

    /**
     * The marker is drawn around the origin, so the canvas is moved to the end point and rotated
     * to the line's angle (Canvas.rotate takes degrees). The restore undoes this before the next
     * marker.
     */
    private void drawArrow(Canvas canvas, float x, float y, double rotation, boolean flip) {
        if (flip) {
            rotation = mirrorAngle(rotation);
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate((float) rotation);
        drawMarker(canvas, shape, path, arcPath);
        canvas.restore();
    }

    private void drawMarker(Canvas canvas, int style, Path path, Path arcPath) {
        // The paths are reused and reset on every call. If a field is null, a new Path is used
        // just for this call so the marker still draws.
        if (path == null) {
            path = new Path();
        }
        if (arcPath == null) {
            arcPath = new Path();
        }
        path.reset();
        arcPath.reset();

        switch (style) {
            // For each style the accent outline is painted first with accentFillPaint, and the
            // same shape is then painted over it with fillPaint. The fill path adds a spike of
            // accentStrokeWidth - strokeWidth. A style not listed here draws nothing.
            case 0: // Arrow style (default)
            case 4:
            case 6:
                arcPath.moveTo(0, -largeTick);
                arcPath.lineTo(-halfSpacing, -largeTick);
                arcPath.lineTo(arrowSize / 2 - halfSpacing, 0);
                arcPath.lineTo(arrowSize - halfSpacing, -largeTick);
                arcPath.lineTo(0, -largeTick);
                arcPath.close();
                canvas.drawPath(arcPath, accentFillPaint);

                path.moveTo(0, -largeTick);
                path.lineTo(-halfSpacing, -largeTick);
                path.lineTo(arrowSize / 2 - halfSpacing, 0);
                path.lineTo(arrowSize - halfSpacing, -largeTick);
                path.lineTo(0, -largeTick);
                path.lineTo(0,-largeTick-(accentStrokeWidth-strokeWidth));
                path.close();
                canvas.drawPath(path, fillPaint);
                break;
            case 1: // Down arrow style
                arcPath.moveTo(0, 0);
                arcPath.lineTo(-halfSpacing, largeTick);
                arcPath.lineTo(arrowSize - halfSpacing, largeTick);
                arcPath.lineTo(0, 0);
                arcPath.close();

                canvas.drawPath(arcPath, accentFillPaint);

                path.moveTo(0, 0);
                path.lineTo(-halfSpacing, largeTick);
                path.lineTo(arrowSize - halfSpacing, largeTick);
                path.lineTo(0, 0);
                path.lineTo(0,-(accentStrokeWidth-strokeWidth));
                path.close();

                canvas.drawPath(path, fillPaint);
                break;
            case 2: // Bullet style
                canvas.drawLine(-shortTick,0, shortTick,0, accentFillPaint);

                float top = -accentStrokeWidth+strokeWidth;
                path.moveTo(-shortTick, 0);
                path.lineTo(0,0);
                path.lineTo(0,top);
                path.lineTo(0,0);
                path.lineTo(shortTick,0);
                path.close();

                canvas.drawPath(path, fillPaint);
                break;
            case 3: // Tick style
                canvas.drawLine(-shortTick,0, shortTick,0, accentFillPaint);

                // top was declared in case 2 and is only assigned here; both cases share the
                // switch block's scope, so case 2 cannot be removed without declaring top here.
                top = -accentStrokeWidth+strokeWidth;
                float bottom = accentStrokeWidth-strokeWidth;
                path.moveTo(-shortTick, 0);
                path.lineTo(0,0);
                path.lineTo(0,top);
                path.lineTo(0,bottom);
                path.lineTo(0,0);
                path.lineTo(shortTick,0);
                path.close();

                canvas.drawPath(path, fillPaint);
                break;
        }
    }


    /**
     * Maps the given coordinates into the view (true for x, false for y) only while calculated is
     * set, then clears the flag. Calls after that, such as each drawOn, leave the points as they
     * are until the flag is set again.
     */
    public void setPoints(float startX, float startY, float endX, float endY) {
        if (calculated) {
            points.get(0).setStartXY(mapToView(true, startX), mapToView(false, startY));
            points.get(0).setEndXY(mapToView(true, endX), mapToView(false, endY));
            calculated = false;
        }
    }

    private void drawLabelStyle(Canvas canvas, int markerStyle, Rect textBounds, Edge p, String val, boolean inverted, int orientation, float length) {
        // The line is split around the text only when the text sits on the line and fits
        boolean centreSpace = !val.equals("") && orientation != 1 && orientation != 2 && !(textBounds.width() > length);
        // centreSpace goes into the last parameter of the first four helpers, so inside them
        // "inverted" means a gap for the text. Styles 5 and 6 both draw dashes, and 6 also adds
        // end markers. Styles outside 0 to 6 draw no line.
        switch(markerStyle) {
            case 0:
                drawSideMarks(canvas, textBounds, p, centreSpace);
                break;
            case 1:
                drawOuterMarks(canvas, textBounds, p, centreSpace);
                break;
            case 2:
                drawInnerMarks(canvas, textBounds, p, centreSpace);
                break;
            case 3:
                drawEndMarks(canvas, textBounds, p, centreSpace);
                break;
            case 4:
                drawDimensionTicks(canvas, textBounds, p, inverted, centreSpace);
                break;
            case 5:
                drawTickMarks(canvas, textBounds, p, inverted, centreSpace);
                break;
            case 6:
                drawTickMarks(canvas, textBounds, p, inverted, centreSpace);
                break;
        }
    }

    /**
     * Both ends are pulled in by tickLength, and with a gap each strip also stops tickLength from
     * the text.
     */
    private void drawSideMarks(Canvas canvas, Rect textBounds, Edge p, boolean inverted) {
        float length = p.getHalfLength();
        if (inverted) { // Separated labels
            drawStroke(canvas, textBounds.exactCenterX() + tickLength, 0, length - tickLength, 0); // Draw right strip
            drawStroke(canvas, -textBounds.exactCenterX() - tickLength, 0, -length + tickLength, 0); // Draw left strip
        } else { // Joined labels
            drawStroke(canvas, -length + tickLength, 0, length - tickLength, 0);
        }
    }

    /**
     * One end is pulled in by tickLength and the other reaches the segment's end. startsRight and
     * inverted together pick which: if exactly one of them is true, the left end (-length) is the
     * one pulled in. Example: startsRight true and inverted true gives a line from -length +
     * tickLength to length.
     */
    private void drawDimensionTicks(Canvas canvas, Rect rect, Edge p, boolean inverted, boolean centreSpace) {
        float length = p.getHalfLength();

        if(centreSpace) {
            if(p.startsRight()) {
                if (inverted) {
                    drawStroke(canvas, rect.exactCenterX() + tickLength, 0, length, 0); // Draw right strip
                    drawStroke(canvas, -rect.exactCenterX() - tickLength, 0, -length + tickLength, 0); // Draw left strip
                } else {
                    drawStroke(canvas, rect.exactCenterX() + tickLength, 0, length - tickLength, 0); // Draw right strip
                    drawStroke(canvas, -rect.exactCenterX() - tickLength, 0, -length, 0); // Draw left strip
                }
            } else {
                if (inverted) {
                    drawStroke(canvas, rect.exactCenterX() + tickLength, 0, length - tickLength, 0); // Draw right strip
                    drawStroke(canvas, -rect.exactCenterX() - tickLength, 0, -length, 0); // Draw left strip
                } else {
                    drawStroke(canvas, rect.exactCenterX() + tickLength, 0, length, 0); // Draw right strip
                    drawStroke(canvas, -rect.exactCenterX() - tickLength, 0, -length + tickLength, 0); // Draw left strip
                }
            }
        } else {
            if(p.startsRight()) {
                if (inverted) {
                    drawStroke(canvas, -length + tickLength, 0, length, 0); // Draw entire line
                } else {
                    drawStroke(canvas, -length, 0, length - tickLength, 0); // Draw entire line
                }
            } else {
                if (inverted) {
                    drawStroke(canvas, -length, 0, length - tickLength, 0); // Draw entire line
                } else {
                    drawStroke(canvas, -length + tickLength, 0, length, 0); // Draw entire line
                }
            }
        }
    }

    private void drawLabelText(Canvas canvas, Rect textBounds, float length, String val, Paint paint) {
        // Text is centred on the origin by subtracting the bounds' centre. Mode 0 lifts it by
        // labelOffset only when it is wider than length, the same test that turns off the gap in
        // drawLabelStyle. Modes other than 0 to 2 draw no text.
        switch (angleMode) {
            case 0:
                if (textBounds.width() > length) {
                    // Move it outwards
                    canvas.drawText(val, -textBounds.exactCenterX(), -textBounds.exactCenterY() - labelOffset, paint); // Draw label outside the line if it's too large
                } else {
                    canvas.drawText(val, -textBounds.exactCenterX(), -textBounds.exactCenterY(), paint);
                }
                break;
            case 1:
                canvas.drawText(val, -textBounds.exactCenterX(), -textBounds.exactCenterY() - labelOffset, paint); // Forced text up off the line without checking if it fits
                break;
            case 2:
                canvas.drawText(val, -textBounds.exactCenterX(), -textBounds.exactCenterY() + labelOffset, paint); // Forced text down under the line without checking if it fits
                break;
        }
    }

    @Override
    public void placeHandleSnap(int handle, float x, float y, boolean useTouch) {
        selected[handle] = true;
        xStart[handle] = xEnd[handle]-x;
        yStart[handle] = yEnd[handle]-y;
        // Once an end handle has been selected, dragging the body moves nothing, but the recorded
        // touch still advances.
        if (handle == 0 && (selected[1] || selected[2])) {
            // Do nothing
        } else if (handle == 0) {
            // Whole object was moved
            if (Math.abs(xStart[handle]) < MAX_PRECISION && !visible) {
                return;
            } else {
                visible = true;
            }
            points.get(0).moveStart(xStart[handle],yStart[handle]);
            points.get(0).moveEnd(xStart[handle],yStart[handle]);
        } else if (handle == 1){
            // Start was moved
            if (Math.abs(xStart[handle]) < MAX_PRECISION && !visible) {
                return;
            } else {
                visible = true;
            }
            points.get(0).moveStart(xStart[handle],yStart[handle]);
        } else if (handle == 2) {
            // End was moved
            if (Math.abs(xStart[handle]) < MAX_PRECISION && !visible) {
                return;
            } else {
                visible = true;
            }
            points.get(0).moveEnd(xStart[handle],yStart[handle]);
        }
        xEnd[handle] = x;
        yEnd[handle] = y;
    }

    @Override
    public void placeHandle(int handle, float x, float y) {
        // Handle was moved
        if (handle == 1) {
            // Start was moved
            points.get(0).setStartXY(x,y);
        } else if (handle == 2) {
            // End was moved
            points.get(0).setEndXY(x,y);
        }
    }

    @Override
    public int findHandle(float x, float y) {
        // A touch within DEFAULT_LIMIT of the segment picks the body (0). If the nearer end is
        // also within the limit, its handle is picked instead, and equal distances keep 0.
        // Example: start (0,0), end (100,0) and a touch at (5,2) give about 5.39 and 95.02, so
        // handle 1 if the limit is above 5.39. A miss returns -1 and leaves selectedIndex and
        // xEnd/yEnd unchanged.
        if (Geometry.isNearSegment(points.get(0).getStartX(),points.get(0).getStartY(),points.get(0).getEndX(),points.get(0).getEndY(),x,y,DEFAULT_LIMIT)) {
            selectedIndex = 0;
            double startDistance = Math.sqrt(Math.pow((points.get(0).getStartX()-x),2) + Math.pow((points.get(0).getStartY()-y),2));
            double endDistance = Math.sqrt(Math.pow((points.get(0).getEndX()-x),2) + Math.pow((points.get(0).getEndY()-y),2));
            if (startDistance < endDistance && startDistance < DEFAULT_LIMIT) {
                selectedIndex = 1;
            } else if (startDistance > endDistance && endDistance < DEFAULT_LIMIT) {
                selectedIndex = 2;
            }
            // Seeds the point that placeHandleSnap measures its first move from.
            xEnd[selectedIndex] = x; // Set ending position for the selected handle
            yEnd[selectedIndex] = y; // Set ending position for the selected handle
            return selectedIndex;
        } else {
            return -1;
        }
    }

    /**
     * Turns the frame to follow the line. The text faces one way (-90 degrees) when exactly one of
     * startsRight and inverted is false, and the other way (+90) otherwise.
     */
    protected void rotateForEnd(Canvas canvas, Edge p, boolean inverted) {
        if(p.startsRight()) {
            if (inverted) {
                canvas.rotate(p.getAngle()-90); // Text label matches angle
            } else {
                canvas.rotate(p.getAngle()+90);
            }
        } else {
            if (inverted) {
                canvas.rotate(p.getAngle()+90); // Text label matches angle
            } else {
                canvas.rotate(p.getAngle()-90);
            }
        }
    }
}
