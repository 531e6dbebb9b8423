/*
 * Adds nickname, headiconUrl, from and token strings to the inherited state and message.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class ValidatorSessionResultEntity : BaseResultEntity() {
    @SerializedName("nickname")
    var nickname = ""
    @SerializedName("headiconUrl")
    var headiconUrl = ""
    @SerializedName("from")
    var from = ""
    @SerializedName("token")
    var token = ""

    /**
     * The output is labelled ValidatorSessionResponseCode and prints the inherited state and
     * message directly before the four added fields.
     */
    override fun toString(): String {
        return "ValidatorSessionResponseCode{" +
                "state='" + state + '\'' +
                ", message='" + message + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headiconUrl='" + headiconUrl + '\'' +
                ", from='" + from + '\'' +
                ", token='" + token + '\'' +
                '}'
    }
}
