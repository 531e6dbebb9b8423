/*
 * Gson-mapped splash settings. Keys absent from the JSON keep the defaults: fullScreen 1, duration
 * 3, and empty pic and url.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class SplashModel {
    @SerializedName("fullScreen")
    var fullScreen = 1

    @SerializedName("duration")
    var duration = 3

    @SerializedName("pic")
    var pic = ""

    @SerializedName("url")
    var url = ""

    override fun toString(): String {
        return "SplashModel(fullScreen=$fullScreen, duration=$duration, pic='$pic', url='$url')"
    }
}
