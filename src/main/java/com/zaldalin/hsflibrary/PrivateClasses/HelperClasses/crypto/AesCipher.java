/*
 * Decrypts text that arrives as Base64 wrapping a hex string of AES ciphertext. decryptString
 * normalizes the passphrase with padKey and derives the AES key from it through deriveKey. It then
 * turns the hex into bytes with hexToBytes and decrypts them in decryptBytes. Apart from the
 * key-size fallbacks in deriveKey, every failure reaches the caller.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.crypto;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final byte[] key = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    /**
     * Brings the key to 31 or 32 characters. "abc" gets 29 '0' characters appended to reach 32, a
     * 32-character key is kept, and a longer key keeps only its first 31 characters. A null key
     * throws NullPointerException.
     */
    public static String padKey(String key) {
        String newKey = key;
        if (key.length() < 32) {
            int diff = 32 - key.length();
            newKey = key;
            for (int i=0;i<diff;i++) {
                newKey += "0";
            }
        }
        else if (key.length() > 32)
            newKey = key.substring(0, 31);

        return newKey;
    }

    public static String decryptString(String strKey, String encryptedData) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyData = padKey(strKey).getBytes();

        // The padded key has at least 31 characters, so len is 16 and every call overwrites the
        // whole shared static array.
        int len = keyData.length < 16 ? keyData.length : 16;
        System.arraycopy(keyData, 0, key, 0, len);

        String encryptedHex = new String(Base64.decode(encryptedData, Base64.DEFAULT));

        // The whole padded key, not the 16 bytes copied above, seeds the derivation.
        byte[] secretKey = deriveKey(keyData);

        byte[] encrypted = hexToBytes(encryptedHex);

        byte[] decrypted = decryptBytes(secretKey, encrypted);

        return new String(decrypted);
    }

    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException,	NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        else
            sr = SecureRandom.getInstance("SHA1PRNG");

        sr.setSeed(seed);

        // Tries a 256-bit key, then 192, then 128; a failure at 128 is not caught.
        try {
            kgen.init(256, sr);
        } catch (Exception e)	{
            try {
                //fall back to 192
                kgen.init(192, sr);
            } catch (Exception ee) {
                //fall back to 128
                kgen.init(128, sr);
            }
        }

        byte[] raw = kgen.generateKey().getEncoded();
        return raw;
    }

    private static byte[] decryptBytes(byte[] keyData, byte[] encrypted)	throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(encrypted);
    }

    /**
     * Reads two hex digits per byte: "0aff" gives {10, -1}, because byteValue keeps the low 8 bits
     * of 255. A trailing odd digit is dropped, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String string) {
        int length = string.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] =
                    Integer.valueOf(string.substring(2 * i, 2 * i + 2), 16).
                            byteValue();
        }

        return result;
    }
}
