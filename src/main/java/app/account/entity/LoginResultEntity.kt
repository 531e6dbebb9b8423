/*
 * A response type that adds session, nickname and headiconUrl strings to the inherited state and
 * message.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class LoginResultEntity : BaseResultEntity() {

    @SerializedName("session")
    var session = ""

    @SerializedName("nickname")
    var nickname = ""

    @SerializedName("headiconUrl")
    var headiconUrl = ""
}
