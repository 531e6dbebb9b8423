package app.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

object TimeZoneUtils {

    /**
     * Formats the current time in the time zone with the given offset in hours.
     * Offsets outside -12..13 are treated as 0; if no zone has the offset,
     * the default time zone is used.
     *
     * @param tZoneOffset offset from UTC in hours
     * @return the time as "yyyy-MM-dd HH:mm:ss"
     */
    fun formatTimeInZone(tZoneOffset: Float): String {
        var tZoneOffset = tZoneOffset
        if (tZoneOffset > 13 || tZoneOffset < -12) {
            tZoneOffset = 0f
        }
        // The offset is converted to milliseconds and truncated. For example, 5.5 hours gives
        // 19,800,000.
        val timeOffset = (tZoneOffset * 60 * 60 * 1000).toInt()
        var timeZone: TimeZone? = null
        val availableIDs = TimeZone.getAvailableIDs(timeOffset)
        if (availableIDs.isEmpty()) {
            timeZone = TimeZone.getDefault()
        } else {
            // The first matching ID is only used as a name. SimpleTimeZone keeps a fixed offset
            // with no daylight saving.
            timeZone = SimpleTimeZone(timeOffset, availableIDs[0])
        }
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        sdf.setTimeZone(timeZone)
        return sdf.format(Date())
    }

    /**
     * Both parts are padded to two digits, but minutes are not capped. For example, 65 gives
     * "01:05" and 6000 gives "100:00".
     */
    fun formatMinutesSeconds(time: Int): String {
        val sec = time % 60
        val min = time / 60
        var tempSec = ""
        var tempMin = ""
        tempSec = tempSec + sec.toString()
        if (sec < 10) tempSec = "0$tempSec"
        tempMin = tempMin + min.toString()
        if (min < 10) tempMin = "0$tempMin"
        return "$tempMin:$tempSec"
    }

}
