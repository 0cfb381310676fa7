/*
 * Holds a four-sided selection over a bitmap as four Edges in a closed loop: edge 0 runs from
 * corner B to A, edge 1 from A to C, edge 2 from C to D and edge 3 from D back to B. findHandle
 * turns a touch into a handle number and records the touch in xEnd/yEnd; placeHandleSnap then uses
 * each new touch to slide a side, drag corner D, rotate about the centre or move the whole shape,
 * and records that touch too. Each Edge keeps its own point copies, so a corner shared by two
 * edges must be moved on both.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.resources.DrawableIds;
import app.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

public class QuadSelection extends MeasureItem implements Cloneable {

	/**
	 * Step in degrees passed to Geometry.snapToGrid for the rotate target when placeHandleSnap
	 * gets shouldSnap.
	 */
	private static float SNAP_ANGLE = 7.5f;
	private PointF cornerA2;
	private PointF cornerB2;
	private PointF cornerC2;
	private PointF cornerD2;
	/**
	 * Scratch results of the latest side or corner drag: hitX/hitY hold the projected touch and
	 * deltaX/deltaY its offset from the moved edge's midpoint.
	 */
	private float deltaX;
	private float deltaY;
	private float hitX;
	private float hitY;
	/**
	 * Set true by the two-corner constructor and false by the four-point one; nothing else here
	 * changes it.
	 */
	private boolean axisAligned = false;
	Drawable moveIcon;
	Drawable resizeIcon;
	Drawable rotateIcon;
	/**
	 * Change in degrees applied by the most recent rotate step in placeHandleSnap.
	 */
	private float rotationDelta;
	/**
	 * Set by findHandle when a rotate corner is grabbed: the angle from the centre to the touch.
	 */
	private float startAngle;
	/**
	 * Which end of the hit edge Geometry.nearerEndpoint reported for the last touch.
	 */
	private int hitType;
	/**
	 * Bytes that this class only stores and returns.
	 */
	private byte[] extraData;

	/**
	 * Builds a rectangle from two opposite corners, with A to D held in cornerA2 to cornerD2.
	 * Example: (0, 10) and (20, 0) take the first branch since 10 > 0, giving A (0, 0), B (0, 10),
	 * C (20, 0), D (20, 10), so edge 0 lies on x = 0 and edge 2 on x = 20; when y1 <= y2 the x
	 * values swap roles and edge 0 lies on x2.
	 */
	public QuadSelection(Bitmap image, float x1, float y1, float x2, float y2) {
		this.image = image;
		this.axisAligned = true;

		this.points = new ArrayList<Edge>();
		if (y1 > y2) {
			this.cornerA2 = new PointF(x1, y2);
			this.cornerB2 = new PointF(x1, y1);
			this.cornerC2 = new PointF(x2, y2);
			this.cornerD2 = new PointF(x2, y1);
		} else {
			this.cornerA2 = new PointF(x2, y1);
			this.cornerB2 = new PointF(x2, y2);
			this.cornerC2 = new PointF(x1, y1);
			this.cornerD2 = new PointF(x1, y2);
		}

		Edge startEdge = new Edge(cornerB2, cornerA2);
		this.points.add(startEdge);

		Edge bottomEdge = new Edge(cornerA2, cornerC2);
		this.points.add(bottomEdge);

		Edge endEdge = new Edge(cornerC2, cornerD2);
		this.points.add(endEdge);

		Edge topEdge = new Edge(cornerD2, cornerB2);
		this.points.add(topEdge);
	}

	/**
	 * Takes corners in loop order 3, 1, 2, 4: point 1 becomes A, point 2 C, point 3 B and point 4
	 * D, so points 1 and 2 form edge 1 and edge 3 runs from point 4 to point 3.
	 */
	public QuadSelection(Bitmap image, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		this.image = image;
		this.axisAligned = false;
		this.points = new ArrayList<Edge>();

		this.cornerA2 = new PointF(x1, y1);
		this.cornerB2 = new PointF(x3, y3);
		this.cornerC2 = new PointF(x2, y2);
		this.cornerD2 = new PointF(x4, y4);

		Edge startEdge = new Edge(cornerB2, cornerA2);
		this.points.add(startEdge);

		Edge bottomEdge = new Edge(cornerA2, cornerC2);
		this.points.add(bottomEdge);

		Edge endEdge = new Edge(cornerC2, cornerD2);
		this.points.add(endEdge);

		Edge topEdge = new Edge(cornerD2, cornerB2);
		this.points.add(topEdge);
	}

	private void drawRotateHandles(Canvas canvas, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		// Distance between edge 0's own endpoints, the same value its getLength caches; an edge 0
		// of 200 gives a padding of 10.
		float size = Geometry.distance(startEdge.getStart(), startEdge.getEnd());
		float padding = (0.05f * size);
		drawRoundedFrame(canvas, padding, startEdge, bottomEdge, endEdge, topEdge, boxPaint, selectedFillPaint);
	}

	private void drawResizeHandles(Canvas canvas, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		drawFrame(canvas, startEdge, bottomEdge, endEdge, topEdge, boxPaint, selectedFillPaint);
	}

	@Override
	public void scaleDimensions() {
		// Calls super first so these assignments replace the base values, then rebuilds paints and
		// icons.
		super.scaleDimensions();
		// Setting shape to 10 makes drawContent pass mode 10, so the move frame is what gets
		// drawn.
		count = 10;
		shape = 10;
		theme = 8;
		unit = -1;
		this.unitSymbol = "";
		initPaints();
	}

	@Override
	public void initPaints() {
		super.initPaints();

		// Fresh Paint objects replace whatever super created, so a paint reference taken before
		// this call no longer affects drawing.
		selectedFillPaint = new Paint();
		selectedFillPaint.setStrokeWidth(smallSpacing);
		selectedFillPaint.setDither(true);
		selectedFillPaint.setStyle(Paint.Style.STROKE);
		selectedFillPaint.setAntiAlias(true);

		boxPaint = new Paint();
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

		// Icons are reloaded on each call, and applyTheme runs only once every paint and icon here
		// exists.
		rotateIcon = context.getResources().getDrawable(DrawableIds.rotate_text_box);
		moveIcon = context.getResources().getDrawable(DrawableIds.move_text_box);
		resizeIcon = context.getResources().getDrawable(DrawableIds.resize_text_box);
		applyTheme();
	}

	public byte[] getExtraData() {
		return this.extraData;
	}

	public boolean isAxisAligned() {
		return this.axisAligned;
	}

	@Override
	public int findHandle(float x, float y) {
		// Reads edges 0 to 3 by index, so the list must hold at least four edges in loop order, as
		// both constructors build.
		Edge startEdge = this.points.get(0);
		Edge bottomEdge = this.points.get(1);
		Edge endEdge = this.points.get(2);
		Edge topEdge = this.points.get(3);
		// this just ensures that bounds is constructed, even if it will not be
		// used
		if (this.bounds == null) {
			this.bounds = new RectF();
		}
		// Checked before any distance test, so while edge 0 or edge 1 is shorter than
		// HIT_TOLERANCE every touch, even one far outside the shape, returns 8.
		if (startEdge.getLength() < HIT_TOLERANCE || bottomEdge.getLength() < HIT_TOLERANCE) {
			// only two edges are checked; if they are too short to grab,
			// resize is the only allowed action
			this.selectedIndex = 8;
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		}
		// Edges are tested in order 0 to 3 and the first near one wins, so a touch near a shared
		// corner goes to the lower-numbered edge; a touch near neither end keeps the side number 1
		// to 4. Corner numbers pair across the loop: edge 0 RIGHT and edge 1 LEFT give 5, edge 1
		// RIGHT and edge 2 LEFT give 7, edge 2 RIGHT and edge 3 LEFT give 8, edge 3 RIGHT and edge
		// 0 LEFT give 6.
		if (Geometry.isNearSegment(startEdge.getStartX(), startEdge.getStartY(), startEdge.getEndX(), startEdge.getEndY(), x, y, HIT_TOLERANCE)) {
			this.selectedIndex = 1;
			this.hitType = Geometry.nearerEndpoint(startEdge.getStart(), startEdge.getEnd(), x, y, HIT_TOLERANCE);
			if (this.hitType == Geometry.LEFT) {
				this.selectedIndex = 6;
			} else if (this.hitType == Geometry.RIGHT) {
				this.selectedIndex = 5;
				// this is the right end so it determines the angle that it
				// starts at
				PointF middle = Geometry.midpoint(this.points.get(0).getStart(), this.points.get(2).getStart());
				PointF cur = new PointF(x, y);
				this.startAngle = Geometry.angleBetween(middle, cur);
			}
			// Recording the grab point makes the first placeHandleSnap difference relative to it
			// rather than to an older touch.
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		} else if (Geometry.isNearSegment(bottomEdge.getStartX(), bottomEdge.getStartY(), bottomEdge.getEndX(), bottomEdge.getEndY(), x, y, HIT_TOLERANCE)) {
			this.selectedIndex = 2;
			this.hitType = Geometry.nearerEndpoint(bottomEdge.getStart(), bottomEdge.getEnd(), x, y, HIT_TOLERANCE);
			if (this.hitType == Geometry.LEFT) {
				this.selectedIndex = 5;
			} else if (this.hitType == Geometry.RIGHT) {
				this.selectedIndex = 7;
				// this is the right end so it determines the angle that it
				// starts at
				PointF middle = Geometry.midpoint(this.points.get(0).getStart(), this.points.get(2).getStart());
				PointF cur = new PointF(x,y);
				this.startAngle = Geometry.angleBetween(middle, cur);
			}
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		} else if (Geometry.isNearSegment(endEdge.getStartX(), endEdge.getStartY(), endEdge.getEndX(), endEdge.getEndY(), x, y, HIT_TOLERANCE)) {
			this.selectedIndex = 3;
			this.hitType = Geometry.nearerEndpoint(endEdge.getStart(), endEdge.getEnd(), x, y, HIT_TOLERANCE);
			if (this.hitType == Geometry.LEFT) {
				this.selectedIndex = 7;
			} else if (this.hitType == Geometry.RIGHT) {
				this.selectedIndex = 8;
			}
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		} else if (Geometry.isNearSegment(topEdge.getStartX(), topEdge.getStartY(), topEdge.getEndX(), topEdge.getEndY(), x, y, HIT_TOLERANCE)) {
			this.selectedIndex = 4;
			this.hitType = Geometry.nearerEndpoint(topEdge.getStart(), topEdge.getEnd(), x, y, HIT_TOLERANCE);
			if (this.hitType == Geometry.LEFT) {
				this.selectedIndex = 8;
			} else if (this.hitType == Geometry.RIGHT) {
				this.selectedIndex = 6;
			}
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		} else if (isInsidePolygon(this.points, (int) x, (int) y)) {
			// else if the point is inside of the polygon but far from all
			// handles, move the entire thing
			this.selectedIndex = 0;
			this.xEnd[this.selectedIndex] = x;
			this.yEnd[this.selectedIndex] = y;
			return this.selectedIndex;
		}
		// Nothing was hit; selectedIndex and xEnd/yEnd keep their previous values.
		return -1;
	}

	@Override
	public void placeHandle(int handle, float x, float y) {

	}

	@Override
	public void drawOn(Canvas canvas, float x1, float y1, float x2, float y2) {
		// clampToBounds runs before drawContent so the frame and icons use mapped points; it acts
		// only while calculated is set and then clears it, so repeated draws don't map twice.
		fitContent(x1, y1, x2, y2);
		clampToBounds(points);
		drawContent(canvas);
	}

	@Override
	public MeasureItem duplicate() throws CloneNotSupportedException {
		// The clone gets its own paints and a new list of Edges built from coordinates, so
		// dragging the copy does not move this item's points.
		QuadSelection newItem = (QuadSelection) this.clone();
		newItem.initPaints();
		List<Edge> newPoints = new ArrayList<Edge>();
		for (int i = 0; i < this.points.size(); i++) {
			newPoints.add(new Edge(this.points.get(i).getStartX(), this.points.get(i).getStartY(), this.points.get(i).getEndX(), this.points.get(i).getEndY()));
		}
		newItem.setPoints(newPoints);
		newItem.setDigitsFromArray(this.digits);
		return newItem;
	}

	@Override
	public void mergeInto(List<MeasureItem> items, int index) {

	}

	@Override
	public void divideInto(List<MeasureItem> items, int index) {

	}

	@Override
	public boolean isPointNear(float x, float y, float[] rawPoints) {
		return false;
	}

	private void drawHandleMode(Canvas canvas, int mode, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		boxPaint.setAlpha((int) alpha);
		selectedFillPaint.setAlpha((int) alpha);
		switch (mode) {
		case 10:
			drawMoveHandles(canvas, startEdge, bottomEdge, endEdge, topEdge);
			break;
		case 11:
			drawRotateHandles(canvas, startEdge, bottomEdge, endEdge, topEdge);
			break;
		case 12:
			drawResizeHandles(canvas, startEdge, bottomEdge, endEdge, topEdge);
			break;
		}
	}

	private void drawMoveHandles(Canvas canvas, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		drawRoundedFrame(canvas, 0, startEdge, bottomEdge, endEdge, topEdge, boxPaint, selectedFillPaint);
	}

	/**
	 * Passes every endpoint of edges 0 to 3 through mapToView, true for x and false for y, then
	 * clears calculated so the same points are not mapped again on the next draw.
	 */
	public void clampToBounds(List<Edge> points) {
		if (this.calculated) {
			points.get(0).setStartXY(mapToView(true, points.get(0).getStartX()), mapToView(false, points.get(0).getStartY()));
			points.get(0).setEndXY(mapToView(true, points.get(0).getEndX()), mapToView(false, points.get(0).getEndY()));
			points.get(1).setStartXY(mapToView(true, points.get(1).getStartX()), mapToView(false, points.get(1).getStartY()));
			points.get(1).setEndXY(mapToView(true, points.get(1).getEndX()), mapToView(false, points.get(1).getEndY()));
			points.get(2).setStartXY(mapToView(true, points.get(2).getStartX()), mapToView(false, points.get(2).getStartY()));
			points.get(2).setEndXY(mapToView(true, points.get(2).getEndX()), mapToView(false, points.get(2).getEndY()));
			points.get(3).setStartXY(mapToView(true, points.get(3).getStartX()), mapToView(false, points.get(3).getStartY()));
			points.get(3).setEndXY(mapToView(true, points.get(3).getEndX()), mapToView(false, points.get(3).getEndY()));
			this.calculated = false;
		}
	}

	@Override
	public void copyFrom(MeasureItem item) {
		// Edges are rebuilt from the source's coordinates so none are shared, and as many are
		// copied as the source holds, while the rest of this class reads edges 0 to 3; extraData
		// and axisAligned stay unchanged.
		this.points.clear();
		for (int i = 0; i < item.points.size(); i++) {
			this.points.add(new Edge(item.points.get(i).getStartX(), item.points.get(i).getStartY(), item.points.get(i).getEndX(), item.points.get(i).getEndY()));
		}
		this.setShape(item.getShape());
		this.setTheme(item.getTheme());
		this.setDigitsFromArray(item.getDigits());
	}

	public void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	@Override
	public void placeHandleSnap(int endIndex, float x, float y, boolean shouldSnap) {
		this.selected[endIndex] = true;
		// xStart/yStart hold the previous touch minus this one: a last touch at (100, 100) and a
		// new one at (110, 95) give (-10, 5).
		this.xStart[endIndex] = this.xEnd[endIndex] - x;
		this.yStart[endIndex] = this.yEnd[endIndex] - y;
		if (endIndex == 1) {
			// Until visible is set, a drag whose x change from the recorded touch is under
			// MAX_PRECISION is ignored, and since returning skips the xEnd/yEnd update below, that
			// change keeps counting from the grab point. Only x is compared, so a purely vertical
			// drag is ignored until visible is true.
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;
			// make sure that the points are linear, then translate them
			float[] projPoint = Geometry.projectPoint(this.points.get(0).getMidX(), this.points.get(0).getMidY(), this.points.get(2).getMidX(), this.points.get(2).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(0).getMidX();
			this.deltaY = this.hitY - this.points.get(0).getMidY();

			// Edge 0 moves whole, plus edge 1's start and edge 3's end, which are copies of edge
			// 0's two corners; leaving either out would open a gap in the loop.
			this.points.get(0).translateStart(this.deltaX, this.deltaY);
			this.points.get(0).translateEnd(this.deltaX, this.deltaY);
			this.points.get(1).translateStart(this.deltaX, this.deltaY);
			this.points.get(3).translateEnd(this.deltaX, this.deltaY);
		} else if (endIndex == 2) {
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;
			// As for handle 1, but for edge 1 against edge 3's midpoint; its corners are also edge
			// 0's end and edge 2's start.
			float[] projPoint = Geometry.projectPoint(this.points.get(1).getMidX(), this.points.get(1).getMidY(), this.points.get(3).getMidX(), this.points.get(3).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(1).getMidX();
			this.deltaY = this.hitY - this.points.get(1).getMidY();

			this.points.get(0).translateEnd(this.deltaX, this.deltaY);
			this.points.get(1).translateStart(this.deltaX, this.deltaY);
			this.points.get(1).translateEnd(this.deltaX, this.deltaY);
			this.points.get(2).translateStart(this.deltaX, this.deltaY);
		} else if (endIndex == 3) {
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;
			// Edge 2 shifts along the line to edge 0's midpoint, carrying edge 1's end and edge
			// 3's start.
			float[] projPoint = Geometry.projectPoint(this.points.get(2).getMidX(), this.points.get(2).getMidY(), this.points.get(0).getMidX(), this.points.get(0).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(2).getMidX();
			this.deltaY = this.hitY - this.points.get(2).getMidY();

			this.points.get(1).translateEnd(this.deltaX, this.deltaY);
			this.points.get(2).translateStart(this.deltaX, this.deltaY);
			this.points.get(2).translateEnd(this.deltaX, this.deltaY);
			this.points.get(3).translateStart(this.deltaX, this.deltaY);
		} else if (endIndex == 4) {
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;
			// Edge 3 shifts along the line to edge 1's midpoint, carrying edge 2's end and edge
			// 0's start.
			float[] projPoint = Geometry.projectPoint(this.points.get(3).getMidX(), this.points.get(3).getMidY(), this.points.get(1).getMidX(), this.points.get(1).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(3).getMidX();
			this.deltaY = this.hitY - this.points.get(3).getMidY();

			this.points.get(2).translateEnd(this.deltaX, this.deltaY);
			this.points.get(3).translateStart(this.deltaX, this.deltaY);
			this.points.get(3).translateEnd(this.deltaX, this.deltaY);
			this.points.get(0).translateStart(this.deltaX, this.deltaY);
		} else if (endIndex == 8) {
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;

			// With zero padding the touch is replaced by its projection on the line from D (edge
			// 2's end) to A (edge 0's end), and that projected point is also what gets recorded in
			// xEnd/yEnd at the end.
			if (this.getPadding() == 0) {
				// keep the drag on the line through the two far corners
				float[] projPoint = Geometry.projectPoint(this.points.get(2).getEndX(), this.points.get(2).getEndY(), this.points.get(0).getEndX(), this.points.get(0).getEndY(), x, y);
				x = projPoint[0];
				y = projPoint[1];
			}

			// Corner drag as two side drags: first edge 2 shifts as for handle 3, moving C and D.
			float[] projPoint = Geometry.projectPoint(this.points.get(2).getMidX(), this.points.get(2).getMidY(), this.points.get(0).getMidX(), this.points.get(0).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(2).getMidX();
			this.deltaY = this.hitY - this.points.get(2).getMidY();

			this.points.get(1).translateEnd(this.deltaX, this.deltaY);
			this.points.get(2).translateStart(this.deltaX, this.deltaY);
			this.points.get(2).translateEnd(this.deltaX, this.deltaY);
			this.points.get(3).translateStart(this.deltaX, this.deltaY);

			// This projection reads midpoints already refreshed by the first pass, since each
			// translate call updates the Edge's cache; edge 3 then shifts as for handle 4, moving
			// D again and B, while A stays put.
			projPoint = Geometry.projectPoint(this.points.get(3).getMidX(), this.points.get(3).getMidY(), this.points.get(1).getMidX(), this.points.get(1).getMidY(), x, y);
			this.hitX = projPoint[0];
			this.hitY = projPoint[1];
			this.deltaX = this.hitX - this.points.get(3).getMidX();
			this.deltaY = this.hitY - this.points.get(3).getMidY();

			this.points.get(2).translateEnd(this.deltaX, this.deltaY);
			this.points.get(3).translateStart(this.deltaX, this.deltaY);
			this.points.get(3).translateEnd(this.deltaX, this.deltaY);
			this.points.get(0).translateStart(this.deltaX, this.deltaY);
		} else if (endIndex == 5) {
			// Rotation has no small-move gate and sets visible at once.
			this.visible = true;
			PointF middle = Geometry.midpoint(this.points.get(0).getStart(), this.points.get(2).getStart());
			// angle of the diagonal, from the two half side lengths
			float innerAngle = (float) Math.atan(this.points.get(0).getHalfLength() / this.points.get(1).getHalfLength());
			// Example: edge 0 of length 100 and edge 1 of 200 give atan(50 / 100), about 0.464
			// rad; when flipped it becomes π minus that, about 2.678 rad.
			if (this.isFlipped()) {
				innerAngle = (float) (Math.PI - innerAngle);
			}

			// atan returns only -π/2 to π/2, so the touch's side of the centre picks the branch
			// below; a touch straight above or below makes the divisor zero, the float division
			// yields an infinity, atan gives ±π/2 and the first branch is taken.
			float currentAngle = (float) Math.atan((middle.y - y) / (middle.x - x));
			float degrees = 0;
			if (x <= middle.x) {
				degrees = (Geometry.radiansToDegrees((currentAngle - innerAngle)));
			} else {
				// Right of the centre, π (two π/2 terms) is added to reach the other half-turn
				// before the diagonal angle is removed: currentAngle 0 and innerAngle 0.464 give
				// 2.678 rad for radiansToDegrees.
				degrees = (Geometry.radiansToDegrees((float) ((currentAngle + (Math.PI / 2)) + (Math.PI / 2) - innerAngle)));
			}
			float toRotate = 0.0f;
			if (shouldSnap) {
				// The target angle itself, not the change, is what gets snapped.
				degrees = Geometry.snapToGrid(degrees, SNAP_ANGLE);
			}
			// Subtracting edge 0's current angle turns the target into a change: an edge at 90°
			// with a target of 100° is turned by 10°.
			toRotate = degrees - this.points.get(0).getAngle();
			this.rotationDelta = toRotate;

			// All eight endpoints are turned about the same centre; setStart and setEnd copy the
			// returned points into each Edge and refresh its cache.
			this.points.get(0).setStart(Geometry.rotatePoint(toRotate, this.points.get(0).getStartX(), this.points.get(0).getStartY(), middle.x, middle.y));
			this.points.get(0).setEnd(Geometry.rotatePoint(toRotate, this.points.get(0).getEndX(), this.points.get(0).getEndY(), middle.x, middle.y));
			this.points.get(1).setStart(Geometry.rotatePoint(toRotate, this.points.get(1).getStartX(), this.points.get(1).getStartY(), middle.x, middle.y));
			this.points.get(1).setEnd(Geometry.rotatePoint(toRotate, this.points.get(1).getEndX(), this.points.get(1).getEndY(), middle.x, middle.y));
			this.points.get(2).setStart(Geometry.rotatePoint(toRotate, this.points.get(2).getStartX(), this.points.get(2).getStartY(), middle.x, middle.y));
			this.points.get(2).setEnd(Geometry.rotatePoint(toRotate, this.points.get(2).getEndX(), this.points.get(2).getEndY(), middle.x, middle.y));
			this.points.get(3).setStart(Geometry.rotatePoint(toRotate, this.points.get(3).getStartX(), this.points.get(3).getStartY(), middle.x, middle.y));
			this.points.get(3).setEnd(Geometry.rotatePoint(toRotate, this.points.get(3).getEndX(), this.points.get(3).getEndY(), middle.x, middle.y));
		} else if (endIndex == 0) {
			if (Math.abs(this.xStart[endIndex]) < MAX_PRECISION && !this.visible) {
				return;
			}
			this.visible = true;
			// just moves all the points, as it is a translate
			this.points.get(0).moveStart(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(0).moveEnd(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(1).moveStart(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(1).moveEnd(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(2).moveStart(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(2).moveEnd(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(3).moveStart(this.xStart[endIndex], this.yStart[endIndex]);
			this.points.get(3).moveEnd(this.xStart[endIndex], this.yStart[endIndex]);
		}
		// Stored so the next call measures from this touch; the early returns above skip this and
		// keep the older point.
		this.xEnd[endIndex] = x;
		this.yEnd[endIndex] = y;
	}

	private void drawContent(Canvas canvas) {
		// Nothing is drawn once the bitmap is recycled.
		if (image.isRecycled()) {
			return;
		}
		// While initialized is set, each draw reruns scaleDimensions, which resets shape to 10,
		// theme to 8 and rebuilds paints.
		if (this.initialized) {
			scaleDimensions();
		}
		canvas.save();
		// The canvas is moved to the centre (midpoint of B and C) and turned by edge 0's angle
		// before the frame is drawn.
		PointF center = Geometry.midpoint(this.points.get(0).getStart(), this.points.get(2).getStart());
		canvas.translate(center.x, center.y);
		canvas.rotate(this.points.get(0).getAngle());

		// The label is formatted with digitCount and measured into textBounds before drawing.
		label = formatDisplayText(digitCount);
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
		drawMode(canvas, shape, this.points.get(0), this.points.get(1), this.points.get(2), this.points.get(3));

		// Restored before the control icons, which are drawn only when flipped is set and apply
		// their own translate and rotate per icon.
		canvas.restore();

		if (flipped) {
			drawControls(canvas, this.points.get(0), this.points.get(1), this.points.get(2), this.points.get(3));
		}
	}

	private void drawMode(Canvas canvas, int mode, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		drawHandleMode(canvas, mode, startEdge, bottomEdge, endEdge, topEdge);
	}

	private void drawControls(Canvas canvas, Edge startEdge, Edge bottomEdge, Edge endEdge, Edge topEdge) {
		int left, top;
		// Example: arrowLength 40 and dotRadius 8 give a width of 32 and a left of 16. The
		// rotate and resize icons then fill a 32 by 32 box centred on their corner.
		int drawableWidth = (int) (this.arrowLength - dotRadius);
		int drawableHeight = (int) (this.arrowSize - dotRadius);
		left = (int) ((this.arrowLength - dotRadius) / 2.0f);
		top = left;

		// The move controls
		canvas.save();
		canvas.translate(startEdge.getMidX(), startEdge.getMidY());
		// Every icon is turned by edge 0's angle rather than its own edge's, so all controls line
		// up with one another.
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		// Flipping picks the side of the midpoint: with arrowLength 40 and dotRadius 8 the x
		// offset is 16 one way or -56 the other.
		if (this.isFlipped()) {
			canvas.translate(dotRadius * 2, 0);
		} else {
			canvas.translate(-(this.arrowLength + (dotRadius * 2)), 0);
		}
		moveIcon.setBounds(0, 0, drawableWidth, drawableHeight);
		moveIcon.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.translate(endEdge.getMidX(), endEdge.getMidY());
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		if (this.isFlipped()) {
			canvas.translate(-(this.arrowLength + (dotRadius * 2)), 0);
		} else {
			canvas.translate((dotRadius * 2), 0);
		}
		moveIcon.setBounds(0, 0, drawableWidth, drawableHeight);
		moveIcon.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.translate(bottomEdge.getMidX(), bottomEdge.getMidY());
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		this.isFlipped();
		// The edge 1 and edge 3 icons are offset across the axis instead and turned a further 90°,
		// the same whether flipped or not.
		canvas.translate(0, -(this.arrowLength + (dotRadius * 2)));
		canvas.rotate(90f);
		moveIcon.setBounds(0, 0, drawableWidth, drawableHeight);
		moveIcon.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.translate(topEdge.getMidX(), topEdge.getMidY());
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		canvas.translate(0, dotRadius * 2);
		canvas.rotate(90f);
		moveIcon.setBounds(0, 0, drawableWidth, drawableHeight);
		moveIcon.draw(canvas);
		canvas.restore();

		// The rotate control
		canvas.save();
		// Rotate icon anchored at edge 0's end, corner A, then offset by left and top with a sign
		// set by flipping.
		canvas.translate(startEdge.getEndX(), startEdge.getEndY());
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		canvas.translate((isFlipped() ? -1 : 1) * -left, -top);
		canvas.rotate(isFlipped() ? 180 : 90);
		rotateIcon.setBounds(-left, -top, left, top);
		rotateIcon.draw(canvas);
		canvas.restore();
		// The resize control
		canvas.save();
		// Resize icon anchored at edge 2's end, corner D, the corner that handle 8 drags.
		canvas.translate(endEdge.getEndX(), endEdge.getEndY());
		canvas.rotate(startEdge.getAngle(), 0f, 0f);
		canvas.translate((!isFlipped() ? 1 : -1) * left, top);
		canvas.rotate(!isFlipped() ? 90 : 180);
		resizeIcon.setBounds(-left, -top, left, top);
		resizeIcon.draw(canvas);
		canvas.restore();

	}

}
