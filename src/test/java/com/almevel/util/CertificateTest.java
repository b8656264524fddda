/*
 * Robolectric tests for Certificate's readers: a CA certificate from a DER file or from Base64
 * text, and a PKCS#12 client key entry with its chain from a file or Base64 text. TestCertificates
 * builds the inputs on first use. The tests pin which failures give null and which throw.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

	/**
	 * Base64.DEFAULT breaks lines, so the Contents readers are exercised with wrapped text.
	 */
	private static String base64(java.io.File file) throws Exception {
		return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.DEFAULT);
	}

	@Test
	public void readsCaCertificates() throws Exception {
		String ca = TestCertificates.caCertificate().getPath();
		assertEquals("CN=Test CA", Certificate.readCaCertificate(ca).getSubjectX500Principal().getName());
		assertEquals("CN=Test CA", Certificate.readCaCertificateContents(base64(TestCertificates.caCertificate()))
				.getSubjectX500Principal().getName());

		// A missing CA file yields null, whereas a missing key store file below throws
		// FileNotFoundException.
		assertNull(Certificate.readCaCertificate("/no/such/ca.cer"));
		// A PKCS#12 file is no certificate
		assertNull(Certificate.readCaCertificate(TestCertificates.clientKeyStore().getPath()));
		assertNull(Certificate.readCaCertificateContents(Base64.encodeToString("not a cert".getBytes(), Base64.DEFAULT)));
		// A single character is not valid Base64, and the decode error reaches the caller as
		// IllegalArgumentException instead of null.
		assertThrows(IllegalArgumentException.class, () -> Certificate.readCaCertificateContents("A"));
	}

	@Test
	public void readsClientKeyEntryWithChain() throws Exception {
		String p12 = TestCertificates.clientKeyStore().getPath();

		// The trusted CA entry has no key and is passed over
		Certificate.PKCS12KeyEntry entry = Certificate.readClientKeyEntryFile(p12, TestCertificates.PASSWORD);
		assertEquals("client", entry.getAlias());
		assertEquals("CN=client", entry.getCertificate().getSubjectX500Principal().getName());
		assertEquals(2, entry.getCertificateChain().length);
		assertEquals("CN=Test CA", entry.getCertificateChain()[1].getSubjectX500Principal().getName());
		assertEquals("RSA", entry.getPrivateKey().getAlgorithm());

		entry = Certificate.readClientKeyEntryContents(base64(TestCertificates.clientKeyStore()), TestCertificates.PASSWORD);
		assertEquals("client", entry.getAlias());

		// A wrong password gives null rather than an exception.
		assertNull(Certificate.readClientKeyEntryFile(p12, "wrong"));
		assertThrows(FileNotFoundException.class, () -> Certificate.readClientKeyEntryFile("/no/such.p12", TestCertificates.PASSWORD));
	}
}
