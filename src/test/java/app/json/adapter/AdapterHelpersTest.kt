/*
 * Covers the small helpers behind account requests: DeviceInfo's null handling and its agreement
 * with DeviceUtils, Validator's phone, email and password rules, and Unicode escaping both ways.
 * It also checks an AES round trip, Gson date adapters that write epoch milliseconds, and the hash
 * of the app's first signing signature. Network and package state are set through Robolectric
 * shadows on the application context before each read.
 */
package app.json.adapter

import android.content.Context
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.helper.DeviceUtils
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import testutil.AppTest
import java.util.Date

class AdapterHelpersTest : AppTest() {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun deviceInfo() {
        // A null context gives an empty type, while a real context with no active network gives
        // the text "null".
        assertEquals("", DeviceInfo.getNetworkType(null))
        val shadow = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA, true, NetworkInfo.State.CONNECTED))
        // CDMA is classed as 2G.
        assertEquals("2G", DeviceInfo.getNetworkType(context))
        shadow.setActiveNetworkInfo(null)
        assertEquals("null", DeviceInfo.getNetworkType(context))
        assertEquals("", DeviceInfo.getScreenResolution(null))
        // Account requests send the manifest's version, content requests DeviceUtils': the two agree.
        assertEquals(listOf(DeviceUtils.versionCode, DeviceUtils.versionName), listOf(DeviceInfo.getVersionCode(context), DeviceInfo.getAppVersionName(context)))
        // With no context the version code falls back to 1.
        assertEquals(1, DeviceInfo.getVersionCode(null))
    }

    @Test
    fun validator() {
        // A trailing space is accepted; a number starting with 2, or one with only ten digits, is
        // not.
        assertEquals(listOf(true, true, false, false), listOf("13812345678", "13812345678 ", "23812345678", "1381234567")
            .map { Validator.isValidPhone(it) })
        // Dotted local parts, a four-letter top-level domain and a bracketed IP literal pass; a
        // missing at sign, a one-letter top-level domain and a six-letter one fail.
        assertEquals(listOf(true, true, true, false, false, false),
            listOf("a.b-c@mail.example.rs", "x@b.info", "user@[192.168.0.1]", "no-at.example", "a@b.c", "a@b.museum")
                .map { Validator.isValidEmail(it) })
        // The length bounds are inclusive: 5 and 20 characters pass, while 4 and 21 fail.
        assertEquals(listOf(false, true, true, false), listOf(4, 5, 20, 21).map { Validator.isValidPassword("x".repeat(it)) })
    }

    @Test
    fun stringUtilsUnicodeEscapes() {
        // Every character, ASCII included, becomes a backslash-u escape with four lowercase hex
        // digits.
        assertEquals("\\u0041\\u0161\\u4e2d", StringUtils.escapeUnicode("Aš中"))
        assertEquals("", StringUtils.escapeUnicode(null))
        assertEquals("Aš中", StringUtils.unescapeUnicode(StringUtils.escapeUnicode("Aš中")))
        // Besides backslash-u escapes, unescapeUnicode also reads the escapes for tab, newline,
        // backslash and double quote.
        assertEquals("a\tb\nc\\d\"", StringUtils.unescapeUnicode("a\\tb\\nc\\\\d\\\""))
        // A non-hex digit inside an escape throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { StringUtils.unescapeUnicode("\\u00G1") }
    }

    @Test
    fun aesCipherRoundTrip() {
        val text = "{\"email\":\"ana@example.rs\",\"name\":\"Ана Šćepanović\"}"
        val sealed = AesCipher.encrypt(text, null)
        assertEquals(text, AesCipher.decrypt(sealed, null))
        // The same text encrypts to the same output twice for the same key argument.
        assertEquals(AesCipher.encrypt(text, null), sealed)
        assertEquals("", AesCipher.decrypt("AAAAAAAAAAAAAAAAAAAAAA==", null))
    }

    @Test
    fun dateSerializerAndDeserializer() {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
        // A date is written as its epoch milliseconds, as a JSON number.
        assertEquals("1600000000123", gson.toJson(Date(1600000000123)))
        assertEquals(Date(1600000000123), gson.fromJson(gson.toJson(Date(1600000000123)), Date::class.java))
        // A quoted number is read as milliseconds, and a fractional one is cut to its whole part,
        // so 1.9 gives 1 ms.
        assertEquals(listOf(Date(42), Date(1)), listOf("\"42\"", "1.9").map { gson.fromJson(it, Date::class.java) })
        // A JSON object is not read as a date, and the read fails with a RuntimeException.
        assertThrows(RuntimeException::class.java) { gson.fromJson("{}", Date::class.java) }
    }

    @Test
    fun signatureUtilHash() {
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.signatures = arrayOf(Signature("0a0b0c"), Signature("0d0e"))
        // Only the first of several signatures is hashed.
        assertEquals(Signature("0a0b0c").hashCode(), SignatureUtil.getSignatureHash(context))
        // logSignatureHash answers -1 here even though signatures are present.
        assertEquals(-1, SignatureUtil.logSignatureHash(context))
        info.signatures = null
        // Without signatures the hash is 0.
        assertEquals(0, SignatureUtil.getSignatureHash(context))
    }
}
