package com.baidu.hybrid.provider.page.selectimage;

import java.util.ArrayList;

/** One folder of the photo album: its name, path and images. */
public class AlbumCategoryModel {
    public String categoryName;
    public String categoryPath;
    public ArrayList<AlbumItem> categoryImages = new ArrayList<AlbumItem>();
}
