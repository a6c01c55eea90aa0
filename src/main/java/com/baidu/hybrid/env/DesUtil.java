/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying
 * ciphertext as Base64 text; encode and decode invert each other for the same key. A separate
 * helper strips line breaks from strings.
 */
package com.baidu.hybrid.env;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
	/**
	 * 算法
	 */
	public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

	private static final String IV = "01234567";

	private static final String ENCODING = "utf-8";

	public static final String DEFAULT_KEY = "REPLACE_WITH_24_CHAR_KEY";

	/**
	 * 加密
	 *
	 * @param data 需要加密的内容
	 */
	public static String encode(String data, String key) throws Exception{
		// DESedeKeySpec takes the first 24 bytes of the key in the platform default charset and
		// throws InvalidKeyException if there are fewer.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = keyFactory.generateSecret(dks);

		// 加密对象
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// The IV string yields the 8 bytes CBC needs for this 8-byte block cipher; decode must use
		// the same bytes.
		IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

		// 加密，把待加密数据进行加密
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		byte[] bytes = cipher.doFinal(data.getBytes(ENCODING));
		// NO_WRAP keeps the output on one line; decode's DEFAULT flag accepts this form as well as
		// wrapped input.
		return Base64.encodeToString(bytes,
			Base64.NO_WRAP);
	}

	/**
	 * 解密
	 *
	 * @param data 需要解密的内容
	 */
	public static String decode(String data, String key) throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

		// 解密，把解密后的数据放到bytes中
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		// A wrong key or altered input normally fails the padding check with BadPaddingException,
		// which propagates to the caller.
		byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

		// 把字节数组转换成字符串
		return new String(bytes, ENCODING);
	}


	public static String filter(String str) {
		StringBuffer sb = new StringBuffer();
		// Drops every CR and LF and keeps other characters in order, so "a\r\nb" becomes "ab"; a
		// null str throws NullPointerException.
		for (int i = 0; i < str.length(); i++) {

			char charAt = str.charAt(i);// 获取指定索引处的值
			if (charAt != '\n' && charAt != '\r') {
				sb.append(str.subSequence(i, i + 1));

			}

		}
		return new String(sb);

	}
}
