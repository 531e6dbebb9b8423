/*
 * Checks DetailActivity for one item: the page shows the detail that ContentServer returns for it.
 * Favouriting is refused with a toast while signed out, and after a TempManager login it adds the
 * item and then removes it, with the count checked through ApiRepository each time. Share then
 * starts a chooser.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.net.request.ApiRepository
import app.net.request.ResponseCallback

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.network.response.CheckFavoritesNumberResponse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer
import stub.content.ContentServer
import testutil.AppTest
import testutil.waitUntil

/** Job 4: the detail page shows the stand-in's detail; favourite needs sign-in, then adds and removes; share. */
class DetailPageTest : AppTest() {

    private fun open(id: Int): DetailActivity {
        // The placeholder title "?" is replaced by the server's title, and the date is shown in
        // the time line.
        val item = ContentItem().apply { this.id = id; title = "?"; date = "2024-06-19" }
        return Robolectric.buildActivity(DetailActivity::class.java,
            Intent().putExtra("item", item)).setup().get()
    }

    private fun videoFavourites(api: ApiRepository): Int {
        // -1 cannot be a real count, so the wait ends only once onSuccess has set one.
        var count = -1
        api.checkFavoritesNumber(object : ResponseCallback<CheckFavoritesNumberResponse> {
            override fun onSuccess(response: CheckFavoritesNumberResponse?) { count = response!!.data.videoNums }
            override fun onError(throwable: Throwable?) {}
        })
        waitUntil { count >= 0 }
        return count
    }

    @Test
    fun showsDetailFavouritesAndShares() {
        ContentServer.reset()
        val activity = open(1001)
        val title = activity.findViewById<TextView>(R.id.textTitle)
        // The server's title for item 1001 replaces the placeholder after the load.
        waitUntil { title.text == "City council approves riverside park 1" }
        assertEquals("Sample News 2024-06-19", activity.findViewById<TextView>(R.id.textTime).text.toString())
        // The WebView is added to the container while the page runs, as its first child.
        val web = activity.findViewById<FrameLayout>(R.id.webViewContainer).getChildAt(0) as WebView
        // The body is loaded as HTML with loadDataWithBaseURL rather than from a url.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>Report number 1001.</p>"))

        // Signed out: only the toast, nothing reaches the stand-in.
        val favourite = activity.findViewById<ImageView>(R.id.buttonFavorite)
        favourite.performClick()
        assertEquals(activity.getString(R.string.tip_need_login), ShadowToast.getTextOfLatestToast())
        // No favourite request reached the server, so the sign-in check happens before any network
        // call.
        assertTrue(ContentServer.requests.none { it == "POST /collectionAction" })

        // Signed in as sign-in does it: added, counted, then removed.
        val koin = KoinContextHandler.get()
        // The session that addAccount returns is the key that ContentServer.favorites uses.
        val session = AccountServer.addAccount("reader@mail.example", "secret1")
        koin.get<TempManager>().login(activity, session, "reader", "")
        val api = koin.get<ApiRepository>()
        favourite.performClick()
        // The icon changes to the favorited resource only after the server has answered the add.
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.mipmap.favorited }
        // The session holds exactly one favourite, item 1001.
        assertEquals(1001, ContentServer.favorites[session]!!.single().itemId)
        assertEquals(1, videoFavourites(api))
        favourite.performClick()
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.mipmap.favorite }
        // After the second tap the server's video count is 0 again.
        assertEquals(0, videoFavourites(api))

        activity.findViewById<android.view.View>(R.id.buttonShare).performClick()
        // Share starts a chooser that wraps the send intent, and the text of that intent carries
        // the share link with the item's id.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("shareInfo?id=1001"))
    }
}
