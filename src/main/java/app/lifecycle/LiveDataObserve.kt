/*
 * Lets a plain lambda observe a LiveData for the owner's lifecycle by wrapping it in an Observer.
 */
package app.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@MainThread
inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline onChanged: (T) -> Unit): Observer<T> {
    // crossinline is needed because the lambda is called from inside this object rather than
    // directly in the inline body.
    val wrappedObserver = object : Observer<T> {
        override fun onChanged(t: T) {
            onChanged.invoke(t)
        }
    }
    observe(owner, wrappedObserver)
    // The lambda itself is not the registered observer, so removing it later needs this returned
    // instance.
    return wrappedObserver
}
