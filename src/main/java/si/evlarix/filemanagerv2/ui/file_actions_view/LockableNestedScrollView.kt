/*
 * A NestedScrollView whose scrolling can be turned off; while off, it neither intercepts nor
 * consumes touches, so they reach its children.
 */
package si.evlarix.filemanagerv2.ui.file_actions_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView(
    context: Context,
    attributeSet: AttributeSet?
) : NestedScrollView(context, attributeSet) {

    private var scrollingEnabled = true

    /**
     * The && short-circuits, so while scrolling is disabled the superclass never sees the event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onTouchEvent(ev)
    }

    fun setScrollingEnabled(scrollingEnabled: Boolean) {
        this.scrollingEnabled = scrollingEnabled
    }
}
