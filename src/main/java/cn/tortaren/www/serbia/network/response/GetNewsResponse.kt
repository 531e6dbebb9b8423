/*
 * Reply of getNews holding one NewsModel; Serializable, so the whole reply can be Java-serialized,
 * which also needs NewsModel to be serializable.
 */
package cn.tortaren.www.serbia.network.response

import cn.tortaren.www.serbia.entity.NewsModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetNewsResponse : Serializable {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data = NewsModel()
}
