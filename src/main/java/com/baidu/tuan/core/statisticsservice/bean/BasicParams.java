/*
 * Carries six shared identity, location and carrier strings for log data and gives them value
 * semantics: equals treats two instances as equal when each field is null on both sides or equal
 * by String.equals, and hashCode combines the same fields so that equal instances hash alike.
 */
package com.baidu.tuan.core.statisticsservice.bean;

import com.baidu.tuan.core.util.NoProguard;

/**
 * 
 * 日志数据公共参数
 * 
 */
public class BasicParams implements NoProguard {

	/**
	 * 手百用户id
	 */
	public String uid;
	/**
	 * 手百登录token
	 */
	public String bduss;
	/**
	 * 百度imei
	 */
	public String cuid;
	/**
	 * 手百用户城市位置
	 */
	public String targetCity;
	/**
	 * uuid
	 */
	public String uuid;
	
	/**
	 * 用户运营商
	 */
	public String operator;
	
	
	@Override
	public boolean equals(Object o) {
		if (o != null && !(o instanceof BasicParams))
			return false;

		BasicParams other = (BasicParams) o;
		if (other == null) {

			return this.uid == null && this.cuid == null && this.uuid == null
					&& this.targetCity == null && this.bduss == null && this.operator == null;
		}

		boolean pass = true;

		// each field must be null on both sides or equal
		pass = pass && !(this.uid == null ^ other.uid == null);
		// The XOR is true only when exactly one side is null, which fails the check. For example,
		// uid "a" against null sets pass to false, and from then on every && short-circuits, so no
		// later String.equals runs.
		if (this.uid != null && pass)
			pass = pass && this.uid.equals(other.uid);

		pass = pass && !(this.cuid == null ^ other.cuid == null);
		if (this.cuid != null && pass)
			pass = pass && this.cuid.equals(other.cuid);

		pass = pass && !(this.uuid == null ^ other.uuid == null);
		if (this.uuid != null && pass)
			pass = pass && this.uuid.equals(other.uuid);

		pass = pass && !(this.targetCity == null ^ other.targetCity == null);
		if (this.targetCity != null && pass)
			pass = pass && this.targetCity.equals(other.targetCity);
		
		pass = pass && !(this.bduss == null ^ other.bduss == null);
		if (this.bduss != null && pass)
			pass = pass && this.bduss.equals(other.bduss);
		
		pass = pass && !(this.operator == null ^ other.operator == null);
		if (this.operator != null && pass)
			pass = pass && this.operator.equals(other.operator);

		return pass;
	}

	/**
	 * Hashes the same six fields that equals compares.
	 */
	@Override
	public int hashCode() {
		// This is the usual 17/31 fold, in the same field order as equals. A null field adds 0, so
		// instances whose nulls line up hash alike, and int overflow simply wraps.
		int result = 17;
		result = 31 * result + (uid == null ? 0 : uid.hashCode());
		result = 31 * result + (cuid == null ? 0 : cuid.hashCode());
		result = 31 * result + (uuid == null ? 0 : uuid.hashCode());
		result = 31 * result + (targetCity == null ? 0 : targetCity.hashCode());
		result = 31 * result + (bduss == null ? 0 : bduss.hashCode());
		result = 31 * result + (operator == null ? 0 : operator.hashCode());
		return result;
	}
}
