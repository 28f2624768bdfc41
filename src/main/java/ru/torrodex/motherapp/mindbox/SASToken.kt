/*
 * Builds shared-access-signature authorization strings by HMAC-SHA256 signing a URL-encoded
 * resource URI together with an expiry. getSASToken computes the expiry and the string to sign,
 * then calls getHMAC256 for the Base64 signature and joins the sr, sig, se and skn fields. Both
 * methods catch their listed exceptions, print the stack trace and return null instead of
 * throwing.
 */
package ru.torrodex.motherapp.mindbox

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SASToken {

    /**
     * Keys HMAC-SHA256 with the UTF-8 bytes of key and returns the digest Base64-encoded on one
     * line (NO_WRAP), or null after a caught exception.
     */
    fun getHMAC256(key: String, input: String): String? {
        var sasToken: String? = null
        try {
            val secret_key = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            sha256_HMAC.init(secret_key)
            sasToken = Base64.encodeToString(
                sha256_HMAC.doFinal(input.toByteArray(Charset.forName("UTF-8"))),
                Base64.NO_WRAP
            )
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return sasToken
    }

    fun getSASToken(
        resourceUri: String,
        keyName: String?,
        key: String?
    ): String? {
        var token: String? = null
        try {
            // Expiry is in Unix seconds, one week ahead: 3600·24·7 = 604800, so a clock at
            // 1,000,000 s gives 1,604,800.
            val expiry: Long = System.currentTimeMillis() / 1000L + 3600L * 24 * 7 // Expiry time set  for 7 days
            // The signed string is the encoded URI, a newline, then the same expiry later placed
            // in se, so the receiver can rebuild and verify it.
            val stringToSign: String = URLEncoder.encode(resourceUri, "UTF-8") + "\n" + expiry
            val signature = key?.let{ getHMAC256(it, stringToSign) }
            // sr repeats the exact encoded URI that was signed, and sig is URL-encoded because
            // Base64 output can contain +, / and =.
            token = ("SharedAccessSignature sr=" + URLEncoder.encode(resourceUri, "UTF-8")
                .toString() + "&sig="
                    + URLEncoder.encode(signature, "UTF-8")
                .toString() + "&se=" + java.lang.String.valueOf(expiry) + "&skn=" + keyName)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return token
    }
}
