package com.baidu.newbridge.communication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.communication.model.SystemNoticeMsgContentModel;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.msgcenter.model.SystemItemModel;

import java.util.List;

/**
 * @Description 系统通知列表适配器
 */
public class NoticeAdapter extends BridgeBaseAdapter<SystemItemModel> {

    public NoticeAdapter(Context context, List<SystemItemModel> list) {
        super(context, list);
    }

    public void onTextChanged(String text) {

    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int itemViewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        List<SystemItemModel> dateList = getDataList();
        if (ListUtil.isEmpty(dateList)) { //空判断
            return;
        }
        SystemItemModel model = dateList.get(position);
        if (model == null) {
            return;
        }
        try {
            viewHolder.timeView.setText(model.getCreateTime());
            viewHolder.titleView.setText(model.getTitle());
            final SystemNoticeMsgContentModel systemNoticeMsgContent = model.getSystemNoticeMsgContent();
            if (systemNoticeMsgContent != null) {
                viewHolder.contentView.setText(systemNoticeMsgContent.getContent());
                final OpenPathModel jump = systemNoticeMsgContent.getJump();
                if (jump != null && !TextUtils.isEmpty(systemNoticeMsgContent.getButtonName())) {
                    viewHolder.renewView.setVisibility(View.VISIBLE);
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                    viewHolder.renewView.setText(systemNoticeMsgContent.getButtonName());
                    viewHolder.renewView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onJumpClick(jump, v);
                        }
                    });
                } else {
                    viewHolder.renewView.setVisibility(View.GONE);
                    viewHolder.lineView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.renewView.setVisibility(View.GONE);
                viewHolder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击续费
     */
    private void onJumpClick(OpenPathModel jump, View view) {
        ClickUtils.openPath(context, jump, "");
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_system_notice;
    }

    public class ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView contentView;
        public TextView renewView;
        public View lineView;

        public ViewHolder(View convertView) {
            timeView = (TextView) convertView.findViewById(R.id.notice_time_tv);
            titleView = (TextView) convertView.findViewById(R.id.notice_title_tv);
            contentView = (TextView) convertView.findViewById(R.id.notice_content_tv);
            renewView = (TextView) convertView.findViewById(R.id.notice_renew_tv);
            lineView = convertView.findViewById(com.baidu.poly.R.id.line);
        }

    }

}
