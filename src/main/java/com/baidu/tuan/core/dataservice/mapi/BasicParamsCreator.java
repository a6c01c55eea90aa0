/*
 * Supplies the common parameters attached to requests, the names to exclude, and the key for
 * signing a request.
 */
package com.baidu.tuan.core.dataservice.mapi;

import java.util.List;

import org.apache.http.NameValuePair;

public interface BasicParamsCreator {
    public List<NameValuePair> create(MApiRequest request);

    public List<NameValuePair> create();
    
    public List<String> excludeParams();
    
    public String signParamKey(MApiRequest request);
}
