/*
 * A BaseNetBean subclass whose data field holds an inner, non-static Data object carrying the
 * aesKey and userData strings.
 */
package com.baidu.hybrid.model;

import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;

import java.io.Serializable;

public class CommonSecretAccountBean extends BaseNetBean{

	private static final long serialVersionUID = 1L;

	public class Data implements Serializable{
		private static final long serialVersionUID = 1L;
    	public String aesKey;
    	public String userData;
    }
    public Data data;

}
