/*
 * Checks how OnBackPressedDispatcher keeps its callbacks. A callback added with the activity as
 * lifecycle owner goes away when that activity is destroyed. A callback added without an owner
 * stays until it removes itself.
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

class BackPressedTest : AppTest() {

    @Test
    fun callbackWithOwnerIsRemovedOnDestroy() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dispatcher = controller.get().onBackPressedDispatcher
        var presses = 0
        dispatcher.addCallback(controller.get()) { presses++ }
        dispatcher.onBackPressed()
        assertEquals(1, presses)
        // Driving the activity through destroy is the only thing that drops the owned callback;
        // nothing calls remove on it.
        controller.pause().stop().destroy()
        assertFalse(dispatcher.hasEnabledCallbacks())
    }

    @Test
    fun callbackWithoutOwnerStaysUntilRemoved() {
        val dispatcher = OnBackPressedDispatcher()
        var presses = 0
        // Added disabled, so the dispatcher reports no enabled callback until isEnabled is set;
        // remove() inside the lambda takes it out on its first press.
        val callback = dispatcher.addCallback(enabled = false) { presses++; remove() }
        assertFalse(dispatcher.hasEnabledCallbacks())
        callback.isEnabled = true
        dispatcher.onBackPressed()
        assertEquals(1, presses)
        assertFalse(dispatcher.hasEnabledCallbacks())
    }
}
