/*
 * Carries only status and message, for calls such as uploadHistory that return no data.
 */
package cn.tortaren.www.serbia.network.response

import com.google.gson.annotations.SerializedName

class BaseResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""
}
