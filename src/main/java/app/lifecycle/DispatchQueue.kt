/*
 * Posts each block to a Handler on the main Looper, which runs posted messages in posting order.
 */
package app.lifecycle

import android.os.Handler
import android.os.Looper

/**
 * Runs queued blocks one after another, in order, on the main thread.
 */
class DispatchQueue {
    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(block: Runnable) {
        handler.post(block)
    }
}
