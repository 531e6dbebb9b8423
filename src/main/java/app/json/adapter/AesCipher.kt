/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, using a fixed key and IV from the private
 * getters, and carries ciphertext as Base64 text. decrypt turns every failure into an empty
 * string, while encrypt lets cipher errors propagate. Both return "" when the key is empty or not
 * 16 characters long.
 */
package app.json.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

object AesCipher {
    /**
     * 解密文本
     *
     * @param sSrc    要解密的文本
     *
     * @return 解密后的文本
     * @throws Exception
     */
    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(sSrc: String?, context: Context?): String {
        return try {
            if (TextUtils.isEmpty(key)) {
                return ""
            }
            // A 16-character key of single-byte characters gives the 16 bytes AES-128 needs. Any
            // other length returns "" before a cipher is built.
            if (key.length != 16) {
                return ""
            }
            val raw = key.toByteArray(StandardCharsets.UTF_8)
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(iv.toByteArray()))
            val encrypted1 = Base64.decode(sSrc, Base64.DEFAULT)
            // A wrong key or damaged ciphertext makes doFinal throw, and this inner catch yields
            // "" without printing.
            try {
                val original = cipher.doFinal(encrypted1)
                String(original)
            } catch (e: Exception) {
                ""
            }
        } catch (ex: Exception) {
            // Failures before doFinal, such as non-Base64 input, are printed here and also give
            // "".
            ex.printStackTrace()
            ""
        }
    }

    /**
     * 加密文本
     *
     * @param sSrc    要加密的文本
     *
     * @return 加密后的文本
     * @throws Exception
     */
    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(sSrc: String, context: Context?): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        if (key.length != 16) {
            return ""
        }
        val raw =
            key.toByteArray()
        val skeySpec = SecretKeySpec(raw, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv.toByteArray()))
        val encrypted =
            sSrc.toByteArray()
        // Base64.DEFAULT output contains line breaks, which the DEFAULT decoding in decrypt skips.
        val bytes = Base64.encode(cipher.doFinal(encrypted), Base64.DEFAULT)
        return String(bytes)
    }

    private val iv: String
        get() = "YOUR_AES_IV_16BY"
    private val key: String
        get() = "YOUR_AES_KEY_16B"
}
