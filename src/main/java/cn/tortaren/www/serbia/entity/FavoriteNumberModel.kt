/*
 * Gson model holding two favorite counts, one for audio and one for video, each zero when absent.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class FavoriteNumberModel {

    @SerializedName("audioNums")
    var audioNums: Int = 0
    @SerializedName("videoNums")
    var videoNums: Int = 0

    override fun toString(): String {
        return "FavoriteNumberModel(audioNums=$audioNums, videoNums=$videoNums)"
    }
}
