/*
 * Checks FavoriteActivity paging against ContentServer, using favourites that addFavourites
 * creates through ApiRepository. Type 1 lists 21 videos as a first page of 20 and a second page of
 * one. The test covers a failed page being asked for again, the end message, a refresh, and a
 * pause and resume that restarts from the first page. contentServerDown forces the failures. Type
 * 2 lists the two audio items, in the activity and in FavoriteFragment.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Intent

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.net.request.ApiRepository
import app.net.request.ResponseCallback

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.network.response.FavoriteResponse
import cn.tortaren.www.serbia.ui.fragment.FavoriteFragment

import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer
import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

/** Job 5: FavoriteActivity by type lists, pages, refreshes, ends with "no more data", shows errors; so does the fragment. */
class FavoritesTest : AppTest() {

    /** Signs in and adds, through the app's repository, 21 videos (type 1 items of list 11) and the 2 audio items. */
    private fun addFavourites(): String {
        // login is given no activity, and the later calls use the session it stores.
        val koin = KoinContextHandler.get()
        val session = AccountServer.addAccount("fan@mail.example", "secret1")
        koin.get<TempManager>().login(null, session, "fan", "")
        // The filter keeps numbers whose remainder by 5 is 1, 2 or 4, so the first 13 are 1014,
        // 1016, 1017, 1019 up to 1034. Together with the 8 listed ids that makes 21 videos, and
        // 1003 and 1008 add two audio items, 23 ids in all.
        val ids = listOf(1001, 1002, 1004, 1006, 1007, 1009, 1011, 1012) +
            (1013..1060).filter { it % 5 != 0 && it % 5 != 3 }.take(13) + listOf(1003, 1008)
        val callback = object : ResponseCallback<FavoriteResponse> {
            override fun onSuccess(response: FavoriteResponse?) {}
            override fun onError(throwable: Throwable?) {}
        }
        // The adds run concurrently, so the code waits on the server's count rather than on the
        // callbacks.
        ids.forEach { koin.get<ApiRepository>().collectionAction(1, it, callback) }
        waitUntil { ContentServer.favorites[session]?.size == ids.size }
        return session
    }

    @Test
    fun favouritesListPageRefreshAndEnd() {
        ContentServer.reset()
        addFavourites()
        val controller = Robolectric.buildActivity(FavoriteActivity::class.java,
            Intent().putExtra("type", 1)).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The first page holds 20 items.
        waitUntil { list.adapter!!.itemCount >= 20 }
        // Page 2 fails while the server is down; the next scroll asks for it again.
        contentServerDown {
            // Reaching item 19, the last loaded one, asks for page 2, which fails while the server
            // is down.
            list.scrollToPosition(19)
            waitUntil { advance(20); ShadowToast.getTextOfLatestToast() == activity.getString(R.string.net_error) }
        }
        // Scrolling away and back to the end sends the load-more request again.
        list.scrollToPosition(0)
        advance(100)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Page 2 brings the one remaining video, 20 + 1 = 21.
        waitUntil { advance(20); list.adapter!!.itemCount == 21 }
        list.scrollToPosition(20)
        // Scrolling past the end asks for page 3, which is empty and so shows the end message.
        waitUntil { advance(20); ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_more_data) }

        pullToRefresh(activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        // A refresh reloads only page 1, so the list goes back to 20 items.
        waitUntil { list.adapter!!.itemCount == 20 }
        // Paging goes on after a refresh.
        list.scrollToPosition(19)
        waitUntil { advance(20); list.adapter!!.itemCount == 21 }
        // Back on the screen, the list starts again from the first page: no item twice.
        controller.pause().resume()
        waitUntil { advance(20); list.adapter!!.itemCount == 20 }

        contentServerDown {
            // A refresh while the server is down shows the network error toast.
            pullToRefresh(activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
            waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.net_error) }
        }
    }

    @Test
    fun audioFavouritesInActivityAndFragment() {
        ContentServer.reset()
        addFavourites()
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java,
            Intent().putExtra("type", 2)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Type 2 shows exactly the two audio items, 1003 and 1008.
        waitUntil { list.adapter!!.itemCount == 2 }

        val fragment = FavoriteFragment.newInstance(2)
        // The fragment for type 2 is added over the activity's content, and commitNow creates its
        // view before it is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val fragmentList = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { fragmentList.adapter!!.itemCount == 2 }
    }
}
