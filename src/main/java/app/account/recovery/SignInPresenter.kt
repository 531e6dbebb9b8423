/*
 * Drives a sign-in screen that offers email and password plus Facebook, Google and Twitter. Each
 * social route first gets an identity from its provider: Facebook through a hidden LoginButton and
 * a Firebase credential, Google through an activity-result intent, and Twitter through Firebase's
 * OAuth provider. All three then pass through loginWithSocialNetwork, which sends uid, name and
 * avatar to AccountManager.loginThirdParty, while email sign-in goes through AccountManager.login.
 * Both kinds of reply store a session in TempManager and close the screen. The host must call
 * initViews first and forward onActivityResult, because the Facebook and Google results arrive
 * there.
 */
package app.account.recovery

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.activity.ForgetPasswordActivity
import cn.tortaren.www.serbia.ui.activity.RegisterActivity

import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.LoginResultEntity
import app.account.entity.SignInResultEntity
import app.json.adapter.ResponseMessenger

import com.mitano.userplatform.constant.SocialNetworkType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.FirebaseUser

/**
 * activity is nullable, and every action that needs it is skipped when it is null.
 */
class SignInPresenter(private val activity: AppCompatActivity?,
                      private val tempManager: TempManager,
                      private val userModule: AccountManager
                      ) : View.OnClickListener {

    /**
     * Anchor for the snackbars shown by the email and social callbacks.
     */
    private lateinit var wholeView: ConstraintLayout
    private lateinit var titleText: TextView
    private lateinit var inputLayoutEmail: TextInputLayout
    private lateinit var inputEmail: TextInputEditText
    private lateinit var inputLayoutPassword: TextInputLayout
    private lateinit var inputPassword: TextInputEditText
    private lateinit var buttonForgetPassword: TextView
    private lateinit var buttonConfirm: AppCompatButton
    private lateinit var buttonRegister: TextView

    private lateinit var buttonFacebook: ImageView
    private lateinit var buttonTwitter: ImageView
    private lateinit var buttonGoogle: ImageView
    /**
     * The SDK login button; a tap on the visible buttonFacebook icon is forwarded to it with
     * performClick.
     */
    private lateinit var facebookButton: LoginButton

    /**
     * Links the Google sign-in intent started in startGoogleSignIn to its result in
     * onActivityResult.
     */
    private val googleSignInRequestCode = 43434
    /**
     * Firebase instance shared by the Facebook and Twitter routes; FacebookAuthListener reads its
     * currentUser after sign-in.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * Collects the Facebook login result, which only arrives when onActivityResult passes results
     * on to it.
     */
    private val callbackManager : CallbackManager = CallbackManager.Factory.create()
    private val facebookCallback =
        object : FacebookCallback<LoginResult> {
            // A result without an access token is dropped.
            override fun onSuccess(result: LoginResult?) {
                result?.accessToken?.let {
                    signInWithFacebook(it)
                }
            }

            // Cancel and error are both ignored, so the user sees no message.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException?) {
            }
        }

    /**
     * Must run before any click or result arrives, because every lateinit view is bound here;
     * nothing is bound when activity is null.
     */
    fun initViews() {
        activity?.let {
            val toolbar = it.findViewById<Toolbar>(R.id.toolbar)
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                title = ""
            }

            wholeView = it.findViewById(R.id.wholeView)
            titleText = it.findViewById(R.id.text_title)
            inputLayoutEmail = it.findViewById(R.id.input_layout_email)
            inputEmail = it.findViewById(R.id.input_email)
            inputLayoutPassword = it.findViewById(R.id.input_layout_password)
            inputPassword = it.findViewById(R.id.input_password)
            buttonForgetPassword = it.findViewById(R.id.button_forgot_password)
            buttonForgetPassword.setOnClickListener(this)
            buttonConfirm = it.findViewById(R.id.button_confirm)
            buttonConfirm.setOnClickListener(this)
            buttonRegister = it.findViewById(R.id.button_register)
            buttonRegister.setOnClickListener(this)

            buttonFacebook = it.findViewById(R.id.button_facebook)
            buttonFacebook.setOnClickListener(this)
            buttonTwitter = it.findViewById(R.id.button_twitter)
            buttonTwitter.setOnClickListener(this)
            buttonGoogle = it.findViewById(R.id.button_google)
            buttonGoogle.setOnClickListener(this)
            facebookButton = it.findViewById(R.id.facebookButton)
            // Asks Facebook for the public_profile and email permissions; the callback is
            // registered once against callbackManager.
            facebookButton.setReadPermissions("public_profile", "email")
            facebookButton.registerCallback(callbackManager, facebookCallback)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook manager, whatever its request code; the Google account
        // is also read when the code matches.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleResult(task)
        }

    }

    override fun onClick(v: View?) {
        // The clicked view is compared with each bound view in turn; a view that matches none does
        // nothing.
        when (v) {
            buttonForgetPassword -> {
                activity?.startActivity(Intent(activity, ForgetPasswordActivity::class.java))
            }
            buttonRegister -> {
                activity?.startActivity(Intent(activity, RegisterActivity::class.java))
            }
            buttonFacebook -> {
                // Forwards the tap to the SDK button, which starts the Facebook login flow.
                facebookButton.performClick()
            }
            buttonTwitter -> {
                signInWithTwitter()
            }
            buttonGoogle -> {
                startGoogleSignIn()
            }
            buttonConfirm -> {
                attemptEmailLogin()
            }
        }
    }

    private fun signInWithFacebook(token: AccessToken) {
        activity?.let { ac->
            val credential = FacebookAuthProvider.getCredential(token.token)
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(ac, FacebookAuthListener(ac, this, token))
        }
    }

    private fun handleGoogleResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, which the catch below shows as a
            // toast.
            val account = task.getResult(ApiException::class.java)
            account?.let {
                // toString turns a null id, name or photo into the text "null" instead of failing;
                // an account with no photo sends the avatar "null".
                loginWithSocialNetwork(SocialNetworkType.Google, it.id.toString(), it.displayName.toString(), it.photoUrl.toString())
            }
        } catch (e: ApiException) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun attemptEmailLogin() {
        val email = inputEmail.text.toString()
        // Each failed check sets its error and returns; errors from earlier attempts are never
        // cleared here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputLayoutEmail.error = inputLayoutEmail.context.getString(R.string.email_invalid)
            return
        }
        val password = inputPassword.text.toString()
        if (TextUtils.isEmpty(password)) {
            inputLayoutPassword.error = inputLayoutPassword.context.getString(R.string.empty_password)
            return
        }

        this.activity?.let {
            // The email and password are copied into EmailLoginCallback.
            userModule.login(it, email, password, EmailLoginCallback(it, this, email, password))
        }
    }

    private fun startGoogleSignIn() {

        this.activity?.let {activity->
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
            val signInIntent = mGoogleSignInClient.signInIntent
            activity.startActivityForResult(signInIntent, googleSignInRequestCode)
        }
    }

    private fun loginWithSocialNetwork(type: SocialNetworkType, uid: String, name: String, avatar: String) {
        this.activity?.let {
            // The toast appears before the server call, so it shows even when that login then
            // fails.
            Toast.makeText(it, "${type.rawValue} authorization is successful, please wait.", Toast.LENGTH_SHORT).show()
            // The provider data is copied into SocialLoginCallback as well as sent.
            userModule.loginThirdParty(it, type, uid, name, avatar, SocialLoginCallback(it, this, type, uid, name, avatar))
        }
    }

    private fun signInWithTwitter() {
        this.activity?.let { activity->
            val provider = OAuthProvider.newBuilder("twitter.com")
            // Non-null only while an earlier provider sign-in is unfinished.
            val pendingRegisterResult = firebaseAuth.pendingAuthResult
            // A sign-in still pending is finished; only without one does a new provider flow start.
            pendingRegisterResult?.addOnSuccessListener(object : OnSuccessListener<AuthResult> {
                    // The pending result's user goes into the same social login as a fresh
                    // sign-in; a null user ends the flow without a message.
                    override fun onSuccess(result: AuthResult) {
                        result.user?.let{
                            loginWithSocialNetwork(SocialNetworkType.Twitter, it.uid, it.displayName.toString(), it.photoUrl.toString())
                        }
                    }
                })?.addOnFailureListener(PrintFailureListener)
                ?: firebaseAuth.startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener {
                    // Fresh flow, with the same hand-off as the pending branch; failures here show
                    // a toast through ToastFailureListener, while pending failures are only
                    // printed.
                    it.user?.let{ user->
                        loginWithSocialNetwork(SocialNetworkType.Twitter, user.uid, user.displayName.toString(), user.photoUrl.toString())
                    }
                }
                .addOnFailureListener(ToastFailureListener(activity))
        }
    }

    /**
     * Completes the Facebook route once Firebase sign-in finishes, reading the user from
     * firebaseAuth rather than from the task result.
     */
    private class FacebookAuthListener(private val activity: AppCompatActivity,
                                       private val screen: SignInPresenter,
                                       private val token: AccessToken) : OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            if (task.isSuccessful) {
                screen.firebaseAuth.currentUser?.let{
                    loginWithSocialNetworkOf(it)
                }
            } else {
                // Every Firebase failure gives the same fixed message; the task's exception is not
                // shown.
                Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show()
            }
        }

        private fun loginWithSocialNetworkOf(user: FirebaseUser) {
            screen.loginWithSocialNetwork(SocialNetworkType.Facebook, user.uid, user.displayName.toString(), user.photoUrl.toString())
        }
    }

    /**
     * Shows the failure message to the user and also prints it to standard output.
     */
    private class ToastFailureListener(private val activity: AppCompatActivity) : OnFailureListener {
        override fun onFailure(e: Exception) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            println("onFailure" + e.message)
        }
    }

    /**
     * Holds no state, so a single object serves every call; it only prints to standard output.
     */
    private object PrintFailureListener: OnFailureListener {
        override fun onFailure(e: Exception) {
            println(e.message)
        }
    }

    /**
     * Handles the email login reply: a non-empty session stores the login, logs a Firebase LOGIN
     * event with the nickname and leaves the screen.
     */
    private class EmailLoginCallback(private val activity: AppCompatActivity,
                                     private val screen: SignInPresenter,
                                     private val email: String,
                                     private val password: String): Callback<SignInResultEntity> {
        override fun onSuccess(response: SignInResultEntity?) {
            response?.let {
                // An empty or null session counts as failure, and the result toast below runs in
                // both cases.
                if (!TextUtils.isEmpty(it.session)) {
                    screen.tempManager.login(activity, it.session, it.nickname, it.headiconUrl)
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it.nickname)
                    FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                    activity.onBackPressed()
                }
                // This runs after onBackPressed as well, so the toast can appear over the previous
                // screen.
                ResponseMessenger.showResultToast(activity, it)
            }
        }

        override fun onError(t: Throwable?) {
            Snackbar.make(screen.wholeView, t?.message.toString(), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Social counterpart of EmailLoginCallback: it logs no analytics event and reports every reply
     * through a snackbar on wholeView, including a reply that has just closed the screen.
     */
    private class SocialLoginCallback(private val activity: AppCompatActivity,
                                      private val screen: SignInPresenter,
                                      private val type: SocialNetworkType,
                                      private val uid: String,
                                      private val name: String,
                                      private val avatar: String): Callback<LoginResultEntity> {
        override fun onSuccess(response: LoginResultEntity?) {
            response?.let {
                if (!TextUtils.isEmpty(it.session)) {
                    screen.tempManager.login(activity, it.session, it.nickname, it.headiconUrl)
                    activity.onBackPressed()
                }
                ResponseMessenger.showResultSnackbar(screen.wholeView, it)
            }
        }

        override fun onError(t: Throwable?) {
            Snackbar.make(screen.wholeView, t?.message.toString(), Snackbar.LENGTH_SHORT).show()
        }
    }

}
