/*
 * Drives a floating promo sphere and a one-off marketing popup from a config fetched by
 * fetchMarketConfig, which sets config and canShow before anything can be shown. When the popup is
 * shown, the sphere is hidden until the dialog is dismissed, and then it appears. A Handler
 * message with code 0 tucks the sphere sideways by 50dp, and the fields startX, endX and state
 * track where it rests. Tapping an expanded sphere opens its jump URL. Tapping a tucked sphere
 * slides it back out and queues another tuck.
 */
package com.baidu.newbridge.communication.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewClickUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.config.AppMarketDialogConfig;
import com.baidu.newbridge.mine.config.listener.OnShowListener;
import com.baidu.newbridge.mine.config.model.B2bLevitatedSphere;
import com.baidu.newbridge.mine.config.model.MarketDialogConfigModel;
import com.baidu.newbridge.utils.dialog.DialogUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮球及运营位弹窗
 *
 */
public class NameCardActivePresenter {
    private Context context;
    private AImageView sphereView;
    private MarketDialogConfigModel config;
    /**
     * Every message it receives, whatever its code, calls tuckSphere; code 0 is used for all
     * scheduling and cancelling.
     */
    private Handler handler;

    /**
     * 球初始化X值
     */
    private float startX;
    /**
     * 球收起后的x值
     */
    private float endX;
    /**
     * 状态 0-展示 1-收起
     */
    private int state = 0;

    /**
     * Nothing here resets this once a dialog is assigned, so after one popup every later
     * showPopupDialog call returns false.
     */
    private Dialog dialog;
    /**
     * Becomes true only in the config request's onShow callback; until then showPopupDialog
     * refuses.
     */
    private boolean canShow;

    public NameCardActivePresenter(Context context, AImageView aImageView) {
        this.context = context;
        sphereView = aImageView;
        sphereView.setDefaultImg(null);
        new ViewClickUtils().setThrottledClickListener(sphereView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An expanded sphere opens the sphere's own URL; a tucked one slides back and is
                // tucked again 3 seconds later.
                if (state == 0) {
                    handleJump("aff_toast_small");
                } else {
                    restoreSphere();
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
                // 小球点击神策埋点
                if (config != null) {
                    Map<Object, Object> params = new HashMap<>();
                    params.put("jumpUrl", config.getB2bPopupShowJumpUrl());
                    TrackUtil.trackApiEventWithMap("app_31700", "pop_click", params);
                    TrackUtil.trackEvent("home_tab", "悬浮球点击");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sphereView.setVisibility(View.GONE);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tuckSphere();
            }
        };
    }

    /**
     * scheduleTuck does nothing if the sphere is already tucked (state 1).
     */
    public void startAutoHide() {
        showPopupDialog();
        scheduleTuck(3000);
    }

    @SensorsDataInstrumented
    private void onSphereClick(View v) {
        // Any position other than "aff_toast_small" makes handleJump use the popup's URL fields
        // rather than the sphere's.
        handleJump("aff_toast");
        showSphere();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 恢复悬浮球原始位置
     */
    public void restoreSphere() {
        if (sphereView.getVisibility() != View.VISIBLE) {
            return;
        }
        // startX of 0 means no tuck has recorded a home position yet, so there is nothing to
        // return to.
        if (state == 0 || startX == 0) {
            return;
        }
        state = 0;
        animateTo(startX);
    }

    /**
     * 收缩悬浮球
     */
    public void tuckSphere() {
        if (sphereView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Positions are recorded lazily on the first tuck, e.g. home x=900 px with 50dp=150 px on
        // a 3x screen gives endX=1050.
        if (startX == 0) {
            startX = computeStartX();
            endX = startX + ScreenUtil.dip2px(context, 50f);
        }
        if (state == 1) {
            return;
        }
        // Drops any queued tuck so it cannot fire again after this one.
        handler.removeMessages(0);
        state = 1;
        animateTo(endX);
    }

    private float computeStartX() {
        // A view x of 0 is treated as not yet placed, falling back to screen width minus 85dp,
        // e.g. 1080-255=825 at 3x density; the result is also stored in startX.
        if (startX == 0) {
            startX = sphereView.getX();
            if (startX == 0) {
                startX = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 85f);
            }
        }
        return startX;
    }

    public boolean showPopupDialog() {
        if (!canShow) {
            return false;
        }
        if (config == null) {
            return false;
        }
        if (dialog != null) {
            return false;
        }
        String pageName = "";
        // Contexts other than MainFastActivity leave pageName empty, which still lets the popup
        // through.
        if (context instanceof MainFastActivity) {
            MainFastActivity mainFastActivity = (MainFastActivity) context;
            pageName = mainFastActivity.getMainActivity().getCurrentTabTag();
        }
        // Only an empty tab tag or "home" lets the popup show.
        if (!TextUtils.isEmpty(pageName) && !"home".equals(pageName)) {
            return false;
        }
        // Clicks on the popup go to onSphereClick; dismissal calls showSphere, which makes the
        // sphere visible.
        dialog = DialogUtils.showActiveDialog(context, sphereView, config, (view) -> {
            onSphereClick(view);
        }, new OnShowListener() {
            @Override
            public void onShow(MarketDialogConfigModel config) {

            }

            @Override
            public void onDismiss(MarketDialogConfigModel config) {
                showSphere();
            }
        });
        // 弹框展现神策埋点
        Map<Object, Object> params = new HashMap<>();
        params.put("jumpUrl", config.getB2bPopupShowJumpUrl());
        params.put("imgUrl", config.getB2bPopupShowImgUrl());
        TrackUtil.trackApiEventWithMap("app_31700", "dialog_show_count", params);
        TrackUtil.trackEventWithParam("app_dialog", "弹窗展现", "dialogName", "运营位弹窗");
        return true;
    }

    private void showSphere() {
        if (sphereView == null || config == null || config.getSphere() == null) {
            return;
        }
        // A ShowOn flag of 0 disables the sphere entirely.
        if (config.getSphere().getB2bLevitatedSphereShowOn() == 0) {
            return;
        }
        state = 0;
        sphereView.setVisibility(View.VISIBLE);
        // Sends an immediate tuck, so the sphere appears and then slides aside straight away;
        // state is reset to 0 first so tuckSphere does not return early.
        handler.sendEmptyMessage(0);
        // 悬浮球展现埋点
        TrackUtil.trackEvent("home_tab", "悬浮球展现");
    }

    /**
     * 球移动动画
     *
     * @param sphereShowX 目标x坐标
     */
    private void animateTo(final float sphereShowX) {
        if (sphereView == null) {
            return;
        }

        // Cancels a running slide so two animations do not both write x.
        if (sphereView.getAnimation() != null) {
            sphereView.getAnimation().cancel();
        }

        final float currenX;
        // An x of 0 is read as not laid out yet, so the slide starts from the computed home
        // position.
        if (sphereView.getX() == 0) {
            currenX = computeStartX();
        } else {
            currenX = sphereView.getX();
        }
        LogUtil.logDebug("----------currenX=" + currenX);
        final float distance = sphereShowX - currenX;
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float currentValue;
                // Linear slide, as interpolatedTime goes from 0 to 1.
                currentValue = currenX + distance * interpolatedTime;
                sphereView.setX(currentValue);
            }
        };
        // Duration scales with distance, 300 ms for the full startX–endX span: 75 px of a 150 px
        // span takes 150 ms. Callers set endX before animating, so the span is never zero here.
        anim.setDuration((int) (Math.abs(distance) / (endX - startX) * 300));
        sphereView.setAnimation(anim);
        sphereView.startAnimation(anim);
    }

