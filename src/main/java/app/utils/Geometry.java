/*
 * Static 2D helpers on floats and PointF for distances, projections, angles, rotations, grid
 * snapping and dp-to-pixel conversion. isNearSegment builds on distanceToLine, and signedAngle on
 * dot, length and orientation. projectPoint returns one shared array, which the next call
 * overwrites.
 */
package app.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry helpers for points, segments, angles and rotations.
 */
public class Geometry {

    /**
     * Shared result buffer for projectPoint, holding x then y.
     */
    private static float[] scratch = new float[2];

    /**
     * First rejects points outside the segment's bounding box grown by distance on each side, then
     * requires a perpendicular distance to the infinite line strictly below distance, so near the
     * ends the box, not the line, bounds the zone.
     */
    public static boolean isNearSegment(float sx1, float sy1, float sx2, float sy2, float px, float py, float distance) {
        float max_x = Math.max(sx1, sx2) + distance;
        float max_y = Math.max(sy1, sy2) + distance;
        float min_x = Math.min(sx1, sx2) - distance;
        float min_y = Math.min(sy1, sy2) - distance;
        if (px > max_x || px < min_x || py > max_y || py < min_y)
            return false;
        float d = distanceToLine(sx1, sy1, sx2, sy2, px, py);
        if (d < distance)
            return true;
        return false;
    }

    public static float[] projectPoint(float x1, float y1, float x2, float y2,
                                       float x, float y) {
        // u is the foot's position along the segment, 0 at the first end and 1 at the second, and
        // is not clamped. Example: ends (0,0),(10,0) and point (4,3) give u 0.4 and the foot
        // (4,0).
        float u = ((x - x1) * (x2 - x1) + (y - y1) * (y2 - y1))
                / ((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        scratch[0] = (x1 + u * (x2 - x1));
        scratch[1] = (y1 + u * (y2 - y1));
        return scratch;
    }

    /**
     * Cross product of the offset with the direction, over the segment length, gives distance to
     * the infinite line: (0,0),(10,0) and (4,3) give |0 - 30| / 10 = 3.
     */
    public static float distanceToLine(float x1, float y1, float x2, float y2, float x, float y) {
        float A = x2 - x1;
        float B = y2 - y1;
        double div = Math.sqrt((A * A) + (B * B));
        return (float) (Math.abs((x - x1) * B - (y - y1) * A) / div);
    }

    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    public static PointF midpoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f);
    }

    /**
     * Midpoint plus the direction turned a quarter and scaled by √3/2: (0,0),(2,0) give
     * (1,-1.732), on the negative-y side.
     */
    public static PointF equilateralApex(PointF p1, PointF p2) {
        float sqrt = (float) Math.sqrt(3) / 2f;
        return new PointF((p1.x + p2.x) / 2 + (sqrt * (p2.y - p1.y)), (p1.y + p2.y) / 2 + (sqrt * -(p2.x - p1.x)));
    }

	public static int LEFT = 0;
	public static int RIGHT = 1;

	/**
	 * Returns LEFT or RIGHT for the strictly nearer end when it is closer than max, else -1,
	 * including equal distances.
	 */
	public static int nearerEndpoint(PointF left, PointF right, float tx, float ty, int max) {
		double d1 = Math.sqrt(Math.pow(left.x - tx, 2) + Math.pow(left.y - ty, 2));
		double d2 = Math.sqrt(Math.pow(right.x - tx, 2) + Math.pow(right.y - ty, 2));
		if (d1 < d2 && d1 < max) {
			return LEFT;
		} else if (d1 > d2 && d2 < max) {
			return RIGHT;
		} else {
			return -1;
		}
	}

    /**
     * Angle at O from the vector to T to the vector to B, in radians from 0 up to 2π: acos gives
     * 0..π and a positive cross product maps it to 2π minus that. Example: O (0,0), T (1,0), B
     * (0,1) give π/2, cross 1, so 3π/2.
     */
    public static float signedAngle(float OAx, float OAy, float TX, float TY, float OBx, float OBy)
    {
        float OAvecX = TX - OAx;
        float OAvecY = TY - OAy;

        float OBvecX = OBx - OAx;
        float OBvecY = OBy - OAy;

        float acosValue = (float) Math.acos(Geometry.dot(OAvecX, OAvecY, OBvecX, OBvecY) /
                Geometry.length(OAvecX, OAvecY) /
                Geometry.length(OBvecX, OBvecY));

        int orientation = Geometry.orientation(OAvecX, OAvecY, OBvecX, OBvecY);
        if (orientation == -1)
        {
            acosValue = (float) (Math.PI * 2 - acosValue);
        }

        return acosValue;
    }

