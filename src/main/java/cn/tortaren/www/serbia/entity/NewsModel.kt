/*
 * Holds a news response that Gson splits into top and data lists of ContentItem; both lists start
 * empty, so a missing key gives an empty list rather than null.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NewsModel : Serializable {


    @SerializedName("top")
    var top: ArrayList<ContentItem> = ArrayList()

    @SerializedName("data")
    var data: ArrayList<ContentItem> = ArrayList()

    override fun toString(): String {
        return "NewsModel(top=" + top + "," +
                " data=" + data + ")"
    }
}
