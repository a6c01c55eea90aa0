/*
 * Backs a ListView of question rows, where each row shows a QuestionItem's content plus an edit
 * icon and a delete icon. Rows are recycled through a ViewHolder kept in the view's tag. Every
 * click is passed, with its row position, to one statically stored OnChatListener, so whichever
 * listener was registered last through setOnChatListener receives clicks from any adapter
 * instance.
 */
package com.baidu.newbridge.mine.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.mine.chat.model.QuestionItem;

import java.util.List;

/**
 * @desc customer-chat
 */
public class ChatListViewAdapter extends BaseAdapter {
    private List<QuestionItem> questions;
    /**
     * Static, so it is shared by every adapter instance and outlives any one of them; the click
     * handlers read it when the click happens, not when the row is bound.
     */
    private static OnChatListener listener;
    public static void setOnChatListener(OnChatListener listener) {
        ChatListViewAdapter.listener = listener;
    }
    public ChatListViewAdapter(List<QuestionItem> questions) {
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and looks up its children only when there is no recycled view;
        // otherwise the holder saved in the tag avoids repeated findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_view_item, parent, false);
            viewHolder.container = view.findViewById(R.id.cl_chat_container);
            viewHolder.content = view.findViewById(R.id.tv_chat_list_item_content);
            viewHolder.editIcon = view.findViewById(R.id.iv_chat_edit);
            viewHolder.deleteIcon = view.findViewById(R.id.iv_chat_trashcan);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if(questions !=null &&questions.get(position)!=null){
            // Listeners are bound again on every call because a recycled row may have been bound
            // to another position before; each lambda captures the current position.
            viewHolder.container.setOnClickListener((View containerView)->onContainerClick(position,containerView));
            viewHolder.content.setText(questions.get(position).getQuestionContent());
            viewHolder.editIcon.setOnClickListener((View editView)->onEditClick(position,editView));
            viewHolder.deleteIcon.setOnClickListener((View deleteView)->onDeleteClick(position,deleteView));
        }
        return view;
    }
    /**
     * Does nothing when no listener has been registered.
     */
    public static void onContainerClick(int position, View view) {
        if(listener != null){
            listener.onItemClick(position);
        }
    }
    /**
     * The edit icon raises onItemClick, the same callback as tapping the row, so the listener gets
     * the same event for both.
     */
    public static void onEditClick(int position, View view){
        if (listener != null){
            listener.onItemClick(position);
        }
    }
    public static void onDeleteClick(int position, View view){
        if(listener != null){
            listener.onItemDelete(position);
        }
    }
    public class ViewHolder {

        private ConstraintLayout container;

        private TextView content;

        private ImageView editIcon;

        private ImageView deleteIcon;

    }

    public interface OnChatListener{
        void onItemClick(int position);
        void onItemDelete(int position);
    }
}
