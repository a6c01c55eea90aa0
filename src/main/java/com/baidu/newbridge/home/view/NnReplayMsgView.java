/*
 * Card view for unreplied messages that uses its own layout resource and looks up its child views,
 * keeping only the unreplied section in a public field for outside code.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CircleImageView;

/**
 * @Description 未回复的消息卡片
 */
public class NnReplayMsgView extends BaseView {
    /**
     * Assigned in initView, so it stays null until that lookup has run.
     */
    public View unreplayLayout;

    public NnReplayMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NnReplayMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_home_unreplay_layout;
    }

    @Override
    public void initView(Context context) {
        CircleImageView userImg = findViewById(R.id.image);
        TextView nameTv = findViewById(R.id.name);
        // This is the only lookup kept after the method returns; the other views stay local.
        unreplayLayout = findViewById(R.id.unreplay_layout);
        TextView contentTv = findViewById(R.id.content);
        TextView timeTv = findViewById(R.id.time);
        TextView countTv = findViewById(R.id.unreplay_text);
        TextView detailTv = findViewById(R.id.detail);
    }
}
