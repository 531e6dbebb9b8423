/*
 * Request body for resetting a password by phone number with a verification code. The strings
 * default to empty, and phoneInfo defaults to null.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class PhoneResetPasswordEntity
{
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("phoneNumber")
    var phoneNumber :String = ""
    @SerializedName("newPassword")
    var newPassword : String = ""
    @SerializedName("verifyCode")
    var verifyCode : String = ""
}
