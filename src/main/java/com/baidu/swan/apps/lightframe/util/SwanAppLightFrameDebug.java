/*
 * Gives developers a way to exercise light-frame pages by hand in debug builds. addDebugButtons
 * puts a row of four buttons at the bottom of a root view, and each button's click calls the
 * matching do* method. Three of those methods build a JSON parameter string pointing at the first
 * page and call a router API object bound to the current Swan activity. switchTab instead sends a
 * scheme URI through the dispatcher. loadDebugUrl makes sure the local debug HTML page exists
 * through getLightFrameDebugPath, then loads it as a file URI into the given widget.
 */
package com.baidu.swan.apps.lightframe.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.UnitedSchemeMainDispatcher;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.SwanApiBinding;
import com.baidu.swan.apps.api.module.router.NavigateToApi;
import com.baidu.swan.apps.api.module.router.RedirectToApi;
import com.baidu.swan.apps.api.module.router.RelaunchApi;
import com.baidu.swan.apps.core.container.JSContainer;
import com.baidu.swan.apps.lightframe.SwanAppLightFrameWebWidget;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.scheme.actions.route.FirstPageAction;
import com.baidu.swan.apps.util.SwanAppDebugFileUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug utils for light frame
 */
public class SwanAppLightFrameDebug {

    /**
     * Copied from the library config flag; in this class it only decides whether loadDebugUrl logs
     * the URI it loads.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    /**
     * 为开发者添加轻页面调试按钮
     *
     * @param context            context
     * @param callbackHandler    CallbackHandler
     * @param dispatcher         UnitedSchemeMainDispatcher
     * @param jsContainer        JSContainer
     * @param root               ViewGroup
     */
    public static void addDebugButtons(Context context, CallbackHandler callbackHandler,
                                       UnitedSchemeMainDispatcher dispatcher, JSContainer jsContainer, ViewGroup
                                               root) {
        // A new LinearLayout is horizontal by default, so the four buttons sit side by side in one
        // row.
        LinearLayout linearLayout = new LinearLayout(context);
        addDebugButton("navigateTo", linearLayout, context, callbackHandler, jsContainer, dispatcher);
        addDebugButton("redirectTo", linearLayout, context, callbackHandler, jsContainer, dispatcher);
        addDebugButton("relaunch", linearLayout, context, callbackHandler, jsContainer, dispatcher);
        addDebugButton("switchTab", linearLayout, context, callbackHandler, jsContainer, dispatcher);

        // Full width and wrapped height; the bottom gravity and the 30dp margin lift the row
        // slightly above the bottom edge of root.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = SwanAppUIUtils.dp2px(30);
        root.addView(linearLayout, params);
    }

    /**
     * debug demo，文件位于调试目录下的 light_frame.html，不存在时写入缺省轻页面
     *
     * @return 轻页面的本地文件路径，调试目录不存在时为null
     */
    public static String getLightFrameDebugPath() {
        File file = SwanAppDebugFileUtils.getDebugDirectory();

        if (file == null) {
            return null;
        }

        // An existing file is returned untouched, so edits a developer makes to it survive later
        // calls; only a missing file gets the default page.
        File htmlFile = new File(file.getPath(), "light_frame.html");
        if (htmlFile.exists()) {
            return htmlFile.getPath();
        }

        // The default page pulls in the fake lite-webview script URL, the same value that
        // SwanAppLightFrameUtil.isFakeLiteWebViewUrl recognizes.
        String fileUrl = SwanAppLightFrameUtil.getFakeLiteWebViewUrl();
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta charset=\"utf-8\">\n" +
                "  <title>世界很复杂，示例更懂你</title>\n" +
                "  <meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user" +
                "-scalable=no, viewport-fit=cover\">\n" +
                "  <script type = \"text/javascript\" src = " + fileUrl + " ></script >\n" +
                "</head>\n" +
                "<body>\n" +
                "  <div id=\"div1\" style=\"height:100px\"></div>\n" +
                "  <h2 style=\"text-align:center;\">轻运营页面</h2>\n" +
                "</body>\n" +
                "</html>";

        // Written before returning so the caller always gets a path on disk; the write result is
        // not checked.
        SwanAppFileUtils.writeFile(html, htmlFile);

        return htmlFile.getPath();
    }

