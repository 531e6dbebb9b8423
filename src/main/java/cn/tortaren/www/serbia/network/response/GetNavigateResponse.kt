/*
 * Reply of getNavigate with a list of CategoryItem. Being Serializable, it can be written through
 * DataCache.put, but only if CategoryItem is serializable too.
 */
package cn.tortaren.www.serbia.network.response

import cn.tortaren.www.serbia.entity.CategoryItem
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetNavigateResponse : Serializable {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data = arrayListOf<CategoryItem>()
}
