/*
 * Gson model for a live entry with id, title, content, pic and mediaUrl; absent keys leave zero or
 * empty strings.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class LiveModel {

    @SerializedName("id")
    var id: Int = 0
    @SerializedName("title")
    var title: String = ""
    @SerializedName("content")
    var content: String = ""
    @SerializedName("pic")
    var pic: String = ""
    @SerializedName("mediaUrl")
    var mediaUrl: String = ""

    override fun toString(): String {
        return "LiveModel(id=$id, title='$title', content='$content', pic='$pic', mediaUrl='$mediaUrl')"
    }
}
