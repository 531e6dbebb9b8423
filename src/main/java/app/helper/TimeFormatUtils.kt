/*
 * Turns second counts, timestamps, day strings and numbers into display text. The date functions
 * fall back to their input or to an empty string instead of throwing.
 */
package app.helper

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time formatting helpers.
 */
object TimeFormatUtils {

    fun formatDuration(time: Int): String? {
        // Minutes are not wrapped into hours, so 3725 seconds gives "62:05".
        val sec = time % 60
        val min = time / 60
        var tempSec = sec.toString()
        val tempMin = min.toString()
        if (sec < 10) tempSec = "0$tempSec"
        return "$tempMin:$tempSec"
    }

    fun formatTimeAgo(time: String): String {
        var timeValue = time
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        try {
            val nowTime = Date()
            val date = sdf.parse(timeValue)
            date?.let {
                // This is the number of whole seconds since the parsed time, and each smaller unit
                // is taken from the remainder of the larger one.
                val time = (nowTime.time - it.time) / 1000
                val day = time / (60 * 60 * 24)
                val hour = time % (60 * 60 * 24) / (60 * 60)
                val minute = (time % (60 * 60)) / 60
                val seconds = (time % (60 * 60)) % 60
                // Only the largest nonzero unit is shown: 5400 seconds elapsed gives hour 1 and
                // "1h ago", and 45 seconds gives "45s ago".
                if (day < 1) {
                    if (hour < 1) {
                        if (minute < 1) {
                            timeValue = "${seconds}s ago"
                        } else {
                            timeValue = "${minute}m ago"
                        }
                    } else {
                        timeValue = "${hour}h ago"
                    }
                } else {
                    // From 1 to 30 days the text is "Nd ago"; past 30 days a day and short English
                    // month are shown instead.
                    if (day > 30) {
                        // the year is left out for dates in the current year
                        if (it.year == nowTime.year) {
                            val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
                            timeValue = dateFormat.format(it)
                        } else {
                            val dateFormat = SimpleDateFormat("dd MMM yy", Locale.ENGLISH)
                            timeValue = dateFormat.format(it)
                        }
                    } else {
                        timeValue = "${day}d ago"
                    }
                }
            }
        } catch (e: Exception) {
            // An unparseable string is returned unchanged.
            e.printStackTrace()
        }
        return timeValue
    }

    fun formatDayDate(day: String): String {
        var timeRes = ""

        if (!TextUtils.isEmpty(day)) {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                // A yyyy-MM-dd string becomes day, short English month and four-digit year. Empty
                // input returns "", and a parse failure returns the input.
                val date = sdf.parse(day)
                val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                date?.let {
                    timeRes = dateFormat.format(it)
                }
            } catch (e: Exception) {
                timeRes = day
            }
        }

        return timeRes
    }

    fun withOrdinalSuffix(n: String): String {
        val output: String
        // Non-numeric input throws NumberFormatException. For example, "112" ends in 12 and gets
        // "112th", while "22" gets "22nd".
        val int = n.toInt()
        // 11, 12 and 13 take "th" despite their last digit
        output = if (int % 100 in 11..13) {
            "th"
        } else when (int % 10) {
            1 -> {
                "st"
            }

            2 -> {
                "nd"
            }

            3 -> {
                "rd"
            }

            else -> {
                "th"
            }
        }
        return n + output
    }

    fun getLastPathSegment(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // Splitting always yields at least one element, and the last one is returned, so a
        // trailing slash gives an empty segment.
        val segments = url.split("/")
        return if (segments.isNotEmpty()) {
            segments[segments.size - 1]
        } else ""
    }

}
