/*
 * Takes ForgetPasswordActivity through its e-mail, code and password steps against AccountServer,
 * and checks the password that the server stores afterwards. toPasswordStep submits the address,
 * waits for the code view, and types the digits that its pin function returns. The success case
 * then signs in with the new password through AccountManager. The failure case sends a wrong pin,
 * checks that nothing changed, clears the digits and retries with the mailed one.
 */
package cn.tortaren.www.serbia.ui.activity

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.SignInResultEntity

import cn.tortaren.www.serbia.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer

import testutil.AppTest
import testutil.waitUntil

class AccountPasswordRecoveryTest : AppTest() {

    /** E-mail step, then [pin] typed digit by digit into the code view; returns the screen at the password step. */
    private fun toPasswordStep(email: String, pin: () -> String): ForgetPasswordActivity {
        // A fresh activity for each test starts at the e-mail step.
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.input_email).setText(email)
        activity.findViewById<View>(R.id.button_confirm).performClick()
        // The code view appears only after the server has answered the e-mail request, so the test
        // waits for it.
        waitUntil { activity.findViewById<View>(R.id.view_code_input).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.enter_verify_code), activity.findViewById<android.widget.TextView>(R.id.text_title).text)
        val code = activity.findViewById<View>(R.id.view_code_input).findViewById<EditText>(R.id.et_code)
        // Each digit is set as the whole text of the field, one at a time, and after the last one
        // the password fields show at once, without waiting.
        pin().forEach { code.setText(it.toString()) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.input_layout_password).visibility)
        return activity
    }

    private fun setPassword(activity: ForgetPasswordActivity, password: String) {
        activity.findViewById<EditText>(R.id.input_password).setText(password)
        activity.findViewById<EditText>(R.id.input_new_password_again).setText(password)
        activity.findViewById<View>(R.id.button_confirm).performClick()
    }

    @Test
    fun resetWithMailedPinThenSignInWithNewPassword() {
        // nanoTime keeps the address unique, so accounts created earlier on the shared server
        // never collide with it.
        val email = "forgetful${System.nanoTime()}@example.com"
        AccountServer.addAccount(email, "oldpass1")
        // The pin is read from the server after the e-mail step, which is when it exists.
        val activity = toPasswordStep(email) { AccountServer.pin(email)!! }
        setPassword(activity, "newpass1")
        // The activity finishes only after the server has accepted the reset.
        waitUntil { activity.isFinishing }
        assertEquals("newpass1", AccountServer.account(email)!!["password"])

        var signedIn: SignInResultEntity? = null
        // A real login with the new password, whose result lands in signedIn through the callback.
        KoinContextHandler.get().get<AccountManager>().login(activity, email, "newpass1", object : Callback<SignInResultEntity> {
            override fun onSuccess(response: SignInResultEntity?) { signedIn = response }
            override fun onError(t: Throwable?) {}
        })
        waitUntil { signedIn != null }
        assertEquals("0", signedIn!!.state)
    }

    @Test
    fun wrongPinShowsItsMessageAndTheCodeIsEnteredAgain() {
        val email = "unlucky${System.nanoTime()}@example.com"
        AccountServer.addAccount(email, "oldpass1")
        // Picks a four-digit pin sure to differ from the mailed one: "4321" if the mailed pin is
        // "1234", otherwise "1234".
        val activity = toPasswordStep(email) { if (AccountServer.pin(email) == "1234") "4321" else "1234" }
        setPassword(activity, "newpass1")
        // The server refuses the code, and the app shows that as this toast while staying open.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid verification code" }
        assertTrue(!activity.isFinishing)
        // A refused code leaves the stored password as it was.
        assertEquals("oldpass1", AccountServer.account(email)!!["password"])

        // Back at the code step: the wrong digits are deleted and the mailed code typed.
        val codeView = activity.findViewById<View>(R.id.view_code_input)
        // The screen goes back to the code step and hides the password fields.
        assertEquals(View.VISIBLE to View.GONE, codeView.visibility to activity.findViewById<View>(R.id.input_layout_password).visibility)
        val code = codeView.findViewById<EditText>(R.id.et_code)
        // Four delete key events clear the four wrong digits before the mailed code is typed.
        repeat(4) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        AccountServer.pin(email)!!.forEach { code.setText(it.toString()) }
        setPassword(activity, "newpass1")
        waitUntil { activity.isFinishing }
        assertEquals("newpass1", AccountServer.account(email)!!["password"])
    }
}
