/*
 * Serializable Gson model for one lane, holding a title, an id, display settings and the
 * ContentItem entries it shows.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class LaneItem : Serializable {

    @SerializedName("title")
    var title = ""
    @SerializedName("id")
    var id: Int = 0
    /**
     * show the title label
     */
    @SerializedName("showTitle")
    var showTitle: Int = 1
    /**
     * Defaults differ from ContentItem: style and row start at 0 here, but at 2 and 1 there.
     */
    @SerializedName("style")
    var style: Int = 0
    @SerializedName("row")
    var row: Int = 0
    @SerializedName("showDetail")
    var showDetail: Int = 0
    @SerializedName("ad")
    var ad: Int = 0
    @SerializedName("data")
    var data = ArrayList<ContentItem>()

    override fun toString(): String {
        return "LaneItem(title='$title', id=$id, showTitle=$showTitle, style=$style, row=$row, showDetail=$showDetail, ad=$ad, data=$data)"
    }
}
