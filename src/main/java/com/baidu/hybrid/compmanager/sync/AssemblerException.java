/*
 * Checked exception carrying an AssembleError whose code and message getters delegate to it, plus
 * an optional detail message kept by Exception.
 */
package com.baidu.hybrid.compmanager.sync;

public class AssemblerException extends Exception{
	
	private AssembleError assembleError;
	
	public AssemblerException(AssembleError assembleError){
		this.assembleError = assembleError;
	}
	
	
	public int getErrorCode(){
		return assembleError.getErrorCode();
	}
	
	public String getErrorMsg(){
		return assembleError.getErrorMsg();
	}
	
	public AssemblerException(AssembleError assembleError,String errorMessage){
		super(errorMessage);
		this.assembleError = assembleError;
	}
}
