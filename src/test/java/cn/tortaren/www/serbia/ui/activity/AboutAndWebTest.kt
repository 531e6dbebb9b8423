/*
 * Uses Robolectric to check what AboutUsActivity's contact taps and WebActivity's start hand to
 * the system. Each nextStartedActivity read removes that intent from the shadow's queue, so every
 * tap is checked against only the intent it started.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView

import cn.tortaren.www.serbia.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import testutil.AppTest

/** Job 16: About us starts mail (only when some app takes it), dial and view intents; WebActivity shows its url. */
class AboutAndWebTest : AppTest() {

    @Test
    fun aboutUsTapsStartTheirIntents() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        activity.findViewById<View>(R.id.text_email).performClick()
        // No app resolves the mail intent yet, so this tap starts nothing.
        assertNull(shadow.nextStartedActivity)

        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"))
        // The registered intent has to match the app's own action and mailto data for the second
        // tap to find a handler.
        shadowOf(activity.packageManager).addResolveInfoForIntent(mail,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } })
        activity.findViewById<View>(R.id.text_email).performClick()
        assertEquals(mail.data, shadow.nextStartedActivity.data)

        activity.findViewById<View>(R.id.text_tel).performClick()
        // The tap starts a dial intent for the number, which opens the dialer without placing a
        // call.
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:+10000000000", it.action to it.dataString) }
        activity.findViewById<View>(R.id.text_website).performClick()
        // Only the action is checked for the website tap, not its url.
        assertEquals(Intent.ACTION_VIEW, shadow.nextStartedActivity.action)
    }

    @Test
    fun webActivityLoadsTheUrl() {
        val url = "http://127.0.0.1:18080/web/1005"
        val activity = Robolectric.buildActivity(WebActivity::class.java,
            Intent().putExtra("url", url)).setup().get()
        // lastLoadedUrl is the argument of the WebView's last loadUrl, which shows that the "url"
        // extra was loaded unchanged.
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
