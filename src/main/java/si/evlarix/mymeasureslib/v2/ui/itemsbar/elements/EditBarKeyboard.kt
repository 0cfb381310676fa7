/*
 * Provides a numeric key pad whose taps are passed to a single listener as short strings: the
 * digit itself for the ten digit keys, and "bl" or "br" for the two bottom corner keys. The corner
 * keys show either text or an icon chosen through setButtonContent, and they report taps only
 * while one of their two children is visible. With no listener set, every tap is dropped.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import yd.EditBarKeyboardBinding

class EditBarKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: EditBarKeyboardBinding = EditBarKeyboardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only through setEditBarKeyboardListener; null means taps are ignored.
     */
    private var listener: KeyboardListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.digit1Button.setOnClickListener { onDigit1Clicked(it) }
        binding.digit2Button.setOnClickListener { onDigit2Clicked(it) }
        binding.digit3Button.setOnClickListener { onDigit3Clicked(it) }
        binding.digit4Button.setOnClickListener { onDigit4Clicked(it) }
        binding.digit5Button.setOnClickListener { onDigit5Clicked(it) }
        binding.digit6Button.setOnClickListener { onDigit6Clicked(it) }
        binding.digit7Button.setOnClickListener { onDigit7Clicked(it) }
        binding.digit8Button.setOnClickListener { onDigit8Clicked(it) }
        binding.digit9Button.setOnClickListener { onDigit9Clicked(it) }
        binding.digit0Button.setOnClickListener { onDigit0Clicked(it) }
        binding.bottomLeftButton.setOnClickListener { onBottomLeftClicked(it) }
        binding.bottomRightButton.setOnClickListener { onBottomRightClicked(it) }
    }

    /**
     * Each digit handler passes its own digit as a one-character string, "1" here.
     */
    private fun onDigit1Clicked(view: View) {
        listener?.onKeyPressed("1")
    }

    private fun onDigit2Clicked(view: View) {
        listener?.onKeyPressed("2")
    }

    /**
     * A corner key whose text and icon are both hidden counts as empty and sends nothing, so
     * hiding both through setButtonContent disables it.
     */
    private fun onBottomLeftClicked(view: View) {
        if (binding.bottomLeftIcon.visibility != VISIBLE && binding.bottomLeftText.visibility != VISIBLE) return
        listener?.onKeyPressed("bl")
    }

    private fun onBottomRightClicked(view: View) {
        if (binding.bottomRightIcon.visibility != VISIBLE && binding.bottomRightText.visibility != VISIBLE) return
        listener?.onKeyPressed("br")
    }

    private fun onDigit3Clicked(view: View) {
        listener?.onKeyPressed("3")
    }

    private fun onDigit4Clicked(view: View) {
        listener?.onKeyPressed("4")
    }

    private fun onDigit5Clicked(view: View) {
        listener?.onKeyPressed("5")
    }

    private fun onDigit6Clicked(view: View) {
        listener?.onKeyPressed("6")
    }

    private fun onDigit7Clicked(view: View) {
        listener?.onKeyPressed("7")
    }

    private fun onDigit8Clicked(view: View) {
        listener?.onKeyPressed("8")
    }

    private fun onDigit9Clicked(view: View) {
        listener?.onKeyPressed("9")
    }

    private fun onDigit0Clicked(view: View) {
        listener?.onKeyPressed("0")
    }

    /**
     * Sets up the two corner keys independently, the left from text1 and icon1, the right from
     * text2 and icon2. Text wins over an icon when both are given; with neither, both children
     * become INVISIBLE, which keeps the key's space in the layout while making it inert. Example:
     * (null, "OK", someIcon, null) shows the icon on the left and "OK" on the right.
     */
    fun setButtonContent(text1: String?, text2: String?, icon1: Int?, icon2: Int?) {
        if (text1 != null) {
            binding.bottomLeftText.visibility = VISIBLE
            binding.bottomLeftIcon.visibility = INVISIBLE
            binding.bottomLeftText.text = text1
        } else if (icon1 != null) {
            binding.bottomLeftText.visibility = INVISIBLE
            binding.bottomLeftIcon.visibility = VISIBLE
            binding.bottomLeftIcon.setImageResource(icon1)
        } else {
            binding.bottomLeftText.visibility = INVISIBLE
            binding.bottomLeftIcon.visibility = INVISIBLE
        }
        if (text2 != null) {
            binding.bottomRightText.visibility = VISIBLE
            binding.bottomRightIcon.visibility = INVISIBLE
            binding.bottomRightText.text = text2
        } else if (icon2 != null) {
            binding.bottomRightText.visibility = INVISIBLE
            binding.bottomRightIcon.visibility = VISIBLE
            binding.bottomRightIcon.setImageResource(icon2)
        } else {
            binding.bottomRightText.visibility = INVISIBLE
            binding.bottomRightIcon.visibility = INVISIBLE
        }
    }

    fun setEditBarKeyboardListener(listener: KeyboardListener?) {
        this.listener = listener
    }

    /**
     * Keys arrive as strings, so a receiver tells digits from "bl" and "br" by their value.
     */
    interface KeyboardListener {
        fun onKeyPressed(key: String)
    }
}
