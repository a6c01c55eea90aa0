/*
 * Holds a request's permissions and the texts for the explanation panel and the refusal-guide
 * panel, built through Builder. Builder starts every text at a default and guideOpen at true.
 * build refuses a null or empty permission list, and the private constructor copies each builder
 * field into the options.
 */
package com.baidu.crm.utils.permission;

import java.io.Serializable;

public final class PermissionOptions implements Serializable {
    /**
     * The same array the builder got from setPermissions, not a copy.
     */
    private String[] mPermissions;

    /**
     * true: a refusal shows the guide panel; false: the listener is told denied at once and the
     * activity closes.
     */
    private boolean guideOpen = true;
    private String guideOpenPermissionTitle;
    private String guideOpenPermissionMessage;

    private String guideOpenPermissionCancelBtn;
    private String guideOpenPermissionSettingBtn;

    private String permissionTitle;
    private String permissionMessage;

    private PermissionOptions(PermissionOptions.Builder builder) {
        this.guideOpenPermissionTitle = builder.guideOpenPermissionTitle;
        this.guideOpenPermissionMessage = builder.guideOpenPermissionMessage;
        this.guideOpenPermissionCancelBtn = builder.guideOpenPermissionCancelBtn;
        this.guideOpenPermissionSettingBtn = builder.guideOpenPermissionSettingBtn;
        this.mPermissions = builder.mPermissions;
        this.permissionTitle = builder.permissionTitle;
        this.permissionMessage = builder.permissionMessage;
        this.guideOpen = builder.guideOpen;
    }

    public boolean isGuideOpen() {
        return guideOpen;
    }

    /**
     * The one setter here; it changes the guide behaviour after build.
     */
    public void setGuideOpen(boolean guideOpen) {
        this.guideOpen = guideOpen;
    }

    public String getGuideOpenPermissionCancelBtn() {
        return guideOpenPermissionCancelBtn;
    }

    public String getGuideOpenPermissionMessage() {
        return guideOpenPermissionMessage;
    }

    public String getGuideOpenPermissionSettingBtn() {
        return guideOpenPermissionSettingBtn;
    }

    public String getGuideOpenPermissionTitle() {
        return guideOpenPermissionTitle;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    /**
     * Returns the internal array itself; changing it changes these options.
     */
    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder implements Serializable {
        /**
         * Defaults used when the caller leaves a text unset; passing null to a setter replaces the
         * default with null.
         */
        private static final String DEF_PERMISSION_TITLE = "权限使用说明";
        private static final String DEF_PERMISSION_MESSAGE = "该功能需要您授权此权限";

        private static final String DEF_GUIDE_OPEN_PERMISSION_TITLE = "此功能需要您授权，否则将不能正常使用";
        private static final String DEF_GUIDE_OPEN_PERMISSION_MESSAGE = "您拒绝权限申请，部分功能将不能正常使用，您可以去设置页面重新授权";
        private static final String DEF_GUIDE_OPEN_PERMISSION_CANCEL_BTN_TEXT = "取消";
        private static final String DEF_GUIDE_OPEN_PERMISSION_SETTING_BTN_TEXT = "去开启";

        private String[] mPermissions;

        private boolean guideOpen = true;
        private String guideOpenPermissionTitle = DEF_GUIDE_OPEN_PERMISSION_TITLE;
        private String guideOpenPermissionMessage = DEF_GUIDE_OPEN_PERMISSION_MESSAGE;

        private String guideOpenPermissionCancelBtn = DEF_GUIDE_OPEN_PERMISSION_CANCEL_BTN_TEXT;
        private String guideOpenPermissionSettingBtn = DEF_GUIDE_OPEN_PERMISSION_SETTING_BTN_TEXT;

        private String permissionTitle = DEF_PERMISSION_TITLE;
        private String permissionMessage = DEF_PERMISSION_MESSAGE;


        public Builder() {
            // default constructor
        }

        public PermissionOptions build() {
            // E.g. new Builder().build() throws, and setPermissions() with no arguments gives an
            // empty array and also throws.
            if (mPermissions == null || mPermissions.length == 0) {
                throw new IllegalArgumentException("mPermissions no found...");
            }
            return new PermissionOptions(this);
        }

        public boolean isGuideOpen() {
            return guideOpen;
        }

        /**
         * Unlike the chained setters below, this returns nothing, so it cannot sit in a builder
         * chain.
         */
        public void setGuideOpen(boolean guideOpen) {
            this.guideOpen = guideOpen;
        }

        public Builder setGuideOpenPermissionCancelBtn(String guideOpenPermissionCancelBtn) {
            this.guideOpenPermissionCancelBtn = guideOpenPermissionCancelBtn;
            return this;
        }

        public Builder setGuideOpenPermissionMessage(String guideOpenPermissionMessage) {
            this.guideOpenPermissionMessage = guideOpenPermissionMessage;
            return this;
        }

        public Builder setGuideOpenPermissionSettingBtn(String guideOpenPermissionSettingBtn) {
            this.guideOpenPermissionSettingBtn = guideOpenPermissionSettingBtn;
            return this;
        }

        public Builder setGuideOpenPermissionTitle(String guideOpenPermissionTitle) {
            this.guideOpenPermissionTitle = guideOpenPermissionTitle;
            return this;
        }

        public Builder setPermissionMessage(String permissionMessage) {
            this.permissionMessage = permissionMessage;
            return this;
        }

        public Builder setPermissionTitle(String permissionTitle) {
            this.permissionTitle = permissionTitle;
            return this;
        }

        /**
         * Stores the varargs array itself, so if a caller later changes an array it passed in, the
         * built options change too.
         */
        public Builder setPermissions(final String... permissions) {
            this.mPermissions = permissions;
            return this;
        }

    }
}
