/*
 * Renders a service message as a plain text card with a title and content, taken only from the
 * first item in the message's service list. bindContent stores that item as the tag of the
 * tappable layout, and onItemClick reads it back to open the item's target, complete sail task 96
 * and send a click event with the title, the article id and the sender name.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ServiceModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTextView extends ChatParentView {

    public TextView titleView;
    public TextView contentView;
    public View contentLayout;

    public ServiceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_service_text_view, this, true);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        contentLayout = findViewById(R.id.contentLayout);
        // The lambda captures the construction context, which is what click tracking uses. The
        // target page is opened with the clicked view's own context.
        contentLayout.setOnClickListener(v -> onItemClick(context, v));
        setGroupTime(false);
    }

    private void onItemClick(Context context, View view) {
        Object tag = view.getTag();
        // Only a bound item triggers navigation. A cleared card ignores taps.
        if (tag == null) {
            return;
        }
        ServiceModel.ServiceItemModel itemModel = (ServiceModel.ServiceItemModel) tag;
        ClickUtils.openPath(view.getContext(), itemModel.getOpenModel(), itemModel.getTitle());
        SailTaskManger.getInstance().finishTaskById(96);

        Map<String, String> map = new HashMap<>();
        map.put("title", itemModel.getTitle());
        map.put("id", itemModel.getArticleId());
        if (chatListModel != null) {
            // The sender name is added under the key "servce" only when a message is bound, so the
            // event can go out without it.
            map.put("servce", chatListModel.getFromUserName());
        }
        TrackingApi.trackClickWithValues(context, "item", map);
    }


    @Override
    public void bindContent(ChatListModel model, ChatListModel previewModel) {
        ServiceModel serviceModel = model.getMsgBody().getServiceModel();
        if (serviceModel != null) {
            List<ServiceModel.ServiceItemModel> dataList = serviceModel.getList();
            // An empty or missing list falls through to the reset below.
            if (!ListUtil.isEmpty(dataList)) {
                ServiceModel.ServiceItemModel itemModel = dataList.get(0);
                titleView.setText(itemModel.getTitle());
                contentView.setText(itemModel.getContent());
                contentLayout.setTag(itemModel);
                // Copies the message id onto the item object itself, so the item stored as the tag
                // keeps track of its message.
                itemModel.setMsgId(model.getMsgId());
                return;
            }
        }
        // Clearing the texts and the tag keeps a recycled view from showing or opening a previous
        // message's item.
        titleView.setText(null);
        contentView.setText(null);
        contentLayout.setTag(null);
    }
}
