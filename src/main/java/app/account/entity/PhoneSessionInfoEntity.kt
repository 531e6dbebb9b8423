/*
 * Carries phone info, session, from and phoneNumber under keys that match the property names; the
 * strings start empty.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class PhoneSessionInfoEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
    @SerializedName("from")
    var from = ""
    @SerializedName("phoneNumber")
    var phoneNumber = ""
}
