/*
 * Request body asking for a verification code for a phone number or an email address. type,
 * sendMode and language are free strings that default to empty.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SendPinEntity
{
    @SerializedName("phoneInfo")
    var phoneInfo : PhoneInfoEntity? = null
    @SerializedName("phoneNumber")
     var phoneNumber : String = ""
    @SerializedName("email")
    var email :String = ""
    @SerializedName("type")
    var type : String = ""
    @SerializedName("sendMode")
    var sendMode : String = ""
    @SerializedName("language")
    var language: String=""

    // phoneInfo is printed last through its own toString, so the device fields appear nested, and
    // it prints as null when unset.
    override fun toString(): String {
        return "SendPinEntity(phoneNumber='$phoneNumber', email='$email', type='$type', sendMode='$sendMode', language='$language', phoneInfo=$phoneInfo)"
    }

}
