/*
 * Checks each social sign-in button on SignInActivity. signIn taps the button and, for providers
 * that open an activity, answers it with a result built by the test. It then waits for the screen
 * to finish and checks that AccountServer holds an account under "provider:id" and that
 * TempManager is signed in with that account's nickname. startFacebookSdk runs before every test,
 * since the Facebook classes are used only after it.
 */
package cn.tortaren.www.serbia.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager

import com.facebook.AccessToken
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import stub.account.AccountServer

import testutil.AppTest
import testutil.startFacebook
import testutil.waitUntil

/** Job 10: each provider's result ends in the stand-in's third-party logon and a signed-in app. */
class AccountSocialSignInTest : AppTest() {

    /** As a device does before the app starts, runs the Facebook SDK's init provider of the manifest. */
    @Before
    fun startFacebookSdk() = startFacebook()

    /** Taps [button] on the sign-in screen, answers the activity it starts with [result], waits for the logon. */
    private fun signIn(button: Int, key: String, result: ((Intent) -> Intent)? = null): TempManager {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<View>(button).performClick()
        // With no result builder, as for Twitter, no activity result is sent, and the provider
        // flow has to end the sign-in itself.
        if (result != null) {
            // The started request is passed back unchanged, so receiveResult matches it to the
            // request code the activity used.
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result(started.intent))
        }
        waitUntil { activity.isFinishing }
        // The server keys third-party accounts as provider and id joined by a colon.
        val account = AccountServer.account(key)!!
        val temp = KoinContextHandler.get().get<TempManager>()
        assertTrue(temp.isLogin)
        assertEquals(account["nickname"], temp.username)
        return temp
    }

    @Test
    fun googleAccountFromResultIntent() {
        // zaa builds the account from this JSON, and its id g-7 is what the key "Google:g-7" is
        // made from.
        val account = GoogleSignInAccount.zaa("""{"id":"g-7","displayName":"Gina","expirationTime":"4102444800000",
            "photoUrl":"${AccountServer.URL}/avatar/g-7","obfuscatedIdentifier":"g-7","grantedScopes":[]}""")
        // The result intent carries the account under the extra "googleSignInAccount".
        signIn(R.id.button_google, "Google:g-7") { Intent().putExtra("googleSignInAccount", account) }
        assertEquals("Gina", AccountServer.account("Google:g-7")!!["nickname"])
    }

    @Test
    fun facebookLoginResultWithAccessToken() {
        // The token's user id fb-42 is the same id as in the profile and in the expected key.
        val token = AccessToken("fb-token", "1234567890123456", "fb-42", listOf("public_profile"), null, null, null, null, null, null)
        // The current profile is set before the tap, and the nickname asserted at the end is its
        // full name.
        Profile.setCurrentProfile(Profile("fb-42", "Ana", null, "Petrovic", "Ana Petrovic", null))
        signIn(R.id.button_facebook, "Facebook:fb-42") { request ->
            // The SDK's own answer: FacebookActivity returns a (package-private) LoginClient.Result, read here from
            // its parcel form (code, token, error message, error code, the request it was given, two empty maps).
            val loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
            val parcel = Parcel.obtain()
            // The first string names the class that readParcelable looks up to find the creator.
            parcel.writeString("com.facebook.login.LoginClient\$Result")
            parcel.writeString("SUCCESS"); parcel.writeParcelable(token, 0); parcel.writeString(null); parcel.writeString(null)
            parcel.writeParcelable(loginRequest, 0); parcel.writeInt(-1); parcel.writeInt(-1)
            // The position is reset to the start so that reading begins at the class name just
            // written.
            parcel.setDataPosition(0)
            // The test class's class loader is used to load the Facebook result class.
            Intent().putExtra("com.facebook.LoginFragment:Result", parcel.readParcelable<Parcelable>(javaClass.classLoader))
        }
        assertEquals("Ana Petrovic", AccountServer.account("Facebook:fb-42")!!["nickname"])
    }

    @Test
    fun twitterThroughFirebaseProvider() {
        // Twitter goes through the Firebase provider with no activity result, and the key is
        // "Twitter:twitter.com".
        signIn(R.id.button_twitter, "Twitter:twitter.com")
    }
}
