/*
 * Serializable Gson model with three nullable strings, so any absent hostUrl, hostId or hostName
 * stays null.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 人物详情
 *
 */
class HostDetailBean : Serializable {
    @SerializedName("hostUrl")
    var hostUrl : String?=null
    @SerializedName("hostId")
    var hostId : String?=null
    @SerializedName("hostName")
    var hostName : String?=null
}
