/*
 * Provides a search field built from an inflated EditText and a clear button, and reports each
 * edit to one registered listener. A text watcher updates the clear button and calls the listener
 * after every change, whether typed, cleared by the button or set through setText, so programmatic
 * changes also produce a callback. The clear button is INVISIBLE while the field is empty and
 * VISIBLE otherwise.
 */
package si.evlarix.filemanagerv2.ui.action_bars.main_action_bar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import res.LayoutIds
import res.ViewIds
import utils.KeyboardUtils

class SearchElement(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context,attributeSet) {
    fun interface SearchListener{
        fun onQueryChanged(query:String?)
    }
    private var textListener: SearchListener? = null
    private var editText: EditText? = null
    private var clearButton: ImageView? = null

    /**
     * Views are inflated during construction, so they exist before any caller can reach setText or
     * getText.
     */
    init {
        initViews()
    }

    private fun initViews(){
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            LayoutIds.searchElement,
            this,
            true
        ) // attachToRoot = true
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Find views
        editText = findViewById(ViewIds.searchEditText)
        clearButton = findViewById(ViewIds.clearButton)

        // Text changes => notify listener, toggle clear button
        editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateClearVisibility()
                // Reads the field's current text, so an emptied field sends an empty string rather
                // than null.
                textListener?.onQueryChanged(editText!!.text.toString())
            }
        })

        clearButton!!.setOnClickListener {
            setText("")
        }
        // Initialize clear icon visibility
        updateClearVisibility()
    }
    private fun updateClearVisibility() {
        // If text is empty => hide clear icon; else show
        if (getText().isNullOrEmpty()) {
            clearButton!!.visibility = INVISIBLE
        } else {
            clearButton!!.visibility = VISIBLE
        }
    }
    fun requestFocusAndShowKeyboard() {
        editText!!.requestFocus()
        // Posting defers the keyboard request until after focus has been requested and the current
        // message is handled.
        editText?.post {
            KeyboardUtils.showKeyboard(editText!!)
        }
    }
    fun getText(): String? {
        // Always returns a string; an empty field gives "" rather than null.
        return editText!!.text.toString()
    }

    /**
     * Set the editText's text content
     */
    fun setText(query: String?) {
        editText!!.setText(query)
        // setText also fires the text watcher, which updates the clear button and notifies the
        // listener.
        updateClearVisibility()
    }

    /**
     * Listen for typed text changes
     */
    fun setSearchElementListener(listener: SearchListener?) {
        this.textListener = listener
    }
}
