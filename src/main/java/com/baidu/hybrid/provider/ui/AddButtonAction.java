/*
 * Adds a text and/or icon button to the title bar's action menu from JS parameters, and reports
 * success to the callback on each click. It requires an explicit tag, and with style 1 it also
 * requires both icon and text. The icon name is resolved through the inherited finder matching the
 * title view type, and must exist as a drawable or a file. Each rejected input returns silently,
 * with a toast only in debug builds.
 */
package com.baidu.hybrid.provider.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.view.DefaultFadeTitleView;
import com.baidu.hybrid.context.view.MenuItemHolder;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

/**
 * JS 动态设置action
 */
public class AddButtonAction extends UIBaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final HybridContainer container, JSONObject params, final AsyncCallback callback, Component component, String provider) {

        // With no title view the button cannot be added; the toast appears only when debugging.
        if (container.getTitleView() == null) {
            Log.e("UIProvider", "titleView is null!!");
            if (DcpsEnv.isDebug()) {
                Toast.makeText(container.getActivityContext(), "titleView is null!!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean isFadeTitle = (container.getTitleView() instanceof DefaultFadeTitleView);//是否是交叉渐变的标题栏
        final String text = params.optString("text", "action");
        final String textColor = params.optString("color", "");
        final boolean enable = params.optBoolean("enable", true);
        final String tag = params.optString("tag", "action");
        final String icon = params.optString("icon", "");
        // "action" is the fallback for a missing tag, so it doubles as "no tag". An explicit tag
        // of "action" is rejected as well.
        if (tag.equals("action")) {
            if (DcpsEnv.isDebug()) {
                Toast.makeText(container.getActivityContext(), "tag is null!!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Stays -1 when "style" is absent. optInt turns a non-numeric value into 0.
        int style = -1;
        if (params.has("style")) {
            style = params.optInt("style");
        }
        if (style == 1) {
            if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(text)) {
                if (DcpsEnv.isDebug()) {
                    Toast.makeText(container.getActivityContext(), "if style is 1 ,icon and text must be not null!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // Fade title views need the cross-fade variant of the icon name, so the finder is chosen
        // by title type.
        String res_name = isFadeTitle ? findIconResNameForFade(icon, component, container.getActivityContext()) :findIconResName(icon, component, container.getActivityContext());
        // An empty name passes, allowing a text-only button. A non-empty name is rejected only if
        // it is neither a positive drawable resource nor an existing file path.
        if (!TextUtils.isEmpty(res_name) && (DcpsEnv.getResource(res_name, "drawable") <= 0
                && !FileUtils.fileIsExist(res_name))) {
            return;
        }
        final TitleViewInterface titleView = container.getTitleView();
        // The holder receives the resolved name, not a resource id, so it can refer to either a
        // drawable or a file.
        titleView.addActioneMenu(new MenuItemHolder(tag, text, res_name, style, textColor, enable) {
            @Override
            public void onMenuItemClicked() {
                callback.callback(NativeResponse.success());
            }
        });
        titleView.updateActionBar();
    }
}
