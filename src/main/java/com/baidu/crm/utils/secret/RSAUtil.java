/*
 * Encrypts a string with an RSA public key, either the embedded Base64 key or one passed in by the
 * caller. Both encrypt methods turn the string into bytes and build the key through
 * generatePublicKey. They then encrypt the bytes in chunks of at most 117 bytes with
 * RSA/ECB/PKCS1Padding and join the cipher blocks in order. Any failure is printed and turned into
 * a null return.
 */
package com.baidu.crm.utils.secret;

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
     * Base64 X.509 public key used by encryptWithDefaultKey; the Android Base64 decoder skips its
     * embedded line breaks.
     */
    private static String publicKeyBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm+uXAByIMI85MoEvVwK8nENti/3dg/MbeoWuv\n" +
        "u0V1FIlgQD94B7p6NzOXzHdJQvbvTMcePa1qlg43U5CFZaT5ONqp1qxK0PqUYqiL/OT2xCO//joX\n" +
        "z18oD+qUni9kpnwX0ze8zXIdPINAgQcZVh9iSoG34RmhcwbujxMEWooBbwIDAQAB";

    /**
     * Despite the throws clause, every exception is caught inside, so callers get null instead; a
     * null data string ends the same way.
     */
    public static byte[] encryptWithDefaultKey(String data) throws Exception{
        try{
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] dataByte = data.getBytes();
            PublicKey pubKey = generatePublicKey(publicKeyBase64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,pubKey);
            int inputLen = dataByte.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            byte[] cache;
            int i = 0;
            // Each chunk gets its own doFinal call, because PKCS#1 v1.5 padding reserves 11 bytes
            // per block, and 117 is the most a 1024-bit key accepts (128 − 11). For 250 bytes the
            // chunks are 117, 117 and 16. Empty input skips the loop and yields an empty array.
            while(inputLen - offset > 0){
                if(inputLen - offset > 117){
                    cache = cipher.doFinal(dataByte,offset,117);
                }else {
                    cache = cipher.doFinal(dataByte,offset,inputLen - offset);
                }

                out.write(cache,0,cache.length);
                i++;
                offset = i * 117;

            }
            byte[] encryByte = out.toByteArray();
            out.close();
            return encryByte;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same chunked encryption with a caller-supplied Base64 key; a malformed key makes
     * generatePublicKey throw, which is caught and gives null.
     */
    public static byte[] encryptWithKey(String data, String key){
        try{
            byte[] dataByte = data.getBytes();
            PublicKey pubKey = generatePublicKey(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,pubKey);
            int inputLen = dataByte.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            byte[] cache;
            int i = 0;
            while(inputLen - offset > 0){
                if(inputLen - offset > 117){
                    cache = cipher.doFinal(dataByte,offset,117);
                }else {
                    cache = cipher.doFinal(dataByte,offset,inputLen - offset);
                }

                out.write(cache,0,cache.length);
                i++;
                offset = i * 117;

            }
            byte[] encryByte = out.toByteArray();
            out.close();
            return encryByte;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes Base64 into X.509 SubjectPublicKeyInfo bytes and asks the RSA KeyFactory for a key;
     * decoding and key-spec errors propagate to the caller.
     */
    public static PublicKey generatePublicKey(String key) throws Exception{

        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        return publicKey;
    }

}
