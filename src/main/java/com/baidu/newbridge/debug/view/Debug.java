/*
 * Keeps one draggable floating button that opens DebugActivity when tapped, and shows it only when
 * APP reports a debug build or a test environment. A lazily created shared instance holds the
 * single WindowImageView. onActivityResume builds the view and shows a dialog asking for the
 * overlay permission if it is missing. The view is attached to the window only once
 * Settings.canDrawOverlays is true, either right away or on a later refreshFloatView.
 * removeFloatView detaches the view and clears the field, so the next resume builds a fresh one.
 */
package com.baidu.newbridge.debug.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.newbridge.debug.DebugActivity;
import com.baidu.newbridge.utils.function.APP;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Debug {

    /**
     * Passed to startActivityForResult when opening the system overlay settings, and returned by
     * getRequestCode.
     */
    public static int requestCode = 39834;
    public WindowImageView floatView;
    public static Debug instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Debug getInstance() {
        if (instance == null) {
            instance = new Debug();
        }
        return instance;
    }

    @SensorsDataInstrumented
    public static void startDebugActivity(Activity context, View view) {
        context.startActivity(new Intent(context, DebugActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onActivityResume(Activity activity) {
        if (!canShowDebug()) {
            return;
        }
        showIfEnabled(activity);
    }

    /**
     * Returns early if a view already exists, so only one button is built until removeFloatView
     * clears the field. The view is created even while the permission dialog is still open;
     * updateFloatViewVisibility leaves it unattached until the permission is granted.
     */
    public final void showFloatView(final Activity activity) {
        if (floatView != null) {
            return;
        }
        // The boolean result is ignored, because the view is built whether or not the dialog
        // appeared.
        requestOverlayPermission(activity);
        floatView = new WindowImageView(activity);
        floatView.setEnabled(true);
        floatView.setImageResource(R.drawable.icon_android_debug_bridge);

        // WindowImageView wraps this listener, so a tap that ends a drag does not open the debug
        // screen.
        floatView.setOnClickListener(view -> {
            startDebugActivity(activity, view);
        });
        updateFloatViewVisibility(activity);
    }

    public boolean canShowDebug() {
        return APP.isDebug() || APP.isTestEnvironment();
    }

    /**
     * Removes the view through the given activity's window manager. Any exception, such as one for
     * a view that was never attached, is caught and logged. The field is still cleared, so the
     * next showFloatView call creates a new view.
     */
    public void removeFloatView(Activity activity) {
        if (!canShowDebug()) {
            return;
        }
        if (floatView == null || activity == null) {
            return;
        }
        try {
            activity.getWindowManager().removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        floatView = null;
    }

    public void hideFloatView() {
        if (!canShowDebug()) {
            return;
        }
        // The view is hidden but stays in the window, so updateFloatViewVisibility can show it
        // again without adding it a second time.
        if (floatView != null && floatView.isAttached() && floatView.getVisibility() == View.VISIBLE) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void refreshFloatView(Activity activity) {
        if (!canShowDebug()) {
            return;
        }
        // Does nothing until showFloatView has created the view.
        if (floatView == null || activity == null) {
            return;
        }
        updateFloatViewVisibility(activity);
    }

    public final void showIfEnabled(Activity activity) {
        showFloatView(activity);
    }

    /**
     * Below API 23 nothing happens here, so the view is never attached there. On newer versions
     * the visibility is set to VISIBLE even when the view could not be attached for lack of
     * permission.
     */
    public final void updateFloatViewVisibility(Activity activity) {
        // 6.0以下不做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity)) {
                if (floatView != null && !floatView.isAttached()) {
                    floatView.addToWindow();
                }
            }
            if (floatView != null && floatView.getVisibility() != View.VISIBLE) {
                floatView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when the dialog was shown, which needs API 23 or later and a missing
     * overlay permission; otherwise it returns false. Only the positive button leads to the
     * settings screen; the negative button just records the click.
     */
    public final boolean requestOverlayPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setTitle("权限申请");
            builder.setMessage("只有开启\"可出现在顶部的应用程序\"权限，才能开启debug模式");
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, getRequestCode());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.create().show();
            return true;
        } else {
            return false;
        }
    }

    public static int getRequestCode() {
        return requestCode;
    }

}
