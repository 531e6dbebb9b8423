/*
 * Exercises the helper objects with fixed inputs: time and duration text, zone offsets, unit
 * conversion at a set density, and network type names and screen size read through Robolectric
 * shadows. It also covers content navigation with no activity and the mapping of content, live and
 * schedule entities to PlayModel. The context is the Robolectric application, so each check runs
 * against whatever configuration setQualifiers last set.
 */
package app.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.LiveModel
import cn.tortaren.www.serbia.entity.ScheduleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import testutil.AppTest

class HelperRulesTest : AppTest() {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun timeFormatUtils() {
        val t = TimeFormatUtils
        // Minutes are not rolled into hours: 3725 s is 62 min 5 s, shown as "62:05".
        assertEquals(listOf("2:05", "62:05", "1:00"), listOf(125, 3725, 60).map { t.formatDuration(it) })
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // ago builds a local-time string for a moment that many seconds back, so the thresholds
        // are checked against the real clock: 310 s gives minutes, 3700 s gives hours, and three
        // days and a minute gives days.
        fun ago(seconds: Long) = t.formatTimeAgo(local.format(Date(System.currentTimeMillis() - seconds * 1000)))
        assertEquals(listOf("5m ago", "1h ago", "3d ago"), listOf(ago(310), ago(3700), ago(3 * 86400 + 60)))
        // A date this far back is shown as day, short month and two-digit year; a string that does
        // not parse comes back unchanged.
        assertEquals("03 Feb 01", t.formatTimeAgo("2001-02-03 04:05:06"))
        assertEquals("yesterday", t.formatTimeAgo("yesterday"))
        // Only a yyyy-MM-dd string is reformatted; empty or other text is returned as given.
        assertEquals(listOf("05 Mar 2024", "", "5 March"), listOf("2024-03-05", "", "5 March").map { t.formatDayDate(it) })
        // Eleven to thirteen take "th" whatever the last digit, also inside 112, while 103 keeps
        // "rd".
        assertEquals(listOf("1st", "22nd", "103rd", "13th", "112th", "24th"),
            listOf("1", "22", "103", "13", "112", "24").map { t.withOrdinalSuffix(it) })
        // The segment after the last slash is returned; a trailing slash or an empty path gives
        // "".
        assertEquals(listOf("c", "", ""), listOf("a/b/c", "a/b/", "").map { t.getLastPathSegment(it) })
    }

    @Test
    fun timeZoneUtils() {
        assertEquals(listOf("01:05", "00:09", "100:00"), listOf(65, 9, 6000).map { TimeZoneUtils.formatMinutesSeconds(it) })
        fun offsetOf(hours: Float): Long {
            val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // The zone time string is parsed as UTC and compared with now, rounded to whole
            // minutes, so the result is the offset that was applied.
            return Math.round((utc.parse(TimeZoneUtils.formatTimeInZone(hours))!!.time - System.currentTimeMillis()) / 60_000.0)
        }
        // 5.5 h is shown as now + 330 minutes; an offset out of -12..13 counts as UTC.
        assertEquals(listOf(330L, -480L, 0L), listOf(offsetOf(5.5f), offsetOf(-8f), offsetOf(14f)))
    }

    @Test
    fun dimensionUtils() {
        // At 440 dpi the density is 2.75: 10 dp is 27.5 px, which rounds to 28, and 100 px is
        // about 36.4 dp, which gives 36.
        RuntimeEnvironment.setQualifiers("w400dp-h700dp-440dpi")
        val d = DimensionUtils
        // spToPx matches dpToPx here because the font scale is the default 1.
        assertEquals(listOf(28, 28, 36), listOf(d.dpToPx(context, 10f), d.spToPx(context, 10f), d.pxToDp(context, 100f)))
        assertTrue(d.getStatusBarHeight(context) > 0)
    }

    @Test
    fun deviceUtilsNetworkTypeAndScreenSize() {
        val shadow = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        fun type(type: Int, subtype: Int): String {
            // Each call replaces the active network, so getNetworkType sees only the type and
            // subtype passed in.
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))
            return DeviceUtils.getNetworkType(context)
        }
        val mobile = ConnectivityManager.TYPE_MOBILE
        // EDGE maps to 2G, HSDPA to 3G and LTE to 4G, while NR falls outside the table and gives
        // an empty string.
        assertEquals(listOf("WIFI", "2G", "3G", "4G", ""), listOf(type(ConnectivityManager.TYPE_WIFI, 0),
            type(mobile, TelephonyManager.NETWORK_TYPE_EDGE), type(mobile, TelephonyManager.NETWORK_TYPE_HSDPA),
            type(mobile, TelephonyManager.NETWORK_TYPE_LTE), type(mobile, TelephonyManager.NETWORK_TYPE_NR)))
        shadow.setActiveNetworkInfo(null)
        // With no active network the text "null" comes back, not an empty string.
        assertEquals("null", DeviceUtils.getNetworkType(context))
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dm = activity.resources.displayMetrics
        // The size reads height first, then width; 360 dp at xxhdpi is 1080 px wide.
        assertEquals("${dm.heightPixels}x${dm.widthPixels}", DeviceUtils.getScreenSize(activity))
        assertEquals(1080, dm.widthPixels)
    }

    @Test
    fun contentNavigatorOpensNoScreenWithoutAnActivity() {
        // A detail (type 1) or web page (type 5) item with no activity: nothing opens, nothing fails.
        listOf(1, 5).forEach { ContentNavigator.openContent(ContentItem().apply { id = 1; type = it }, null, null) }
    }

    @Test
    fun playModelMapper() {
        // Favorite values 1, 2 and 0 show that only 1 maps to true, and the ids show that the
        // output keeps input order.
        val items = listOf(1, 2, 0).map { fav ->
            ContentItem().apply { id = 10 + fav; title = "T$fav"; url = "u$fav"; date = "d"; favorite = fav; favoriteId = 7 }
        }
        val models = PlayModelMapper.toPlayModels(items)
        assertEquals(listOf(11, 12, 10), models.map { it.id })
        assertEquals(listOf(true, false, false), models.map { it.favorite })
        val live = PlayModelMapper.liveToPlayModel(LiveModel().apply { id = 18; content = "info"; mediaUrl = "live.m3u8" })
        // A live model takes its content as info and its mediaUrl as url, with an empty date and
        // favorite false.
        assertEquals(listOf("info", "live.m3u8", "", false), listOf(live.info, live.url, live.date, live.favorite))
        val schedule = PlayModelMapper.scheduleToPlayModels(listOf(ScheduleItem().apply { id = 5; time = "08:00"; mediaUrl = "m" }))
        // A schedule item's time lands in date, while its id is not carried over and reads 0.
        assertEquals(listOf(0, "08:00", "m"), schedule.map { listOf(it.id, it.date, it.url) }.single())
    }
}
