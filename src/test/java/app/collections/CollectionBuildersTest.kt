/*
 * Pins the behavior of the app's own collection builders. On a repeated key the later pair wins,
 * duplicates in a set collapse, and each empty builder call returns a new instance that can be
 * written to.
 */
package app.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class CollectionBuildersTest {

    @Test
    fun mapOfKeepsTheLaterPairOfADuplicateKey() {
        val map = mapOf("a" to 1, "b" to 2, "a" to 3)
        assertEquals(2, map.size)
        assertEquals(3, map["a"])
        val empty = emptyMap<String, Int>()
        // Two calls must give two instances, so the write below changes only this one.
        assertNotSame(empty, emptyMap<String, Int>())
        empty["x"] = 1
        assertEquals(1, empty.size)
    }

    @Test
    fun setOfCollapsesDuplicates() {
        val set = setOf(1, 2, 1, 3)
        assertEquals(setOf(1, 2, 3), set)
        val empty = emptySet<Int>()
        assertNotSame(empty, emptySet<Int>())
        empty.add(1)
        assertEquals(1, empty.size)
    }
}
