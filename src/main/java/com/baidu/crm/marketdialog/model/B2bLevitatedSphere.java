/*
 * Gson model whose single field reads the image URL from b2bLevitatedSphereImg.
 */
package com.baidu.crm.marketdialog.model;

import com.google.gson.annotations.SerializedName;

public class B2bLevitatedSphere {

    @SerializedName("b2bLevitatedSphereImg")
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
