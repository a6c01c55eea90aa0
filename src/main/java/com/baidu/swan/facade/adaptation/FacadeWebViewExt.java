/*
 * Handles the text-selection popup and the image long-press menu of a web view. It copies selected
 * text, cancels a selection, shows the popup, and builds an image menu from fixed items plus
 * configured custom items. Custom image items get ids of 10000 plus their list index, and
 * handleCustomImageItemClick maps a clicked id back to that index in the same config list. Each
 * user action is also reported through sendUbcEvent.
 */
package com.baidu.swan.facade.adaptation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;
import com.baidu.swan.apps.framework.DefaultActivityCallback;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.media.chooser.menu.PicturePreviewContextMenu;
import com.baidu.swan.apps.res.widget.menu.BdMenuItem;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.util.SwanAppManifestUtils;
import com.baidu.swan.apps.util.SwanAppWrappedClipboardManager;
import com.baidu.swan.apps.view.menu.SwanImageMenu;
import com.baidu.swan.facade.R;

import java.util.List;

@Service
public class FacadeWebViewExt implements ISwanAppWebViewExt {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    /**
     * Indexed by a popup custom item's c field in d, so index 2 reports "self-defined3"; an index
     * outside 0 to 7 reports nothing.
     */
    public static final String[] selfDefinedIds =
            {"self-defined1", "self-defined2", "self-defined3", "self-defined4", "self-defined5", "self-defined6",
                    "self-defined7", "self-defined8"};
    /**
     * Replaced by a new menu on each call to c; the activity callback registered there reads this
     * field when it fires, not when it is registered.
     */
    public SwanImageMenu imageMenu;

    /**
     * 处理Dialog点击复制的问题
     *
     * @param text    内容
     * @param context 上下文环境
     */
    @Override
    public void a(String text, Context context) {
        // Null or empty text returns before any copy, toast, config call or event.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SwanAppWrappedClipboardManager.b(context).c(text);
        UniversalToast.makeText(context, R.string.swan_app_select_copy_item).showToast();
        SwanCustomMenuConfig.d(text);
        // Reports the click with id "copy" and no query text.
        sendUbcEvent("click", "copy", null);
    }

    /**
     * 处理点击搜索的问题
     *
     * @param text    内容
     * @param context 上下文环境
     */
    @Override
    public void f(String text, Context context) {

    }

    /**
     * 将当前的内容取消选中
     *
     * @param webView webView
     */
    @Override
    public void b(NgWebView webView) {
        webView.doSelectionCancel();
    }

