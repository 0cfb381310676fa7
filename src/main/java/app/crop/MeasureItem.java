/*
 * Holds the shared state and helpers of an editable overlay item: its edges, its paints, a typed
 * value split into digit segments, and its label, unit, theme, opacity and image settings.
 * setContext has to come before scaleDimensions, which turns the dp sizes into pixels, and
 * scaleDimensions before initPaints, which builds paints from those pixel sizes and sizes the
 * per-edge arrays from count. fitContent fixes where the image sits in the panel, and mapToView
 * and toNormalized convert between view pixels and a -1..1 space with y pointing up; updateLayout
 * moves the edges into that space. inputDigit, backspace and the setDigitsFrom methods edit the
 * digit segments that getDisplayText and formatDisplayText turn into strings. Subclasses supply
 * hit testing, handle moves, splitting, merging and drawing through the abstract methods, and they
 * can reuse drawShape to draw a framed, clipped image.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.Colors;
import app.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MeasureItem implements Cloneable {

    /**
     * Opacity runs from MIN_ALPHA to MAX_ALPHA on the 0 to 255 paint scale; getAlphaRatio and
     * setAlphaRatio map this range onto 0..1.
     */
    public static int MIN_ALPHA = 50;
    public static int MAX_ALPHA = 255;

    /**
     * inputDigit never lets digitCount go past MAX_DIGITS, so a value has at most three segments:
     * whole, whole plus decimal, or whole plus numerator and denominator. The digits array holds
     * one slot more than that.
     */
    public static int MAX_DIGITS = 3;
    public static int PRESET_LARGE = 50;
    public static int PRESET_MEDIUM = 30;
    public static int PRESET_SMALL = 3;

    protected boolean visible = false;
    protected boolean locked = false;
    protected int shape = 0;
    protected boolean inverted = false;
    protected int theme = 1;
    protected float alpha = MAX_ALPHA;
    protected int offset = 0;
    protected int gravity = 0;
    protected int padding = 0;
    protected int margin = 0;
    /**
     * size stays between MIN_SIZE and MAX_SIZE only when it is set through setSizeFromRatio with a
     * ratio from 0 to 1; setSize stores any value.
     */
    protected float size = MAX_SIZE;
    protected float minSize = MIN_SIZE;
    protected String label = "";
    protected String prefix = "";
    protected String suffix = "";
    protected int unit = 0;
    protected String unitSymbol = "mm";

    /**
     * digitCount is the number of digit segments in use. For distance and angle items, digits[0]
     * holds "?" as a placeholder until a value is typed.
     */
    protected int digitCount = 1;
    protected String[] digits;
    protected float scale = 1;
    protected boolean initialized = true;
    protected Context context;
    /**
     * The sizes below are in dp until scaleDimensions converts them to pixels in place.
     */
    protected float accentStrokeWidth = 4f;
    protected float smallSpacing = 2;
    protected float hairline = 1f;
    protected float strokeWidth = 1.5f;

    protected float tickLength = 7f;
    protected float labelOffset = 15f;
    protected float shortTick = 6f;
    protected float tickSpacing = 6f;
    protected float markSize = 6f;
    protected float largeTick = 12f;
    protected float borderWidth = 2f;
    protected float halfSpacing = markSize / 2;
    protected float textSize = 16f;
    protected float lineWidth = 2f;
    protected float dotRadius = 1f;

    protected float arrowSize = 7f;
    protected float arrowLength = 15f;
    protected float bigPadding = 20f;

    public static float MAX_SIZE = 75f;
    public static float MIN_SIZE = 5f;
    // Touch tolerances in pixels: hit distance to a segment or end point, snap radius, and the
    // movement below which a hidden item stays hidden.
    public static final int DEFAULT_LIMIT = 40;
    public static final int HIT_TOLERANCE = 40;
    public static final float DEFAULT_RADIUS = 40f;
    public static final float MAX_PRECISION = 10f;

    protected Paint linePaint;
    protected Paint fillPaint;
    protected Paint accentLinePaint;
    protected Paint accentFillPaint;
    protected Paint textPaint;
    protected Paint boxPaint;
    protected Paint selectedFillPaint;
    protected Paint boxBorderPaint;
    protected Bitmap image;
    protected Bitmap scaledImage;
    Paint bitmapPaint;

    protected Rect textBounds = new Rect();

    protected int angleMode;
    /**
     * Per-edge selection flags and stored coordinates. initPaints sizes all of them to count, and
     * setSelectedAt zeroes the coordinates at an index when that index is deselected.
     */
    protected boolean[] selected;
    protected float[] xStart;
    protected float[] yStart;
    protected float[] xEnd;
    protected float[] yEnd;

    protected Path path;
    /**
     * points are the item's edges. count must be set before initPaints, because the per-edge
     * arrays are sized from it.
     */
    public List<Edge> points;
    public int count;
    protected int selectedIndex = -1;

    /**
     * fitContent sets these: the image-to-panel scale, the on-screen size of the image, and the
     * image's top-left offset inside the panel. mapToView and toNormalized read them.
     */
    protected boolean layoutReady = false;
    protected float scaleFactor = 0f;
    protected float contentWidth = 0f;
    protected float contentHeight = 0f;
    protected float offsetY = 0f;
    protected float offsetX = 0f;

    /**
     * calculated makes sure updateLayout converts the edges no more than once; markCalibrated sets
     * it so that the conversion is skipped.
     */
    protected boolean calculated = false;
    protected float angleOffset = 0;
    protected float diameter = 60;
    protected float rotationAngle = 0;

    protected PointF origin;
    protected PointF anchorB;
    protected PointF anchorA;
    protected boolean flipped;
    RectF bounds;
    protected Path clipPath;
    protected Path arcPath;
    protected PointF center;
    /**
     * A single SRC_IN mode shared across draws; drawShape uses it to keep image pixels only where
     * the mask shape was painted.
     */
    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Scratch points reused by isFlipped, allocated on its first call.
     */
    protected PointF cornerA, cornerB, cornerC, cornerD;
    protected float pivotX = 0f;
    protected float pivotY = 0f;
    public float[] position = new float[2];

    public int getShape() {
        return shape;
    }

    public float getAngleOffset() {
        return angleOffset;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getAngleMode() {
        return angleMode;
    }

    public int getUnit() {
        return unit;
    }

    // 0 metric, 1 imperial, 2 and 3 Chinese units, 4 angle units
    public int getUnitSystem() {

        // Units come in groups of four consecutive ids. For example, unit 9 falls in 8..11 and
        // gives system 2. Ids outside 0..19 give -1.
        switch (unit) {

            case 0:
            case 1:
            case 2:
            case 3:
                return 0;
            case 4:
            case 5:
            case 6:
            case 7:
                return 1;
            case 8:
            case 9:
            case 10:
            case 11:
                return 2;
            case 12:
            case 13:
            case 14:
            case 15:
                return 3;
            case 16:
            case 17:
            case 18:
            case 19:
                return 4;
            default:
                return -1;
        }

    }

    public boolean isVisible() {
        return visible;
    }

    public void setUnit(int newUnit) {
        // The id is always stored, but the symbol changes only for ids 0..19; any other id keeps
        // the previous symbol.
        unit = newUnit;
        switch (newUnit) {
            case 0:
                unitSymbol = "mm";
                break;
            case 1:
                unitSymbol = "cm";
                break;
            case 2:
                unitSymbol = "m";
                break;
            case 3:
                unitSymbol = "km";
                break;
            case 4:
                unitSymbol = "'";
                break;
            case 5:
                unitSymbol = "\"";
                break;
            case 6:
                unitSymbol = "'";
                break;
            case 7:
                unitSymbol = "yd";
                break;
            case 8:
                unitSymbol = "\u5e02\u5206";
                break;
            case 9:
                unitSymbol = "\u5e02\u5bf8";
                break;
            case 10:
                unitSymbol = "\u5e02\u5c3a";
                break;
            case 11:
                unitSymbol = "\u5e02\u4e08";
                break;
            case 12:
                unitSymbol = "\u5206";
                break;
            case 13:
                unitSymbol = "\u5bf8";
                break;
            case 14:
                unitSymbol = "\u5c3a";
                break;
            case 15:
                unitSymbol = "\u4e08";
                break;
            case 16:
                unitSymbol = "\u00b0";
                break;
            case 17:
                unitSymbol = "\u03c0";
                break;
            case 18:
                unitSymbol = "%";
                break;
            case 19:
                unitSymbol = "";
                break;
            default:
                break;
        }
    }

    public boolean hasSelection() {
        // Reads selected, so initPaints must have run first; with count 0 it returns false.
        for (int i = 0; i < count; i++) {
            if (selected[i]) {
                return true;
            }
        }
        return false;
    }

    public boolean isInverted() {
        return inverted;
    }

    public int getGravity() {
        return gravity;
    }

    public int getOffset() {
        return offset;
    }

    public String getDisplayText() {

        // The number of segments picks the layout. One segment gives "12 mm" for a distance item.
        // Two give a decimal, for example digits "12" and "5" give "12.5 mm". Three give a mixed
        // fraction, "1 3/4 mm". Angle items put no space before the unit symbol, and every other
        // type shows only digits[0].
        switch (digitCount) {
            case 0:
                return "";
            case 1:

                // With the placeholder still in place, an angle item shows its computed diameter
                // instead. With unit 16 and diameter 60 that is "60.00" followed by the unit
                // symbol. String.format uses the default locale, so the decimal mark may be a
                // comma.
                if (digits[0].equals("?")) {
                    if (getType() == 1) {
                        return String.format("%.2f",
                                convertAngle(unit, diameter)) + unitSymbol;
                    } else {
                        return "?";
                    }
                } else if (getType() == 1) {
                    return digits[0] + unitSymbol;
                } else if (getType() == 0) {
                    return digits[0] + " " + unitSymbol;
                } else {
                    return digits[0];
                }
            case 2:

                if (getType() == 1) {
                    return digits[0] + "." + digits[1] + unitSymbol;
                } else if (getType() == 0) {
                    return digits[0] + "." + digits[1] + " " + unitSymbol;
                } else {
                    return digits[0];
                }
            case 3:

                if (getType() == 1) {
                    return digits[0] + " " + digits[1] + "/" + digits[2] + unitSymbol;
                } else if (getType() == 0) {
                    return digits[0] + " " + digits[1] + "/" + digits[2] + " " + unitSymbol;
                } else {
                    return digits[0];
                }
        }
        return "";
    }

    public String[] getDigits() {
        return digits;
    }

    public String getLabel() {
        return label;
    }

    public Bitmap getImage() {
        return image;
    }

    public float getSize() {
        return size;
    }

    public float getSizeRatio() {
        // With the defaults, a size of 40 gives (40 - 5) / 70 = 0.5; setSizeFromRatio maps 0.5
        // back to 40.
        return (size - MIN_SIZE) / (MAX_SIZE - MIN_SIZE);
    }

    public float getHalfDiameter() {
        return diameter / 2f;
    }

    public int getDigitCount() {
        return digitCount;
    }

    // 0 distance, 1 angle, 2 shape, 3 text or image
    public int getType() {
        // The checks run in this order, and any subclass not listed gets -1. applyTheme,
        // drawShape, resetDigits and both text formatters branch on this value.
        if (this instanceof MeasureLine) {
            return 0;
        }
        if (this instanceof Angle) {
            return 1;
        }
        if (this instanceof RotatableBox) {
            return 2;
        }
        if (this instanceof TextItem || this instanceof QuadSelection) {
            return 3;
        }
        return -1;
    }

    public int getMargin() {
        return margin;
    }

    public PointF getOrigin() {
        return origin;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPadding() {
        return padding;
    }

    public abstract int findHandle(float x, float y);

    public void scaleDimensions() {

        // Each call converts the current values again, so a second call would scale everything
        // twice. context must already be set.
        lineWidth = Geometry.dpToPx(lineWidth, context);
        accentStrokeWidth = Geometry.dpToPx(accentStrokeWidth, context);
        hairline = Geometry.dpToPx(hairline, context);
        smallSpacing = Geometry.dpToPx(smallSpacing, context);
        strokeWidth = Geometry.dpToPx(strokeWidth, context);
        markSize = Geometry.dpToPx(markSize, context);
        largeTick = Geometry.dpToPx(largeTick, context);
        borderWidth = Geometry.dpToPx(borderWidth, context);
        halfSpacing = Geometry.dpToPx(halfSpacing, context);
        textSize = Geometry.dpToPx(textSize, context);
        tickLength = Geometry.dpToPx(tickLength, context);
        labelOffset = Geometry.dpToPx(labelOffset, context);
        shortTick = Geometry.dpToPx(shortTick, context);
        tickSpacing = Geometry.dpToPx(tickSpacing, context);
        bigPadding = Geometry.dpToPx(bigPadding, context);
        dotRadius = Geometry.dpToPx(dotRadius, context);
        arrowSize = Geometry.dpToPx(arrowSize, context);
        arrowLength = Geometry.dpToPx(arrowLength, context);

    }

    public void initPaints() {

        // Stroke widths and text size come from the pixel values, so scaleDimensions must run
        // before this.
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect effect = new CornerPathEffect(10);
        linePaint.setPathEffect(effect);
        linePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect effect1 = new CornerPathEffect(0.2f);
        fillPaint.setPathEffect(effect1);
        fillPaint.setAntiAlias(true);

        accentLinePaint = new Paint();
        // The accent paints are darker and wider than linePaint by default; drawStroke paints them
        // underneath to give lines an outline.
        accentLinePaint.setColor(0xFF4C4C4C);
        accentLinePaint.setStrokeWidth(accentStrokeWidth);
        accentLinePaint.setDither(true);
        accentLinePaint.setStyle(Paint.Style.STROKE);
        accentLinePaint.setStrokeJoin(Paint.Join.ROUND);
        accentLinePaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect effect2 = new CornerPathEffect(10);
        accentLinePaint.setPathEffect(effect2);
        accentLinePaint.setAntiAlias(true);

        accentFillPaint = new Paint();
        accentFillPaint.setColor(0xFF4C4C4C);
        accentFillPaint.setStrokeWidth(accentStrokeWidth);
        accentFillPaint.setDither(true);
        accentFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        accentFillPaint.setStrokeJoin(Paint.Join.ROUND);
        accentFillPaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect effect3 = new CornerPathEffect(0.2f);
        accentFillPaint.setPathEffect(effect3);
        accentFillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);
        // The shadow keeps text readable over light parts of the image.
        textPaint.setShadowLayer(2.0f, 1f, 1f, Color.BLACK);
        textPaint.setTextSize(textSize);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(Color.RED);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textBounds = new Rect();

        path = new Path();

        // All four coordinate arrays and selected take their length from count at this moment.
        // Edges added later have no slots.
        xStart = new float[count];
        yStart = new float[count];
        xEnd = new float[count];
        yEnd = new float[count];

        selected = new boolean[count];
        // boxPaint, selectedFillPaint and boxBorderPaint are not created here, so applyTheme needs
        // them to be non-null before it colors a type-3 item or applies themes 8 to 11.
        digits = new String[MAX_DIGITS + 1];

        // Must come after getType is usable and after digits is allocated. true leaves digitCount
        // at 1, so the placeholder shows.
        resetDigits(true);

        initialized = false;

    }

    // Rotates the corners back by the item's angle and checks whether they are upside down
    protected boolean isFlipped() {
        // Needs at least four edges; edge 0 supplies the rotation, and edges 1 and 3 supply the
        // corners.
        if (cornerA == null) {
            cornerA = new PointF();
            cornerB = new PointF();
            cornerC = new PointF();
            cornerD = new PointF();
            center = new PointF();
        }

        // The center is the midpoint of the start points of edges 0 and 2, and all four corners
        // are rotated about it.
        center = Geometry.midpoint(points.get(0).getStart(), points.get(2).getStart());

        float negRot = -points.get(0).getAngle();
        Geometry.rotatePointInto(negRot, points.get(1).getStartX(), points.get(1).getStartY(),
                center.x, center.y, cornerA);
        Geometry.rotatePointInto(negRot, points.get(1).getEndX(), points.get(1).getEndY(),
                center.x, center.y, cornerB);

        Geometry.rotatePointInto(negRot, points.get(3).getEndX(), points.get(3).getEndY(),
                center.x, center.y, cornerC);
        Geometry.rotatePointInto(negRot, points.get(3).getStartX(), points.get(3).getStartY(),
                center.x, center.y, cornerD);

        // Once the box is rotated back upright, it counts as not flipped only when corner C lies
        // below A (larger y on screen) and B lies to the right of A. Any other arrangement means
        // the box is upside down or mirrored.
        boolean zone = !(cornerC.y > cornerA.y && cornerB.x > cornerA.x);

        return zone;
    }

    public abstract void placeHandle(int handleId, float normDeltaX, float normDeltaY);
    public abstract void placeHandleSnap(int handleId, float normDeltaX, float normDeltaY, boolean snapToAngle);

    // Themes 8 to 11 are text box color schemes
    protected void applyTheme() {

        // Themes 0 to 7 each choose a single color. Text and image items (type 3) color only
        // selectedFillPaint, while all other items color line, fill and text. Any theme outside 0
        // to 11 leaves the paints as they are.
        switch (theme) {
            case 0:

                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorDarkGray);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorDarkGray);
                }
                break;
            case 1:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorRed);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorRed);
                }
                break;
            case 2:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorOrange);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorOrange);
                }
                break;
            case 3:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorYellow);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorYellow);
                }
                break;
            case 4:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorGreen);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorGreen);
                }
                break;
            case 5:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorBlue);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorBlue);
                }
                break;
            case 6:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorViolet);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorViolet);
                }
                break;
            case 7:
                if (getType() == 3) {
                    applyColor(selectedFillPaint, null, null, Colors.colorWhite);
                } else {
                    applyColor(linePaint, fillPaint, textPaint, Colors.colorWhite);
                }
                break;
            case 8:
                // Every theme from 8 to 11 uses context, so setContext must have run.
                boxPaint.setColor(context.getResources().getColor(Colors.colorTextBoxGrayTrans));
                selectedFillPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhite));
                boxBorderPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhite));
                break;
            case 9:
                boxPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhiteTrans));
                selectedFillPaint.setColor(context.getResources().getColor(Colors.colorTextBoxGray));
                boxBorderPaint.setColor(context.getResources().getColor(Colors.colorTextBoxGray));
                break;
            case 10:
                boxPaint.setColor(context.getResources().getColor(Colors.colorTextBoxBlueTrans));
                selectedFillPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhite));
                boxBorderPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhite));
                break;
            case 11:
                boxPaint.setColor(context.getResources().getColor(Colors.colorTextBoxGrayTrans));
                selectedFillPaint.setColor(context.getResources().getColor(Colors.colorTextBoxRed));
                boxBorderPaint.setColor(context.getResources().getColor(Colors.colorTextBoxWhite));
                break;

        }
    }

    public void markCalibrated() {
        calculated = true;
    }

    public abstract void drawOn(Canvas canvas, float startX, float startY, float endX, float endY);

    public void toggleInverted() {
        // Same effect as setInverted(!inverted).
        if (inverted) {
            inverted = false;
        } else {
            inverted = true;
        }
    }

    public void setPoints(List<Edge> points) {
        this.points = points;
    }

    public void setLabel(String newLabel) {
        label = newLabel;
    }

    public void setPrefix(String newPrefix) {
        prefix = newPrefix;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public abstract MeasureItem duplicate() throws CloneNotSupportedException;

    public abstract void copyFrom(MeasureItem item);

    public abstract boolean isPointNear(float x, float y, float[] outLocal);

    public void setSuffix(String newSuffix) {
        suffix = newSuffix;
    }

    public void moveHandle(int handleId, float inputX, float inputY) {
        // Only distance items respond: handle 1 moves the start of edge 0 and handle 2 moves its
        // end. The coordinates are stored exactly as given, with no normalization; other handles
        // and other item types are ignored.
        if (this instanceof MeasureLine) {
            if (handleId == 1) {
                points.get(0).setStartXY(inputX, inputY);
            } else if (handleId == 2) {
                points.get(0).setEndXY(inputX, inputY);
            }
        }
    }

    public void backspace() {

        // Nothing to remove once every segment is gone.
        if (digitCount < 1) {
            return;
        }

        // An empty or placeholder last segment is dropped as a whole; otherwise its last character
        // is removed. Tracing digits "12" and "5" with count 2: the "5" becomes "", the next call
        // drops that segment, then "12" shrinks to "1" and then to "", which turns back into "?"
        // because it is the only segment, and a final call brings the count to 0.
        if (digits[digitCount - 1].equals("?") || digits[digitCount - 1].equals("")) {
            digitCount -= 1;
        } else {
            digits[digitCount - 1] = digits[digitCount - 1].substring
                    (0, digits[digitCount - 1].length() - 1);
            if (digitCount == 1 && digits[digitCount - 1].equals("")) {
                digits[digitCount - 1] = "?";
            }
        }

    }

    public void setBorderless(boolean s) {
        flipped = s;
    }

    public void setPadding(int newPadding) {
        padding = newPadding;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setVisible(boolean s) {
        visible = s;
    }

    public void setLocked(boolean s) {
        locked = s;
    }

    // Converts the edge coordinates from view space to normalized space once
    public void updateLayout() {
        // Any later call is a no-op, so edges added after the first call stay in view pixels.
        if (!calculated) {
            if (points != null) {
                for (int i = 0; i < points.size(); i++) {
                    Edge edge = points.get(i);

                    float startX = edge.getStartX();
                    float startY = edge.getStartY();
                    // Each edge is rewritten through toNormalized. fitContent must have run before
                    // this, or the zero content size makes the float division give infinities or
                    // NaN.
                    points.get(i).setStartXY(toNormalized
                            (true, startX), toNormalized(false, startY));
                    float endX = edge.getEndX();
                    float endY = edge.getEndY();
                    points.get(i).setEndXY(toNormalized(true, endX),
                            toNormalized(false, endY));
                }
            }
            calculated = true;
        }
    }

    public abstract void divideInto(List<MeasureItem> list, int parts)
            throws CloneNotSupportedException;

    public abstract void mergeInto(List<MeasureItem> list, int mergeCount)
            throws CloneNotSupportedException;

    public float getAlphaRatio() {
        // alpha 50 gives 0, 255 gives 1, and 152.5 gives 0.5.
        return (alpha - MIN_ALPHA) /
                (float) (MAX_ALPHA - MIN_ALPHA);
    }

    public void setAngleMode(int mode) {
        angleMode = mode;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
        applyTheme();
    }

    public float toDisplayAngle(double angle) {

        // Mode 0 adds half the diameter, mode 1 swaps in angleOffset, and mode 2 adds the full
        // diameter; any other mode keeps the input angle.
        switch (angleMode) {
            case 0:

                angle = angle + diameter / 2;
                break;
            case 1:
                angle = angleOffset;
                break;
            case 2:

                angle = angle + diameter;
                break;
        }

        // Java's % keeps the sign, so a negative angle stays negative and, like exactly 0, 90, 180
        // or 270, lands on a result of 0.
        angle = angle % 360;
        double result = 0;

        // Each quadrant maps to a signed angle between -90 and 90. For example, angle 30 in mode 0
        // with diameter 60 becomes 60, which falls in the second branch and gives -60; if
        // inverted, adding 180 gives 120.
        if (angle > 270 && angle < 360) {
            result = 360 - angle;

        } else if (angle > 0 && angle < 90) {
            result = -angle;
        } else if (angle > 90 && angle < 180) {
            result = 180 - angle;
        } else if (angle > 180 && angle < 270) {
            result = -(angle - 180);
        }

        if (inverted) {
            result = result + 180;
        }

        return (float) result;
    }

    public void clearSelection() {
        for (int i = 0; i < count; i++) {
            selected[i] = false;
        }
    }

    public float mapToView(boolean isX, float normCoord) {
        if (isX) {
            // Normalized -1..1 covers the content width, and y is flipped so that +1 is the top.
            // With contentWidth 800 and offsetX 100, 0 maps to 500 and 1 maps to 900. This is the
            // inverse of toNormalized.
            return (normCoord * (contentWidth / 2f))
                    + (contentWidth / 2f) + offsetX;
        } else {
            return (-normCoord * (contentHeight / 2f))
                    + (contentHeight / 2f) + offsetY;
        }
    }

    protected double mirrorAngle(double angle) {
        // Moves an angle by half a turn: 200 becomes 20 and 90 becomes 270. 180 becomes 360, not
        // 0.
        if (angle > 180) {
            return Math.abs(angle - 180);
        }
        return angle + 180;
    }

    public void setOffset(int newOffset) {

        offset = newOffset;

    }

    public void setGravity(int newGravity) {
        gravity = newGravity;
    }

    public void setSize(float newSize) {
        size = newSize;
    }

    public void setDigitsFromArray(String[] input) {
        // Starts from count 0 with no placeholder. Each non-empty entry adds one to the count
        // wherever it sits, so {"", "5"} gives count 1. An input longer than MAX_DIGITS + 1 would
        // overflow digits, and a null entry would throw on equals.
        resetDigits(false);
        for (int i = 0; i < input.length; i++) {
            digits[i] = input[i];
            if (!digits[i].equals("")) {
                digitCount++;
            }
        }
    }

    public void setDigitsFromList(ArrayList<String> input) {
        resetDigits(false);
        for (int i = 0; i < input.size(); i++) {
            digits[i] = input.get(i);
            if (!digits[i].equals("")) {
                digitCount++;
            }
        }
    }

    public void setMargin(int newMargin) {
        margin = newMargin;
    }

    public void setSizeFromRatio(float ratio) {
        // The inverse of getSizeRatio: ratio 0 gives MIN_SIZE and 1 gives MAX_SIZE.
        size = MIN_SIZE + (ratio * (MAX_SIZE - MIN_SIZE));
    }

    public void setInverted(boolean angleToggle) {
        if (angleToggle) {
            inverted = true;
        } else {
            inverted = false;
        }
    }

    public float computeRotation(double angle) {

        float angleToApply;

        // isFlipped needs four edges. A flipped box is turned by half a turn before the angle is
        // mapped.
        if (isFlipped()) {
            angle = angle - 180;
        }

        // Angles below 180 rotate backwards; 180 up to 360 map to 360 - angle; 360 or more give 0.
        // For example, 200 unflipped gives 160, 200 flipped becomes 20 and gives -20, and 100
        // flipped becomes -80 and gives 80.
        if (angle < 180) {
            angleToApply = (float) -angle;
        } else if (angle < 360) {
            angleToApply = (float) (360 - angle);
        } else {
            angleToApply = 0;
        }
        return angleToApply;

    }

    public void resetDigits(boolean first) {
        digitCount = 0;
        for (int i = 0; i < MAX_DIGITS + 1; i++) {
            if (i == 0) {
                // Only distance and angle items get the "?" placeholder in the first slot; every
                // other slot is cleared.
                if (getType() == 1 || getType() == 0) {
                    digits[i] = "?";
                } else {
                    digits[i] = "";
                }
            } else {
                digits[i] = "";
            }
        }
        if (first) {
            digitCount = 1;
        }
    }

    public void inputDigit(String value) {

        // "addFraction" starts the next segment. On an empty value or a lone placeholder, the
        // whole part becomes "0" and entry jumps to the second segment.
        if (value.equals("addFraction")) {
            if ((digitCount == 1 && digits[digitCount - 1].equals("?")) || digitCount == 0) {
                digits[0] = "0";
                digitCount = 2;
            } else {
                digitCount++;
            }
            // Caps the count so a third "addFraction" cannot open a fourth segment.
            if (digitCount > MAX_DIGITS) {
                digitCount = MAX_DIGITS;
            }
        } else {
            // Typed text always replaces the placeholder and is appended to the last segment. For
            // example, "1", "2", then "addFraction" and "5" gives "12" and "5", shown as 12.5.
            if (digits[0].equals("?")) {
                digits[0] = "";
            }
            if (digitCount == 0) {
                digitCount++;
            }
            digits[digitCount - 1] = digits[digitCount - 1] + value;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSelectedAt(int i, boolean s) {
        selected[i] = s;
        // A deselected index is zeroed; i must be below count.
        if (!s) {
            xStart[i] = 0;
            yStart[i] = 0;
            xEnd[i] = 0;
            yEnd[i] = 0;
        }

    }

    private void applyColor(Paint paint, Paint paint1, Paint paint2, int color) {

        if (paint != null) {
            // Each non-null paint gets the color resolved from its resource id; null arguments are
            // skipped.
            paint.setColor(context.getResources().getColor(color));
        }

        if (paint1 != null) {
            paint1.setColor(context.getResources().getColor(color));
        }

        if (paint2 != null) {
            paint2.setColor(context.getResources().getColor(color));
        }
    }

    protected String formatDisplayText(int segments) {

        switch (segments) {
            case 0:

                // Same layout as getDisplayText, but wrapped in prefix and suffix and driven by
                // the given segment count instead of digitCount. With no segments, the text is
                // just prefix plus suffix, which is "" when both are empty.
                if (!prefix.equals("") || !suffix.equals("")) {
                    return prefix + suffix;
                } else {

                    return "";
                }
            case 1:

                if (digits[0].equals("?")) {

                    // Any prefix or suffix hides the "?" placeholder and the computed angle, so
                    // only that text shows.
                    if (prefix.equals("") && suffix.equals("")) {
                        if (getType() == 1) {

                            return String.format("%.2f",
                                    convertAngle(unit, diameter)) + unitSymbol;
                        } else {
                            return "?";
                        }

                    } else {
                        return prefix + suffix;
                    }

                } else if (getType() == 1) {

                    return prefix + digits[0] + unitSymbol + suffix;
                } else if (getType() == 0) {

                    return prefix + digits[0] + " " + unitSymbol + suffix;
                } else {

                    // Items other than distance and angle drop both the unit and the suffix.
                    return prefix + digits[0];
                }
            case 2:

                if (getType() == 1) {

                    return prefix + digits[0] + "." + digits[1] + unitSymbol + suffix;
                } else if (getType() == 0) {

                    return prefix + digits[0] + "." + digits[1] + " " + unitSymbol + suffix;
                } else {

                    return prefix + digits[0];
                }
            case 3:

                if (getType() == 1) {

                    return prefix + digits[0] + " " + digits[1] + "/" + digits[2] + unitSymbol + suffix;
                } else if (getType() == 0) {

                    return prefix + digits[0] + " " + digits[1] + "/" + digits[2] + " " + unitSymbol + suffix;
                } else {

                    return prefix + digits[0];
                }
        }
        // Segment counts outside 0..3 give an empty string.
        return "";

    }

    public float toNormalized(boolean isX, float viewCoord) {
        if (isX) {
            // The inverse of mapToView: with contentWidth 800 and offsetX 100, x 500 gives (500 -
            // 100 - 400) / 400 = 0. A point above the content's vertical center gets a positive y.
            return (viewCoord - offsetX - (contentWidth / 2f)) / (contentWidth / 2f);
        } else {
            return -(viewCoord - offsetY - (contentHeight / 2f)) / (contentHeight / 2f);
        }
    }

    // Fits the image into the panel keeping its aspect ratio and centers it
    public void fitContent(float panelW, float panelH, float imgW, float imgH) {
        // When the panel is relatively wider than the image, height limits the fit; otherwise
        // width does. For example, a 1000 x 1000 panel and a 2000 x 1000 image give 1 < 2, a scale
        // of 0.5, content of 1000 x 500, offsetY 250 and offsetX 0. panelH and imgH must not be 0.
        if (panelW / panelH < imgW / imgH) {

            scaleFactor = panelW / imgW;
            contentWidth = panelW;
            contentHeight = scaleFactor * imgH;
        } else {

            scaleFactor = panelH / imgH;
            contentWidth = scaleFactor * imgW;
            contentHeight = panelH;
        }

        // Centers the content, leaving equal bands on the side that does not fill the panel.
        offsetY = (panelH - contentHeight) / 2f;
        offsetX = (panelW - contentWidth) / 2f;

        layoutReady = true;
    }

    protected void drawStroke(Canvas canvas, float x1, float y1, float x2, float y2) {

        // The wider accent line goes first, so the thinner line sits on top of it as an outlined
        // stroke.
        canvas.drawLine(x1, y1, x2, y2, accentLinePaint);
        canvas.drawLine(x1, y1, x2, y2, linePaint);
    }

    protected void drawRoundedFrame(Canvas canvas, float cornerRadius,
                                    Edge edge0, Edge edge1, Edge edge2, Edge edge3, Paint fill, Paint stroke) {

        if (bounds == null) {
            bounds = new RectF();
        }
        // bounds is centered on 0,0, with its width taken from edge 1 and its height from edge 0,
        // so the canvas has to be translated to the item's center before this is called.
        bounds.set(
                -points.get(1).getHalfLength(), -points.get(0).getHalfLength(),
                points.get(1).getHalfLength(), points.get(0).getHalfLength()
        );

        // The padding value is passed as the image fill mode.
        drawShape(canvas, cornerRadius, edge0, edge1, edge2, edge3, fill, stroke, false, getPadding());
    }

    protected void drawShape(Canvas canvas, float cornerRadius,
                             Edge edge0, Edge edge1, Edge edge2, Edge edge3,
                             Paint fill, Paint stroke, boolean isOval, int fillMode) {

        if (image != null) {
            // Image width runs from the start of edge 0 to the end of edge 2, and image height is
            // the length of edge 0.
            float imageW = Geometry.distance(edge0.getStart(), edge2.getEnd());
            float imageH = Geometry.distance(edge0.getStart(), edge0.getEnd());

            int scaledW = (int) imageW;
            int scaledH = (int) imageH;

            float offsetX = imageW / 2f;
            float negOffsetX = -offsetX;
            float offsetY = imageH / 2f;
            float negOffsetY = -offsetY;

            // The item's opacity applies both to the image and to the mask shape drawn with the
            // same paint.
            bitmapPaint.setAlpha((int) alpha);

            // Boxes that round down to zero width or height skip the image but still get their
            // outline below.
            if (scaledW > 0 && scaledH > 0) {
                if (canvas.isHardwareAccelerated()) {
                    // The shape is drawn first and the image is composited into it
                    int layerID = canvas.saveLayer(negOffsetX, negOffsetY,
                            scaledW, scaledH, null, Canvas.ALL_SAVE_FLAG);

                    if (isOval) {
                        // Paints the mask into the offscreen layer. With SRC_IN set next, the
                        // bitmap keeps only the pixels that overlap this shape.
                        canvas.drawOval(bounds, bitmapPaint);
                    } else {
                        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
                    }

                    bitmapPaint.setXfermode(srcInMode);

                    if (fillMode == 0) {

                        // Mode 0 stretches the image to the box. A new scaled bitmap is created on
                        // each draw and kept in scaledImage.
                        scaledImage = Bitmap.createScaledBitmap
                                (image, scaledW, scaledH, false);

                        if (isFlipped()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f);
                            // Turning the image half a turn around 0,0 and then moving it back
                            // keeps it inside the same centered rectangle.
                            matrix.postTranslate(offsetX, offsetY);
                            canvas.drawBitmap(scaledImage, matrix, bitmapPaint);
                        } else {
                            canvas.drawBitmap(scaledImage, negOffsetX, negOffsetY, bitmapPaint);
                        }
                    } else if (fillMode == 1) {

                        int bitmapW = image.getWidth();
                        int bitmapH = image.getHeight();
                        float fitW, fitH;

                        // Mode 1 scales the image to a square whose side is the larger side of
                        // bounds and lets the shape cut off the overflow. For example, 200 x 100
                        // bounds give a 200 x 200 image drawn from -100, -100.
                        if (bounds.width() > bounds.height()) {
                            fitW = bounds.width();
                            fitH = bounds.width();
                        } else {
                            fitW = bounds.height();
                            fitH = bounds.height();
                        }

                        scaledImage = Bitmap.createScaledBitmap
                                (image, (int) fitH, (int) fitW, false);

                        if (isFlipped()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f);
                            matrix.postTranslate(fitH / 2, fitW / 2);
                            canvas.drawBitmap(scaledImage, matrix, bitmapPaint);
                        } else {
                            canvas.drawBitmap(scaledImage,
                                    -fitH / 2, -fitW / 2, bitmapPaint);
                        }
                    }

                    // The mode is cleared before the layer is merged, so later draws with
                    // bitmapPaint blend normally.
                    bitmapPaint.setXfermode(null);
                    canvas.restoreToCount(layerID);
                } else {

                    // When the canvas is not hardware accelerated, a clip path stands in for the
                    // layer mask, using the same shape and fill modes.
                    canvas.save();

                    Path clipRegion = new Path();

                    if (isOval) {
                        clipRegion.addOval(bounds, Path.Direction.CW);
                    } else {
                        clipRegion.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
                    }

                    canvas.clipPath(clipRegion);

                    if (fillMode == 0) {

                        scaledImage = Bitmap.createScaledBitmap
                                (image, scaledW, scaledH, false);

                        if (isFlipped()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f);
                            matrix.postTranslate(offsetX, offsetY);
                            canvas.drawBitmap(scaledImage, matrix, bitmapPaint);
                        } else {
                            canvas.drawBitmap(scaledImage, negOffsetX, negOffsetY, bitmapPaint);

                        }

                    } else if (fillMode == 1) {

                        int bitmapW = image.getWidth();
                        int bitmapH = image.getHeight();
                        float fitW, fitH;

                        if (bounds.width() > bounds.height()) {
                            fitW = bounds.width();
                            fitH = bounds.width();
                        } else {
                            fitW = bounds.height();
                            fitH = bounds.height();
                        }

                        scaledImage = Bitmap.createScaledBitmap
                                (image, (int) fitH, (int) fitW, false);

                        if (isFlipped()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f);
                            matrix.postTranslate(fitH / 2, fitW / 2);
                            canvas.drawBitmap(scaledImage, matrix, bitmapPaint);
                        } else {
                            canvas.drawBitmap(scaledImage,
                                    -fitH / 2, -fitW / 2, bitmapPaint);
                        }
                    }

                    // Removes the clip so that the outline below is not cut.
                    canvas.restore();
                }
            }
        }
        // The outline is drawn after any image so that it sits on top. Only shape items (type 2)
        // also get a fill.
        if (isOval) {
            if (getType() == 2) {
                canvas.drawOval(bounds, fill);
            }

            canvas.drawOval(bounds, stroke);
        } else {
            if (getType() == 2) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fill);
            }

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, stroke);
        }
    }

    protected void drawFrame(Canvas canvas, Edge edge0, Edge edge1, Edge edge2, Edge edge3, Paint fill, Paint stroke) {
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(-points.get(1).getHalfLength(), -points.get(0).getHalfLength(),
                points.get(1).getHalfLength(), points.get(0).getHalfLength());
        // An oval frame with no corner radius, using the same bounds and image handling as
        // drawRoundedFrame.
        drawShape(canvas, 0, edge0, edge1, edge2, edge3, fill, stroke, true, getPadding());

    }

    public float toUnitAngle(double corrected) {

        // Each quarter turn maps to a signed angle, and inverting moves the result to the opposite
        // side. For example, 30 gives 60 or, inverted, -(180 - 60) = -120; 120 gives -30 or,
        // inverted, 150. Values of 360 or more give 0.
        if (corrected < 90) {
            if (!inverted) {
                return (float) (90 - corrected);
            } else {
                return (float) -(180 - (90 - corrected));
            }
        } else if (corrected < 180) {
            if (!inverted) {
                return (float) -(corrected - 90);
            } else {
                return (float) (180 - (corrected - 90));
            }
        } else if (corrected < 270) {
            if (!inverted) {
                return (float) (270 - corrected);
            } else {
                return (float) -(180 - (270 - corrected));
            }
        } else if (corrected < 360) {
            if (!inverted) {
                return (float) -(corrected - 270);
            } else {
                return (float) (180 - (corrected - 270));
            }
        }
        return 0;
    }

    public float convertAngle(int to, float factor) {
        // Ids other than 16, 17 and 18 return the value unchanged.
        switch (to) {
            case 16:
                return factor;
            case 17:
                return (float) Math.toRadians(factor);
            case 18:
                // degrees to gradians
                return (float) (factor * 0.017453292519943295 / 0.015707963267948967);
        }
        return factor;
    }

    // Ray casting test against the start points of the edges
    protected boolean isInsidePolygon(List<Edge> vertices,
                                      float testX, float testY) {

        // The start points, in list order, are the polygon's vertices, with j trailing i so the
        // last vertex closes the shape. An empty list returns false.
        boolean inside = false;

        int j = vertices.size() - 1;

        for (int i = 0; i < vertices.size(); i++) {

            // An edge counts only if it straddles testY. That also means the two y values differ,
            // so the division below never divides by zero.
            if ((vertices.get(i).getStartY() > testY) != (vertices.get(j).getStartY() > testY)) {
                float intersectX = (vertices.get(j).getStartX() - vertices.get(i).getStartX())
                        * (testY - vertices.get(i).getStartY())
                        / (vertices.get(j).getStartY() - vertices.get(i).getStartY()) + vertices.get(i).getStartX();
                // Each crossing to the right of the test point toggles the result, so an odd
                // number of crossings means inside.
                if (testX < intersectX) {
                    inside = !inside;
                }
            }
            j = i;
        }
        return inside;
    }

    public void setAlphaRatio(float alphaPercentage) {

        // The inverse of getAlphaRatio: 0.5 gives 50 + 0.5 * 205 = 152.5.
        this.alpha = MIN_ALPHA +
                (alphaPercentage * (MAX_ALPHA - MIN_ALPHA));
    }

}
