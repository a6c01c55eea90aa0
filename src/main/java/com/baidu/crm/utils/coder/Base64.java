/*
 * Encodes bytes to standard Base64 text with = padding, adding a space after every 15 full groups,
 * which is 60 characters. Empty input gives an empty string, and a null array throws at
 * bin.length.
 */
package com.baidu.crm.utils.coder;

public class Base64 {
    public static char []ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    //BASE64编码，每编码15组后追加一个空格
    public static String encode(byte[] bin){
        int idx;
        int size = bin.length;
        StringBuffer buf = new StringBuffer(size * 3 / 2);
        //剩余字节数
        int left = size % 3;
        // size now counts only whole 3-byte groups; for 5 bytes, left = 2 and size = 3, so the
        // loop runs once and the tail branch handles the last two bytes.
        size -= left;
        //当前已连续编码的组数
        int groups = 0;
        //每3个字节为一组
        for( int off = 0, code; off <= size - 3; ){
            //3个字节与0xFF进行与运算后在低24位上组成一个24位数
            code = (bin[off++]&0xFF) << 16;
            code |= (bin[off++]&0xFF) << 8;
            code |= (bin[off++]&0xFF);
            //24位数分成4个6位数字
            idx = (code >> 18) & 0x3F;
            buf.append(ALPHABET[idx]);
            idx = (code >> 12) & 0x3F;
            buf.append(ALPHABET[idx]);
            idx = (code >>6) & 0x3F;
            buf.append(ALPHABET[idx]);
            idx = code & 0x3F;
            buf.append(ALPHABET[idx]);
            // If the last full group is the 15th, the space comes before any padding tail.
            if(++groups == 15){
                buf.append(" ");
                groups = 0;
            }
        }
        //当不够三个字节时的处理
        if( left != 0 ){
            if( left == 2 ){
                //两个字节的处理，不够补0
                int code = ((bin[size]&0xFF)<<16)|((bin[size+1]&0xFF)<<8);
                idx = (code >> 18) & 0x3F;
                buf.append(ALPHABET[idx]);
                idx = (code >> 12) & 0x3F;
                buf.append(ALPHABET[idx]);
                idx = (code >> 6) & 0x3F;
                buf.append(ALPHABET[idx]);
                buf.append("=");
            } else if( left == 1 ){
                // One leftover byte fills 8 of 12 bits, so two characters plus == follow; byte
                // 0x4D gives TQ==.
                int code = ((bin[size]&0xFF)<<16);
                idx = (code >> 18) & 0x3F;
                buf.append(ALPHABET[idx]);
                idx = (code >> 12) & 0x3F;
                buf.append(ALPHABET[idx]);
                buf.append("==");
            }
        }
        return buf.toString();
    }
}
