/*
 * Stores the call's args as the "_result" extra of the current activity's result, with RESULT_OK.
 * StartPageForResultAction reads that extra when the activity returns under request code 2. The
 * callback is never called, so the JS side gets no reply in any case.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.utils.LifecycleChecker;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

/**
 * 
 * 给上一个页面传递消息
 * 
 */
public class PostMessageAction extends BaseAction {

	@Override
	public void doAction(HybridContainer hybridContainer,
			JSONObject args, AsyncCallback callback, Component fromComp, String fromTag) {
		// A failed container lifecycle check or null args only log, plus a toast in debug builds,
		// and return without a reply.
		if (!hybridContainer.checkLifecycle()) {
			Log.d("PostMessageAction", "context error");
			if (DcpsEnv.isDebug()) {
				Toast.makeText(hybridContainer.getActivityContext(), "context error", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (args == null) {
			Log.d("PostMessageAction", "args is null");
			if (DcpsEnv.isDebug()) {
				Toast.makeText(hybridContainer.getActivityContext(), "args is null", Toast.LENGTH_SHORT).show();
			}
			return;
		}

        // 当前页面的activity已销毁则放弃设置值
        Activity context = hybridContainer.getActivityContext();
        boolean isNormal = LifecycleChecker.checkLifecycle(context);
        if (isNormal) {
            Intent intent = new Intent();
            intent.putExtra("_result", args.toString());
            // A later call overwrites the result, so only the last message set before the page
            // closes reaches the opener.
            context.setResult(Activity.RESULT_OK, intent);
        }
	}

	@Override
	public boolean needStatRunloop() {
		return true;
	}
}
