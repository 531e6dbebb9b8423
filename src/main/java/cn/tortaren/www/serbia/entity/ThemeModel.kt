/*
 * Gson target holding one theme string from the "theme" JSON key.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

class ThemeModel {
    @SerializedName("theme")
    var theme = ""
}
