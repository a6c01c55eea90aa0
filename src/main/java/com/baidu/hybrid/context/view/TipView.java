/*
 * Declares the layer a hybrid page drives while loading: a loading state, progress measured
 * against a maximum, hiding after a delay, error and tip messages with retry or reload handling,
 * and an entry built from a component and its page.
 */
package com.baidu.hybrid.context.view;

import android.view.View.OnClickListener;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;

/** The loading, progress, error and tip layer over a hybrid page. */
public interface TipView {
    void showLoading();

    void initZero();

    void publishProcess(int progress, long max);

    void hide(int delay);

    void showError(String errorMsg, int retry, int reportType);

    void showError(String errorMsg, OnClickListener reloadListener, int reportType);

    void showTips(String errorMsg, int retry, int reportType);

    void showOldCompEntrance(Component comp, CompPage page, OnClickListener reloadListener);
}
