/*
 * Paged list of CallBlackItemModel entries whose end-of-list state is derived from hasNextPage.
 */
package com.baidu.newbridge.home.call.model;

import com.baidu.newbridge.net.AQCBaseListModel;

public class CallBlackModel extends AQCBaseListModel<CallBlackItemModel> {

    public boolean hasNextPage;

    /**
     * Sets the list as fully loaded exactly when no next page is reported. Because hasNextPage
     * defaults to false, a response without the flag counts as loaded.
     */
    @Override
    public void calculateLoadAll() {
        setLoadAll(!hasNextPage);
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
