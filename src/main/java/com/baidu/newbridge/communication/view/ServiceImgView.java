/*
 * Renders a service message as an image card with title, subtitle and an optional video badge,
 * using only the first item in the message's service list. bindContent stores that item as the tag
 * of the tappable layout. onItemClick reads the tag back to open the item's target, complete sail
 * task 96 and log a click event. When there are no items, the card is reset and a fixed drawable
 * is shown.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ServiceModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceImgView extends ChatParentView {

    public TextView titleView;
    public TextView subTitleView;
    public CornerImageView imgView;
    public ImageView videoImgView;
    public View contentLayout;

    public ServiceImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_service_img_view, this, true);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.subTitle);
        videoImgView = findViewById(R.id.videoImg);
        imgView = findViewById(R.id.img);
        imgView.setCornerRadii(20.0f, 20.0f, 0, 0);
        // Sizes the image to the screen width less 17dp on each side, with a height of 40% of that
        // width. For example, a 1080px screen at density 3 gives 1080 - 102 = 978px wide and 391px
        // high.
        int itemWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 17) * 2;
        imgView.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.4f)));
        contentLayout = findViewById(R.id.contentLayout);
        contentLayout.setOnClickListener(v -> onItemClick(context, v));
        setGroupTime(false);
    }

    private void onItemClick(Context context, View view) {
        Object tag = view.getTag();
        // A null tag means nothing was bound, so taps on an empty card are ignored.
        if (tag == null) {
            return;
        }
        ServiceModel.ServiceItemModel itemModel = (ServiceModel.ServiceItemModel) tag;
        ClickUtils.openPath(view.getContext(), itemModel.getOpenModel(), itemModel.getTitle());
        SailTaskManger.getInstance().finishTaskById(96);

        // The tracking map holds title and article id, plus the sender name under the key "servce"
        // only when a message is bound.
        Map<String, String> map = new HashMap<>();
        map.put("title", itemModel.getTitle());
        map.put("id", itemModel.getArticleId());
        if (chatListModel != null) {
            map.put("servce", chatListModel.getFromUserName());
        }
        TrackingApi.trackClickWithValues(context, "item", map);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel previewModel) {
        ServiceModel serviceModel = model.getMsgBody().getServiceModel();
        if (serviceModel != null) {
            List<ServiceModel.ServiceItemModel> dataList = serviceModel.getList();
            if (!ListUtil.isEmpty(dataList)) {
                // Items after the first are never shown.
                ServiceModel.ServiceItemModel itemModel = dataList.get(0);
                titleView.setText(itemModel.getTitle());
                subTitleView.setText(itemModel.getContent());
                imgView.setImageURI(itemModel.getPic());
                contentLayout.setTag(itemModel);
                // Copies the message id onto the item object itself, so the item stored as the tag
                // carries the id of the message it came from.
                itemModel.setMsgId(model.getMsgId());
                // An article type of 1 shows the video badge. Every other value hides it.
                boolean isVideo = 1 == itemModel.getArticleType(); //是否是视频
                if (isVideo) {
                    videoImgView.setVisibility(VISIBLE);
                } else {
                    videoImgView.setVisibility(GONE);
                }
                return;
            }
        }
        // Clearing the texts and the tag keeps a recycled view from showing or opening a previous
        // message's item.
        titleView.setText(null);
        subTitleView.setText(null);
        videoImgView.setVisibility(GONE);
        contentLayout.setTag(null);
        // The parse of the fixed resource URI is guarded, so a failure there only logs a stack
        // trace and does not break binding.
        try {
            Uri uri = Uri.parse("res:///2131232459");
            imgView.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
