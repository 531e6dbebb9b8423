/*
 * Checks MainActivity as a whole: filling the home list from ContentServer's navigation, switching
 * to the Me tab, checking a stored session with AccountServer, releasing AudioService on recreate,
 * and collapsing the player on Back. launch first registers a real AudioService binder with the
 * shadow application, so MainActivity's bindService connects as it would on a device; start is the
 * same launch returning only the activity. State is shared through TempManager from Koin, whose
 * list ids, cache and login flag the tests read and also reset between steps.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.ComponentName
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.helper.PrefsUtils

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.GetNavigateResponse
import cn.tortaren.www.serbia.service.AudioService
import cn.tortaren.www.serbia.ui.fragment.HomeFragment
import cn.tortaren.www.serbia.ui.fragment.MeFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import stub.account.AccountServer
import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

/** Job 2: the main screen. */
class MainScreenTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val temp get() = KoinContextHandler.get().get<TempManager>()

    /** Starts MainActivity; the system's part of binding AudioService is played by the shadow. */
    private fun launch(): ActivityController<MainActivity> {
        // Robolectric does not bind services on its own, so a binder from a created AudioService
        // is registered for MainActivity's bindService to receive.
        val binder = Robolectric.buildService(AudioService::class.java).create().get().onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioService::class.java), binder)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun start() = launch().get()

    @Test
    fun navigationFillsTheHomeListAndTheMeTabSwitches() {
        ContentServer.reset()
        val main = start()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter may exist before it has data, hence the null-safe count and the
        // more-than-one threshold, and the audio id is awaited as well.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 && temp.audioListId != 0 }
        assertEquals(11, temp.videoListId)
        assertEquals(21, temp.audioListId)
        // The navigation reply is also kept in TempManager's cache, which the offline start below
        // reads.
        assertTrue(temp.cache.getAsObject("navigationLevel1") is GetNavigateResponse)
        // MediaManager holds the running MainActivity once it has started.
        assertSame(main, KoinContextHandler.get().get<MediaManager>().activity)

        main.findViewById<View>(R.id.button_profile).performClick()
        advance(100)
        // Destructuring expects Home and then Me in the fragment manager; Home is hidden, not
        // removed, while Me shows.
        val (home, me) = main.supportFragmentManager.fragments
        assertTrue(home.isHidden && me is MeFragment && me.isVisible)

        // Offline, the next start takes the video list id from the cached navigation.
        temp.videoListId = 0
        // With the id zeroed beforehand and the server down, a value of 11 can only come from the
        // cached navigation.
        contentServerDown {
            start()
            waitUntil { temp.videoListId == 11 }
        }
    }

    @Test
    fun storedSessionIsCheckedWithTheAccountServer() {
        // addAccount returns a session the account server knows, so the check at start should keep
        // the login.
        temp.login(app, AccountServer.addAccount("ann@example.com", "secret1", "Ann"), "Ann", "")
        start()
        // A fixed wait instead of waitUntil, because success here means nothing changes; both
        // looper time and wall time pass for about a second.
        repeat(20) { advance(50); Thread.sleep(50) }
        assertTrue(temp.isLogin)

        temp.login(app, "no-such-session", "Ann", "")
        start()
        // An unknown session fails the check, which signs the user out and clears the stored
        // session.
        waitUntil { !temp.isLogin }
        assertEquals("", PrefsUtils.getString(app, "session"))
    }

    @Test
    fun recreatedScreenLetsGoOfTheServiceAndShowsEachTabOnce() {
        val controller = launch()
        val old = controller.get()
        old.findViewById<View>(R.id.button_profile).performClick()
        advance(100)
        // recreate destroys the old activity; because that activity is the ServiceConnection, the
        // shadow lists it among unbound connections.
        controller.recreate()
        advance(100)
        assertTrue(shadowOf(app).unboundServiceConnections.contains(old))
        // The new screen starts on Home, alone in the container.
        val home = controller.get().supportFragmentManager.fragments.single { it.id == R.id.container }
        assertTrue(home is HomeFragment && home.isVisible)
    }

    @Test
    fun backCollapsesTheExpandedPlayerFirst() {
        val main = start()
        val sheet = BottomSheetBehavior.from(main.findViewById<FrameLayout>(R.id.player))
        main.findViewById<View>(R.id.button_player).performClick()
        advance(1000)
        // The player sheet is expanded by its button before Back is pressed.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        main.onBackPressed()
        advance(1000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        // Back with the sheet expanded only collapses it; the activity does not finish.
        assertFalse(main.isFinishing)
    }
}
