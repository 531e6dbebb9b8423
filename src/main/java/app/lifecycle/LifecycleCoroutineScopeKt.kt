package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import l.b.f1
import l.b.h3

val Lifecycle.lifecycleCoroutineScope: LifecycleCoroutineScope
    get() {
        // Retry until a scope is read or installed; a failed compareAndSet means another thread
        // stored one first, which the next pass returns.
        do {
            // Check if we have coroutine scope
            (mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?)?.let {
                return it
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                h3.c(null, 1, null) + f1.g().j0()
            )
            // Only the stored instance gets m() called and is returned; a losing instance is
            // dropped.
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.m()
                return newScope
            }
        } while (true)
    }
