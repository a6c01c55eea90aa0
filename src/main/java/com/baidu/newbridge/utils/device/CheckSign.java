/*
 * Checks whether the running app's first signing certificate matches a stored fingerprint.
 * getSignatureMd5 reads the package signatures, md5Hex turns the certificate bytes into a
 * lowercase hex MD5 digest, and checkSignature compares that digest to expectedSignature ignoring
 * case. A failed package lookup yields an empty digest, which does not equal the stored value.
 */
package com.baidu.newbridge.utils.device;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckSign {

	private String expectedSignature = "C409CC5DAB900516458B9D6B4F604FEB";

	private String md5Hex(byte[] b) {
		StringBuffer hexValue = new StringBuffer();
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(b);
			byte[] md5Digest = md5.digest();

			int digestInt;

			for (int i = 0; i < md5Digest.length; i++) {
				// Masking with 0xff turns the signed byte into 0 to 255, and the zero pad keeps
				// two hex digits per byte (0x0a becomes 0a), so a 16-byte digest gives 32
				// characters.
				digestInt = md5Digest[i] & 0xff;
				if (Integer.toHexString(digestInt).length() == 1) {
					hexValue.append("0");
					hexValue.append(Integer.toHexString(digestInt));
				} else {
					hexValue.append(Integer.toHexString(digestInt));
				}
			}
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		return hexValue.toString();
	}

	/** 获取应用签名的MD5值 */
	private String getSignatureMd5(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// 应用签名（应用签名是keystore里边的，必为32位）
			String sign = md5Hex(pi.signatures[0].toByteArray());
			return sign;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	//判断签名是否正确
	public boolean checkSignature(Activity activity) {
		// Only the first entry of the signatures array is hashed and compared.
		String signature = getSignatureMd5(activity);
		if (expectedSignature.equalsIgnoreCase(signature)) {
			return true;
		} else {
			return false;
		}
	}

}
