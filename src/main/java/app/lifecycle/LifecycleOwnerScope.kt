/*
 * Gives every LifecycleOwner a lifecycleScope property that reads its lifecycle's
 * lifecycleCoroutineScope.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.lifecycleCoroutineScope
