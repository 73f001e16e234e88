/*
 * Derives a 64-character lowercase hex digest from a string with PBKDF2-HMAC-SHA256, using a fixed
 * salt and 30000 iterations. The same input always yields the same output.
 */
package com.draberia.tokenfire.helpers;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Encription {

    /**
     * Turns each byte into two hex digits, high nibble first. The do-while runs exactly twice per
     * byte: byte 0xA3 gives halfbyte 10 ('a'), then 3 ('3'). Masking with 0x0F after the shift
     * keeps sign-extended negative bytes in range, so -1 gives "ff".
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {

            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String encryptString(String stringToEnctipt) throws NoSuchAlgorithmException, InvalidKeySpecException {

        String initialSalt = "iRX4fveFFx4Y";
        final int iterationCount = 30000;
        // Length in bits: 256 bits is 32 bytes, which convertToHex turns into 64 characters.
        final int keyLength = 256;

        KeySpec spec = new PBEKeySpec(stringToEnctipt.toCharArray(), initialSalt.getBytes(), iterationCount, keyLength);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] hash = keyFactory.generateSecret(spec).getEncoded();
        return convertToHex(hash);
    }
}
