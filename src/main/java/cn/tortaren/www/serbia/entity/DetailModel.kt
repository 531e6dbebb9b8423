/*
 * Gson model for one item's detail, with text metadata, its category, separate audio and video
 * URLs, favorite status and a list of related ContentItem entries. Unlike ContentItem it is not
 * Serializable and not stored by OrmLite. Every field has a non-null default, so absent JSON keys
 * leave empty strings, zeros or an empty list.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class DetailModel {

    @SerializedName("title")
    var title = ""
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("content")
    var content: String = ""
    @SerializedName("pic")
    var pic: String = ""
    @SerializedName("author")
    var author: String = ""
    @SerializedName("source")
    var source: String = ""
    @SerializedName("category")
    var category: String = ""
    @SerializedName("categoryId")
    var categoryId: Int = 0
    @SerializedName("audioUrl")
    var audioUrl: String = ""
    @SerializedName("videoUrl")
    var videoUrl: String = ""
    @SerializedName("favorite")
    var favorite: Int = 0
    @SerializedName("favoriteId")
    var favoriteId: Int = 0
    @SerializedName("related")
    var related: ArrayList<ContentItem> = ArrayList()

    override fun toString(): String {
        return "DetailModel(title='$title', id=$id, content='$content', pic='$pic', " +
                "author='$author', source='$source', category='$category', categoryId=$categoryId" +
                ", audioUrl='$audioUrl', videoUrl='$videoUrl', favorite=$favorite" +
                ", favoriteId=$favoriteId, related=$related)"
    }
}
