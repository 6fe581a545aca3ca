/*
 * Hashes text with SHA-1 and returns the digest as a Base64 string.
 */
package com.zaldalin.fac.utils.digest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class DigestEncoder {
    public static String encode(String plainText){
        // getBytes uses the platform default charset.
        return new String(Base64.encodeBase64(DigestUtils.sha(plainText.getBytes())));
    }
}
