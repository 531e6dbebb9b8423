/*
 * Wraps a remote user-account service behind callback methods for sign-up, sign-in, session
 * checks, PIN delivery, password changes, social-network binding, profile edits and logout. Every
 * public operation follows the same path: check the required arguments and report a localized
 * error through the caller's Callback, then build a request entity carrying
 * PhoneInfoEntity(activity). The entity is turned into JSON with toJson and passed through
 * AesCipher.encrypt, and the result goes to a UserServices call along with appId and companyId.
 * The nested Retrofit callback classes forward either the reply body or the failure to that
 * Callback. updateUserInfo alone bypasses Retrofit: it posts a multipart form through a plain
 * OkHttpClient, and UpdateUserInfoCallback decrypts and parses the reply itself.
 */
package app.user.http

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import app.account.callback.Callback
import app.account.entity.UpdateUserInfoEntity
import app.account.entity.PhoneResetPasswordResultEntity
import app.account.entity.BindThirdAccountResultEntity
import app.account.entity.ChangePasswordEntity
import app.account.entity.ChangePasswordResultEntity
import app.account.entity.CheckThirdBindResultEntity
import app.account.entity.EmptyResultEntity
import app.account.entity.LoginEntity
import app.account.entity.LoginResultEntity
import app.account.entity.ParamEncodeEntity
import app.account.entity.PhoneInfoEntity
import app.account.entity.PhoneResetPasswordEntity
import app.account.entity.PhoneSessionBean
import app.account.entity.PhoneSessionEntity
import app.account.entity.PhoneSessionInfoEntity
import app.account.entity.PhoneVerifyEntity
import app.account.entity.PlainResultEntity
import app.account.entity.RegisterEntity
import app.account.entity.ResetPasswordEntity
import app.account.entity.UpdateUserInfoResultEntity
import app.account.entity.ResultEntity
import app.account.entity.SendPinEntity
import app.account.entity.SendPinResultEntity
import app.account.entity.SessionEntity
import app.account.entity.ModifyPasswordResultEntity
import app.account.entity.SessionPhoneHolder
import app.account.entity.SessionResultEntity
import app.account.entity.SetEmailEntity
import app.account.entity.SignInResultEntity
import app.account.entity.ResetPasswordResultEntity
import app.account.entity.SignUpResultEntity
import app.account.entity.SmsSignInEntity
import app.account.entity.ThirdLoginEntity
import app.account.entity.UserInfo
import app.account.entity.UserInfoResultEntity
import app.account.entity.ValidatorSessionResultEntity
import app.json.adapter.AesCipher
import app.json.adapter.DateSerializer
import app.json.adapter.StringUtils
import app.json.adapter.Validator
import com.mitano.userplatform.R
import com.mitano.userplatform.constant.PasswordEmailLanguage
import com.mitano.userplatform.constant.PinType
import com.mitano.userplatform.constant.PinWay
import com.mitano.userplatform.constant.SocialNetworkType
import com.mitano.userplatform.net.UserServices
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

/**
 * context is used only in init, for the converter factory and the main-thread executor. appId is
 * sent with every request, as a call argument or as the appID form field.
 */
class UserHttpManager(context: Context, private val appId: String) {
    /**
     * Read once per instance from the userplatform.url system property, falling back to the
     * built-in host. Both the Retrofit client and the hand-built update URL in updateUserInfo
     * start from it.
     */
    private val baseUrl = System.getProperty("userplatform.url", "https://passport.example")
    var showTip: Boolean = true

    /**
     * Passed as the third argument to every UserServices call except smsSignIn. updateUserInfo
     * sends it as the companyid form field.
     */
    private val companyId: String = "YOUR_COMPANY_ID"

