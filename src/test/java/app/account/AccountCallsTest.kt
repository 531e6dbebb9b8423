/*
 * Drives AccountManager, resolved from Koin, through a full account flow against AccountServer,
 * from an SMS pin login to a logout that ends the session. Two helpers adapt the callback API:
 * reply waits for a success and returns its entity, and rejected captures the error message of a
 * call that must fail at once. One test checks the states and the stored account data, and the
 * other checks the prompt for each invalid input.
 */
package app.account

import android.app.Activity

import app.account.callback.Callback
import app.account.entity.BaseResultEntity
import app.account.entity.CheckThirdBindResultEntity
import app.account.entity.SessionResultEntity
import app.account.entity.ValidatorSessionResultEntity

import com.mitano.userplatform.R
import com.mitano.userplatform.constant.PasswordEmailLanguage
import com.mitano.userplatform.constant.PinType
import com.mitano.userplatform.constant.PinWay
import com.mitano.userplatform.constant.SocialNetworkType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric

import stub.account.AccountServer

import testutil.AppTest
import testutil.waitUntil

/** Job 13: the account calls that no screen makes, through the app's AccountManager, against the stand-in. */
class AccountCallsTest : AppTest() {

    /**
     * Robolectric builds and sets up a plain Activity on first use, and every account call passes
     * it as its context.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Resolved lazily, on first use inside a test, rather than when the test instance is created.
     */
    private val accounts by lazy { KoinContextHandler.get().get<AccountManager>() }

    /** Runs [request] and waits for the stand-in's reply. */
    private fun <T : BaseResultEntity> reply(request: (Callback<T>) -> Unit): T {
        // Stays null until onSuccess runs, so a success with a null response leaves the wait
        // condition false.
        var result: T? = null
        request(object : Callback<T> {
            override fun onSuccess(response: T?) { result = response }
            // Any error fails the test with its cause attached, instead of being returned as a
            // result.
            override fun onError(t: Throwable?) = throw AssertionError(t)
        })
        waitUntil { result != null }
        return result!!
    }

    /** Runs [request], which must fail its input check at once (before any request could be sent), and gives the message. */
    private fun <T> rejected(request: (Callback<T>) -> Unit): String? {
        // This text is kept if onError does not run during the call. A check that does not fail at
        // once then returns it instead of a prompt, and the caller's comparison fails.
        var message: String? = "no error"
        request(object : Callback<T> {
            override fun onSuccess(response: T?) = throw AssertionError("request was sent")
            override fun onError(t: Throwable?) { message = t?.message }
        })
        // Read right after the call returns, with no waiting, so only an error reported
        // synchronously counts.
        return message
    }

    /**
     * Requests an SMS pin of the given type, requires state "0", and then returns the code that
     * AccountServer holds for that phone.
     */
    private fun smsPin(phone: String, type: PinType): String {
        assertEquals("0", reply { accounts.sendPin(activity, phone, "", PinWay.Sms, type, PasswordEmailLanguage.English, it) }.state)
        return AccountServer.pin(phone)!!
    }

    @Test
    fun callsReachTheStandInAndReturnItsResult() {
        // Builds an 11-digit number from "1" and the last ten digits of nanoTime, zero-padded, so
        // each run makes a new account; a remainder of 42 gives 10000000042.
        val phone = "1" + (System.nanoTime() % 10000000000L).toString().padStart(10, '0')
        AccountServer.addAccount(phone, "secret1")
        // Signs in with a newly sent SignIn pin, and the returned session drives every later call.
        val session = reply<SessionResultEntity> { accounts.loginByPhone(activity, phone, smsPin(phone, PinType.SignIn), it) }.session
        assertTrue(session.isNotEmpty())

        // State "0" means success; the password moves from secret1 to secret2.
        assertEquals("0", reply { accounts.changePassword(activity, session, "secret1", "secret2", it) }.state)
        // A wrong old password gets state "-4", and the password stays secret2.
        assertEquals("-4", reply { accounts.changePassword(activity, session, "wrong-1", "secret3", it) }.state)
        // The non-Latin nickname must reach AccountServer's stored account unchanged.
        assertEquals("0", reply { accounts.updateNickname(activity, session, "Новак", it) }.state)
        assertEquals("Новак", AccountServer.account(phone)!!["nickname"])
        // The reset needs a RetrievePassword pin instead of the session, and afterwards the stored
        // password is secret4.
        assertEquals("0", reply { accounts.resetPasswordByPhone(activity, phone, "secret4", smsPin(phone, PinType.RetrievePassword), it) }.state)
        assertEquals("secret4", AccountServer.account(phone)!!["password"])

        // nanoTime makes the address unique per run, so addAccount always gets a new account.
        val email = "link${System.nanoTime()}@example.com"
        AccountServer.addAccount(email, "secret1")
        assertEquals("0", reply { accounts.sendEmailPin(activity, PasswordEmailLanguage.English, email, it) }.state)
        // Only checks that a pin was recorded for the email; its value is not used.
        assertNotNull(AccountServer.pin(email))

        // Binds QQ, with id qq-9, to the session; getSessionInfo then lists the bound networks by
        // name.
        assertEquals("0", reply { accounts.bindPhone(activity, session, phone, "", SocialNetworkType.QQ, "qq-9", it) }.state)
        assertEquals(listOf("QQ"), reply<CheckThirdBindResultEntity> { accounts.getSessionInfo(activity, session, it) }.list)
        assertEquals("0", reply { accounts.unbindSocialAccount(activity, session, phone, SocialNetworkType.QQ, it) }.state)
        // After the unbind the list is empty, not null.
        assertEquals(emptyList<String>(), reply<CheckThirdBindResultEntity> { accounts.getSessionInfo(activity, session, it) }.list)

        // The session is checked, and stays valid, until the logout ends it.
        repeat(2) {
            val valid = reply<ValidatorSessionResultEntity> { accounts.checkSessionStatus(activity, session, it) }
            // State and nickname are compared as one pair, so a failure shows both values.
            assertEquals("0" to "Новак", valid.state to valid.nickname)
        }
        assertEquals("0", reply { accounts.logout(activity, session, it) }.state)
        // The same session gets state "3" once the logout has ended it.
        assertEquals("3", reply<ValidatorSessionResultEntity> { accounts.checkSessionStatus(activity, session, it) }.state)
    }

