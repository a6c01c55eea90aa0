/*
 * Checked exception raised when a component cannot be converted.
 */
package com.baidu.hybrid.compmanager.repository;

public class CompConvertException extends Exception {
	public CompConvertException(String message) {
		super(message);
	}
	
	public CompConvertException(Throwable throwable) {
		super(throwable);
	}
}
