/*
 * Edits the value, prefix and suffix of an ArrowShape or AngleShape held in data. Prefix and
 * suffix are typed with the system keyboard and copied into the shape by text watchers. The value
 * is typed on a separate EditBarKeyboard, whose keys go through appendText or deleteLastChar, then
 * normalizeInput, then an apply method that calls setValue on the shape and notifies
 * valueListener. For the feet_inch unit the value is split into feet, inch and fraction fields,
 * and currentSegment picks which one keys write into and which is highlighted. setData must be
 * called first, because every edit path returns early while data is null.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import databinding.InputBarBinding
import kotlin.math.pow
import resources.DrawableIds
import settings.ItemsBarSettings
import shapes.AngleShape
import shapes.ArrowShape
import shapes.EditableObject
import si.evlarix.mymeasureslib.v2.ui.common.BackImeEventEditText
import units.AngleUnit
import units.LengthUnit
import utils.KeyboardUtils

class ValueInputBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init; every view of the bar is reached through it.
     */
    private lateinit var binding: InputBarBinding
    /**
     * Stays null until setKeyboard, and every visibility change uses a safe call, so without it
     * only the on-screen fields change.
     */
    private var keyboard: EditBarKeyboard? = null

    /**
     * The shape being edited; when it is null, or neither an ArrowShape nor an AngleShape, no edit
     * reaches a shape.
     */
    private var data: EditableObject? = null

    /**
     * FEET, INCH and FRACTION are the three fields shown for the feet_inch unit; CENTER is the
     * single value field used for every other unit and for AngleShape.
     */
    enum class MeasureSegment(private val code: Int) {
        CENTER(0),
        FEET(1),
        INCH(2),
        FRACTION(3)
    }

    /**
     * Read by appendText, deleteLastChar, updateKeyboard and updateBackgrounds to choose the
     * target field, the key labels and the highlighted background.
     */
    private var currentSegment: MeasureSegment = MeasureSegment.CENTER

    interface ValueInputBarListener {
        fun onValueChanged()
        fun onClear()
    }

    private var valueListener: ValueInputBarListener? = null

    init {
        binding = InputBarBinding.inflate(LayoutInflater.from(context), this, true)
        // Replaces any layout params from XML with full width and wrapped height.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // On gaining or losing focus the highlight is recomputed and the keypad is hidden, so the
        // keypad and the system keyboard are not shown together.
        binding.editTextPrefix.setOnFocusChangeListener { _, _ ->
            updateBackgrounds()
            keyboard?.visibility = View.GONE
        }
        binding.editTextSuffix.setOnFocusChangeListener { _, _ ->
            updateBackgrounds()
            keyboard?.visibility = View.GONE
        }

        // Each segment click sets currentSegment before updateBackgrounds, so the highlight and
        // the key labels from updateKeyboard follow the new segment; focus and the system keyboard
        // are dropped first so the keypad can take over.
        binding.textViewValue.setOnClickListener {
            currentSegment = MeasureSegment.CENTER
            binding.editTextPrefix.clearFocus()
            binding.editTextSuffix.clearFocus()
            KeyboardUtils.hideKeyboard(binding.editTextPrefix)
            KeyboardUtils.hideKeyboard(binding.editTextSuffix)
            updateBackgrounds()
            keyboard?.visibility = View.VISIBLE
        }
        binding.textViewFeet.setOnClickListener {
            currentSegment = MeasureSegment.FEET
            binding.editTextPrefix.clearFocus()
            binding.editTextSuffix.clearFocus()
            KeyboardUtils.hideKeyboard(binding.editTextPrefix)
            KeyboardUtils.hideKeyboard(binding.editTextSuffix)
            updateBackgrounds()
            keyboard?.visibility = View.VISIBLE
        }
        binding.textViewInch.setOnClickListener {
            currentSegment = MeasureSegment.INCH
            binding.editTextPrefix.clearFocus()
            binding.editTextSuffix.clearFocus()
            KeyboardUtils.hideKeyboard(binding.editTextPrefix)
            KeyboardUtils.hideKeyboard(binding.editTextSuffix)
            updateBackgrounds()
            keyboard?.visibility = View.VISIBLE
        }
        binding.textViewFraction.setOnClickListener {
            currentSegment = MeasureSegment.FRACTION
            binding.editTextPrefix.clearFocus()
            binding.editTextSuffix.clearFocus()
            KeyboardUtils.hideKeyboard(binding.editTextPrefix)
            KeyboardUtils.hideKeyboard(binding.editTextSuffix)
            updateBackgrounds()
            keyboard?.visibility = View.VISIBLE
        }

        // Copies text only while the field has focus, so text put in by updateFromData while the
        // field is unfocused is not written back or reported as a change.
        binding.editTextPrefix.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.editTextPrefix.hasFocus()) {
                    val sv = binding.editTextPrefix.text.toString()
                    val v = data
                    if (v is ArrowShape) {
                        v.prefix = sv
                        valueListener?.onValueChanged()
                    } else if (v is AngleShape) {
                        v.prefix = sv
                        valueListener?.onValueChanged()
                    }
                }
            }
        })

        binding.editTextSuffix.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.editTextSuffix.hasFocus()) {
                    val sv = binding.editTextSuffix.text.toString()
                    val v = data
                    if (v is ArrowShape) {
                        v.suffix = sv
                        valueListener?.onValueChanged()
                    } else if (v is AngleShape) {
                        v.suffix = sv
                        valueListener?.onValueChanged()
                    }
                }
            }
        })

        // The Back key only closes the soft keyboard, so focus is cleared here; that fires the
        // focus listener, which removes the prefix highlight.
        binding.editTextPrefix.setBackImeEventEditTextListener(object : BackImeEventEditText.Listener {
            override fun onImeBack(editText: BackImeEventEditText) {
                binding.editTextPrefix.clearFocus()
            }
        })

        binding.editTextSuffix.setBackImeEventEditTextListener(object : BackImeEventEditText.Listener {
            override fun onImeBack(editText: BackImeEventEditText) {
                binding.editTextSuffix.clearFocus()
            }
        })

        // With data still null this shows the single value layout with the value field
        // highlighted.
        updateBackgrounds()
    }

    /**
     * Empty, blank or malformed text yields zero instead of throwing, for example "3/8" gives 0.0.
     */
    private fun parseDoubleOrZero(v: String): Double {
        return try { v.toDouble() } catch (e: Exception) { 0.0 }
    }

    private fun parseIntOrZero(v: String): Int {
        return try { v.toInt() } catch (e: Exception) { 0 }
    }

    /**
     * Adds feet and inch divided by their unit factors, then the fraction field read as inches,
     * and multiplies by the feet factor to give one number as text for ArrowShape.setValue.
     * Fraction "3/4" counts as 0.75 inch. Without a slash the digits are read as decimals after a
     * point, so "5" is 0.5 and "25" is 0.25. A trailing slash such as "3/" is read as "3", giving
     * 0.3. Returns null only when all three texts are null.
     */
    private fun computeTotalFeet(): String? {
        if (binding.textViewFeet.text == null && binding.textViewInch.text == null && binding.textViewFraction.text == null) return null
        val feet = binding.textViewFeet.text.toString()
        val inch = binding.textViewInch.text.toString()
        val fraction = binding.textViewFraction.text.toString()
        var total = 0.0
        if (feet.isNotEmpty()) total += parseDoubleOrZero(feet) / LengthUnit.feet.factor
        if (inch.isNotEmpty()) total += parseDoubleOrZero(inch) / LengthUnit.inch.factor
        if (fraction.isNotEmpty()) {
            val inches = if (fraction.contains("/")) {
                // The split drops a trailing empty part, so "3/" gives one part and falls to the
                // else branch.
                val parts = fraction.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size > 1 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) {
                    val n = if (parts.size > 0) parseDoubleOrZero(parts[0]) else 0.0
                    val d = if (parts.size > 1) parseDoubleOrZero(parts[1]) else 0.0
                    // A zero numerator or denominator parses the whole text, which fails on the
                    // slash and adds 0.
                    if (n > 0 && d > 0) n / d else parseDoubleOrZero(fraction) / 10.0.pow(maxOf(1, fraction.length).toDouble())
                } else {
                    parseDoubleOrZero(fraction.substring(0, fraction.length - 1)) / 10.0.pow(maxOf(1, fraction.length - 1).toDouble())
                }
            } else {
                parseDoubleOrZero(fraction) / 10.0.pow(maxOf(1, fraction.length).toDouble())
            }
            total += inches / LengthUnit.inch.factor
        }
        return (total * LengthUnit.feet.factor).toString()
    }

    /**
     * The field is written before computeTotalFeet because that method reads the total back from
     * the views; with no data the listener is not called.
     */
    private fun applyFeet(feetStr: String?) {
        binding.textViewFeet.setText(feetStr)
        val newTotal = computeTotalFeet()
        val v = data ?: return
        if (v is ArrowShape) {
            v.setValue(newTotal)
        }
        valueListener?.onValueChanged()
    }

    private fun applyInch(inchStr: String?) {
        // Inches above 11.1 are replaced by "11", so "12" becomes "11" and "11" stays.
        val v = if (!inchStr.isNullOrEmpty() && parseDoubleOrZero(inchStr) > 11.1) "11" else inchStr
        binding.textViewInch.setText(v)
        val newTotal = computeTotalFeet()
        val obj = data ?: return
        if (obj is ArrowShape) {
            obj.setValue(newTotal)
        }
        valueListener?.onValueChanged()
    }

    /**
     * Rewrites and shows the fraction field and passes its denominator to setValue, or null when
     * the field is empty. A trailing "." or "," becomes a slash when the number before it is above
     * zero, so "3." turns into "3/", which gives denominator 0 until the second number is typed;
     * "3/8" gives 8.
     */
    private fun applyFraction(fractionStr: String?) {
        var f = fractionStr
        var fractionInt: Int? = null
        if (!f.isNullOrEmpty()) {
            val last = f.substring(f.length - 1)
            if (last == "." || last == ",") {
                f = f.substring(0, f.length - 1)
                if (parseDoubleOrZero(f) > 0) f += "/"
            }
            if (f.contains("/")) {
                val parts = f.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                fractionInt = if (parts.size > 1 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) parseIntOrZero(parts[1]) else 0
            } else {
                fractionInt = 0
            }
            // Values above 99 become "99", for example "150"; text with a slash parses as 0 and is
            // never clamped.
            if (f.isNotEmpty() && parseDoubleOrZero(f) > 99) f = "99"
        }
        binding.textViewFraction.setText(f)
        val newTotal = computeTotalFeet()
        val obj = data ?: return
        if (obj is ArrowShape) {
            obj.setValue(newTotal, fractionInt)
        }
        valueListener?.onValueChanged()
    }

    /**
     * Pushes the typed text to the shape; the view always shows the text as typed, while the shape
     * may get a rewritten form. Null clears both the view and the shape's value.
     */
    private fun applyPlainText(text: String?) {
        var t = text
        val obj = data ?: return
        if (t == null) {
            // nothing left: clear the value
            binding.textViewValue.setText(t)
            if (obj is ArrowShape) obj.setValue(t)
            if (obj is AngleShape) obj.setValue(t)
            valueListener?.onValueChanged()
            return
        }
        if (obj is ArrowShape) {
            val unit = obj.unit
            // Units other than feet, inch and yard get the text as it is, except that a lone
            // separator is sent as "0." while "." stays on screen.
            val isFeetInchLike = unit == LengthUnit.feet || unit == LengthUnit.inch || unit == LengthUnit.yard
            if (!isFeetInchLike) {
                var v = t
                if (v == "." || v == ",") v = "0."
                obj.setValue(v, null)
                binding.textViewValue.setText(t)
                valueListener?.onValueChanged()
                return
            }

            // The same rewrite as normalizeInput, so text that appendText already normalized
            // passes through unchanged, for example "5 3/".
            var feetVal: String = t
            if (feetVal == "." || feetVal == ",") feetVal = "0."

            val count = countSeparators(feetVal)
            if (count == 0 && !feetVal.contains("/")) {
                feetVal = feetVal.replace(" ", ".")
            } else if (count == 2) {
                val last = feetVal.substring(feetVal.length - 1)
                if (last == "." || last == ",") {
                    feetVal = feetVal.substring(0, feetVal.length - 1)
                    feetVal = if (feetVal.contains(".")) feetVal.replace(".", " ") else feetVal.replace(",", " ")
                    feetVal += "/"
                }
            }

            // The number after the slash is the denominator, so "5 3/8" gives 8 and "5 3/" gives
            // 0.
            val inchInt = if (feetVal.contains("/")) {
                val parts = feetVal.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size > 1) parseIntOrZero(parts[1]) else 0
            } else 0

            obj.setValue(feetVal, inchInt)
            binding.textViewValue.setText(t)
            valueListener?.onValueChanged()
            return
        }

        if (obj is AngleShape) {
            var s = t
            if (s == "." || s == ",") s = "0."
            obj.setValue(s)
            binding.textViewValue.setText(t)
            valueListener?.onValueChanged()
            return
        }

        // Shapes of other types only update the view and notify the listener.
        binding.textViewValue.setText(t)
        valueListener?.onValueChanged()
    }

    /**
     * Counts both "." and "," as separators.
     */
    private fun countSeparators(s: String): Int {
        var c = 0
        for (ch in s) if (ch == '.' || ch == ',') c++
        return c
    }

    /**
     * A lone separator becomes "0.". Text with no separator and no slash has its spaces turned
     * into points, so backspacing "5 3/" to "5 3" gives "5.3". With two separators and one at the
     * end, that last one is dropped, the other becomes a space and a slash is added, so "5.3."
     * becomes "5 3/". Null stays null.
     */
    private fun normalizeInput(v: String?): String? {
        if (v == null) return null
        var s = v
        if (s == "." || s == ",") s = "0."
        val count = countSeparators(s)
        if (count == 0 && !s.contains("/")) {
            s = s.replace(" ", ".")
        } else if (count == 2) {
            val last = s.substring(s.length - 1)
            if (last == "." || last == ",") {
                s = s.substring(0, s.length - 1)
                s = if (s.contains(".")) s.replace(".", " ") else s.replace(",", " ")
                s += "/"
            }
        }
        return s
    }

    /**
     * Fills every field from data. The prefix and suffix views are set while unfocused, so their
     * watchers do not write back.
     */
    private fun updateFromData() {
        val obj = data ?: return
        if (obj is ArrowShape) {
            binding.editTextPrefix.setText(obj.prefix)
            binding.editTextSuffix.setText(obj.suffix)
            val formatted = obj.unit.formatValue(obj.value, 5, obj.isValueEmpty, false)
            // The feet, inch and fraction fields start at "0" and are then filled from the
            // formatted value split on "-": the first part is feet, and the last part gives inch
            // and fraction, split on a space when the value contains a slash and on a point
            // otherwise.
            if (obj.unit == LengthUnit.feet_inch) {
                binding.textViewFeet.setText("0")
                binding.textViewInch.setText("0")
                binding.textViewFraction.setText("0")
                val parts = if (formatted != null) formatted.split("-").dropLastWhile { it.isEmpty() }.toTypedArray() else arrayOf()
                if (parts.isNotEmpty() && parts[0].isNotEmpty()) {
                    binding.textViewFeet.setText(parts[0])
                }
                if (formatted?.contains("/") ?: false) {
                    if (parts.size > 1) {
                        val inchParts = parts[parts.size - 1].split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (inchParts[0].isNotEmpty()) {
                            binding.textViewInch.setText(inchParts[0])
                        }
                        if (inchParts.size > 1) {
                            binding.textViewFraction.setText(inchParts[inchParts.size - 1])
                        }
                    }
                } else if (parts.size > 1) {
                    val inchParts = parts[parts.size - 1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        ?: parts[parts.size - 1].split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (inchParts.isNotEmpty() && inchParts[0].isNotEmpty()) {
                        val inch = parseIntOrZero(inchParts[0])
                        // Whole numbers of zero or less are shown empty here rather than as "0".
                        binding.textViewInch.setText(if (inch > 0) inch.toString() else "")
                    }
                    if (inchParts.size > 1) {
                        val fraction = parseIntOrZero(inchParts[inchParts.size - 1])
                        binding.textViewFraction.setText(if (fraction > 0) fraction.toString() else "")
                    }
                }
                // zero parts are left empty, starting from the smallest one
                if (binding.textViewFraction.text.toString() == "0") {
                    // For example feet "5", inch "0" and fraction "0" end as "5", "" and "", while
                    // feet "0", inch "3" and fraction "0" keep feet "0".
                    binding.textViewFraction.setText("")
                    if (binding.textViewInch.text.toString() == "0") {
                        binding.textViewInch.setText("")
                        if (binding.textViewFeet.text.toString() == "0") {
                            binding.textViewFeet.setText("")
                        }
                    }
                }
            } else {
                // applyPlainText then sends the formatted text back into the shape through
                // setValue and calls onValueChanged, so loading data reports a change whenever the
                // value is not empty.
                binding.textViewValue.setText(formatted)
                if (formatted != null && formatted.isNotEmpty()) {
                    applyPlainText(formatted)
                }
            }
        } else if (obj is AngleShape) {
            binding.editTextPrefix.setText(obj.prefix)
            binding.editTextSuffix.setText(obj.suffix)
            var formatted: String? = null
            // An empty angle value leaves the field blank and does not call applyPlainText.
            if (!obj.isValueEmpty) {
                formatted = obj.unit.formatValue(obj.value, 1, false)
            }
            binding.textViewValue.setText(formatted)
            if (formatted != null && formatted.isNotEmpty()) {
                applyPlainText(formatted)
            }
        }
    }

    /**
     * Picks the labels of the bottom-left key from the text of the current segment and sends them
     * to the keypad.
     */
    private fun updateKeyboard() {
        val obj = data ?: return
        val currentVal = when (currentSegment) {
            MeasureSegment.FEET -> binding.textViewFeet.text.toString()
            MeasureSegment.INCH -> binding.textViewInch.text.toString()
            MeasureSegment.FRACTION -> binding.textViewFraction.text.toString()
            else -> binding.textViewValue.text.toString()
        }

        // defaults: decimal point, no icon, delete shown if non-empty
        var blIcon: Int? = null
        var blSymbol: String? = "."
        var brId: Int? = null
        val delId = if (currentVal.isNotEmpty()) DrawableIds.iconDelete else null

        // decide based on separators and unit
        if (currentVal.contains(".") || currentVal.contains(",")) {
            val obj0 = data
            if (obj0 is ArrowShape) {
                val unit = obj0.unit
                // For example "12.5" with the feet unit shows "/", the same text with another
                // length unit shows no symbol, and an AngleShape with a separator gets none
                // either.
                val allowsFraction = unit == LengthUnit.feet || unit == LengthUnit.inch || unit == LengthUnit.yard ||
                    (unit == LengthUnit.feet_inch && currentSegment == MeasureSegment.FRACTION)
                blSymbol = if (allowsFraction) "/" else null
            } else {
                blSymbol = null
            }
        } else if (currentVal.contains("/")) {
            blSymbol = null
        } else {
            // no separators
            if (currentSegment != MeasureSegment.CENTER) {
                // feet and inch segments show the next-segment icon, the fraction segment a slash
                if (currentSegment == MeasureSegment.FRACTION) {
                    blSymbol = "/"
                } else {
                    blIcon = DrawableIds.iconNext
                    blSymbol = null
                }
            }
        }

        // The right key never gets a custom id here.
        keyboard?.setButtonContent(blSymbol, brId, blIcon, delId)
    }

    /**
     * Shows the three segment fields only for an ArrowShape with the feet_inch unit, otherwise the
     * single value field. All backgrounds are reset first, then one is marked selected: a focused
     * prefix, else a focused suffix, else the current segment. CENTER selects nothing in feet_inch
     * mode.
     */
    private fun updateBackgrounds() {
        val v = data
        if (v is ArrowShape && v.unit == LengthUnit.feet_inch) {
            binding.layoutValue.visibility = View.GONE
            binding.layoutFeet.visibility = View.VISIBLE
            binding.layoutInch.visibility = View.VISIBLE
            binding.layoutFraction.visibility = View.VISIBLE
            binding.layoutPrefix.setBackgroundResource(DrawableIds.prefixBackground)
            binding.layoutSuffix.setBackgroundResource(DrawableIds.suffixBackground)
            binding.layoutFeet.setBackgroundResource(DrawableIds.valueBackground)
            binding.layoutInch.setBackgroundResource(DrawableIds.valueBackground)
            binding.layoutFraction.setBackgroundResource(DrawableIds.valueBackground)
            if (binding.editTextPrefix.hasFocus()) {
                binding.layoutPrefix.setBackgroundResource(DrawableIds.prefixBackgroundSelected)
            } else if (binding.editTextSuffix.hasFocus()) {
                binding.layoutSuffix.setBackgroundResource(DrawableIds.suffixBackgroundSelected)
            } else {
                when (currentSegment) {
                    MeasureSegment.FEET -> binding.layoutFeet.setBackgroundResource(DrawableIds.valueBackgroundSelected)
                    MeasureSegment.INCH -> binding.layoutInch.setBackgroundResource(DrawableIds.valueBackgroundSelected)
                    MeasureSegment.FRACTION -> binding.layoutFraction.setBackgroundResource(DrawableIds.valueBackgroundSelected)
                    else -> {}
                }
            }
        } else {
            binding.layoutValue.visibility = View.VISIBLE
            binding.layoutFeet.visibility = View.GONE
            binding.layoutInch.visibility = View.GONE
            binding.layoutFraction.visibility = View.GONE
            binding.layoutPrefix.setBackgroundResource(DrawableIds.prefixBackground)
            binding.layoutSuffix.setBackgroundResource(DrawableIds.suffixBackground)
            binding.layoutValue.setBackgroundResource(DrawableIds.valueBackground)
            if (binding.editTextPrefix.hasFocus()) {
                binding.layoutPrefix.setBackgroundResource(DrawableIds.prefixBackgroundSelected)
            } else if (binding.editTextSuffix.hasFocus()) {
                binding.layoutSuffix.setBackgroundResource(DrawableIds.suffixBackgroundSelected)
            } else {
                binding.layoutValue.setBackgroundResource(DrawableIds.valueBackgroundSelected)
            }
        }
        // Runs at the end so the key labels follow every change of segment or focus.
        updateKeyboard()
    }

    /**
     * Moves FEET to INCH and INCH to FRACTION; FRACTION and CENTER stay put but still refresh the
     * highlight.
     */
    private fun advanceSegment() {
        if (currentSegment == MeasureSegment.FEET) {
            currentSegment = MeasureSegment.INCH
        } else if (currentSegment == MeasureSegment.INCH) {
            currentSegment = MeasureSegment.FRACTION
        }
        updateBackgrounds()
    }

    /**
     * Takes over the keypad's key listener, so each keypad serves one bar at a time.
     */
    fun setKeyboard(keyboard: EditBarKeyboard) {
        this.keyboard = keyboard
        keyboard.setEditBarKeyboardListener(object : EditBarKeyboard.KeyboardListener {
            override fun onKeyPressed(text: String) {
                // Keys whose text appears in the digit string are appended to the current segment.
                if ("0123456789".contains(text)) {
                    appendText(text)
                } else if (text == "bl") {
                    // The bottom-left key adds a separator in CENTER and FRACTION, and in FEET or
                    // INCH moves to the next segment, matching the next icon that updateKeyboard
                    // shows there.
                    if (currentSegment == MeasureSegment.CENTER || currentSegment == MeasureSegment.FRACTION) {
                        appendText("addFraction")
                    } else {
                        advanceSegment()
                    }
                } else if (text == "br") {
                    deleteLastChar()
                }
                // Refreshes labels after every key, since the separator or delete key may now
                // apply differently.
                updateKeyboard()
            }
        })
        updateKeyboard()
    }

    /**
     * Starts editing at FEET for feet_inch and CENTER otherwise, drops focus from the text fields
     * and shows the keypad.
     */
    fun reset() {
        val v = data
        currentSegment = if (v is ArrowShape && v.unit == LengthUnit.feet_inch) {
            MeasureSegment.FEET
        } else {
            MeasureSegment.CENTER
        }
        binding.editTextPrefix.clearFocus()
        binding.editTextSuffix.clearFocus()
        KeyboardUtils.hideKeyboard(binding.editTextPrefix)
        KeyboardUtils.hideKeyboard(binding.editTextSuffix)
        updateBackgrounds()
        keyboard?.visibility = View.VISIBLE
    }

    /**
     * Ignores a unit of the wrong type for the shape. The text on screen is parsed again in the
     * new unit, so unit must be assigned before setValue.
     */
    fun setUnit(newUnit: Any) {
        val v = data ?: return
        if (v is ArrowShape) {
            val unitEnum = newUnit as? LengthUnit ?: return
            if (v.unit == LengthUnit.feet_inch) {
                // When leaving feet_inch only the feet field is carried over, so inch and fraction
                // are dropped.
                binding.textViewValue.setText(binding.textViewFeet.text)
            }
            var feet = if (binding.textViewValue.text != null && binding.textViewValue.text.toString().isNotEmpty()) binding.textViewValue.text.toString() else ""
            if (unitEnum == LengthUnit.feet_inch) {
                val valueText = binding.textViewValue.text.toString()
                // Splits the value on "-", then a space, then ".", then ",", and keeps the first
                // part as feet; "5.75" becomes "5".
                var parts = valueText.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size < 2) {
                    parts = valueText.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (parts.size < 2) {
                        parts = valueText.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size < 2) {
                            parts = valueText.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        }
                    }
                }
                feet = if (parts.isNotEmpty() && parts[0].isNotEmpty()) parts[0] else if (binding.textViewValue.text != null && binding.textViewValue.text.toString().isNotEmpty()) binding.textViewValue.text.toString() else ""
            }
            // The chosen unit id is saved to ItemsBarSettings before the shape is changed.
            ItemsBarSettings.setLastLengthUnit(unitEnum.id)
            v.unit = unitEnum
            v.setValue(feet)
            val d = v.unit.formatValue(v.value, 5, v.isValueEmpty, false)
            // For feet_inch the three fields are cleared before updateFromData so that leftover
            // text cannot survive where the new value has no part.
            if (unitEnum == LengthUnit.feet_inch) {
                binding.textViewFeet.setText("")
                binding.textViewInch.setText("")
                binding.textViewFraction.setText("")
                updateFromData()
                currentSegment = MeasureSegment.FEET
            } else {
                binding.textViewValue.setText(d)
                currentSegment = MeasureSegment.CENTER
            }
            // The shape's fraction denominator is reset to 0 unless the new unit is feet_inch,
            // inch or yard.
            if (unitEnum != LengthUnit.feet_inch && unitEnum != LengthUnit.inch && unitEnum != LengthUnit.yard) {
                v.fractionDenominator = 0
            }
        } else if (v is AngleShape) {
            val unitEnum = newUnit as? AngleUnit ?: return
            // The angle text is parsed again in the new unit; an empty field is passed as an empty
            // string.
            val timeLeft = if (binding.textViewValue.text != null) binding.textViewValue.text.toString() else ""
            v.unit = unitEnum
            v.setValue(timeLeft)
            currentSegment = MeasureSegment.CENTER
        }
        updateBackgrounds()
    }

    /**
     * Sets the shape, fills the fields and refreshes the key labels; the layout and highlight
     * change only on the next updateBackgrounds.
     */
    fun setData(data: EditableObject?) {
        this.data = data
        updateFromData()
        updateKeyboard()
    }

    fun setValueInputBarListener(listener: ValueInputBarListener?) {
        valueListener = listener
    }

    /**
     * Appends a key to the current segment and routes the result to the matching apply method;
     * input while data is null is ignored.
     */
    fun appendText(text: String) {
        var input = text
        val v = data ?: return
        if (v is ArrowShape) {
            val currentVal = when (currentSegment) {
                MeasureSegment.FEET -> binding.textViewFeet.text.toString()
                MeasureSegment.INCH -> binding.textViewInch.text.toString()
                MeasureSegment.FRACTION -> binding.textViewFraction.text.toString()
                else -> binding.textViewValue.text.toString()
            }

            val last = if (currentVal.isNotEmpty()) currentVal.substring(currentVal.length - 1) else ""
            if (input == "addFraction") {
                // "addFraction" becomes "." only when the text has no slash and does not already
                // end in "."; otherwise nothing is appended.
                input = if (!currentVal.contains("/") && !(last == "." && "." == ".")) "." else ""
            }

            // A second point gives the mixed form, so "5.3" plus "." normalizes to "5 3/".
            val normalized = normalizeInput(currentVal + input)

            when (currentSegment) {
                MeasureSegment.FEET -> applyFeet(normalized)
                MeasureSegment.INCH -> applyInch(normalized)
                MeasureSegment.FRACTION -> applyFraction(normalized)
                else -> applyPlainText(normalized)
            }
            return
        }

        // Angle text is not normalized; only a lone separator is turned into "0.".
        if (v is AngleShape) {
            val currentVal = binding.textViewValue.text.toString()
            val last = if (currentVal.isNotEmpty()) currentVal.substring(currentVal.length - 1) else ""
            if (input == "addFraction") {
                input = if (!currentVal.contains("/") && !(last == "." && "." == ".")) "." else ""
            }
            input = currentVal + input
            if (input == "." || input == ",") input = "0."
            applyPlainText(input)
        }
    }

    /**
     * Removes the last character of the current segment, or of the value field for AngleShape, and
     * sends the result through the same apply methods as appendText.
     */
    private fun deleteLastChar() {
        val obj = data ?: return
        if (obj is ArrowShape) {
            val currentVal = when (currentSegment) {
                MeasureSegment.FEET -> binding.textViewFeet.text.toString()
                MeasureSegment.INCH -> binding.textViewInch.text.toString()
                MeasureSegment.FRACTION -> binding.textViewFraction.text.toString()
                else -> binding.textViewValue.text.toString()
            }
            // Deleting from an empty field passes null, which clears that segment, or the whole
            // value in CENTER.
            val newText = if (currentVal.isNotEmpty()) currentVal.substring(0, currentVal.length - 1) else null
            val normalized = normalizeInput(newText)

            when (currentSegment) {
                MeasureSegment.FEET -> applyFeet(normalized)
                MeasureSegment.INCH -> applyInch(normalized)
                MeasureSegment.FRACTION -> applyFraction(normalized)
                else -> applyPlainText(normalized)
            }
            return
        }

        if (obj is AngleShape) {
            val currentVal = binding.textViewValue.text.toString()
            val newText = if (currentVal.isNotEmpty()) currentVal.substring(0, currentVal.length - 1) else null
            applyPlainText(normalizeInput(newText))
        }
    }
}
