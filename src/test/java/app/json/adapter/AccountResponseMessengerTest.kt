/*
 * Checks ResponseMessenger's choice of toast for account results, where a state code is looked up
 * in the table for its result type. A login refused for its app id reaches the caller as state
 * "AppIdError" and gets its own prompt. The activity is built once, lazily, and every toast uses
 * it.
 */
package app.json.adapter

import android.app.Activity

import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.PlainResultEntity
import app.account.entity.ModifyPasswordResultEntity
import app.account.entity.SignInResultEntity

import com.mitano.userplatform.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer

import testutil.AppTest
import testutil.waitUntil

/** ResponseMessenger: a state code is read with the table of the flow whose result carries it. */
class AccountResponseMessengerTest : AppTest() {

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Resetting first means a null return says this call showed no toast, not that some earlier
     * one did.
     */
    private fun toast(result: Any): String? {
        ShadowToast.reset()
        ResponseMessenger.showResultToast(activity, result)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun sameCodeMeansWhatItsFlowSays() {
        // The same code 13 gives different prompts for PlainResultEntity and
        // ModifyPasswordResultEntity.
        assertEquals(activity.getString(R.string.prompt_fail_modify), toast(PlainResultEntity().apply { state = "13" }))
        assertEquals(activity.getString(R.string.prompt_ip_submit_once_every_5_seconds), toast(ModifyPasswordResultEntity().apply { state = "13" }))
        // Code 12 has no entry for a password change, and " 0" with its leading space shows
        // nothing either.
        assertNull(toast(ModifyPasswordResultEntity().apply { state = "12" }))
        assertNull(toast(PlainResultEntity().apply { state = " 0" }))
    }

    @Test
    fun unknownAppIdIsRefusedByTheServerAndShown() {
        var result: SignInResultEntity? = null
        // The second argument is the app id being refused; login answers asynchronously, and
        // waitUntil polls for the onSuccess result.
        AccountManager(activity, "NOT_OUR_APP").login(activity, "a@example.com", "secret1", object : Callback<SignInResultEntity> {
            override fun onSuccess(response: SignInResultEntity?) { result = response }
            override fun onError(t: Throwable?) {}
        })
        waitUntil { result != null }
        assertEquals("AppIdError", result!!.state)
        assertEquals(activity.getString(R.string.prompt_invalid_app_id), toast(result!!))
    }
}
