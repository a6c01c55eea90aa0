/*
 * Static helpers that AES-CBC encrypt and decrypt strings, taking ciphertext as hex and turning
 * plaintext back into text with the platform default charset. Each call builds its own key spec, a
 * 16-byte IV and a new Cipher, so calls share no state. The methods differ in where the key comes
 * from (a built-in string, the raw bytes of a string, or hex), in the padding scheme, and in
 * failure handling: the two Hex methods wrap errors in RuntimeException, and the rest print the
 * stack trace and return null. hexToBytes and hexCharToInt form a small hex decoder used by
 * decryptAesNoPadding.
 */
package com.baidu.crm.lib.account.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class AESUtil {

    /**
     * AES的CBC解密(Hex编码),CBC模式需要一个向量iv
     */
    public static String decryptAesHex(String data) {
        try {
            // The key is the default-charset bytes of a fixed string, and AES accepts only 16, 24
            // or 32 byte keys, so a string of any other encoded length makes init throw.
            SecretKeySpec secretKeySpec = new SecretKeySpec("REPLACE_WITH_YOUR_32_BYTE_AESKEY".getBytes(),
                    "AES");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 32 hex digits decode to 16 bytes, the AES block size that CBC needs for its IV;
            // encryptAesHex builds the same IV, so the two methods reverse each other.
            IvParameterSpec v = new IvParameterSpec(Hex.decodeHex("00000000000000000000000000000000".toCharArray()));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, v);
            
            // The input must be even-length hex that decodes to a multiple of 16 bytes, or
            // decodeHex or doFinal throws and the caller gets a RuntimeException; the PKCS5
            // padding is removed here.
            byte[] finalBytes = cipher.doFinal(Hex.decodeHex(data.toCharArray()));
            // Uses the platform default charset, the same one encryptAesHex uses in
            // data.getBytes().
            return new String(finalBytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Same CBC/PKCS5 decryption as decryptAesHex, but the caller's key is taken as raw string
     * bytes rather than hex, so it must encode to 16, 24 or 32 bytes; any failure is printed and
     * null is returned.
     */
    public static String decryptAesWithKey(String key, String data) {
        try { 
            byte[] keyBytes =key.getBytes();
            byte[] finalBytes=    Hex.decodeHex(data.toCharArray());           
            byte[] dchars=Hex.decodeHex("00000000000000000000000000000000".toCharArray());
            
            IvParameterSpec ivSpec = new IvParameterSpec(dchars);  
            
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            
            byte[] finalBytes2 = cipher.doFinal(finalBytes);
             return new String(finalBytes2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Decrypts hex ciphertext with ZeroBytePadding, which is not a standard JDK padding name, so a
     * provider that supports it must be registered, or getInstance throws and null is returned.
     */
    public static String decryptAesZeroPadding(String key, String data) {
        try { 
            byte[] keyBytes =key.getBytes();
            byte[] finalBytes=    Hex.decodeHex(data.toCharArray());           
            byte[] dchars=Hex.decodeHex("00000000000000000000000000000000".toCharArray());
            
            IvParameterSpec ivSpec = new IvParameterSpec(dchars);  
            
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "RSA");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
            
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            
            byte[] finalBytes2 = cipher.doFinal(finalBytes);
             return new String(finalBytes2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Uses no padding through the "BC" provider, so the hex must decode to whole 16-byte blocks,
     * and any fill bytes the sender added stay in the text; hexToBytes does not reject malformed
     * hex.
     */
    public static String decryptAesNoPadding(String key, String data) {
        try { 
            byte[] keyBytes =key.getBytes();
            
            byte[] finalBytes=    hexToBytes(data);
                
            // Sixteen NUL characters encode to one byte each, which gives the 16-byte IV.
            IvParameterSpec v = new IvParameterSpec("\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0".getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "RSA");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, v);
            
            byte[] finalBytes2 = cipher.doFinal(finalBytes);
             return new String(finalBytes2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES的CBC加密(Hex编码)
     */
    public static String encryptAesHex(String data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec("REPLACE_WITH_YOUR_32_BYTE_AESKEY".getBytes(),
                    "AES");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec v = new IvParameterSpec(Hex.decodeHex("00000000000000000000000000000000".toCharArray()));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, v);
            
            // PKCS5 always adds 1 to 16 bytes, so 5 input bytes give 16 bytes of ciphertext, which
            // encodeHex turns into 32 lowercase hex characters.
            byte[] finalBytes = cipher.doFinal(data.getBytes());
            return String.valueOf(Hex.encodeHex(finalBytes));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    
    /**
     * Encrypts with CBC and ZeroBytePadding and returns raw bytes rather than hex; unlike the
     * other methods the key is hex, so 32 hex digits give a 16-byte key, and a 20-byte plaintext
     * comes out as 32 bytes.
     */
    public static byte[] encrypt(String key, String data) {
        try {
           //加密密文 需要的key和向量都是hex字符串码    
            byte[] keyBytes =Hex.decodeHex(key.toCharArray());
            byte[] finalBytes= data.getBytes();
            byte[] dchars=Hex.decodeHex("00000000000000000000000000000000".toCharArray());
            
            IvParameterSpec ivSpec = new IvParameterSpec(dchars);  
            
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "RSA");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
            
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
            
            byte[] finalBytes2 = cipher.doFinal(finalBytes);
             return finalBytes2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * With NoPadding through "BC", data.getBytes() must already be a multiple of 16 bytes, or
     * doFinal throws and null is returned; the key is the string's raw bytes, as in
     * decryptAesNoPadding.
     */
    public static byte[] encryptNoPadding(String key, String data) {
        try {
           //加密密文 需要的key和向量都是字符串
            byte[] keyBytes =key.toString().getBytes();
            byte[] finalBytes= data.getBytes();
                
            IvParameterSpec v = new IvParameterSpec("\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0".getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes,
                    "AES");
            
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, v);
            
            byte[] finalBytes2 = cipher.doFinal(finalBytes);
           return finalBytes2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Packs two hex characters into each byte, high nibble first, so "7b" gives (7 << 4) | 11 =
     * 123; the array holds length / 2 bytes, so an odd trailing character is dropped.
     */
    public static byte[] hexToBytes(String hexString) {

        byte[] bytes = new byte[hexString.length() / 2];

        int j = 0;
        for (int i = 0; i < bytes.length; i++) {
            char c = hexString.charAt(j++);
            bytes[i] = (byte) ((hexCharToInt(c) << 4) | hexCharToInt(hexString
                    .charAt(j++)));
        }

        return bytes;

    }

    /**
     * Masks the result into 0..15, which makes lowercase letters work too: 'b' gives 98 - 65 + 10
     * = 43, and 43 & 0x0f = 11, the same as 'B'.
     */
    public static int hexCharToInt(char c) {

        if (c >= 'A')
            return (c - 'A' + 10) & 0x0f;
        else
            return (c - '0') & 0x0f;

    }

}
