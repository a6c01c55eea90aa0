/*
 * Fills a grid of feedback question categories, each cell showing an icon and a name of at most
 * four characters followed by an ellipsis. bindView stores each cell's QuestionModel as a tag on
 * its clickable layout. The ViewHolder's click handler, attached once when the holder is created,
 * reads that tag, so a recycled cell always reports the model it currently shows. Taps go to the
 * OnQuestionClickListener set through setListener, if there is one.
 */
package com.baidu.newbridge.mine.feedback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuestionGridAdapter extends BridgeBaseAdapter<QuestionModel> {

    /**
     * Can be null, in which case taps are only tracked. It is read at click time, so setting it
     * after the cells exist still works.
     */
    private OnQuestionClickListener listener;

    public void setListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public QuestionGridAdapter(Context context, List<QuestionModel> list) {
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
        vh.image.setImageURI(model.getIcon());
        // names longer than four characters are shortened
        if(!TextUtils.isEmpty(model.getClassificationName())&&model.getClassificationName().length()>4){
            vh.title.setText(model.getClassificationName().substring(0,4)+"...");
        }else {
            vh.title.setText(model.getClassificationName());
        }
        // The model is stored under a key id rather than as the plain tag, and handleClick reads
        // it back with the same id.
        vh.layout.setTag(R.id.tag_first,model);
        // Cells at even positions (0, 2, 4 …) hide the line view and cells at odd positions show
        // it.
        if(position%2==0){
            vh.line.setVisibility(View.GONE);
        }else {
            vh.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_feedback_request;
    }

    private class ViewHolder{
        private CornerImageView image;
        private TextView title;
        private View layout;
        private View line;

        public ViewHolder(View v){
            image=v.findViewById(R.id.image);
            title=v.findViewById(R.id.title);
            layout=v.findViewById(R.id.layout);
            line=v.findViewById(R.id.line);

            // The listener is attached once per holder, and the model it reports comes from the
            // tag set in bindView.
            layout.setOnClickListener( v1 -> handleClick(v1));
        }

        @SensorsDataInstrumented
        private void handleClick(View v){
            QuestionModel model=(QuestionModel) v.getTag(R.id.tag_first);
            if(listener!=null){
                listener.onItemClick(model);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
