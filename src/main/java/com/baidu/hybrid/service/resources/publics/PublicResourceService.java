package com.baidu.hybrid.service.resources.publics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.hybrid.service.resources.imagecache.ImageCacheLruService;

/** The cache of resources shared by components (common files and other components' files). */
public class PublicResourceService extends ImageCacheLruService {

    public PublicResourceService(Context context, SQLiteDatabase database, String cacheName, int limit) {
        super(context, database, cacheName, limit);
    }
}
