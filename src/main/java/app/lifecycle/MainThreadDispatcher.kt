/*
 * Coroutine dispatcher that runs nothing itself: dispatch only enqueues each block on taskQueue,
 * which @JvmField exposes as a public field.
 */
package app.lifecycle

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class MainThreadDispatcher : CoroutineDispatcher() {

    @JvmField
    val taskQueue = DispatchQueue()

    // Every block is handed to the dispatch queue
    @ExperimentalCoroutinesApi
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        taskQueue.enqueue(block)
    }
}
