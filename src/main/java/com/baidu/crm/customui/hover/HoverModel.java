/*
 * Page model handed over for one load. Paging state comes from the wrapped source model, while the
 * rows are the hover items built for this page.
 */
package com.baidu.crm.customui.hover;

import com.baidu.crm.customui.listview.page.IPageModel;

import java.util.ArrayList;
import java.util.List;

public class HoverModel implements IPageModel<HoverItemModel> {

    private IPageModel<HoverItemModel> source;
    private List<HoverItemModel> items = new ArrayList<>();

    public List<HoverItemModel> getItems() {
        return items;
    }

    public void setSource(IPageModel<HoverItemModel> source) {
        this.source = source;
    }

    @Override
    public int getCurrentPage() {
        // The source must be set before any paging query, or these calls throw a
        // NullPointerException.
        return source.getCurrentPage();
    }

    @Override
    public List getPageDataList() {
        return items;
    }

    @Override
    public boolean isPageLoadAll() {
        return source.isPageLoadAll();
    }

    @Override
    public int getAllListCount() {
        return 0;
    }
}
