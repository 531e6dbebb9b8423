/*
 * Checks permissions against the stored context and asks for missing ones through the activity
 * passed to attach. A request therefore needs attach first, and it needs the activity to forward
 * its onRequestPermissionsResult here. That callback pushes one GrantResult per permission into a
 * PublishSubject, and results re-delivers them on the injected main dispatcher.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor

/**
 * Asks for permissions through the activity that BaseActivity attached last, and answers from
 * that activity's permission results, delivered on the main thread.
 */
class PermissionRequesterImpl(
    private val context: Context,
    mainDispatcher: CoroutineDispatcher
) : PermissionRequester {

    /**
     * A PublishSubject reaches only current subscribers, so a result emitted before anyone
     * subscribes is lost.
     */
    private val subject = PublishSubject.create<GrantResult>()

    private var activity: Activity? = null

    /**
     * Set when a dialog is launched; cleared by any result carrying this request code.
     */
    private var requesting = false

    override val results: Observable<GrantResult> =
        subject.observeOn(Schedulers.from(mainDispatcher.asExecutor()))

    /**
     * True once the permission that the avatar's camera choice asks for is held.
     */
    override val hasAccessNetworkPermission: Boolean
        get() = isGranted(Manifest.permission.ACCESS_NETWORK_STATE)

    override fun requestStoragePermission(waitForGranted: Boolean): Single<GrantResult> =
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, waitForGranted)

    override fun requestAccessNetworkPermission(waitForGranted: Boolean): Single<GrantResult> =
        request(Manifest.permission.ACCESS_NETWORK_STATE, waitForGranted)

    override fun attach(activity: Activity) {
        this.activity = activity
    }

    override fun detach(activity: Activity) {
        // Identity check: a late detach from an activity that has already been replaced leaves the
        // newer one attached.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Other request codes belong to other users of the same activity callback.
        if (requestCode != REQUEST_CODE) {
            return
        }
        requesting = false
        // A missing grant entry, as with an empty grantResults, reports not granted.
        permissions.forEachIndexed { i, permission ->
            subject.onNext(GrantResult(permission, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED))
        }
    }

    override fun isRequesting(): Boolean = requesting

    /**
     * A held permission answers at once, and without an activity the answer is "not granted".
     * Otherwise the request starts now and the answer is its result; with waitForGranted, the
     * first result that grants it.
     */
    private fun request(permission: String, waitForGranted: Boolean): Single<GrantResult> {
        if (isGranted(permission)) {
            return Single.just(GrantResult(permission, true))
        }
        val current = activity ?: return Single.just(GrantResult(permission, false))
        // Results for other permissions are ignored. With waitForGranted false, the first result
        // for this permission answers, granted or not; with true, denials are skipped and the
        // Single keeps waiting for a grant.
        val answer = results.filter { it.permission == permission && (it.granted || !waitForGranted) }.firstOrError()
        requesting = true
        ActivityCompat.requestPermissions(current, arrayOf(permission), REQUEST_CODE)
        return answer
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val REQUEST_CODE = 0x5E
    }
}
