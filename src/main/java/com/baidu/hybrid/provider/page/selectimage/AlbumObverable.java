package com.baidu.hybrid.provider.page.selectimage;

import java.util.Observable;

/** Tells the album grid that a photo was checked or unchecked in the preview. */
public class AlbumObverable extends Observable {
    private static final AlbumObverable INSTANCE = new AlbumObverable();

    public static AlbumObverable instance() {
        return INSTANCE;
    }

    public void changedNotify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
