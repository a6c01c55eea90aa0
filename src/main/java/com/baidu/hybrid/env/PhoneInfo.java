/*
 * Plain data holder for device details: accelerometer samples, installed packages, cell, battery,
 * network, location, screen and identity values. Every field is public and also has a getter and
 * setter, so callers may use either; the accessors do no checking or conversion.
 */
package com.baidu.hybrid.env;

import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

import java.util.List;

public class PhoneInfo  implements KeepAttr{

	/**
	 * Returns the stored array itself, so changes made through it are visible in this object.
	 */
	public float[] getAccelerometerData1() {
		return accelerometerData1;
	}

	/**
	 * Stores the caller's array reference without copying; null is accepted.
	 */
	public void setAccelerometerData1(float[] accelerometerData1) {
		this.accelerometerData1 = accelerometerData1;
	}

	public float[] getAccelerometerData2() {
		return accelerometerData2;
	}

	public void setAccelerometerData2(float[] accelerometerData2) {
		this.accelerometerData2 = accelerometerData2;
	}

	public List<ApkInfo> getApkInfos() {
		return apkInfos;
	}

	/**
	 * The list is kept by reference, so later edits by the caller show up here.
	 */
	public void setApkInfos(List<ApkInfo> apkInfos) {
		this.apkInfos = apkInfos;
	}

	/**
	 * Like every int field here, this reads 0 until set; object fields read null.
	 */
	public int getBasetationCELL() {
		return basetationCELL;
	}

	public void setBasetationCELL(int basetationCELL) {
		this.basetationCELL = basetationCELL;
	}

	public int getBasetationLAC() {
		return basetationLAC;
	}

	public void setBasetationLAC(int basetationLAC) {
		this.basetationLAC = basetationLAC;
	}

	public int getBatteryVoltage() {
		return batteryVoltage;
	}

	public void setBatteryVoltage(int batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public String getBluetoothAddr() {
		return bluetoothAddr;
	}

	public void setBluetoothAddr(String bluetoothAddr) {
		this.bluetoothAddr = bluetoothAddr;
	}

	public String getCpuHardware() {
		return cpuHardware;
	}

	public void setCpuHardware(String cpuHardware) {
		this.cpuHardware = cpuHardware;
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getGycroscopeInfo() {
		return gycroscopeInfo;
	}

	public void setGycroscopeInfo(String gycroscopeInfo) {
		this.gycroscopeInfo = gycroscopeInfo;
	}

	public String getLocLat() {
		return loclat;
	}

	public void setLoclat(String loclat) {
		this.loclat = loclat;
	}

	public String getLoclng() {
		return loclng;
	}

	public void setLoclng(String loclng) {
		this.loclng = loclng;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public int getNetworkStatus() {
		return networkStatus;
	}

	public void setNetworkStatus(int networkStatus) {
		this.networkStatus = networkStatus;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getSimIccid() {
		return simIccid;
	}

	public void setSimIccid(String simIccid) {
		this.simIccid = simIccid;
	}

	/**
	 * Kept as a long, unlike the other numeric fields, which are all int.
	 */
	public long getStartupTime() {
		return startupTime;
	}

	public void setStartupTime(long startupTime) {
		this.startupTime = startupTime;
	}

	public int getSystemVolume() {
		return systemVolume;
	}

	public void setSystemVolume(int systemVolume) {
		this.systemVolume = systemVolume;
	}

	/**
	 * Stored as text rather than a number, so its format is whatever the caller supplies.
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getUserApp() {
		return userApp;
	}

	public void setUserApp(int userApp) {
		this.userApp = userApp;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	// 加速计数据
	public float[] accelerometerData1;
	/**
	 * Second sample array, held and exposed by reference just like the first.
	 */
	public float[] accelerometerData2;

	// 当前安装包列表
	public List<ApkInfo> apkInfos;

	// 基站信息
	public int basetationCELL;
	/**
	 * Paired with basetationCELL; both are plain ints with no validation.
	 */
	public int basetationLAC;
	/**
	 * Plain int copied in by callers; 0 means unset or a reported zero, and the two cannot be told
	 * apart.
	 */
	public int batteryVoltage;
	/**
	 * Text fields such as this one are stored exactly as given, with no format check.
	 */
	public String bluetoothAddr;
	/**
	 * Free text stored as given; null until set.
	 */
	public String cpuHardware;

	// cuid
	public String cuid;
	/**
	 * Stored as a single string, not as numeric samples like the accelerometer arrays.
	 */
	public String gycroscopeInfo;

	/**
	 * Latitude and longitude are kept as strings, so no numeric range is enforced.
	 */
	public String loclat;

	public String loclng;

	// mac
	public String macAddr;

	// 网络状态信息
	public int networkStatus;

	// 运营商
	public String operatorName;

	// 屏幕信息
	public String screen;

	// sim卡序列号
	public String simIccid;

	// 首次启动时，从系统开机到现在的时间
	public long startupTime;

	// 音量设置信息
	public int systemVolume;

	// 时间戳
	public String timeStamp;

	// 用户和预装app的数目
	public int userApp;

	// versionName
	public String versionName;

	// WIFI MAC
	public String wifiMac;

	/**
	 * Stored as given; null until a caller sets it.
	 */
	public String wifiName;

}