    @Override
    public void c(final NgWebView webView, final String imageUrl) {
        final Activity activity = Swan.get().getActivity();
        final ISwanFrameContainer container = Swan.get().getFrameContainer();
        // Without a current activity or frame container, no menu is built and no callback is
        // registered.
        if (activity == null || container == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        imageMenu = new SwanImageMenu(webView.covertToView());
        // The two arrays are built in matching order and shortened together, so itemTypes[i]
        // always pairs with titleIds[i]. Both have 4 entries, or 3 when the SET_WALLPAPER check
        // fails.
        int[] itemTypes = getMenuItemTypes(activity);
        int[] titleIds = getMenuItemTitleResIds(activity);
        for (int i = 0; i < itemTypes.length; i++) {
            imageMenu.e(itemTypes[i], titleIds[i]);
        }
        // Custom items go after the built-in ones, with ids from 10000 up.
        addCustomMenuItems(imageMenu);
        imageMenu.s(
                new BdMenuItem.OnItemClickListener() {
                    @Override
                    public void a(BdMenuItem item) {
                        int itemId = item.c();
                        // Every clicked id, built-in or custom, is passed here first; custom ids
                        // are then also routed to handleCustomImageItemClick.
                        PicturePreviewContextMenu.d(itemId, activity, imageUrl);
                        // ids from 10000 on belong to custom menu items
                        if (itemId >= 10000) {
                            handleCustomImageItemClick(itemId, imageUrl);
                        }
                    }
                });
        // The callback is registered after the menu is shown. It calls k on the menu once and then
        // unregisters itself, so later activity events do not reach it.
        imageMenu.u();
        container.registerCallback(
                new DefaultActivityCallback() {
                    @Override
                    public void c() {
                        imageMenu.k();
                        container.unregisterCallback(this);
                    }
                });
    }

    @Override
    public void d(SwanAppSelectPopView.PopViewCustomItem item, String content, Context context) {
        // A null item or empty selected text ends the call with no config call and no event.
        if (item == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (DEBUG) {
            Log.d(
                    "FacadeWebViewExt",
                    "onCustomItemClick:" + item.b + ",id=" + item.a + ",index=" + item.c);
        }
        // The selected text goes to the config under the item's a id, typed as TYPE_TEXT.
        SwanCustomMenuConfig.e(item.a, content, SwanCustomMenuConfig.MenuType.TYPE_TEXT);
        if (item.c >= 0 && item.c < selfDefinedIds.length) {
            sendUbcEvent("click", selfDefinedIds[item.c], null);
        }
    }

    @Override
    public void e(NgWebView webView, int x, int y, int width, int height, String contentText, boolean reset) {
        // Arguments are passed as width, height, x, y, which differs from this method's own x, y,
        // width, height order. The last argument is always true, whatever reset is.
        webView.updateAndShowPopupWindow(width, height, x, y, contentText, true);
        // Only a reset call reports a "show" event, so a refresh without reset sends nothing.
        if (reset) {
            sendUbcEvent("show", null, null);
        }
    }

    public void addCustomMenuItems(SwanImageMenu menu) {
        // Reads the image-type configs; a null or empty list leaves the menu with only the
        // built-in items.
        List<SwanCustomMenuConfig> menuConfigs = SwanCustomMenuConfig.a(SwanCustomMenuConfig.MenuType.TYPE_IMAGE);
        if (menuConfigs == null || menuConfigs.size() == 0) {
            return;
        }
        String scope = "scope_custom_long_press_menu";
        // Custom items are also skipped unless the app setting's g check passes for the long-press
        // menu scope.
        if (!Swan.get().getApp().getSetting().g(scope)) {
            return;
        }
        for (int index = 0; index < menuConfigs.size(); index++) {
            SwanCustomMenuConfig config = menuConfigs.get(index);
            // The id is 10000 plus the list position, so three configs become ids 10000, 10001 and
            // 10002, each titled by its config's b.
            menu.f(10000 + index, config.b);
        }
    }

    public int[] getMenuItemTypes(Context context) {
        int[] types =
                new int[] {
                    7,
                    6,
                    5,
                    8
                };
        // When SwanAppManifestUtils.a is false for SET_WALLPAPER, the last entry, type 8, is
        // dropped by copying only the first three. getMenuItemTitleResIds drops its matching title
        // the same way.
        if (!SwanAppManifestUtils.a(context, "android.permission.SET_WALLPAPER")) {
            int[] typesTmp = new int[types.length - 1];
            System.arraycopy(types, 0, typesTmp, 0, typesTmp.length);
            types = typesTmp;
        }
        return types;
    }

    public int[] getMenuItemTitleResIds(Context context) {
        int[] titles =
                new int[] {
                    R.string.swan_app_img_menu_load_image,
                    R.string.swan_app_img_menu_save_image,
                    R.string.swan_app_img_menu_share_image,
                    R.string.swan_app_img_menu_set_wallpaper
                };
        // Mirrors getMenuItemTypes, so the wallpaper title stays paired with type 8.
        if (!SwanAppManifestUtils.a(context, "android.permission.SET_WALLPAPER")) {
            int[] titlesTmp = new int[titles.length - 1];
            System.arraycopy(titles, 0, titlesTmp, 0, titlesTmp.length);
            titles = titlesTmp;
        }
        return titles;
    }

    public void handleCustomImageItemClick(int itemId, String imageUrl) {
        // Built-in ids below 10000 are ignored here, since PicturePreviewContextMenu.d has already
        // received them.
        if (itemId < 10000) {
            return;
        }
        int index = itemId - 10000;
        SwanCustomMenuConfig.MenuType type = SwanCustomMenuConfig.MenuType.TYPE_IMAGE;
        // The config list is read again rather than kept from menu building. The index is only
        // right if the list keeps the order it had when addCustomMenuItems ran.
        List<SwanCustomMenuConfig> menuConfigs = SwanCustomMenuConfig.a(type);
        if (menuConfigs == null || menuConfigs.size() == 0) {
            return;
        }
        // For id 10002 the index is 2, which is used only when at least three configs exist; an
        // index past the end is ignored.
        if (index < menuConfigs.size()) {
            SwanCustomMenuConfig menuConfig = menuConfigs.get(index);
            if (DEBUG) {
                Log.d(
                        "FacadeWebViewExt",
                        "onCustomItemClick:" + menuConfig.b + ",id=" + menuConfig.a + ",index=" + index);
            }
            // Passes the image URL under the config's a id, typed as TYPE_IMAGE.
            SwanCustomMenuConfig.e(menuConfig.a, imageUrl, type);
        }
    }

    /**
     * 发送关于popWindow的ubc事件
     *
     * @param name 事件名称(show/click)
     * @param id   组件id或者复制（copy）
     * @param text 搜索的内容，用于搜索的时候
     */
    public void sendUbcEvent(@NonNull String name, @Nullable String id, @Nullable String text) {
        final String AN_ID = "810";
        // Fixed fields mark the event as a text tool event of the current mini app; only name and
        // id vary per call.
        SwanAppUBCBaseEvent event = new SwanAppUBCBaseEvent();
        event.a = "tool";
        event.f = Swan.get().getAppId();
        event.c = "miniapp";
        event.g = "text";
        event.b = name;
        event.e = id;
        // The query entry is added only for non-empty text, so null or "" leaves it out.
        if (!TextUtils.isEmpty(text)) {
            event.a("query", text);
        }
        // Sends the event under the id "810".
        SwanAppUBCStatistic.t(AN_ID, event);
    }
}
