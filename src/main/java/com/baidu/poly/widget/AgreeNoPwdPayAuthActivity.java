/*
 * Runs an Alipay password-free payment agreement sign-up on a screen started with the intent from
 * openActivity. onCreate reads the channel, sign URL, IChannelAuth, invoker task id, success text
 * and source from the extras. It hides the result layout and passes the sign URL to
 * IChannelAuth.aLiAuth. The asynchronous JSON result is judged by its "code" field. When the
 * source is SOURCE_SIGN_ABILITY, the outcome goes back to the caller through setResult as 0, 1 or
 * 2. Otherwise it is shown here: the result layout on success, a toast plus finish on failure. The
 * back key is ignored, so the screen closes through finish() in these paths or through the confirm
 * button.
 */
package com.baidu.poly.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.poly.R;
import com.baidu.poly.http.Callback;
import com.baidu.poly.runtime.inject.RunTimeImpl;
import com.baidu.poly.statistics.StatisticsData;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.util.Logger;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.widget.toast.ToastUtil;

import org.json.JSONObject;

public class AgreeNoPwdPayAuthActivity extends Activity implements View.OnClickListener {

    /**
     * Of the source values, only SOURCE_SIGN_ABILITY is compared in this class; any other source
     * gets the in-screen result handling.
     */
    public static final String SOURCE_SIGN_ABILITY = "SOURCE_SIGN_ABILITY";//免密支付能力
    public static final String SOURCE_PAY_END = "SOURCE_PAY_END";//支付结束
    public static final String RESULT_KEY_ALI_SIGN_RESULT = "result_key_ali_sign_result";
    public static final String KEY_PAY_CHANNEL = "key_pay_channel";
    public static final String KEY_SIGN_URL = "key_sign_url";
    public static final String KEY_AUTH_CHANNEL = "key_auth_channel";
    public static final String KEY_INVOKER_TASK_ID = "key_invoker_task_id";
    public static final String KEY_SIGN_SUCCESS_TXT = "key_sign_success_txt";
    public static final String KEY_SIGN_SOURCE = "key_sign_source";
    /**
     * Values stored under RESULT_KEY_ALI_SIGN_RESULT by handleResultIntent.
     */
    public static final int ALIPAY_RESULT_SUCCESS = 0;
    public static final int ALIPAY_RESULT_CANCEL = 1;
    public static final int ALIPAY_RESULT_FAILED = 2;

    private String mPayChannel;
    private String mSignUrl;
    private IChannelAuth mChannelAuth;
    /**
     * Task brought to front after the auth result arrives; -100 when the extra is missing.
     */
    private int mInvokerTaskId;
    private String mSignSuccessTxt;
    private String mSource;
    private View mResultLayout;

    /**
     * 拉起授权页的intent
     */
    public static Intent openActivity(Context context, String payChannel, String signUrl, IChannelAuth channelAuth,
            int invokerTaskId, String successTxt, String signSource) {
        Intent intent = new Intent(context, AgreeNoPwdPayAuthActivity.class);
        intent.putExtra(KEY_PAY_CHANNEL, payChannel);
        intent.putExtra(KEY_SIGN_URL, signUrl);
        // Goes in as a Serializable extra and is read back with getSerializableExtra in onCreate.
        intent.putExtra(KEY_AUTH_CHANNEL, channelAuth);
        intent.putExtra(KEY_INVOKER_TASK_ID, invokerTaskId);
        intent.putExtra(KEY_SIGN_SUCCESS_TXT, successTxt);
        intent.putExtra(KEY_SIGN_SOURCE, signSource);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is injected before any other setup in this screen.
        RunTimeImpl.injectPolyAppContext(this.getApplicationContext());

        setContentView(R.layout.activity_guide_agree_no_pwd_pay);
        Intent intent = getIntent();
        mPayChannel = intent.getStringExtra(KEY_PAY_CHANNEL);
        mSignUrl = intent.getStringExtra(KEY_SIGN_URL);
        mChannelAuth = (IChannelAuth) intent.getSerializableExtra(KEY_AUTH_CHANNEL);
        mInvokerTaskId = intent.getIntExtra(KEY_INVOKER_TASK_ID, -100);
        mSignSuccessTxt = intent.getStringExtra(KEY_SIGN_SUCCESS_TXT);
        mSource = intent.getStringExtra(KEY_SIGN_SOURCE);
        initViews();
        doAuth();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        mResultLayout = findViewById(R.id.poly_sdk_layout_agree_result);
        TextView tvResult = (TextView) findViewById(R.id.poly_notice_dialog_tips);
        if (!TextUtils.isEmpty(mSignSuccessTxt)) {
            tvResult.setText(mSignSuccessTxt);
        }
        // Stays hidden until a success with a non-SIGN_ABILITY source reveals it.
        mResultLayout.setVisibility(View.GONE);
        findViewById(R.id.poly_notice_known_single_btn).setOnClickListener(this);
    }

