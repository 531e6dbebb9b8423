/*
 * Content entry filled by Gson and also stored by OrmLite in the history table. Only fields marked
 * @DatabaseField become columns; favorite state, layout hints and the nested data list exist only
 * in the JSON form. It is Serializable and can hold nested lists of itself through data.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable
import java.util.ArrayList

@DatabaseTable(tableName = "history")
class ContentItem : Serializable {

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String = ""
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    var id: Int = 0
    @SerializedName("pic")
    @DatabaseField(columnName = "pic")
    var pic: String = ""
    /**
     * Defaults to -1 when the JSON has no type key, so a missing type differs from a real 0.
     */
    @SerializedName("type")
    @DatabaseField(columnName = "type")
    var type: Int = -1
    @SerializedName("url")
    @DatabaseField(columnName = "url")
    var url: String = ""
    @SerializedName("category")
    @DatabaseField(columnName = "category")
    var category: String = ""
    @SerializedName("date")
    @DatabaseField(columnName = "date")
    var date: String = ""
    @DatabaseField(columnName = "lastModified")
    var lastModified: Long = 0
    @SerializedName("favorite")
    var favorite = 0
    @SerializedName("favoriteId")
    var favoriteId = 0
    @SerializedName("duration")
    var duration = 0
    @SerializedName("content")
    var content: String = ""
    @SerializedName("heavy")
    var heavy = 0
    @SerializedName("startTime")
    var startTime: String = ""
    @SerializedName("data")
    var data: ArrayList<ContentItem>? = null

    @SerializedName("style")
    var style: Int = 2
    @SerializedName("row")
    var row: Int = 1
    @SerializedName("showTitle")
    var showTitle: Int = 1

    /**
     * Returns title, not the showTitle Int flag declared above.
     */
    fun showTitle(): String = title

    override fun toString(): String {
        return "ContentItem(title='$title', id=$id, pic='$pic', type=$type, url='$url', " +
                "category='$category', date='$date', lastModified=$lastModified, favorite=$favorite" +
                ", favoriteId=$favoriteId, duration=$duration, content='$content', heavy=$heavy" +
                ", startTime='$startTime', data=$data, style=$style, row=$row, showTitle=$showTitle)"
    }
}
