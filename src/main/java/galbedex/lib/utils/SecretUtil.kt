/*
 * Encrypts and decrypts text; both directions build a new Cipher through one helper, so the key
 * and IV become bytes the same way.
 */
package galbedex.lib.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The request protocol's body encryption: AES/CBC/PKCS5Padding with a 16-character key and IV,
 * the cipher text in Base64 (no line breaks).
 */
object SecretUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun aesEncrypt(plain: String, key: String, iv: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, key, iv)
        // Padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes, shown as 24
        // Base64 characters.
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    fun aesDecrypt(cipherText: String, key: String, iv: String): String {
        val cipher = cipher(Cipher.DECRYPT_MODE, key, iv)
        return String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, key: String, iv: String): Cipher = Cipher.getInstance(TRANSFORMATION).apply {
        // The key and IV are taken as UTF-8 bytes; a key that is not 16, 24 or 32 bytes, or an IV
        // that is not 16 bytes, makes init throw.
        init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
    }
}
