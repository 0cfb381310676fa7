/*
 * Keeps maxTextSize equal to the size set through the constructor or setTextSize. On each layout
 * pass it measures the text with StaticLayout at falling sizes, starting from that maximum. A text
 * change or a new minimum requests a layout, so the search runs again.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, one pixel at a time down to the minimum size, until the text
 * fits the view's width and height. The size set with setTextSize is the largest it uses.
 */
public class AutoResizeTextView extends TextView {
    private float minTextSize;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the view has real bounds, the space is zero or negative, so nothing is measured.
        if (width <= 0 || height <= 0) return;
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            // The text fits when its wrapped height is within the space and, if it takes one line,
            // its unwrapped width also fits.
            if (layout.getHeight() <= height && (layout.getLineCount() > 1 || paint.measureText(text) <= width)) break;
            size -= 1;
        }
        // If no size fits, the loop stops at or below the minimum. With max 20 and min 12.5, it
        // stops at 12, and this line raises that back to 12.5.
        size = Math.max(size, minTextSize);
        // Calling super in pixels leaves maxTextSize untouched, so later passes still start from
        // the size set from outside.
        if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
