/*
 * Wraps one passportId in a nested CallParam that the constructor creates, so param is non-null
 * after construction.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class RequestPrivateCallParam implements KeepAttr {
	public CallParam param;
	
	public RequestPrivateCallParam(){
		param = new CallParam();
	}
	
	public class CallParam implements KeepAttr {
		public String passportId;
	}
}
