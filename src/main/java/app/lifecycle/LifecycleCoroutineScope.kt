/*
 * Gives a Lifecycle one coroutine scope on the main dispatcher. The scope is kept in the
 * lifecycle's internal atomic reference and created on first read, so every later read returns
 * that same stored instance.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.mInternalScopeRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Lifecycle.lifecycleCoroutineScope: LifecycleCoroutineScope
    get() {
        // Retry until a scope is read or installed; a failed compareAndSet means another thread
        // stored one first, which the next pass returns.
        do {
            // Check if we have coroutine scope
            (mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?)?.let {
                return it
            }
            // SupervisorJob keeps one failed child from cancelling its siblings; Main.immediate
            // runs a launch at once when the caller is already on the main thread.
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // Only the stored instance gets register() called and is returned; a losing instance is
            // dropped.
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                // register() hooks the scope to the lifecycle's state changes.
                newScope.register()
                return newScope
            }
        } while (true)
    }
