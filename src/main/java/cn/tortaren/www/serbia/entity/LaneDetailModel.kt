/*
 * Gson model for a lane's detail: a title, a pic and content that stay null when absent, and a
 * ContentItem list.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class LaneDetailModel {

    @SerializedName("title")
    var title = ""
    @SerializedName("pic")
    var pic: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("data")
    var data: ArrayList<ContentItem> = ArrayList()
}
