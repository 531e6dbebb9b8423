/*
 * Request body for changing a password, which Gson serializes under the listed JSON keys. Every
 * string field starts empty, and phoneInfo starts null until the caller assigns it.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class ChangePasswordEntity
{
    @SerializedName("phoneInfo")
    var phoneInfo : PhoneInfoEntity? = null
    @SerializedName("phoneNumber")
    var phoneNumber:String ="";
    @SerializedName("email")
    var email :String="";
    @SerializedName("oldPassword")
    var oldPassword:String="";
    @SerializedName("newPassword")
    var newPassword:String="";
    @SerializedName("session")
    var session:String=""
}
