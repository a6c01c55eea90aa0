/*
 * Describes a value source named by a tag that reports its current bytes and accepts whole-value
 * or per-property updates; EMPTY is a no-op instance.
 */
package com.baidu.hybrid.servicebridge.data;

public interface AsyncDataHooker {
    public static final String TAG = "AsyncDataHooker";

    /**
     * Ignores updates and reports an empty, non-null value under this interface's TAG, so it can
     * fill a place where a hooker is required but none exists.
     */
    public final static AsyncDataHooker EMPTY = new AsyncDataHooker() {
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public byte[] getValue() {
            return new byte[0];
        }

        @Override
        public void setNewValue(byte[] newValue) {
        }

        @Override
        public void setNewProperty(String property, byte[] newValue) {

        }
    };

    public String getTag();

    public byte[] getValue();

    public void setNewValue(byte[] newValue);

    public void setNewProperty(String property,byte[] newValue);
}
