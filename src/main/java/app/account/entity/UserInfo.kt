/*
 * A Gson profile record of fourteen strings, all starting empty. Each property maps to a key of
 * the same name, except headiconUrl, which maps to headiconURL.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("username")
    var username = ""
    @SerializedName("nickname")
    var nickname = ""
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
     * The key is headiconURL, with capital letters, unlike the headiconUrl key in
     * LoginResultEntity; renaming it would leave this field empty when parsing.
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
     * Prints the fields in declaration order and uses the JSON key name headiconURL as the label
     * for headiconUrl.
     */
    override fun toString(): String {
        return "UserInfo{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", address='" + address + '\'' +
                ", tel='" + tel + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", headiconURL='" + headiconUrl + '\'' +
                ", postCode='" + postCode + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateCode='" + certificateCode + '\'' +
                ", province='" + province + '\'' +
                '}'
    }
}
