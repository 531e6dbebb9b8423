/*
 * Carries phone info plus from, userId, nickname and headiconUrl strings for Gson.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class ThirdLoginEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("from")
    var from = ""
    /**
     * The property is userId, but the JSON key is userID.
     */
    @SerializedName("userID")
    var userId = ""
    @SerializedName("nickname")
    var nickname = ""
    @SerializedName("headiconUrl")
    var headiconUrl = ""
}
