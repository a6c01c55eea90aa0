/*
 * Renders the header card: a score gauge, the goods count and a percentage rate, each with its
 * change against the previous values. `resetData` shows placeholders and plays the load animation.
 * `setData` stops that animation, reveals the gauge and fills the values. `setChangeValue` and
 * `setEmptyValue` share the change formatting: either a dash, or the absolute value with the
 * selected state marking the direction.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;

/**
 * 头部卡片
 */
public class InspectHeadCard extends BaseView {

    public CircleBarView progressBar;
    public TextView scoreText;
    public TextView goodsCountText;
    public TextView changeText;
    public ImageView changeImg;
    public TextView rateText;
    public TextView rateChangeText;
    public ImageView rateChangeImg;
    public InspectHeadLoadView loadView;
    public View rateTag;
    public View rateBadge;

    public InspectHeadCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InspectHeadCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_inspect_head_layout;
    }

    @Override
    public void initView(Context context) {
        progressBar = findViewById(com.baidu.live.nps.R.id.progress);
        scoreText = findViewById(R.id.number);
        goodsCountText = findViewById(R.id.goods_number);
        changeImg = findViewById(R.id.number_change_img);
        changeText = findViewById(R.id.number_change);
        rateText = findViewById(R.id.rate_number);
        rateChangeText = findViewById(R.id.rate_change);
        rateChangeImg = findViewById(R.id.rate_change_img);
        loadView = findViewById(com.baidu.spswitch.R.id.loading);
        rateTag = findViewById(R.id.text7);
        rateBadge = findViewById(R.id.rate_badge);
    }

    /**
     * Ends the loading state: it makes the gauge visible again and stops the load animation.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadView.stopLoadAnimation();
    }

    /**
     * Returns a percentage, for example 30 of 120 gives 25.0. Float division does not throw, so a
     * `publishSum` of 0 yields Infinity, or NaN when `goodsSum` is also 0.
     */
    public final float calcRate(int goodsSum, int publishSum) {
        return goodsSum * 100f / publishSum;
    }

    /**
     * Zero shows a dash. Any other value shows its absolute value, with the color state list
     * picking the color from the selected state: -4 shows "4" unselected, and 4 shows "4"
     * selected.
     */
    public final void setChangeValue(TextView textView, int value) {
        if (value == 0) {
            setEmptyValue(textView);
        } else {
            textView.setText(String.valueOf(Math.abs(value)));
            textView.setTextColor(getResources().getColorStateList(R.color.select_inspect_number_change_text_color));
            textView.setSelected(value > 0);
        }
    }

    public final void setEmptyValue(TextView changeText) {
        changeText.setText("-");
        changeText.setTextColor(Color.parseColor("#000238"));
    }

    /**
     * Hides the gauge, change images, tag and badge, and puts dashes in every value while the load
     * animation plays.
     */
    public void resetData() {
        progressBar.setVisibility(INVISIBLE);
        goodsCountText.setText("-");
        rateText.setText("-");
        setEmptyValue(rateChangeText);
        setEmptyValue(changeText);
        rateChangeImg.setVisibility(View.INVISIBLE);
        changeImg.setVisibility(View.INVISIBLE);
        rateTag.setVisibility(View.INVISIBLE);
        rateBadge.setVisibility(View.INVISIBLE);
        loadView.playLoadAnimation();
    }

    /**
     * The score is clamped to 1–100 and truncated for display and animation: 0.4 becomes 1, 150
     * becomes 100, and 87.6 shows "87".
     */
    public void setData(InspectResultModel resultModel) {
        showLoading();
        double score = NumberUtils.toDouble(resultModel.getScore());
        if (score <= 1) {
            score = 1;
        } else if (score > 100) {
            score = 100;
        }
        scoreText.setText(String.valueOf((int) score));
        progressBar.animateTo((int) score, 1000);

        goodsCountText.setText(String.valueOf(resultModel.getGoodsSum()));
        // Despite its name, this is the change in goods count. For example, 50 now against 45
        // before gives 5, so the image is selected.
        int scoreChange = resultModel.getGoodsSum() - resultModel.getGoodsSumPrev();
        setChangeValue(changeText, scoreChange);
        if (scoreChange != 0) {
            changeImg.setSelected(scoreChange > 0);
            changeImg.setVisibility(VISIBLE);
        }

        float rate = calcRate(resultModel.getGoodsSum(), resultModel.getGoodsPublished());
        float rateOld = calcRate(resultModel.getGoodsSumPrev(), resultModel.getGoodsPublishedPrev());
        // A non-positive rate shows a dash and leaves `rateTag` hidden. A rate below 1 is raised
        // to 1, so 1 of 200 (0.5) shows "1".
        if (rate <= 0) {
            rateText.setText("-");
        } else {
            if (rate < 1) {
                rate = 1;
            }
            rateText.setText(String.valueOf((int) rate));
            rateTag.setVisibility(VISIBLE);
        }

        // This uses the possibly raised `rate`. The `!(x > 0)` test maps negative, zero and NaN
        // (from a zero previous published count) to 0, and values in (0, 1] become 1. For example,
        // 25 against 22.5 gives 2.5, shown as 2. Because only increases survive, the images and
        // badge appear only when they are selected.
        float rateChange = rate - rateOld;
        if (!(rateChange > 0)) {
            rateChange = 0;
        } else if (rateChange <= 1) {
            rateChange = 1;
        }
        setChangeValue(rateChangeText, (int) rateChange);
        if (rateChange != 0) {
            rateChangeImg.setSelected(rateChange > 0);
            rateChangeImg.setVisibility(VISIBLE);
            rateBadge.setSelected(rateChange > 0);
            rateBadge.setVisibility(VISIBLE);
        }
    }
}
