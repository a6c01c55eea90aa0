/*
 * Converts Java primitives and strings to and from byte arrays. Every multi-byte number is stored
 * least significant byte first, so each to-bytes method pairs with its from-bytes counterpart.
 * Floats and doubles go through their raw IEEE 754 bit patterns. Decoders that take an offset
 * start reading there, and the rest start at index 0. Only bytesToString, the toBoolean overloads
 * and toInt check for null or empty input.
 */
package com.baidu.hybrid.servicebridge.util;

public class BasicTypeParser {
    /**
     * Decodes with the platform default charset; null or zero-length input gives null rather than
     * an empty string.
     */
    public static String bytesToString(byte[] value){
        if(value == null || value.length <= 0){
            return null;
        }

        return new String(value);
    }

    /**
     * Encodes with the platform default charset, the same one bytesToString decodes with, so text
     * round-trips between them.
     */
    public static byte[] stringToBytes(String value){
        return value.getBytes();
    }

    /**
     * Only the first byte counts and it is signed: 0x01 gives true, 0x00 gives false, and (byte)
     * 0xFF, which is -1, also gives false.
     */
    public static boolean toBoolean(byte[] value, boolean defaultValue) {
        if(value == null || value.length <= 0){
            return defaultValue;
        }

        if(value[0] > 0){
            return true;
        }

        return false;
    }

    /**
     * Same rule as the two-argument overload, with false as the default.
     */
    public static boolean toBoolean(byte[] value) {
        if(value == null || value.length <= 0){
            return false;
        }

        if(value[0] > 0){
            return true;
        }

        return false;
    }

    /**
     * Writes 1 for true and 0 for false, which toBoolean reads back.
     */
    public static byte[] toBytes(boolean value) {
        byte b = (byte)((value == true)?1:0);
        byte[] byteArray = new byte[1];
        byteArray[0] = b;

        return byteArray;
    }

    /**
     * Low byte first: 'A' (0x0041) becomes {0x41, 0x00}.
     */
    public static byte[] charToBytes(char value) {
        byte[] byteArray = new byte[2];
        byteArray[0] = (byte) value;
        byteArray[1] = (byte) (value >> 8);

        return byteArray;
    }

    public static char bytesToChar(byte[] value) {
        // Masking each widened byte stops sign extension: {(byte) 0xE9, 0x00} yields 0x00E9 rather
        // than 0xFFE9.
        int b1 = (0x000000ff) & ((int) value[0]);
        int b2 = (0x0000ff00) & (((int) value[1]) << 8);
        return (char) (b1 | b2);
    }

    /**
     * Least significant byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes(int value){
        byte[] byteArray = new byte[4];
        byteArray[0] = (byte) (value & 0xFF);
        byteArray[1] = (byte) ((value >> 8) & 0xFF);
        byteArray[2] = (byte) ((value >> 16) & 0xFF);
        byteArray[3] = (byte) ((value >> 24) & 0xFF);

        return byteArray;
    }

    /**
     * Writes the same four bytes at offset through offset+3, so byteArray needs at least offset+4
     * elements.
     */
    public static void intToBytes(int value, byte[] byteArray, int offset){
        byteArray[offset] = (byte) (value & 0xFF);
        byteArray[offset+1] = (byte) ((value >> 8) & 0xFF);
        byteArray[offset+2] = (byte) ((value >> 16) & 0xFF);
        byteArray[offset+3] = (byte) ((value >> 24) & 0xFF);
    }

    /**
     * Reads indexes 0 to 3 only, so the array needs at least four bytes; the mask after each shift
     * removes the sign extension of the signed bytes.
     */
    public static int bytesToInt(byte[] value){
        return (value[0] & 0xFF) | (value[1]<<8 & 0xFF00) | (value[2] << 16 & 0xFF0000)
                | (value[3] << 24 & 0xFF000000);
    }

