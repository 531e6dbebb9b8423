/*
 * Reply model read through Gson, which maps the JSON key session onto the session field.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

/**
 * Adds a session string, empty by default, to the inherited BaseResultEntity fields.
 */
class ModifyPasswordResultEntity: BaseResultEntity()
{
    @SerializedName("session")
    var session :String =""
}
