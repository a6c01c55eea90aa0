/*
 * Holds the row logic shared by every session list style, and subclasses add the layout, the
 * holder, extra binding and the click action. The owning list adapter must call setListAdapter and
 * setContext first, because fillHolder reads the row count and clicks pass the stored context.
 * fillHolder writes the common fields and tags the content, delete and pin views with the model.
 * The click listeners in ViewHolder read that tag back and send it to onItemClick, onDelete or
 * onSetTop, which forward it to whichever listener is set.
 */
package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.interfaces.OnDeleteListener;
import com.baidu.newbridge.communication.interfaces.OnSetTopListener;
import com.baidu.newbridge.communication.interfaces.OnSortListener;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.communication.view.NoReplyView;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 会话列表条目样式
 */
public abstract class BaseSessionViewAdapter {

    /**
     * Set by setContext and passed to onItemClick when a row's content is clicked.
     */
    public Context context;

    /**
     * The list that owns this style; fillHolder reads its row count and refresh redraws it, so it
     * must be set before either runs.
     */
    public BaseAdapter listAdapter;

    /**
     * 是否展示card样式
     */
    public boolean showCardStyle;

    /**
     * 绑定条目数据
     */
    public abstract void bindItem(Object holder, SessionListModel model, View convertView, ViewGroup parent, int viewType, int position);

