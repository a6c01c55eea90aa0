/*
 * Home-page notice bar that gathers rows into a vertical marquee: an offline-shop warning, a
 * notification or volume prompt, then the server rows, capped at five. setData rebuilds the whole
 * list each call, but once the user closes the bar it ignores new data and stays hidden.
 * refreshNotification later adds or removes only the prompt row as permission or volume change. It
 * reuses the NotificationNoticeView created by the last setData.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.anim.AnimationListener;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.home.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块--公告
 */
public class NoticeView extends RelativeLayout {

    public VerticalMarqueeView marqueeView;
    /**
     * Set only when the close animation ends, so data arriving during the animation is still
     * applied.
     */
    public boolean dismissed = false;
    public NotificationNoticeView notificationView;
    /**
     * List order is the marquee order.
     */
    public List<View> noticeViews = new ArrayList<>();

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_notice, this, true);
        marqueeView = findViewById(R.id.marquee_view);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(v -> closeNotice(v));

        // Hidden until setData finds at least one row.
        setVisibility(GONE);
    }

    /**
     * Dispatches on the row type: h5 opens the path as a page, native wraps it in an
     * OpenPathModel, toast shows the path as a message only when non-empty; any other type does
     * nothing.
     */
    private void onNoticeClick(DataDailyModel.BarModel model, View view) {
        String path = model.getPath();
        if ("h5".equals(model.getType())) {
            ClickUtils.openUrlWithTitle(getContext(), path, "爱采购");
        } else if ("native".equals(model.getType())) {
            OpenPathModel openPathModel = new OpenPathModel();
            openPathModel.setType("native");
            openPathModel.setPath(path);
            ClickUtils.openPath(getContext(), openPathModel, "爱采购");
        } else if ("toast".equals(model.getType()) && !TextUtils.isEmpty(path)) {
            ToastUtil.showToast(path);
        }
    }

    private void openArticle(View view) {
        ClickUtils.openUrlWithTitle(getContext(), "https://shop.example/m/article?id=1690115154211277562&articletype=2"
                , "爱采购");
    }

    private void closeNotice(View view) {
        dismissWithAnimation(this);
    }

    public final void dismissWithAnimation(View view) {
        AnimationUtils.animateSlideMargin(view, this, new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                dismissed = true;
            }
        });
    }

    public void setData(final List<DataDailyModel.BarModel> list) {
        if (dismissed) {
            return;
        }
        noticeViews.clear();

        // 先添加风控下线notice
        addPermissionNotice();
        // 接着添加通知权限Notice
        addNotificationNotice();
        addNoticeItems(list);

        // Fixed rows come first, so the cap trims server rows; e.g. warning, prompt and four
        // server rows keep only the first three server rows.
        if (noticeViews.size() > 5) {
            noticeViews = noticeViews.subList(0, 5);
        }
        if (noticeViews.size() > 0) {
            marqueeView.setViews(noticeViews);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void addNoticeItems(List<DataDailyModel.BarModel> list) {
        // 添加接口返回的Notice
        if (!ListUtil.isEmpty(list)) {
            for (final DataDailyModel.BarModel model : list) {
                // Inflated without a parent; the marquee owns placement.
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_notice_item, null);
                AImageView aImageView = view.findViewById(R.id.icon_iv);
                TextView textView = view.findViewById(R.id.content_tv);
                // The default image covers the icon until the URI loads or when it is missing.
                aImageView.setDefaultImg(R.drawable.risk_notice);
                aImageView.setImageURI(model.getIcon());
                textView.setText(model.getContent());
                view.setOnClickListener(v -> onNoticeClick(model, v));
                noticeViews.add(view);
            }
        }
    }

    public final void addPermissionNotice() {
        // The warning row is added only when NotificationUtils reports the shop offline; its click
        // opens a fixed rules article.
        boolean permission = NotificationUtils.isShopOffline();
        if (permission) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_notice_item, null);
            AImageView aImageView = view.findViewById(R.id.icon_iv);
            TextView textView = view.findViewById(R.id.content_tv);
            aImageView.setDefaultImg(R.drawable.risk_notice);
            textView.setText("店铺因风控原因已下线，点击查看规则详情");
            view.setOnClickListener(v -> openArticle(v));
            noticeViews.add(view);
        }
    }

    public final void addNotificationNotice() {
        // A fresh prompt view is made on every call, even when it is not added, so
        // refreshNotification checks the latest instance.
        notificationView = new NotificationNoticeView(getContext());
        if (notificationView.updateNoticeState()) {
            noticeViews.add(notificationView);
        }
    }

    /**
     * isNoticeShown re-runs the permission and volume check, which also refreshes the row's text.
     * The row is put at the front when needed or removed otherwise, and the marquee reloads either
     * way.
     */
    public void refreshNotification() {
        // Nothing to refresh before the first setData.
        if (notificationView == null) {
            return;
        }
        if (notificationView.isNoticeShown()) {
            // 如果notice通知没有展示
            if (!noticeViews.contains(notificationView)) {
                noticeViews.add(0, notificationView);
                marqueeView.setViews(noticeViews);
                if (!ListUtil.isEmpty(noticeViews)) {
                    setVisibility(VISIBLE);
                }
            }
        } else {
            // 如果不满足通知权限不足的情况，就移除notice
            noticeViews.remove(notificationView);
            marqueeView.setViews(noticeViews);
            if (ListUtil.isEmpty(noticeViews)) {
                setVisibility(GONE);
            }
        }
    }

}
