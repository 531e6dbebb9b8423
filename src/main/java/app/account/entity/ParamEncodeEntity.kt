/*
 * A Gson holder with a nullable phone info object and three strings; phoneInfo stays null until it
 * is set.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class ParamEncodeEntity {
    @SerializedName("phoneInfo")
    var phoneInfo: PhoneInfoEntity? = null
    @SerializedName("session")
    var session = ""
    @SerializedName("nickname")
    var nickname = ""
    @SerializedName("paramEncode")
    var paramEncode = ""
}
