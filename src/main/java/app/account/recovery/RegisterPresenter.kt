/*
 * Runs a sign-up screen. initViews binds the form and the confirm button, and a tap on confirm
 * validates the fields and calls AccountManager.register. The reply reaches RegisterCallback,
 * which on state "0" passes the returned session to loginWithSession. SessionLoginCallback then
 * fetches account info, stores the local login in TempManager and closes the screen. Both
 * callbacks reach back into the presenter for wholeView, tempManager and the next step, so
 * initViews must have run before any reply arrives.
 */
package app.account.recovery

import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.SignUpResultEntity
import app.account.entity.UserInfoResultEntity
import app.json.adapter.ResponseMessenger
import app.net.request.ApiRepository
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Registers with an email and password. On success it uses the returned session to fetch account
 * info and log in locally, then leaves the screen.
 */
class RegisterPresenter(
        private val activity: AppCompatActivity?,
        private val tempManager: TempManager,
        private val userModule: AccountManager,
        private val networkManager: ApiRepository
) : View.OnClickListener {

    /**
     * Anchor for the snackbars shown by both callbacks.
     */
    private lateinit var wholeView: ConstraintLayout
    private lateinit var buttonConfirm: AppCompatButton

    private lateinit var inputLayoutEmail: TextInputLayout
    private lateinit var inputEmail: TextInputEditText
    private lateinit var inputLayoutPassword: TextInputLayout
    private lateinit var inputPassword: TextInputEditText
    private lateinit var inputLayoutPasswordAgain: TextInputLayout
    private lateinit var inputPasswordAgain: TextInputEditText

    private lateinit var textTitle: TextView

    /**
     * Everything runs inside activity?.run, so when activity is null no view is bound.
     */
    fun initViews() {
        activity?.run {
            setSupportActionBar(findViewById(R.id.toolbar))
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.title = ""
            }

            wholeView = findViewById(R.id.whole_view)
            textTitle = findViewById(R.id.text_title)
            inputLayoutEmail = findViewById(R.id.input_layout_email)
            inputEmail = findViewById(R.id.input_email)
            inputLayoutPassword = findViewById(R.id.input_layout_password)
            inputLayoutPasswordAgain = findViewById(R.id.input_layout_password_again)
            inputPasswordAgain = findViewById(R.id.input_password_again)
            inputPassword = findViewById(R.id.input_password)

            buttonConfirm = findViewById(R.id.button_confirm)
            // The presenter itself is the click listener, and onClick acts only on buttonConfirm.
            buttonConfirm.setOnClickListener(this@RegisterPresenter)
        }
    }

    override fun onClick(view: View?) {
        if (view == buttonConfirm) {
            validateAndSubmit()
        }
    }

    /**
     * Checks run in order: email format, both passwords non-empty, then match. Only the first
     * failing check sets an error, and errors from earlier attempts are not cleared here.
     */
    private fun validateAndSubmit() {
        val email = inputEmail.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputLayoutEmail.error = inputLayoutEmail.context.getString(R.string.email_invalid)
        } else {
            val password = inputPassword.text.toString()
            val passwordAgain = inputPasswordAgain.text.toString()
            // If either field is empty, the error goes on the first password layout, even when
            // only the repeat field is empty.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
                inputLayoutPassword.error = inputLayoutPassword.context.getString(R.string.empty_password)
            } else {
                // The strings are compared exactly, so a trailing space makes them differ.
                if (passwordAgain != password) {
                    inputLayoutPasswordAgain.error = inputLayoutPasswordAgain.context.getString(R.string.password_not_match)
                } else {
                    activity?.let {
                        // The email and password are also handed to the callback, which keeps them
                        // after the fields change.
                        userModule.register(it, email, password, "",
                                RegisterCallback(it, this@RegisterPresenter, email, password))
                    }
                }
            }
        }
    }

    /**
     * The session is passed on unchanged.
     */
    private fun loginWithSession(session: String) {
        activity?.run {
            // SessionLoginCallback keeps the session itself, because the login stored later uses
            // this value rather than anything in the account-info reply.
            userModule.getAccountInfo(this, session, SessionLoginCallback(this, this@RegisterPresenter, session))
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the presenter through handler; being inside
     * the same class, it can still call the private loginWithSession.
     */
    class RegisterCallback(private val activity: AppCompatActivity,
                           private val handler: RegisterPresenter,
                           private val email: String,
                           private val password: String) : Callback<SignUpResultEntity> {

        override fun onSuccess(response: SignUpResultEntity?) {
            response?.run {
                // Only state "0" goes on to the session login. The result toast is shown either
                // way.
                if (response.state == "0") {
                    // This only starts the account-info request; the toast below is shown while
                    // that request is still in flight, whatever the state.
                    handler.loginWithSession(response.session)
                }
                ResponseMessenger.showResultToast(activity, response)
            }
        }

        /**
         * An error leaves the form as it was, so the user can tap confirm again.
         */
        override fun onError(t: Throwable?) {
            // When t or its message is null, the snackbar text reads "null".
            Snackbar.make(handler.wholeView, t?.message.toString(), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Finishes registration from the account-info reply, taking the nickname and avatar from
     * userInfo and the session from sign-up.
     */
    class SessionLoginCallback(private val activity: AppCompatActivity,
                               private val handler: RegisterPresenter,
                               private val session: String) : Callback<UserInfoResultEntity> {

        override fun onSuccess(response: UserInfoResultEntity?) {
            if (response != null) {
                // A response with null userInfo does nothing and shows no message. Only a null
                // response shows the network error.
                response.userInfo?.let {
                    // Local login is stored before leaving, so the previous screen sees the
                    // signed-in state.
                    handler.tempManager.login(activity, session, it.nickname, it.headiconUrl)
                    handler.onEmailReceived(it.email)
                    // Leaves the screen through the back action, after the login has been stored.
                    activity.onBackPressed()
                }
            } else {
                Snackbar.make(handler.wholeView, R.string.net_error, Snackbar.LENGTH_SHORT).show()
            }
        }

        override fun onError(t: Throwable?) {
            Snackbar.make(handler.wholeView, t?.message.toString(), Snackbar.LENGTH_SHORT).show()
        }
    }

    fun onEmailReceived(email: String) {

    }

}
