/*
 * Builds androidx ArraySets presized to the value count; repeated values are stored once.
 */
package app.collections

import androidx.collection.ArraySet

/** Returns a new empty set.  */
fun <T> emptySet(): ArraySet<T> {
    return ArraySet()
}

fun <T> setOf(vararg values: T): ArraySet<T> {
    val set = ArraySet<T>(values.size)
    for (value in values) {
        set.add(value)
    }
    return set
}
