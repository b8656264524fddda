/*
 * Checks AESHelper's encryption round trip and its hex helpers. encrypt returns upper-case hex of
 * the ciphertext, and decrypt turns that hex back into the plain text.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

	@Test
	public void encryptsToHexAndBack() throws Exception {
		String encrypted = AESHelper.encrypt("password=1234");
		// One 16-byte block, as upper-case hex
		assertEquals(32, encrypted.length());
		assertEquals(encrypted.toUpperCase(), encrypted);
		assertNotEquals(AESHelper.toHex("password=1234"), encrypted);
		assertEquals("password=1234", AESHelper.decrypt(encrypted));
		// Encrypting the same text twice gives the same output, so the result is deterministic.
		assertEquals(encrypted, AESHelper.encrypt("password=1234"));
		// Four bytes of ciphertext are not a whole block, so decryption must throw.
		assertThrows(Exception.class, () -> AESHelper.decrypt("00112233"));
	}

	@Test
	public void hexHelpers() {
		assertEquals("414243", AESHelper.toHex("ABC"));
		assertEquals("ABC", AESHelper.fromHex("414243"));
		assertEquals("00FF7F", AESHelper.toHex(new byte[] {0, -1, 127}));
		// A null byte array gives an empty string, not an exception.
		assertEquals("", AESHelper.toHex((byte[]) null));
		// toByte reads two hex digits per byte, so ff becomes the signed byte -1.
		assertEquals(-1, AESHelper.toByte("ff")[0]);
	}
}
