/*
 * Request record extended with its start time and milliseconds waited so far.
 */
package com.baidu.hybrid.provider.monitor.models;

public class UnFinishedReuqestData extends RequestData {

	public long wait;

	public long start;

}
