/*
 * Contract between a presenter-driven screen and its view: it takes a presenter, switches among
 * the listed visible states and closes itself.
 */
package com.baidu.newbridge.view;

public interface BaseView<T> {

    public enum ViewVisibleType {
        DataContent,
        ErrorView,
        EmptyView,
        ProgressView,
        PostingView
    }

    void setPresenter(T presenter);

    void setViewVisibleContent(ViewVisibleType viewVisibleType);

    void setViewVisibleContent(ViewVisibleType viewVisibleType, String err);

    void finishView();
}
