/*
 * Groups a user record, a phone record and a session under the JSON keys given by each
 * SerializedName; both records start as null.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

/**
 * Unlike the result entities, this does not extend BaseResultEntity; session defaults empty.
 */
class UpdateUserInfoEntity {
    @SerializedName("userInfo")
    var userInfo :UserInfo? = null
    @SerializedName("phoneInfo")
    var phoneInfo : PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
}
