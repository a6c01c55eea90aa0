/*
 * Static helpers for the account library: dashless random ids, two layered XOR, AES and RSA
 * encodings that turn a secret into a hex string, and the XOR, padding and hex helpers they rely
 * on. It also reads the device's Android ID, decodes a Base64 image, builds a TLS socket factory
 * and normalises the debug domain. The encoding methods catch every exception and return an empty
 * string, so callers only see failure as "".
 */
package com.baidu.crm.lib.account.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.baidu.crm.lib.account.security.AESUtil;
import com.baidu.crm.lib.account.security.RSAUtil;
import com.baidu.crm.utils.PrivacyManger;
import com.baidu.newbridge.net.BridgeGatewayApi;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.codec.binary.Hex;

public class Util {
    /**
     * Random UUID without dashes.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * XORs source with key, AES-encrypts it with the AES key null-padded to a multiple of 16,
     * then RSA-encrypts the hex result null-padded to 128 chars.
     */
    public static String encryptXorRsaAes(String key, String source, RSAPublicKey rsaPublicKey, String aesKey) {

        String result = "";
        try {
            String xor = xorToString(key, source);
            int orgAesKeyLen = aesKey.length();
            // This rounds the key length up to the next multiple of 16, for example 20 + 16 - 4 =
            // 32. For a length of 32 it would give 48, but the next line then keeps the key
            // unchanged.
            int desiredLen = orgAesKeyLen + 16 - orgAesKeyLen % 16;
            String aesKeyLen = orgAesKeyLen % 16 != 0 ? padWithNull(aesKey, desiredLen) : aesKey;

            // The AES output is hex-encoded and null-padded to 128 characters. padWithNull never
            // truncates, so longer hex stays as it is.
            String xorAesRsa = padWithNull(bytesToHex(AESUtil.encryptNoPadding(xor, aesKeyLen)), 128);
            // getBytes uses the platform default charset. For this ASCII hex the bytes match the
            // characters.
            byte[] xorAesRsaBytes = RSAUtil.encryptNoPadding(rsaPublicKey, xorAesRsa.getBytes());
            result = bytesToHex(xorAesRsaBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * XORs key with source as hex, AES-encrypts it, then RSA-encrypts the hex result.
     */
    public static String encryptXorAesRsa(String key, String source, RSAPublicKey rsaPublicKey, String aesKey) {

        String result = "";
        try {
            // xorToHex walks the key's length and indexes source by the same position. A source
            // shorter than the key throws StringIndexOutOfBoundsException, which is caught below,
            // and the method returns "".
            String xor = xorToHex(key, source);
            byte[] aesKeyEncryptByte = AESUtil.encrypt(xor, aesKey);
            // Hex.encodeHex gives lowercase digits, while bytesToHex used by encryptXorRsaAes
            // gives uppercase.
            char[] aesKeyEncryptChar = Hex.encodeHex(aesKeyEncryptByte);
            String _aesKey = new String(aesKeyEncryptChar);

            byte[] in = _aesKey.getBytes();
            // The RSA step here goes through encryptBlocks, where encryptXorRsaAes calls
            // encryptNoPadding on one padded buffer.
            byte[] rsa = RSAUtil.encryptBlocks(rsaPublicKey, in);
            char[] rsaResultChars = Hex.encodeHex(rsa);
            String _rsa = new String(rsaResultChars);
            result = _rsa;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String decryptRsaToHex(String priKey, String input) {

        String result = "";
        try {

            byte[] rsa = RSAUtil.encryptWithKey(input, priKey);
            char[] resultChars = Hex.encodeHex(rsa);
            String _result = new String(resultChars);
            result = _result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 测试环境域名：应用调试设置里选中的域名（以"/"结尾），未选择时为 null，账号服务的地址随之指向该域名
     */
    public static String getDebugBaseUrl() {
        String domain = BridgeGatewayApi.chosenDomain();
        if (domain == null) {
            return null;
        }
        return domain.endsWith("/") ? domain : domain + "/";
    }

    /**
     * Appends '\0' until the target length is reached and never shortens. For example, ("abc", 5)
     * gives "abc\0\0", and ("abcdef", 5) is returned unchanged.
     */
    public static String padWithNull(String source, int targetLen) {
        while (source.length() < targetLen) {
            source = new StringBuffer().append(source).append("\0").toString();
        }
        return source;
    }

    public static String xorToHex(String source1, String source2) {

        String hexStr = "";
        for (int i = 0; i < source1.length(); i++) {
            // The XOR is done on UTF-16 chars. 'a' ^ 'c' = 0x61 ^ 0x63 = 0x02, which the next
            // lines render as "02".
            char tmp = (char) (source1.charAt(i) ^ source2.charAt(i));

            String hex = Integer.toHexString(tmp);
            // Only one-digit results get a leading zero. A char above 0xFF yields three or four
            // hex digits, so the output is not always two characters per position.
            hexStr += hex.length() > 1 ? hex : "0" + hex;
        }

        return hexStr;
    }

    public static String xorToString(String source1, String source2) {

        StringBuilder builder = new StringBuilder();
        // The output length follows source2. Positions past the end of source1 XOR with 0 and pass
        // through unchanged, so ("ab", "abc") gives "\0\0c".
        for (int i = 0; i < source2.length(); i++) {
            char tmp = 0;
            char b = source2.charAt(i);
            if (i < source1.length()) {
                tmp = source1.charAt(i);
            }
            tmp = (char) (b ^ tmp);
            builder.append(tmp);
        }

        return builder.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    public static String bytesToHex(byte[] raw) {

        String hex = "";
        for (int i = 0; i < raw.length; i++) {
            // Each byte becomes two uppercase digits, high nibble first. For -1 (0xFF), (0xFF &
            // 0xF0) >> 4 = 15 gives "F" and 0x0F gives "F", so the result is "FF".
            hex += String.valueOf(HEX.charAt((raw[i] & 0xF0) >> 4)) +
                    String.valueOf(HEX.charAt((raw[i] & 0x0F)));
        }
        return hex;
    }


    public static synchronized SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate checks apply
            context.init(null, null, null);
            socketFactory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException from getting or initialising TLS is rethrown as an
            // unchecked AssertionError, so callers never receive a null factory.
            throw new AssertionError();
        }
        return socketFactory;
    }

    @SuppressLint("deprecation")
    public static String getDeviceId(Context context) {
        String androidID = null;
        // The result may be null, and it is still reported and returned as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            androidID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            androidID = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        }
        // every read of the identifier is reported for privacy compliance (SdkUtils.initPrivacy)
        PrivacyManger.getInstance().postEvent("AndroidID", androidID, 0);
        return androidID;
    }

    public static Bitmap decodeImage(String encoded) {
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught here. Bytes that
            // BitmapFactory cannot decode make it return null. Either way the caller gets null.
            byte[] bitmapArray = Base64.decode(encoded, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
