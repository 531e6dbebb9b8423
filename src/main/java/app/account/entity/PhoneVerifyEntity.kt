/*
 * Holds phone info and five strings, each mapped to a key of the same name except one.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class PhoneVerifyEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    @SerializedName("verifyCode")
    var verifyCode = ""
    @SerializedName("from")
    var from = ""
    /**
     * The property is userId, but the JSON key is userID, so the key's capitals must be kept as
     * written.
     */
    @SerializedName("userID")
    var userId = ""
}
