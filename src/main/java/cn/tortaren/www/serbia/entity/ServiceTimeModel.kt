/*
 * Gson target holding one time string from the "time" JSON key.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class ServiceTimeModel {

    @SerializedName("time")
    var time = ""
}
