/*
 * Adds two integer ids, read from the masterUserid and mergedUserid keys, to the inherited state
 * and message. Each id stays 0 when its key is absent, and toString appends the base class's text.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class BindThirdAccountResultEntity : BaseResultEntity() {
    @SerializedName("masterUserid")
    var masterUserId: Int = 0
    @SerializedName("mergedUserid")
    var mergedUserId: Int = 0

    override fun toString(): String {
        return "BindThirdAccountResultEntity{" +
                "masterUserid=" + masterUserId +
                ", mergedUserid=" + mergedUserId +
                ", Super=" + super.toString() +
                '}'
    }
}
