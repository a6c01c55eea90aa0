/*
 * Encrypts a string's bytes with RSA under PKCS#1 v1.5 padding. It cuts the plaintext into chunks
 * of at most 117 bytes and joins each chunk's ciphertext in order. encryptWithDefaultKey uses the
 * embedded Base64 key and encrypt takes the key string from the caller; both turn it into a
 * PublicKey through parsePublicKey. Both encrypt methods catch every exception, print it and
 * return null.
 */
package com.baidu.newbridge.utils.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    private static String publicExponent = "010001";
    private static String modulus = "b93db4579a4bb3e1d635997a57f57b8f054ab37397ed7a4485eeaa85fbe08cf71921ef91c28b5a38ac82e74a6978968d6b500e72b7b4abda928cc5d69a40c04727dcbdf0a2d868d288e9a054deee61773973bb0e044c0fc5bad6a280b1f75660fd029c2219948a35135e212e9c80d90178d365760ab14ce1441f13e2d959ac79";

    /**
     * 默认公钥
     */
    private static String publicKeyBase64 =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm+uXAByIMI85MoEvVwK8nENti/3dg/MbeoWuv\n" +
                    "u0V1FIlgQD94B7p6NzOXzHdJQvbvTMcePa1qlg43U5CFZaT5ONqp1qxK0PqUYqiL/OT2xCO//joX\n" +
                    "z18oD+qUni9kpnwX0ze8zXIdPINAgQcZVh9iSoG34RmhcwbujxMEWooBbwIDAQAB";

    /**
     * 使用设定默认公钥进行加密
     */
    public static byte[] encryptWithDefaultKey(String str) throws Exception {
        try {
            // Encodes with the platform default charset, so whoever decrypts has to decode the
            // bytes with the same charset.
            byte[] bplain = str.getBytes();
            PublicKey pubKey = parsePublicKey(publicKeyBase64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            int plen = bplain.length;
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so 117 is the largest chunk a key
            // with a 128-byte modulus accepts. A chunk too large for the key makes doFinal throw.
            int blockSize = 117;
            int ptime = 0;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Loops while bytes remain. A 250-byte input is encrypted at offsets 0 (117 bytes),
            // 117 (117 bytes) and 234 (the last 16), and the loop stops when 250 - 351 is
            // negative. An empty string never enters the loop and yields an empty array.
            while ((plen - blockSize * ptime) > 0) {
                byte[] partdata;
                if ((plen - blockSize * ptime) > 117) {
                    // Each doFinal resets the cipher to its initialised state, which lets the same
                    // instance encrypt the next chunk.
                    partdata = cipher.doFinal(bplain, 117 * ptime, blockSize);
                } else {
                    partdata = cipher.doFinal(bplain, 117 * ptime, plen
                            - blockSize * ptime);
                }
                baos.write(partdata, 0, partdata.length);
                ptime++;
            }

            byte[] bcipher = baos.toByteArray();
            baos.close();
            return bcipher;
        } catch (Exception e) {
            // The failure is only printed, so the caller gets null from the return below rather
            // than an exception.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String str, String publicKeyBase64) {
        // Runs the same chunked encryption as encryptWithDefaultKey with the key passed in. A null
        // or malformed key ends in the catch and gives a null result.
        try {
            byte[] bplain = str.getBytes();
            PublicKey pubKey = parsePublicKey(publicKeyBase64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            int plen = bplain.length;
            int blockSize = 117;
            int ptime = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((plen - blockSize * ptime) > 0) {
                byte[] partdata;
                if ((plen - blockSize * ptime) > 117) {
                    partdata = cipher.doFinal(bplain, 117 * ptime, blockSize);
                } else {
                    partdata = cipher.doFinal(bplain, 117 * ptime, plen
                            - blockSize * ptime);
                }
                baos.write(partdata, 0, partdata.length);
                ptime++;
            }

            byte[] bcipher = baos.toByteArray();
            baos.close();
            return bcipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从字符串中加载RSA公钥
     *
     * @param publicKeyBase64 公钥内容(Base64格式)
     * @throws Exception 加载公钥时产生的异常
     */

    public static PublicKey parsePublicKey(String publicKeyBase64)
            throws Exception {
        // A string that is not valid Base64, or not an X.509-encoded RSA public key, makes decode
        // or generatePublic throw, and the exception reaches the caller.
        byte[] publicData = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicData);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
