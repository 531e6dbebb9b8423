/*
 * Checks the app's lifecycle helpers. A coroutine scope per Lifecycle is the same object as the
 * activity's lifecycleScope, runs on the main thread and is cancelled on destroy. LiveData observe
 * returns its observer so the caller can remove it. MainThreadDispatcher moves a block onto the
 * main looper's thread.
 */
package app.lifecycle

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest
import testutil.waitUntil

class LifecycleScopeTest : AppTest() {

    @Test
    fun scopeRunsOnMainThreadAndIsCancelledOnDestroy() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val scope = controller.get().lifecycle.lifecycleCoroutineScope
        // Both access paths give one scope, so a launch through either is tied to the same
        // lifecycle.
        assertSame(scope, controller.get().lifecycleScope)
        var thread: Thread? = null
        val job = scope.launch { thread = Thread.currentThread(); delay(60_000) }
        // thread is already set right after launch, so the block runs at once up to delay instead
        // of waiting for a later looper turn.
        assertSame(Looper.getMainLooper().thread, thread)
        assertTrue(job.isActive)
        controller.pause().stop().destroy()
        // The minute-long delay keeps the job suspended, so destroy is what ends it, and it ends
        // cancelled rather than completed.
        assertTrue(job.isCancelled)
    }

    @Test
    fun liveDataObserveDeliversUntilTheReturnedObserverIsRemoved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        val observer = data.observe(activity) { seen += it }
        data.value = "a"
        data.value = "b"
        // observe hands back the observer it registered, which is what removeObserver needs.
        data.removeObserver(observer)
        data.value = "c"
        assertEquals(listOf("a", "b"), seen)
    }

    @Test
    fun mainThreadDispatcherRunsBlocksOnMainThread() {
        var thread: Thread? = null
        // Starting on Dispatchers.IO puts the caller off the main thread, so the recorded thread
        // shows that the switch happened.
        val job = GlobalScope.launch(Dispatchers.IO) {
            withContext(MainThreadDispatcher()) { thread = Thread.currentThread() }
        }
        // thread is read only after the job has completed.
        waitUntil { job.isCompleted }
        assertSame(Looper.getMainLooper().thread, thread)
    }
}
