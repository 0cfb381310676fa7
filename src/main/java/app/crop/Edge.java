/*
 * Models one line segment and caches its midpoint, length and half length; every setter and move
 * method changes an endpoint and then calls update() to refresh that cache. Length and half length
 * come from Geometry.distance on the two points. The angle is not cached: getAngle asks
 * Geometry.angleBetween on each call.
 */
package app.crop;

import android.graphics.PointF;

import app.utils.Geometry;

public class Edge {
	/**
	 * Each edge owns its point objects, and the setters copy coordinates into them rather than
	 * keep the caller's PointF, so two edges built from one corner can later move apart.
	 */
	private PointF start = new PointF();
	private PointF end = new PointF();
	private PointF midpoint = new PointF();
	/**
	 * Derived from start and end by update(), so it always matches the last setter or move call.
	 */
	private float length = 0;
	private float halfLength = 0;

	public Edge(float x1, float y1, float x2, float y2) {
		this.setStartXY(x1, y1);
		this.setEndXY(x2, y2);
		this.update();
	}

	public Edge(PointF start, PointF end) {
		this.setStart(start);
		this.setEnd(end);
		this.update();
	}

	private void updateLength() {
		this.length = Geometry.distance(this.start, this.end);
		this.halfLength = this.length / 2.0f;
	}

	private void updateMidpoint() {
		if (this.start == null) {
			this.start = new PointF();
		}
		if (this.end == null) {
			this.end = new PointF();
		}
		if (this.midpoint == null) {
			this.midpoint = new PointF();
		}
		// Example: start (0, 0) and end (4, 2) give sums 4 and 2, so the midpoint is (2, 1).
		float midX = (this.start.x + this.end.x);
		float midY = (this.start.y + this.end.y);
		this.midpoint.set(midX / 2.0f, midY / 2.0f);
	}

	private void update() {
		this.updateMidpoint();
		this.updateLength();
	}

	public void setStart(PointF start) {
		if (this.start == null) {
			this.start = new PointF();
		}
		this.start.x = start.x;
		this.start.y = start.y;
		this.update();
	}

	public void setEnd(PointF end) {
		if (this.end == null) {
			this.end = new PointF();
		}
		this.end.x = end.x;
		this.end.y = end.y;
		this.update();
	}

	public void setStartXY(float x, float y) {
		if (this.start == null) {
			this.start = new PointF();
		}
		this.start.x = x;
		this.start.y = y;
		this.update();
	}

	public void setEndXY(float x, float y) {
		if (this.end == null) {
			this.end = new PointF();
		}
		this.end.x = x;
		this.end.y = y;
		this.update();
	}

	public float getMidY() {
		return this.midpoint.y;
	}

	public PointF getStart() {
		// Returns the live point, not a copy; writing to it directly skips update(), so midpoint
		// and lengths keep their old values until the next setter or move.
		return this.start;
	}

	public float getStartX() {
		return this.start.x;
	}

	public float getStartY() {
		return this.start.y;
	}

	public PointF getEnd() {
		return this.end;
	}

	public float getEndX() {
		return this.end.x;
	}

	public float getEndY() {
		return this.end.y;
	}

	public boolean startsRight() {
		// Equal x values count as not starting right.
		return this.start.x > this.end.x;
	}

	/**
	 * Subtracts the offset: moveStart(3, 4) takes a start at (10, 10) to (7, 6), whereas
	 * translateStart below adds it.
	 */
	public void moveStart(float x, float y) {
		this.start.x -= x;
		this.start.y -= y;
		this.update();
	}

	public void moveEnd(float x, float y) {
		this.end.x -= x;
		this.end.y -= y;
		this.update();
	}

	public void translateStart(float x, float y) {
		this.start.x += x;
		this.start.y += y;
		this.update();
	}

	public void translateEnd(float x, float y) {
		this.end.x += x;
		this.end.y += y;
		this.update();
	}

	public float getHalfLength() {
		return halfLength;
	}

	public float getMidX() {
		return this.midpoint.x;
	}

	public float getAngle() {
		return Geometry.angleBetween(this.start, this.end);
	}

	public float getLength() {
		return length;
	}

}
