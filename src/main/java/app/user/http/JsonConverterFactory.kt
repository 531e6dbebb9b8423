/*
 * Plugs into Retrofit as a converter factory: for every response type it returns a converter that
 * decrypts the body with the stored context before parsing it.
 */
package app.user.http

import android.content.Context
import app.json.adapter.AesCipher
import app.json.adapter.StringUtils
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the account server's replies: each body is AES-decrypted, its Unicode escapes are turned
 * back into characters, and the text is parsed with Gson into the call's result type.
 */
class JsonConverterFactory private constructor(private val context: Context) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val json = StringUtils.unescapeUnicode(AesCipher.decrypt(it.string(), context))
                // A new Gson for each body; type is the call's declared result type, so Gson
                // builds that class.
                Gson().fromJson<Any?>(json, type)
            }
        }
    }

    companion object {
        fun create(context: Context): JsonConverterFactory = JsonConverterFactory(context)
    }
}
