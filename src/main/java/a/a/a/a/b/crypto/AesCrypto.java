/*
 * Encrypts and decrypts short strings with AES under a key derived from a text password. Both
 * directions pass the password through padKey and then hash it with SHA-256, so encrypt and
 * decrypt get the same 32-byte AES key. Encryption turns the cipher bytes into upper-case hex and
 * then Base64-encodes that hex text. Decryption undoes these steps in reverse order.
 * String-to-byte conversions use the platform default charset in both directions, so a value can
 * only be read back where that charset matches.
 */
package a.a.a.a.b.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no per-instance state; the only field is the static iv array, which decrypt overwrites on
 * each call.
 */
public class AesCrypto {

    //   **************************************************************************************
    //   METHOD - encrypt
    //   Encrypts a string with a given key
    //   **************************************************************************************

    public static String encrypt (String key, String clear ) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Padding must happen before hashing and must match decrypt exactly, or the two sides hash
        // different bytes and get different AES keys.
        key = padKey(key);

        // SHA-256 always yields 32 bytes, so the AES key is 256 bits whatever the password length.
        byte[] rawKey = deriveKey(key.getBytes());

        byte[] result = aesEncrypt(rawKey, clear.getBytes());
        // The output is text in two layers: for example, a 16-byte cipher result becomes 32 hex
        // characters, and Base64 of those 32 bytes is 44 characters.
        String strent = toHex(result);
        // Base64.DEFAULT ends the output with a newline; Base64.decode in decrypt accepts that
        // newline.
        return new String(Base64.encodeToString(strent.getBytes(), Base64.DEFAULT));
    }

    //   **************************************************************************************
    //   METHOD - toHex
    //   Returns the bytes ba as an upper case HEX string
    //   **************************************************************************************

    public static String toHex(byte ba[]) {
        // Null input gives an empty string instead of an exception.
        if (ba == null)
            return "";

        // The capacity is exact, since every byte becomes two characters.
        StringBuffer sb = new StringBuffer(ba.length * 2);

        for (int i = 0; i < ba.length; ++i) {
            appendHex(sb, ba[i]);
        }

        return sb.toString();
    }

    //   **************************************************************************************
    //   METHOD - appendHex
    //   Appends a byte to hex string buffer
    //   **************************************************************************************

    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is masked after the shift because Java bytes are signed: (byte)0xA5 is
        // -91, -91 >> 4 is -6, and -6 & 0x0f is 10, which gives 'A'; the low nibble 5 gives '5',
        // so the result is "A5".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append( "0123456789ABCDEF".charAt(b & 0x0f));
    }
    //   **************************************************************************************
    //   METHOD - aesEncrypt
    //   Encrypts the supplied data using the supplied key
    //   **************************************************************************************

    // Filled from the key in decrypt, never passed to the cipher
    private static final byte[] iv = new byte[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * The transformation string "AES" names no mode or padding, so the provider's defaults apply;
     * round trips work because aesDecrypt asks for the same string.
     */
    private static byte[] aesEncrypt(byte [] key, byte [] clear ) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    //     **************************************************************************************
    //   METHOD - decrypt
    //   Decrypts a string with a given key
    //   **************************************************************************************

    public static String decrypt (String key, String encrypted ) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        key = padKey(key);
        byte[] secretKey = key.getBytes();
        System.arraycopy(secretKey, 0, iv, 0, secretKey.length < 16 ? secretKey.length : 16);
        // The Base64 layer is removed first; what remains is the hex text that encrypt produced.
        String strent = new String(Base64.decode(encrypted, Base64.DEFAULT));
        byte[] rawKey = deriveKey(secretKey);
        // hexToBytes undoes toHex, so the cipher sees the same bytes aesEncrypt returned.
        byte[] result = aesDecrypt(rawKey, hexToBytes(strent));
        // The plaintext bytes are turned back into a string with the default charset, matching
        // clear.getBytes() in encrypt.
        return new String(result);
    }

    //   **************************************************************************************
    //   METHOD - hexToBytes
    //   **************************************************************************************

    /**
     * Convert a string of hex data into a byte array.
     */
    public static byte[] hexToBytes(String s) {
        // Each pair of characters becomes one byte, and an odd trailing character is ignored;
        // "ABC" gives the single byte 0xAB.
        int sz = s.length()/2;
        byte[] result = new byte[sz];
        for (int i = 0; i < sz; i++)
            result[i] = Integer.valueOf(s.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }


    //   **************************************************************************************
    //   METHOD - deriveKey
    //   **************************************************************************************

    private static byte[] deriveKey(byte[] secretKey) throws NoSuchAlgorithmException, NoSuchProviderException {
        // SHA-256 of the secret gives the 256-bit key; every platform has it (the "Crypto"
        // SecureRandom provider is gone).
        return MessageDigest.getInstance("SHA-256").digest(secretKey);
    }

    //   **************************************************************************************
    //   METHOD - aesDecrypt
    //   Decrypts the supplied data using the supplied key
    //   **************************************************************************************

    private static byte[] aesDecrypt(byte[] rawKey, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Mode and padding must match aesEncrypt; if only one of the two is changed, data already
        // stored can no longer be decrypted.
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] profile = cipher.doFinal(encrypted);
        return profile;
    }

    //   **************************************************************************************
    //   METHOD - padKey
    //   **************************************************************************************

    public static String padKey (String key)
    {
        String res = null;

        // Short keys are filled with '0' characters up to 32; "abc" gains 29 zeros. A null key
        // throws NullPointerException here.
        if (key.length() < 32) {
            res = key;
            int l = 32 - key.length();
            for (int i=0; i<l; i++)
                res = res + "0";
        } else if (key.length() > 32) {
            res = key.substring(0, 31);
        } else {
            res = key;
        }
        return res;
    }
}
