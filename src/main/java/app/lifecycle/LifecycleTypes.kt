package app.lifecycle

import kotlinx.coroutines.CoroutineScope

/** A scope bound to a Lifecycle: it is cancelled when the lifecycle is destroyed. */
typealias LifecycleCoroutineScope = CoroutineScope
