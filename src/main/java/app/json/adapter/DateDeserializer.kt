/*
 * Turns a JSON number into a Date by reading it as a long count of milliseconds since the epoch.
 */
package app.json.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.Date

// Reads a date written as epoch milliseconds.
internal class DateDeserializer : JsonDeserializer<Date> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // A non-primitive element makes asJsonPrimitive throw IllegalStateException; a string that
        // is not a number fails in asLong. Example: 86400000 gives one day after the epoch.
        val time = json.asJsonPrimitive.asLong
        return Date(time)
    }
}
