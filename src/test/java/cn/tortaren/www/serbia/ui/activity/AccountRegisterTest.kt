/*
 * Checks RegisterActivity against AccountServer. A valid form creates the account, signs the app
 * in through TempManager and closes the screen. Invalid forms set an error on the matching
 * TextInputLayout without creating an account, and an address already in use leaves the screen
 * open with the library's toast.
 */
package cn.tortaren.www.serbia.ui.activity

import android.widget.EditText

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager

import com.google.android.material.textfield.TextInputLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer

import testutil.AppTest
import testutil.waitUntil

class AccountRegisterTest : AppTest() {

    /**
     * Every call fills all three fields and taps confirm, so each one is a full submit attempt.
     */
    private fun fill(activity: RegisterActivity, email: String, password: String, again: String) {
        activity.findViewById<EditText>(R.id.input_email).setText(email)
        activity.findViewById<EditText>(R.id.input_password).setText(password)
        activity.findViewById<EditText>(R.id.input_password_again).setText(again)
        activity.findViewById<android.view.View>(R.id.button_confirm).performClick()
    }

    @Test
    fun registerCreatesAccountSignsInAndCloses() {
        // A unique address per run keeps this account apart from the others on the shared server.
        val email = "newbie${System.nanoTime()}@example.com"
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fill(activity, email, "secret1", "secret1")
        waitUntil { activity.isFinishing }
        // The account exists only if the server received the registration.
        val account = AccountServer.account(email)!!
        assertEquals("secret1", account["password"])
        val temp = KoinContextHandler.get().get<TempManager>()
        assertTrue(temp.isLogin)
        // The signed-in name is the nickname the server assigned, not the e-mail address.
        assertEquals(account["nickname"], temp.username)
    }

    @Test
    fun registerShowsFieldErrorsAndExistingAccountMessage() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()
        // The three submits each break one rule in turn: a bad address, an empty password, then
        // passwords that differ.
        fill(activity, "not-an-email", "secret1", "secret1")
        assertEquals(activity.getString(R.string.email_invalid), error(R.id.input_layout_email))
        fill(activity, "a@example.com", "", "")
        assertEquals(activity.getString(R.string.empty_password), error(R.id.input_layout_password))
        fill(activity, "a@example.com", "secret1", "secret2")
        assertEquals(activity.getString(R.string.password_not_match), error(R.id.input_layout_password_again))
        // None of the invalid submits with this address created an account on the server.
        assertNull(AccountServer.account("a@example.com"))

        AccountServer.addAccount("taken@example.com", "secret1")
        fill(activity, "taken@example.com", "secret1", "secret1")
        // The message comes from the userplatform library's resources, not the app's.
        val exists = activity.getString(com.mitano.userplatform.R.string.prompt_already_exists_username)
        waitUntil { ShadowToast.getTextOfLatestToast() == exists }
        // On this refusal the screen stays open.
        assertTrue(!activity.isFinishing)
    }
}
