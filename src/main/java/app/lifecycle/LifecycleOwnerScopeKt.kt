package app.lifecycle

/**
 * Delegates to the lifecycle, so repeated reads return the same stored scope.
 */
val ScopeOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.lifecycleCoroutineScope