    private void handleJump(String positionType) {
        String url = "";
        int target = 1;
        if (config == null) {
            return;
        }
        // "aff_toast_small" is the sphere tap; every other position uses the popup's fields.
        if ("aff_toast_small".equals(positionType)) {
            B2bLevitatedSphere sphere = config.getSphere();
            if (sphere == null) {
                return;
            }
            url = sphere.getB2bLevitatedSphereJumpUrl();
            target = sphere.getB2bLevitatedSphereJumpUrlOpenType();
        } else {
            url = config.getB2bPopupShowJumpUrl();
            target = config.getB2bPopupShowJumpUrlOpenType();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Open type 1 opens in-app with an empty title, and type 2 hands the URI to an external
        // ACTION_VIEW handler. Any other value does nothing; after a jump, the pending tuck is
        // cancelled.
        if (target == 1) {
            ClickUtils.openUrlWithTitle(context, url, "");
            handler.removeMessages(0);
        } else if (target == 2) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
            handler.removeMessages(0);
        }
    }

    private void loadSphereImage() {
        if (sphereView == null || config == null || config.getSphere() == null) {
            return;
        }
        if (config.getSphere().getB2bLevitatedSphereShowOn() == 0) {
            return;
        }
        // Runs after visibility is settled, so the image loads whether the sphere starts visible
        // or invisible.
        sphereView.setImageURI(config.getSphere().getB2bLevitatedSphereImg());
    }

    public void fetchMarketConfig() {
        AppMarketDialogConfig appMarketDialogConfig = new AppMarketDialogConfig();
        appMarketDialogConfig.requestMarketDialog(context, new OnShowListener() {
            @Override
            public void onShow(MarketDialogConfigModel config) {
                canShow = true;
                NameCardActivePresenter.this.config = config;
                // If the popup is shown, the sphere is made INVISIBLE, which makes tuck and
                // restore return early until dismissal calls showSphere.
                boolean hasShowPopup = showPopupDialog();
                if (!hasShowPopup) {
                    showSphere();
                } else {
                    sphereView.setVisibility(View.INVISIBLE);
                }
                loadSphereImage();
            }

            @Override
            public void onDismiss(MarketDialogConfigModel model) {
                // This path stores the config but leaves canShow false, so later showPopupDialog
                // calls stay refused.
                config = model;
                showSphere();
                loadSphereImage();
            }
        });
    }


    /**
     * millis毫秒后收起球
     */
    public void scheduleTuck(int millis) {
        // Only schedules while expanded, replacing any pending tuck so the latest delay wins.
        if (state == 0) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, millis);
        }
    }

}
