/*
 * A response type that adds a nullable UserInfo read from the userInfo key.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class UserInfoResultEntity : BaseResultEntity() {
    @SerializedName("userInfo")
    var userInfo: UserInfo? = null
}
