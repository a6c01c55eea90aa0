/*
 * Builds a rounded option list inside a LinearLayout: showListView inflates a layout that holds a
 * ListView, may append a cancel row whose text is 取消, binds the rows through RoundListAdapter and
 * adds the inflated layout as a child. Each row view carries its RoundListItemData as a tag. The
 * click handler reads that tag to decide whether to call onCancel, or onItemSelected with the row
 * text, on the listener set through setOnItemClickListener. The listener can be set before or
 * after showListView, because the handler reads the field only when a click happens.
 */
package com.baidu.newbridge.contact.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;

import java.util.List;

public class RoundCustomListView extends LinearLayout {

    /**
     * Read at click time and may be null, in which case clicks are ignored.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * Kept from whichever constructor ran; used to inflate the list layout and handed to the
     * adapter.
     */
    public Context context;

    /**
     * A clicked row whose text equals 取消 goes to onCancel; any other row goes to onItemSelected
     * with its text.
     */
    public interface OnItemClickListener {

        void onItemSelected(String value);

        void onCancel();
    }

    public RoundCustomListView(Context context) {
        super(context);
        this.context = context;
    }

    public RoundCustomListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RoundCustomListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 判断是否包含取消按钮
     */
    public final boolean containsCancelItem(List<RoundListItemData> list) {
        // A null or empty list yields false; otherwise every item is scanned for text exactly
        // equal to 取消, and calling equals on the constant makes a null item text simply a
        // non-match.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("取消".equals(list.get(i).getText())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    public void showListView(List<RoundListItemData> list, boolean isShowCancle) {
        final View view = View.inflate(context, R.layout.view_round_listview_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_view_round_listview_layout);
        // The cancel row is appended only when requested and absent, so repeated calls with the
        // same list never add a second one; note that the caller's own list is modified.
        if (!containsCancelItem(list) && isShowCancle) {
            RoundListItemData roundListItemData = new RoundListItemData();
            roundListItemData.setText("取消");
            list.add(roundListItemData);
        }
        listView.setAdapter(new RoundListAdapter(context, list));
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The text comes from the row view's tag set in getView rather than from position.
            String select = ((RoundListItemData) view1.getTag()).getText();
            if ("取消".equals(select) && onItemClickListener != null) {
                onItemClickListener.onCancel();
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemSelected(select);
            }
        });

        // Each call adds another inflated list as a child; earlier ones stay in place.
        addView(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inflates a fresh row view for every position, then binds the text, the optional side
     * drawables, the visibility and the divider.
     */
    public class RoundListAdapter extends ArrayAdapter {

        public Context context;

        public List<RoundListItemData> items;

        public RoundListAdapter(@NonNull Context context, @NonNull List<RoundListItemData> objects) {
            // The ArrayAdapter row layout passed here is never used, because getView inflates its
            // own row layout.
            super(context, android.R.layout.activity_list_item, objects);
            this.context = context;
            this.items = objects;
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            View roundListItemView = View.inflate(context, R.layout.view_item_round_listview, null);
            TextView textView = (TextView) roundListItemView.findViewById(R.id.tv_select_round_listview);
            RoundListItemData listItemData = items.get(position);
            textView.setText(listItemData.getText());
            // Padding above 0 is passed through to TextviewUtils; otherwise 0 is passed, so a
            // padding of -4 becomes 0.
            if (listItemData.getLeftDrawable() != null && listItemData.getPadding() > 0){
                TextviewUtils.setLeftDrawable(textView, listItemData.getLeftDrawable(), listItemData.getPadding());
            } else if (listItemData.getLeftDrawable() != null){
                TextviewUtils.setLeftDrawable(textView, listItemData.getLeftDrawable(), 0);
            }

            // The right drawable follows the same rule and shares the same single padding value.
            if (listItemData.getRightDrawable() != null && listItemData.getPadding() > 0){
                TextviewUtils.setRightDrawable(textView, listItemData.getRightDrawable(), listItemData.getPadding());
            } else if (listItemData.getRightDrawable() != null){
                TextviewUtils.setRightDrawable(textView, listItemData.getRightDrawable(), 0);
            }
            roundListItemView.setTag(listItemData);
            // Rows whose text is null, empty or only whitespace, such as "  ", are hidden with
            // GONE but still occupy a position.
            if (!TextUtils.isEmpty(listItemData.getText()) && !TextUtils.isEmpty(listItemData.getText().trim())){
                roundListItemView.setVisibility(VISIBLE);
            } else {
                roundListItemView.setVisibility(GONE);
            }
            // Only the last row's divider is made INVISIBLE; when a cancel row was appended, that
            // row is the last one.
            if (position == items.size() - 1){
                roundListItemView.findViewById(R.id.view_line_select_round_listview).setVisibility(INVISIBLE);
            }
            return roundListItemView;
        }
    }

    /**
     * Row model; rightDrawable and padding have no setters here, so they are assigned through the
     * public fields.
     */
    public static class RoundListItemData {

        public String text;

        public Drawable leftDrawable;

        /**
         * The default of 0 means drawables are attached with 0 padding.
         */
        public int padding = 0;

        public Drawable getLeftDrawable() {
            return leftDrawable;
        }

        public int getPadding() {
            return padding;
        }

        public Drawable rightDrawable;

        public Drawable getRightDrawable() {
            return rightDrawable;
        }

        public String getText() {
            return text;
        }

        public void setLeftDrawable(Drawable leftDrawable) {
            this.leftDrawable = leftDrawable;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
