/*
 * Checks the splash flow that begins at the manifest's launcher activity. A first launch fetches
 * the splash ad from ContentServer into prefs without showing it, and a later launch shows the
 * stored ad with a countdown that can be skipped. Tests that need an ad on screen call storeAd to
 * write the three prefs the splash reads, so they do not depend on an earlier launch. Each test
 * moves time with advance and reads where the splash went through next, covering an ad tap, a
 * server failure and a press of Back.
 */
package cn.tortaren.www.serbia.ui.activity

import android.app.Activity
import android.view.View
import android.widget.TextView

import app.helper.PrefsUtils

import cn.tortaren.www.serbia.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

/** Job 1: the launch from the manifest's launcher activity through the splash to the main screen. */
class LaunchTest : AppTest() {

    /**
     * Both getters are read on each access, so they follow the current test's application and
     * ContentServer data.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val ad get() = ContentServer.data.getAsJsonObject("splash")

    /** Starts the activity that the manifest names as launcher, as the home screen does. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): ActivityController<Activity> {
        // Resolved through the package manager, so the test follows whichever activity the
        // manifest marks as launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() drives create, start and resume, so the splash's start-up work has already begun
        // when this returns.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /**
     * Each call takes one recorded start; null means nothing further was started.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun splashStoresTheAdAndShowsItWithCountdownOnTheNextLaunch() {
        val first = launch().get()
        assertTrue(first is WelcomeActivity)
        // startsWith rather than equals: the stored launchPic may carry more after the ad's pic
        // value.
        waitUntil { PrefsUtils.getString(app, "launchPic")!!.startsWith(ad["pic"].asString) }
        assertEquals(ad["url"].asString, PrefsUtils.getString(app, "launchUrl"))
        // Nothing was stored before this first launch, so the ad image stays hidden while the
        // fetch only saves it.
        assertEquals(View.GONE, first.findViewById<View>(R.id.imageAd).visibility)
        // Without an ad, one second is enough for the splash to move on to MainActivity.
        advance(1000)
        assertEquals(MainActivity::class.java.name, next(first).component!!.className)

        val second = launch().get()
        val skip = second.findViewById<TextView>(R.id.countdownProgressView)
        assertTrue(second.findViewById<View>(R.id.imageAd).isShown && skip.isShown)
        assertEquals(app.getString(R.string.skip_countdown, ad["duration"].asInt), skip.text)
        advance(1000)
        // The label starts at the ad's duration and drops by one per second advanced; for example,
        // a duration of 3 shows 3 and then 2.
        assertEquals(app.getString(R.string.skip_countdown, ad["duration"].asInt - 1), skip.text)
        skip.performClick()
        assertEquals(MainActivity::class.java.name, next(second).component!!.className)
        // Skipping also finishes the splash, so Back from the main screen cannot return to it.
        assertTrue(second.isFinishing)
    }

    /**
     * Writes the same keys that the first launch stores, so a test can start with the ad already
     * shown.
     */
    private fun storeAd() {
        PrefsUtils.putString(app, "launchPic", ad["pic"].asString)
        PrefsUtils.putInt(app, "launchDuration", ad["duration"].asInt)
        PrefsUtils.putString(app, "launchUrl", ad["url"].asString)
    }

    @Test
    fun adTapOpensItsPageAndTheMainScreenFollowsOnReturn() {
        storeAd()
        val controller = launch()
        val splash = controller.get()
        splash.findViewById<View>(R.id.imageAd).performClick()
        val web = next(splash)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(ad["url"].asString, web.getStringExtra("url"))
        advance(5000)
        // While the ad's page is in front, five seconds pass without the splash starting
        // MainActivity.
        assertNull(next(splash))
        // Coming back to the splash (pause, then resume) is what lets it go on to the main screen.
        controller.pause().resume()
        advance(300)
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun serverErrorKeepsTheAdForItsDuration() {
        storeAd()
        contentServerDown {
            val splash = launch().get()
            assertTrue(splash.findViewById<View>(R.id.imageAd).isShown)
            var waited = 0L
            // Polls in 100 ms steps and adds them up, which gives a lower bound on how long the
            // splash stayed.
            waitUntil { advance(100); waited += 100; next(splash) != null }
            // For example, a duration of 3 needs waited to reach at least 3000 ms, with the splash
            // finishing as it moves on.
            assertTrue(waited >= ad["duration"].asInt * 1000L && splash.isFinishing)
        }
        // The failed fetch leaves the stored picture as it was.
        assertEquals(ad["pic"].asString, PrefsUtils.getString(app, "launchPic"))
    }

    @Test
    fun backOnTheSplashOpensNoMainScreen() {
        val controller = launch()
        controller.get().onBackPressed()
        // The splash is destroyed after Back, and five more seconds then check that no delayed
        // start outlives it.
        controller.pause().stop().destroy()
        advance(5000)
        assertNull(next(controller.get()))
    }
}
