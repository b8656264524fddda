/*
 * Encrypts and decrypts strings with AES through the "BC" provider and exchanges the ciphertext as
 * uppercase hex text. The public encrypt and decrypt both derive a 16-byte key from the static key
 * field through getRawKey, run the cipher, then convert with toHex or toByte. Using the same key
 * derivation on both sides is what lets decrypt reverse encrypt. A provider named "BC" must
 * already be registered, or Cipher.getInstance throws.
 */
package com.almevel.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// ----------------------------------------------------------------------------
//                           AESHelper
// ----------------------------------------------------------------------------
// Class to ease usage of AES
// Needs BC library to be working
// ----------------------------------------------------------------------------

public class AESHelper{
		static private String  key               = "AES_KEY_PLACEHOLDER";
		
		
	    // ------------------------------------------------------------------------
	    // Encrypt an object and get the encrypted data in H E X
	    // ------------------------------------------------------------------------
	    public static String encrypt(String data) throws Exception {
	        // The plain text becomes bytes in the platform default charset, and decrypt rebuilds
	        // the string in that same default, so both ends must share one charset.
	        return toHex(encrypt(getRawKey(key), data.getBytes()));
	    }
	    
	    // ------------------------------------------------------------------------
	    // Decrypt encrypted data given in H E X
	    // ------------------------------------------------------------------------
	    public static String decrypt(String encryptedData) throws Exception {
	        byte[] res = decrypt(getRawKey(key), toByte(encryptedData));
	        return new String(res);
	    }


	    // ------------------------------------------------------------------------
	    // Build a 128-bit raw key from the key string
	    // ------------------------------------------------------------------------
	    private static byte[] getRawKey(String keyHexString) throws Exception {
	        String realKey = "Samsung" + keyHexString;
	        // Only the first 16 characters of the prefixed string are kept, which gives a 128-bit
	        // key when each character encodes to one byte. A key string shorter than 9 characters
	        // makes substring throw StringIndexOutOfBoundsException.
	        byte[] rawKey = realKey.substring(0, (128 / 8)).getBytes();
	        return rawKey;
	    }

	    private static byte[] encrypt(byte[] rawKey, byte[] clear) throws Exception {
	        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
	        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding" , "BC");
	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	        byte[] encrypted = cipher.doFinal(clear);
	        return encrypted;
	    }

	    private static byte[] decrypt(byte[] rawKey, byte[] encrypted) throws Exception {
	        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
	        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding" , "BC");
	        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	        byte[] decrypted = cipher.doFinal(encrypted);
	        return decrypted;
	    }

	    public static String toHex(String txt) {
	        return toHex(txt.getBytes());
	    }
	    
	    public static String fromHex(String hex) {
	        return new String(toByte(hex));
	    }

	    public static byte[] toByte(String hexString) {
	        // Reads two hex digits per byte, so "7F0A" gives len 2 and the bytes 0x7F and 0x0A. An
	        // odd-length string silently drops its last digit, and a non-hex pair makes
	        // Integer.valueOf throw NumberFormatException.
	        int len = hexString.length()/2;
	        byte[] result = new byte[len];
	        for (int i = 0; i < len; i++)
	            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
	        return result;
	    }

	    private final static String HEX = "0123456789ABCDEF";

	
	    public static String toHex(byte[] buf) {
	        if (buf == null)
	            return "";
	        StringBuffer result = new StringBuffer(2*buf.length);
	        for (int i = 0; i < buf.length; i++) {
	            appendHex(result, buf[i]);
	        }
	        return result.toString();
	    }

	    private static void appendHex(StringBuffer sb, byte b) {
	        // Writes the high nibble first. Byte 0xA3 (-93) shifts to 0xFFFFFFFA, which masks to
	        // 0x0A for 'A', and 0xA3 & 0x0F gives '3', so the result is "A3". The mask keeps the
	        // sign extension of negative bytes out of the index.
	        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	    }
}
