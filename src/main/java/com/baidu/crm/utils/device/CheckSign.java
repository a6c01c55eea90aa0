/*
 * Hashes the app's first signing certificate with MD5 into lowercase hex, then compares that with
 * expectedSignature, ignoring case. If the lookup fails, the hash is an empty string and
 * checkSignature returns false.
 */
package com.baidu.crm.utils.device;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckSign {
    /**
     * The field is public and not final, so a caller can replace it before calling checkSignature.
     */
    public String expectedSignature = "C409CC5DAB900516458B9D6B4F604FEB";

    public boolean checkSignature(Activity activity) {
        String signatureMd5 = getSignatureMd5(activity);
        // Ignoring case lets an uppercase expected value match the lowercase digest.
        if (expectedSignature.equalsIgnoreCase(signatureMd5)) {
            return true;
        }
        return false;
    }

    public final String md5Hex(final byte[] data) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // toHexString gives one character for bytes below 0x10, so a leading zero keeps
                // every byte at two characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the buffer stays empty and an empty string is returned.
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    public final String getSignatureMd5(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed; any further signers are ignored.
            byte[] signature = info.signatures[0].toByteArray();
            return md5Hex(signature);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

}
