package com.baidu.hybrid.utils;

import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.page.selectimage.AlbumSelectCallback;

/** The camera-or-album choice of page.nativeAlbumPage; either way one picture goes back to the page. */
public class AlbumSelectDialog extends com.baidu.hybrid.provider.page.selectimage.AlbumSelectDialog {

    public AlbumSelectDialog(final HybridContainer container, final BaseAction.AsyncCallback callback,
                             final int width, final int height, final int quality) {
        super(container, new AlbumSelectCallback() {
            @Override
            public void doPhoto() {
                AlbumUtils.takePhoto(container, callback, width, height, quality);
            }

            @Override
            public void doGallery() {
                AlbumUtils.queryAlbum(container, callback, width, height, quality);
            }

            @Override
            public void doDismiss() {
                callback.callback(new NativeResponse(50017L, "用户取消操作", ""));
            }
        });
    }
}
