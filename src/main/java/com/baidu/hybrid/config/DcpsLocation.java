/*
 * Holds the device's coordinates, its located city and district, and a separately chosen city, all
 * read from JSON with defaults and written back under the same keys. The located city and the
 * chosen city change independently: setSelectCity replaces only the chosen city, and
 * clearLocationCity wipes only the located one. Equality, hashing and cloning all go through the
 * JSON form, so two objects are equal only when every serialized field matches.
 */
package com.baidu.hybrid.config;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The device location and the city the user picked, as the host app hands them to the hybrid
 * engine (local config "location"); toString gives the JSON that pages receive.
 */
public class DcpsLocation implements Serializable, Cloneable {

    /** Whose city codes cityCode holds: the map's or the service's own. */
    public enum CityType {
        Map, Service
    }

    private double latitude;
    private double longitude;
    private String cityCode;
    private String cityName;
    private String cityShortName;
    private String cityUrl;
    private String districtId;
    private String districtName;
    private String address;
    /**
     * Never null: the constructor always picks Map or Service from the "cityType" string.
     */
    private CityType cityType;
    private String selectCityCode;
    private String selectCityName;
    private String selectCityShortName;
    private String selectCityUrl;

    public DcpsLocation(JSONObject json) {
        JSONObject j = json == null ? new JSONObject() : json;
        // Missing coordinates become 0, which isLocationEmpty treats as having no position.
        latitude = j.optDouble("latitude", 0);
        longitude = j.optDouble("longitude", 0);
        cityCode = j.optString("cityCode", "");
        cityName = j.optString("cityName", "");
        cityShortName = j.optString("cityShortName", "");
        cityUrl = j.optString("cityUrl", "");
        districtId = j.optString("districtId", "");
        districtName = j.optString("districtName", "");
        address = j.optString("address", "");
        // Only "map", in any letter case, selects Map; a missing, empty or any other value selects
        // Service.
        cityType = "map".equalsIgnoreCase(j.optString("cityType")) ? CityType.Map : CityType.Service;
        selectCityCode = j.optString("selectCityCode", "");
        selectCityName = j.optString("selectCityName", "");
        selectCityShortName = j.optString("selectCityShortName", "");
        selectCityUrl = j.optString("selectCityUrl", "");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Unlike setSelectCity, these setters store null as given. JSONObject.put drops a key whose
     * value is null, so the JSON form then omits that field.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityShortName(String cityShortName) {
        this.cityShortName = cityShortName;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CityType getCityType() {
        return cityType;
    }

    public String getSelectCityCode() {
        return selectCityCode;
    }

    public String getSelectCityName() {
        return selectCityName;
    }

    public void setSelectCity(String code, String name, String shortName, String url) {
        // Null arguments become "", which keeps isSelectCityEmpty and the JSON form free of nulls.
        selectCityCode = code == null ? "" : code;
        selectCityName = name == null ? "" : name;
        selectCityShortName = shortName == null ? "" : shortName;
        selectCityUrl = url == null ? "" : url;
    }

    /** No coordinates and no city code. */
    public boolean isLocationEmpty() {
        // All three must be missing to count as empty: coordinates of 0,0 with a city code still
        // count as a location, and so does a position with no city.
        return latitude == 0 && longitude == 0 && TextUtils.isEmpty(cityCode);
    }

    public boolean isSelectCityEmpty() {
        return TextUtils.isEmpty(selectCityCode);
    }

    /**
     * Coordinates, address and the chosen city are left as they were, so afterwards
     * isLocationEmpty is true only if the coordinates are also 0.
     */
    public void clearLocationCity() {
        cityCode = "";
        cityName = "";
        cityShortName = "";
        cityUrl = "";
        districtId = "";
        districtName = "";
    }

    public JSONObject getJSONObject() {
        JSONObject j = new JSONObject();
        try {
            // cityType is written back as the lowercase string the constructor reads, so a round
            // trip keeps the type.
            j.put("latitude", latitude).put("longitude", longitude).put("cityCode", cityCode)
                    .put("cityName", cityName).put("cityShortName", cityShortName).put("cityUrl", cityUrl)
                    .put("districtId", districtId).put("districtName", districtName).put("address", address)
                    .put("cityType", cityType == CityType.Map ? "map" : "service")
                    .put("selectCityCode", selectCityCode).put("selectCityName", selectCityName)
                    .put("selectCityShortName", selectCityShortName).put("selectCityUrl", selectCityUrl);
        } catch (Exception ignored) {
        }
        return j;
    }

    @Override
    public DcpsLocation clone() {
        // Copies by serializing and parsing again, so the copy shares no field objects with the
        // original. A string field set to null comes back as "".
        return new DcpsLocation(getJSONObject());
    }

    @Override
    public boolean equals(Object o) {
        // Both sides serialize through getJSONObject with the same key order, so equal fields give
        // equal strings; doubles compare by their printed form.
        return o instanceof DcpsLocation && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return getJSONObject().toString();
    }
}
