/*
 * A debug page that takes a mini-program path typed into a field and, on tap, routes to the "swan"
 * page with that path.
 */
package com.baidu.newbridge.debug.swan;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * 小程序调试: opens the mini-program at the path typed in, through the "swan" route.
 */
public class SwanDebugActivity extends LoadingBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_swan;
    }

    @Override
    public void initActivity() {
        setSubtitle("小程序");
        final EditText pathEt = findViewById(R.id.swanPathEt);
        TextView openTv = findViewById(R.id.swanOpenTv);
        openTv.setOnClickListener(v -> {
            // The trimmed text is both checked and sent, so a path made only of spaces is
            // rejected.
            String path = pathEt.getText().toString().trim();
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("请输入小程序地址");
                return;
            }
            // The path travels in the route parameter INTENT_SWAN_URL of the "swan" route.
            BARouterModel model = new BARouterModel("swan");
            model.addParams("INTENT_SWAN_URL", path);
            BARouter.route(this, model);
        });
    }

    /**
     * This page has nothing to load.
     */
    @Override
    public void initData() {
    }
}
