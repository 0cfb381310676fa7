/*
 * Draws a folder shape from four piece views and a highlight view inflated from a layout,
 * recoloured from theme attributes. During setup each piece gets a new drawable from its
 * background's constant state, tinted with SRC_IN. The front pieces use the primary colour and the
 * back pieces use the dark primary colour. Two tinted copies of the highlight drawable are built
 * once. showNormalBackground and showHighlightBackground only swap between these copies, so no
 * drawable is rebuilt on later state changes.
 */
package si.evlarix.filemanagerv2.ui.fileviewer.fileslist

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import pb.R
import vc.getColorFromAttr

/**
 * A null context fails here through the non-null assertion.
 */
class FolderBgView(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    /**
     * Lateinit fields, all assigned by setupViews during init, so they are ready once the
     * constructor returns.
     */
    private lateinit var backLeftView: View
    private lateinit var backRightView: View
    private lateinit var frontLeftView: View
    private lateinit var frontRightView: View
    private lateinit var highlightView: View
    private lateinit var normalBackground: Drawable
    private lateinit var highlightBackground: Drawable

    init {
        setupViews()
    }

    private fun setupViews() {
        // The views must be inflated before the lookups and drawable copies below, which read
        // their layout backgrounds.
        LayoutInflater.from(context).inflate(R.layout.folder_bg_view, this, true)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        backLeftView = findViewById(R.id.back_left)
        backRightView = findViewById(R.id.back_right)
        frontLeftView = findViewById(R.id.front_left)
        frontRightView = findViewById(R.id.front_right)
        highlightView = findViewById(R.id.folder_highlight_view)

        val frontColor = context.getColorFromAttr(R.attr.colorPrimary)
        val backColor = context.getColorFromAttr(R.attr.color_dark_primary)

        val filterMode = BlendModeCompat.SRC_IN

        // The front pieces copy the back views' drawables, not their own. This runs before the
        // back backgrounds are replaced, so the copies come from the drawables the layout gave.
        frontLeftView.background = backLeftView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(frontColor, filterMode) }
        frontRightView.background = backRightView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(frontColor, filterMode) }
        // Each back view receives a new instance built from its own drawable's constant state,
        // tinted with the dark primary colour.
        backLeftView.background = backLeftView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backColor, filterMode) }
        backRightView.background = backRightView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backColor, filterMode) }

        // The highlight view's layout drawable gives two instances. The normal one takes the
        // color_folder_selected attribute and the highlighted one takes color_folder_indicator.
        normalBackground = highlightView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(context.getColorFromAttr(R.attr.color_folder_selected), filterMode) }
        highlightBackground = highlightView.background.constantState!!.newDrawable().apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(context.getColorFromAttr(R.attr.color_folder_indicator), filterMode) }

        // The normal copy is applied at once, so the highlight view never keeps its untinted
        // layout drawable.
        showNormalBackground()
    }

    fun showNormalBackground() {
        highlightView.background = normalBackground
    }

    fun showHighlightBackground() {
        highlightView.background = highlightBackground
    }
}
