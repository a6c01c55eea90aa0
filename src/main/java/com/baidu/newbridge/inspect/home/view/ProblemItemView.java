/*
 * Builds one row of the problem list. `createItemView` inflates the row and styles it according to
 * `readOnly`, and `bindData` fills it from one InspectQuestionModel. Clicking a row that is not
 * read-only opens the "list" page with the question id and the host activity's result, and marks
 * that activity to reload. `setReadOnly` must be called before `createItemView`, because the
 * styling is decided there.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.inspect.home.activity.InspectHomeActivity;
import com.baidu.newbridge.inspect.home.model.InspectQuestionModel;

public class ProblemItemView implements IRecycleView<InspectQuestionModel> {

    public TextView titleView;
    public TextView problemNumView;
    public TextView detailView;
    public InspectQuestionModel question;
    public boolean readOnly;

    @Override
    public View createItemView(int position, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inspect_problem_layout, null);

        titleView = view.findViewById(R.id.title);
        problemNumView = view.findViewById(R.id.problem_num);
        detailView = view.findViewById(R.id.detail);
        // Read-only rows drop the trailing arrow and use a plain text color. Other rows get the
        // tinted arrow with explicit bounds, which `setCompoundDrawables` requires, plus a
        // matching text color.
        if (readOnly) {
            problemNumView.setCompoundDrawables(null, null, null, null);
            problemNumView.setTextColor(Color.parseColor("#999999"));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_customer_detail).mutate();
            drawable.setColorFilter(Color.parseColor("#3389EF"), PorterDuff.Mode.SRC_ATOP);
            drawable.setBounds(0, 0, ScreenUtil.dp2px(5.5f), ScreenUtil.dp2px(10f));
            problemNumView.setCompoundDrawables(null, null, drawable, null);
            problemNumView.setTextColor(Color.parseColor("#3389EF"));
        }
        view.setOnClickListener(v -> onItemClick(context, v));
        return view;
    }

    @Override
    public void bindData(InspectQuestionModel item) {
        question = item;
        titleView.setText(question.getName());
        problemNumView.setText(question.getGoodsSum() + "个待优化");
        detailView.setText(question.getDesc());
    }

    /**
     * `question` is whatever the last `bindData` set. The context is cast to InspectHomeActivity,
     * so a row hosted elsewhere throws ClassCastException. `setReload(true)` makes that activity
     * fetch again in `onStart` when the user comes back.
     */
    private void onItemClick(Context context, View v) {
        if (!readOnly) {
            BARouterModel routerModel = new BARouterModel("inspect");
            routerModel.addParams("selectId", question.getId());

            InspectHomeActivity activity = ((InspectHomeActivity) context);
            routerModel.addParams("data", activity.getResultModel());
            routerModel.setPage("list");
            BARouter.route(context, routerModel);
            activity.setReload(true);
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
