/*
 * Ties a permission requester from Koin to each subclass's lifecycle: it is attached after the
 * activity is created, detached before it is destroyed, and given every permission result the
 * system delivers.
 */
package cn.tortaren.www.serbia.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.permission.PermissionRequester

import org.koin.android.ext.android.inject

/**
 * Base Activity class.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate.
     */
    val permissionHelper: PermissionRequester by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper.attach(this)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy mirrors attaching after super.onCreate, so the
        // requester is attached only while the activity is between those calls.
        permissionHelper.detach(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
    }

}
