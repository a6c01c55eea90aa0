/*
 * Describes one page request that is answered from the shared resource cache. The constructor
 * records where the file lives and which component it belongs to. getResponse streams the file
 * from the service that ServiceManager provides, adding a status line and headers only where the
 * platform supports them.
 */
package com.baidu.hybrid.service.resources.publics;

import android.os.Build;

import com.baidu.hybrid.context.webcore.ResourceResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.service.resources.imagecache.CompCacheRequest;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;

/** A request of a page for a shared resource, served from the public resource cache. */
public class PublicResourceRequest extends CompCacheRequest {

    /** What the requested file is: nothing shared, a common file, or a file of another component. */
    public enum ResourceType {
        NONE, COMMON_RESOURCE, COMPONENT
    }

    public final String pathFile;
    public final String fromComp;
    public final String md5;
    public final ResourceType type;
    public final String compId;
    public final String identifier;

    public PublicResourceRequest(String url, String cacheUrl, String pathFile, String fromComp, String md5,
                                 String mimeType, List<NameValuePair> headers, ResourceType type,
                                 String compId, String identifier) {
        super(url, cacheUrl, mimeType, headers);
        this.pathFile = pathFile;
        this.fromComp = fromComp;
        this.md5 = md5;
        this.type = type;
        this.compId = compId;
        this.identifier = identifier;
    }

    @Override
    public ResourceResponse getResponse() {
        PublicResourceService service = ServiceManager.instance().commonResourceService();
        // From API level 21 the response carries status 200, reason "cache" and a Cache-Control
        // header, which makes ResourceResponse use the platform's full constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HashMap<String, String> respHeaders = new HashMap<String, String>();
            respHeaders.put("Cache-Control", "86400");
            return new ResourceResponse(getMimeType(), "UTF-8", 200, "cache", respHeaders,
                    service.compCacheInputStream(this));
        }
        // Older platforms get a statusCode of 0, so the conversion uses the three-argument
        // constructor without status or headers.
        return new ResourceResponse(getMimeType(), "UTF-8", service.compCacheInputStream(this));
    }
}
