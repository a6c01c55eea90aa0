/*
 * The root Gson model of a form template: a tag plus the groups parsed from formTemplateGroups.
 * Unlike the group and row classes it is not Serializable, so FormJavaTool.deepCopy on it fails to
 * write and returns null.
 */
package com.baidu.crm.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerViewModel {
    @SerializedName("tag")
    public String tag;
    @SerializedName("formTemplateGroups")
    public List<ServerFormGroup> formTemplateGroups;

    public String getTag() {
        return tag;
    }

    public List<ServerFormGroup> getFormTemplateGroups() {
        return formTemplateGroups;
    }
}
