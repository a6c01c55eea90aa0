/*
 * Lays out a horizontal, vertically centered row of small tag views built from InquiryTagModel
 * entries. setData clears the row and hides it for an empty list. Otherwise createTagView picks a
 * builder for each entry by its type string. Text tags get a tinted rounded background, icon tags
 * load an image from the model's url, and the ZhiNengTi type uses a fixed local icon. Each builder
 * sets a 4dp right margin so the tags sit apart, and entries with an unknown type or no url are
 * skipped.
 */
package com.baidu.newbridge.inquiry.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.inquiry.model.InquiryTagModel;

import java.util.List;

public class InquiryTagView extends BaseLinearView {

    public InquiryTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InquiryTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        // Returns 0 as the layout id because every child of this row is built in code by the
        // create methods.
        return 0;
    }

    @Override
    public void initView(Context context) {
        // Horizontal orientation with vertical centering lines up tags of different heights, such
        // as 18dp images and wrapped text.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 创建需求标签 - 图片
     */
    public final View createImageTag(InquiryTagModel model) {
        // An icon tag with no url yields null, which setData skips instead of adding an empty
        // image.
        if (TextUtils.isEmpty(model.getUrl())) {
            return null;
        }
        AImageView imageView = new AImageView(getContext());
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(18f));
        layoutParams.rightMargin = ScreenUtil.dp2px(4f);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setImageURI(model.getUrl());
        return imageView;
    }

    /**
     * 创建需求标签
     */
    public View createTagView(InquiryTagModel model) {
        // Type matching is exact and case-sensitive. A null or unknown type returns null, so the
        // entry is left out of the row.
        if (InquiryTagModel.TYPE_TEXT.equals(model.getType())) {
            return createTextTag(model);
        } else if (InquiryTagModel.TYPE_ICON.equals(model.getType())) {
            return createImageTag(model);
        } else if (InquiryTagModel.TYPE_ZHI_NENG_TI.equals(model.getType())){
            return createZhiNengTiTag(model);
        }
        return null;
    }

    /**
     * 创建需求标签 - 文本
     */
    public final View createTextTag(InquiryTagModel model) {
        TextView textView = new TextView(getContext());
        GradientDrawable background =
                (GradientDrawable) getContext().getResources().getDrawable(R.drawable.bg_inquiry_type).mutate();
        // All three colors are parsed in one block. A bad or null color stops at the first failure
        // and leaves the later colors at their defaults, but the tag is still built and returned.
        try {
            background.setColor(Color.parseColor(model.getBgColor()));
            // The stroke is 2 pixels wide, not dp, and uses the 0x33-alpha variant of the
            // background color.
            background.setStroke(2, Color.parseColor(model.getStrokeColor()));
            textView.setTextColor(Color.parseColor(model.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setPadding(ScreenUtil.dp2px(3f), ScreenUtil.dp2px(2f), ScreenUtil.dp2px(3f), ScreenUtil.dp2px(2f));
        // A plain setTextSize value is in sp, so the label scales with the user's font setting.
        textView.setTextSize(10);
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ScreenUtil.dp2px(4f);
        textView.setLayoutParams(layoutParams);
        textView.setBackground(background);
        textView.setText(model.getName());
        return textView;
    }

    /**
     * Builds the tag for the ZhiNengTi type. The model's fields are not read, so every such tag
     * looks the same.
     */
    public final View createZhiNengTiTag(InquiryTagModel model) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(18f));
        imageView.setAdjustViewBounds(true);
        // Padding of 4dp by 2dp inside the fixed 18dp height keeps the icon inset from the edges
        // of its background.
        imageView.setPadding(ScreenUtil.dp2px(4f), ScreenUtil.dp2px(2f), ScreenUtil.dp2px(4f), ScreenUtil.dp2px(2f));
        imageView.setImageResource(R.drawable.icon_tag_zhi_neng_ti);
        imageView.setBackgroundResource(R.drawable.bg_tag_zhi_neng_ti);

        layoutParams.rightMargin = ScreenUtil.dp2px(4f);
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    public void setData(List<InquiryTagModel> list) {
        // Old tags are removed first, so calling setData again replaces the row instead of
        // appending to it.
        removeAllViews();
        // An empty list hides the row with GONE so it takes no space in the layout.
        if (ListUtil.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        // The row is made visible again because an earlier empty call may have hidden it. It stays
        // visible even when every entry yields null.
        setVisibility(VISIBLE);
        for (InquiryTagModel model : list) {
            View view = createTagView(model);
            if (view != null) {
                addView(view);
            }
        }
    }

}
