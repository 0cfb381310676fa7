/*
 * Builds its layout in code: a square RingView 120 dp across above a centered message, inside a
 * vertical layout padded by a sixth of that size. The setters write ring and counter state into
 * fields of RingView and invalidate it, and onDraw repaints from those fields; nothing is
 * animated. The dialog cannot be cancelled with Back or an outside tap, so the caller must dismiss
 * it.
 */
package si.evlarix.mymeasurescommon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal progress dialog: three concentric rings, each filled to a percentage, a counter
 * ("current/total") in their middle and a message line below.
 */
public class CircularCounterDialog extends Dialog {
    private final RingView rings;
    private final TextView message;

    public CircularCounterDialog(Context context) {
        super(context);
        setCancelable(false);
        // This converts dp to pixels: at density 2.0, 120 dp becomes 240 px and the padding
        // becomes 40 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(size / 6, size / 6, size / 6, size / 6);
        rings = new RingView(context);
        layout.addView(rings, new LinearLayout.LayoutParams(size, size));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
    }

    public void setCustomText(String text) {
        message.setText(text);
    }

    /**
     * Shows the counter as "current/total" without changing the rings.
     */
    public void setCounterValueText(int total, int current) {
        rings.total = total;
        rings.current = current;
        // invalidate only schedules onDraw, and like any view update it has to be called on the UI
        // thread.
        rings.invalidate();
    }

    /**
     * Outer, middle and inner ring fills in percent; a total of -1 hides the counter.
     */
    public void setCounterRingValues(int outer, int middle, int inner, int total, int current) {
        // Percents are not clamped here; onDraw turns each into a sweep of 3.6 degrees per
        // percent.
        rings.percents[0] = outer;
        rings.percents[1] = middle;
        rings.percents[2] = inner;
        setCounterValueText(total, current);
    }

    static class RingView extends View {
        /**
         * Index 0 is the outer ring, 1 the middle and 2 the inner, and colors pairs with percents
         * by index.
         */
        final int[] percents = new int[3];
        final int[] colors = {0xFF1E88E5, 0xFFFDD835, 0xFF43A047};
        /**
         * A total of -1 means no counter text is drawn until a total of zero or more is set.
         */
        int total = -1;
        int current;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        RingView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is a fourteenth of the width, and ring i is inset by half a stroke plus
            // 1.5 strokes per step, leaving half a stroke between rings. At 240 px the stroke is
            // about 17.1 and the insets are about 8.6, 34.3 and 60.0.
            float stroke = getWidth() / 14f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            for (int i = 0; i < percents.length; i++) {
                float inset = stroke / 2 + i * stroke * 1.5f;
                oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
                paint.setColor(0x33888888);
                // A faint full circle is drawn first as the track under each colored arc.
                canvas.drawArc(oval, 0, 360, false, paint);
                paint.setColor(colors[i]);
                // Each arc starts at -90 degrees (12 o'clock) and sweeps clockwise; 25 percent
                // draws a quarter ring ending at 3 o'clock.
                canvas.drawArc(oval, -90, 3.6f * percents[i], false, paint);
            }
            // Any total of zero or more draws the counter, so "0/0" is shown, while -1 skips it.
            if (total >= 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(getHeight() / 6f);
                // The y value is the text baseline. Because ascent is negative, (height - ascent -
                // descent) / 2 puts the middle of the glyph box at the view's vertical center.
                canvas.drawText(current + "/" + total, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
            }
        }
    }
}
