/*
 * Holds five analysis parameters that StatData moves out of a note map. They are typed Object to
 * match the map's values. equals and hashCode compare them field by field, so two instances with
 * matching values behave alike in hash-based collections.
 */
package com.baidu.tuan.core.statisticsservice.bean;

import com.baidu.tuan.core.util.NoProguard;

/**
 * 
 * 用于分析的公共参数
 * 
 */
public class NoteBasicParams implements NoProguard {

	/**
	 * 日志标识
	 */
	public Object Appkey;
	/**
	 * 端标示
	 */
	public Object CompLogfrom;
	/**
	 * 广告id
	 */
	public Object ChannelSdkId;
	/**
	 * 添加sdk版本号
	 */
	public Object SdkVersion;
	
	/**
	 * sessionID
	 */
	public Object sid;

	@Override
	public boolean equals(Object o) {
		if (o != null && !(o instanceof NoteBasicParams))
			return false;

		NoteBasicParams other = (NoteBasicParams) o;
		if (other == null) {

			return this.Appkey == null && this.CompLogfrom == null
					&& this.ChannelSdkId == null && this.SdkVersion == null
					&& this.sid == null;
		}

		boolean pass = true;

		// each field must be null on both sides or equal
		pass = pass && !(this.Appkey == null ^ other.Appkey == null);
		// Because the fields are Object, equality here defers to each value's own equals. So an
		// Integer 1 and a String "1" in the same field do not match.
		if (this.Appkey != null && pass)
			pass = pass && this.Appkey.equals(other.Appkey);

		pass = pass && !(this.CompLogfrom == null ^ other.CompLogfrom == null);
		if (this.CompLogfrom != null && pass)
			pass = pass && this.CompLogfrom.equals(other.CompLogfrom);

		pass = pass && !(this.ChannelSdkId == null ^ other.ChannelSdkId == null);
		if (this.ChannelSdkId != null && pass)
			pass = pass && this.ChannelSdkId.equals(other.ChannelSdkId);

		pass = pass && !(this.SdkVersion == null ^ other.SdkVersion == null);
		if (this.SdkVersion != null && pass)
			pass = pass && this.SdkVersion.equals(other.SdkVersion);
		
		pass = pass && !(this.sid == null ^ other.sid == null);
		if (this.sid != null && pass)
			pass = pass && this.sid.equals(other.sid);

		return pass;
	}

	@Override
	public int hashCode() {
		// Mirrors equals field for field with the 17/31 fold. A null contributes 0, and each
		// non-null value's own hashCode decides the rest.
		int result = 17;
		result = 31 * result + (Appkey == null ? 0 : Appkey.hashCode());
		result = 31 * result + (CompLogfrom == null ? 0 : CompLogfrom.hashCode());
		result = 31 * result + (ChannelSdkId == null ? 0 : ChannelSdkId.hashCode());
		result = 31 * result + (SdkVersion == null ? 0 : SdkVersion.hashCode());
		result = 31 * result + (sid == null ? 0 : sid.hashCode());
		return result;
	}
}
