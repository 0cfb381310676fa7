package si.evlarix.mymeasurescommon.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Gives a document thumbnail a page curl: the bottom-right corner is folded over, the fold shaded.
 * The fold's slant is the document's stored position value read as degrees (115 for new ones).
 */
public class CurlPictureProcessor {

    /**
     * Folds the corner of clip in place (clip must be mutable) and returns it.
     */
    public Bitmap curlBitmap(Bitmap clip, int position) {
        int w = clip.getWidth();
        int h = clip.getHeight();
        // The fold is 20% of the shorter side. Example: a 100x100 clip with position 115 gives
        // fold 20, and the fold line runs from about (84.2, 100) to (100, 70.9).
        float fold = 0.2f * Math.min(w, h);
        double angle = Math.toRadians(position);
        // The fold line runs from a point on the bottom edge to a point on the right edge.
        float ax = w - fold * (float) (1 + 0.5 * Math.cos(angle));
        float ay = h;
        float bx = w;
        float by = h - fold * (float) (1 + 0.5 * Math.sin(angle));
        // The folded corner is the page corner mirrored across the fold line.
        float dx = bx - ax, dy = by - ay;
        // t projects the corner (w, h) onto the fold line; cx, cy is that corner reflected across
        // the line.
        float t = ((w - ax) * dx + (h - ay) * dy) / (dx * dx + dy * dy);
        float cx = 2 * (ax + t * dx) - w;
        float cy = 2 * (ay + t * dy) - h;

        Canvas canvas = new Canvas(clip);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path corner = new Path();
        corner.moveTo(ax, ay);
        corner.lineTo(w, h);
        corner.lineTo(bx, by);
        corner.close();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(corner, paint);
        paint.setXfermode(null);

        Path flap = new Path();
        flap.moveTo(ax, ay);
        flap.lineTo(cx, cy);
        flap.lineTo(bx, by);
        flap.close();
        paint.setColor(0x55000000);
        canvas.save();
        // The shadow is the flap drawn shifted up and left by a twelfth of the fold.
        canvas.translate(-fold / 12, -fold / 12);
        canvas.drawPath(flap, paint);
        canvas.restore();
        float mx = (ax + bx) / 2, my = (ay + by) / 2;
        // Restores full alpha after the translucent shadow colour, so the gradient flap is drawn
        // opaque.
        paint.setAlpha(255);
        paint.setShader(new LinearGradient(mx, my, cx, cy, 0xFFBDBDBD, 0xFFF5F5F5, Shader.TileMode.CLAMP));
        canvas.drawPath(flap, paint);
        return clip;
    }
}
