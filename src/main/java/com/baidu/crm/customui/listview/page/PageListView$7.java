package com.baidu.crm.customui.listview.page;

import com.baidu.crm.utils.company.CompanyTask;

/**
 * Task whose execute restarts loading from page 1 on pageListView.
 */
class PageListView$7 extends CompanyTask {
    public PageListView pageListView;

    @Override
    public void execute() {
        // pageListView must be set before the task executes.
        pageListView.retry();
    }

}
