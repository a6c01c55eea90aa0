/*
 * Binds questionnaire entries to list rows for a paged list view. Rows use the item_questionnaire
 * layout, and createViewHolder caches each row's child views in a ViewHolder. bindView fills those
 * views from the item at the position, styles the status text and arrow by whether the
 * questionnaire was submitted, and makes the whole row open the item's page.
 */
package com.baidu.newbridge.mine.questionnaire.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireModel;

import java.util.List;

public class QuestionnaireAdapter extends BridgeBaseAdapter<QuestionnaireModel> {

    public int margin;

    public QuestionnaireAdapter(Context context, List<QuestionnaireModel> list) {
        super(context, list);
        // Converted once from 9 dp to pixels, so every bind reuses the same radius value.
        margin = ScreenUtil.dp2px(9.0F);
    }

    /**
     * Holds the row's child views so bindView does not search the view tree again on each bind.
     */
    public class ViewHolder {

        public ViewHolder(View view) {
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            image = (CornerImageView) view.findViewById(R.id.image);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
            go_tv = (TextView) view.findViewById(R.id.go_tv);
            root_layout = (ConstraintLayout) view.findViewById(R.id.root_layout);
            arrow_iv = (ImageView) view.findViewById(R.id.arrow_iv);
        }

        public TextView time_tv;
        public CornerImageView image;
        public TextView title_tv;
        public TextView go_tv;
        public ConstraintLayout root_layout;
        public ImageView arrow_iv;

    }


    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_questionnaire;
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Object o, int position, View view, ViewGroup viewGroup, int viewType) {
        ViewHolder holder = (ViewHolder) o;
        QuestionnaireModel item = (QuestionnaireModel) getItem(position);
        // Applied before the null check, so every row gets its first two corner radii set to
        // margin and the other two set to zero.
        holder.image.setCornerRadii(margin, margin, 0, 0);
        if (item != null) {
            holder.title_tv.setText(item.getTitle());
            holder.time_tv.setText(item.getCreateTime());
            // Only the value 1 counts as submitted and shows grey text, a grey arrow and a
            // completed label; 0 or any other value shows the blue call to action.
            if (item.getIsSubmited() == 1) {
                holder.go_tv.setTextColor(Color.parseColor("#999999"));
                holder.go_tv.setText("已完成问卷调研");
                holder.arrow_iv.setImageDrawable(context.getDrawable(R.drawable.icon_questionnaire_arrow_gray));
            } else {
                holder.go_tv.setTextColor(Color.parseColor("#467fff"));
                holder.go_tv.setText("去参与");
                holder.arrow_iv.setImageDrawable(context.getDrawable(R.drawable.icon_questionnaire_arrow));
            }
            // A new listener is set on each bind, so a reused row opens the URL and title of its
            // current item.
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.openUrlWithTitle(context, item.getUrl(), item.getTitle());
                }
            });
        }
    }


}
