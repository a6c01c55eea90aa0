/*
 * A BaseNetBean subclass whose data field holds an inner, non-static Data object carrying a single
 * token string.
 */
package com.baidu.hybrid.model;

import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;

import java.io.Serializable;

public class SecretAccountBean extends BaseNetBean {

	private static final long serialVersionUID = 1L;

	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;
		public String token;
    }

    public Data data;
}
