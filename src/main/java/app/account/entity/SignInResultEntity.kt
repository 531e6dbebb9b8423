/*
 * Sign-in response that adds session, nickname and headiconUrl to BaseResultEntity. Its toString
 * leaves out the inherited fields, unlike SendPinResultEntity's.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class SignInResultEntity: BaseResultEntity()
{
    @SerializedName("session")
    var session :String = ""
    @SerializedName("nickname")
    var nickname:String = ""
    @SerializedName("headiconUrl")
    var headiconUrl:String = ""

    override fun toString(): String {
        return "SignInResultEntity(session='$session', nickname='$nickname', headiconUrl='$headiconUrl')"
    }
}
