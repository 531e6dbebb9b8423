/*
 * Carries the JSON detail of a program as parsed by Gson. Unlike MoreDetailBean, it has no ORMLite
 * annotations and is not mapped to a table. Its history and selection lists are parsed as
 * MoreDetailBean items, so each nested element gets that class's Gson mapping. toString prints
 * those lists through MoreDetailBean.toString.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class OnAirDetailBean {

    @SerializedName("adImageUrl")
    var adImageUrl: String = ""

    @SerializedName("adInfoUrl")
    var adInfoUrl: String = ""

    @SerializedName("adText")
    var adText: String = ""

    @SerializedName("categoryId")
    var categoryId: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("day")
    var day: String = ""

    @SerializedName("info")
    var info: String = ""

    @SerializedName("mediaUrl")
    var mediaUrl: String = ""

    @SerializedName("mediaUrl2")
    var mediaUrl2: String = ""

    @SerializedName("programUrl")
    var programUrl: String = ""

    @SerializedName("programId")
    var programId: String = ""

    /**
     * startTime and stopTime are kept as raw strings, and this class does not parse them.
     */
    @SerializedName("startTime")
    var startTime: String = ""

    @SerializedName("stopTime")
    var stopTime: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("context")
    var context: String = ""

    @SerializedName("isFavorite")
    var isFavorite: String = ""

    @SerializedName("favoriteId")
    var favoriteId: String = ""

    @SerializedName("length")
    var length: String = ""

    @SerializedName("programState")
    var programState: String = ""

    @SerializedName("hasDocument")
    var hasDocument: Int = 0

    /**
     * This is null, not empty, when the key is missing, so callers must check for null before
     * iterating; the same holds for hosts and selection.
     */
    @SerializedName("history")
    var history: List<MoreDetailBean>? = null  // 历史节目

    @SerializedName("hosts")
    var hosts: List<HostDetailBean>? = null   // 主播列表

    @SerializedName("selection")
    var selection: List<MoreDetailBean>? = null   // 精选节目

    /**
     * This is an Int here, whereas MoreDetailBean keeps canDownload as a String, so the two
     * classes parse this key differently.
     */
    @SerializedName("canDownload")
    var canDownload: Int = 0

    @SerializedName("programTitle")
    var programTitle: String = ""

    @SerializedName("messageAuthorization")
    var messageAuthorization: String = ""


    var sign: String? = null

    @SerializedName("hasProgramList")
    var hasProgramList: Int = 0 // 有节目列表

    @SerializedName("hasSong")
    var hasSong: Int = 0

    @SerializedName("category")
    var category: String = ""  // 节目类型

    override fun toString(): String {
        return "OnAirDetailBean(adImageUrl='$adImageUrl', adInfoUrl='$adInfoUrl', adText='$adText', categoryId='$categoryId', id='$id', day='$day', info='$info', mediaUrl='$mediaUrl', mediaUrl2='$mediaUrl2', programUrl='$programUrl', programId='$programId', startTime='$startTime', stopTime='$stopTime', title='$title', context='$context', isFavorite='$isFavorite', favoriteId='$favoriteId', length='$length', programState='$programState', hasDocument=$hasDocument, history=$history, hosts=$hosts, selection=$selection, canDownload=$canDownload, programTitle='$programTitle', messageAuthorization='$messageAuthorization', sign=$sign, hasProgramList=$hasProgramList, hasSong=$hasSong, category='$category')"
    }


}
