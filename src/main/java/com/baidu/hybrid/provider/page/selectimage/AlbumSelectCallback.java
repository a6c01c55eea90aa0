package com.baidu.hybrid.provider.page.selectimage;

/** The choice made in the photo source dialog. */
public interface AlbumSelectCallback {
    void doPhoto();

    void doGallery();

    void doDismiss();
}
