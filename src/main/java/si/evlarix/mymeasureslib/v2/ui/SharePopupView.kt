/*
 * Shows a full-size overlay with a share menu of three items (image, project, export to gallery)
 * that fades in and out over 200 ms. Clicking an item, or the backdrop around the menu, starts the
 * fade-out; item clicks then call the registered SharePopupListener. After the first layout, all
 * item labels are given one common text size. positionAt places the menu box relative to a screen
 * point, and waits for layout if it has not happened yet. show and hide share the animating flag,
 * so only one fade runs at a time.
 */
package si.evlarix.mymeasureslib.v2.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import databinding.ShareBinding
import databinding.ShareItemBinding
import res.DrawableIds
import res.StringRes
import java.util.ArrayList

internal class SharePopupView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var binding: ShareBinding
    private var popupListener: SharePopupListener? = null

    /**
     * True while a fade started by show or hide is running; both return early while it is set, so
     * a call made mid-fade is dropped, not queued.
     */
    private var animating = false
    private var itemViews = ArrayList<ShareItemBinding>()
    /**
     * Set when a fade starts rather than when it ends, so isHidden already reports the target
     * state during the animation.
     */
    private var hidden = true

    init {
        binding = ShareBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        visibility = View.INVISIBLE

        itemViews.add(binding.imageItem)
        itemViews.add(binding.projectItem)
        itemViews.add(binding.exportToGalleryItem)

        binding.imageItem.bind(DrawableIds.share_image, resources.getString(StringRes.share_image))
        binding.projectItem.bind(DrawableIds.share_project, resources.getString(StringRes.share_project))
        binding.exportToGalleryItem.bind(DrawableIds.share_image, resources.getString(StringRes.export_to_gallery))

        binding.imageItem.root.setOnClickListener {
            hide()
            popupListener?.onImageClick()
        }

        binding.projectItem.root.setOnClickListener {
            hide()
            popupListener?.onProjectClick()
        }

        binding.exportToGalleryItem.root.setOnClickListener {
            hide()
            popupListener?.onExportClick()
        }

        // Clicks that land on the overlay outside the menu items dismiss the popup without calling
        // the listener.
        this.setOnClickListener { hide() }

        // During construction the view is normally not laid out yet, so the text-size step waits
        // for the first layout pass; the listener removes itself so the step runs only once.
        if (isLaidOut && !isLayoutRequested) {
            onLaidOut()
        } else {
            this.addOnLayoutChangeListener(object :
                OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    onLaidOut()
                }
            })
        }
    }

    private fun ShareItemBinding.bind(iconRes: Int, stringContent: String) {
        icon.setImageResource(iconRes)
        label.text = stringContent
    }

    private fun onLaidOut() {
        unifyTextSize()
    }

    // Gives all item labels the smallest of their current text sizes
    private fun unifyTextSize() {
        // Starts above any real label size; itemViews holds three entries, so the first label
        // replaces this value.
        var unifiedSize = 10000f
        for (binding in itemViews) {
            val textSize = binding.label.textSize
            if (textSize < unifiedSize) {
                unifiedSize = textSize
            }
        }
        // A single preset size makes uniform auto-size use exactly that size; textSize is in
        // pixels, hence COMPLEX_UNIT_PX. Example: labels at 42, 36 and 48 px all end up at 36 px.
        val constraints: IntArray = IntArray(1)
        constraints[0] = unifiedSize.toInt()
        for (binding in itemViews) {
            TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
                binding.label, constraints, TypedValue.COMPLEX_UNIT_PX
            )
        }
    }

    fun hide() {
        if (animating) return
        hidden = true
        animating = true
        animate().setDuration(200L).alpha(0.0f).withEndAction {
            // Visibility changes only after the fade, so the content stays drawn while alpha
            // drops.
            visibility = View.INVISIBLE
            animating = false
        }
    }

    fun show() {
        if (animating) return
        hidden = false
        animating = true
        // Alpha is reset before the view is made visible, so it does not flash at full opacity.
        alpha = 0f
        visibility = View.VISIBLE
        animate().setDuration(200L).alpha(1f).withEndAction { animating = false }
    }

    /**
     * Places the menu box so its top-right corner sits at screen point (x, y), converted to this
     * view's coordinates. Example: view at screen (0, 80), x = 700, y = 300 and menu width 250
     * give menu x 450 and y 220.
     */
    fun positionAt(x: Int, y: Int) {
        if (isLaidOut && !isLayoutRequested) {
            val loc = IntArray(2)
            getLocationOnScreen(loc)
            binding.root.x = x.toFloat() - loc[0] - binding.root.width
            binding.root.y = y.toFloat() - loc[1]
        } else {
            // Before layout, the menu width and on-screen location are not known, so the placement
            // runs once at the next layout change.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val loc = IntArray(2)
                    getLocationOnScreen(loc)
                    binding.root.x = x.toFloat() - loc[0] - binding.root.width
                    binding.root.y = y.toFloat() - loc[1]
                }
            })
        }
    }

    fun isHidden(): Boolean {
        return hidden
    }

    fun setSharePopupViewListener(popupListener: SharePopupListener?) {
        this.popupListener = popupListener
    }

    interface SharePopupListener {
        fun onProjectClick()
        fun onImageClick()
        fun onExportClick()
    }

    companion object {
        private val TAG = SharePopupView::class.java.simpleName
    }

}
