/*
 * Registry mapping a type key to a dialog view class, instantiated by reflection on demand, with
 * BAShareUrlDefaultDialogView as the fallback.
 */
package com.baidu.crm.te.share.manger;

import com.baidu.crm.te.share.dialog.BAShareBaseDialogView;
import com.baidu.crm.te.share.dialog.BAShareUrlDefaultDialogView;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享View是可以自定义，需设置一个类名，内部会自动加载生成
 */
public class BADialogViewManger {

    /**
     * Mutable and public, so callers may register their own classes under new or existing keys.
     */
    public static Map<String, Class<? extends BAShareBaseDialogView>> dialogViewClasses = new HashMap<>();

    static {
        // 添加默认的
        dialogViewClasses.put("SHARE_URL", BAShareUrlDefaultDialogView.class);
        dialogViewClasses.put("SHARE_PIC", BAShareUrlDefaultDialogView.class);
    }

    public static BAShareBaseDialogView createDialogView(final String type) {
        Class dialogView = dialogViewClasses.get(type);

        // 返回默认实现
        if (null == dialogView) {
            return new BAShareUrlDefaultDialogView();
        }

        try {
            // newInstance needs an accessible no-argument constructor; any failure is printed and
            // the default view is returned.
            return (BAShareBaseDialogView) dialogView.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BAShareUrlDefaultDialogView();
    }
}
