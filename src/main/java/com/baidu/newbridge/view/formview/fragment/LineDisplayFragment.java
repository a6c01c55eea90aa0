/*
 * Shows a read-only value with its tips text. init reveals only the display section of the base
 * layout and makes the value scrollable, and fillPageUI writes the tips, the value and a tag.
 * Saving does nothing, and since the base fragment treats TEXT_DISPLAY pages as not editable, no
 * save action is offered for them.
 */
package com.baidu.newbridge.view.formview.fragment;

import com.baidu.crm.app.aipurchase.R;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.shop.view.ShopInfoEditFragment;

/**
 * @Description：单行展示页面
 **/
public class LineDisplayFragment extends FormLandPageEditBaseFragment {

    @BindView(R.id.tv_tips_line_display)
    public TextView mTvTips;
    @BindView(R.id.tv_line_display)
    public TextView mTvLine;

    @Override
    public void init() {
        super.init();
        mLayoutSingleLineEdit.setVisibility(View.GONE);
        mLayoutMultiLineEdit.setVisibility(View.GONE);
        mLayoutLineDisplay.setVisibility(View.VISIBLE);
        //先设置滚动再进行数据赋值
        mTvLine.setMovementMethod(ScrollingMovementMethod.getInstance());
        // For the phoneNumber key, the value box is fixed at 56dp high with no scroll bar.
        if (mKey.equals("phoneNumber")) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mTvLine.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(context, 56);
            mTvLine.setLayoutParams(layoutParams);
            //隐藏滚动条
            mTvLine.setVerticalScrollBarEnabled(false);
        }
        fillPageUI();
    }

    @Override
    public void fillPageUI() {
        if (mKey.equals("majorProduct")) {
            // For majorProduct, the four characters ending two before the end of the tips become a
            // blue link that opens a fixed web address; for a 20-character tip, that is characters
            // 14 to 17. The tips text needs at least six characters for these bounds.
            SpannableString spanText = new SpannableString(mTips);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ClickUtils.openUrlWithTitle(
                            context,
                            "https://shop-platform.example/affa?id=lquN1YDr-esA1Hh7O-tYBXqmhGw*wZBJIwtymw07lxGcCFqqRDTwNQ",
                            ShopInfoEditFragment.EMPTY_TEXT);
                }
            }, spanText.length() - 6, spanText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#4888F7")),
                    spanText.length() - 6, spanText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTips.setText(spanText);
        } else {
            mTvTips.setText(mTips);
        }
        // Needed so the clickable span receives taps.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        // The title becomes the value view's tag, except that a title of QQ is tagged QQ号.
        mTvLine.setTag(mTitle);
        if (mTitle.equals("QQ")) {
            mTvLine.setTag("QQ号");
        }
        // A blank value leaves the view's layout text unchanged.
        if (JudgmentUtil.isNotBlank(mValue)) {
            mTvLine.setText(mValue);
        }
    }

    @Override
    public void save() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
