/*
 * Models one log entry: category, action and note fields plus per-user identity strings, with two
 * lazily built, cached views that group shared values. getBasicParams copies the identity fields
 * into a BasicParams. getNoteBasicParams moves five known keys out of the note map into a
 * NoteBasicParams, so the note changes on the first call. toString renders a quoted key-value text
 * of whatever is set.
 */
package com.baidu.tuan.core.statisticsservice.bean;

import android.text.TextUtils;

import com.baidu.tuan.core.util.NoProguard;

import java.util.Map;

/**
 * 
 * 单条日志数据
 * 
 */
public class StatData implements NoProguard {

	/**
	 * 日志类别: DAU, 普通日志，错误日志
	 */
	public String category;
	/**
	 * 用户操作标识
	 */
	public String actionID;
	/**
	 * 手百用户位置城市
	 */
	public transient String targetCity;
	/**
	 * 手百用户id
	 */
	public transient String uid;
	/**
	 * 百度bduss
	 */
	public transient String bduss;
	/**
	 * cuid
	 */
	public transient String cuid;
	/**
	 * 用户离线id
	 */
	public transient String uuid;

	/**
	 * 用户网络
	 */
	public String network;
	/**
	 * 用户操作扩展字段
	 */
	public String actionExt;

	/**
	 * 用户操作项
	 */
	public Map<String, Object> note;

	/**
	 * 时间戳
	 */
	public String timestamp;

	/**
	 * 日志分类标志位, <br>
	 * 默认值:0
	 */
	public int type;
	/**
	 * 用户运营商
	 */
	public String operator;
	
	/**
	 * stoken信息
	 */
	public String stoken;

	/**
	 * 基础参数
	 */
	public transient BasicParams basicParams;
	/**
	 * note基础数据
	 */
	public transient NoteBasicParams noteBasicParams;

	/**
	 * 获取基础参数
	 */
	public BasicParams getBasicParams() {
		// Only uid, bduss, cuid, uuid and targetCity decide the null result, so an entry holding
		// just operator still gets null. The first non-null result is cached, and fields changed
		// afterwards do not show in later calls.
		if (this.uid == null && this.bduss == null && this.cuid == null && this.uuid == null && this.targetCity == null) {
			return null;
		}
		if (basicParams == null) {
			basicParams = new BasicParams();
			basicParams.uid = this.uid;
			basicParams.bduss = this.bduss;
			basicParams.cuid = this.cuid;
			basicParams.targetCity = this.targetCity;
			basicParams.uuid = this.uuid;
			basicParams.operator = this.operator;
		}
		return basicParams;
	}

	/**
	 * 获取note的基础参数，并将其从note中移除
	 */
	public NoteBasicParams getNoteBasicParams() {
		// The cache must be checked first. The keys are removed from note below, so a second
		// extraction would find nothing and return null.
		if (noteBasicParams != null) {
			return noteBasicParams;
		}
		if (note == null) {
			return null;
		}
		// Each remove both reads and deletes the key. For example, a note of {sid: 7, city: x}
		// becomes {city: x} and yields an instance with only sid set.
		Object Appkey = note.remove("Appkey");
		Object CompLogfrom = note.remove("CompLogfrom");
		Object ChannelSdkId = note.remove("ChannelSdkId");
		Object SdkVersion = note.remove("SdkVersion");
		Object sid = note.remove("sid");
		if (Appkey == null && CompLogfrom == null && ChannelSdkId == null && SdkVersion == null && sid == null) {
			return null;
		}
		noteBasicParams = new NoteBasicParams();
		noteBasicParams.Appkey = Appkey;
		noteBasicParams.CompLogfrom = CompLogfrom;
		noteBasicParams.ChannelSdkId = ChannelSdkId;
		noteBasicParams.SdkVersion = SdkVersion;
		noteBasicParams.sid = sid;
		return noteBasicParams;

	}

	@Override
	public String toString() {
		// Produces quoted, JSON-like text. type always comes first; other fields appear only when
		// non-null, and stoken only when non-empty. note uses the map's own toString. For example,
		// type 0 with actionID "a.b" gives {'type':0, 'actionID':'a.b', }.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("'type':");
		sb.append(type);
		sb.append(", ");
		if (actionID != null) {
			sb.append("'actionID':'");
			sb.append(actionID);
			sb.append("', ");
		}
		if (category != null) {
			sb.append("'category':'");
			sb.append(category);
			sb.append("', ");
		}
		if (actionExt != null) {
			sb.append("'actionExt':'");
			sb.append(actionExt);
			sb.append("', ");
		}
		if (targetCity != null) {
			sb.append("'targetCity':'");
			sb.append(targetCity);
			sb.append("', ");
		}
		if (bduss != null) {
			sb.append("'bduss':'");
			sb.append(bduss);
			sb.append("', ");
		}
		if (!TextUtils.isEmpty(stoken)) {
			sb.append("'stoken':'");
			sb.append(stoken);
			sb.append("', ");
		}
		if (cuid != null) {
			sb.append("'cuid':'");
			sb.append(cuid);
			sb.append("', ");
		}
		if (uuid != null) {
			sb.append("'uuid':'");
			sb.append(uuid);
			sb.append("', ");
		}
		if (uid != null) {
			sb.append("'uid':'");
			sb.append(uid);
			sb.append("', ");
		}
		if (network != null) {
			sb.append("'network':'");
			sb.append(network);
			sb.append("', ");
		}
		if (timestamp != null) {
			sb.append("'timestamp':'");
			sb.append(timestamp);
			sb.append("', ");
		}
		if (note != null) {
			sb.append("'note':");
			sb.append(note);
			sb.append(", ");
		}
		// The two parameter objects appear only after the getters above have built and cached
		// them.
		if (this.basicParams != null) {
			sb.append("'basicParams':'");
			sb.append(this.basicParams);
			sb.append("', ");
		}
		if (this.noteBasicParams != null) {
			sb.append("'noteBasicParams':'");
			sb.append(this.noteBasicParams);
			sb.append("'");
		}
		sb.append("}");
		return sb.toString();
	}
}
