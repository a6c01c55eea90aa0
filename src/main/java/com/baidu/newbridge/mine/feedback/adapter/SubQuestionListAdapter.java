/*
 * Lists the sub-questions of a feedback category by title and opens the detail page for the one
 * tapped. bindView stores each SubQuestionModel on its row layout under a key id. The click
 * handler, attached once per holder, reads it back and routes to the "FEEDBACK" target with
 * QuestionDetailActivity as the subclass and the question id as a parameter. Unlike the other
 * question adapters, it takes no listener and navigates by itself.
 */
package com.baidu.newbridge.mine.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.baidu.newbridge.mine.feedback.ui.QuestionDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SubQuestionListAdapter extends BridgeBaseAdapter<QuestionModel.SubQuestionModel> {

    public SubQuestionListAdapter(Context context, List<QuestionModel.SubQuestionModel> list) {
        super(context, list);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder vh=(ViewHolder)holder;
        QuestionModel.SubQuestionModel model=(QuestionModel.SubQuestionModel) getItem(position);
        vh.title.setText(model.getTitle());
        // The model is tagged under a key id on the layout, which is the view that receives the
        // click, so the handler gets the row it currently shows.
        vh.layout.setTag(R.id.tag_first,model);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_list_sub_question;
    }

    private class ViewHolder{
        private TextView title;
        private View layout;

        public ViewHolder(View v){
            title=v.findViewById(R.id.title);
            layout=v.findViewById(R.id.layout);

            layout.setOnClickListener(v1 -> handleClick(v1));
        }

        @SensorsDataInstrumented
        private void handleClick(View v){
            QuestionModel.SubQuestionModel model=(QuestionModel.SubQuestionModel) v.getTag(R.id.tag_first);

            // The route carries the question id under INTENT_ID as a Long, and the subclass
            // selects the question detail screen.
            BARouterModel barModel = new BARouterModel("FEEDBACK");
            barModel.addParams("INTENT_ID",Long.valueOf(model.getId()));
            barModel.setSubClass(QuestionDetailActivity.class);
            BARouter.route(context, barModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
