package com.baidu.ufosdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the feedback SDK's text table (com.baidu.ufosdk.util.TextResources): the texts of
 * its input dialog (InputDialog), by key.
 */
public class TextResources {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("36", "取消");
        TEXTS.put("37", "提交");
        TEXTS.put("38", "意见反馈");
        TEXTS.put("39", "请描述您遇到的问题");
        TEXTS.put("41", "请输入");
    }

    public static String getText(String key) {
        String text = TEXTS.get(key);
        return text == null ? "" : text;
    }
}
