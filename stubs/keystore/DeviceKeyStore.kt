package keystore

import android.security.keystore.KeyGenParameterSpec

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the device key store ("AndroidKeyStore"), which only a phone serves: a JCA provider
 * keeping RSA key pairs by alias in memory. Its KeyPairGenerator "RSA" takes a KeyGenParameterSpec
 * naming the alias; its KeyStore gives each alias's private key and a certificate with its public key.
 */
@Suppress("DEPRECATION")
class DeviceKeyStore : Provider("AndroidKeyStore", 1.0, "Device key store stand-in") {

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.RSA", Generator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}

        /**
         * Gives a software private key whose bytes can be read; the real store's private keys
         * never expose them.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private

        override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.let { PublicCertificate(it.public) }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            engineGetCertificate(alias)?.let { arrayOf(it) }

        override fun engineContainsAlias(alias: String): Boolean = pairs.containsKey(alias)

        override fun engineIsKeyEntry(alias: String): Boolean = engineContainsAlias(alias)

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineAliases(): Enumeration<String> = pairs.keys()

        override fun engineSize(): Int = pairs.size

        override fun engineDeleteEntry(alias: String) {
            pairs.remove(alias)
        }

        /**
         * The real store reports when the key was made; this gives null.
         */
        override fun engineGetCreationDate(alias: String): Date? = null

        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        // Keys are only made on the device, never imported or exported.
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?): Unit =
            throw UnsupportedOperationException()

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?): Unit =
            throw UnsupportedOperationException()

        override fun engineSetCertificateEntry(alias: String, cert: Certificate): Unit = throw UnsupportedOperationException()

        override fun engineStore(stream: OutputStream?, password: CharArray?): Unit = throw UnsupportedOperationException()
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only the alias and size are read; the purposes, paddings and other limits that the
            // real store enforces are dropped.
            params as KeyGenParameterSpec
            alias = params.keystoreAlias
            if (params.keySize > 0) {
                size = params.keySize
            }
        }

        // Made in software and kept under the alias.
        override fun generateKeyPair(): KeyPair {
            val generator = KeyPairGenerator.getInstance("RSA")
            generator.initialize(size)
            val pair = generator.generateKeyPair()
            pairs[alias!!] = pair
            return pair
        }
    }

    // Holds only the public key; the key store makes no signed certificate.
    private class PublicCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getPublicKey(): PublicKey = key

        override fun getEncoded(): ByteArray = throw UnsupportedOperationException()

        override fun verify(key: PublicKey): Unit = throw UnsupportedOperationException()

        override fun verify(key: PublicKey, sigProvider: String): Unit = throw UnsupportedOperationException()

        override fun toString(): String = "Certificate of $key"
    }

    companion object {
        /**
         * Static and in memory: shared by every instance and lost with the process, unlike the
         * real store's persisted keys.
         */
        private val pairs = ConcurrentHashMap<String, KeyPair>()
    }
}