    /**
     * 为开发者添加轻页面debug的快捷按钮
     *
     * @param key                按钮文字，同时是调试指令
     * @param linearLayout       按钮的父container
     * @param context            context
     * @param callbackHandler    CallbackHandler
     * @param jsContainer        JSContainer
     * @param dispatcher         UnitedSchemeMainDispatcher
     */
    public static void addDebugButton(String key,
                                      LinearLayout linearLayout,
                                      Context context, CallbackHandler callbackHandler,
                                      JSContainer jsContainer, UnitedSchemeMainDispatcher
                                              dispatcher) {
        // key is both the visible label and the value matched by the switch, so a key outside the
        // four known names makes a button that does nothing when clicked.
        Button button = new Button(context);
        button.setText(key);

        button.setOnClickListener((v) -> {
            switch (key) {
                case "navigateTo":
                    doNavigateTo(callbackHandler, jsContainer);
                    break;
                case "redirectTo":
                    doRedirectTo(callbackHandler, jsContainer);
                    break;
                case "relaunch":
                    doRelaunch(callbackHandler, jsContainer);
                    break;
                case "switchTab":
                    // Only switchTab needs the dispatcher; the other three commands go straight to
                    // their API objects.
                    doSwitchTab(callbackHandler, jsContainer, dispatcher);
                    break;
                default:
                    break;
            }
        });

        // Width 0 with weight 1 makes every button in the row take an equal share of the width.
        linearLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 执行navigateTo的调试指令
     *
     * @param callbackHandler CallbackHandler
     * @param jsContainer     当前container
     */
    public static void doNavigateTo(CallbackHandler callbackHandler, JSContainer jsContainer) {
        // Does nothing if either handler or container is missing, so a click before these exist is
        // harmless.
        if (callbackHandler == null || jsContainer == null) {
            return;
        }
        // The parameters are the app's first page URL and a fixed callback name; the redirect and
        // relaunch commands send exactly the same pair.
        JSONObject object = new JSONObject();
        try {
            object.put("url", FirstPageAction.getFirstPageUrl());
            object.put("cb", "_bdbox_pjs_616");
        } catch (JSONException ignored) {
        }

        // The binding ties the API to the current Swan activity, and API results go back through
        // callbackHandler and jsContainer.
        SwanApiBinding swanApiBinding = new SwanApiBinding(
                Swan.get().getActivity(), callbackHandler, jsContainer
        );

        final NavigateToApi navigateTo = new NavigateToApi(swanApiBinding);
        // The API takes its parameters as a JSON string, not as a JSONObject.
        navigateTo.navigateTo(object.toString());
    }

    /**
     * 执行redirectTo的调试指令
     *
     * @param callbackHandler CallbackHandler
     * @param jsContainer     当前container
     */
    public static void doRedirectTo(CallbackHandler callbackHandler, JSContainer jsContainer) {
        // Same guard and parameters as doNavigateTo; only the router API invoked differs.
        if (callbackHandler == null || jsContainer == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("url", FirstPageAction.getFirstPageUrl());
            object.put("cb", "_bdbox_pjs_616");
        } catch (JSONException ignored) {
        }

        SwanApiBinding swanApiBinding = new SwanApiBinding(
                Swan.get().getActivity(), callbackHandler, jsContainer
        );
        final RedirectToApi redirectToApi = new RedirectToApi(swanApiBinding);
        redirectToApi.redirectTo(object.toString());

    }

    /**
     * 执行relaunch的调试指令
     *
     * @param callbackHandler CallbackHandler
     * @param jsContainer     当前container
     */
    public static void doRelaunch(CallbackHandler callbackHandler, JSContainer jsContainer) {
        // Same guard and parameters as doNavigateTo, handed to the relaunch API.
        if (callbackHandler == null || jsContainer == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("url", FirstPageAction.getFirstPageUrl());
            object.put("cb", "_bdbox_pjs_616");
        } catch (JSONException ignored) {
        }

        SwanApiBinding swanApiBinding = new SwanApiBinding(
                Swan.get().getActivity(), callbackHandler, jsContainer
        );
        final RelaunchApi relaunchApi = new RelaunchApi(swanApiBinding);
        relaunchApi.relaunch(object.toString());
    }

    /**
     * 执行switchTab的调试指令
     *
     * @param callbackHandler CallbackHandler
     * @param jsContainer     当前container
     * @param dispatcher      UnitedSchemeMainDispatcher
     */
    public static void doSwitchTab(CallbackHandler callbackHandler,
                                   JSContainer jsContainer, UnitedSchemeMainDispatcher dispatcher) {
        // Also needs the dispatcher, because this command goes through scheme dispatch instead of
        // a direct API object.
        if (callbackHandler == null || jsContainer == null || dispatcher == null) {
            return;
        }

        final String METHOD_SWITCH_TAB = "switchTab";
        String schemeStr = "baiduboxapp://swanAPI/" + METHOD_SWITCH_TAB + "?" + "params=";
        schemeStr = schemeStr + "{\"url\":\"" + FirstPageAction.getFirstPageUrl() + "\",\"cb\":\"_bdbox_pjs_616\"}";
        UnitedSchemeEntity unitedSchemeEntity = new UnitedSchemeEntity(Uri.parse(schemeStr));
        // The dispatcher routes the scheme to the swanAPI switchTab handler, and its result goes
        // back through callbackHandler.
        dispatcher.dispatch(Swan.get().getActivity(), unitedSchemeEntity, callbackHandler);
    }

    /**
     * 加载debug地址
     */
    public static void loadDebugUrl(SwanAppLightFrameWebWidget widget) {
        if (widget == null) {
            return;
        }

        String localUri = getLightFrameDebugPath();
        // Empty or null means there is no debug directory, and then nothing is loaded.
        if (TextUtils.isEmpty(localUri)) {
            return;
        }

        // Changes the plain file-system path into a file URI that the widget can load.
        String fileUri = SwanAppUrlUtils.toFileUri(localUri);

        if (DEBUG) {
            Log.d("SwanAppLightFrameDebug", "loadDebugUrl fileUri: " + fileUri);
        }
        widget.loadUrl(fileUri);
    }
}
