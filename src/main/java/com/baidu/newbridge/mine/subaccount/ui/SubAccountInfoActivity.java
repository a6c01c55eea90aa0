/*
 * Builds the shared sub-account form (login name, password, nickname and role) on a FormUiView
 * that a subclass must assign before calling addFormItems. A null SubAccountInfo leaves every item
 * blank and editable, while a non-null one prefills values, locks the login name and puts a masked
 * placeholder in the password. Input filters reject characters and cap lengths while typing, and
 * the password item also gets a verifier with stricter whole-value rules. Choosing a role routes
 * to a selection page and writes the returned item back into the form, and the manager name from
 * the intent feeds a notice that only one admin role may exist.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.view.ImageSpanAlignCenter;
import com.baidu.newbridge.mine.subaccount.interfaces.VerifyValue;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.view.formview.interfaces.OnDataChangeListener;
import com.baidu.newbridge.view.formview.model.InputFormConfig;
import com.baidu.newbridge.view.formview.model.JumpActivityFormConfig;
import com.baidu.newbridge.view.formview.view.FormUiView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 子账号信息页
 *
 */
public abstract class SubAccountInfoActivity extends LoadingBaseActivity {

    /**
     * Key for the manager's name; the manager list page passes its name under this same string
     * when opening the create page.
     */
    public static final String INTENT_MANGER_ACCT_NAME = "INTENT_MANGER_ACCT_NAME";
    /**
     * Eight-character placeholder shown for an existing account's password; the verifier accepts
     * it unchanged, so an untouched field still passes.
     */
    public static final String DEFAULT_PWD = "********";
    public FormUiView formView;
    /**
     * Read once when addProfessionItem runs, so it must be assigned before that call to reach the
     * role item.
     */
    public OnDataChangeListener professionChangeListener;
    public String managerAccountName;

    @Override
    public void initActivity() {
        setRightText("帮助");
        // An empty or absent name keeps the admin notice hidden in setOnProfessionChange.
        managerAccountName = getStringParam(INTENT_MANGER_ACCT_NAME);
    }

    @Override
    public void onRightClick() {
        BARouterModel routerModel = new BARouterModel("subAccount");
        routerModel.setPage("help");
        BARouter.route(this, routerModel);
    }

    /**
     * Adds the four items in this order, each through its own method, all sharing the same
     * null-or-existing rule for sub.
     */
    public void addFormItems(SubAccountInfo sub) {
        addAccountItem(sub);
        addPasswordItem(sub);
        addNicknameItem(sub);
        addProfessionItem(sub);
    }

    /**
     * 获取表单值
     */
    public String getFormValue(String key) {
        // Converts whatever object the keyed item holds to text, so that item must hold a value
        // when this is called.
        return formView.getValue(key).toString();
    }

