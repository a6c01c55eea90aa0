/*
 * Response bean for the schema proxy request, holding the returned schema string.
 */
package com.baidu.hybrid.scheme;

import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;
import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

import java.io.Serializable;

public class SchemaRequestBean extends BaseNetBean {

    private static final long serialVersionUID = 1;
    /**
     * May be null; the request bridge then calls failed.
     */
    public Result data;

    public static class Result implements Serializable, KeepAttr {

        private static final long serialVersionUID = 1;
        public String schema;
    }
}
