// Stand-in for FirebaseAuth, FirebaseUser and AuthResult of Firebase Auth (com.google.firebase:firebase-auth),
// which no registry here serves. It signs in the user that a credential or provider names, without a backend,
// and hands the result back through play-services-tasks Tasks.
package com.google.firebase.auth

import android.app.Activity
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.Profile
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser(val uid: String, val displayName: String?, val photoUrl: Uri?, val providerId: String)

interface AuthResult {
    val user: FirebaseUser?
}

class FirebaseAuth private constructor() {

    private class SignedIn(override val user: FirebaseUser) : AuthResult

    var currentUser: FirebaseUser? = null
        private set

    /** A provider sign-in still running from an earlier activity; this stand-in finishes each one at once. */
    val pendingAuthResult: Task<AuthResult>? get() = null

    /** Signs in the Facebook user whose access token (the SDK's current one) the credential carries. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // Unlike Firebase Auth, which also accepts e-mail, phone and other credentials, this stub
        // fails every credential except Facebook's.
        if (credential !is FacebookAuthCredential) {
            return Tasks.forException(UnsupportedOperationException("Sign-in with ${credential.provider} is not supported"))
        }
        val token = AccessToken.getCurrentAccessToken()
        if (token == null || token.token != credential.accessToken) {
            return Tasks.forException(IllegalArgumentException("The Facebook access token is not valid"))
        }
        val profile = Profile.getCurrentProfile()?.takeIf { it.id == token.userId }
        return signIn(FirebaseUser(token.userId, profile?.name, profile?.getProfilePictureUri(200, 200), credential.provider))
    }

    /** Signs in the user that the provider's "login_hint" parameter names, or the provider's own user. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        // No activity is started and nothing goes over the network, where Firebase opens the
        // provider's sign-in flow; the user comes only from the login_hint parameter.
        val hint = provider.customParameters["login_hint"]
        val uid = if (hint == null) provider.providerId else "${provider.providerId}:$hint"
        return signIn(FirebaseUser(uid, hint ?: provider.providerId, null, provider.providerId))
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(SignedIn(user))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
