/*
 * Turns a Date into a JSON number holding its epoch milliseconds, so DateDeserializer can read the
 * value back unchanged.
 */
package app.json.adapter

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

// Writes a date as epoch milliseconds.
internal class DateSerializer : JsonSerializer<Date> {
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Example: Date(0) is written as 0, and Date(1500) is written as 1500.
        return JsonPrimitive(src.time)
    }
}
