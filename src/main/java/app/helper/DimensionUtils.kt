/*
 * Converts between density-independent units and pixels using the context's display metrics, and
 * reports screen and status bar sizes. Conversions round to nearest by adding 0.5 before
 * truncating to Int.
 */
package app.helper

import android.content.Context

/**
 * Conversions between dp, sp and pixels, and screen metrics.
 */
object DimensionUtils {
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // With density 2.75, 10dp gives 27.5 + 0.5 = 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun spToPx(context: Context, spValue: Float): Int {
        // scaledDensity includes the user's font scale, so sp results grow with the system text
        // size setting.
        val scale = context.resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }

    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    private fun pxToDpValue(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun getScreenWidthPx(context: Context): Float {
        return context.resources.displayMetrics.widthPixels.toFloat()
    }

    fun getScreenHeightPx(context: Context): Float {
        return context.resources.displayMetrics.heightPixels.toFloat()
    }

    fun getScreenHeightDp(context: Context): Int {
        // Both height-in-dp helpers compute the same value; for example, 2340px at density 3 gives
        // 780dp.
        return pxToDpValue(context, context.resources.displayMetrics.heightPixels.toFloat())
    }


    fun getDisplayHeightDp(context: Context): Int {
        val displayHeightPx = context.resources.displayMetrics.heightPixels
        return pxToDpValue(context, displayHeightPx.toFloat())
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
            context.resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
        // A missing dimen resource yields id 0, and then the height stays 0.
        if (resourceId > 0)
            result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }
}
