/*
 * Serializable category entry with a name, numeric id and type filled by Gson; missing keys leave
 * an empty name and zeros.
 */
package cn.tortaren.www.serbia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CategoryItem : Serializable {

    @SerializedName("name")
    var name: String = ""
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("type")
    var type: Int = 0

    override fun toString(): String {
        return "CategoryItem(name='$name', id=$id, type=$type)"
    }
}
