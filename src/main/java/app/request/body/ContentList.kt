/*
 * Gson body holding ContentItem entries under the JSON key "array", empty by default.
 */
package app.request.body

import cn.tortaren.www.serbia.entity.ContentItem
import com.google.gson.annotations.SerializedName

class ContentList {

    @SerializedName("array")
    var items: List<ContentItem> = arrayListOf()


}
