/*
 * Root of the parsed form JSON: a tag plus its groups. It is not Serializable, so
 * FormJavaTool.deepCopy returns null for it.
 */
package com.baidu.topsaler.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerViewModel {

    @SerializedName("tag")
    public String tag;
    @SerializedName("formTemplateGroups")
    public List<ServerFormGroup> formGroups;

    public String getTag() {
        return tag;
    }

    public List<ServerFormGroup> getFormGroups() {
        return formGroups;
    }
}
