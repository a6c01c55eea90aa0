/*
 * Holds a one-way flag: after markHasFallbackToGzip sets it, canFallback returns false for the
 * rest of this holder's life.
 */
package com.baidu.tuan.core.dataservice.http.brotli;

public class BrotliFallbackHolder {
    public boolean fallbackToGzip;
    public boolean canFallback(){
        return !fallbackToGzip;
    }
   
    public void markHasFallbackToGzip() {
        fallbackToGzip = true;
    }

}
