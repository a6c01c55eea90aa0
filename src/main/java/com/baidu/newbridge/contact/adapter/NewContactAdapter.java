/*
 * Backs a list of new contacts in which each row shows a push-time header, name, avatar, source
 * and an add button, and passes clicks to a listener kept in a static field set through
 * setListener. getView builds every row from a fresh inflate. It shows the header only where a
 * contact's push time differs from the previous contact's, and greys out the button for contacts
 * already added. The add click checks demo mode and sub-account permission before notifying the
 * listener. removeContact drops one contact by id and redraws the list.
 */
package com.baidu.newbridge.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.baidu.commonkit.util.NetworkUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.List;

public class NewContactAdapter extends BaseAdapter {

    public Context context;
    public List<ContactItemModel> contacts;
    /**
     * Static, so it is shared by every adapter instance; setListener must run before any add or
     * detail click, since both handlers call it directly.
     */
    public static OnAddNewContactListener listener;


    public NewContactAdapter(Context context, List<ContactItemModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Removes only the first contact whose id matches; the break right after remove leaves the
     * for-each loop before its iterator advances over the changed list, which would throw
     * ConcurrentModificationException. An unknown id leaves the list and the view untouched.
     */
    public void removeContact(long id) {
        for (ContactItemModel contactItemModel : contacts) {
            if (id == contactItemModel.getId()) {
                contacts.remove(contactItemModel);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position itself, so ids do not follow a contact across removals: after
        // removing index 1, the former index 2 reports id 1.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        // A new row and holder are built on every call and the view argument is replaced, so
        // nothing set for an earlier contact carries over into this row; this is why the status
        // branch below has no else.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.new_contact_item, viewGroup, false);
        ViewHolder.setAddButton(holder, (TextView) view.findViewById(R.id.btn_add_new_contact));
        ViewHolder.setPushTime(holder, (TextView) view.findViewById(R.id.tv_show_cal_push_time));
        ViewHolder.setAvatar(holder, view.findViewById(R.id.ci_new_contact_image));
        ViewHolder.setName(holder, (TextView) view.findViewById(R.id.tv_show_new_contact_name));
        ViewHolder.setAddress(holder, (TextView) view.findViewById(R.id.tv_show_new_contact_address));
        ViewHolder.setDetailLayout(holder, (LinearLayout) view.findViewById(R.id.ll_contact_show_detail));

        ViewHolder.getAvatar(holder).setDefaultImg(R.drawable.avatar_sample);

        // Both lambdas capture the position i, so the listener receives an index into contacts,
        // not a contact id.
        ViewHolder.getAddButton(holder).setOnClickListener(v -> addContact(i, v));
        ViewHolder.getDetailLayout(holder).setOnClickListener(v -> onDetailClick(i, v));

        // Clamps the position to the last index; for example, with 3 contacts a position of 5
        // reads index 2, while the header test below still uses the unclamped i.
        int realPosition = i > contacts.size() - 1 ? contacts.size() - 1 : i;
        ContactItemModel contactItemModel = contacts.get(realPosition);
        if (contactItemModel != null) {
            String lastCalPushTime = "";
            // Reads the previous contact's push time only when i-1 is a valid index; for i = 0 it
            // stays empty.
            if ((i - 1) >= 0 && (i - 1) <= (contacts.size() - 1)) {
                lastCalPushTime = contacts.get(i - 1).getCalPushTime();
            }
            // 与上一条推送时间不同时才显示时间标题
            if (i == 0 || (lastCalPushTime != null && !lastCalPushTime.equals(contactItemModel.getCalPushTime()))) {
                // Example: push times A, A, B show headers on rows 0 and 2 only, and a null
                // previous time hides the header.
                ViewHolder.getPushTime(holder).setVisibility(View.VISIBLE);
                ViewHolder.getPushTime(holder).setText(contactItemModel.getCalPushTime());
            } else {
                ViewHolder.getPushTime(holder).setVisibility(View.GONE);
            }
            ViewHolder.getName(holder).setText(contactItemModel.getCustName());
            ViewHolder.getAvatar(holder).setImageURI(contactItemModel.getHeadPhoto());
            // 状态为 1 时直接显示为已添加
            if (contactItemModel.getCustStatus() == 1) {
                // For any other status the button keeps the layout's own defaults.
                ViewHolder.getAddButton(holder).setEnabled(false);
                ViewHolder.getAddButton(holder).setTextColor(Color.GRAY);
                ViewHolder.getAddButton(holder).setText("已添加");
            }
            ViewHolder.getAddress(holder).setText("来源：" + contactItemModel.getCustSourceShow());
        }
        return view;
    }


    /**
     * 添加新联系人
     */
    private void addContact(int position, View view) {
        // Checks run in order, demo account first and then the sub-account permission; either
        // failure shows a toast and returns before the listener is called.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能添加联系人");
            return;
        }
        if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_custome")) {
            ToastUtil.showToast("当前子账号没有权限查看联系人，请联系主账号开通");
            return;
        }
        // The listener is notified before the network check, so it is called even when offline;
        // the button is greyed and relabelled only when a network is available, otherwise only a
        // toast is shown.
        listener.onAddContact(position);
        if (NetworkUtil.isNetworkAvailable()) {
            view.setEnabled(false);
            ((TextView) view).setTextColor(Color.GRAY);
            ((TextView) view).setText("已添加");
        } else {
            ToastUtil.showToast("当前网络不可用！");
        }
    }

    /**
     * Static handler that forwards the row position to the shared listener to open the contact's
     * detail.
     */
    public static void onDetailClick(int position, View view) {
        listener.onShowDetail(position);
    }

    public static void setListener(OnAddNewContactListener listener) {
        NewContactAdapter.listener = listener;
    }

    /**
     * Holds one row's views; getView fills and reads it only through the static accessors below.
     */
    public class ViewHolder {
        public TextView addButton;
        public TextView name;
        public CircleImageView avatar;
        public TextView address;
        public TextView pushTime;
        public LinearLayout detailLayout;

        public static TextView getAddButton(ViewHolder viewHolder) {
            return viewHolder.addButton;
        }

        public static void setAddButton(ViewHolder viewHolder, TextView addButton) {
            viewHolder.addButton = addButton;
        }

        public static TextView getAddress(ViewHolder viewHolder) {
            return viewHolder.address;
        }

        public static void setAddress(ViewHolder viewHolder, TextView address) {
            viewHolder.address = address;
        }

        public static TextView getName(ViewHolder viewHolder) {
            return viewHolder.name;
        }

        public static void setName(ViewHolder viewHolder, TextView name) {
            viewHolder.name = name;
        }

        public static CircleImageView getAvatar(ViewHolder viewHolder) {
            return viewHolder.avatar;
        }

        public static void setAvatar(ViewHolder viewHolder, CircleImageView avatar) {
            viewHolder.avatar = avatar;
        }

        public static LinearLayout getDetailLayout(ViewHolder viewHolder) {
            return viewHolder.detailLayout;
        }

        public static void setDetailLayout(ViewHolder viewHolder, LinearLayout detailLayout) {
            viewHolder.detailLayout = detailLayout;
        }

        public static TextView getPushTime(ViewHolder viewHolder) {
            return viewHolder.pushTime;
        }

        public static void setPushTime(ViewHolder viewHolder, TextView pushTime) {
            viewHolder.pushTime = pushTime;
        }
    }


    /**
     * Both callbacks receive the row position, so the implementer looks the contact up in the same
     * list.
     */
    public interface OnAddNewContactListener {
        void onShowDetail(int index);

        void onAddContact(int index);
    }


}
