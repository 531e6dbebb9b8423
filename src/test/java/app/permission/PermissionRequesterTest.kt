/*
 * Checks PermissionRequester as WebActivity's permissionHelper. A request for ACCESS_NETWORK_STATE
 * that is not yet held goes to the activity, and its single emission comes from
 * onRequestPermissionsResult. Once the permission is held, the request emits granted without
 * asking. Answers are read through RxJava test observers.
 */
package app.permission

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.pm.PackageManager.PERMISSION_GRANTED

import cn.tortaren.www.serbia.ui.activity.WebActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import testutil.AppTest
import testutil.waitUntil

/** The rule the avatar's camera choice rests on: a held permission answers granted, else the activity's result. */
class PermissionRequesterTest : AppTest() {

    @Test
    fun answersFromTheActivityResultsThenFromTheGrant() {
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val helper = activity.permissionHelper
        assertFalse(helper.hasAccessNetworkPermission)
        // Subscribing starts the request, and the emission waits for the activity's result.
        val answer = helper.requestAccessNetworkPermission().test()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_NETWORK_STATE), asked.requestedPermissions.toList())
        // The result is fed back with the request code the activity was asked with, which is how
        // it reaches the waiting subscriber.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        waitUntil { answer.valueCount() == 1 }
        answer.assertValue(GrantResult(ACCESS_NETWORK_STATE, true))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_NETWORK_STATE)
        assertTrue(helper.hasAccessNetworkPermission)
        // No waitUntil is needed: with the permission held, the value is there as soon as test()
        // returns.
        helper.requestAccessNetworkPermission().test().assertValue(GrantResult(ACCESS_NETWORK_STATE, true))
    }
}
