/*
 * Activity opened by the route path newImList that shows a CommunicateFragment inside its own
 * layout, passing INTENT_SHOW_BACK set to true in the fragment's arguments.
 */
package com.baidu.newbridge.communication.activity;

import android.os.Bundle;

import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.fragment.CommunicateFragment;
import com.baidu.newbridge.module.ModulePath;

@ModulePath(path = "newImList")
public class ChatListActivity extends BaseFragActivity {

    /**
     * Header, footer and content hooks are left empty; everything visible comes from the fragment
     * added in init.
     */
    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void init() {
        BaseFastFragmentView fastFragmentView = new CommunicateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_SHOW_BACK", true);
        fastFragmentView.setArguments(bundle);
        // findViewById only finds this container once the layout from getLayoutId is in place, so
        // init relies on that layout being set first.
        FastFragmentAdapter fragmentAdapter = new FastFragmentAdapter(this, (AddFrameLayout) findViewById(R.id.fragment_content_chat));
        // The only fragment is registered under the key a.
        fragmentAdapter.addFragment("a", fastFragmentView);
        setAdapter(fragmentAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communication_list;
    }

    @Override
    public Object getUiScreen() {
        // No screen object is supplied for this activity.
        return null;
    }
}
