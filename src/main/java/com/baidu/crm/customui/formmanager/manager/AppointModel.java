/*
 * Carries the form id, field name and section key that FormManagerRepository.parseAppointModel
 * reads from a dot-separated reference; FormCache and FormManagerRepository match on the form id
 * and section key.
 */
package com.baidu.crm.customui.formmanager.manager;

public class AppointModel {
    public String fieldName;

    public String sectionKey;

    public String formId;

    public String getFieldName() {
        return fieldName;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public String getFormId() {
        return formId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public void setExtra(String extra) {
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }
}
