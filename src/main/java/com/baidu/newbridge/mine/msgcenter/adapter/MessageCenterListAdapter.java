/*
 * Feeds a message-center list whose rows come in two layouts: a plain daily-data row and a richer
 * inquiry row. The base adapter calls getItemViewType, getItemLayout, createViewHolder and
 * bindView, so the type picked from an item's message type decides the layout, the holder class
 * and the cast in bindView. bindView fills a row through shared helpers and builds the description
 * line as a spannable with icon images spliced into the text. Delete and tap actions read the item
 * from the tapped view's tag and hand it to listeners the base class holds; an item is removed
 * only after the delete listener reports success.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.msgcenter.view.TextDrawable;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.List;

public class MessageCenterListAdapter extends BaseMsgListAdapter {
    /**
     * The two type values must stay 0 and 1, the range that getViewTypeCount's 2 declares; they
     * are public and not final, so reassigning them would break that range.
     */
    public static int normalViewType = 0;
    public static int dailyViewType = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public MessageCenterListAdapter(Context context, List<InquiryManagerItemModel> items) {
        super(context, items);
    }

    /**
     * Views of an inquiry row; bindView casts the tag to this class whenever the row type is not
     * daily.
     */
    public static class Holder {
        @BindView(R.id.message_head_img)
        public CommunicationHeadImage messageHeadImg;
        @BindView(R.id.head_tv)
        public TextView headTv;
        @BindView(R.id.unread_count)
        public TextView messageUnreadCount;
        @BindView(R.id.message_user_name)
        public TextView messageUserName;
        @BindView(R.id.message_time)
        public TextView messageTime;
        @BindView(R.id.product_description)
        public TextView productDescription;
        @BindView(R.id.deadline_tv)
        public TextView deadLineTv;
        @BindView(R.id.product_img)
        public CornerImageView productImg;

        @BindView(R.id.btn_delete)
        public TextView mDelBtn;
        @BindView(R.id.message_container)
        public SwipeMenuLayout mContainer;
        @BindView(R.id.layout_content)
        public LinearLayout mContent;
        @BindView(R.id.img_jia_you_bao)
        public ImageView mJiaYouBao;

        /**
         * Binding must come first, because the two calls after it use fields that bind assigns.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
            productImg.setNeedHeader(true);
            messageHeadImg.enableHeader();
        }
    }

    /**
     * Views of a daily-data row, which has no avatar, product image or deadline.
     */
    public static class DailyHolder {
        @BindView(R.id.message_title)
        public TextView messageTitle;
        @BindView(R.id.message_content)
        public TextView messageContent;
        @BindView(R.id.unread_count)
        public TextView messageUnreadCount;

        @BindView(R.id.btn_delete)
        public TextView mDelBtn;
        @BindView(R.id.message_container)
        public SwipeMenuLayout mContainer;
        @BindView(R.id.layout_content)
        public RelativeLayout mContent;

        public DailyHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMsgItemClickListener {
        void onItemClick(InquiryManagerItemModel item);
    }

    public interface OnDeleteSuccessListener {
        void onDeleteSuccess();
    }

    /**
     * The listener gets the item and a success callback; the adapter removes the item only when
     * that callback runs, so a failed delete leaves the list unchanged.
     */
    public interface OnDeleteItemListener {
        void onDeleteItem(InquiryManagerItemModel item, OnDeleteSuccessListener listener);
    }

    @Override
    public int getItemLayout(int position, int itemViewType) {
        if (itemViewType == dailyViewType) {
            return R.layout.msg_center_list_item;
        } else {
            return R.layout.message_center_list_item;
        }
    }

    /**
     * tag is the holder createViewHolder returned for the same itemViewType, so each cast below
     * matches the holder built for that type.
     */
    @Override
    public void bindView(Object tag, int position, View convertView, ViewGroup parent,
                              int itemViewType) {
        final InquiryManagerItemModel item = getItem(position);
        if (itemViewType == dailyViewType) {
            DailyHolder holder = (DailyHolder) tag;
            holder.messageTitle.setText(item.getTitle());
            holder.messageContent.setText(item.getDigest());
            // Convert views are reused, so the swipe menu is closed before rebinding in case a
            // menu left open on an earlier item would show on this one.
            holder.mContainer.closeIfCurrent();
            bindUnreadCount(holder.messageUnreadCount, item.getUnRead());
            bindDeleteButton(item, holder.mDelBtn);
            bindContentClick(item, holder.mContent);
        } else {
            Holder holder = (Holder) tag;
            holder.mContainer.closeIfCurrent();
            bindHeadAndName(item, holder);
            bindProductDescription(item, holder.productDescription, holder.mJiaYouBao);
            bindDeadLine(item, holder);
            bindProductImage(item, holder);
            bindUnreadCount(holder.messageUnreadCount, item.getUnRead());
            bindDeleteButton(item, holder.mDelBtn);
            bindContentClick(item, holder.mContent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final InquiryManagerItemModel item = getItem(position);
        // Only items whose message type id equals the daily-data id get the daily layout; every
        // other id, including unknown ones, gets the normal row.
        if (item.getMsgTypeId() == MsgType.BLKMessageType_DataDaily.getId()) {
            return dailyViewType;
        }
        return normalViewType;
    }


    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent,
                                int itemViewType) {
        if (itemViewType == dailyViewType) {
            return new DailyHolder(convertView);
        } else {
            return new Holder(convertView);
        }
    }

    /**
     * headTv is hidden first so that a reused row shows it only for statuses 30, 40 and 45, which
     * use a text badge over or in place of the avatar image.
     */
    public final void bindHeadAndName(InquiryManagerItemModel item, Holder holder) {
        holder.headTv.setVisibility(View.GONE);
        final String headUrl = item.getHeaderImgUrl();
        if (item.getStatus() == 30 || item.getStatus() == 40 || item.getStatus() == 45) {
            holder.headTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(headUrl)) {
                holder.messageHeadImg.showImage(headUrl);
                holder.headTv.setBackgroundResource(R.drawable.bg_head_gray_transparent);
            } else {
                holder.headTv.setBackgroundResource(R.drawable.bg_head_gray);
                // chooseNonEmpty prefers its second argument, so contacts wins over customer name;
                // with contacts "" and customer name "Li", headName is "Li" and the badge shows
                // "L".
                String headName = chooseNonEmpty(item.getCustomerName(), item.getContacts());
                if (!TextUtils.isEmpty(headName)) {
                    holder.headTv.setText(headName.substring(0, 1));
                } else {
                    // When both names are empty the badge shows a fixed character, so substring
                    // never runs on an empty string.
                    holder.headTv.setText("采");
                }
            }
        } else {
            // Every other status uses showAvatar, which gets both the image url and the customer
            // name.
            holder.messageHeadImg.showAvatar(headUrl, item.getCustomerName());
        }
        holder.messageUserName.setText(chooseNonEmpty(item.getCustomerName(), item.getContacts()));
        holder.messageTime.setText(DateUtil.formatRelativeTime(item.getCreateTime()));
    }

    /**
     * Builds the description as icons followed by the product name: one status icon or status tag,
     * an optional more-products icon, an optional quality icon, then a space and the name.
     */
    public final void bindProductDescription(InquiryManagerItemModel item, TextView description, ImageView jiaYouBao) {
        String productStr = "";
        final SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Statuses 30, 40, 45, 35, 15, 25 and 5 each map to a fixed icon; the follow-up icon is
        // drawn 42dp wide and the rest 34dp, all 16dp high.
        if (item.getStatus() == 30) {
            appendIconSpan(builder, R.drawable.icon_alerday_delete, 34, 16);
        } else if (item.getStatus() == 40) {
            appendIconSpan(builder, R.drawable.icon_alerday_over, 34, 16);
        } else if (item.getStatus() == 45) {
            appendIconSpan(builder, R.drawable.icon_overdue, 34, 16);
        } else if (item.getStatus() == 35) {
            appendIconSpan(builder, R.drawable.icon_give_up, 34, 16);
        } else if (item.getStatus() == 15) {
            appendIconSpan(builder, R.drawable.icon_follow_up, 42, 16);
        } else if (item.getStatus() == 25) {
            appendIconSpan(builder, R.drawable.icon_alerday_success, 34, 16);
        } else if (item.getStatus() == 5) {
            appendIconSpan(builder, R.drawable.icon_buying, 34, 16);
        } else {
            // Any other status falls back to a text tag drawn from the status name; the tag's flag
            // is true when getIsCallValid() returns 0.
            appendStatusTag(builder, item.getStatusName(), item.getIsCallValid() == 0);
        }
        InquiryManagerMsgContentModel contentModel = item.getMsgContent();
        if (item.isMoreProduct()) {
            appendIconSpan(builder, R.drawable.icon_msg_more_product, 34, 16);
        }
        if (contentModel != null && contentModel.getQuality() == 1) {
            appendIconSpan(builder, R.drawable.icon_quality, 47, 16);
        }
        // A substitute name is looked up only when the item has no product: first the message
        // content's title, then the first listed product's name.
        if (TextUtils.isEmpty(item.getProduct())) {
            if (contentModel != null && !TextUtils.isEmpty(contentModel.getTitle())) {
                productStr = contentModel.getTitle();
            }
            if (TextUtils.isEmpty(productStr) && contentModel != null && contentModel.getProducts() != null && contentModel.getProducts().size() != 0) {
                productStr = contentModel.getProducts().get(0).getProductName();
            }
        }
        builder.append(" ");
        // With a product set, productStr is still "" and the product itself is used; with no
        // product, productStr is used, and if it too is empty the result is the empty product.
        builder.append(chooseNonEmpty(item.getProduct(), productStr));
        description.setText(builder);

        // The extra image shows only when content exists and its product type is 7, and is hidden
        // otherwise so a reused row does not keep it.
        if (null != jiaYouBao && null != contentModel && contentModel.getProdType() == 7) {
            jiaYouBao.setVisibility(View.VISIBLE);
        } else if (null != jiaYouBao) {
            jiaYouBao.setVisibility(View.GONE);
        }

    }

    /**
     * Returns preferred unless it is null or empty, so callers pass the lower-priority value
     * first.
     */
    public final String chooseNonEmpty(String fallback, String preferred) {
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

    public final void bindUnreadCount(TextView unreadCount, int unread) {
        if (unread > 0) {
            unreadCount.setVisibility(View.GONE);
        } else {
            unreadCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive disableTime shows how many days the inquiry stays valid, for example 3 gives
     * "询盘有效期还有3天"; zero or less hides the line.
     */
    public final void bindDeadLine(InquiryManagerItemModel item, Holder holder) {
        final int deadline = item.getDisableTime();
        if (deadline > 0) {
            holder.deadLineTv.setVisibility(View.VISIBLE);
            holder.deadLineTv.setText("询盘有效期还有" + deadline + "天");
        } else {
            holder.deadLineTv.setVisibility(View.GONE);
        }
    }

    /**
     * The span covers 0 to the status length, which marks the status text only when the builder is
     * empty beforehand; bindProductDescription meets this by calling it before anything else is
     * appended.
     */
    public final void appendStatusTag(SpannableStringBuilder builder, String status, boolean valid) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        final int end = status.length();
        builder.append(status);

        final TextDrawable drawable = new TextDrawable(context, status, valid);
        // The drawable's own width is kept and the height fixed at 17dp, so longer status names
        // give wider tags.
        final ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(drawable, drawable.width, ScreenUtil.dp2px(17));
        builder.setSpan(imageSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each call appends a character plus a space and covers only that character with the image, so
     * icons end up separated by spaces.
     */
    public final void appendIconSpan(SpannableStringBuilder builder, int drawableId, int imgW, int imgH) {
        // start is the builder's length before appending; for an empty builder the span is 0 to 1,
        // and a second icon lands at 2 to 3.
        final int start = builder.toString().length();
        builder.append("图 ");
        final int w = ScreenUtil.dip2px(context, imgW);
        final int h = ScreenUtil.dip2px(context, imgH);

        final Drawable drawable = context.getResources().getDrawable(drawableId);
        // The image span draws with these bounds, so the dp sizes passed in set the icon's
        // on-screen size.
        drawable.setBounds(0, 0, w, h);
        final ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(drawable, w, h);
        builder.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void bindProductImage(InquiryManagerItemModel item, Holder holder) {
        if (TextUtils.isEmpty(item.getProductImgUrl())) {
            holder.productImg.setVisibility(View.GONE);
        } else {
            holder.productImg.setVisibility(View.VISIBLE);
            // The image is requested at 350 by 300; an empty url hides the view instead, so reused
            // rows never show an older image.
            holder.productImg.loadResizedUrl(item.getProductImgUrl(), 350, 300);
        }

    }

    ///////////////////////////// -------------------- 以下用于处理滑动删除 ---------------------

    public final void bindDeleteButton(final InquiryManagerItemModel item, TextView deleteBtn) {
        // The item is stored on the button rather than captured, so the dialog and delete
        // callbacks read whichever item the reused button was bound to last.
        deleteBtn.setTag(item);
        deleteBtn.setOnClickListener(v -> showDeleteDialog(v));
    }

    private void showDeleteDialog(View view) {
        // Demo accounts only get a toast and never see the dialog, so no delete request is made
        // for them.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能删除询盘信息");
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("确认要删除询价信息吗？");
        dialog.setPositiveButton("是", (dialogInterface, which) -> onConfirmDelete(view, dialogInterface, which));
        dialog.setNegativeButton("否", (dialogInterface, which) -> onCancelDelete(dialogInterface, which));
        dialog.show();
    }

    private void onConfirmDelete(View view, DialogInterface dialog, int which) {
        // Without a registered listener, confirming does nothing and the item stays in the list.
        if (deleteItemListener != null) {
            deleteItemListener.onDeleteItem((InquiryManagerItemModel) view.getTag(),
                    () -> deleteItemFromView(view));
        }
    }

    private void onCancelDelete(DialogInterface dialog, int which) {
        // Redrawing the list rebinds each row, and bindView closes the swipe menus while doing so.
        notifyDataSetChanged();
    }

    private void deleteItemFromView(View view) {
        final InquiryManagerItemModel item = (InquiryManagerItemModel) view.getTag();
        // removeItem is the base adapter's; it runs only from the success callback passed to the
        // delete listener.
        removeItem(item);
    }

    public final void bindContentClick(final InquiryManagerItemModel item, View content) {
        // As with the delete button, the tag gives the click the item bound most recently to this
        // reused view.
        content.setTag(item);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgItemClickListener != null) {
                    msgItemClickListener.onItemClick((InquiryManagerItemModel) v.getTag());
                }
            }
        });
    }


}
