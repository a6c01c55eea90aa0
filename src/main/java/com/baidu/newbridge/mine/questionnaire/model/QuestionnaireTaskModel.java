package com.baidu.newbridge.mine.questionnaire.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * A pending survey (/appapi/survey/tasks): shown on the page whose ModulePath equals path, and
 * opened as the web page url with the heading title.
 */
public class QuestionnaireTaskModel implements KeepAttr {
    private String path;
    private String url;
    private String title;

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
