/*
 * Shows a seconds countdown as text. start shows the full time, then a CountDownTimer updates the
 * text each second and shows 0 at the end, and detaching from the window stops it. setTimeMillis
 * must come before start, since start reads the stored time.
 */
package cn.tortaren.www.serbia.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cn.tortaren.www.serbia.R

/**
 * The splash's skip control: after start() it shows the whole seconds left of the time given to
 * setTimeMillis, counting down once a second.
 */
class CountDownProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timeMillis = 0L

    private var timer: CountDownTimer? = null

    fun setTimeMillis(timeMillis: Long) {
        this.timeMillis = timeMillis
    }

    fun start() {
        // Cancels any earlier countdown, so repeated start calls do not leave two timers writing
        // the text.
        timer?.cancel()
        showLeft(timeMillis)
        timer = object : CountDownTimer(timeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) = showLeft(millisUntilFinished)

            override fun onFinish() = showLeft(0)
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun showLeft(millis: Long) {
        // Rounds up: 2500 ms shows 3, 1000 shows 1, and only 0 shows 0.
        text = context.getString(R.string.skip_countdown, (millis + 999) / 1000)
    }
}
