/*
 * Wraps one inflated bottom-tab view and drives how it looks when selected, deselected or badged.
 * init creates the view, the badge TextView and a PointData whose listener is a
 * MainTabItemPointListener bound to this item. The constructor then turns on a Lottie animation
 * from the given asset and image folder. Selection goes through a Lottie drawable when one is set,
 * otherwise through the Lottie view when hasAnimation is true, otherwise through the title views.
 * A stored click listener lets performClick run the same handler as a real tap.
 */
package com.baidu.crm.customui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.imageview.OnImageLoadListener;

public class MainTabItem {

    public AImageView iconImage;
    public TextView titleView;
    public TextView subtitleView;

    public View view;

    /**
     * When true, MainTabView.switchTo changes no tab's selection and not its current tag, and only
     * reports the change.
     */
    public boolean keepSelected = false;

    public LottieDrawable lottieDrawable;
    public LottieAnimationView lottieView;
    public View.OnClickListener clickListener;

    public PointData pointData;
    public String tag;

    public TextView dropView;
    /**
     * Together with a non-null loginListener, this makes a tap call the listener instead of
     * switching tabs.
     */
    public boolean needLogin = false;
    public boolean hasAnimation = false;
    public LoginListener loginListener;

    /**
     * init must run first because it inflates the view that the Lottie view is looked up in. The
     * hasAnimation flag set here is what lets select and deselect use the Lottie view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MainTabItem(Context context, String jsonAssetName, String imagePath, String tag) {
        init(context,tag);
        hasAnimation = true;
        lottieView = view.findViewById(R.id.lottie_view);
        lottieView.setAnimation(jsonAssetName);
        lottieView.setImageAssetsFolder(imagePath);
        lottieView.setVisibility(View.VISIBLE);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final void init(Context context,String tag) {
        // Inflated with no parent, so the view has no layout params until MainTabView.addTabAt
        // gives it a zero width and weight 1.
        view = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null, false);
        // The tag goes on the view as well as the field, since MainTabView.switchTo reports the
        // view's tag to its tab change listener.
        view.setTag(tag);
        this.tag = tag;
        dropView = view.findViewById(R.id.drop_view);
        pointData = new PointData();
        pointData.setPointStateListener(new MainTabItemPointListener(this));
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isKeepSelected() {
        return keepSelected;
    }

    public void select() {
        setSelectedState(true);
    }

    /**
     * A set lottieDrawable takes priority over the Lottie view. Deselecting here seeks the
     * animation to its end (progress 1), not to its start.
     */
    public void setSelectedState(boolean isSelected) {
        if (lottieDrawable != null) {
            if (isSelected) {
                lottieDrawable.playAnimation();
            } else {
                lottieDrawable.setProgress(1);
            }
        } else {
            if (hasAnimation && lottieView != null) {
                if (isSelected) {
                    lottieView.playAnimation();
                } else {
                    lottieView.setProgress(1);
                }
            } else {
                if (titleView != null) {
                    titleView.setSelected(true);
                    subtitleView.setSelected(true);
                }
            }
        }
    }

    public void deselect() {
        // Only the Lottie view is reset. It is paused first so a running selection animation
        // stops, then put back at progress 0. lottieDrawable is not touched here.
        if (hasAnimation && lottieView != null) {
            lottieView.pauseAnimation();
            lottieView.setProgress(0);
        } else {
            if (titleView != null) {
                titleView.setSelected(false);
                subtitleView.setSelected(false);
            }
        }
    }

    public void setBadgeText(String text) {
        // Null, empty and the exact string "0" all hide the badge; "00" or " 0" would still show.
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            dropView.setVisibility(View.GONE);
            dropView.setTextSize(10);
        } else {
            dropView.setVisibility(View.VISIBLE);
            dropView.setText(text);
            dropView.setTextSize(10);
        }
    }

    public void setDotVisible(boolean visible) {
        // A dot is the badge with empty text at size 1. Hiding also leaves size 1, and
        // setBadgeText puts it back to 10 when it next shows a count.
        if (visible) {
            dropView.setVisibility(View.VISIBLE);
            dropView.setText("");
            dropView.setTextSize(1);
        } else {
            dropView.setVisibility(View.GONE);
            dropView.setText("");
            dropView.setTextSize(1);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Kept so performClick can call the handler directly, without going through the view's
        // click dispatch.
        clickListener = listener;
        view.setOnClickListener(listener);
    }

    public void performClick() {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public interface LoginListener {
        void onLogin(MainTabItem item);
    }

    static class HideIconOnLoadListener implements OnImageLoadListener {
        public MainTabItem item;
        public int delayMillis;

        HideIconOnLoadListener(MainTabItem item, int delayMillis) {
            this.item = item;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onSuccess() {
            // A delay of zero or less leaves the icon shown. Otherwise the new Handler uses the
            // calling thread's looper, so onSuccess must run on a looper thread.
            if (delayMillis > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        item.iconImage.setVisibility(View.GONE);
                    }
                }, delayMillis);
            }
        }

        @Override
        public void onFailure() {

        }
    }
}
