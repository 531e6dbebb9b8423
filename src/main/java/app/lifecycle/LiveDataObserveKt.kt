package app.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

@MainThread
inline fun <T> LiveData<T>.observe(owner: ScopeOwner, crossinline onChanged: (T) -> Unit): LiveDataObserver<T> {
    val wrappedObserver = object : LiveDataObserver<T> {
        override fun onChanged(t: T) {
            onChanged.invoke(t)
        }
    }
    observe(owner, wrappedObserver)
    // The lambda itself is not the registered observer, so removing it later needs this returned
    // instance.
    return wrappedObserver
}
