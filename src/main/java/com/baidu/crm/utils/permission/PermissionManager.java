/*
 * Runs one permission request at a time through a process-wide singleton holding the current
 * listener, options and host activity. request stores listener and options, then checkPermissions
 * collects permissions that are declared in the manifest yet denied. With none denied it reports
 * granted at once; otherwise it starts PermissionActivity. That activity calls checkAndRequest,
 * which either sends the system request with code 56 or makes the activity show the guide. Results
 * return through onRequestPermissionsResult or, after the settings page opened with code 57,
 * through onActivityResult. Granting and result handling end in finishActivity.
 */
package com.baidu.crm.utils.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.baidu.crm.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionManager {
    /**
     * Created once, from the application context, on the first getInstance call.
     */
    public static PermissionManager sInstance;

    /**
     * Activity hosting the current request; set by checkAndRequest or on rebuild, cleared by
     * finishActivity.
     */
    public Activity activity;
    public Context context;
    public PermissionService service;
    public PermissionOptions options;

    /**
     * One stored flag per permission, default true. It turns false once that permission has gone
     * into the system request, and this class never sets it back.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public PermissionListener listener;

    /**
     * Permissions found denied by the last checkPermissions; checkAndRequest walks this list.
     */
    public final List<String> deniedPermissions = new LinkedList<>();
    /**
     * Permissions declared in the app manifest; only these are checked.
     */
    public final Set<String> requestedPermissions = new HashSet<>(1);

    public static PermissionManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PermissionManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public PermissionManager(Context context) {
        this.context = context.getApplicationContext();
        this.service = new PermissionService();
        preferences = context.getSharedPreferences("crm_permission", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        loadRequestedPermissions();
    }

    /**
     * Returns false as soon as a denied permission is found already marked as asked, or when one
     * needs a rationale, and the activity then shows the guide. Otherwise each denied permission is
     * marked as asked, the system request goes out and true is returned.
     */
    public synchronized boolean checkAndRequest(Activity activity) {
        this.activity = activity;
        boolean denied = false;
        // denied turns true at the first permission for which shouldShowRequestPermissionRationale
        // is true, and stays true. E.g. [CAMERA, LOCATION], both never asked and no rationale:
        // both are marked, denied stays false, and both are requested.
        for (String permission : deniedPermissions) {
            if (!denied && !service.shouldShowRequestPermissionRationale(this.activity, permission)) {
                denied = false;
            } else {
                denied = true;
            }
            // The flags persist across app runs, so the next check that reaches an already-marked
            // permission returns false here.
            if (!preferences.getBoolean(permission, true)) {
                return false;
            }
            preferencesEditor.putBoolean(permission, false);
            preferencesEditor.commit();
        }

        String[] purviewArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);

        if (!denied) {
            // requestPermissions -> onRequestPermissionsResult
            requestPermissions(purviewArray);
        }



        // true reaches refreshView as "request sent"; false as "show the guide or give up".
        return !denied;
    }

    public final synchronized void checkPermissions(boolean fromSetting) {
        deniedPermissions.clear();
        // Below M, permissions are granted at install, so the listener is told granted straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i("AcpManager", "Build.VERSION.SDK_INT < Build.VERSION_CODES.M");
            if (listener != null) {
                listener.onGranted(fromSetting);
            }
            finishActivity();
            return;
        }
        // options must be set and hold permissions. A permission not declared in the manifest is
        // skipped, so it can never be counted as denied here.
        for (String permission : options.getPermissions()) {
            if (requestedPermissions.contains(permission)) {
                int result = service.checkSelfPermission(context, permission);
                Log.i("AcpManager", "checkSelfPermission = " + result);
                if (result == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            }
        }
        // E.g. options [CAMERA] already granted: the list stays empty, onGranted(fromSetting)
        // fires and no activity starts.
        if (deniedPermissions.isEmpty()) {
            Log.i("AcpManager", "mDeniedPermissions.isEmpty()");
            if (listener != null) {
                listener.onGranted(fromSetting);
            }
            finishActivity();
        } else {
            startPermissionActivity();
        }
    }

    public final synchronized void loadRequestedPermissions() {
        PackageInfo packageInfo = null;
        try {
            // On failure packageInfo stays null and requestedPermissions stays empty, so
            // checkPermissions then reports everything as granted.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    requestedPermissions.add(permission);
                }
            }
        }
    }

    //从应用设置页返回后的回调
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 57 is the code openAppSettings uses. Returning with listener and options still set
        // re-runs the check with fromSetting true.
        if (listener != null && options != null && requestCode == 57) {
            checkPermissions(true);
        } else {
            finishActivity();
        }
    }

    /**
     * Reports every permission in the options as denied, not only the refused ones, or an empty
     * list when options or its permissions are missing. It does not finish the activity itself.
     */
    public synchronized void notifyRationale( ) {
        if (listener != null) {
            if (options != null && options.getPermissions() != null) {
                listener.onDenied(Arrays.asList(options.getPermissions()));
            } else {
                listener.onDenied(new ArrayList<String>());
            }
        }
    }

    /**
     * After the listener is cleared, later results for this request reach no one. Nulling activity
     * makes a second call leave it alone.
     */
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        listener = null;
    }

    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 56 is the code requestPermissions sends. Other codes are ignored and nothing is
        // finished.
        if (56 == requestCode) {
            List<String> allow = new LinkedList<>();
            List<String> refuse = new LinkedList<>();

            // grantResults is read at the same index as permissions. An empty array, as for a
            // cancelled request, fires no callback but still finishes.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allow.add(permission);
                } else {
                    refuse.add(permission);
                }
            }

            // All granted gives onGranted(true); any refusal reports only the refused permissions.
            if (!allow.isEmpty() && refuse.isEmpty()) {
                if (listener != null) {
                    listener.onGranted(true);
                }
            } else {
                if (!refuse.isEmpty()) {
                    if (listener != null) {
                        listener.onDenied(refuse);
                    }
                }
            }

            finishActivity();
        }
    }

    public synchronized void request(PermissionOptions options, PermissionListener listener) {
        // Replaces any listener still waiting from an earlier request.
        this.listener = listener;
        this.options = options;
        checkPermissions(false);
    }

    public final synchronized void requestPermissions(String[] permissions) {
        // Uses the activity set by checkAndRequest; the result arrives in that activity's
        // onRequestPermissionsResult.
        service.requestPermissions(activity, permissions, 56);
    }

    public final synchronized void startPermissionActivity() {
        Intent intent = new Intent(context, PermissionActivity.class);
        // context is the application context, which needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (options != null) {
            // The options travel as a JSON string and are parsed again in
            // PermissionActivity.onCreate.
            intent.putExtra(PermissionActivity.KEY_INTENT, GsonUtils.toJson(options));
        }
        context.startActivity(intent);
    }

    //跳转应用设置页面
    public void openAppSettings() {
        // activity must be non-null. The MiuiOs settings intent is tried first when that check
        // passes and some activity handles it. Otherwise the app details page is tried, then the
        // general app list if no app handles that. Each uses code 57, so onActivityResult
        // re-checks on return.
        if (MiuiOs.isMiui()) {
            Intent intent = MiuiOs.getSettingIntent(activity);
            if (MiuiOs.isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, 57);
                return;
            }
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 57);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                activity.startActivityForResult(intent, 57);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
