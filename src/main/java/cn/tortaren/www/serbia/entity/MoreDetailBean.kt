/*
 * Describes one program in two ways: as data parsed from JSON by Gson, and as a row of the ORMLite
 * table download_record. Fields with both annotations go from the server response into the table.
 * Fields with only @SerializedName are read from JSON but never stored. Fields with no annotation,
 * or with only @DatabaseField, are local state. Because downloadId is the primary key, each record
 * needs its own downloadId before it is saved.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "download_record")
class MoreDetailBean {
    @SerializedName("programUrl")
    @DatabaseField(columnName = "programUrl")
    var programUrl: String = ""  // 节目详情

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String = ""

    @SerializedName("programTitle")
    @DatabaseField(columnName = "programTitle")
    var programTitle: String = ""

    @SerializedName("day")
    @DatabaseField(columnName = "day")
    var day: String = ""

    /**
     * This is not a column, so the length read from JSON is lost once the record is reloaded from
     * the table.
     */
    @SerializedName("length")
    var length: String = ""

    @SerializedName("categoryId")
    @DatabaseField(columnName = "categoryId")
    var categoryId: String = ""

    @SerializedName("programId")
    @DatabaseField(columnName = "programId")
    var programId: String = ""

    /**
     * The three ad fields come only from JSON and do not survive a save and reload through the
     * database.
     */
    @SerializedName("adImageUrl")
    var adImageUrl: String = ""

    @SerializedName("adText")
    var adText: String = ""

    @SerializedName("adInfoUrl")
    var adInfoUrl: String = ""

    @SerializedName("time")
    @DatabaseField(columnName = "time")
    var time: String = ""

    /**
     * This stays null when the JSON has no hosts key. It is not stored, so a record reloaded from
     * the table has null here.
     */
    @SerializedName("hosts")
    var hosts: List<HostDetailBean>? = null   // 主播列表

    @SerializedName("mediaUrl")
    @DatabaseField(columnName = "mediaUrl")
    var mediaUrl: String = ""

    @SerializedName("programType")
    @DatabaseField(columnName = "programType")
    var programType: String = ""  // 节目类型

    /**
     * This is the table's primary key, so two records with equal downloadId map to the same row.
     */
    @DatabaseField(columnName = "downloadId", id = true)
    var downloadId: String = ""

    @DatabaseField(columnName = "downloadState")
    var downloadState: Int = 0 // 下载状态

    @SerializedName("hasDocument")
    @DatabaseField(columnName = "hasDocument")
    var hasDocument: Int = 0

    @SerializedName("isFavorite")
    @DatabaseField(columnName = "isFavorite")
    var isFavorite: String = ""

    @SerializedName("favoriteId")
    @DatabaseField(columnName = "favoriteId")
    var favoriteId: String = ""

    @SerializedName("id")
    @DatabaseField(columnName = "id")
    var id: String = ""

    // 节目介绍
    @SerializedName("info")
    @DatabaseField(columnName = "info")
    var info: String = ""


    /**
     * This is a String here, while OnAirDetailBean reads the same key as an Int.
     */
    @SerializedName("canDownload")
    var canDownload: String = "" // 是否可下载

    @SerializedName("baseId")
    @DatabaseField(columnName = "baseId")
    var baseId: String = ""

    @SerializedName("detail")
    @DatabaseField(columnName = "detail")
    var detail: String = ""


    @SerializedName("hasSong")
    @DatabaseField(columnName = "hasSong")
    var hasSong: Int = 0

    var newItem: Int = 0   // 是否为新节目

    var hasRead: Int = 0  // 是否已读

    var max: Long = 0

    var progress: Long = 0


    override fun toString(): String {
        return "MoreDetailBean(programUrl='$programUrl', title='$title', programTitle='$programTitle', day='$day', length='$length', categoryId='$categoryId', programId='$programId', adImageUrl='$adImageUrl', adText='$adText', adInfoUrl='$adInfoUrl', time='$time', hosts=$hosts, mediaUrl='$mediaUrl', programType='$programType', downloadId='$downloadId', downloadState=$downloadState, hasDocument=$hasDocument, isFavorite='$isFavorite', favoriteId='$favoriteId', id='$id', info='$info', canDownload='$canDownload', baseId='$baseId', detail='$detail', hasSong=$hasSong, newItem=$newItem, hasRead=$hasRead, max=$max, progress=$progress)"
    }

    /**
     * This is neither included in toString nor stored.
     */
    var check: Boolean = false
}
