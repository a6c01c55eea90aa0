/*
 * Second step of the chat guide: a bubble anchored to the enquiry control with two buttons. "last"
 * closes this bubble and reopens the dialog given through setDialog, and "next" just closes it.
 */
package com.baidu.newbridge.communication.utils.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.RuleDialog;
import com.baidu.crm.customui.guide.BaseGuideComponent;

public class ChatEnquiryGuide extends BaseGuideComponent {

    /**
     * ChatGuideManger sets this to its phone-guide dialog, so "last" goes back to the phone step.
     */
    public RuleDialog dialog;

    public void setDialog(RuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view =inflater.inflate(R.layout.guide_chat_enquiry, null);
        final ChatEnquiryGuide guide = this;
        // Dismisses first, then shows the earlier dialog. setDialog must have been called with a
        // non-null dialog before this is tapped.
        view.findViewById(R.id.last).setOnClickListener(view1 -> {
            if (mGuide != null) {
                mGuide.dismiss();
            }
            // 返回上一步引导
            guide.dialog.tryShow();
        });
        view.findViewById(R.id.next).setOnClickListener(view1 -> {
            if (mGuide != null) {
                mGuide.dismiss();
            }
        });
        return view;
    }

    /**
     * 指定target以目标view分别作为锚点
     */
    @Override
    public int getAnchor() {
        return 2;
    }


    /**
     * 锚点view的停靠位置
     */
    @Override
    public int getFitPosition() {
        return 16;
    }

    /**
     * 相对锚点view的偏移
     */
    @Override
    public int getXOffset() {
        // Shifts the bubble horizontally by -77 from its anchor. ChatPhoneGuide uses 0 here.
        return -77;
    }

    /**
     * 相对锚点view的偏移
     */
    @Override
    public int getYOffset() {

        return 0;
    }
}