    /**
     * Used by getUserInfo. All the Retrofit callbacks here share this shape: onFailure forwards
     * the throwable, and onResponse forwards response.body(). Retrofit calls onResponse for any
     * HTTP reply and keeps a non-2xx payload in errorBody(), so on such a status onSuccess
     * receives null.
     */
    class UserInfoCallback(val callback: Callback<UserInfoResultEntity>) : retrofit2.Callback<UserInfoResultEntity> {
        override fun onFailure(call: Call<UserInfoResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<UserInfoResultEntity>, response: Response<UserInfoResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by unbindThird, with the same forwarding as UserInfoCallback.
     */
    class UnbindThirdCallback(val callback: Callback<ResultEntity>) : retrofit2.Callback<ResultEntity> {
        override fun onFailure(call: Call<ResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<ResultEntity>, response: Response<ResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by modifyNickname.
     */
    class ModifyNicknameCallback(val callback: Callback<PlainResultEntity>) : retrofit2.Callback<PlainResultEntity> {
        override fun onFailure(call: Call<PlainResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<PlainResultEntity>, response: Response<PlainResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by bindThirdAccount.
     */
    class BindThirdCallback(val callback: Callback<BindThirdAccountResultEntity>) : retrofit2.Callback<BindThirdAccountResultEntity> {
        override fun onFailure(call: Call<BindThirdAccountResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<BindThirdAccountResultEntity>, response: Response<BindThirdAccountResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by retrievePasswordViaEmail.
     */
    class RetrievePasswordViaEmailCallback(val callback: Callback<ChangePasswordResultEntity>) : retrofit2.Callback<ChangePasswordResultEntity> {
        override fun onFailure(call: Call<ChangePasswordResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<ChangePasswordResultEntity>, response: Response<ChangePasswordResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by signInViaSocialNetwork.
     */
    class SignInViaSocialNetworkCallback(val callback: Callback<LoginResultEntity>) : retrofit2.Callback<LoginResultEntity> {
        override fun onFailure(call: Call<LoginResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<LoginResultEntity>, response: Response<LoginResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by modifyPasswordViaEmailVerifyCode.
     */
    class ModifyPasswordViaEmailCallback(val callback: Callback<ResetPasswordResultEntity>) : retrofit2.Callback<ResetPasswordResultEntity> {
        override fun onFailure(call: Call<ResetPasswordResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<ResetPasswordResultEntity>, response: Response<ResetPasswordResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by retrievePasswordViaMobilePhone.
     */
    class RetrievePasswordViaMobileCallback(val callback: Callback<PhoneResetPasswordResultEntity>) : retrofit2.Callback<PhoneResetPasswordResultEntity> {
        override fun onFailure(call: Call<PhoneResetPasswordResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<PhoneResetPasswordResultEntity>, response: Response<PhoneResetPasswordResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by signUp.
     */
    class SignUpCallback(val callback: Callback<SignUpResultEntity>) : retrofit2.Callback<SignUpResultEntity> {
        override fun onFailure(call: Call<SignUpResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<SignUpResultEntity>, response: Response<SignUpResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by sendPinSms.
     */
    class SendPinCallback(val callback: Callback<SendPinResultEntity>) : retrofit2.Callback<SendPinResultEntity> {
        override fun onFailure(call: Call<SendPinResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<SendPinResultEntity>, response: Response<SendPinResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by verifySession.
     */
    class VerifySessionCallback(val callback: Callback<ValidatorSessionResultEntity>) : retrofit2.Callback<ValidatorSessionResultEntity> {
        override fun onFailure(call: Call<ValidatorSessionResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<ValidatorSessionResultEntity>, response: Response<ValidatorSessionResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by smsSignIn.
     */
    class SmsSignInCallback(val callback: Callback<SessionResultEntity>) : retrofit2.Callback<SessionResultEntity> {
        override fun onFailure(call: Call<SessionResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<SessionResultEntity>, response: Response<SessionResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by signIn.
     */
    class SignInCallback(val callback: Callback<SignInResultEntity>) : retrofit2.Callback<SignInResultEntity> {
        override fun onFailure(call: Call<SignInResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<SignInResultEntity>, response: Response<SignInResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by checkThirdBind.
     */
    class CheckThirdBindCallback(val callback: Callback<CheckThirdBindResultEntity>) : retrofit2.Callback<CheckThirdBindResultEntity> {
        override fun onFailure(call: Call<CheckThirdBindResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<CheckThirdBindResultEntity>, response: Response<CheckThirdBindResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Raw OkHttp callback for the multipart upload in updateUserInfo. No converter runs on this
     * path, so it decrypts and parses the body itself. It also runs on an OkHttp worker thread
     * rather than on the main executor set up in init. The activity is held only so it can be
     * passed to AesCipher.decrypt.
     */
    class UpdateUserInfoCallback(val callback: Callback<UpdateUserInfoResultEntity>, private val activity: Activity) : okhttp3.Callback {

        @Throws(IOException::class)
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            try {
                // string() reads the whole body into memory and closes it, so the body can be
                // consumed only this once. The decrypted text has its Unicode escapes undone
                // before parsing. If there is no body, null is handed on to decrypt.
                val respMessage = StringUtils.unescapeUnicode(AesCipher.decrypt(response.body()?.string(), activity))
                val resultType = object : TypeToken<UpdateUserInfoResultEntity>() {}.type
                // Gson returns null rather than throwing when the JSON input is null or empty, and
                // the else branch reports that case as a parse error.
                val result = Gson().fromJson<UpdateUserInfoResultEntity>(respMessage, resultType)
                if (result != null) {
                    callback.onSuccess(result)
                } else {
                    callback.onError(Throwable("Parse Error"))
                }
            } catch (e: Exception) {
                callback.onError(e)
                e.printStackTrace()
            }
        }

        /**
         * Reached for connection errors, timeouts or cancellation, when no HTTP response was
         * received at all.
         */
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            callback.onError(e)
        }
    }

    /**
     * Used by logout.
     */
    class LogoutCallback(val callback: Callback<EmptyResultEntity>) : retrofit2.Callback<EmptyResultEntity> {
        override fun onFailure(call: Call<EmptyResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<EmptyResultEntity>, response: Response<EmptyResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Used by modifyPassword.
     */
    class ModifyPasswordCallback(val callback: Callback<ModifyPasswordResultEntity>) : retrofit2.Callback<ModifyPasswordResultEntity> {
        override fun onFailure(call: Call<ModifyPasswordResultEntity>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(call: Call<ModifyPasswordResultEntity>, response: Response<ModifyPasswordResultEntity>) {
            callback.onSuccess(response.body())
        }
    }

    /**
     * Retrofit proxy for the account endpoints. It is assigned once in init and used by every
     * operation except updateUserInfo.
     */
    private val userServices: UserServices

    private var gson = Gson()

    /**
     * Each call replaces gson with a new instance built with DateSerializer registered for Date
     * and the LONG date style. Every request entity therefore goes through this configuration, and
     * the initial Gson() is discarded on first use.
     */
    private fun toJson(bean: Any): String {
        gson = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .setDateFormat(DateFormat.LONG)
                .create()
        return gson.toJson(bean)
    }

    /**
     * Builds the client used by all Retrofit calls. Connect and read have separate 5-second
     * limits, and exceeding either one ends up in the matching callback's onFailure.
     */
    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.addInterceptor(ChainInterceptor())
        // Reply bodies are converted by JsonConverterFactory built from the context. Request
        // parameters are already encrypted strings by the time Retrofit sees them.
        val retrofit = Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(JsonConverterFactory.create(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // Replies reach the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .baseUrl(baseUrl)
                .build()
        // Must be assigned before any public method runs. Because it is set here during
        // construction, no method can see it unset.
        userServices = retrofit.create(UserServices::class.java)

        // An empty appId is only logged. The instance is still built, and every request goes out
        // with the empty value.
        if (TextUtils.isEmpty(appId)) {
            Log.e("UserHttpManager", "Empty AppId")
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: empty username, empty
     * password, a password rejected by Validator.isValidPassword, and then the form of the
     * username.
     */
    fun signUp(activity: Activity, username: String, password: String, PIN: String, callback: Callback<SignUpResultEntity>) {

        if (TextUtils.isEmpty(username)) {
            // Validation failures call onError synchronously on the caller's thread before any
            // network work. Results of sent requests arrive later, through the executor set in
            // init.
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_username)))
            return
        }

        if (TextUtils.isEmpty(password)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_password)))
            return
        }

        if (!Validator.isValidPassword(password)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_password_too_weak)))
            return
        }


        val registerEntity = RegisterEntity()

        // Phone is tested before email, so a string that passes both checks is registered as a
        // phone number and then requires a PIN.
        if (Validator.isValidPhone(username)) {
            registerEntity.phoneNumber = username
            if (!TextUtils.isEmpty(PIN)) {
                registerEntity.verifyCode = PIN
            } else {
                callback.onError(Throwable(activity.getString(R.string.please_input_authcode)))
                return
            }
            // Phone sign-up sends an empty type, while the email branches below set it to "1" or
            // "2".
            registerEntity.type = ""
        } else if (Validator.isValidEmail(username)) {
            registerEntity.email = username
            if (username.contains("mail.example")) {
                registerEntity.type = "1"
            } else {
                registerEntity.type = "2"
            }
        } else {
            // Input that is neither a phone number nor an email gets the invalid-phone message,
            // even when it was meant as an email address.
            callback.onError(Throwable(activity.getString(R.string.prompt_invalid_phone_number)))
            return
        }

        registerEntity.password = password

        registerEntity.phoneInfo = PhoneInfoEntity(activity)

        // Serializing or encrypting can throw. Such an error goes to the callback rather than to
        // the caller, and no request is sent.
        try {
            val param = AesCipher.encrypt(toJson(registerEntity), activity)
            val call = userServices.signUp(appId, param, companyId)
            // With ?. a null Call sends nothing, and the callback is then never invoked. The same
            // pattern appears in every Retrofit method below.
            call?.enqueue(SignUpCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Same shape as signUp, but with no password-strength check and no PIN. Phone is tested before
     * email, and whichever field is not chosen keeps the entity's default.
     */
    fun signIn(activity: Activity, username: String, password: String, callback: Callback<SignInResultEntity>) {

        if (TextUtils.isEmpty(username)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        if (TextUtils.isEmpty(password)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_password)))
            return
        }

        val loginEntity = LoginEntity()

        if (Validator.isValidPhone(username)) {
            loginEntity.phoneNumber = username
        } else if (Validator.isValidEmail(username)) {
            loginEntity.email = username
        } else {
            callback.onError(Throwable(activity.getString(R.string.prompt_invalid_phone_number)))
            return
        }

        loginEntity.password = password
        loginEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(loginEntity), activity)
            val call = userServices.signIn(appId, param, companyId)
            call?.enqueue(SignInCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * uuid, nickname and avatar must all be non-empty. The network goes out as from.rawValue, and
     * the avatar URL is sent in the headiconUrl field.
     */
    fun signInViaSocialNetwork(activity: Activity, from: SocialNetworkType, uuid: String,
                               nickname: String, avatar: String,
                               callback: Callback<LoginResultEntity>) {

        if (TextUtils.isEmpty(uuid)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_uid)))
            return
        }

        if (TextUtils.isEmpty(nickname)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_nickname)))
            return
        }

        if (TextUtils.isEmpty(avatar)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_avatar)))
            return
        }

        val thirdLoginEntity = ThirdLoginEntity()
        thirdLoginEntity.from = from.rawValue
        thirdLoginEntity.userId = uuid
        thirdLoginEntity.nickname = nickname
        thirdLoginEntity.headiconUrl = avatar

        thirdLoginEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(thirdLoginEntity), activity)
            val call = userServices.signInViaSocialNetwork(appId, param, companyId)
            call?.enqueue(SignInViaSocialNetworkCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Only a non-empty session is required. It is wrapped with device info in PhoneSessionBean,
     * and the answer comes back through VerifySessionCallback.
     */
    fun verifySession(activity: Activity, session: String, callback: Callback<ValidatorSessionResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val sessionBean = PhoneSessionBean()
        sessionBean.session = session
        sessionBean.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(sessionBean), activity)
            val call = userServices.verifySession(appId, param, companyId)
            call?.enqueue(VerifySessionCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }
    }

    fun sendPinSms(activity: Activity, phone: String, email: String, way: PinWay,
                   pinType: PinType, language: PasswordEmailLanguage, callback: Callback<SendPinResultEntity>) {

        // At least one of phone or email must be non-empty. Both are copied into the entity as
        // given, so the unused one is sent empty.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        val sendPinEntity = SendPinEntity()
        sendPinEntity.phoneInfo = PhoneInfoEntity(activity)
        // way, pinType and language are sent as their raw values, not as enum names.
        sendPinEntity.type = pinType.raw
        sendPinEntity.email = email
        sendPinEntity.sendMode = way.raw
        sendPinEntity.language = language.rawValue
        sendPinEntity.phoneNumber = phone

        try {
            val param = AesCipher.encrypt(toJson(sendPinEntity), activity)
            val call = userServices.sendPINSms(appId, param, companyId)
            call?.enqueue(SendPinCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Only emptiness is checked here. The phone's format is not validated, and unlike signUp the
     * new password is not passed to Validator.isValidPassword.
     */
    fun retrievePasswordViaMobilePhone(activity: Activity, phone: String, newPassword: String,
                                       PIN: String, callback: Callback<PhoneResetPasswordResultEntity>) {

        if (TextUtils.isEmpty(phone)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        if (TextUtils.isEmpty(newPassword)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_new_password)))
            return
        }

        if (TextUtils.isEmpty(PIN)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_value)))
            return
        }

        val phoneResetPasswordEntity = PhoneResetPasswordEntity()

        phoneResetPasswordEntity.newPassword = newPassword
        phoneResetPasswordEntity.verifyCode = PIN
        phoneResetPasswordEntity.phoneNumber = phone
        phoneResetPasswordEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(phoneResetPasswordEntity), activity)
            val call = userServices.retrievePasswordViaMobilePhone(appId, param, companyId)
            call?.enqueue(RetrievePasswordViaMobileCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * The email must be non-empty, but its format is not checked here, whereas
     * modifyPasswordViaEmailVerifyCode does call Validator.isValidEmail.
     */
    fun retrievePasswordViaEmail(activity: Activity, language: PasswordEmailLanguage, email: String, callback: Callback<ChangePasswordResultEntity>) {

        if (TextUtils.isEmpty(email)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        val setEmailEntity = SetEmailEntity()
        setEmailEntity.email = email
        setEmailEntity.language = language.rawValue
        setEmailEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(setEmailEntity), activity)
            val call = userServices.retrievePasswordViaEmail(appId, param, companyId)
            call?.enqueue(RetrievePasswordViaEmailCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }
    }

    /**
     * Four checks run in order: email present, email well-formed, code present, new password
     * present. An empty code is reported with the invalid-code message rather than an empty-value
     * message.
     */
    fun modifyPasswordViaEmailVerifyCode(activity: Activity, email: String,
                                         verifyCode: String, newPassword: String,
                                         callback: Callback<ResetPasswordResultEntity>) {

        if (TextUtils.isEmpty(email)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        if (!Validator.isValidEmail(email)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_invalid_email)))
            return
        }

        if (TextUtils.isEmpty(verifyCode)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_invalid_auth_code)))
            return
        }

        if (TextUtils.isEmpty(newPassword)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_new_password)))
            return
        }

        val resetPasswordEntity = ResetPasswordEntity()
        resetPasswordEntity.email = email
        resetPasswordEntity.newPassword = newPassword
        resetPasswordEntity.verifyCode = verifyCode
        resetPasswordEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(resetPasswordEntity), activity)
            val call = userServices.modifyPasswordViaEmailVerifyCode(appId, param, companyId)
            call?.enqueue(ModifyPasswordViaEmailCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }
    }

    /**
     * The session and new password are required, but an empty oldPassword is accepted.
     */
    fun modifyPassword(activity: Activity, session: String, oldPassword: String, newPassword: String, callback: Callback<ModifyPasswordResultEntity>) {
        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }


        if (TextUtils.isEmpty(newPassword)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_new_password)))
            return
        }

        val changePasswordEntity = ChangePasswordEntity()
        changePasswordEntity.phoneInfo = PhoneInfoEntity(activity)
        // When oldPassword is empty the field is left unset, so the request carries the entity's
        // default for it instead of an empty string.
        if (!TextUtils.isEmpty(oldPassword)) {
            changePasswordEntity.oldPassword = oldPassword
        }
        changePasswordEntity.newPassword = newPassword
        changePasswordEntity.session = session

        try {
            val param = AesCipher.encrypt(toJson(changePasswordEntity), activity)
            val call = userServices.modifyPassword(appId, param, companyId)
            call?.enqueue(ModifyPasswordCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }
    }

    /**
     * Only the session is checked. The request carries the session, the network as from.rawValue,
     * and userID.
     */
    fun bindThirdAccount(activity: Activity, session: String, phone: String,
                         verifyCode: String, from: SocialNetworkType, userID: String,
                         callback: Callback<BindThirdAccountResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val sessionPhoneVerifyEntity = PhoneVerifyEntity()
        sessionPhoneVerifyEntity.phoneInfo = PhoneInfoEntity(activity)
        sessionPhoneVerifyEntity.session = session
        sessionPhoneVerifyEntity.from = from.rawValue
        sessionPhoneVerifyEntity.userId = userID

        try {
            val param = AesCipher.encrypt(toJson(sessionPhoneVerifyEntity), activity)
            val call = userServices.bindThirdAccount(appId, param, companyId)
            call?.enqueue(BindThirdCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Needs only a non-empty session. The network to unbind is identified by from.rawValue.
     */
    fun unbindThird(activity: Activity, session: String, phone: String,
                    from: SocialNetworkType, callback: Callback<ResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val accountBindEntity = PhoneSessionInfoEntity()
        accountBindEntity.session = session
        accountBindEntity.phoneInfo = PhoneInfoEntity(activity)
        accountBindEntity.from = from.rawValue

        try {
            val param = AesCipher.encrypt(toJson(accountBindEntity), activity)
            val call = userServices.unbindThird(appId, param, companyId)
            call?.enqueue(UnbindThirdCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    fun checkThirdBind(activity: Activity, session: String, callback: Callback<CheckThirdBindResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val sessionEntity = SessionEntity()
        sessionEntity.phoneInfo = PhoneInfoEntity(activity)
        sessionEntity.session = session
        // Joins the raw values of three networks with commas so that one request covers QQ, Wechat
        // and Weibo together. For example, raw values a, b and c become "a,b,c".
        sessionEntity.from = SocialNetworkType.QQ.rawValue + "," +
                SocialNetworkType.Wechat.rawValue + "," + SocialNetworkType.Weibo.rawValue

        try {
            val param = AesCipher.encrypt(toJson(sessionEntity), activity)
            val call = userServices.checkThirdBind(appId, param, companyId)
            call?.enqueue(CheckThirdBindCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    fun modifyNickname(activity: Activity, session: String, nickname: String, callback: Callback<PlainResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        if (TextUtils.isEmpty(nickname)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_nickname)))
            return
        }

        val paramEncodeEntity = ParamEncodeEntity()
        paramEncodeEntity.session = session
        // The nickname is escaped with StringUtils.escapeUnicode, and paramEncode is set to
        // "unicode" alongside it. UpdateUserInfoCallback applies the reverse, unescapeUnicode, to
        // the replies it parses.
        paramEncodeEntity.nickname = StringUtils.escapeUnicode(nickname)
        paramEncodeEntity.paramEncode = "unicode"

        paramEncodeEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(paramEncodeEntity), activity)
            val call = userServices.modifyNickname(appId, param, companyId)
            call?.enqueue(ModifyNicknameCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Requires a non-empty session and a non-null image file. A missing image is reported with the
     * fixed text "No Image" rather than a string resource.
     */
    fun updateUserInfo(activity: Activity, session: String, userInfo: UserInfo,
                       imageFile: File?, callback: Callback<UpdateUserInfoResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        if (imageFile == null) {
            callback.onError(Throwable("No Image"))
            return
        }

        val updateUserInfoEntity = UpdateUserInfoEntity()
        updateUserInfoEntity.session = session

        updateUserInfoEntity.userInfo = userInfo
        updateUserInfoEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            // The profile is encrypted into a param string just as in the other methods. Here,
            // though, it travels as one text part of a multipart form alongside the image.
            val encryptParam = AesCipher.encrypt(toJson(updateUserInfoEntity), activity)

            val multipartBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("headiconURL", imageFile.name,
                            RequestBody.create(MediaType.parse("image/*"), imageFile))
                    .addFormDataPart("param", encryptParam)
                    .addFormDataPart("appID", appId)
                    .addFormDataPart("companyid", companyId)
                    .build()

            // Built by plain string joining, so a baseUrl ending in a slash would produce a double
            // slash in the path.
            val url = baseUrl + "/chinaapi/appModefyUserInfoServlet"
            val request = Request.Builder()
                    .url(url)
                    .post(multipartBody)
                    .build()

            // A new OkHttpClient is created for each call instead of using the one built in init.
            // It therefore has OkHttp's default timeouts rather than 5 seconds, and no
            // ChainInterceptor. Its callback runs on an OkHttp worker thread, so callers must
            // switch threads before touching views.
            OkHttpClient().newCall(request).enqueue(UpdateUserInfoCallback(callback, activity))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Sends the session wrapped in PhoneSessionEntity with device info. The reply comes back
     * through UserInfoCallback.
     */
    fun getUserInfo(activity: Activity, session: String, callback: Callback<UserInfoResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val userInfoEntity = PhoneSessionEntity()
        userInfoEntity.session = session
        userInfoEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(userInfoEntity), activity)
            val call = userServices.getUserInfo(appId, param, companyId)
            call?.enqueue(UserInfoCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    // Passes every request on unchanged.
    class ChainInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            return chain.proceed(chain.request())
        }
    }

    /**
     * Checks only that the phone number and code are non-empty, with no phone-format test.
     */
    fun smsSignIn(activity: Activity, phoneNum: String, verifyCode: String,
                  callback: Callback<SessionResultEntity>) {

        if (TextUtils.isEmpty(phoneNum)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_email_or_phone)))
            return
        }

        if (TextUtils.isEmpty(verifyCode)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_value)))
            return
        }

        val smsLoginEntity = SmsSignInEntity()
        smsLoginEntity.phoneNumber = phoneNum
        smsLoginEntity.verifyCode = verifyCode

        smsLoginEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(smsLoginEntity), activity)
            // The only Retrofit call in this class made without companyId.
            val call = userServices.smsSignIn(appId, param)
            call?.enqueue(SmsSignInCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

    /**
     * Needs only a non-empty session, which is sent with device info in SessionPhoneHolder. The
     * reply comes back through LogoutCallback.
     */
    fun logout(activity: Activity, session: String, callback: Callback<EmptyResultEntity>) {

        if (TextUtils.isEmpty(session)) {
            callback.onError(Throwable(activity.getString(R.string.prompt_empty_session)))
            return
        }

        val sessionEntity = SessionPhoneHolder()
        sessionEntity.session = session
        sessionEntity.phoneInfo = PhoneInfoEntity(activity)

        try {
            val param = AesCipher.encrypt(toJson(sessionEntity), activity)
            val call = userServices.logout(appId, param, companyId)
            call?.enqueue(LogoutCallback(callback))
        } catch (e: Exception) {
            callback.onError(e)
            e.printStackTrace()
        }

    }

}
