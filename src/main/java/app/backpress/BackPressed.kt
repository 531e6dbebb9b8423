/*
 * Wraps a lambda in an OnBackPressedCallback that runs it with the callback as receiver, registers
 * it, and returns it for toggling or removal.
 */
package app.backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBackPressed.invoke(this)
        }
    }
    // With an owner the dispatcher ties the callback to that lifecycle; without one it stays until
    // removed.
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
    return callback
}
