/*
 * Opens another page for a hybrid page by firing an ACTION_VIEW Intent for the given URL. It
 * copies the page's parameters into extras and may apply a slide animation. Component URLs are
 * rewritten to the app's configured scheme, and a few top-level hosts clear the activities above
 * the target. Start failures are returned as error codes instead of being thrown.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.util.Log;

import java.util.Iterator;

import org.json.JSONObject;

public class StartPageAction extends BaseAction {

    private static final String TAG = StartPageAction.class.getSimpleName();

    @Override
    public boolean needStatRunloop() {
        return true;
    }

    @Override
    public NativeResponse doActionSync(final HybridContainer container, JSONObject param, Component fromComp, String uuid) {
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            return NativeResponse.fail(50001L, "url is empty");
        }
        final String scheme = ServiceManager.instance().configService().getLocalString("scheme");
        if (!"bainuo".equals(scheme) && url.startsWith("bainuo://component")) {
            url = url.replaceFirst("bainuo", scheme);
        }
        try {
            Uri uri = Uri.parse(url);
            // A URL with no host leaves host null, and the comparisons below then end in the catch
            // block with 50002.
            String host = uri.getHost();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (host.equals("home") || host.equals("nearby")
                    || host.equals("mine") || host.equals("more")) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target and finishes
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("_host", host);
            JSONObject params = param.optJSONObject("params");
            if (params != null) {
                intent.putExtra("_params", params.toString());
                // Each parameter is also copied as its own string extra, with getString turning
                // numbers and booleans into text; the whole object stays available under
                // "_params".
                Iterator<String> iterator = params.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String s = iterator.next();
                        intent.putExtra(s, params.getString(s));
                    }
                }
            }

            if (fromComp != null) {
                intent.putExtra("_fromComp", fromComp.getID());
            }
            Activity activityContext = container.getActivityContext();
            // Checked after the intent is built but before launch, so a finished container reports
            // 50012 instead of starting the page.
            if (!container.checkLifecycle()) {
                return NativeResponse.fail(50012L, "get context error");
            }
            container.startActivity(intent);
            String direction = param.optString("direction");
			// Only "rtl" and "btt" apply custom animations; any other direction keeps the default
			// transition.
			if ("rtl".equals(direction)) {
				activityContext.overridePendingTransition(R.anim.component_page_start_enter_in_from_right, R.anim.component_page_start_exit_out_to_right);
			} else if ("btt".equals(direction)) {
				activityContext.overridePendingTransition(R.anim.component_page_start_enter_in_from_bottom, R.anim.component_page_start_exit_out_to_bottom);
			}
        } catch (Exception e) {
            Log.e(TAG, "startPage failed", e);
            return NativeResponse.fail(50002L, "start page failed");
        }
        return NativeResponse.success();
    }
}
