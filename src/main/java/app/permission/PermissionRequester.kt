package app.permission

import android.app.Activity
import h.a.i0
import h.a.z

interface PermissionRequester {

    fun requestStoragePermission(waitForGranted: Boolean = false): i0<GrantResult>

    fun requestAccessNetworkPermission(waitForGranted: Boolean = false): i0<GrantResult>

    fun attach(activity: Activity)

    fun detach(activity: Activity)

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )


    fun isRequesting(): Boolean

    val isPending: Boolean

    val results: z<GrantResult>

}
