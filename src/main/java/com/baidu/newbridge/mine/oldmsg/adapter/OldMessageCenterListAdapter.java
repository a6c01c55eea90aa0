/*
 * Fills each row of an inquiry message list from an InquiryManagerItemModel, using one row layout
 * and one view type. The base adapter calls createViewHolder to build a Holder that binds the
 * row's views, then calls bindView for each position. bindView sets the avatar, name, relative
 * time, product line, status badge, product image and unread marker, and attaches click handlers
 * that carry the item as the view tag. Delete goes through a confirmation dialog and then the base
 * class's deleteItemListener, while content taps go to msgItemClickListener. Because rows are
 * reused, each branch sets a view's visibility explicitly.
 */
package com.baidu.newbridge.mine.oldmsg.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.emotion.view.ImageSpanAlignCenter;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.mine.msgcenter.adapter.BaseMsgListAdapter;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.List;

/**
 * 消息Adapter
 */

public class OldMessageCenterListAdapter extends BaseMsgListAdapter {

    public OldMessageCenterListAdapter(Context context, List<InquiryManagerItemModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.message_old_center_list_item;
    }

    /**
     * Only one row kind exists, so position is ignored. This must stay consistent with
     * getViewTypeCount returning 1.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * convertView is the inflated item layout, and the Holder binds all its views in its
     * constructor.
     */
    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new Holder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        InquiryManagerItemModel item = getItem(position);
        Holder h = (Holder) holder;
        h.messageHeadImg.showAvatar(item.getHeaderImgUrl(), item.getCustomerName());
        // Shows the customer name, falling back to the contact field when the name is null or
        // empty.
        h.messageUserName.setText(firstNonEmpty(item.getCustomerName(), item.getContacts()));
        h.messageTime.setText(DateUtil.formatRelativeTime(item.getCreateTime()));
        bindProductDescription(item, h.productDescription, h.jiayoubao);
        String time = item.getQuoteEndTime();
        int status = item.getStatus();
        // Status 0 hides the whole status area, including the badge, the quote end time and its
        // label. Any other status shows its status name as a badge.
        if (status != 0) {
            h.expirationIcon.setVisibility(View.VISIBLE);
            h.expirationIcon.setText(item.getStatusName());
            // Statuses 30, 40 and 45 get a gray badge and hide the quote end time and label. Every
            // other nonzero status gets a blue badge and shows getQuoteEndTime. For example,
            // status 30 hides priceTime, while status 10 shows it.
            if (status == 30 || status == 40 || status == 45) {
                h.expirationIcon.setTextColor(Color.parseColor("#555555"));
                h.expirationIcon.setBackgroundResource(R.drawable.bg_status_gray);
                h.priceTime.setVisibility(View.GONE);
                h.dateHit.setVisibility(View.GONE);
            } else {
                h.expirationIcon.setTextColor(Color.parseColor("#6292EC"));
                h.expirationIcon.setBackgroundResource(R.drawable.bg_status_blue);
                h.priceTime.setText(time);
                h.priceTime.setVisibility(View.VISIBLE);
                h.dateHit.setVisibility(View.VISIBLE);
            }
        } else {
            h.priceTime.setVisibility(View.GONE);
            h.dateHit.setVisibility(View.GONE);
            h.expirationIcon.setVisibility(View.GONE);
        }
        // Runs on every bind because the swipe container belongs to a reused row view.
        h.mContainer.closeIfCurrent();
        // Rows without a product image URL collapse the image, so a reused row cannot keep the
        // previous item's picture.
        if (TextUtils.isEmpty(item.getProductImgUrl())) {
            h.productImg.setVisibility(View.GONE);
        } else {
            h.productImg.setVisibility(View.VISIBLE);
            h.productImg.setImageURI(item.getProductImgUrl());
        }
        bindUnreadCount(h.messageUnreadCount, item.getUnRead());
        bindDeleteButton(item, h.mDelBtn);
        bindContentClick(item, h.mContent);
    }

    /**
     * The item travels as the button's tag. The dialog and its callbacks read the item from the
     * clicked view instead of capturing a position.
     */
    public final void bindDeleteButton(InquiryManagerItemModel item, TextView view) {
        view.setTag(item);
        view.setOnClickListener(this::showDeleteDialog);
    }

    /**
     * Demo accounts get a toast and no dialog. Otherwise a two-button dialog opens: the positive
     * button leads to deleteConfirmed and the negative button to onDeleteCancelled.
     */
    private void showDeleteDialog(View view) {
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("\u6f14\u793a\u7248\u4e0d\u80fd\u5220\u9664\u8be2\u76d8\u4fe1\u606f");
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessage("\u786e\u8ba4\u8981\u5220\u9664\u8be2\u4ef7\u4fe1\u606f\u5417\uff1f");
        dialog.setPositiveButton("\u662f", (dialogInterface, which) -> deleteConfirmed(view, dialogInterface, which));
        dialog.setNegativeButton("\u5426", (dialogInterface, which) -> onDeleteCancelled(dialogInterface, which));
        dialog.show();
    }

    private void removeItem(View view) {
        deleteItem((InquiryManagerItemModel) view.getTag());
    }

    /**
     * Nothing happens when no deleteItemListener is set. The listener receives the tagged item and
     * a callback. Running that callback calls removeItem, which passes the same tagged item to the
     * base deleteItem, so removal from the list waits until the listener invokes it.
     */
    private void deleteConfirmed(View view, DialogInterface dialog, int which) {
        if (deleteItemListener != null) {
            deleteItemListener.onDeleteItem((InquiryManagerItemModel) view.getTag(), () -> removeItem(view));
        }
    }

    /**
     * A tap passes the tagged item to msgItemClickListener. The listener is read at click time, so
     * one assigned after binding still receives taps.
     */
    public final void bindContentClick(InquiryManagerItemModel item, View view) {
        view.setTag(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgItemClickListener != null) {
                    msgItemClickListener.onItemClick((InquiryManagerItemModel) v.getTag());
                }
            }
        });
    }

    /**
     * Rebinds every visible row, which also runs closeIfCurrent on each row's swipe container.
     */
    private void onDeleteCancelled(DialogInterface dialog, int which) {
        notifyDataSetChanged();
    }

    /**
     * Builds the product line in two parts: an optional leading icon, then product text chosen
     * through a chain of fallbacks.
     */
    public final void bindProductDescription(InquiryManagerItemModel item, TextView view, ImageView jiayoubao) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // For multi-product items, a one-character placeholder and a space are appended. The icon
        // span then replaces that first character at 32 by 15 dp, so the line reads icon, space,
        // then the name.
        if (item.isMoreProduct()) {
            builder.append("\u56fe ");
            int width = ScreenUtil.dip2px(context, 32f);
            int height = ScreenUtil.dip2px(context, 15f);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_msg_more_product);
            drawable.setBounds(0, 0, width, height); //设置图片显示大小
            ImageSpanAlignCenter span = new ImageSpanAlignCenter(drawable, width, height);
            builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String content = "";
        // The fallbacks are used only when getProduct is empty, in this order: the msgContent
        // title, then the first product name in msgContent. For example, an empty product, a null
        // title and products [A, B] give A's name. If all three are empty, the line holds only the
        // icon, or nothing.
        if (TextUtils.isEmpty(item.getProduct())) {
            if ((item.getMsgContent() != null && !TextUtils.isEmpty(item.getMsgContent().getTitle()))) {
                content = item.getMsgContent().getTitle();
            }
            if (TextUtils.isEmpty(content) && (item.getMsgContent() != null && item.getMsgContent().getProducts() != null && item.getMsgContent().getProducts().size() != 0)) {
                content = item.getMsgContent().getProducts().get(0).getProductName();
            }
        }
        // A non-empty getProduct wins here. Otherwise the text found by the fallbacks is kept.
        content = firstNonEmpty(item.getProduct(), content);
        builder.append(content);
        view.setText(builder);
        // jiayoubao is shown only when msgContent exists and its prodType is 7. A null jiayoubao
        // view is skipped in both branches.
        if (jiayoubao != null && item.getMsgContent() != null && item.getMsgContent().getProdType() == 7) {
            jiayoubao.setVisibility(View.VISIBLE);
        } else if (jiayoubao != null) {
            jiayoubao.setVisibility(View.GONE);
        }
    }

    /**
     * Returns first unless it is null or empty. For example, ("", "b") gives "b" and (null, null)
     * gives null.
     */
    public final String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    public final void bindUnreadCount(TextView view, int unread) {
        if (unread > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row views filled by ButterKnife through the generated binding class.
     */
    public static class Holder {
        @BindView(R.id.message_head_img)
        public CommunicationHeadImage messageHeadImg;
        @BindView(R.id.unread_count)
        public TextView messageUnreadCount;
        @BindView(R.id.message_user_name)
        public TextView messageUserName;
        @BindView(R.id.message_time)
        public TextView messageTime;
        @BindView(R.id.product_description)
        public TextView productDescription;
        @BindView(R.id.date_hit)
        public TextView dateHit;
        @BindView(R.id.product_expiration_icon)
        public TextView expirationIcon;
        @BindView(R.id.price_time)
        public TextView priceTime;
        @BindView(R.id.product_img)
        public CornerImageView productImg;
        @BindView(com.baidu.hybrid.R.id.btn_delete)
        public TextView mDelBtn;
        @BindView(R.id.message_container)
        public SwipeMenuLayout mContainer;
        @BindView(R.id.layout_content)
        public LinearLayout mContent;
        @BindView(R.id.jiayoubao)
        public ImageView jiayoubao;

        public Holder(View view) {
            // Binding must come first, because productImg and messageHeadImg are null until
            // ButterKnife.bind has run.
            ButterKnife.bind(this, view);
            productImg.setNeedHeader(true);
            messageHeadImg.enableHeader();
        }
    }

    public static class DailyHolder {
        @BindView(R.id.title)
        public TextView messageTitle;
        @BindView(R.id.content)
        public TextView messageContent;
        @BindView(R.id.unread)
        public TextView messageUnreadCount;
        @BindView(R.id.btn_delete)
        public TextView mDelBtn;
        @BindView(R.id.message_container)
        public SwipeMenuLayout mContainer;
        @BindView(R.id.layout_content)
        public RelativeLayout mContent;
    }
}
