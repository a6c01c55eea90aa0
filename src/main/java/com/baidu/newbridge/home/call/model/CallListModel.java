/*
 * List model whose page-complete check just returns the inherited load-all flag.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.net.AQCBaseListModel;

public class CallListModel<T> extends AQCBaseListModel {

    @Override
    public boolean isPageLoadAll() {
        return isLoadAll();
    }

}
