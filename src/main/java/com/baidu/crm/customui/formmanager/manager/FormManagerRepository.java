/*
 * Keeps a static registry of FormParseManager instances and routes field-clearing requests to
 * them. parseAppointModel turns a reference string into an AppointModel, and dispatchModel passes
 * it to each registered manager whose form key equals its form id. register does not check for
 * duplicates, so a manager added twice is called twice per dispatch.
 */
package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.utils.FormJavaTool;

import java.util.ArrayList;
import java.util.List;

public class FormManagerRepository {
    public static List<FormParseManager> managers = new ArrayList<>();

    public static void register(FormParseManager formParseManager) {
        managers.add(formParseManager);
    }

    public static void dispatchModel(AppointModel model) {
        for (FormParseManager manager : managers) {
            // Every manager with a matching form id receives the model. A manager whose
            // getFormKey() returns null throws NullPointerException here.
            if (manager.getFormKey().equals(model.getFormId())) {
                manager.clearAppointRowValue(model);
            }
        }
    }


    public static AppointModel parseAppointModel(String model) {
        // The text returned by FormJavaTool.substringFrom(model, 6) is split on literal dots. For
        // example, "f1.name.sec.x" gives formId f1, fieldName name and sectionKey sec, and passes
        // x to setExtra. Parts beyond the fourth are ignored, and missing parts leave their fields
        // null.
        String substring = FormJavaTool.substringFrom(model, 6);
        String[] split = substring.split("\\.");
        AppointModel appointModel = new AppointModel();

        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                appointModel.setFormId(split[i]);
            } else if (i == 1) {
                appointModel.setFieldName(split[i]);
            } else if (i == 2) {
                appointModel.setSectionKey(split[i]);
            } else if (i == 3) {
                appointModel.setExtra(split[i]);
            }

        }
        return appointModel;
    }
}
