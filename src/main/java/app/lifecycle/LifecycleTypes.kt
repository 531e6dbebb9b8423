package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope

/** The owner whose lifecycle holds the scope and bounds LiveData observation. */
typealias ScopeOwner = LifecycleOwner

typealias LiveDataObserver<T> = Observer<T>

/** A scope bound to a Lifecycle: it is cancelled when the lifecycle is destroyed. */
typealias LifecycleCoroutineScope = CoroutineScope
