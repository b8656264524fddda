/*
 * Both file getters go through one lazily filled directory, so the first call from any test runs
 * the whole keytool sequence. Later calls only build paths. A failed step fails that call with
 * IllegalStateException and leaves the next call to start over.
 */
package com.almevel.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes, once per run, a CA certificate and a PKCS#12 client key entry signed by it (keytool from
 * the running JDK), for the tests that read certificates.
 */
public final class TestCertificates {

	/**
	 * Store password for both key stores, which the tests also pass to the readers.
	 */
	public static final String PASSWORD = "secret";

	private static File sDir;

	private TestCertificates() {
	}

	/** DER file of the CA certificate (a CA by its basic constraints). */
	public static File caCertificate() {
		return new File(dir(), "ca.cer");
	}

	/** PKCS#12 holding the client key with its chain [client, CA], and the CA as a trusted entry. */
	public static File clientKeyStore() {
		return new File(dir(), "client.p12");
	}

	/**
	 * Synchronized so that parallel first calls run keytool only once.
	 */
	private static synchronized File dir() {
		if (sDir == null) {
			try {
				File dir = java.nio.file.Files.createTempDirectory("certs").toFile();
				// bc:c marks the key as a CA in its basic constraints. The CA key store only signs
				// the client request and is never handed to the tests.
				keytool(dir, "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=Test CA", "-ext", "bc:c",
						"-keystore", "ca.p12", "-storetype", "PKCS12", "-storepass", PASSWORD, "-validity", "3650");
				keytool(dir, "-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASSWORD, "-file", "ca.cer");
				keytool(dir, "-genkeypair", "-alias", "client", "-keyalg", "RSA", "-dname", "CN=client",
						"-keystore", "client.p12", "-storetype", "PKCS12", "-storepass", PASSWORD, "-validity", "3650");
				keytool(dir, "-certreq", "-alias", "client", "-keystore", "client.p12", "-storepass", PASSWORD, "-file", "client.csr");
				keytool(dir, "-gencert", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASSWORD,
						"-infile", "client.csr", "-outfile", "client.cer");
				// The CA goes in as a trusted entry before the signed reply, so keytool can build
				// the chain [client, CA] for that reply. -noprompt skips the trust question for
				// the CA itself.
				keytool(dir, "-importcert", "-noprompt", "-alias", "ca", "-file", "ca.cer", "-keystore", "client.p12", "-storepass", PASSWORD);
				keytool(dir, "-importcert", "-alias", "client", "-file", "client.cer", "-keystore", "client.p12", "-storepass", PASSWORD);
				// Set only after every step succeeded, so a half-built directory is never
				// returned.
				sDir = dir;
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return sDir;
	}

	private static void keytool(File dir, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>();
		command.add(System.getProperty("java.home") + "/bin/keytool");
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so keytool cannot block on a full pipe; stderr is
		// merged in, so a failure message carries it.
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			throw new IOException("keytool " + args[0] + " failed: " + output);
		}
	}
}
