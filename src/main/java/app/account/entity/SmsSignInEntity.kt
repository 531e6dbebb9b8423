/*
 * Holds phone info plus smsTypeName, phoneNumber and verifyCode strings, each under a key of the
 * same name.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SmsSignInEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("smsTypeName")
    var smsTypeName = ""
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    @SerializedName("verifyCode")
    var verifyCode = ""

    /**
     * Prints the three strings first and phoneInfo last; a phoneInfo that was never set prints as
     * "null".
     */
    override fun toString(): String {
        return "SmsSignInEntity{" +
                "smsTypeName='" + smsTypeName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", phoneInfo=" + phoneInfo +
                '}'
    }
}
