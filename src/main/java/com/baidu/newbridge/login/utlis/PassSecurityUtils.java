/*
 * Encrypts strings with RSA and returns the bytes as lowercase hex, either with a key the caller
 * supplies or with RSAUtil's built-in key. It also returns the device id from the account library.
 * Every encryption failure is printed and ends as an empty string.
 */
package com.baidu.newbridge.login.utlis;

import android.text.TextUtils;

import com.baidu.crm.lib.account.common.Util;
import com.baidu.crm.lib.account.security.RSAUtil;
import com.baidu.crm.utils.app.ResourcesManager;

import org.apache.commons.codec.binary.Hex;

public class PassSecurityUtils {
    /**
     * Declares no methods.
     */
    public interface SecurityKeyCallBack {
    }


    /**
     * A null or empty key returns "" without encrypting. Otherwise the result is lowercase hex;
     * an empty cipher or any exception also gives "".
     */
    public static String encryptWithPublicKey(String content, String publicKey) {
        if (TextUtils.isEmpty(publicKey)) {
            return "";
        }
        try {
            // content goes to RSAUtil unchanged; a null content reaches RSAUtil as null.
            byte[] bs = RSAUtil.encryptWithKey(content, publicKey);
            String result = "";
            if (bs.length != 0) {
                // For example, the bytes 0x0A and 0xFF become "0aff".
                result = new String(Hex.encodeHex(bs));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId() {
        // Takes the device id from the account library's Util, using the application context from
        // ResourcesManager.
        return Util.getDeviceId(ResourcesManager.getAppContext());
    }

    /**
     * RSA加密数据，返回十六进制字符串
     */
    public static String encryptData(String res) {
        // Set before the try block, so both an exception and an empty cipher return "".
        String result = "";
        try {
            // No key is passed here, so the key comes from RSAUtil; unlike encryptWithPublicKey,
            // nothing is checked before encrypting.
            byte[] bs = RSAUtil.rsaEncrypt(res);
            if (bs.length != 0) {
                result = new String(Hex.encodeHex(bs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
