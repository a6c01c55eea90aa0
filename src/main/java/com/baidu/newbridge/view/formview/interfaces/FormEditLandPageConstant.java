/*
 * Holds string key constants; each value is its constant's name in lower case, so every key in
 * this interface is distinct and readable as it stands.
 */
package com.baidu.newbridge.view.formview.interfaces;

public interface FormEditLandPageConstant {

    String PAGE_EDIT_PAGEID = "page_edit_pageid";

    String PAGE_EDIT_KEY = "page_edit_key";

    String PAGE_EDIT_TYPE = "page_edit_type";

    String PAGE_EDIT_ENABLE = "page_edit_enable";

    String PAGE_EDIT_INPUT_TYPE = "page_edit_input_type";

    String PAGE_EDIT_VALUE = "page_edit_value";

    String PAGE_EDIT_TIPS = "page_edit_tips";

    String PAGE_EDIT_TOAST = "page_edit_toast";

    String PAGE_EDIT_LIMITS = "page_edit_limits";

    String PAGE_EDIT_ADDRESSV2 = "page_edit_addressv2";

    String PAGE_EDIT_EVENTKEY = "page_edit_eventkey";

    String PAGE_EDIT_SENSOR_PAGE_ID = "page_edit_sensor_page_id";

    /**
     * From here on the keys drop the edit segment and use only the page prefix, so code matching
     * on the full edit prefix will not catch them.
     */
    String PAGE_CONTENT_REGEX = "page_content_regex";

    String PAGE_REGEX_IMMEDIATELY = "page_regex_immediately";

    String PAGE_VALUE_REQUIRED = "page_value_required";

    String PAGE_ADDRESS_VALUE = "page_address_value";

    String PAGE_MODULE = "page_module";

    String PAGE_TITLE = "page_title";
}
