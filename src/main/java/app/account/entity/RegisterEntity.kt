/*
 * Holds phone info plus phone number, email, password, verification code and type strings for
 * Gson. The strings start empty, and phoneInfo starts null.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class RegisterEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    @SerializedName("email")
    var email = ""
    @SerializedName("password")
    var password = ""
    @SerializedName("verifyCode")
    var verifyCode = ""
    @SerializedName("type")
    var type = ""

    /**
     * The output is labelled RegisterBean and prints all six fields; a null phoneInfo prints as
     * "null", otherwise its own toString is used.
     */
    override fun toString(): String {
        return "RegisterBean{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", phoneInfo=" + phoneInfo +
                ", type=" + type +
                '}'
    }
}