    /**
     * Returns defaultValue only for null or empty input; a non-empty array shorter than four bytes
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int toInt(byte[] value, int defaultValue){
        if(value == null || value.length <= 0){
            return defaultValue;
        }

        return (value[0] & 0xFF) | (0xFF00 & (value[1]<<8)) | (0xFF0000 & (value[2] << 16))
                | (0xFF000000 & (value[3] << 24));
    }

    public static byte[] longToBytes(long value){
        byte[] byteArray = new byte[8];
        byteArray[0] = (byte) (value & 0xFF);
        byteArray[1] = (byte) ((value >> 8) & 0xFF);
        byteArray[2] = (byte) ((value >> 16) & 0xFF);
        byteArray[3] = (byte) ((value >> 24) & 0xFF);
        byteArray[4] = (byte) ((value >> 32) & 0xFF);
        byteArray[5] = (byte) ((value >> 40) & 0xFF);
        byteArray[6] = (byte) ((value >> 48) & 0xFF);
        byteArray[7] = (byte) ((value >> 56) & 0xFF);

        return byteArray;
    }

    public static long bytesToLong(byte[] value, int offset){
        // Each byte is widened to long before shifting because an int shift count is taken modulo
        // 32, so an int shifted by 32 or more would never reach the high half.
        return (value[offset] & 0xFFL) | ((long) value[offset+1]<<8 & 0xFF00L) | ((long) value[offset+2]<<16 & 0xFF0000L)
                | ((long) value[offset+3]<<24 & 0xFF000000L)| ((long) value[offset+4]<<32 & 0xFF00000000L)
                | ((long) value[offset+5]<<40 & 0xFF0000000000L) | ((long) value[offset+6]<<48 & 0xFF000000000000L)
                | ((long) value[offset+7]<<56 & 0xFF00000000000000L);

    }

    public static long bytesToLong(byte[] value){
        return bytesToLong(value, 0);
    }

    public static float bytesToFloat(byte[] value, int offset){
        int bytes = (value[offset] & 0xFF) | (value[offset+1]<<8 & 0xFF00) | (value[offset+2]<<16 & 0xFF0000)
                | (value[offset+3]<<24 & 0xFF000000);
        return Float.intBitsToFloat(bytes);
    }

    public static float bytesToFloat(byte[] value){
        int bytes = (value[0] & 0xFF) | (value[1]<<8 & 0xFF00) | (value[2]<<16 & 0xFF0000) | (value[3]<<24 & 0xFF000000);
        return Float.intBitsToFloat(bytes);
    }

    /**
     * The first loop lays the bits out big-endian: 1.0f has bits 0x3F800000, giving {0x3F, 0x80,
     * 0x00, 0x00}. The swap then yields {0x00, 0x00, 0x80, 0x3F}, the layout bytesToFloat reads.
     */
    public static byte[] floatToBytes(float value){
        int bits = Float.floatToIntBits(value);
        byte[] src = new byte[4];
        for(int i=0; i < 4; i++){
            src[i] = (byte) ((bits >> (24 - i*8)));
        }

        byte[] dst = new byte[4];
        System.arraycopy(src, 0, dst, 0, 4);

        // reverse the big-endian bytes into little-endian order
        for(int i=0; i < 2; i++){
            byte tmp = dst[i];
            dst[i] = dst[4-i-1];
            dst[4-i-1] = tmp;
        }

        return dst;
    }

    /**
     * Reuses the 8-byte little-endian layout of longToBytes and bytesToLong on the raw double
     * bits.
     */
    public static double bytesToDouble(byte[] value){
        long bytes = bytesToLong(value);
        return Double.longBitsToDouble(bytes);
    }

    public static byte[] doubleToBytes(double value){
        long bits = Double.doubleToLongBits(value);
        return longToBytes(bits);
    }

    public static short byteArrayToShort(byte[] value) {
        return (short)(((value[0] & 0xFF) | ((value[1] << 8) & 0xFF00)));
    }

    public static byte[] shortToBytes(short value){
        byte[] byteArray = new byte[2];
        byteArray[0] = (byte) (value & 0xFF);
        // value is widened to int; masking with 0xff00 before the shift keeps just the high byte,
        // whatever the sign.
        byteArray[1] = (byte) ((value & 0xff00) >> 8);

        return byteArray;
    }
}
