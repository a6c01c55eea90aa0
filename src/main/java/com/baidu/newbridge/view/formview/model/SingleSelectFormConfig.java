/*
 * Configures a single-choice field by holding its list of option strings.
 */
package com.baidu.newbridge.view.formview.model;

import java.util.ArrayList;

public class SingleSelectFormConfig extends BaseFormData {

    /**
     * Starts as an empty list, so readers get no null unless setSelects passes one.
     */
    private ArrayList<String> selects = new ArrayList<>();

    public SingleSelectFormConfig(String tag, String title) {
        super(tag, title);
    }

    public ArrayList<String> getSelects() {
        return selects;
    }

    public void setSelects(ArrayList<String> selects) {
        this.selects = selects;
    }
}
