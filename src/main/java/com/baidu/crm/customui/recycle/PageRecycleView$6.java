package com.baidu.crm.customui.recycle;

import com.baidu.crm.utils.company.CompanyTask;

/**
 * CompanyTask that reloads page 1. owner must be set before execute.
 */
class PageRecycleView$6 extends CompanyTask {
    public PageRecycleView owner;

    @Override
    public void execute() {
        owner.reloadFirstPage();
    }
}