    /**
     * 添加账号输入项
     */
    public final void addAccountItem(SubAccountInfo sub) {
        InputFormConfig accountForm = new InputFormConfig("TAG_ACCOUNT", "登录名");
        accountForm.setHint("输入字母或数字");
        accountForm.setInputType(InputType.TYPE_TEXT_VARIATION_PHONETIC);
        accountForm.setEmptyToast("登录名不能为空");
        if (sub != null) {
            accountForm.setDefaultValue(sub.loginName);
            // Editing an existing account: the login name is shown but cannot be changed.
            accountForm.setEnable(false);
        }
        accountForm.addInputFilter(new InputFilter.LengthFilter(20));
        accountForm.addInputFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if any character is outside a-z, A-Z or 0-9;
                // pasting "ab_1" inserts nothing.
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");
                Matcher m = p.matcher(source);
                if (m.find()) {
                    showToast("子账号只能录入字母、英文");
                    return "";
                }
                int destLength = dest.length();
                // Only warns when typing at the end of an already full 20-character value; the
                // LengthFilter added above does the actual cutting.
                if (destLength >= 20 && dstart == 20) {
                    showToast("子账号最多录入20个字");
                }
                return source;
            }
        });
        formView.addItemView(accountForm);
    }

    /**
     * 添加密码输入项
     */
    public final void addPasswordItem(SubAccountInfo sub) {
        InputFormConfig passwordForm = new InputFormConfig("TAG_PASSWORD", "设置密码");
        passwordForm.setHint("8-32位,数字,字母与符号");
        if (sub != null) {
            passwordForm.setDefaultValue(DEFAULT_PWD);
        }
        passwordForm.setPassword(true);
        passwordForm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordForm.addInputFilter(new InputFilter.LengthFilter(32) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int destLength = dest.length();
                // At the end of a full 32-character value the character check is skipped and the
                // parent LengthFilter decides, trimming what does not fit.
                if (destLength >= 32 && dstart == 32) {
                    showToast("密码最多录入32个字");
                    return super.filter(source, start, end, dest, dstart, dend);
                }
                // Characters are checked before length trimming, so a disallowed chunk is dropped
                // entirely.
                if (!isValidPasswordChars(source.toString())) {
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        });
        passwordForm.setVerifyValue(new VerifyValue() {

            @Override
            public boolean verify(Object obj) {
                if (TextUtils.isEmpty(obj.toString())) {
                    showToast("密码不能为空");
                    return false;
                }
                // Checks run empty, then too short, then placeholder; the eight-character
                // placeholder clears the length check and returns early before the pattern.
                if (obj.toString().length() < 8) {
                    showToast("密码不符合要求，请重新录入");
                    return false;
                }
                if (DEFAULT_PWD.equals(obj.toString())) {
                    return true;
                }
                //密码8-32位，且包含字母、数字和特殊字符

                Pattern pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?+=&`.:,;'~^_\"\\\\///|/(/)\\[\\]/{/}/=/</>-])[A-Za-z\\d$@$!%*+=#?&`.:,;'~^_\"\\\\///|/(/)\\[\\]/{/}/=/</>-]{8,32}$");
                // The pattern needs at least one letter, one digit and one listed symbol in 8 to
                // 32 allowed characters; "abc12345" fails for lack of a symbol, "abc1234!" passes.
                Matcher matcher = pattern.matcher(obj.toString());
                if (!matcher.find()) {
                    showToast("密码不符合要求，请重新录入");
                    return false;
                }

                return true;
            }
        });
        formView.addItemView(passwordForm);
    }

    public final boolean isValidPasswordChars(String password) {
        // An empty source, as when deleting, is always allowed.
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        // The pattern embeds the input's length as a repeat count; when nothing in the input
        // matches, a toast is shown and the filter drops the inserted text.
        Pattern pattern = Pattern.compile("[A-Za-z]|[0-9]|[$@$!%*+=#?&`.:,;'~^_\"\\\\///|/(/)\\[\\]/{/}/=/</>-]{" + password.length() + "}");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.find()) {
            showToast("密码只能录入字母、数字和符号");
            return false;
        }
        return true;
    }

    /**
     * 添加昵称输入项
     */
    public final void addNicknameItem(final SubAccountInfo sub) {
        InputFormConfig nicknameForm = new InputFormConfig("TAG_NICKNAME", "设置昵称");
        nicknameForm.setHint("输入昵称");
        nicknameForm.setEmptyToast("昵称不能为空");
        if (sub != null) {
            nicknameForm.setDefaultValue(sub.nickName);
        }
        nicknameForm.setInputType(InputType.TYPE_CLASS_TEXT);
        nicknameForm.addInputFilter(new InputFilter.LengthFilter(8) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int destLength = dest.length();
                // Warns only when typing past a full 8-character nickname; the parent LengthFilter
                // does the trimming.
                if (destLength >= 8 && dstart == 8) {
                    showToast("昵称最多录入8个字");
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        });
        formView.addItemView(nicknameForm);
    }

    /**
     * 添加岗位输入项
     */
    public final void addProfessionItem(SubAccountInfo sub) {
        JumpActivityFormConfig professionForm = new JumpActivityFormConfig("TAG_PROFESSION", "岗位选择");
        professionForm.setHint("请选择子账号对应的岗位角色");
        professionForm.setEmptyToast("请选择岗位");
        // With no stored position the item stays empty, so the empty toast applies on submit.
        if (sub != null && sub.position != null) {
            professionForm.setDefaultValue(sub.position);
        }
        professionForm.setOnDataChangeListener(professionChangeListener);
        professionForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onProfessionClick, whose result callback writes the chosen role
                // back into this same item.
                onProfessionClick(v);
            }
        });
        formView.addItemView(professionForm);
    }

    public OnDataChangeListener getOnProfessionChange() {
        return professionChangeListener;
    }

    public void setOnProfessionChange(final TextView textView) {
        // Despite the name, this only shows the admin notice, and only when a manager name was
        // passed in.
        if (TextUtils.isEmpty(managerAccountName)) {
            return;
        }
        textView.setText(buildAdminTip());
        textView.setVisibility(View.VISIBLE);
    }

    public final Spannable buildAdminTip() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // One placeholder character that the image span below covers, so the icon sits before the
        // text.
        spannable.append("图");
        int indent = ScreenUtil.dip2px(context, 14f);
        int drawSize = ScreenUtil.dip2px(context, 14f);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_account_tip);
        // Icon is 14dp by 14dp, converted to pixels for the current screen.
        drawable.setBounds(0, 0, indent, drawSize);
        spannable.setSpan(new ImageSpanAlignCenter(drawable, indent, drawSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable
                .append("只能有1个管理员岗位，" + managerAccountName + "已是管理员，其它人不能设置为管理员岗位");
        return spannable;
    }

    private void onProfessionClick(View v) {
        // Passes the current selection so the selection page can open with it; the value may be
        // empty for a new account.
        ProfessionItemData data = (ProfessionItemData) formView.getValue("TAG_PROFESSION");
        BARouterModel routerModel = new BARouterModel("subAccount");
        routerModel.setPage("professionSelect");
        routerModel.addParams("data", data);
        BARouter.routeForResult(context, routerModel, (resultCode, intent) -> onProfessionSelected(resultCode, intent));
    }

    private void onProfessionSelected(int resultCode, Intent data) {
        // A cancelled or empty result changes nothing; the result code is not checked, so any
        // returned intent carrying "data" counts.
        if (data == null) {
            return;
        }
        ProfessionItemData professionItemData = (ProfessionItemData) data.getSerializableExtra("data");
        if (professionItemData == null) {
            return;
        }
        formView.updateValue("TAG_PROFESSION", professionItemData);
    }

    public final void showToast(String msg) {
        // Messages over five characters use a long toast, so "密码不能为空" (six characters) shows long.
        if (msg.length() > 5) {
            ToastUtil.showLongToast(msg);
            return;
        }
        ToastUtil.showToast(msg);
    }
}
