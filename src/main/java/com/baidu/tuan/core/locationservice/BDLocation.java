/*
 * Holds a position's coordinates plus its city, district and address text, and can be built from a
 * Baidu SDK fix, from bare coordinates or from a Parcel. The SDK and coordinate constructors fill
 * only some fields and leave the rest null until setters run. It is both Serializable and
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position and not by name.
 */
package com.baidu.tuan.core.locationservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BDLocation implements Serializable, Parcelable {

    /** 注意SVUID的变更意味着序列化不兼容 */
    private static final long serialVersionUID = 2923142591191640409L;

    private double latitude;
    private double longitude;
    private String cityName;
    private String shortCityName;
    private String cityCode;
    private String cityUrl;
    private String address;
    private String district;
    private String districtName;
    private String districtId;

    /**
     * 创建一个新的{@link BDLocation},使用baidu的{@link com.baidu.location.BDLocation}获取经纬度和城市等信息
     * @param bdLocation baidu api 的定位对象
     */
    public BDLocation(com.baidu.location.BDLocation bdLocation) {
        // Copies only coordinates, city, city code, address and district from the SDK fix;
        // shortCityName, cityUrl, districtName and districtId stay null.
        this.latitude = bdLocation.getLatitude();
        this.longitude = bdLocation.getLongitude();
        this.cityName = bdLocation.getCity();
        this.cityCode = bdLocation.getCityCode();
        this.address = bdLocation.getAddrStr();
        this.district = bdLocation.getDistrict();
    }


    /**
     * Every text field stays null here; callers such as loadLastLocation fill them through the
     * setters.
     */
    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * 纬度
     * @return 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 经度
     * @return 经度
     */
    public double getLongitude() {
        return longitude;
    }

    public String getShortCityName() {
        return shortCityName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.cityName = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setShortCityName(String shortCityName) {
        this.shortCityName = shortCityName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, then eight strings. Adding,
     * removing or reordering a field must change both methods together.
     */
    public BDLocation(Parcel parcel) {
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.cityName = parcel.readString();
        this.shortCityName = parcel.readString();
        this.cityCode = parcel.readString();
        this.cityUrl = parcel.readString();
        this.address = parcel.readString();
        this.district = parcel.readString();
        this.districtName = parcel.readString();
        this.districtId = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors or other special Parcel content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.cityName);
        parcel.writeString(this.shortCityName);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.cityUrl);
        parcel.writeString(this.address);
        parcel.writeString(this.district);
        parcel.writeString(this.districtName);
        parcel.writeString(this.districtId);
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {

        @Override
        public BDLocation createFromParcel(Parcel parcel) {
            return new BDLocation(parcel);
        }

        @Override
        public BDLocation[] newArray(int count) {
            return new BDLocation[count];
        }
    };
}