    public abstract Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType);

    public abstract int getLayoutId(int position, int viewType);

    /**
     * Binds the fields every style shares; subclasses call it first from bindItem and then fill
     * their own views.
     */
    public void fillHolder(Object holder, SessionListModel model, View convertView,
                              ViewGroup parent, int position) {
        ViewHolder vh = (ViewHolder) holder;

        int unreadCount = model.getUnreadCount();
        // Zero or negative counts hide the badge, and counts above 99 are capped: 150 shows "99+",
        // while 7 shows "7".
        if (unreadCount <= 0) {
            vh.unreadCount.setVisibility(View.GONE);
        } else if (unreadCount > 99) {
            vh.unreadCount.setVisibility(View.VISIBLE);
            vh.unreadCount.setText("99+");
        } else {
            vh.unreadCount.setVisibility(View.VISIBLE);
            vh.unreadCount.setText(unreadCount + "");
        }
        vh.titleView.setText(model.getDisplayName());

        long msgTime = model.getLeastMsgTime();

        vh.lastTimeView.setText(DateUtil.formatRelativeTimeDetailed(msgTime, false));

        int topStatus = model.getTopStatus();
        // A top status of 1 marks a pinned session, so the pin icon shows and the menu offers to
        // unpin; any other value hides the icon and offers to pin.
        if (topStatus == 1) {
            vh.setTopIcon.setVisibility(View.VISIBLE);
            vh.setTopView.setText("取消置顶");
        } else {
            vh.setTopIcon.setVisibility(View.GONE);
            vh.setTopView.setText("置顶");
        }

        // Rows are recycled, so a swipe menu left open by the previous session is closed first;
        // swiping is then turned off when the model reports its menu as closed.
        vh.swipeLayout.closeIfCurrent();
        if (model.isMenuClose()) {
            vh.swipeLayout.setSwipeEnable(false);
        } else {
            vh.swipeLayout.setSwipeEnable(true);
        }

        // findViewById leaves this field null when the layout has no hint view.
        if (vh.noReplyView != null) {
            vh.noReplyView.startTimer(model.getLeastMsgTime(), model.isNoReply());
        }

        // Card style chooses the background by position. A lone row gets the full card, the first
        // row the top piece, the last row the bottom piece and the others the middle piece. With 3
        // rows, positions 0, 1 and 2 get top, normal and bottom. Only the lone row and the bottom
        // row hide the divider.
        if (showCardStyle) {
            if (listAdapter.getCount() == 1) {
                setItemBackground(vh, R.drawable.bg_view_card, false);
            } else if (position == 0) {
                setItemBackground(vh, R.drawable.bg_view_card_top, true);
            } else if (position == listAdapter.getCount() - 1) {
                setItemBackground(vh, R.drawable.bg_view_card_bottom, false);
            } else {
                setItemBackground(vh, R.drawable.bg_view_card_normal, true);
            }
        } else {
            // Without card style there is no top or lone piece: the last row gets the bottom
            // background with its divider hidden, even when it is the only row.
            if (position == listAdapter.getCount() - 1) {
                setItemBackground(vh, R.drawable.bg_view_card_bottom, false);
            } else {
                setItemBackground(vh, R.drawable.bg_view_card_normal, true);
            }
        }

        // The click listeners in ViewHolder read the model back from these tags, so a click acts
        // on the session this row was last bound to.
        vh.contentView.setTag(model);
        vh.deleteView.setTag(model);
        vh.setTopView.setTag(model);
    }

    /**
     * The divider is made INVISIBLE rather than GONE, so it still takes up its space; layouts
     * without a divider only get the background.
     */
    public final void setItemBackground(ViewHolder vh, int background, boolean showLine) {
        vh.contentView.setBackgroundResource(background);
        if (vh.lastLine != null) {
            if (showLine) {
                vh.lastLine.setVisibility(View.VISIBLE);
            } else {
                vh.lastLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Redraws the whole list, for example after a subclass clears an item's unread count.
     */
    public void refresh() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 处理点击事件
     */
    public abstract void onItemClick(Context ctx, SessionListModel model);

    /**
     * 请求删除会话
     */
    public void onDelete(SessionListModel model) {
        // With no listener set, the request is dropped without notice.
        if (deleteListener != null) {
            deleteListener.onDelete(model);
        }
    }

    /**
     * 会话置顶
     */
    public void onSetTop(SessionListModel model) {
        if (setTopListener != null) {
            setTopListener.onSetTop(model);
        }
    }

    /**
     * 会话排序
     */
    public void onSort(SessionListModel model) {
        if (sortListener != null) {
            sortListener.onSort(model);
        }
    }

    /**
     * 处理activity返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Looks up the shared views of a row once and wires their clicks; the holders of subclasses
     * extend it with their own views.
     */
    public class ViewHolder {
        public SwipeMenuLayout swipeLayout;
        // 头像
        public CommunicationHeadImage headImage;
        // 未读消息数
        public TextView unreadCount;
        // 会话标题
        public TextView titleView;
        // 命中关键字
        public TextView wordHitView;
        // 消息内容
        public TextView lastMsgView;
        // 会话时间
        public TextView lastTimeView;
        // 底部下划线
        public View lastLine;
        // 置顶
        public TextView setTopView;
        // 置顶图标
        public ImageView setTopIcon;
        // 删除
        public TextView deleteView;

        // 超时未回复提示
        public NoReplyView noReplyView;

        public View contentView;

        public ViewHolder(View view) {
            // An id missing from the layout leaves its field null, and fillHolder checks for that
            // only on lastLine and noReplyView.
            swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.session_container);
            headImage = (CommunicationHeadImage) view.findViewById(R.id.im_head_image);
            unreadCount = (TextView) view.findViewById(R.id.unread_count);
            titleView = (TextView) view.findViewById(R.id.im_title);
            wordHitView = (TextView) view.findViewById(R.id.word_hit);
            lastMsgView = (TextView) view.findViewById(R.id.last_msg_content);
            lastTimeView = (TextView) view.findViewById(R.id.last_msg_time);

            lastLine = view.findViewById(R.id.last_line);

            contentView = view.findViewById(com.necer.R.id.content);
            setTopView = (TextView) view.findViewById(R.id.set_top);
            setTopIcon = (ImageView) view.findViewById(R.id.iv_set_top);
            deleteView = (TextView) view.findViewById(R.id.delete);

            noReplyView = (NoReplyView) view.findViewById(R.id.no_reply_text);

            // The row's swipe layout is stored on the pin and delete views under a keyed tag,
            // separate from the plain tag that fillHolder sets to the model.
            setTopView.setTag(com.baidu.hybrid.R.id.tag_first, swipeLayout);
            deleteView.setTag(com.baidu.hybrid.R.id.tag_first, swipeLayout);

            setTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SessionListModel model = (SessionListModel) v.getTag();
                    onSetTop(model);
                    // The event name uses the top status read after the listener returns: a status
                    // other than 1 tracks a pin click, and 1 or a null model tracks an unpin
                    // click.
                    if (model != null && model.getTopStatus() != 1) {
                        TrackUtil.trackEvent("message_tab","置顶点击");
                    }else{
                        TrackUtil.trackEvent("message_tab","取消置顶点击");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Demo accounts get a toast instead of a delete, and the click is still
                    // reported to the analytics helper before returning.
                    if (AccountUtils.getInstance().isDemoAccount()) {
                        ToastUtil.showLongToast("演示版不能删除沟通列表信息");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SessionListModel model = (SessionListModel) v.getTag();
                    onDelete(model);
                    TrackUtil.trackEvent("message_tab","删除点击");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the context from setContext and the model from fillHolder; each
                    // subclass decides what opening a session does.
                    onItemClick(context, (SessionListModel) v.getTag());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public void setListAdapter(BaseAdapter adapter) {
        this.listAdapter = adapter;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 是否展示card样式
     */
    public void setShowCardStyle(boolean showCardStyle) {
        // Only fillHolder reads this value, so the change shows on the next bind.
        this.showCardStyle = showCardStyle;
    }

    /**
     * 删除会话监听
     */
    public OnDeleteListener deleteListener;

    /**
     * 会话置顶监听
     */
    public OnSetTopListener setTopListener;

    /**
     * 会话排序监听
     */
    public OnSortListener sortListener;

    /**
     * 删除会话监听
     */
    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * 会话置顶监听
     */
    public void setOnSetTopListener(OnSetTopListener setTopListener) {
        this.setTopListener = setTopListener;
    }

    /**
     * 会话排序监听
     */
    public void setOnSortListener(OnSortListener sortListener) {
        this.sortListener = sortListener;
    }
}
