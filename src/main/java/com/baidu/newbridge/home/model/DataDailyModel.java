/*
 * Plain data holder grouping a date, dashboard counters, inquiries, banners, a shop summary, a bar
 * list and a jump target, plus the int fields hasBlock, hasDaily and isNew. Nested DashboardItem
 * and BarModel describe single list entries, while InquiryModel, HomeBannerModel, ShopModel and
 * OpenPathModel come from elsewhere in the package. Every accessor returns or stores the reference
 * as is, with no copying or null checks. A list the caller changes after setting it therefore
 * changes this model too.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class DataDailyModel implements KeepAttr {

    private List<DashboardItem> dashboard;

    private String date;

    /**
     * hasBlock, hasDaily and isNew are ints, not booleans; their getters return the raw number,
     * and nothing here maps it to true or false.
     */
    private int hasBlock;

    private int hasDaily;

    private List<InquiryModel> inquiry;

    private int isNew;

    private OpenPathModel jump;

    private List<HomeBannerModel> banner;

    private ShopModel shop;

    private List<BarModel> bar;

    public List<HomeBannerModel> getBanner() {
        return banner;
    }

    public List<BarModel> getBar() {
        return bar;
    }

    public List<DashboardItem> getDashboard() {
        return dashboard;
    }

    public String getDate() {
        return date;
    }

    public int getHasBlock() {
        return hasBlock;
    }

    public int getHasDaily() {
        return hasDaily;
    }

    public List<InquiryModel> getInquiry() {
        return inquiry;
    }

    public int getIsNew() {
        return isNew;
    }

    public OpenPathModel getJump() {
        return jump;
    }

    public ShopModel getShop() {
        return shop;
    }

    public void setBanner(List<HomeBannerModel> banner) {
        this.banner = banner;
    }

    public void setBar(List<BarModel> bar) {
        this.bar = bar;
    }

    public void setDashboard(List<DashboardItem> dashboard) {
        this.dashboard = dashboard;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHasBlock(int hasBlock) {
        this.hasBlock = hasBlock;
    }

    public void setHasDaily(int hasDaily) {
        this.hasDaily = hasDaily;
    }

    public void setInquiry(List<InquiryModel> inquiry) {
        this.inquiry = inquiry;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setJump(OpenPathModel jump) {
        this.jump = jump;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    /**
     * One dashboard counter. cnt and prevCnt are kept as strings, so any numeric comparison
     * between them has to parse them first.
     */
    public static class DashboardItem implements KeepAttr {

        private String cnt;

        private String enName;

        /**
         * Transient, so Gson with default settings and Java serialization both skip it. It is
         * never filled from the response and stays 0 unless setHasDaily is called.
         */
        private transient int hasDaily;

        private String prevCnt;

        private String title;

        private int type;

        public String getCnt() {
            return cnt;
        }

        public String getEnName() {
            return enName;
        }

        public int getHasDaily() {
            return hasDaily;
        }

        public String getPrevCnt() {
            return prevCnt;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setHasDaily(int hasDaily) {
            this.hasDaily = hasDaily;
        }

        public void setPrevCnt(String prevCnt) {
            this.prevCnt = prevCnt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One bar entry. Unlike DashboardItem.type, its type is a String, and path and type are held
     * as separate fields rather than as an OpenPathModel.
     */
    public static class BarModel implements KeepAttr {

        private String content;

        private String icon;

        private String path;

        private String type;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
