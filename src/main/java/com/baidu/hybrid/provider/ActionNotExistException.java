/*
 * A checked exception whose message is the action name passed to the constructor.
 */
package com.baidu.hybrid.provider;

public class ActionNotExistException extends Exception {

	public ActionNotExistException(String actionname) {
		super(actionname);
	}

}
