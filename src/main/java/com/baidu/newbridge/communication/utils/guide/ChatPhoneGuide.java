/*
 * First step of the chat guide: a bubble anchored to the phone control whose "next" button closes
 * it. The closing triggers the enquiry step through ChatGuideManger's dismiss listener.
 */
package com.baidu.newbridge.communication.utils.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.BaseGuideComponent;

public class ChatPhoneGuide extends BaseGuideComponent {

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_chat_phone, null);
        view.findViewById(R.id.next).setOnClickListener(view1 -> {
            // mGuide is set only after ChatGuideManger calls setGuide. Until then the tap does
            // nothing.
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
        // No offset: the bubble sits exactly at the fit position. ChatEnquiryGuide uses the same
        // values except an x offset of -77.
        return 0;
    }

    /**
     * 相对锚点view的偏移
     */
    @Override
    public int getYOffset() {
        return 0;
    }
}
