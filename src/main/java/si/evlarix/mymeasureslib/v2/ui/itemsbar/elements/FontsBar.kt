/*
 * Font editing bar that slides between three side-by-side panels, for text size, font family and
 * style, and reports each user change of family, style or size to a listener. Taps on the selector
 * buttons move the panels. Taps on font or style items set fontType or fontStyle, redraw every
 * item through updateFontItems and notify. setFont loads values from outside without notifying.
 * Panel offsets depend on the bar's width, so the first text-size layout waits for a layout pass
 * when the view is not yet measured.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.FontStyle
import nd.FontType
import nd.TypefaceProvider
import xd.DrawableIds
import yd.FontItemBinding
import yd.FontsBarBinding

class FontsBar(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    enum class PanelMode {
        FONT,
        STYLE
    }

    private val binding = FontsBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var mode: PanelMode? = null
    private var fontType: FontType = FontType.HELVETICA
    private var fontStyle: FontStyle = FontStyle.REGULAR
    /**
     * Text size held for the seek bar until setFont or the seek bar supplies another value.
     */
    private var textSize = 4f

    private var listener: FontsBarListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        binding.buttonSelectFont.root.setOnClickListener {
            mode = PanelMode.FONT
            setToFontLayout(true)
        }

        binding.buttonSelectStyle.root.setOnClickListener {
            mode = PanelMode.STYLE
            setToStyleLayout(true)
        }

        // Both text-size controls lead to the same panel.
        binding.textSizeButton.setOnClickListener {
            mode = null
            setToTextSizeLayout(true)
        }

        binding.textSizeItemButton.setOnClickListener {
            mode = null
            setToTextSizeLayout(true)
        }

        // Size changes store the value and notify without calling updateFontItems, since no item
        // preview depends on text size.
        binding.textSizeSeekBar.setTextSizeSeekBarListener { textSize ->
            this.textSize = textSize
            notifyListener()
        }

        // Each item click sets one field, redraws all items so the selected background moves, then
        // notifies with the full family, style and size triple.
        binding.fontItemRoboto.root.setOnClickListener {
            fontType = FontType.HELVETICA
            updateFontItems()
            notifyListener()
        }

        binding.fontItemTimes.root.setOnClickListener {
            fontType = FontType.TIMES
            updateFontItems()
            notifyListener()
        }

        binding.fontItemTypewriter.root.setOnClickListener {
            fontType = FontType.TYPEWRITER
            updateFontItems()
            notifyListener()
        }

        binding.styleItemRegular.root.setOnClickListener {
            fontStyle = FontStyle.REGULAR
            updateFontItems()
            notifyListener()
        }

        binding.styleItemBold.root.setOnClickListener {
            fontStyle = FontStyle.BOLD
            updateFontItems()
            notifyListener()
        }

        binding.styleItemItalic.root.setOnClickListener {
            fontStyle = FontStyle.ITALIC
            updateFontItems()
            notifyListener()
        }

        binding.styleItemBoldItalic.root.setOnClickListener {
            fontStyle = FontStyle.BOLDITALIC
            updateFontItems()
            notifyListener()
        }

        setOnClickListener {
            // Consumes clicks on the bar background
        }

        updateFontItems()
        // Before layout the width is still 0 and every panel would land at x 0. So positioning
        // waits for a layout listener that removes itself after its first call.
        if (isLaidOut && !isLayoutRequested) {
            setToTextSizeLayout(false)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    setToTextSizeLayout(false)
                }
            })
        }
    }

    private fun updateFontItems() {
        // Family items preview in the current style and style items in the current family, so each
        // item shows what choosing it would produce, and only the matching item gets the selected
        // background. Example: with TIMES and BOLD chosen, the typewriter item draws typewriter
        // bold on the plain background.
        setupFontItem(binding.fontItemRoboto, "Aa", FontType.HELVETICA.fontName, if (fontType == FontType.HELVETICA) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, FontType.HELVETICA, fontStyle))
        setupFontItem(binding.fontItemTimes, "Aa", FontType.TIMES.fontName, if (fontType == FontType.TIMES) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, FontType.TIMES, fontStyle))
        setupFontItem(binding.fontItemTypewriter, "Aa", FontType.TYPEWRITER.fontName, if (fontType == FontType.TYPEWRITER) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, FontType.TYPEWRITER, fontStyle))

        setupFontItem(binding.styleItemRegular, "A", FontStyle.REGULAR.fontName, if (fontStyle == FontStyle.REGULAR) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, fontType, FontStyle.REGULAR))
        setupFontItem(binding.styleItemBold, "A", FontStyle.BOLD.fontName, if (fontStyle == FontStyle.BOLD) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, fontType, FontStyle.BOLD))
        setupFontItem(binding.styleItemItalic, "A", FontStyle.ITALIC.fontName, if (fontStyle == FontStyle.ITALIC) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, fontType, FontStyle.ITALIC))
        setupFontItem(binding.styleItemBoldItalic, "A", FontStyle.BOLDITALIC.fontName, if (fontStyle == FontStyle.BOLDITALIC) DrawableIds.font_item_background_selected else DrawableIds.font_item_background, TypefaceProvider.getTypeface(context, fontType, FontStyle.BOLDITALIC))

        // The two selector buttons always use the selected background and preview the current
        // family and style together.
        setupFontItem(binding.buttonSelectFont, "Aa", fontType.fontName, DrawableIds.font_item_background_selected, TypefaceProvider.getTypeface(context, fontType, fontStyle))
        setupFontItem(binding.buttonSelectStyle, "A", fontStyle.fontName, DrawableIds.font_item_background_selected, TypefaceProvider.getTypeface(context, fontType, fontStyle))

        // Pushing textSize here also keeps the seek bar in step after setFont.
        binding.textSizeSeekBar.setAbsoluteProgress(textSize)
    }

    /**
     * Sample and name share the typeface, so the name text is drawn in the font it names.
     */
    private fun setupFontItem(fontItem: FontItemBinding, sampleText: String, fontName: String, backgroundRes: Int, typeface: Typeface) {
        fontItem.sample.text = sampleText
        fontItem.nameText.text = fontName
        fontItem.background.setBackgroundResource(backgroundRes)
        fontItem.sample.typeface = typeface
        fontItem.nameText.typeface = typeface
    }

    /**
     * All three panels stay visible and opaque, and x alone decides which one shows: the active
     * panel sits at 0 and the others one bar width off to a side. Example: with width 1080, this
     * layout puts text size at 1080, font at 0 and style at 1080.
     */
    private fun setToFontLayout(animated: Boolean) {
        binding.textSizePanel.visibility = VISIBLE
        binding.fontPanel.visibility = VISIBLE
        binding.stylePanel.visibility = VISIBLE

        if (animated) {
            binding.textSizePanel.animate().x(width.toFloat()).alpha(1f).start()
            binding.fontPanel.animate().x(0f).alpha(1f).start()
            binding.stylePanel.animate().x(width.toFloat()).alpha(1f).start()
        } else {
            binding.textSizePanel.alpha = 1f
            binding.fontPanel.alpha = 1f
            binding.stylePanel.alpha = 1f
            binding.textSizePanel.x = width.toFloat()
            binding.fontPanel.x = 0f
            binding.stylePanel.x = width.toFloat()
        }
    }

    /**
     * Style layout moves text size and font to -width and brings style to 0.
     */
    private fun setToStyleLayout(animated: Boolean) {
        binding.textSizePanel.visibility = VISIBLE
        binding.fontPanel.visibility = VISIBLE
        binding.stylePanel.visibility = VISIBLE

        if (animated) {
            binding.textSizePanel.animate().x(-width.toFloat()).alpha(1f).start()
            binding.fontPanel.animate().x(-width.toFloat()).alpha(1f).start()
            binding.stylePanel.animate().x(0f).alpha(1f).start()
        } else {
            binding.textSizePanel.alpha = 1f
            binding.fontPanel.alpha = 1f
            binding.stylePanel.alpha = 1f
            binding.textSizePanel.x = -width.toFloat()
            binding.fontPanel.x = -width.toFloat()
            binding.stylePanel.x = 0f
        }
    }

    /**
     * Text size at 0, font at -width, style at +width. Animated moves use the default animator
     * duration and start from wherever each panel currently is.
     */
    private fun setToTextSizeLayout(animated: Boolean) {
        binding.textSizePanel.visibility = VISIBLE
        binding.fontPanel.visibility = VISIBLE
        binding.stylePanel.visibility = VISIBLE

        if (animated) {
            binding.textSizePanel.animate().x(0f).alpha(1f).start()
            binding.fontPanel.animate().x(-width.toFloat()).alpha(1f).start()
            binding.stylePanel.animate().x(width.toFloat()).alpha(1f).start()
        } else {
            binding.textSizePanel.alpha = 1f
            binding.fontPanel.alpha = 1f
            binding.stylePanel.alpha = 1f
            binding.textSizePanel.x = 0f
            binding.fontPanel.x = -width.toFloat()
            binding.stylePanel.x = width.toFloat()
        }
    }

    /**
     * Replaces all three values and redraws, but calls no listener, so only user actions in the
     * bar produce onFontChanged.
     */
    fun setFont(type: FontType, style: FontStyle, textSize: Float) {
        this.fontType = type
        this.fontStyle = style
        this.textSize = textSize

        updateFontItems()
    }

    private fun notifyListener() {
        listener?.onFontChanged(fontType, fontStyle, textSize)
    }

    /**
     * Snaps to the text-size panel without animation, using the current width.
     */
    fun showTextSizeLayout() {
        setToTextSizeLayout(false)
    }

    fun setFontsBarListener(listener: FontsBarListener?) {
        this.listener = listener
    }

    interface FontsBarListener {
        fun onFontChanged(type: FontType, style: FontStyle, textSize: Float)
    }
}
