/*
 * The base of the Gson-mapped response types: every subclass gets the state and message fields,
 * which stay empty strings when the JSON leaves them out.
 */
package app.account.entity

import com.google.gson.annotations.SerializedName

open class BaseResultEntity {
    @SerializedName("state")
    var state = ""

    @SerializedName("message")
    var message = ""

    override fun toString(): String {
        return "BaseResultEntity{" +
                "state='" + state + '\'' +
                ", message='" + message + '\'' +
                '}'
    }
}
