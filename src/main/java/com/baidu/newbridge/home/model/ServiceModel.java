/*
 * Describes a service configuration as a list of ServiceGroupModel areas. Each area has an ID,
 * Chinese and English names, an isShow int and a list of ServiceItemModel entries. Each item
 * carries display text, image URLs, an unread count and type, and a path and type pair that
 * getOpenModel turns into a fresh OpenPathModel. All list accessors pass references through
 * without copying.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ServiceModel implements KeepAttr {

    private List<ServiceGroupModel> config;

    public List<ServiceGroupModel> getConfig() {
        return config;
    }

    public void setConfig(List<ServiceGroupModel> config) {
        this.config = config;
    }

    public static class ServiceGroupModel implements KeepAttr {

        private String areaCnName;

        private String areaEnName;

        private int areaId;

        /**
         * isShow is an int and is not checked here, so a caller filtering areas must test its
         * value itself.
         */
        private int isShow;

        private List<ServiceItemModel> serverList;

        public String getAreaCnName() {
            return areaCnName;
        }

        public String getAreaEnName() {
            return areaEnName;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getIsShow() {
            return isShow;
        }

        public List<ServiceItemModel> getServerList() {
            return serverList;
        }

        public void setAreaCnName(String areaCnName) {
            this.areaCnName = areaCnName;
        }

        public void setAreaEnName(String areaEnName) {
            this.areaEnName = areaEnName;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setServerList(List<ServiceItemModel> serverList) {
            this.serverList = serverList;
        }
    }

    /**
     * unReadCount and unReadType are plain ints with setters, so a count obtained later can be
     * written into an existing item without rebuilding the list.
     */
    public static class ServiceItemModel implements KeepAttr {

        private String appServerCnName;

        private String appServerEnName;

        private String briefIntro;

        private String imgUrl;

        private int isShow;

        private String path;

        private String subImgUrl;

        /**
         * type is a String here, and it is the value handed to OpenPathModel.setType in
         * getOpenModel.
         */
        private String type;

        private int unReadCount;

        private int unReadType;

        public String getAppServerCnName() {
            return appServerCnName;
        }

        public String getAppServerEnName() {
            return appServerEnName;
        }

        public String getBriefIntro() {
            return briefIntro;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsShow() {
            return isShow;
        }

        /**
         * Builds a new OpenPathModel on every call by copying path and type through their getters.
         * Nothing is cached, so changes to the returned model do not reach this item. After any
         * later setPath or setType, getOpenModel has to be called again to see the new values.
         */
        public OpenPathModel getOpenModel() {
            OpenPathModel model = new OpenPathModel();
            model.setPath(getPath());
            model.setType(getType());
            return model;
        }

        public String getPath() {
            return path;
        }

        public String getSubImgUrl() {
            return subImgUrl;
        }

        public String getType() {
            return type;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public int getUnReadType() {
            return unReadType;
        }

        public void setAppServerCnName(String appServerCnName) {
            this.appServerCnName = appServerCnName;
        }

        public void setAppServerEnName(String appServerEnName) {
            this.appServerEnName = appServerEnName;
        }

        public void setBriefIntro(String briefIntro) {
            this.briefIntro = briefIntro;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSubImgUrl(String subImgUrl) {
            this.subImgUrl = subImgUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }

        public void setUnReadType(int unReadType) {
            this.unReadType = unReadType;
        }
    }
}
