package app.account.entity

import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("username")
    var username = ""
    @SerializedName("nickname")
    var nickname = ""
    /**
     * birthday is kept as raw text; DateDeserializer does not apply to a String field.
     */
    @SerializedName("birthday")
    var birthday = ""
    @SerializedName("email")
    var email = ""
    @SerializedName("name")
    var name = ""
    @SerializedName("sex")
    var sex = ""
    @SerializedName("address")
    var address = ""
    @SerializedName("tel")
    var tel = ""
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    /**
     * The key is "headiconURL" with capital URL, unlike "headiconUrl" in LoginResultEntity and
     * ThirdLoginEntity; the Kotlin name stays headiconUrl.
     */
    @SerializedName("headiconURL")
    var headiconUrl = ""
    @SerializedName("postCode")
    var postCode = ""
    @SerializedName("certificateType")
    var certificateType = ""
    @SerializedName("certificateCode")
    var certificateCode = ""
    @SerializedName("province")
    var province = ""

    /**
     * Every string field is quoted, so an empty value prints as ''.
     */
    override fun toString(): String {
        return "UserInfo{" +
                "username='" + username + '\''.toString() +
                ", nickname='" + nickname + '\''.toString() +
                ", birthday='" + birthday + '\''.toString() +
                ", email='" + email + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", sex='" + sex + '\''.toString() +
                ", address='" + address + '\''.toString() +
                ", tel='" + tel + '\''.toString() +
                ", phoneNumber='" + phoneNumber + '\''.toString() +
                ", headiconURL='" + headiconUrl + '\''.toString() +
                ", postCode='" + postCode + '\''.toString() +
                ", certificateType='" + certificateType + '\''.toString() +
                ", certificateCode='" + certificateCode + '\''.toString() +
                ", province='" + province + '\''.toString() +
                '}'.toString()
    }
}