    public static int orientation(float p1x, float p1y, float p2x, float p2y)
    {

        // Returns 1 for a negative cross product, -1 for a positive one, 0 when parallel

        float val = (p1x * p2y) - (p1y * p2x);
        if (val < 0)
        {
            return 1;
        } else if (val > 0) {
            return -1;
        }
        return 0;
    }

    public static float dot(float p1x, float p1y, float p2x, float p2y)
    {
        return p1x * p2x + p1y * p2y;
    }

	/**
	 * Degrees with 0 toward negative y, 90 toward positive x and 180 toward positive y; negative
	 * results are lifted by 360.
	 */
	public static float angleBetween(PointF from, PointF to) {
		float angle = (float) Math.toDegrees((float) ((float) Math.atan2(to.y - from.y, to.x - from.x) + Math.PI / 2)) % 360;
		angle = angle < 0 ? (angle + 360) : angle;
		return angle;
	}

    public static float length(float x, float y)
    {
        return (float) Math.sqrt(x * x + y * y);
    }

    public static boolean isWithinRadius(float tx, float ty, float radius, float cx, float cy)
    {
        return Math.sqrt(
                (Math.pow((tx - cx), 2)) +
                        (Math.pow((ty - cy), 2))
        ) < radius;
    }

	/**
	 * Example: (1,0) turned 90 degrees about (0,0) gives (0,1).
	 */
	public static PointF rotatePoint(float degrees, float tx, float ty, float cx, float cy) {
		double angleInRadians = degrees * 0.017453292F;
		double cosTheta = Math.cos(angleInRadians);
		double sinTheta = Math.sin(angleInRadians);
		return new PointF(
				(float) (cosTheta * (tx - cx) -
						sinTheta * (ty - cy) + cx),
				(float) (sinTheta * (tx - cx) +
						cosTheta * (ty - cy) + cy));
	}

    /**
     * Same result as rotatePoint, written into pointToHold so no PointF is allocated.
     */
    public static void rotatePointInto(float degrees, float tx, float ty, float cx, float cy, PointF pointToHold) {
        double angleInRadians = degrees * 0.017453292F;
        double cosTheta = Math.cos(angleInRadians);
        double sinTheta = Math.sin(angleInRadians);
        pointToHold.x = (float) (cosTheta * (tx - cx) -
                        sinTheta * (ty - cy) + cx);
        pointToHold.y = (float) (sinTheta * (tx - cx) +
                        cosTheta * (ty - cy) + cy);
    }

    /**
     * Nearest multiple of gridSquare, halves rounding up: 7.4 on grid 5 gives 5, 7.5 gives 10.
     */
    public static float snapToGrid(float value, float gridSquare) {
        long round = Math.round(value / gridSquare);
        return round * gridSquare;
    }

    public static float distanceBetween(float cx, float cy, float tx, float ty) {
        float x = cx - tx;
        float y = cy - ty;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Example: 10 dp at density 2.75 gives 27.5, rounded to 28 px.
     */
    public static int dpToPx(float dp, Context c) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    public static float radiansToDegrees(float radians) {
        return (radians * 180f) / 3.1415927f;
    }

	/**
	 * Evenly spaced points after start, the last equal to end; count 4 gives fractions 0.25, 0.5,
	 * 0.75 and 1, and count 0 an empty list.
	 */
	public static List<PointF> interpolate(PointF start, PointF end, int count) {
		List<PointF> points = new ArrayList<>();
		for (int i = 1; i < count + 1; i ++) {
			PointF r = new PointF();
			float fraction = (float) i / (float) count;
			r.x = start.x + fraction * (end.x - start.x);
			r.y = start.y + fraction * (end.y - start.y);
			points.add(r);
		}
		return points;
	}
}
