/*
 * Adds a list of strings read from the list key. Its toString prints only that list, not the
 * inherited state or message.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

class CheckThirdBindResultEntity : BaseResultEntity() {
    @SerializedName("list")
    var list: List<String> = ArrayList()

    override fun toString(): String {
        return "CheckThirdBindResultEntity{" +
                "list=" + list +
                '}'
    }
}
