package com.baidu.tuan.core.dataservice.image;

import com.baidu.tuan.core.dataservice.DataService;
import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.Response;

/** Loads images (as Bitmap results) by url, from its cache or the network. */
public interface ImageService extends DataService<Request, Response> {
}