    /**
     * 开启授权，提交支付宝免密支付
     */
    private void doAuth() {
        // Closing without setResult gives the caller the default RESULT_CANCELED.
        if (mChannelAuth == null || TextUtils.isEmpty(mSignUrl)) {
            finish();
            return;
        }
        if (!canReceive()) {
            finish();
            return;
        }
        // The sign URL goes to the channel's Alipay auth; its result arrives later through
        // onSuccess.
        mChannelAuth.aLiAuth(this, mSignUrl, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject aliResStr) {
                Log.d("PolySign", getClass().getSimpleName() + ":onPreSuccess");
                // Rechecked because the screen may have started finishing while auth ran; the
                // result is then dropped.
                if (!canReceive()) {
                    return;
                }
                // The invoker's task is moved forward before any outcome is handled, so for
                // failures authEnd moves it again.
                moveInvokerTaskToFront();
                processNoPwdAgreeResult(aliResStr);
                Log.d("PolySign", getClass().getSimpleName() + ":onSuccess");
            }
        });
    }

    /**
     * SDK授权结果验证
     */
    private void processNoPwdAgreeResult(JSONObject aliRes) {
        // Example: {"code":"60001"} with source SOURCE_PAY_END records stat 203, calls authEnd and
        // shows the failure toast. A null result or any other code lands in the last branch. A
        // null mSource fails equalsIgnoreCase, so it takes the in-screen branches.
        if (null != aliRes && TextUtils.equals(aliRes.optString("code"), "10000")) {//授权成功
            if (SOURCE_SIGN_ABILITY.equalsIgnoreCase(mSource)) {
                handleResultIntent(ALIPAY_RESULT_SUCCESS);
            } else {
                StatisticsUtil.event(new StatisticsData("202"));
                // Posted with runOnUiThread so the visibility change runs on the UI thread,
                // whichever thread delivered the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mResultLayout != null) {
                            mResultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (null != aliRes && TextUtils.equals(aliRes.optString("code"), "60001")) {//开通失败
            if (SOURCE_SIGN_ABILITY.equalsIgnoreCase(mSource)) {
                handleResultIntent(ALIPAY_RESULT_CANCEL);
            } else {
                StatisticsUtil.event(new StatisticsData("203"));
                authEnd();
                ToastUtil.showSimple(this, "开通失败，请重试");
            }
        } else { //其他结果
            if (SOURCE_SIGN_ABILITY.equalsIgnoreCase(mSource)) {
                handleResultIntent(ALIPAY_RESULT_FAILED);
            } else {
                authEnd();
                ToastUtil.showSimple(this, "网络异常，请重试");
            }
        }
    }

    /**
     * 返回签约结果给调用方
     */
    private void handleResultIntent(int result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_KEY_ALI_SIGN_RESULT, result);
        // RESULT_OK is set for success, cancel and failure alike; the caller must read the extra
        // for the outcome.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 将调用方任务置于前台
     */
    private void moveInvokerTaskToFront() {
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Any exception here, for example from the task id or the system service, is printed
            // and ignored so the result handling continues.
            am.moveTaskToFront(mInvokerTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.poly_notice_known_single_btn) {
            finish();

        }
    }


    /**
     * Used by the failure branches: brings the invoker forward again, then closes this screen.
     */
    public void authEnd() {
        moveInvokerTaskToFront();
        finish();
    }

    private boolean canReceive() {
        // False once finish() has been called, which stops a late auth result from being
        // processed.
        return !isFinishing();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.info("PolySign:" + getClass().getSimpleName() + ":onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("PolySign:" + getClass().getSimpleName() + ":onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("PolySign:" + getClass().getSimpleName() + ":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("PolySign:" + getClass().getSimpleName() + ":onPause");
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("PolySign:" + getClass().getSimpleName() + ":onStop");
    }

}
