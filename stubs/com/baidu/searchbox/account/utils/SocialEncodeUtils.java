/*
 * Stand-in for com.baidu.searchbox.account.utils.SocialEncodeUtils of the searchbox account SDK (a
 * sign-in service), which no registry serves. Own reversible scheme: AES with a key taken from the
 * MD5 of the tag, Base64 without wrapping; decrypt gives back what encrypt was given for the same
 * tag, and "" for anything it cannot read.
 */
package com.baidu.searchbox.account.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SocialEncodeUtils {

    private SocialEncodeUtils() {
    }

    private static Cipher cipher(int mode, String tag) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(tag.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String plaintext, String tag) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, tag).doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String ciphertext, String tag) {
        try {
            byte[] in = Base64.decode(ciphertext, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, tag).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
