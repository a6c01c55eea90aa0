package com.baidu.tuan.core.dataservice.mapi;

/**
 * The class that {@link MApiRequest} could use to parse the raw data.
 * 
 */
public interface MApiResultParser {

	/**
	 * Get error code.
	 */
	public long getErrorCode(MApiRequest request, Object obj);

	/**
	 * The parser's own getters take the request plus an object to read from, just like
	 * getErrorCode.
	 */
	public String getErrorMsg(MApiRequest request, Object obj);

	public long getServerLogId(MApiRequest request, Object obj);

	public long getTimestamp(MApiRequest request, Object obj);

	/**
	 * Parse the raw data.
	 */
	public Object parseResult(byte[] rawData, MApiRequest request);
}
