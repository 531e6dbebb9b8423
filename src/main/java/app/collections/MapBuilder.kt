/*
 * Builds androidx ArrayMaps presized to the pair count; a repeated key keeps the last pair's
 * value.
 */
package app.collections

import androidx.collection.ArrayMap

/** Returns a new empty map.  */
fun <K, V> emptyMap(): ArrayMap<K, V> {
    return ArrayMap()
}

fun <K, V> mapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> {
    val map = ArrayMap<K, V>(pairs.size)
    for (pair in pairs) {
        map[pair.first] = pair.second
    }
    return map
}
