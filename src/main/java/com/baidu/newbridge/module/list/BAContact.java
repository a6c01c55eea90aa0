/*
 * Registers the "contact" route module: ContactListActivity as start class, a NeedLoginConfig
 * module config, and four keyed contact pages for detail, edit, new and search.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.contact.view.ContactDetailActivity;
import com.baidu.newbridge.contact.view.ContactEditActivity;
import com.baidu.newbridge.contact.view.ContactListActivity;
import com.baidu.newbridge.contact.view.ContactSearchActivity;
import com.baidu.newbridge.contact.view.NewContactActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 联系人
 */
public class BAContact extends BABaseModule {

    @Override
    public String getName() {
        return "contact";
    }

    @Override
    public Class getStartClass() {
        return ContactListActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // Each key here maps to one activity of the contact.view package.
        model.addPage("detail", ContactDetailActivity.class);
        model.addPage("edit", ContactEditActivity.class);
        // Creating a contact has its own page, NewContactActivity, under "new", apart from
        // ContactEditActivity under "edit".
        model.addPage("new", NewContactActivity.class);
        model.addPage("search", ContactSearchActivity.class);
    }
}
