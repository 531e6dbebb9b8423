/*
 * Contract for requesting runtime permissions through an attached Activity: each request returns a
 * Single with a GrantResult, and the results stream exposes outcomes as an Observable.
 */
package app.permission

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single

interface PermissionRequester {

    fun requestStoragePermission(waitForGranted: Boolean = false): Single<GrantResult>

    fun requestAccessNetworkPermission(waitForGranted: Boolean = false): Single<GrantResult>

    fun attach(activity: Activity)

    fun detach(activity: Activity)

    /**
     * Its signature matches Activity.onRequestPermissionsResult, so an Activity can forward its
     * callback here.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )


    fun isRequesting(): Boolean

    val hasAccessNetworkPermission: Boolean

    val results: Observable<GrantResult>

}
