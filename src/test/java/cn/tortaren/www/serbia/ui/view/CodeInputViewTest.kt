/*
 * Checks CodeInputView's four-cell code entry: each digit typed into its EditText moves into the
 * next cell, the listener hears incomplete until the fourth digit and then the full code, and
 * delete keys step back through the cells while the accent colour marks the cell to fill next.
 */
package cn.tortaren.www.serbia.ui.view

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.tortaren.www.serbia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

class CodeInputViewTest : AppTest() {

    @Test
    fun collectsFourDigitsReportsCompletionAndDeletes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CodeInputView(activity)
        val events = mutableListOf<String>()
        view.setOnInputListener(object : CodeInputView.OnInputListener {
            override fun onComplete(code: String?) { events += "complete $code" }
            override fun onIncomplete() { events += "incomplete" }
        })
        val input = view.findViewById<EditText>(R.id.et_code)
        // The four cells joined with bars, so a row such as 1|2|3| shows an empty fourth cell.
        fun cells() = listOf(R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4)
            .joinToString("|") { view.findViewById<TextView>(it).text }
        // True when the given underline has the accent colour.
        fun accent(id: Int) = (view.findViewById<View>(id).background as ColorDrawable).color ==
            ContextCompat.getColor(activity, R.color.colorAccent)
        val delete = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)

        "12345".forEach { input.append(it.toString()) }
        // The fifth digit is dropped: the code stays at 1234, and the EditText is emptied after
        // each digit.
        assertEquals("1234", view.getCode())
        assertEquals("1|2|3|4", cells())
        assertEquals("", input.text.toString())
        // Each of the first four digits reports once, three incomplete calls and then one
        // complete; the fifth reports nothing.
        assertEquals(listOf("incomplete", "incomplete", "incomplete", "complete 1234"), events)

        input.dispatchKeyEvent(delete)
        assertEquals("123", view.getCode())
        assertEquals("1|2|3|", cells())
        assertEquals("incomplete", events.last())
        // After one delete the accent sits on the fourth cell, the one to fill next.
        assertEquals(listOf(false, true), listOf(accent(R.id.v3), accent(R.id.v4)))

        repeat(3) { input.dispatchKeyEvent(delete) }
        // Three more deletes clear every cell and move the accent back to the first.
        assertEquals(listOf(true, false), listOf(accent(R.id.v1), accent(R.id.v4)))
        // With no digit left, a delete is not consumed.
        assertFalse(input.dispatchKeyEvent(delete))
    }
}
