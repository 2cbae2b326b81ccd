/*
 * Depending on kind, either holds plain values in first and second or wraps keys over the platform
 * key store. The alias constructor registers DeviceKeyStore when no provider named AndroidKeyStore
 * exists, then makes sure an RSA pair exists under the alias. unwrapKey reloads the store, takes
 * the private key by that alias, and unwraps an AES key with the OAEP cipher and spec from the two
 * getters.
 */
package app.holder

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import keystore.DeviceKeyStore

import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec

import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Node by [kind]: kind 28 a value node (`first` the value, `second` the next node); kind 22 a key
 * cipher wrapping keys with the device key store's RSA pair under the alias in `second`.
 */
class HolderNode {

    @JvmField
    var kind: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Sets only kind; first and second stay null for the caller to fill.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    // Creates the RSA key pair under the alias when the key store has none.
    constructor(alias: String) {
        kind = 22
        second = alias
        // Off a device the stand-in serves the key store.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(DeviceKeyStore())
        }
        // Generates only when the alias is absent, so keys wrapped earlier stay readable with the
        // existing private key.
        if (!loadKeyStore().containsAlias(alias)) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // The pair allows only SHA-256 digests and OAEP padding, so the cipher and the
            // parameter spec used by unwrapKey must keep to them.
            generator.initialize(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build())
            generator.generateKeyPair()
        }
    }

    // Unwraps an AES key with the private key held under the alias.
    fun unwrapKey(wrapped: ByteArray): Key {
        val cipher = getWrapCipher()
        // second must hold the alias string set by the alias constructor; any other value fails
        // the cast.
        cipher.init(Cipher.UNWRAP_MODE, loadKeyStore().getKey(second as String, null), getWrapParameterSpec())
        return cipher.unwrap(wrapped, "AES", Cipher.SECRET_KEY)
    }

    fun getWrapCipher(): Cipher {
        return Cipher.getInstance("RSA/ECB/OAEPPadding")
    }

    // OAEP with SHA-256, and SHA-1 for MGF1, the pairing that device key stores accept.
    fun getWrapParameterSpec(): AlgorithmParameterSpec {
        return OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
    }

    private fun loadKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore
    }
}
