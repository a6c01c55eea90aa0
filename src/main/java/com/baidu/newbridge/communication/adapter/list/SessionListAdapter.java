/*
 * Drives the session list: each session's type picks a registered row style, and that style
 * creates, fills and handles clicks for its rows. Listeners and the card setting given here are
 * pushed to every style already registered. Two filters act on the shown items: a search word
 * applied to the full list kept in allItems, and a no-reply filter applied on each
 * notifyDataSetChanged.
 */
package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.hybrid.R;
import com.baidu.newbridge.communication.interfaces.OnDeleteListener;
import com.baidu.newbridge.communication.interfaces.OnSetTopListener;
import com.baidu.newbridge.communication.interfaces.OnSortListener;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.model.SessionViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表适配
 */
public class SessionListAdapter extends BridgeBaseAdapter<SessionListModel> {

    public SessionListAdapter(Context context, List<SessionListModel> items) {
        super(context, items);
        // 0、4:单聊样式 1、2:群聊样式 3:服务号样式
        registerAdapter(0, new SingleChatViewAdapter());
        registerAdapter(1, new GroupChatViewAdapter());
        registerAdapter(2, new GroupChatViewAdapter());
        registerAdapter(3, new ServiceViewAdapter());
        registerAdapter(4, new SingleChatViewAdapter());
        // Runs after every registration so the array holds all five styles; its order follows the
        // map's iteration, not the type numbers.
        buildViewDataArray();
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        SessionViewData viewData = viewDataMap.get(viewType);
        SessionListModel model = items.get(position);
        viewData.adapter.bindItem(holder, model, convertView, parent, viewType, position);
        // The style and the model are stored on the row view under two separate keyed tags, so
        // both can be read back from the view alone.
        convertView.setTag(R.id.tag_first, viewData);
        convertView.setTag(com.baidu.crm.app.aipurchase.R.id.tag_secound, model);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        SessionViewData viewData = viewDataMap.get(viewType);
        return viewData.adapter.createViewHolder(position, convertView, parent, viewType);
    }

    /**
     * item类型
     */
    @Override
    public int getItemViewType(int position) {
        // A type with a registered style is returned as is; any other type, such as 7, marks the
        // model as not supported and falls back to style 0. With keys 0 to 4 and five entries,
        // every value is below getViewTypeCount, as Android list adapters require.
        SessionListModel model = (SessionListModel) getItem(position);
        if (viewDataMap.containsKey(model.getType())) {
            return model.getType();
        }
        model.setNotSupport(true);
        return 0;
    }

    /**
     * 返回xml的布局文件的种类
     */
    @Override
    public int getViewTypeCount() {
        return viewDataMap.size();
    }

    /**
     * 返回item的布局文件
     */
    @Override
    public int getItemLayout(int position, int type) {
        SessionViewData viewData = viewDataMap.get(type);
        return viewData.adapter.getLayoutId(position, type);
    }

    /**
     * 开启过滤时只保留未回复会话
     */
    @Override
    public void notifyDataSetChanged() {
        // Replaces items with a new list of no-reply sessions before the base class is told. The
        // old list is not changed, so allItems, when set, still holds the dropped sessions.
        if (filterNoReply && items != null) {
            List<SessionListModel> list = new ArrayList<>();
            for (SessionListModel model : items) {
                if (model.isNoReply()) {
                    list.add(model);
                }
            }
            items = list;
        }
        super.notifyDataSetChanged();
    }

    public SessionViewData[] viewDataArray;

    public HashMap<Integer, SessionViewData> viewDataMap = new HashMap<>();

    /**
     * Links the style to this adapter and its context, which the style needs for row counts,
     * refreshes and clicks. The position argument is the view type the style serves, not a row
     * position.
     */
    public final void registerAdapter(int position, BaseSessionViewAdapter adapter) {
        SessionViewData viewData = new SessionViewData(position, adapter);
        adapter.setListAdapter(this);
        adapter.setContext(context);
        viewDataMap.put(viewData.position, viewData);
    }

    public final void buildViewDataArray() {
        viewDataArray = new SessionViewData[viewDataMap.size()];
        int arrayIndex = 0;
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            viewDataArray[arrayIndex] = entry.getValue();
            arrayIndex++;
        }
    }

    /**
     * 分发activity返回结果
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered style gets every result; the base class ignores it.
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            entry.getValue().adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 超时未回复过滤
     */
    public boolean filterNoReply;

    /**
     * 删除会话监听
     */
    public OnDeleteListener deleteListener;

    /**
     * 会话置顶监听
     */
    public OnSetTopListener setTopListener;

    /**
     * 移除会话
     */
    public void removeByToId(String toId) {
        if (items == null || TextUtils.isEmpty(toId)) {
            return;
        }
        // Only the first session with this id is removed. The method returns right away, because
        // the for-each would throw ConcurrentModificationException if it kept going over the
        // changed list.
        for (SessionListModel model : items) {
            if (toId.equals(model.getToId())) {
                // While a search is active, items and allItems are different lists, so the session
                // is removed from both.
                if (allItems != null && allItems != items) {
                    allItems.remove(model);
                }
                items.remove(model);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 删除会话监听
     */
    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            entry.getValue().adapter.setOnDeleteListener(deleteListener);
        }
    }

    /**
     * 会话置顶监听
     */
    public void setOnSetTopListener(OnSetTopListener setTopListener) {
        this.setTopListener = setTopListener;
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            entry.getValue().adapter.setOnSetTopListener(setTopListener);
        }
    }

    /**
     * 会话排序监听
     */
    public void setOnSortListener(OnSortListener sortListener) {
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            entry.getValue().adapter.setOnSortListener(sortListener);
        }
    }

    /**
     * The search word and the full list it is applied to.
     */
    public String filterWord;

    public List<SessionListModel> allItems;

    /**
     * A new list keeps the search word: only sessions whose name holds it are shown.
     */
    @Override
    public void setItems(List<SessionListModel> list) {
        // The new list becomes the full list for searching, and only rows matching the current
        // word are shown.
        allItems = list;
        super.setItems(applyFilter(list));
    }

    /**
     * Shows the sessions whose name holds the word; an empty word shows all of them.
     */
    public void filter(String word) {
        if (allItems == null) {
            // A first search made before any setItems call takes the shown rows as the full list.
            allItems = items;
        }
        filterWord = word;
        super.setItems(applyFilter(allItems));
    }

    private List<SessionListModel> applyFilter(List<SessionListModel> list) {
        // An empty word or a null list returns the same list, not a copy. Otherwise the match is a
        // case-sensitive substring test and sessions with no name are dropped: "Li" keeps "Li Lei"
        // but not "lily".
        if (TextUtils.isEmpty(filterWord) || list == null) {
            return list;
        }
        List<SessionListModel> result = new ArrayList<>();
        for (SessionListModel model : list) {
            if (model.getDisplayName() != null && model.getDisplayName().contains(filterWord)) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 设置超时未回复过滤
     */
    public void setFilterNoReply(boolean filterNoReply) {
        // Also switches card style for each registered style; nothing is redrawn here, so both
        // changes show on the next notifyDataSetChanged.
        this.filterNoReply = filterNoReply;
        for (Map.Entry<Integer, SessionViewData> entry : viewDataMap.entrySet()) {
            entry.getValue().adapter.setShowCardStyle(filterNoReply);
        }
    }
}
