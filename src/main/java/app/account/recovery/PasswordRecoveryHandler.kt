/*
 * Runs a three-step password recovery screen: a pin is requested for an email address, the pin is
 * typed into a code view, and then a new password is entered twice and sent with the email and
 * code. The current step is kept only in which layouts are visible, and onClick reads that
 * visibility to choose the request it makes. The two nested callbacks change the same views after
 * each reply, so initViews must run before any click or callback reaches a lateinit field.
 */
package app.account.recovery

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.SendPinResultEntity
import app.account.entity.ResetPasswordResultEntity
import app.json.adapter.ResponseMessenger
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.view.CodeInputView
import com.mitano.userplatform.constant.PasswordEmailLanguage
import com.mitano.userplatform.constant.PinType
import com.mitano.userplatform.constant.PinWay
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Every method does nothing while activity is null, because each body runs inside a null-safe call
 * on it.
 */
class PasswordRecoveryHandler(
        private val activity: AppCompatActivity?,
        private val tempManager: TempManager,
        private val userModule: AccountManager
) : View.OnClickListener {

    private lateinit var wholeView: ConstraintLayout
    private lateinit var buttonConfirm: AppCompatButton
    /**
     * Set only when the code view reports a finished input, and sent unchanged with the reset
     * request.
     */
    var code = ""
    /**
     * Read again from the email field on every confirm click, so it still holds the address after
     * that field is hidden.
     */
    var email = ""


    private lateinit var inputLayoutEmail: TextInputLayout
    private lateinit var inputEmail: TextInputEditText
    private lateinit var inputLayoutPassword: TextInputLayout
    private lateinit var inputPassword: TextInputEditText
    private lateinit var inputLayoutPasswordAgain: TextInputLayout
    private lateinit var inputPasswordAgain: TextInputEditText

    private lateinit var textTitle: TextView
    private lateinit var textInfo: TextView
    private lateinit var inputCode: CodeInputView

    /**
     * Finds the views by id and attaches the confirm button and code listeners; a view field read
     * before this runs throws on access.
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
            textInfo = findViewById(R.id.text_info)
            inputCode = findViewById(R.id.view_code_input)
            inputLayoutEmail = findViewById(R.id.input_layout_email)
            inputEmail = findViewById(R.id.input_email)
            inputLayoutPassword = findViewById(R.id.input_layout_password)
            inputPassword = findViewById(R.id.input_password)
            inputLayoutPasswordAgain = findViewById(R.id.input_layout_password_again)
            inputPasswordAgain = findViewById(R.id.input_new_password_again)

            buttonConfirm = findViewById(R.id.button_confirm)
            buttonConfirm.setOnClickListener(this@PasswordRecoveryHandler)

            inputCode.setOnInputListener(object : CodeInputView.OnInputListener {
                override fun onComplete(input: String?) {
                    // A null input is ignored, and the code step stays on screen.
                    input?.let {
                        code = it
                        // Showing the password layouts is what moves onClick to the reset branch
                        // on the next confirm.
                        inputLayoutPassword.visibility = View.VISIBLE
                        inputLayoutPasswordAgain.visibility = View.VISIBLE
                        inputCode.visibility = View.GONE
                        textInfo.text = inputCode.context.getString(R.string.input_new_password_info)
                        textTitle.text = inputCode.context.getString(R.string.input_new_password)
                    }
                }

                // Nothing happens here; the password step opens only when a full code arrives.
                override fun onIncomplete() {
                }
            })
        }
    }

    override fun onClick(view: View?) {
        activity?.let { activity ->
            if (view == buttonConfirm) {
                email = inputEmail.text.toString()
                // The email layout is checked before the password layouts; during the code step
                // both are hidden, so a confirm click makes no request.
                if (inputLayoutEmail.visibility == View.VISIBLE) {
                    if (TextUtils.isEmpty(email)) {
                        inputLayoutEmail.error = activity.getString(R.string.empty_field)
                    } else {
                        // The first argument is empty because the pin is sent by email; the reply
                        // is handled by PinRequestCallback.
                        userModule.sendPin(activity, "", email, PinWay.Email, PinType.RetrievePassword, PasswordEmailLanguage.English, PinRequestCallback(activity, this, view))
                    }
                } else if (inputLayoutPassword.visibility == View.VISIBLE) {
                    val newPassword = inputPassword.text.toString()
                    if (TextUtils.isEmpty(newPassword)) {
                        inputLayoutPassword.error = activity.getString(R.string.empty_password)
                    } else if (newPassword != inputPasswordAgain.text.toString()) {
                        inputLayoutPasswordAgain.error = activity.getString(R.string.password_not_match)
                    } else {
                        // With no email the reset is not sent, and the screen goes back to the
                        // code step instead.
                        if (TextUtils.isEmpty(email)) {
                            inputCode.visibility = View.VISIBLE
                            inputLayoutPasswordAgain.visibility = View.GONE
                            inputLayoutPassword.visibility = View.GONE
                        } else {
                            userModule.resetPasswordByEmail(activity, email, code, newPassword, PasswordResetCallback(activity, this, view))
                        }
                    }
                }
            }
        }
    }

    /**
     * Being nested, it can read the handler's private view fields and switch the screen from the
     * email step to the code step.
     */
    class PinRequestCallback(private val activity: AppCompatActivity,
                             private val handler: PasswordRecoveryHandler,
                             private val view: View?) : Callback<SendPinResultEntity> {


        override fun onSuccess(response: SendPinResultEntity?) {
            response?.run {
                // Only the state "0" counts as success; any other state leaves the email step
                // showing, with just the snackbar reporting the reply.
                if (response.state == "0") {
                    handler.inputLayoutEmail.visibility = View.GONE
                    handler.inputCode.visibility = View.VISIBLE
                    handler.textInfo.text = activity.getString(R.string.enter_verify_code_info)
                    handler.textTitle.text = activity.getString(R.string.enter_verify_code)
                }
                ResponseMessenger.showResultSnackbar(handler.wholeView, response)
            }
        }

        override fun onError(t: Throwable?) {
            // When the throwable or its message is null, this shows the text "null".
            handler.inputLayoutEmail.error = t?.message.toString()
        }
    }

    /**
     * Closes the screen when the reset succeeds and returns to the code step when it fails.
     */
    class PasswordResetCallback(private val activity: AppCompatActivity,
                                private val handler: PasswordRecoveryHandler,
                                private val view: View?) : Callback<ResetPasswordResultEntity> {

        override fun onSuccess(response: ResetPasswordResultEntity?) {
            response?.run {
                // As with the pin request, "0" is the only state taken as success, and the screen
                // is left through the back action.
                if (response.state == "0") {
                    activity.onBackPressed()
                } else {
                    // A rejected reset (a mistyped code) goes back to the code step, so the code
                    // can be entered again.
                    handler.inputCode.visibility = View.VISIBLE
                    handler.inputLayoutPassword.visibility = View.GONE
                    handler.inputLayoutPasswordAgain.visibility = View.GONE
                    handler.textInfo.text = activity.getString(R.string.enter_verify_code_info)
                    handler.textTitle.text = activity.getString(R.string.enter_verify_code)
                }
                // Every reply, success or not, shows both this result toast and a plain toast of
                // its message.
                ResponseMessenger.showResultToast(activity, response)
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onError(t: Throwable?) {
            // The error goes under the repeat-password field, which is the visible layout during
            // this step.
            handler.inputLayoutPasswordAgain.error = t?.message.toString()
        }
    }
}
