/*
 * Maps one notification from JSON through Gson and has no database mapping.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class NotificationItem {

    /**
     * id and type are numbers that stay 0 when their keys are absent; every other field is a
     * String that defaults to empty.
     */
    @SerializedName("id")
    var id = 0

    @SerializedName("type")
    var type = 0

    @SerializedName("content")
    var content: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("pic")
    var pic: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("category")
    var category: String = ""

    @SerializedName("date")
    var date: String = ""

    override fun toString(): String {
        return "NotificationItem(content='$content', title='$title', id=$id, pic='$pic', type=$type, url='$url', category='$category', date='$date')"
    }

}
