/*
 * Full-screen overlay that fades a notes card in and out and hands the edited text to a listener
 * when it closes. show and hide each run a 200 ms alpha animation and return at once while one is
 * already running. hide reports the text before fading, and show decides in its end action whether
 * the field is editable. setNotesText fills the field, and setToBottomPositionY places the card,
 * waiting for the next layout if the view is not yet measured.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import qd.KeyboardUtils
import yd.NotesPopupBinding

class EditNotesPopupView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = NotesPopupBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposed through isHidden, and it flips when an animation starts, not when it ends.
     */
    private var hidden = true
    private var animating = false
    private var listener: EditNotesListener? = null

    init {
        // Fills the parent and starts invisible, so taps outside the card reach this view's own
        // click listener below and close the popup.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        visibility = INVISIBLE

        // Swallow clicks on the card so they don't reach the background, which hides the popup
        binding.card.setOnClickListener {
        }

        binding.closeButton.setOnClickListener {
            hide()
        }

        binding.notesEditText.setNotesEditTextListener(object : NotesEditText.NotesEditTextListener {
            override fun onBackPressed() {

            }
        })

        setOnClickListener {
            hide()
        }
    }

    fun hide() {
        if (animating) return

        hidden = true
        animating = true
        // The listener receives the text as soon as hide starts, before the fade runs.
        listener?.onNotesEdited(binding.notesEditText.text.toString())

        binding.notesEditText.clearFocus()
        KeyboardUtils.hideKeyboard(binding.notesEditText)

        // animating is cleared only in the end action, so show or hide calls made during the fade
        // are ignored.
        animate()
            .setDuration(200)
            .alpha(0f)
            .withEndAction {
                visibility = INVISIBLE
                animating = false
            }
    }

    fun show(readOnly: Boolean) {
        if (animating) return

        hidden = false
        animating = true

        alpha = 0f
        visibility = VISIBLE

        animate()
            .setDuration(200)
            .alpha(1f)
            .withEndAction {
                animating = false
                // Keyboard and focus come only after the fade, and the cursor goes to the end of
                // the existing text; in read-only mode the field is disabled instead.
                if (!readOnly) {
                    binding.notesEditText.isEnabled = true
                    KeyboardUtils.showKeyboard(binding.notesEditText)
                    binding.notesEditText.requestFocus()
                    binding.notesEditText.setSelection(binding.notesEditText.length())
                } else {
                    binding.notesEditText.isEnabled = false
                }
            }
    }

    fun setNotesText(notesText: String) {
        binding.notesEditText.setText(notesText)
    }

    fun setToBottomPositionY(positionY: Int) {
        // positionY is a screen y for the card's bottom edge, and subtracting this view's screen
        // location makes it local. Example: positionY 1500, card height 400 and view at screen y
        // 100 give y 1000, so the card's bottom sits at screen 1500. x right-aligns the card,
        // shifted left by the view's screen x.
        if (isLaidOut && !isLayoutRequested) {
            val foundationLocation = IntArray(2)
            getLocationOnScreen(foundationLocation)

            binding.root.x = width - binding.root.width - foundationLocation[0].toFloat()
            binding.root.y = positionY - binding.root.height - foundationLocation[1].toFloat()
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
                    // Removes itself so the placement runs once, using the positionY captured when
                    // setToBottomPositionY was called.
                    view.removeOnLayoutChangeListener(this)

                    val foundationLocation = IntArray(2)
                    getLocationOnScreen(foundationLocation)

                    binding.root.x = width - binding.root.width - foundationLocation[0].toFloat()
                    binding.root.y = positionY - binding.root.height - foundationLocation[1].toFloat()
                }
            })
        }
    }

    val isHidden: Boolean
        get() = hidden

    fun setEditNotesPopupViewListener(listener: EditNotesListener?) {
        this.listener = listener
    }

    interface EditNotesListener {
        fun onNotesEdited(notes: String)
    }
}
