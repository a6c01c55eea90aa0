/*
 * Container that lazily builds three child state views (loading, error and empty) and switches
 * among them. Each child comes from the class named in the static PageLoadingConfig and falls back
 * to a default class when none is set or creating it fails. Each show method makes the container
 * visible, hides the other two children and sends the active child a fresh key map merged with
 * this instance's extras. Listeners, custom views and sizes set before a child exists are stored
 * in fields and applied again when that child is created. The static config and
 * errorViewShowListener are shared by all instances, and the config is captured into extras at
 * construction.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.OnPageShowStateListener;
import com.baidu.crm.customui.loading.def.DefaultPageEmpty;
import com.baidu.crm.customui.loading.def.DefaultPageError;
import com.baidu.crm.customui.loading.def.DefaultPageLoading;
import com.baidu.crm.customui.loading.inter.IPageEmptyView;
import com.baidu.crm.customui.loading.inter.IPageErrorView;
import com.baidu.crm.customui.loading.inter.IPageLoadingView;
import com.baidu.crm.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PageLoadingView extends FrameLayout {
    /**
     * Shared by every instance. It is read when each instance is constructed (into extras) and
     * each time a child view is lazily created.
     */
    public static PageLoadingConfig config;
    /**
     * Holds the config under its key. In every show method it is merged after the call's own keys,
     * so an entry here with the same key overrides the value from that call.
     */
    public Map<String, Object> extras;
    public IPageErrorView errorView;
    public IPageLoadingView loadingView;
    public IPageEmptyView emptyView;
    public OnPageShowStateListener pageShowStateListener;

    /**
     * The fields from here to loadingImg store settings so that createEmptyView, createErrorView
     * and createLoadingView can apply them to a child built later.
     */
    public View.OnClickListener emptyClickListener;
    public View customEmptyView;
    public View.OnClickListener emptyBtnClickListener;
    /**
     * A value of 0 means unset. createEmptyView applies the three empty-image values again only
     * when the width is non-zero.
     */
    public int emptyWidth;
    public int emptyHeight;
    public int emptyGravity;

    public View.OnClickListener errorClickListener;

    public View customLoadingView;
    /**
     * A value of 0 means no custom image.
     */
    public int loadingImg;

    /**
     * Static, so the callback is shared by all instances.
     */
    public static OnErrorViewShowListener errorViewShowListener;

    /**
     * Any call to one of these getters builds and attaches the child if it is missing. Methods
     * such as hideAll and applyConfig can therefore create views that were never shown.
     */
    private IPageErrorView getErrorView() {
        if (errorView == null) {
            createErrorView();
        }
        return errorView;
    }

    private IPageLoadingView getLoadingView() {
        if (loadingView == null) {
            createLoadingView();
        }
        return loadingView;
    }

    private IPageEmptyView getEmptyView() {
        if (emptyView == null) {
            createEmptyView();
        }
        return emptyView;
    }

    public PageLoadingView(@NonNull Context context) {
        super(context);
        initExtras();
    }

    public static void setConfig(PageLoadingConfig pageLoadingConfig) {
        config = pageLoadingConfig;
    }

    /**
     * Captures the static config as it is at this moment. A later setConfig does not reach
     * instances that already exist, so use setCurrentConfig for those.
     */
    public final void initExtras() {
        this.extras = new HashMap<>();

        extras.put("KEY_LOADING_CONFIG_P", config);
        setBackgroundResource(R.color.white);
    }

    /**
     * Instantiates the configured class through its no-argument constructor. A failure in the
     * cast, the constructor or initView is caught, and a DefaultPageEmpty is used instead. Only
     * default views receive applyConfig with the static config. The stored settings are applied
     * again before the view is attached, because the setters only forward to a child that is
     * non-null.
     */
    public final void createEmptyView() {
        if (config != null && config.emptyViewClass != null) {
            try {
                emptyView = (IPageEmptyView) config.emptyViewClass.newInstance();
                emptyView.initView(getContext(), extras);
            } catch (Exception ex) {
                emptyView = new DefaultPageEmpty();
                emptyView.initView(getContext(), extras);
            }
        } else {
            emptyView = new DefaultPageEmpty();
            emptyView.initView(getContext(), extras);
        }
        if (emptyView instanceof DefaultPageEmpty) {
            ((DefaultPageEmpty) emptyView).applyConfig(config);
        }
        if (this.emptyClickListener != null) {
            setOnEmptyClickListener(this.emptyClickListener);
        }
        if (this.emptyBtnClickListener != null) {
            setOnEmptyBtnClickListener(this.emptyBtnClickListener);
        }
        if (this.customEmptyView != null) {
            setCustomEmptyView(customEmptyView);
        }
        if (this.emptyWidth != 0) {
            setEmptyParams(this.emptyWidth, this.emptyHeight, this.emptyGravity);
        }
        // Each call adds another child, so this runs once per instance through getEmptyView.
        addView(emptyView.getView());
    }

    /**
     * Follows the same pattern as createEmptyView: a configured class with a fallback to the
     * default, then config for defaults only. The stored retry listener is applied again before
     * the view is attached.
     */
    public final void createErrorView() {
        if (config != null && config.errorViewClass != null) {
            try {
                errorView = (IPageErrorView) config.errorViewClass.newInstance();
                errorView.initView(getContext(), extras);
            } catch (Exception ex) {
                errorView = new DefaultPageError();
                errorView.initView(getContext(), extras);
            }
        } else {
            errorView = new DefaultPageError();
            errorView.initView(getContext(), extras);
        }
        if (errorView instanceof DefaultPageError) {
            ((DefaultPageError) errorView).applyConfig(config);
        }
        if (this.errorClickListener != null) {
            setOnErrorViewClickListener(this.errorClickListener);
        }
        addView(errorView.getView());
    }

    /**
     * The custom view is applied before the image id. If both are set, setCustomView(null,
     * loadingImg) is the last call the child receives.
     */
    public final void createLoadingView() {
        if (config != null && config.loadingViewClass != null) {
            try {
                loadingView = (IPageLoadingView) config.loadingViewClass.newInstance();
                loadingView.initView(getContext(), extras);
            } catch (Exception ex) {
                loadingView = new DefaultPageLoading();
                loadingView.initView(getContext(), extras);
            }
        } else {
            loadingView = new DefaultPageLoading();
            loadingView.initView(getContext(), extras);
        }
        if (loadingView instanceof DefaultPageLoading) {
            ((DefaultPageLoading) loadingView).applyConfig(config);
        }
        if (this.customLoadingView != null) {
            setLoadingView(this.customLoadingView);
        }
        if (this.loadingImg != 0) {
            setLoadingImg(this.loadingImg);
        }
        addView(loadingView.getView());
    }

    /**
     * Goes through the getters, so all three children are created. Only default implementations
     * receive the config, and custom classes are left as they are.
     */
    public final void applyConfig(PageLoadingConfig config) {
        if (getLoadingView() instanceof DefaultPageLoading) {
            ((DefaultPageLoading) getLoadingView()).applyConfig(config);
        }
        if (getErrorView() instanceof DefaultPageError) {
            ((DefaultPageError) getErrorView()).applyConfig(config);
        }
        if (getEmptyView() instanceof DefaultPageEmpty) {
            ((DefaultPageEmpty) getEmptyView()).applyConfig(config);
        }
    }

    /**
     * Stores the values for a later createEmptyView and forwards them straight away if the empty
     * child already exists.
     */
    public void setEmptyParams(int w, int h, int gravity) {
        this.emptyWidth = w;
        this.emptyHeight = h;
        this.emptyGravity = gravity;
        if (emptyView != null) {
            emptyView.setImage(w, h, gravity);
        }
    }

    /**
     * Hides the container itself as well as each child. The animation is stopped only on the
     * default loading view.
     */
    public void hideAll() {
        this.setVisibility(GONE);
        this.getErrorView().hide();
        this.getLoadingView().hide();
        this.getEmptyView().hide();
        if (getLoadingView() instanceof DefaultPageLoading) {
            ((DefaultPageLoading) getLoadingView()).toggleAnimation(false);
        }
    }

    /**
     * Makes a deep copy by serialising to JSON and back. The three class fields are then copied
     * across by reference from the static config. The method returns null when the round trip
     * yields null.
     */
    public PageLoadingConfig getCopyConfig() {
        PageLoadingConfig config = GsonUtils.fromJson(GsonUtils.toJson(this.config), PageLoadingConfig.class);
        if (config != null) {
            config.emptyViewClass = this.config.emptyViewClass;
            config.loadingViewClass = this.config.loadingViewClass;
            config.errorViewClass = this.config.errorViewClass;
        }
        return config;
    }

    // 1: loading shown, 2: error shown, 3: neither
    public int getLoadingState() {
        // The loading child is checked first, so it wins if both children are visible. A hidden
        // container reports 3 whatever its children are doing.
        if (this.getVisibility() == VISIBLE) {
            if (this.getLoadingView().getView().getVisibility() == VISIBLE) {
                return 1;
            } else if (this.getErrorView().getView().getVisibility() == VISIBLE) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * Passes no button text, so the key is present but holds null. Unlike showEmptyState, an empty
     * message is passed through as it is.
     */
    public void showBlackGrayEmpty(String black, String gray) {
        this.showEmptyWithButton(black, gray, null);
    }

    public void showEmptyWithButton(String black, String gray, String btn) {
        this.setVisibility(VISIBLE);
        this.getErrorView().hide();
        this.getLoadingView().hide();
        Map<String, Object> exts = new HashMap<>();
        exts.put("KEY_MESSAGE_BLACK_P", black);
        exts.put("KEY_MESSAGE_GRAY_P", gray);
        exts.put("KEY_BTN_TEXT_P", btn);
        exts.putAll(extras);
        // The first two arguments are always 0 and null here. The message and button text reach
        // the child only through the map.
        getEmptyView().setState(0, null, exts);
        if (this.pageShowStateListener != null) {
            this.pageShowStateListener.onPageShow();
        }
    }

    public void showEmptyMessage(String message) {
        this.showEmptyState(message, null);
    }

    public void showEmptyState(String message, String btn) {
        // A null or empty message is replaced by the default empty string resource. For example,
        // showEmptyMessage("") shows R.string.page_data_loader_empty.
        final String msg = TextUtils.isEmpty(message) ? getResources().getString(R.string.page_data_loader_empty) : message;
        this.setVisibility(View.VISIBLE);
        this.getErrorView().hide();
        this.getLoadingView().hide();
        Map<String, Object> exts = new HashMap<>();
        exts.put("KEY_MESSAGE_GRAY_P", msg);
        exts.put("KEY_BTN_TEXT_P", btn);
        exts.putAll(extras);
        getEmptyView().setState(0, null, exts);
        if (this.pageShowStateListener != null) {
            this.pageShowStateListener.onPageShow();
        }
    }

    /**
     * Shows the refresh button with no custom image (0) and no custom button name.
     */
    public void showError(String message) {
        this.showErrorWithOptions(message, true, 0, null);
    }

    public void showErrorWithOptions(String message, boolean showFlushBtn, int imgResId, String flushBtnName) {
        // A null or empty message becomes a null array rather than an array holding an empty
        // string.
        if (TextUtils.isEmpty(message)) {
            this.showErrorInternal(null, showFlushBtn, imgResId, flushBtnName);
        } else {
            this.showErrorInternal(new String[]{message}, showFlushBtn, imgResId, flushBtnName);
        }
    }

    /**
     * Calling this with no arguments passes an empty array, not null, unlike showErrorWithOptions
     * with an empty message.
     */
    public void showErrorMessages(String... message) {
        this.showErrorInternal(message, true, 0, null);
    }

    public final void showErrorInternal(String[] message, boolean showFlushBtn, int imgResId, String flushBtnName) {
        // The callback fires only while the error child is not yet visible, so repeated error
        // calls on a page already showing its error do not notify again. The getter may create the
        // child first.
        if (errorViewShowListener != null) {
            if (this.getErrorView().getView().getVisibility() != VISIBLE) {
                errorViewShowListener.onErrorViewShow(getContext(), this);
            }
        }
        this.setVisibility(View.VISIBLE);
        this.getEmptyView().hide();
        this.getLoadingView().hide();
        Map<String, Object> exts = new HashMap<>();
        exts.put("KEY_MESSAGE_ARRAY_P", message);
        exts.put("KEY_SHOW_FLUSH_BTN_P", showFlushBtn);
        exts.put("KEY_IMG_RES_P", imgResId);
        exts.put("KEY_FLUSH_BTN_P", flushBtnName);
        exts.putAll(extras);
        getErrorView().setState(0, null, exts);
        if (this.pageShowStateListener != null) {
            // The error path calls onPageEmpty and passes the same message array, which may be
            // null.
            this.pageShowStateListener.onPageEmpty(message);
        }
    }

    /**
     * Passes the shared extras map itself instead of a merged copy, and no page-state callback is
     * fired.
     */
    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        this.getEmptyView().hide();
        this.getErrorView().hide();
        this.getLoadingView().setState(0, extras);
    }

    /**
     * A null argument is ignored. Only this instance's extras and child views change, and the
     * static config is left untouched. applyConfig creates any missing children.
     */
    public void setCurrentConfig(PageLoadingConfig config) {
        if (config == null) return;
        extras.put("KEY_LOADING_CONFIG_P", config);
        applyConfig(config);
    }

    /**
     * Stored so that createEmptyView can add the view again if the empty child is built later.
     */
    public void setCustomEmptyView(View view) {
        customEmptyView = view;
        if (emptyView != null) {
            emptyView.addCustomView(view);
        }
    }

    /**
     * Sends a null view together with the image id. setLoadingView sends a view with image id 0,
     * so each call carries only one of the two.
     */
    public void setLoadingImg(int imgResId) {
        loadingImg = imgResId;
        if (loadingView != null) {
            loadingView.setCustomView(null, imgResId);
        }
    }

    public void setLoadingView(View loadingView) {
        customLoadingView = loadingView;
        if (this.loadingView != null) {
            this.loadingView.setCustomView(loadingView, 0);
        }
    }

    public void setOnEmptyBtnClickListener(View.OnClickListener listener) {
        emptyBtnClickListener = listener;
        if (emptyView != null) {
            emptyView.setActionListener(listener);
        }
    }

    /**
     * Attaches the listener to the empty child's root view. The button listener goes through
     * setActionListener instead.
     */
    public void setOnEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
        if (emptyView != null) {
            emptyView.getView().setOnClickListener(listener);
        }
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
        if (errorView != null) {
            errorView.setRetryListener(listener);
        }
    }

    public void setOnPageShowStateListener(OnPageShowStateListener listener) {
        this.pageShowStateListener = listener;
    }

    /**
     * Every constructor calls initExtras, so extras is never null after construction.
     */
    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initExtras();
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExtras();
    }
}
