/*
 * Request body that sets an account email, with a language string and optional device info.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SetEmailEntity
{
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("email")
    var email: String = ""
    @SerializedName("language")
    var language: String = ""
}
