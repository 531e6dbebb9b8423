package app.lifecycle

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import l.b.k0

class MainThreadDispatcher : k0() {

    @JvmField
    val taskQueue = DispatchQueue()

    // Every block is handed to the dispatch queue
    @ExperimentalCoroutinesApi
    override fun K(context: CoroutineContext, block: Runnable) {
        taskQueue.enqueue(block)
    }
}
