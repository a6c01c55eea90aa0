/*
 * Points a component version's "__BNJSComPackage" entry at the single shared unpacked directory,
 * then reports the result as a statistics event. createSoftLink is synchronized on the class, so
 * two downloads finishing together cannot interleave the delete and create steps.
 */
package com.baidu.hybrid.commonres;

import android.content.Context;
import android.os.Build;
import android.system.Os;
import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.JsonStrBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SoftLink {
    public static final String TAG = "compres_softlinkutil";

    public synchronized static void createSoftLink(final Context context, Component component) {
        String comPath = context.getFilesDir() + File.separator + "comps";
        String targetRes = comPath + File.separator + Constants.COMMON_RES_DIR_NAME;
        // For id "c1" and version "2", the link <files>/comps/c1/2/__BNJSComPackage points to
        // <files>/comps/__BNJSComPackage.
        String lnPath = comPath + File.separator + component.getID() + File.separator + component.getVersion()
                + File.separator + Constants.COMMON_RES_DIR_NAME;

        File lnFile = new File(lnPath);
        // Any old entry is removed first, since symlink fails when the link path already exists.
        FileUtils.deleteFile(lnFile);

        boolean isSuccess = true;
        // Os.symlink is public API from Lollipop on; older releases use the reflective path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Os.symlink(targetRes, lnPath);
            } catch (Exception e) {
                isSuccess = false;
            }
        } else {
            isSuccess = doLink(targetRes, lnPath);
        }

        Map<String, Object> statMap = new HashMap<String, Object>();
        JsonStrBuilder.ObjBuilder builder = JsonStrBuilder.object();
        builder.put("success", isSuccess);
        builder.put("comid", component.getID());
        builder.put("compv", component.getVersion());
        builder.put("sPath", Arrays.toString(component.getResources()));
        statMap.put("ComExtraParams", builder.end());
        ServiceManager.instance().statisticsService().onEventNALog("CompComPackageSymbolicLink", "CompComPackageSymbolicLinkExt", null, statMap);
    }

    /**
     * Returns false for any reflection or invocation error, each logged; the created link is not
     * checked afterwards.
     */
    private static boolean doLink(String source, String target) {
        File sourceFile = new File(source);
        File targetFile = new File(target);
        boolean isSuccess = true;
        try {
            // Before API 21 the symlink call is only reachable through the hidden libcore os object
            Class libcore = Class.forName("libcore.io.Libcore");
            Field field = libcore.getDeclaredField("os");
            field.setAccessible(true);
            Object os = field.get(null);
            Method method = os.getClass().getMethod("symlink", new Class[] { String.class, String.class });
            method.invoke(os, new Object[] { sourceFile.getAbsolutePath(), targetFile.getAbsolutePath() });
        } catch (Exception e) {
            isSuccess = false;
            Log.e(TAG, "create symlink is error!", e);
        }
        return isSuccess;
    }
}
