/*
 * Edits the arrow style of a CurveModel through a row of image buttons. setCurveObject stores the
 * model by reference and redraws the icons; each button then changes that same model in place,
 * refreshes every icon from it through updateIcons and calls the listener's onShapeChanged so the
 * owner can react. Before a model is set, the four arrow-type buttons still notify the listener
 * but change nothing, while the heads, secondary and direction buttons return without notifying.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.ArrowHeadType
import nd.CurveDirection
import nd.CurveModel
import xd.DrawableIds
import yd.CurveShapesBarBinding

class CurveShapesBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: CurveShapesListener? = null
    private val binding: CurveShapesBarBinding = CurveShapesBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setCurveObject; every handler and updateIcons read the model from here, so the
     * bar keeps no separate copy of its state.
     */
    private var curve: CurveModel? = null

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.regularArrowButton.setOnClickListener { onRegularClicked(it) }
        binding.invertedArrowButton.setOnClickListener { onInvertedArrowClicked(it) }
        binding.lineEndedArrowButton.setOnClickListener { onLineEndedArrowClicked(it) }
        binding.plusEndedArrowButton.setOnClickListener { onPlusEndedArrowClicked(it) }
        binding.headsButton.setOnClickListener { onHeadsToggleClicked(it) }
        binding.secondaryButton.setOnClickListener { onSecondaryToggleClicked(it) }
        binding.directionButton.setOnClickListener { onDirectionClicked(it) }
    }

    /**
     * The four arrow-type handlers differ only in the ArrowHeadType they store; with no model the
     * assignment is skipped, yet the listener is still notified.
     */
    private fun onRegularClicked(view: View) {
        curve?.arrowHeadType = ArrowHeadType.REGULAR
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun onInvertedArrowClicked(view: View) {
        curve?.arrowHeadType = ArrowHeadType.INVERTED_ARROW_HEADS
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun onLineEndedArrowClicked(view: View) {
        curve?.arrowHeadType = ArrowHeadType.LINE_ENDED_ARROW
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun onPlusEndedArrowClicked(view: View) {
        curve?.arrowHeadType = ArrowHeadType.PLUS_ENDED_ARROW
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    /**
     * Cycles the head flags in a fixed order: both, end only, start only, none, then both again.
     * The four branches cover every combination, so each click makes exactly one change.
     */
    private fun onHeadsToggleClicked(view: View) {
        val curve = curve ?: return
        if (curve.hasStartHead && curve.hasEndHead) {
            curve.hasStartHead = false
            curve.hasEndHead = true
        } else if (!curve.hasStartHead && curve.hasEndHead) {
            curve.hasStartHead = true
            curve.hasEndHead = false
        } else if (curve.hasStartHead && !curve.hasEndHead) {
            curve.hasStartHead = false
            curve.hasEndHead = false
        } else if (!curve.hasStartHead && !curve.hasEndHead) {
            curve.hasStartHead = true
            curve.hasEndHead = true
        }
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun onSecondaryToggleClicked(view: View) {
        val curve = curve ?: return
        curve.isSecondaryVisible = !curve.isSecondaryVisible
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun onDirectionClicked(view: View) {
        val curve = curve ?: return
        val dir = curve.direction
        // Only DOWN becomes UP; every other direction becomes DOWN.
        if (dir == CurveDirection.DOWN) curve.direction = CurveDirection.UP
        else curve.direction = CurveDirection.DOWN
        updateIcons()
        if (listener != null) listener!!.onShapeChanged()
    }

    private fun updateIcons() {
        val curve = curve ?: return
        // All four arrow buttons are first reset to their plain icons so that only the current
        // type shows a selected icon; a type outside these four leaves all of them plain.
        binding.regularArrowButton.setImageResource(DrawableIds.icArrowRegular)
        binding.invertedArrowButton.setImageResource(DrawableIds.icArrowInverted)
        binding.lineEndedArrowButton.setImageResource(DrawableIds.icArrowLineEnded)
        binding.plusEndedArrowButton.setImageResource(DrawableIds.icArrowPlusEnded)
        when (curve.arrowHeadType) {
            ArrowHeadType.REGULAR -> {
                binding.regularArrowButton.setImageResource(DrawableIds.icArrowRegularSelected)
            }

            ArrowHeadType.INVERTED_ARROW_HEADS -> {
                binding.invertedArrowButton.setImageResource(DrawableIds.icArrowInvertedSelected)
            }

            ArrowHeadType.LINE_ENDED_ARROW -> {
                binding.lineEndedArrowButton.setImageResource(DrawableIds.icArrowLineEndedSelected)
            }

            ArrowHeadType.PLUS_ENDED_ARROW -> {
                binding.plusEndedArrowButton.setImageResource(DrawableIds.icArrowPlusEndedSelected)
            }

            else -> {}
        }

        // The heads icon mirrors the flag pair in the same four cases that onHeadsToggleClicked
        // cycles through.
        if (curve.hasStartHead && curve.hasEndHead) binding.headsButton.setImageResource(DrawableIds.icHeadsBoth)
        else if (!curve.hasStartHead && curve.hasEndHead) binding.headsButton.setImageResource(DrawableIds.icHeadsEndOnly)
        else if (curve.hasStartHead && !curve.hasEndHead) binding.headsButton.setImageResource(DrawableIds.icHeadsStartOnly)
        else if (!curve.hasStartHead && !curve.hasEndHead) binding.headsButton.setImageResource(DrawableIds.icHeadsNone)

        if (curve.isSecondaryVisible) binding.secondaryButton.setImageResource(DrawableIds.icSecondaryOn)
        else binding.secondaryButton.setImageResource(DrawableIds.icSecondaryOff)

        // Any direction but DOWN shows the up icon.
        if (curve.direction == CurveDirection.DOWN) binding.directionButton.setImageResource(DrawableIds.icDirectionDown)
        else binding.directionButton.setImageResource(DrawableIds.icDirectionUp)
    }

    /**
     * updateIcons draws nothing until a model is given here, so this must be called before the
     * icons reflect any curve.
     */
    fun setCurveObject(obj: CurveModel) {
        curve = obj
        updateIcons()
    }

    fun setCurveShapesBarListener(listener: CurveShapesListener?) {
        this.listener = listener
    }

    /**
     * Receives one call per handled click, after updateIcons has run.
     */
    interface CurveShapesListener {
        fun onShapeChanged()
    }
}
