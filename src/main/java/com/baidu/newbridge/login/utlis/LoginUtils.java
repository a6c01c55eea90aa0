/*
 * Encrypts the device id with a fixed RSA public key and returns it as hex text.
 */
package com.baidu.newbridge.login.utlis;

import com.baidu.crm.lib.account.security.RSAUtil;
import com.baidu.newbridge.utils.OAIDUtils;

import org.apache.commons.codec.binary.Hex;

public class LoginUtils {

    public static String encryptOaid() {
        try {
            byte[] bs = RSAUtil.encryptWithKey(OAIDUtils.getDeviceId(),
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL600f8hu9fmP7HXsTlZfVbghALNR6EIbA6H5SVCWvIXa/nvtHpDajoOirJCRbF3hOVvsh4riZXHATPY2oi3XM0CAwEAAQ==");
            // Each cipher byte becomes two lowercase hex characters; any exception above instead
            // ends at the empty-string return.
            return new String(Hex.encodeHex(bs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
