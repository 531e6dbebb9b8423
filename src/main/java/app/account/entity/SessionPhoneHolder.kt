/*
 * Pairs a nullable phone info object with a session string for Gson.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SessionPhoneHolder {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
}
