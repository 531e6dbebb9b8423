/*
 * Gson-mapped schedule entry whose JSON keys match the @SerializedName values. A key missing from
 * the JSON leaves its default of 0 or "". Serializable allows Java serialization.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ScheduleItem : Serializable{
    @SerializedName("id")
    var id = 0

    @SerializedName("title")
    var title = ""

    @SerializedName("pic")
    var pic = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("mediaUrl")
    var mediaUrl = ""

    @SerializedName("time")
    var time = ""

    @SerializedName("endTime")
    var endTime = ""

    override fun toString(): String {
        return "ScheduleItem(title='$title', id=$id, pic='$pic', content='$content', mediaUrl='$mediaUrl', time='$time', endTime='$endTime')"
    }


}
