/*
 * Decrypts Base64-encoded RSA ciphertext with an embedded private key and returns the plaintext,
 * or null on any failure.
 */
package com.baidu.newbridge.utils;

import com.baidu.crm.utils.secret.Base64Util;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class SpeechRSAUtil {


    private static final String privateKey = "YOUR_RSA_PRIVATE_KEY";

    public static String decrypt(String source) {

        try {
            byte[] end = Base64Util.decode(source);

            byte[] pkcs8EncodedKey = Base64Util.decode(privateKey);

            KeyFactory kf = KeyFactory.getInstance("RSA");
            // The key string is Base64-decoded and parsed as PKCS#8 into an RSA private key,
            // rebuilt on every call.
            RSAPrivateKey key = (RSAPrivateKey) kf.generatePrivate(new PKCS8EncodedKeySpec(pkcs8EncodedKey));
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.DECRYPT_MODE, key);
            byte[] res = cp.doFinal(end);
            // Bytes become text in the platform default charset; any decoding, key or padding
            // error returns null instead of throwing.
            return new String(res);
        } catch (Exception e) {
            return null;
        }
    }

}
