/*
 * Reply of getAllHistory; the list defaults to empty, but an explicit JSON null still replaces it
 * with null.
 */
package cn.tortaren.www.serbia.network.response

import cn.tortaren.www.serbia.entity.ContentItem
import com.google.gson.annotations.SerializedName

class GetHistoryResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data = arrayListOf<ContentItem>()
}
