/*
 * Hosts a runtime permission request in a full-screen activity that PermissionManager starts,
 * passing the options as JSON under KEY_INTENT. On first creation it asks the manager to check and
 * request. It then either shows the explanation panel while the system dialog is up or handles a
 * refusal: it shows a guide panel with cancel and settings buttons, or reports denial and closes.
 * System results and the return from the settings page go to the shared PermissionManager, which
 * notifies the listener and finishes this activity.
 */
package com.baidu.crm.utils.permission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.utils.GsonUtils;

public class PermissionActivity extends AppCompatActivity {
    public static final String KEY_INTENT = "KEY_INTENT";

    public ConstraintLayout rootView;

    public LinearLayout contentLayout;

    public TextView titleText;

    public TextView contentText;

    public ConstraintLayout refuseTipLayout;

    public TextView refuseTitleText;

    public TextView refuseContentText;

    public TextView refuseCancelText;

    public TextView refuseOpenText;

    public PermissionOptions mOptions;

    /**
     * Below KitKat nothing changes. From Lollipop the layout extends under a transparent status
     * bar; on KitKat the translucent status flag is used instead.
     */
    public final void fullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags = (attributes.flags | flagTranslucentStatus);
            window.setAttributes(attributes);
        }
    }

    /**
     * Cancel on the guide panel reports every option permission as denied and closes; onDestroy
     * then clears the manager's listener.
     */
    private void onRefuseCancel(View view) {
        PermissionManager.getInstance(this).notifyRationale();
        finish();
    }

    /**
     * Opens a settings page for result code 57, so onActivityResult can have the manager check
     * again.
     */
    private void onRefuseSettings(View view) {
        PermissionManager.getInstance(this).openAppSettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager manager = PermissionManager.getInstance(this);
        // The manager re-checks only for code 57 with a listener and options still set; any other
        // result finishes this activity.
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        setContentView(R.layout.activity_acp);

        rootView = findViewById(R.id.root_view);
        contentLayout = findViewById(R.id.layout);
        titleText = findViewById(R.id.title_tv);
        contentText = findViewById(R.id.content_tv);
        refuseTipLayout = findViewById(R.id.refuse_tip_layout);
        refuseTitleText = findViewById(R.id.refuse_title_tv);
        refuseContentText = findViewById(R.id.refuse_content_tv);
        refuseCancelText = findViewById(R.id.refuse_cancel_tv);
        refuseOpenText = findViewById(R.id.refuse_open_tv);

        // If mOptions comes back null, refreshView just finishes.
        mOptions = GsonUtils.fromJson(getIntent().getStringExtra(KEY_INTENT), PermissionOptions.class);
        if (savedInstanceState == null) {
            //仅在首次创建时申请，避免重建（如横竖屏切换）时再次申请权限
            boolean hasAllPermissions = PermissionManager.getInstance(this).checkAndRequest(this);
            refreshView(hasAllPermissions);
        } else {
            // A rebuild keeps the request in flight, and the manager now finishes this instance.
            PermissionManager.getInstance(this).activity = this;
        }

        // Listeners are set on every creation, including rebuilds, because the views are new each
        // time.
        refuseCancelText.setOnClickListener(view -> onRefuseCancel(view));
        refuseOpenText.setOnClickListener(view -> onRefuseSettings(view));
    }

    public final void refreshView(boolean hasAllPermissions) {
        if (mOptions == null) {
            finish();
        } else {
            // true means the system request went out. The window stops taking touches, and the
            // title and message explain the dialog now showing.
            if (hasAllPermissions) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                refuseTipLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                String title = mOptions.getPermissionTitle();
                String message = mOptions.getPermissionMessage();

                titleText.setText(title);
                contentText.setText(message);
            } else {
                // false means a denied permission was asked before or needs a rationale. With
                // guideOpen, the refusal panel offers cancel or settings; otherwise the listener
                // gets onDenied at once and the activity closes.
                if (mOptions.isGuideOpen()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
                    refuseTipLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);

                    refuseTitleText.setText(mOptions.getGuideOpenPermissionTitle());
                    refuseContentText.setText(mOptions.getGuideOpenPermissionMessage());
                    refuseCancelText.setText(mOptions.getGuideOpenPermissionCancelBtn());
                    refuseOpenText.setText(mOptions.getGuideOpenPermissionSettingBtn());
                } else {
                    PermissionManager manager = PermissionManager.getInstance(this);
                    manager.notifyRationale();
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When really finishing, clears the manager's activity and listener. A listener not called
        // by now is never called for this request. A rebuild (e.g. rotation) keeps the request.
        if (isFinishing()) {
            PermissionManager.getInstance(this).finishActivity();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The check runs again against the manager's current state. mOptions stays the one parsed
        // in onCreate, because the new intent's extra is not read.
        boolean hasAllPermissions = PermissionManager.getInstance(this).checkAndRequest(this);
        refreshView(hasAllPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hides the explanation and makes the background transparent before the manager reports
        // and finishes.
        contentLayout.setVisibility(View.GONE);
        rootView.setBackgroundColor(Color.parseColor("#00000000"));

        PermissionManager manager = PermissionManager.getInstance(this);
        //请求完系统权限以后，需要去判断是否通过
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
