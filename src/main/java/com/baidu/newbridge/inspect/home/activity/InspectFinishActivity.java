/*
 * Shows the result of a product inspection passed in through the intent under INTENT_DATA.
 * initActivity styles a transparent, white title bar over a header image and reads the
 * InspectResultModel. If the model is missing or its perfect list is empty, the page closes at
 * once. Otherwise showResult prints the list size as a coloured count and hands the list to
 * InspectFinishListView. Nothing is fetched, so initData only hides the page loading view.
 */
package com.baidu.newbridge.inspect.home.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.utils.ListUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;
import com.baidu.newbridge.inspect.home.view.InspectFinishListView;

public class InspectFinishActivity extends LoadingBaseActivity {
    public static final String INTENT_DATA = "data";

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    public final void initTitleBar() {
        relocateTitleBar();
        titleBar.setTitleText("商品体检");
        titleBar.hideBottomLine();
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.getTitleCtv().setTextColor(Color.WHITE);
        // mutate gives this drawable its own state, so the white filter does not tint other users
        // of the same arrow image.
        Drawable drawable = getResources().getDrawable(com.baidu.crm.bigimage.R.drawable.img_arrow_left).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        titleBar.setLeftDrawable(drawable);

    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_inspect_finish;
    }

    @Override
    public void initActivity() {
        initTitleBar();
        InspectFinishListView finishListView = findViewById(com.baidu.crm.app.aipurchase.R.id.inspect_finish);
        ((ImageView) findViewById(com.necer.R.id.image)).setPadding(0, titleBar.getLayoutParams().height, 0, 0);
        InspectResultModel model =
                (InspectResultModel) getObjParam(INTENT_DATA, InspectResultModel.class);
        if (model == null || ListUtil.isEmpty(model.getPerfectList())) {
            finish();
            return;
        }
        showResult(model);
    }

    public final void showResult(InspectResultModel model) {
        TextView numText = findViewById(com.baidu.crm.app.aipurchase.R.id.num);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("检测分布共 ");
        // With four entries the text reads 检测分布共 4 项, and only the 4 is drawn in #35CBA9.
        builder.append(SpanStringUtils.makeColorSpan(String.valueOf(model.getPerfectList().size()), "#35CBA9"));
        builder.append(" 项");
        numText.setText(builder);
        ((InspectFinishListView) findViewById(com.baidu.crm.app.aipurchase.R.id.inspect_finish))
                .renderData(model.getPerfectList());
    }

    @Override
    public void initData() {
        setPageLoadingViewGone();
    }

}
