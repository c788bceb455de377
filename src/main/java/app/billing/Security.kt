package app.billing

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase's signature (SHA1withRSA over its original JSON) against the app's licence
 * key from the Play Console.
 */
object Security {

    /**
     * The app's base64 licence key. It is not part of the app's source, so no purchase verifies
     * and none is granted.
     */
    fun publicKey(): String = ""

    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) {
            Log.w(TAG, "Purchase verification failed: missing data")
            return false
        }
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            Log.w(TAG, "Purchase verification failed", e)
            false
        }
    }
}

private const val TAG = "BillingRepository"
