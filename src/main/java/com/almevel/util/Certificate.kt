/*
 * Loads X.509 CA certificates and PKCS12 client key entries from file paths or Base64 text. The CA
 * readers log parse failures and return null. The contents and file variants of the client reader
 * only open a stream and pass it to readClientKeyEntry. readClientKeyEntry loads a PKCS12 key
 * store with the given password and returns the first alias that has a private key plus a
 * certificate or chain. PKCS12KeyEntry bundles that alias, key and certificates for the caller.
 */
package com.almevel.util

import android.util.Base64
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections

@Suppress("unused")
object Certificate {

    private const val TAG = "Certificate"

    /**
     * PKCS12 key entry definition
     *
     * @property alias
     * @property certificate
     * @property certificateChain
     * @property privateKey
     */
    class PKCS12KeyEntry (var alias: String,
                          var certificate: X509Certificate?,
                          var certificateChain: Array<X509Certificate>?,
                          var privateKey: PrivateKey)

    /**
     * read certificate for CA on certificates
     *
     * @param path
     */
    @JvmStatic
    fun readCaCertificate(path: String): X509Certificate? {
        /**
         * Stays null when the file cannot be opened or its contents are not a valid certificate;
         * both cases are logged as warnings.
         */
        var certificate: X509Certificate? = null
        try {
            // generateCertificate reads the first certificate in the stream and accepts DER or PEM
            // encoding.
            FileInputStream(path).use { fileInputStream -> certificate = CertificateFactory.getInstance("X.509").generateCertificate(fileInputStream) as X509Certificate }
        } catch (ioe: IOException) {
            Log.w(TAG, "Failed to read CA certificate (file not nound): $path")
        } catch (ce: CertificateException) {
            Log.w(TAG, "Failed to read CA certificate (invalide certificate: $path")
        }
        return certificate
    }

    /**
     * read certificate for CA with contents on certificates
     *
     * @param contents
     */
    @JvmStatic
    fun readCaCertificateContents(contents: String): X509Certificate? {
        var certificate: X509Certificate? = null
        try {
            // Only CertificateException is caught here, so an error raised by Base64.decode
            // reaches the caller.
            val certBytes = Base64.decode(contents,0)
            ByteArrayInputStream(certBytes).use { bais -> certificate = CertificateFactory.getInstance("X.509").generateCertificate(bais) as X509Certificate }
        } catch (ce: CertificateException) {
            Log.w(TAG, "Failed to read CA certificate (invalide certificate: $contents")
        }
        return certificate
    }

    /**
     * read certificate for Client (from PKCS12 key entry)
     *
     * @param contents
     * @param password
     */
    @JvmStatic
    fun readClientKeyEntryContents(contents: String,  password: String): PKCS12KeyEntry? {
        // The return inside the lambda exits this method directly, and use still closes the byte
        // stream.
        ByteArrayInputStream(Base64.decode(contents,0)).use { bais -> return readClientKeyEntry(bais,password) }
    }

    /**
     * read certificate for Client (from PKCS12 key entry)
     *
     * @param path
     * @param password
     */
    @JvmStatic
    fun readClientKeyEntryFile(path: String,  password: String): PKCS12KeyEntry? {
        // A missing file throws from FileInputStream before readClientKeyEntry's catch applies, so
        // the caller gets the exception instead of null.
        FileInputStream(path).use { fileInputStream -> return readClientKeyEntry(fileInputStream,password) }
    }

    /**
     * read certificate for Client (from PKCS12 key entry)
     *
     * @param inputStream
     * @param password
     */
    @JvmStatic
    fun readClientKeyEntry(inputStream: InputStream, password: String): PKCS12KeyEntry? {
        try {
            Log.v(TAG, "Certificate::readClientKeyEntry  WifiProvisioning starts")
            // Any exception from here on, such as a wrong password in load, is caught below and
            // yields null.
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(inputStream, password.toCharArray())
            // Aliases are checked in the key store's enumeration order, and the first one that
            // qualifies is returned.
            val aliases = Collections.list(keyStore.aliases()).iterator()
            while (aliases.hasNext()) {
                val alias = aliases.next()
                // The same password unlocks the store and each key. Aliases for which getKey gives
                // null are skipped, while a key that is not a PrivateKey fails the cast and ends
                // the whole search with null.
                val key = keyStore.getKey(alias, password.toCharArray()) as PrivateKey? ?: continue
                val certificate = keyStore.getCertificate(alias) as X509Certificate?
                val chain = keyStore.getCertificateChain(alias)
                var ourChain: Array<X509Certificate>? = null
                if (chain != null) {
                    // Each chain element is cast to X509Certificate; an element of another type
                    // throws and is handled by the catch.
                    ourChain = chain.map { it as X509Certificate }.toTypedArray()
                }
                // An alias qualifies if it has a key plus a leaf certificate or a chain: an alias
                // with only a key is passed over, while one with a key and a chain is returned
                // even when getCertificate gave null.
                if ((certificate != null) || (chain != null)) {
                    Log.v(TAG, "Certificate::readClientKeyEntry  WifiProvisioning ends $alias is selected")
                    return PKCS12KeyEntry(alias, certificate, ourChain,key)
                }
            }
        } catch (e: Exception) {
            Log.v(TAG, "Certificate::readClientKeyEntry  WifiProvisioning ends failed to read client key entry " + e.message)
        }
        Log.v(TAG, "Certificate::readClientKeyEntry  WifiProvisioning ends with null")
        return null
    }
}
