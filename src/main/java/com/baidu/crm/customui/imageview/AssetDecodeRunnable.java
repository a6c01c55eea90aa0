/*
 * Runnable that reads the asset at path through decoder and decodes it, swallowing any exception
 * thrown.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;

class AssetDecodeRunnable implements Runnable {

    public Context context;
    public String path;
    public GifDecoderUtils decoder;

    @Override
    public void run() {
        try {
            this.decoder.decode(this.decoder.readAsset(context, path));
        } catch (Exception e) {

        }
    }
}
