/*
 * Request body for resetting a password by email with a verification code, which Gson serializes
 * under the shown keys.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class ResetPasswordEntity {
    @SerializedName("phoneInfo")
    var phoneInfo : PhoneInfoEntity? = null
    @SerializedName("email")
    var email : String = ""
    @SerializedName("verifyCode")
    var verifyCode: String = ""
    @SerializedName("newPassword")
    var newPassword : String = ""
}
