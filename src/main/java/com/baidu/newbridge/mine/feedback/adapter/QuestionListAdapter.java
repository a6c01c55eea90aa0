/*
 * Lists top-level feedback question categories as tabs, where the selected one is drawn bold with
 * its underline shown. bindView reads the isSelect flag of each QuestionModel and stores the model
 * as the title's plain tag. The holder's click handler reads that tag and passes the model to the
 * OnQuestionClickListener set through setListener.
 */
package com.baidu.newbridge.mine.feedback.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuestionListAdapter extends BridgeBaseAdapter<QuestionModel> {

    private OnQuestionClickListener listener;

    public void setListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public QuestionListAdapter(Context context, List<QuestionModel> list) {
        super(context, list);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder vh=(ViewHolder)holder;
        QuestionModel model=(QuestionModel) getItem(position);
        vh.title.setText(model.getClassificationName());

        // Disabling the selected title stops Android from calling its click listener, so only
        // unselected categories report taps.
        vh.title.setEnabled(!model.isSelect());
        // The model is stored as the title's plain tag, so a recycled row reports the model it was
        // last bound to.
        vh.title.setTag(model);
        // The line view and the bold typeface are switched together, so exactly one style is
        // applied per row.
        if(model.isSelect()){
            vh.line.setVisibility(View.VISIBLE);
            vh.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            vh.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_list_question;
    }

    private class ViewHolder{
        private TextView title;
        private View line;

        public ViewHolder(View v){
            title=v.findViewById(R.id.title);
            line=v.findViewById(R.id.line);

            title.setOnClickListener(v1 -> handleClick(v1));
        }

        @SensorsDataInstrumented
        private void handleClick(View v){
            // The tag set in bindView identifies the current row, because this listener is
            // attached once per holder and reused.
            QuestionModel model=(QuestionModel) v.getTag();
            // Without a listener a tap is only tracked.
            if(listener!=null){
                listener.onItemClick(model);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
