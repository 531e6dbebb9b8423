/*
 * Helpers shared by the activity tests: one fires a SwipeRefreshLayout's refresh listener, the
 * other makes ContentServer fail every request for the length of a block.
 */
package cn.tortaren.www.serbia.ui.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.sun.net.httpserver.HttpExchange

import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/** Pulls [layout] to refresh as a user's swipe does: its listener gets onRefresh. */
internal fun pullToRefresh(layout: SwipeRefreshLayout) {
    // The listener is in a private field, so it is read by reflection, and a renamed field makes
    // getDeclaredField throw.
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Runs [block] while the content stand-in drops every connection unanswered (the app sees an I/O error). */
@Suppress("UNCHECKED_CAST")
internal fun contentServerDown(block: () -> Unit) {
    // The server's handler is shared through this system property, and swapping it changes how
    // every later request is answered.
    val handler = System.getProperties()["stub.content.server"] as AtomicReference<Consumer<HttpExchange>>
    val serving = handler.getAndSet(Consumer { throw IllegalStateException("down") })
    // The handler in place before is put back even if the block throws, so a failing test does not
    // leave the server down.
    try { block() } finally { handler.set(serving) }
}
