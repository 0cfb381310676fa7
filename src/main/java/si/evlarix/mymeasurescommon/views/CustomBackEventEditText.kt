/*
 * An EditText that reports the Back key to an optional listener, seeing the key before the soft
 * keyboard handles it.
 */
package si.evlarix.mymeasurescommon.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomBackEventEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {
    private var listener: BackEventListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of Back triggers the callback, so one press notifies once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener!!.onBackPressed()
            }
            // Returning false leaves the event unconsumed, so normal Back handling still runs
            // after the listener.
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setCustomBackEventEditTextListener(listener: BackEventListener?) {
        this.listener = listener
    }

    interface BackEventListener {
        fun onBackPressed()
    }
}
