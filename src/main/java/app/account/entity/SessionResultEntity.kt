/*
 * A response type that adds one session string to the inherited state and message.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SessionResultEntity : BaseResultEntity() {
    @SerializedName("session")
    var session = ""
}