    /**
     * Each call gets one empty or invalid argument and must report the matching prompt from the
     * app's resources through onError.
     */
    @Test
    fun emptyInputsAreRejectedWithTheirMessages() {
        // Reads the prompt from the activity's resources, so the expected text follows whatever
        // the test's locale resolves.
        fun text(id: Int) = activity.getString(id)
        // For loginByPhone the phone is checked first: an empty phone gets the email-or-phone
        // prompt, and an empty pin with a phone set gets the value prompt.
        assertEquals(text(R.string.prompt_empty_email_or_phone), rejected { accounts.loginByPhone(activity, "", "1234", it) })
        assertEquals(text(R.string.prompt_empty_value), rejected { accounts.loginByPhone(activity, "13800000000", "", it) })
        // The session is checked before the passwords; with a session set, an empty new password
        // gets its own prompt.
        assertEquals(text(R.string.prompt_empty_session), rejected { accounts.changePassword(activity, "", "a", "secret2", it) })
        assertEquals(text(R.string.prompt_empty_new_password), rejected { accounts.changePassword(activity, "s", "a", "", it) })
        assertEquals(text(R.string.prompt_empty_nickname), rejected { accounts.updateNickname(activity, "s", "", it) })
        // With the phone and the new password set, the empty pin is what gets rejected.
        assertEquals(text(R.string.prompt_empty_value), rejected { accounts.resetPasswordByPhone(activity, "13800000000", "secret2", "", it) })
        assertEquals(text(R.string.prompt_empty_email_or_phone), rejected { accounts.sendEmailPin(activity, PasswordEmailLanguage.English, "", it) })
        assertEquals(text(R.string.prompt_empty_email_or_phone),
            rejected { accounts.sendPin(activity, "", "", PinWay.Sms, PinType.SignIn, PasswordEmailLanguage.English, it) })
        // Every session-based call rejects an empty session first, even when other arguments are
        // empty too.
        assertEquals(text(R.string.prompt_empty_session), rejected { accounts.bindPhone(activity, "", "", "", SocialNetworkType.QQ, "q", it) })
        assertEquals(text(R.string.prompt_empty_session), rejected { accounts.getSessionInfo(activity, "", it) })
        assertEquals(text(R.string.prompt_empty_session), rejected { accounts.unbindSocialAccount(activity, "", "", SocialNetworkType.QQ, it) })
        assertEquals(text(R.string.prompt_empty_session), rejected { accounts.checkSessionStatus(activity, "", it) })
        // login rejects "nobody" on the phone-number format, not as an empty input.
        assertEquals(text(R.string.prompt_invalid_phone_number), rejected { accounts.login(activity, "nobody", "secret1", it) })
        // An email-style name with "abc" fails the password-strength check before the missing pin
        // is looked at.
        assertEquals(text(R.string.prompt_password_too_weak), rejected { accounts.register(activity, "a@example.com", "abc", "", it) })
        // With a phone number and a password that passes the strength check, the empty pin is what
        // gets rejected.
        assertEquals(text(R.string.please_input_authcode), rejected { accounts.register(activity, "13800000000", "secret1", "", it) })
    }
}
