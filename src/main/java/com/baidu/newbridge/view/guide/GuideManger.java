/*
 * Shows a one-time sequence of up to three highlight guides (message, communication, data daily)
 * over views that a GuideView finds by tag. Each guide is wrapped in a RuleDialog and queued on
 * DialogManger, and a guide's dismissal calls notifyFinished on its dialog. Whether the sequence
 * has run is cached in a lazily created singleton and persisted in preferences, so show does
 * nothing once it has run.
 */
package com.baidu.newbridge.view.guide;

import android.view.View;

import com.baidu.crm.customui.dialog.DialogManger;
import com.baidu.crm.customui.dialog.RuleDialog;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

public class GuideManger {

    private static GuideManger instance;
    /**
     * Preferences key that holds the shown-once flag.
     */
    private static final String KET_GUIDE = "KET_GUIDE";
    public static final String TAG_MESSAGE = "TAG_MESSAGE";
    public static final String TAG_COMMUNICATION = "TAG_COMMUNICATION";
    public static final String TAG_DATADAILY = "TAG_DATADAILY";
    /**
     * Read from preferences once, when the singleton is built, then kept in step by setGuided.
     */
    private boolean isGuide;

    private GuideManger() {
        isGuide = getGuide();
    }

    public static GuideManger getInstance() {
        if (instance == null) {
            instance = new GuideManger();
        }
        return instance;
    }

    /**
     * 是否已经显示过引导
     *
     * @return
     */
    public boolean isGuide() {
        return isGuide;
    }

    /**
     * 已经显示引导
     */
    public void setGuided() {
        isGuide = true;
        PreferencesUtil.putBoolean(KET_GUIDE, true);
    }

    private boolean getGuide() {
        return PreferencesUtil.getBoolean(KET_GUIDE, false);
    }


    /**
     * 显示引导
     *
     * @param guideView
     */
    public void show(GuideView guideView) {
        if (isGuide) {
            return;
        }

        // Each call adds at most one dialog, in this order; a tagged view that is missing just
        // skips that guide.
        showMessageGuide(guideView);
        showCommunicationGuide(guideView);
        showDataDailyGuide(guideView);

        // Starts the queue after all guides have been added. The flag is saved even when no tagged
        // view was found, so the guides are not offered again.
        DialogManger.getInstance().showNext();
        setGuided();
    }


    /**
     * 消息引导
     *
     * @param guideView
     */
    private void showMessageGuide(GuideView guideView) {

        View messageView = guideView.findViewByTag(TAG_MESSAGE);
        if (messageView == null) {
            return;
        }

        MessageGuide messageGuide = new MessageGuide();

        GuideBuilder builder = new GuideBuilder();

        // The Guide is built only when this dialog is shown, after the builder below is
        // configured. It is handed to the component so the component's button can dismiss it.
        RuleDialog ruleDialog = new RuleDialog() {
            @Override
            public void show() {
                Guide guide = builder.createGuide();
                messageGuide.setGuide(guide);
                guide.show(guideView.getActivity());
            }
        };

        builder.setTargetView(messageView)
                .setAlpha(190)
                .setHighTargetCorner(10)
                .setOverlayTarget(false)
                .setHighTargetPadding(10)
                .setHighTargetPaddingTop(-5)
                .setHighTargetPaddingRight(-ScreenUtil.getScreenWidth(guideView.getActivity()) / 2)
                .setOutsideTouchable(false)
                .addComponent(messageGuide);


        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Marks this queued dialog finished whenever the overlay closes, whether by its
                // button or otherwise.
                ruleDialog.notifyFinished();
            }
        });

        DialogManger.getInstance().addDialog(ruleDialog);

    }

    /**
     * 沟通提示
     *
     * @param guideView
     */
    private void showCommunicationGuide(GuideView guideView) {
        View aloneView = guideView.findViewByTag(TAG_COMMUNICATION);
        if (aloneView == null) {
            return;
        }

        CommunicationGuide aloneGuide = new CommunicationGuide();
        GuideBuilder builder = new GuideBuilder();
        RuleDialog ruleDialog = new RuleDialog() {
            @Override
            public void show() {
                Guide guide = builder.createGuide();
                aloneGuide.setGuide(guide);
                guide.show(guideView.getActivity());
            }
        };

        // Same setup as the message guide, but with a larger corner radius and no padding
        // adjustments.
        builder.setTargetView(aloneView)
                .setAlpha(190)
                .setOutsideTouchable(false)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .addComponent(aloneGuide);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                ruleDialog.notifyFinished();
            }
        });

        DialogManger.getInstance().addDialog(ruleDialog);


    }

    /**
     * 数字日报引导
     *
     * @param guideView
     */
    private void showDataDailyGuide(GuideView guideView) {
        View aloneView = guideView.findViewByTag(TAG_DATADAILY);
        if (aloneView == null) {
            return;
        }

        DataDailyGuide dataDailyGuide = new DataDailyGuide();
        GuideBuilder builder = new GuideBuilder();
        RuleDialog ruleDialog = new RuleDialog() {
            @Override
            public void show() {
                Guide guide = builder.createGuide();
                dataDailyGuide.setGuide(guide);
                guide.show(guideView.getActivity());
            }
        };


        // Configured like the communication guide; only the target view and the component differ.
        builder.setTargetView(aloneView)
                .setAlpha(190)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .addComponent(dataDailyGuide);


        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                ruleDialog.notifyFinished();
            }
        });

        DialogManger.getInstance().addDialog(ruleDialog);


    }
}
