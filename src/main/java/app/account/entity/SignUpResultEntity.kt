/*
 * Adds a session string to the inherited state and message. Its toString prints all three fields
 * flat, without calling the base toString.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SignUpResultEntity : BaseResultEntity() {
    @SerializedName("session")
    var session = ""

    override fun toString(): String {
        return "SignUpResultEntity{" +
                "state='" + state + '\'' +
                ", message='" + message + '\'' +
                ", session='" + session + '\'' +
                '}'
    }
}
