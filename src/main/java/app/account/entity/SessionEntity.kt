/*
 * Carries phone info, a session string and a from string, mapped under the same key names.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SessionEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
    @SerializedName("from")
    var from = ""
}
