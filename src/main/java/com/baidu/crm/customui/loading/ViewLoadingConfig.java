/*
 * Settings holder for ViewLoading. Zero, null or empty values leave the layout unchanged.
 * marginTop uses -1 as its unset value, so a margin of 0 can be set. copy() makes a deep copy
 * through a JSON round trip.
 */
package com.baidu.crm.customui.loading;

import com.baidu.crm.utils.GsonUtils;

public class ViewLoadingConfig {
    public String animationAsset;
    public int imageRes;
    public boolean showProgress;
    public int backgroundRes;
    public int iconRes;
    public int textColorRes;
    public int textColorStateRes;
    public int textSize;
    public String text;
    public int marginTop = -1;
    public int[] padding;
    public int iconWidth;
    public int iconHeight;
    public ViewLoadingConfig copy() {
        return GsonUtils.fromJson(GsonUtils.toJson(this), ViewLoadingConfig.class);
    }
}
