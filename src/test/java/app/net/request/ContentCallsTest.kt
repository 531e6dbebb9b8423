/*
 * Drives ApiRepository, taken from Koin, through its content calls against ContentServer. It
 * checks the parsed replies, the recorded requests, the request signature and offline behavior.
 * result turns the callback style into a return value by blocking in waitUntil until either
 * callback fires, so a test reads a success body, an error or null. ContentServer.reset clears the
 * server's state for the tests that depend on its requests and history.
 */
package app.net.request

import android.content.Context
import android.net.ConnectivityManager

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.network.response.GetDetailResponse
import cn.tortaren.www.serbia.network.response.GetHistoryResponse
import cn.tortaren.www.serbia.network.response.GetLaneDetailResponse
import cn.tortaren.www.serbia.network.response.GetNavigateContentResponse
import cn.tortaren.www.serbia.network.response.GetNotificationDataResponse
import cn.tortaren.www.serbia.network.response.GetThemeResponse
import cn.tortaren.www.serbia.network.response.SearchResponse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf

import stub.content.ContentServer
import testutil.AppTest
import testutil.waitUntil

import java.security.MessageDigest

/** Job 6: the content calls without a screen, through the app's Koin-made ApiRepository, against the stand-in. */
class ContentCallsTest : AppTest() {

    /**
     * Read from Koin on every access rather than stored.
     */
    private val api: ApiRepository get() = KoinContextHandler.get().get()

    /** Calls [call] with a callback and waits for what reaches it (the response, or the error). */
    private fun <T> result(call: (ResponseCallback<T>) -> Unit): Any? {
        // out holds either the response or the Throwable, so callers cast it to the type they
        // expect.
        var out: Any? = null
        var done = false
        call(object : ResponseCallback<T> {
            override fun onSuccess(response: T?) { out = response; done = true }
            override fun onError(throwable: Throwable?) { out = throwable; done = true }
        })
        waitUntil { done }
        return out
    }

    @Test
    fun callsReturnTheStandInsData() {
        ContentServer.reset()
        // Matching is case-insensitive, and every returned title contains the keyword.
        val search = result<SearchResponse> { api.search("market", it) }
            as SearchResponse
        assertEquals(1, search.status)
        assertTrue(search.data.isNotEmpty() && search.data.all { it.title.contains("market", true) })

        // uploadHistory takes no callback, so the test waits for ContentServer to log the POST
        // before reading history back.
        api.uploadHistory(listOf(search.data[0]))
        waitUntil { ContentServer.requests.contains("POST /uploadHistory") }
        val history = result<GetHistoryResponse> { api.getAllHistory(it) }
            as GetHistoryResponse
        // After the reset, history holds exactly the one item that was uploaded.
        assertEquals(listOf(search.data[0].id), history.data!!.map { it.id })

        val lane = result<GetLaneDetailResponse> { api.getLaneDetail(31, 0, it) }
            as GetLaneDetailResponse
        assertEquals("Highlights", lane.data.title)
        // Lane 31, page 0 lists these ids in this order, with 1004 absent.
        assertEquals(listOf(1001, 1002, 1003, 1005), lane.data.data.map { it.id })

        val lanes = result<GetNavigateContentResponse> { api.getNavigateContent(11, it) }
            as GetNavigateContentResponse
        assertEquals(listOf(31, 32), lanes.data.map { it.id })

        val notes = result<GetNotificationDataResponse> { api.getNotificationData(1, it) }
            as GetNotificationDataResponse
        assertEquals("Notice 1", notes.data[0].title)

        val detail = result<GetDetailResponse> { api.getDetail(1001, it) } as GetDetailResponse
        assertEquals("City council approves riverside park 1" to "News", detail.data!!.title to detail.data!!.category)

        val theme = result<GetThemeResponse> { api.getTheme(it) } as GetThemeResponse
        assertEquals("default", theme.data.theme)

        // The app drops the server-time reply; the stand-in gets the call.
        api.getServiceTime()
        waitUntil { ContentServer.requests.contains("POST /getServiceTime") }
    }

    @Test
    fun wrongSignGetsTheErrorStatus() {
        // A changed date makes the signature differ from what the server expects, so the reply
        // still parses but carries status 0.
        api.setDate("19990101")
        val reply = result<GetLaneDetailResponse> { api.getLaneDetail(31, 0, it) }
            as GetLaneDetailResponse
        assertEquals(0, reply.status)
        assertEquals("sign error", reply.message)
    }

    @Test
    fun signIsMd5OfSaltedSortedEncodedPairsAndDate() {
        // Lowercase hex MD5 of the string's bytes.
        fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        // Keys sorted, key and value URL-encoded, empty values skipped.
        val expected = md5(md5("vendor.exampleempty" + "keyworda+b%26c" + "page2") + "20240101")
        assertEquals(expected, RequestSigner.buildSignature("20240101", mapOf("page" to 2, "keyword" to "a b&c", "empty" to "")))
    }

    @Test
    fun offlineRequestsOnlyReadTheCache() {
        ContentServer.reset()
        val cm = AppController.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes isNetworkAvailable false, which switches requests to
        // cache-only.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(api.isNetworkAvailable())
        // only-if-cached with nothing cached: OkHttp answers 504 itself, so no body reaches the callback.
        assertNull(result<GetThemeResponse> { api.getTheme(it) })
        // ContentServer never receives the request.
        assertFalse(ContentServer.requests.contains("POST /getTheme"))
    }
}
