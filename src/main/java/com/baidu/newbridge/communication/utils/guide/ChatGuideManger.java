/*
 * Shows a two-step chat guide once per install, ordered phone guide then enquiry guide. showGuide
 * returns at once if the stored flag is set. Otherwise it builds one RuleDialog per anchor view
 * found by tag in the GuideView, shows the phone dialog, and saves the flag. Dismissing the phone
 * guide opens the enquiry guide. The enquiry guide's "last" button reopens the phone guide.
 */
package com.baidu.newbridge.communication.utils.guide;

import android.view.View;

import com.baidu.crm.customui.dialog.RuleDialog;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

public class ChatGuideManger {

    /**
     * Created lazily by getInstance, which makes the same instance serve all later callers.
     */
    public static ChatGuideManger instance;

    public RuleDialog phoneDialog;
    public RuleDialog enquiryDialog;

    /**
     * Read from preferences once, when the singleton is constructed. After that, saveGuideShown
     * keeps it in step.
     */
    public boolean guideShown = loadGuideShown();

    public static ChatGuideManger getInstance() {
        if (instance == null) {
            instance = new ChatGuideManger();
        }
        return instance;
    }

    public final boolean loadGuideShown() {
        return PreferencesUtil.getBoolean("KET_GUIDE_CHAT", false);
    }

    /**
     * Updates the field and the stored flag together, so the current instance and later launches
     * both skip the guide.
     */
    public void saveGuideShown() {
        guideShown = true;
        PreferencesUtil.putBoolean("KET_GUIDE_CHAT", true);
    }

    public void showGuide(GuideView guideView) {
        if (guideShown) {
            return;
        }
        // The phone guide must be built first: buildEnquiryGuide passes phoneDialog to the enquiry
        // component as its "last" target.
        buildPhoneGuide(guideView);
        buildEnquiryGuide(guideView);
        if (phoneDialog != null) {
            phoneDialog.tryShow();
        }
        // The flag is saved even when neither anchor was found and nothing was shown.
        saveGuideShown();
    }

    public final void buildEnquiryGuide(GuideView guideView) {
        final View anchor = guideView.findViewByTag("TAG_CHAT_ENQUIRY");
        if (anchor == null) {
            return;
        }

        final ChatEnquiryGuide enquiryGuide = new ChatEnquiryGuide();
        // This is null if the phone anchor was missing, in which case the enquiry guide's "last"
        // button has no dialog to return to.
        enquiryGuide.setDialog(phoneDialog);

        enquiryDialog = new RuleDialog() {
            @Override
            public void show() {
                // The Guide is built only when the dialog is shown, so the anchor's on-screen
                // position is read at that moment.
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(anchor)
                        .setAlpha(190)
                        .setHighTargetCorner(30)
                        .setOverlayTarget(false)
                        .setHighTargetPadding(ScreenUtil.dp2px(5f))
                        .setOutsideTouchable(false)
                        .addComponent(enquiryGuide);
                Guide guide = builder.createGuide();
                // Hands the component its Guide, so the button handlers can dismiss it through
                // mGuide.
                enquiryGuide.setGuide(guide);
                guide.show(guideView.getActivity());
            }
        };
    }

    public final void buildPhoneGuide(GuideView guideView) {
        View anchor = guideView.findViewByTag("TAG_CHAT_PHONE");
        if (anchor == null) {
            return;
        }
        ChatPhoneGuide phoneGuide = new ChatPhoneGuide();
        phoneDialog = new RuleDialog() {
            @Override
            public void show() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(anchor)
                        .setAlpha(190)
                        .setOutsideTouchable(false)
                        .setHighTargetCorner(30)
                        .setHighTargetPadding(ScreenUtil.dp2px(5f))
                        .setOverlayTarget(false)
                        .addComponent(phoneGuide);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // 电话引导关闭后展示询价引导
                        if (enquiryDialog != null) {
                            // This chains the steps: closing the phone bubble, by "next" or by
                            // "last" from the enquiry step, opens the enquiry bubble.
                            enquiryDialog.tryShow();
                        }
                    }
                });
                Guide guide = builder.createGuide();
                phoneGuide.setGuide(guide);
                guide.show(guideView.getActivity());
            }
        };
    }
}
