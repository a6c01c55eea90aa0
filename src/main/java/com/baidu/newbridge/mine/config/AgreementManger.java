/*
 * Fetches the agreement list from the server and, when it holds an entry with accord id "5",
 * compares that entry's version with the one stored in preferences to decide whether to show a
 * non-cancelable privacy-update dialog. A stored value of "first_v" makes the server version be
 * accepted silently, with no dialog. The registered OnAgreementShowListener hears either
 * onDialogShown and, after the user agrees, onAgreementDone, or onDialogNotShown followed by
 * onAgreementDone when no dialog is needed. The listener is cleared after onAgreementDone, so
 * setListener must be called before requestAgreement for any callback to arrive.
 */
package com.baidu.newbridge.mine.config;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.mine.config.model.AgreementModel;
import com.baidu.newbridge.mine.config.request.AppConfigRequest;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

public class AgreementManger {
    /**
     * Receives the progress callbacks; set to null once onAgreementDone has fired, so later
     * completions reach nobody.
     */
    private OnAgreementShowListener listener;
   /**
    * A failed request, a null list or a list with no matching entry all end in
    * onAgreementFinished; only a matching entry can lead to the dialog.
    */
   public  void requestAgreement(final Context context){
        AppConfigRequest appConfigRequest=new AppConfigRequest(context);
        appConfigRequest.requestAgreementList(new NetworkRequestCallBack<ArrayList<AgreementModel>>() {
            @Override
            public void onSuccess(ArrayList<AgreementModel> agreementModels) {
                if (agreementModels!=null) {
                    boolean isContains=false;
                    for (AgreementModel agreementModel : agreementModels) {
                        if (agreementModel==null)continue;
                        // Every entry with accord id "5" goes on to the version check, and
                        // isContains records the match so the fallback finish below does not also
                        // run.
                        if (StringUtil.isEqual(agreementModel.getAccordId(),"5")){
                            isContains=true;
                            showAgreementDialog(context,agreementModel.getVersion());
                           }
                    }
                    if (!isContains){
                        onAgreementFinished();
                    }
                }else {
                    onAgreementFinished();
                }
            }

            @Override
            public void onFail(int status, String msg) {
                LogUtil.logDebug(msg);
                onAgreementFinished();
            }
        });
    }
    /**
     * Reports not-shown and then done, in that order, and then drops the listener, so a second
     * call does nothing.
     */
    private void onAgreementFinished(){
        if(listener!=null){
            listener.onDialogNotShown();
            listener.onAgreementDone();
            listener=null;
        }
    }

    /**
     * Writes the "first_v" marker, so the next version check stores the server version without
     * showing the dialog.
     */
    public void resetAgreementState(){
        PreferencesUtil.putString(PKEY_AGREEMENT_V_5,"first_v");
    }


    public void setListener(OnAgreementShowListener listener) {
        this.listener = listener;
    }

    /**
     * Three outcomes: a stored "first_v" is replaced by the server version and the flow finishes;
     * a different version shows the dialog (for example stored "2" and server "3", or an empty
     * stored value on first run); an equal version finishes at once.
     */
    private void showAgreementDialog(final Context context, final String agreeVersion){
        String localAgreeVersion = PreferencesUtil.getString(PKEY_AGREEMENT_V_5, "");
        if("first_v".equals(localAgreeVersion)){
            PreferencesUtil.putString(PKEY_AGREEMENT_V_5,agreeVersion);
            onAgreementFinished();
         } else if(!StringUtil.isEqual(agreeVersion,localAgreeVersion)){
            View view = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.splash_agreement_dialog, null);
            TextView content=view.findViewById(com.necer.R.id.content);
            CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            SpannableStringBuilder styledText = new SpannableStringBuilder();
            styledText.append("感谢使用示例商城App！根据相关法律法规要求，我们更新了隐私政策，请您在使用示例商城服务前，点击查看");
            styledText.append(buildLinkText(context,"《示例商城隐私政策》",
                    BridgeGatewayApi.getBaseUrl()+"/m/agrt/privacy/content","示例商城隐私政策"));
            styledText.append("并仔细阅读、充分理解，如您同意，欢迎点击同意继续使用示例商城App。感谢您的认可！");
            content.setText(styledText);
            // Without LinkMovementMethod the ClickableSpan built by buildLinkText would not
            // receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setCustomView(view);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveTextColor(com.baidu.poly.R.color.black);
            // Exit casts the context to Activity and finishes it, so callers must pass an
            // Activity. The stored version stays unchanged, so the dialog returns on the next
            // check, and no listener callback fires.
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity)context).finish();
                    PreferencesUtil.putBoolean("PKEY_AGREEMENT", false);
                }
            });
            builder.setNegativeTextColor(com.baidu.hybrid.R.color.customer_theme_color);
            builder.setNegativeButton("同意并继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storing the accepted version makes later checks against the same server
                    // version take the finish branch.
                    PreferencesUtil.putString(AgreementManger.PKEY_AGREEMENT_V_5,agreeVersion);
                    if(listener!=null){
                        listener.onAgreementDone();
                        listener=null;
                    }
                }
            });
            builder.create().show();
            // onDialogShown fires right after show(), while the dialog is still open;
            // onAgreementDone comes only from the agree button.
            if(listener!=null) {
                listener.onDialogShown();
            }
        } else{
            onAgreementFinished();
        }
    }


    /**
     * Makes the whole title text one clickable span that opens url in a browser through
     * ModuleHandler.
     */
    private SpannableString buildLinkText(final Context context,String title, final String url, String listTitle){
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ModuleHandler.openUrlInBrowser(context,url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the span does not get the
                // default link colour and underline.
                ds.setColor(Color.parseColor("#5180F7"));
            }
        },0,title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Preference key under which the accepted agreement version, or the "first_v" marker, is kept.
     */
    public static final String PKEY_AGREEMENT_V_5 = "KEY_AGREEMENT_V_5";
}
