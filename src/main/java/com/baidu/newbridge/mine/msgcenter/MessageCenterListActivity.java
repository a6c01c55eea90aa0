/*
 * Hosts the message center list by adding one fragment into the content container of a shared base
 * fragment layout. The header, footer, content and event hooks are left empty, so all list
 * behaviour lives in the fragment.
 */
package com.baidu.newbridge.mine.msgcenter;

import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;

/**
 * 消息中心列表
 */
public class MessageCenterListActivity extends BaseFragActivity {

    public static final String UNREAD_COUNT = "UNREAD_COUNT"; // 未读数
    public static final String TITLE = "title";
    public static final String INTENT_MSG_NO_DATA = "INTENT_MSG_NO_DATA";
    public static final String INTENT_MSG_YTPE_ID = "INTENT_MSGTYPE";

    @Override
    public void prepareContentView() {
    }

    @Override
    public void init() {
        MessageCenterListFragment fragment = new MessageCenterListFragment();
        // The container id comes from the hybrid R class, so the layout returned by getLayoutId
        // must contain ll_content or this transaction fails.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment).commit();
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public int getLayoutId() {
        // The layout comes from another module's R class than the container id used in init.
        return com.baidu.crm.app.aipurchase.R.layout.activity_base_fragment;
    }

}
