/*
 * Collects a four-entry code by taking each text change from an EditText, moving it into a list
 * and clearing the field, then showing the list across four TextViews. Every add or delete
 * rewrites the TextViews, recolors four divider views to mark the next slot, and tells the
 * listener whether the code is complete. Both constructors inflate the layout into this view, then
 * bind its children before attaching the watchers, because setupListeners reads the bound input
 * field.
 */
package cn.tortaren.www.serbia.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.tortaren.www.serbia.R

class CodeInputView : RelativeLayout {

    /**
     * Holds at most four entries, each one whole text change, and its size drives the displayed
     * text, divider colors and completion state.
     */
    private val codes = mutableListOf<String>()

    private var codeText1: TextView? = null
    private var codeText2: TextView? = null
    private var codeText3: TextView? = null
    private var codeText4: TextView? = null
    private var input: EditText? = null

    private var divider1: View? = null
    private var divider2: View? = null
    private var divider3: View? = null
    private var divider4: View? = null

    private var listener: OnInputListener? = null
    private var inputMethodManager: InputMethodManager? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun bindViews(view: View) {
        codeText1 = view.findViewById(R.id.tv_code1)
        codeText2 = view.findViewById(R.id.tv_code2)
        codeText3 = view.findViewById(R.id.tv_code3)
        codeText4 = view.findViewById(R.id.tv_code4)
        input = view.findViewById(R.id.et_code)
        divider1 = view.findViewById(R.id.v1)
        divider2 = view.findViewById(R.id.v2)
        divider3 = view.findViewById(R.id.v3)
        divider4 = view.findViewById(R.id.v4)
    }

    fun init() {
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The layout attaches to this RelativeLayout as root, so the returned view is this layout
        // and the child lookups search it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_code_input, this)

        bindViews(view)
        setupListeners()
    }

    fun setupListeners() {
        input?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Clearing the field fires afterTextChanged again with empty text, which the
                    // isNotEmpty check ignores. It also keeps the field empty, so a paste such as
                    // "1234" arrives as one entry and fills only the first slot.
                    input?.setText("")

                    // Once four entries are stored, further input is cleared and dropped.
                    if (codes.size < 4) {
                        codes.add(s.toString())
                        updateCodeTexts()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // The field is always empty, so backspace changes no text and is handled here as a key
        // event. It is consumed only on key-down with entries present; otherwise it returns false
        // and normal handling continues.
        input?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (codes.size > 0) {
                            codes.removeAt(codes.size - 1)
                            updateCodeTexts()
                            return true
                        }
                    }
                }

                return false
            }
        })
    }

    private fun updateCodeTexts() {
        // Slots past the list size are blanked; with two entries, slots three and four become
        // empty.
        val code1 = if (codes.size >= 1) codes[0] else ""
        val code2 = if (codes.size >= 2) codes[1] else ""
        val code3 = if (codes.size >= 3) codes[2] else ""
        val code4 = if (codes.size >= 4) codes[3] else ""

        codeText1?.text = code1
        codeText2?.text = code2
        codeText3?.text = code3
        codeText4?.text = code4

        updateDividers()
        notifyListener()
    }

    private fun updateDividers() {
        val subtitleColor = ContextCompat.getColor(context, R.color.subtitleTextLight)
        val accentColor = ContextCompat.getColor(context, R.color.colorAccent)

        divider1?.setBackgroundColor(subtitleColor)
        divider2?.setBackgroundColor(subtitleColor)
        divider3?.setBackgroundColor(subtitleColor)
        divider4?.setBackgroundColor(subtitleColor)

        // The accent marks the next slot to fill: zero entries lights divider1 and two lights
        // divider3. Both three and four entries light divider4, since there is no fifth slot.
        if (codes.size == 0) divider1?.setBackgroundColor(accentColor)
        if (codes.size == 1) divider2?.setBackgroundColor(accentColor)
        if (codes.size == 2) divider3?.setBackgroundColor(accentColor)
        if (codes.size >= 3) divider4?.setBackgroundColor(accentColor)
    }

    /**
     * Joins the entries in order; because one entry can hold several characters, the result can be
     * longer than four characters.
     */
    fun getCode(): String {
        val sb = StringBuilder()
        codes.forEach { code ->
            sb.append(code)
        }
        
        return sb.toString()
    }

    private fun notifyListener() {
        // Runs after every change, so onComplete fires each time the list reaches four, and a
        // delete from four fires onIncomplete.
        if (codes.size == 4) {
            listener?.onComplete(getCode())
        } else {
            listener?.onIncomplete()
        }
    }

    fun showKeyboard() {
        if (inputMethodManager != null && input != null) {
            // The request is posted on the input's queue and runs 200 ms later, not at once.
            input?.postDelayed(object : Runnable {
                override fun run() {
                    inputMethodManager?.showSoftInput(input, 0)
                }
            }, 200)
        }
    }
    
    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    /**
     * onComplete receives the joined string from getCode; onIncomplete carries no data.
     */
    interface OnInputListener {
        fun onComplete(code: String?)
        fun onIncomplete()
    }
}
