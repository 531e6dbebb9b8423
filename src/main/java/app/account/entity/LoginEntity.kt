/*
 * Login request body whose Gson keys match the property names. The strings default to empty, and
 * phoneInfo defaults to null.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class LoginEntity
{
    @SerializedName("phoneInfo")
    var phoneInfo : PhoneInfoEntity? = null
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    @SerializedName("email")
    var email = ""
    @SerializedName("password")
    var password=""
}
