/*
 * Exposes account operations (sign-up, several sign-in routes, session checks, profile and
 * password changes, PIN sending, social-account binding and logout) as methods that each forward
 * their arguments unchanged to one UserHttpManager. No method returns a value. Every outcome
 * reaches the caller through the typed Callback passed in, and its entity type differs per
 * operation. The only state is the service instance and its showTip flag, which setShowTip changes
 * for every later call.
 */
package app.account

import android.app.Activity
import android.content.Context
import app.account.callback.Callback
import app.account.entity.BindThirdAccountResultEntity
import app.account.entity.PhoneResetPasswordResultEntity
import app.account.entity.ChangePasswordResultEntity
import app.account.entity.CheckThirdBindResultEntity
import app.account.entity.EmptyResultEntity
import app.account.entity.LoginResultEntity
import app.account.entity.PlainResultEntity
import app.account.entity.UpdateUserInfoResultEntity
import app.account.entity.ResultEntity
import app.account.entity.SendPinResultEntity
import app.account.entity.ModifyPasswordResultEntity
import app.account.entity.SessionResultEntity
import app.account.entity.SignInResultEntity
import app.account.entity.ResetPasswordResultEntity
import app.account.entity.SignUpResultEntity
import app.account.entity.UserInfo
import app.account.entity.UserInfoResultEntity
import app.account.entity.ValidatorSessionResultEntity
import app.user.http.UserHttpManager
import com.mitano.userplatform.constant.PasswordEmailLanguage
import com.mitano.userplatform.constant.PinType
import com.mitano.userplatform.constant.PinWay
import com.mitano.userplatform.constant.SocialNetworkType
import java.io.File

class AccountManager(context: Context, appId: String) {

    /**
     * Created once from the constructor's context and appId. Every method below goes through this
     * same instance, so settings on it, such as showTip, are shared by all calls.
     */
    private val service: UserHttpManager = UserHttpManager(context, appId)

    /**
     * Despite the name, this forwards to bindThirdAccount. The phone and verifyCode are sent
     * together with the social network type and its user ID, under the given session.
     */
    fun bindPhone(activity: Activity, session: String, phone: String, verifyCode: String, from: SocialNetworkType, userID: String, callback: Callback<BindThirdAccountResultEntity>) {
        service.bindThirdAccount(activity, session, phone, verifyCode, from, userID, callback)
    }

    /**
     * Forwards to checkThirdBind, so the callback gets a CheckThirdBindResultEntity for the
     * session rather than a general session record.
     */
    fun getSessionInfo(activity: Activity, session: String, callback: Callback<CheckThirdBindResultEntity>) {
        service.checkThirdBind(activity, session, callback)
    }

    fun getAccountInfo(activity: Activity, session: String, callback: Callback<UserInfoResultEntity>) {
        service.getUserInfo(activity, session, callback)
    }

    /**
     * Forwards to verifySession to test the session itself, while getAccountInfo uses a session to
     * fetch the user's data.
     */
    fun checkSessionStatus(activity: Activity, session: String, callback: Callback<ValidatorSessionResultEntity>) {
        service.verifySession(activity, session, callback)
    }

    fun updateNickname(activity: Activity, session: String, nickname: String, callback: Callback<PlainResultEntity>) {
        service.modifyNickname(activity, session, nickname, callback)
    }

    fun changePassword(activity: Activity, session: String, oldPassword: String, newPassword: String, callback: Callback<ModifyPasswordResultEntity>) {
        service.modifyPassword(activity, session, oldPassword, newPassword, callback)
    }

    /**
     * Submits an emailed code together with the new password through
     * modifyPasswordViaEmailVerifyCode; no session is passed.
     */
    fun resetPasswordByEmail(activity: Activity, email: String, verifyCode: String, newPassword: String, callback: Callback<ResetPasswordResultEntity>) {
        service.modifyPasswordViaEmailVerifyCode(activity, email, verifyCode, newPassword, callback)
    }

    /**
     * avatar may be null and is handed on as null; userInfo carries the other fields.
     */
    fun updateUserInfo(activity: Activity, session: String, userInfo: UserInfo, avatar: File?, callback: Callback<UpdateUserInfoResultEntity>) {
        service.updateUserInfo(activity, session, userInfo, avatar, callback)
    }

    /**
     * Forwards to retrievePasswordViaEmail with the chosen language, so the result type is
     * ChangePasswordResultEntity, not the SendPinResultEntity that sendPin yields.
     */
    fun sendEmailPin(activity: Activity, language: PasswordEmailLanguage, email: String, callback: Callback<ChangePasswordResultEntity>) {
        service.retrievePasswordViaEmail(activity, language, email, callback)
    }

    /**
     * newPassword and PIN are both Strings, so swapped arguments would still compile; the service
     * receives them in the order phone, newPassword, PIN.
     */
    fun resetPasswordByPhone(activity: Activity, phone: String, newPassword: String, PIN: String, callback: Callback<PhoneResetPasswordResultEntity>) {
        service.retrievePasswordViaMobilePhone(activity, phone, newPassword, PIN, callback)
    }

    /**
     * Both phone and email are always passed on, with way, pinType and language. No choice between
     * the two addresses is made here.
     */
    fun sendPin(activity: Activity, phone: String, email: String, way: PinWay, pinType: PinType, language: PasswordEmailLanguage, callback: Callback<SendPinResultEntity>) {
        service.sendPinSms(activity, phone, email, way, pinType, language, callback)
    }

    /**
     * Changes a flag on the shared service, so it affects every later call made through this
     * manager, not just the next one.
     */
    fun setShowTip(showTip: Boolean) {
        service.showTip = showTip
    }

    fun login(activity: Activity, username: String, password: String, callback: Callback<SignInResultEntity>) {
        service.signIn(activity, username, password, callback)
    }

    /**
     * Sign-in by phone code goes to smsSignIn and yields a SessionResultEntity, a different result
     * type from login's SignInResultEntity.
     */
    fun loginByPhone(activity: Activity, phoneNum: String, verifyCode: String, callback: Callback<SessionResultEntity>) {
        service.smsSignIn(activity, phoneNum, verifyCode, callback)
    }

    /**
     * The social identity (uuid, nickname, avatar string) is passed on as given, with no check
     * here.
     */
    fun loginThirdParty(activity: Activity, from: SocialNetworkType, uuid: String, nickname: String, avatar: String, callback: Callback<LoginResultEntity>) {
        service.signInViaSocialNetwork(activity, from, uuid, nickname, avatar, callback)
    }

    /**
     * password and PIN are both Strings, so the compiler would not catch them being swapped; PIN
     * goes last.
     */
    fun register(activity: Activity, username: String, password: String, PIN: String, callback: Callback<SignUpResultEntity>) {
        service.signUp(activity, username, password, PIN, callback)
    }

    /**
     * The callback takes the base ResultEntity, unlike the specific entity types used by the other
     * methods.
     */
    fun unbindSocialAccount(activity: Activity, session: String, phone: String, from: SocialNetworkType, callback: Callback<ResultEntity>) {
        service.unbindThird(activity, session, phone, from, callback)
    }

    fun logout(activity: Activity, session: String, callback: Callback<EmptyResultEntity>) {
        service.logout(activity, session, callback)
    }
}
