/*
 * Feeds a ListView of contacts with letter section headers, swipe-to-delete and a detail page for
 * each row. getView inflates or reuses a row, binds the contact at that position and stores it as
 * the tag on the row's content and delete views, so click handlers created once per row act on the
 * contact it currently shows. Deleting, either from the swipe button or from a detail page result,
 * removes the item from the shared contacts list, tells a MainFastActivity host the passport id,
 * and refreshes the list.
 */
package com.baidu.newbridge.contact.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.utils.DeleteUtils;
import com.baidu.newbridge.contact.utils.HelperUtils;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * Holds the caller's list by reference, so removals here change that list too.
     */
    public List<ContactItemModel> contacts;

    public ContactListAdapter(Activity context, List<ContactItemModel> contacts) {
        this.activity = context;
        this.contacts = contacts;
    }

    /**
     * Only swaps the list reference; nothing here triggers a refresh.
     */
    public void setList(List<ContactItemModel> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so it shifts when earlier items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.contact_list_item, parent, false);
            holder.characterView = (TextView) convertView.findViewById(R.id.tv_contract_character);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.ci_contact_image);
            holder.swipeMenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipeLayout);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact_item);
            holder.deleteButton = (TextView) convertView.findViewById(com.baidu.hybrid.R.id.btn_delete);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_show_contact_name);
            // Created once per inflated row; it reads the contact from the button's tag at click
            // time, and getView resets that tag on every bind.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the permission a toast is shown and the list is refreshed, which
                    // rebinds the rows and runs closeIfCurrent on their swipe menus.
                    if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_custome")) {
                        ToastUtil.showToast("当前子账号没有权限删除联系人，请联系主账号开通");
                        notifyDataSetChanged();
                        return; // 子账号没有权限
                    }
                    final ContactItemModel contactItem = (ContactItemModel) v.getTag();
                    long id = contactItem.getId();
                    String name = contactItem.getCustName();
                    DeleteUtils.showDeleteConfirm(activity, id, name, new DeleteUtils.DeleteCallBack() {
                        @Override
                        public void onDeleted(long id) {
                            // Only a MainFastActivity host is told the passport id of the removed
                            // contact.
                            if (activity instanceof MainFastActivity) {
                                ((MainFastActivity) activity).getMainActivity().onContactDeleted(contactItem.getPassportId());
                            }
                            // The list passed to the constructor or setList is changed
                            // directly.
                            contacts.remove(contactItem);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel(long id) {
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            holder.avatar.setDefaultImg(R.drawable.avatar_sample);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactItemModel contactItemModel = contacts.get(position);
        //获取字母
        Character c = HelperUtils.getFirstLetter(contactItemModel.getCustName());
        if (position == 0) {//0位时肯定有item
            holder.characterView.setVisibility(View.VISIBLE);
            holder.characterView.setText(String.valueOf(c));
        } else {
            //其他位时，需要对比上一个位置的数据和当前位置数据，不一样时展示
            Character c1 = HelperUtils.getFirstLetter(contacts.get(position - 1).getCustName());
            if (c1.equals(c)) {
                holder.characterView.setVisibility(View.GONE);
            } else {
                holder.characterView.setVisibility(View.VISIBLE);
                holder.characterView.setText(String.valueOf(c));
            }
        }
        holder.nameView.setText(contactItemModel.getCustName());
        holder.avatar.setImageURI(contactItemModel.getHeadPhoto());

        // Reassigned on every bind; the captured model supplies the contactId sent to the detail
        // page.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                BARouterModel barouter = new BARouterModel("contact");
                barouter.setPage("detail");
                barouter.addParams("contactId", String.valueOf(contactItemModel.getId()));
                BARouter.routeForResult(activity, barouter, (resultCode, data) -> handleResult(view, resultCode, data));
            }

            // Reads the model from the row's tag when the result arrives instead of using the
            // model captured at click time.
            private void handleResult(View view, int resultCode, Intent data) {
                ContactItemModel contactItemModel = (ContactItemModel) view.getTag();
                handleEditResult(resultCode, data, contactItemModel);
            }
        });

        // These tags are what the delete handler and the detail result handler read.
        holder.contentLayout.setTag(contactItemModel);
        holder.deleteButton.setTag(contactItemModel);
        holder.swipeMenu.closeIfCurrent();
        return convertView;
    }

    /**
     * Removes a contact only when the result is RESULT_OK with data, the host is a
     * MainFastActivity, the passport id extra is non-empty and the edit flag is explicitly false;
     * a missing flag defaults to true and keeps the contact.
     */
    public final void handleEditResult(int resultCode, Intent data, ContactItemModel contactItemModel) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (activity instanceof MainFastActivity) {
                String passportId = data.getStringExtra("extrasContactPassportIdResult");
                boolean isEdit = data.getBooleanExtra("extrasContactIsEditResult", true);
                if (TextUtils.isEmpty(passportId) || isEdit == true) {
                    return;
                }
                ((MainFastActivity) activity).getMainActivity().onContactDeleted(passportId);
                contacts.remove(contactItemModel);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row does not look them up again.
     */
    public class ViewHolder {
        /** 搜索内容开始数据的第一个字母 */
        public TextView characterView;
        /** 头像 */
        public CircleImageView avatar;
        /** 姓名 */
        public TextView nameView;
        /** 侧滑菜单 */
        public SwipeMenuLayout swipeMenu;
        /** 条目布局 */
        public LinearLayout contentLayout;
        /** 删除按钮 */
        public TextView deleteButton;
    }

}
