package com.baidu.newbridge.mine.chat.ui.fragment;

import android.view.View;

/**
 * Click handler that closes the fragment's loading dialog.
 */
class ChatManageFragment$3 implements View.OnClickListener {
    public ChatManageFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.closeDialog();
    }
}
