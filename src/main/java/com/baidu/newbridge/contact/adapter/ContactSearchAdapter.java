/*
 * Shows the contacts that match a search keyword and highlights that keyword in each name. Rows
 * reuse inflated views through ViewHolder. A click on a row passes the whole contacts list and the
 * row's position to one static listener shared by every instance. removeById drops one contact by
 * id and refreshes the list.
 */
package com.baidu.newbridge.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.utils.FindUtils;

import java.util.List;

public class ContactSearchAdapter extends BaseAdapter {

    public Context context;
    public List<ContactItemModel> contacts;
    /**
     * The keyword used for highlighting; it is set only in the constructor.
     */
    public String keword;

    public static void setSearchItemListener(OnSearchItemListener searchItemListener) {
        ContactSearchAdapter.searchItemListener = searchItemListener;
    }

    /**
     * Static, so setting it replaces the listener for all instances, including ones created
     * earlier.
     */
    public static OnSearchItemListener searchItemListener;

    public ContactSearchAdapter(Context context, List<ContactItemModel> contacts, String keyword) {
        this.context = context;
        this.contacts = contacts;
        this.keword = keyword;
    }

    /**
     * Removes only the first contact with that id; the break right after the removal ends the loop
     * before the iterator advances over the changed list. If no contact matches, no refresh
     * happens.
     */
    public void removeById(long id) {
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
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_search_item, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.ci_search_item_avator);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_item_name);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_item);
            convertView.setTag(holder);
            holder.avatar.setDefaultImg(R.drawable.avatar_sample);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reassigned on every bind, so a reused row reports the position it currently shows.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchItemListener.onItemClick(contacts, position);
            }
        });
        ContactItemModel contactItemModel = contacts.get(position);
        // Passes the name and keyword to FindUtils with a fixed color to build the highlighted
        // text.
        SpannableString nameSpa = FindUtils.highlightKeyword(Color.parseColor("#637FA6"), contactItemModel.getCustName().toString(), keword);
        holder.nameView.setText(nameSpa);
        holder.avatar.setImageURI(contactItemModel.getHeadPhoto());
        return convertView;
    }

    /**
     * 搜索条目点击事件监听器
     */
    public interface OnSearchItemListener {
        /**
         * Receives the adapter's full list and the clicked index, not just the clicked item.
         */
        void onItemClick(List<ContactItemModel> contacts, int postion);
    }

    public class ViewHolder {
        /** 头像 */
        public CircleImageView avatar;
        /** 姓名 */
        public TextView nameView;
        /** 条目布局 */
        public LinearLayout contentLayout;
    }
}
