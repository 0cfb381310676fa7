/*
 * Edit text that calls an ImeBackListener when the user presses the keyboard's Done action or
 * releases the Back or End Call key while the keyboard is up.
 */
package si.evlarix.mymeasureslib.v2.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

internal class BackImeEventEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var listener: ImeBackListener? = null

    init {
        // Done is consumed after the listener is called; other editor actions fall through to
        // default handling.
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener?.onImeBackPressed()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only key release triggers the callback, so one press gives one call; returning false
        // lets the key continue to its usual handling.
        return if ((keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) ||
            (keyCode == KeyEvent.KEYCODE_ENDCALL && event.action == KeyEvent.ACTION_UP)) {
            listener?.onImeBackPressed()
            false
        } else {
            super.onKeyPreIme(keyCode, event)
        }
    }

    fun setBackImeEventEditTextListener(listener: ImeBackListener?) {
        this.listener = listener
    }

    interface ImeBackListener {
        fun onImeBackPressed()
    }

}
