/*
 * Ties a coroutine scope to a Lifecycle. register adds the scope as an observer on the main
 * thread. Once the lifecycle reaches DESTROYED, the observer removes itself and cancels the
 * scope's job, so work launched in the scope stops.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * Lifecycle's package-private slot for its coroutine scope, opened to app.lifecycle
 * (lifecycle 2.1.0 has the field but no scope of its own).
 */
val Lifecycle.mInternalScopeRef: AtomicReference<Any?>
    get() = this.mInternalScopeRef

/**
 * The scope stored in a Lifecycle: it cancels its job once the lifecycle is destroyed.
 */
internal class LifecycleCoroutineScopeImpl(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, LifecycleEventObserver {
    init {
        // A scope made for a lifecycle that is already destroyed is cancelled at once.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    fun register() {
        // addObserver runs on the main thread, and immediate dispatch runs the block at once when
        // register is already called there.
        launch(Dispatchers.Main.immediate) {
            if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                // The labelled this is needed because a plain this inside launch refers to the
                // coroutine's own scope.
                lifecycle.addObserver(this@LifecycleCoroutineScopeImpl)
            } else {
                coroutineContext.cancel()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this matches only a destroyed lifecycle; the event
        // argument is never read.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
