/*
 * Holds the auto reply welcome text as a single mutable field; toString wraps it in single quotes,
 * so a null value prints as 'null'.
 */
package com.baidu.newbridge.mine.chat.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AutoReplyInfo implements KeepAttr {
    //欢迎语
    private String welcomeWords;

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    @Override
    public String toString() {
        return "AutoReplyInfo{" +
                "welcomeWords='" + welcomeWords + '\'' +
                '}';
    }
}
