/*
 * Shared base for title-bar and tip actions that maps icon names from scripts to something the
 * native side can draw. A name is checked first against a fixed table of built-in drawable names,
 * then against the app's drawable resources, and last against an image file in the calling
 * component's install directory, chosen by screen density with a fallback across other density
 * folders. The two public lookups use different tables and return null when nothing matches.
 */
package com.baidu.hybrid.provider.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.FileUtils;

import java.io.File;

public abstract class UIBaseAction extends BaseAction {

    /**
     * Shared log tag; subclasses that declare no TAG of their own log under it.
     */
    public static final String TAG = "UIProvider";
    public static final int CODE_NOT_SUPPORT = 7001;

    /**
     * Builds <install dir>/<component id>/<version>/res/img/<density>/<icon>, taking the density
     * folder from the display's densityDpi, and falls back to getOtherDp when that file is
     * missing. The path is returned even when no file exists, so callers test it.
     */
    private String getIconPath(Component component, String iconName, Context context) {
        int count = 0;
        // Counts every slash or backslash in the name and drops that many leading characters, e.g.
        // "/a.png" becomes "a.png".
        for (int i = 0; i < iconName.length(); i++) {
            if (iconName.charAt(i) == '/' || iconName.charAt(i) == '\\') {
                count++;
            }
        }
        if (count > 0) {
            iconName = iconName.substring(count, iconName.length());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

        String path = ServiceManager.instance().configService().getLocalString("comp_internal_install_dir") + "/" + component.getID() + "/" + component.getVersion() + "/res/img" + "/" + getDpiLevel(displayMetrics.densityDpi) + "/" + iconName;
        if (!FileUtils.fileIsExist(path)) {
            path = getOtherDp(ServiceManager.instance().configService().getLocalString("comp_internal_install_dir") + "/" + component.getID() + "/" + component.getVersion() + "/res/img" + "/", iconName);
        }

        // In debug mode a toast names the path that was not found, including the empty string from
        // getOtherDp.
        if (DcpsEnv.isDebug() && !FileUtils.fileIsExist(path == null ? "" : path)) {
            Toast.makeText(context, "path: " + path + " not exist!", Toast.LENGTH_SHORT).show();
        }
        return path;
    }

    /**
     * Tries density folders from highest to lowest, xxhdpi, xhdpi, hdpi then mdpi, returning the
     * first regular file found, or "" when none exists.
     */
    private String getOtherDp(String basePath, String iconName) {
        String[] dpStr = {"mdpi", "hdpi", "xhdpi", "xxhdpi"};
        int len = dpStr.length;
        for (int i = len - 1; i >= 0; i--) {
            File file = new File(basePath + dpStr[i] + "/" + iconName);
            if (file.exists() && file.isFile()) {
                return basePath + dpStr[i] + "/" + iconName;
            }
        }
        return "";
    }

    /**
     * Resolves an icon name for the title bar; names outside the fixed table are returned as-is
     * when the app has such a drawable, else as an existing component file path, else null.
     */
    public String findIconResName(String name, Component component, Context context) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if ("search".equals(name)) { //搜索
            return "component_nav_search_icon_selector";
        } else if ("add".equals(name)) { //点加号
            return "component_icon_add_customer";
        } else if ("close".equals(name)) { //点x
            return "component_web_stop_selector";
        } else if ("collection".equals(name)) {  //点击收藏的星星
            return "component_tuan_detail_collection_elector_no";
        } else if ("collected".equals(name)) {   //点击已收藏的星星
            return "component_tuan_detail_collection_elector_yes";
        } else if ("location".equals(name)) {    //地图定位点击
            return "component_map_icon_selector";
        } else if ("scan".equals(name)) {    //扫描
            return "component_home_saoyisao_selector";
        } else if ("share".equals(name)) {    //分享
            return "component_daren_share_selector";
        } else if ("arrowdown_red".equals(name)) {
            return "component_icon_arrows_red_down";
        } else if ("more".equals(name)) {
            return "component_icon_more";
        } else if ("camera".equals(name)) {
            return "component_icon_camera";
        } else if ("delete".equals(name)) {
            return "comment_create_over_del_selector";
        } else if ("downArrow".equals(name)) {
            return "component_icon_arrows_city";
        } else if ("pcCall".equals(name)) {
            return "component_icon_pccall";
        } else {
            // A positive resource id means the app ships a drawable under this exact name.
            if (DcpsEnv.getResource(name, "drawable") > 0) {
                return name;
            }
            // The file lookup needs both context and component; without either, the method returns
            // null.
            if (context != null && component != null && !TextUtils.isEmpty(name)) {
                String path = getIconPath(component, name, context);
                if (FileUtils.fileIsExist(path)) {
                    return path;
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as findIconResName with its own table; "pcCall" is absent here, so it goes on to
     * the resource and file checks.
     */
    public String findIconResNameForFade(String name, Component component, Context context) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if ("search".equals(name)) { //搜索
            return "component_icon_nav_sousuo_normal";
        } else if ("add".equals(name)) { //点加号
            return "component_icon_add_customer";
        } else if ("close".equals(name)) { //点x
            return "component_icon_nav_quxiao_normal";
        } else if ("collection".equals(name)) {  //点击收藏的星星
            return "component_icon_nav_weishoucang_normal2";
        } else if ("collected".equals(name)) {   //点击已收藏的星星
            return "component_icon_nav_yishoucang_normal2";
        } else if ("location".equals(name)) {    //地图定位点击
            return "component_icon_nav_ditu_normal";
        } else if ("scan".equals(name)) {    //扫描
            return "component_icon_nav_saoyisao_normal";
        } else if ("share".equals(name)) {    //分享
            return "component_icon_nav_fenxiang_normal";
        } else if ("arrowdown_red".equals(name)) {
            return "component_icon_arrows_red_down";
        } else if ("more".equals(name)) {
            return "component_icon_more";
        } else if ("camera".equals(name)) {
            return "component_icon_camera";
        } else if ("delete".equals(name)) {
            return "comment_create_over_del_normal";
        } else if ("downArrow".equals(name)) {
            return "component_icon_arrows_city";
        } else {
            if (DcpsEnv.getResource(name, "drawable") > 0) {
                return name;
            }
            if (context != null && component != null && !TextUtils.isEmpty(name)) {
                String path = getIconPath(component, name, context);
                if (FileUtils.fileIsExist(path)) {
                    return path;
                }
            }
        }

        return null;
    }

    /**
     * Buckets densityDpi into a folder name: 160 gives mdpi, 240 hdpi, 320 xhdpi and 480 xxhdpi. A
     * dpi of zero or below fails the first test and lands in hdpi.
     */
    private String getDpiLevel(int dpi) {
        if (dpi <= 160 && dpi > 0) {
            return "mdpi";
        } else if (dpi <= 240) {
            return "hdpi";
        } else if (dpi <= 320) {
            return "xhdpi";
        } else {
            return "xxhdpi";
        }
    }
}
