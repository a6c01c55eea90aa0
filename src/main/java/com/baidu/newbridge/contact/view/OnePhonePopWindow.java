/*
 * Shows a centred popup with one phone number and call and cancel buttons. show dims the host
 * window to half alpha, and dismiss, where both buttons end, restores full alpha. The call button
 * hands the displayed text to the delegate before closing.
 */
package com.baidu.newbridge.contact.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.formmanager.view.BasePopupWindow;

public class OnePhonePopWindow extends BasePopupWindow {

    public TextView phoneText;
    public TextView callButton;
    public TextView cancelButton;
    public PopupWindowDelegate delegate;

    protected OnePhonePopWindow() {
        super(null, 0, null, 0, 0);
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void findView() {
        phoneText = getViewById(R.id.tv_view_pw_one_phone);
        cancelButton = getViewById(R.id.tv_view_pw_one_phone_cancel);
        callButton = getViewById(R.id.tv_view_pw_one_phone_call);
    }

    /**
     * Sets the host window's alpha: 0.5 dims it while the popup shows, and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void setListener() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delegate must be set before a call tap. The number passed is the text
                // currently in phoneText.
                delegate.onPhoneCall(phoneText.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        setBackgroundAlpha(0.5f);//设置屏幕透明度
        showAtLocation(mAnchorView, Gravity.CENTER, 0, 0);//显示PopupWindow
        // A transparent background (colour 0), together with the focusable and outside-touchable
        // settings, lets the back key and taps outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Every way out (cancel, call, back key, outside tap) ends here, so the dimmed screen is restored.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }


    /**
     * 拨打电话回调
     */
    public interface PopupWindowDelegate {

        /**
         * 拨打电话
         *
         * @param phone 电话号码
         */
        void onPhoneCall(String phone);

    }
}
