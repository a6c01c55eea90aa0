/*
 * Request body for the banner config call, carrying a fixed key.
 */
package com.baidu.newbridge.bnjs.prefech.request;

import com.baidu.newbridge.utils.KeepAttr;

public class StudyBannerConfig implements KeepAttr {
    public String key = "b2bLearningCenterBanner";
}
