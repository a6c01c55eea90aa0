/*
 * Callback that decode invokes after parsing reaches the GIF trailer.
 */
package com.baidu.crm.customui.imageview;

public interface OnGifDecodeListener {
    void onSuccess();
}
