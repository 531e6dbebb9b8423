/*
 * Gson fills this holder from a search reply: a numeric status, a message and a list of
 * ContentItem entries; any field missing from the JSON keeps its initial value.
 */
package cn.tortaren.www.serbia.network.response

import cn.tortaren.www.serbia.entity.ContentItem
import com.google.gson.annotations.SerializedName

class SearchResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data = arrayListOf<ContentItem>()

    override fun toString(): String {
        return "SearchResponse(status=$status, message='$message', data=$data)"
    }
}
