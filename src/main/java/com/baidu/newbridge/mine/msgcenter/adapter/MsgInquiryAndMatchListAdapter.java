/*
 * Shows inquiry and match messages in a list of reused rows that contain only an unread marker, a
 * title and a digest. getView inflates a row once, keeps its Holder in the view's tag, and on each
 * call rebinds the row from the public items list. Taps on the delete button and on the row
 * container are passed to the public listener fields together with the bound item.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;

import java.util.List;

public class MsgInquiryAndMatchListAdapter extends ArrayAdapter<InquiryManagerItemModel> {

    /**
     * The listener gets the item plus a success callback object, which here has no methods to
     * call.
     */
    public interface OnDeleteItemListener {
        void onDeleteItem(InquiryManagerItemModel item, OnDeleteSuccessListener listener);
    }

    public interface OnMsgItemClickListener {
        void onItemClick(InquiryManagerItemModel item);
    }

    public interface OnDeleteSuccessListener {
    }

    /**
     * getView reads rows from this list and inflates with this context, not from ArrayAdapter's
     * own storage, so both fields must be set before the list is shown.
     */
    public List<InquiryManagerItemModel> items;
    public Context context;
    public OnDeleteItemListener deleteListener;
    public OnMsgItemClickListener clickListener;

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
        @BindView(R.id.product_img)
        public ImageView productImg;

        @BindView(R.id.btn_delete)
        public TextView mDelBtn;
        @BindView(R.id.message_container)
        public SwipeMenuLayout mContainer;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means a new row: its holder is created once and kept in the view's
        // tag, so reused rows skip the id lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_list_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final InquiryManagerItemModel item = items.get(position);
        // Both branches set the visibility so a reused row never keeps the marker from its
        // previous item.
        if (item.getUnRead() > 0) {
            holder.messageUnreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.messageUnreadCount.setVisibility(View.GONE);
        }

        holder.messageUserName.setText(item.getTitle());
        holder.productDescription.setText(item.getDigest());

        // A new listener is attached on every bind, capturing the current item, so a reused row
        // never reports its earlier item.
        holder.mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteItem(item, new OnDeleteSuccessListener(){
                    });
                }
            }
        });

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });


        return convertView;
    }

    /**
     * Protected, and passes a null context and resource 0 to ArrayAdapter; rows are inflated
     * through the context field instead.
     */
    protected MsgInquiryAndMatchListAdapter() {
        super(null, 0);
    }
}
