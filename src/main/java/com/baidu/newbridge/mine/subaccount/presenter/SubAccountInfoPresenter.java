/*
 * Saves a sub-account as a chain of procedures run by a ProcedureManger over one shared
 * SubAccountInfo: create the account when needed, edit its profile when it already has an id,
 * fetch a public key, then set the password encrypted with that key. saveAccount queues all four
 * steps, and editAccount queues the edit step plus, optionally, the two password steps. Both
 * report through the single procedureListener, which drives the loading dialog and the toasts. A
 * failed password step for an info with type 0 records that info in pending and pendingInfo so the
 * caller can retry the password. Subclasses supply getAccountType and receive the saved info in
 * onAccountSaved.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.lib.account.security.AESUtil;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.login.request.PassRequest;
import com.baidu.newbridge.login.utlis.PassSecurityUtils;
import com.baidu.newbridge.mine.subaccount.model.CreateSubAccountModel;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 保存子账号的presenter
 */

public abstract class SubAccountInfoPresenter implements BasePresenter {
    /**
     * Shown in onStart and hidden in onComplete of every chain started through procedureListener.
     */
    public BaseLoadingView loadingView;
    public SubAccountRequest subAccountRequest;
    public PassRequest passRequest;
    /**
     * Login name of the account last created here; CreateAccProcedure.canHandle compares against
     * it to decide whether creation is needed.
     */
    public String currentLoginName;
    /**
     * Set to true after a password step fails for an info with type 0; cleared when any chain
     * succeeds or through setPasswordUnsaved.
     */
    public boolean pending = false;
    /**
     * The info whose password failed to save, kept together with its accId so the password can be
     * set again; read through getResult.
     */
    public SubAccountInfo pendingInfo;
    /**
     * Id returned by the last successful create call.
     */
    public long createdAccId;

    public SubAccountInfoPresenter(Context context, BaseLoadingView loadingView) {
        subAccountRequest = new SubAccountRequest(context);
        passRequest = new PassRequest(context);
        this.loadingView = loadingView;
    }

    /**
     * 创建或编辑子账号，再请求公钥并设置密码
     */
    public void saveAccount(SubAccountInfo accountInfo) {
        // The steps select themselves through canHandle on the shared info: CreateAccProcedure
        // accepts a new login name or an accId of 0, while EditAccProcedure accepts only a null
        // argument together with a non-zero accId.
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(accountInfo);
        procedureManger.addProcedure(new CreateAccProcedure());
        procedureManger.addProcedure(new EditAccProcedure());
        procedureManger.addProcedure(new GetPublicKey());
        procedureManger.addProcedure(new ResetPassWord());
        procedureManger.setListener(procedureListener);
        procedureManger.startNoData();
    }

    /**
     * 更新子账号信息
     */
    public void editAccount(SubAccountInfo info, boolean resetPwdFlag) {
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(info);
        procedureManger.addProcedure(new EditAccProcedure());
        // Without the flag no key or password request is made, and only the profile fields are
        // sent.
        if (resetPwdFlag) {
            procedureManger.addProcedure(new GetPublicKey());
            procedureManger.addProcedure(new ResetPassWord());
        }
        procedureManger.setListener(procedureListener);
        procedureManger.startNoData();
    }


    /**
     * Shared by saveAccount and editAccount. The steps that can end a chain, edit and password,
     * both proceed with the SubAccountInfo, so onSuccess can cast its data to that type.
     */
    public OnProcedureListener procedureListener = new OnProcedureListener() {
        @Override
        public void onStart() {
            loadingView.showLoadDialog();
        }

        @Override
        public void onSuccess(Object data) {
            // Any completed chain clears the unsaved-password flag, including an edit that skips
            // the password steps.
            pending = false;
            // The text shown follows getAccountType(), not the info.type used by the step
            // failures.
            toastByResult("子账号创建成功", "子账号保存成功");
            onAccountSaved((SubAccountInfo) data);
        }

        @Override
        public void onFail(Object msg) {
            ToastUtil.showToast(msg.toString());
        }

        @Override
        public void onComplete(Object o) {
            loadingView.dismissLoadDialog();
        }
    };

    public abstract void onAccountSaved(SubAccountInfo data);

    /**
     * 编辑子账号接口
     */
    public class EditAccProcedure extends Procedure {

        @Override
        public void execute(final Object o) {
            final SubAccountInfo info = (SubAccountInfo) getData();
            subAccountRequest
                    .editSubAccount(info.status, info.accId, info.loginName, info.nickName, info.position.getEnName(),
                            new NetworkRequestCallBack<CreateSubAccountModel>() {
                                @Override
                                public void onSuccess(CreateSubAccountModel model) {
                                    proceed(getData());
                                }

                                @Override
                                public void onFail(int errNo, String msg) {
                                    // 9999 shows the server text as it is; other errors use a
                                    // generic text chosen by info.type, where 0 means creation.
                                    if (errNo == 9999) {
                                        deliver(msg);
                                    } else if (info.type == 0) {
                                        deliver("子账号创建失败");
                                    } else {
                                        deliver("子账号保存失败");
                                    }
                                }
                            });
        }

        @Override
        public boolean canHandle(Object o) {
            // Any non-null argument makes this step decline, such as the false that
            // CreateAccProcedure proceeds with. Otherwise it runs only for an account that already
            // has an id (accId not 0).
            if(o != null){
                return false;
            }
            SubAccountInfo info = (SubAccountInfo) getData();
            return info.accId != 0;
        }
    }

    /**
     * 请求公钥
     */
    public class GetPublicKey extends Procedure {

        @Override
        public void execute(Object o) {
            final SubAccountInfo info = (SubAccountInfo) getData();
            // The device id becomes info.cr, which is sent encrypted and then used as the AES key
            // to decrypt the returned public key, so both uses depend on the same value.
            info.cr = PassSecurityUtils.getDeviceId();
            String encCr = PassSecurityUtils.encryptData(info.cr);
            passRequest
                    .requestPublicKey(encCr, info.accId, AccountUtils.getInstance().getUserId(),
                            new NetworkRequestCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    String publicKey = AESUtil.decryptAesWithKey(info.cr, s);
                                    info.publicKey = publicKey;
                                    // info.publicKey must be set before ResetPassWord runs,
                                    // because it encrypts the password with it.
                                    next();
                                }

                                @Override
                                public void onFail(String msg) {
                                    // Only info.type 0 records pending and pendingInfo, keeping
                                    // the info and its accId for a later retry of the password.
                                    if (info.type == 0) {
                                        deliver("密码未被创建，请重试");
                                        pending = true;
                                        pendingInfo = info;
                                    } else {
                                        deliver("密码未被保存，请重试");
                                    }

                                }
                            });
        }
    }

    /**
     * 设置或重置密码
     */
    public class ResetPassWord extends Procedure {

        @Override
        public void execute(Object o) {
            final SubAccountInfo info = (SubAccountInfo) getData();
            String rawPwd = info.password;
            // Depends on info.publicKey set by GetPublicKey; the request carries only this
            // encrypted form of the password.
            final String encPwd = PassSecurityUtils.encryptWithPublicKey(rawPwd, info.publicKey);
            passRequest
                    .resetPassword(AccountUtils.getInstance().getUserId(), info.accId, encPwd,
                            new NetworkRequestCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    // A false result is handled like a failed request: it gets the
                                    // same message and, for type 0, the same pending record.
                                    if (aBoolean) {
                                        proceed(info);
                                    } else if (info.type == 0) {
                                        deliver("密码未被创建，请重试");
                                        pending = true;
                                        pendingInfo = info;
                                    } else {
                                        deliver("密码未被保存，请重试");
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    if (info.type == 0) {
                                        deliver("密码未被创建，请重试");
                                        pending = true;
                                        pendingInfo = info;
                                    } else {
                                        deliver("密码未被保存，请重试");
                                    }
                                }
                            });

        }
    }

    /**
     * 新建子账号接口
     */
    public class CreateAccProcedure extends Procedure {

        @Override
        public void execute(Object o) {
            final SubAccountInfo info = (SubAccountInfo) getData();
            subAccountRequest.createSubAccount(info.loginName, info.nickName, info.position.getEnName(),
                    new NetworkRequestCallBack<CreateSubAccountModel>() {
                        @Override
                        public void onSuccess(CreateSubAccountModel model) {
                            // The new id is written into the shared info so the later key and
                            // password steps, and onAccountSaved, address the created account.
                            info.accId = model.getAcctId();
                            createdAccId = model.getAcctId();
                            // Remembered so that saving again under the same login name with an
                            // accId already set skips creation.
                            currentLoginName = info.loginName;
                            // Proceeds with false rather than the info. EditAccProcedure.canHandle
                            // rejects any non-null argument, so a freshly created account is not
                            // edited right afterwards.
                            proceed(false);
                        }

                        @Override
                        public void onFail(int errNo, String msg) {
                            // 999, or a message beginning with 999, gets the duplicate-name text;
                            // 9999 shows the server message; any other failure gets the generic
                            // creation text.
                            if (errNo == 999) {
                                deliver("账号名重复或账号异常");
                            } else if(errNo == 9999){
                                deliver(msg);
                            } else if (!TextUtils.isEmpty(msg) && msg.startsWith("999")) {
                                deliver("账号名重复或账号异常");
                            } else {
                                deliver("子账号创建失败");
                            }
                        }
                    });
        }

        @Override
        public boolean canHandle(Object o) {
            SubAccountInfo info = (SubAccountInfo) getData();
            // A changed login name always means creation: currentLoginName "a" with info.loginName
            // "b" returns true even when accId is set. With the same name, creation runs only
            // while accId is still 0.
            if (!info.loginName.equals(currentLoginName)) {
                return true;
            }
            currentLoginName = info.loginName;
            return info.accId == 0;
        }
    }

    /**
     * Info left by a failed password step; stays null until such a failure happens.
     */
    public SubAccountInfo getResult() {
        return pendingInfo;
    }

    public boolean hasUnsavedPassword() {
        return pending;
    }

    public void setPasswordUnsaved(boolean pending) {
        this.pending = pending;
    }

    /**
     * Picks the text by the subclass's getAccountType, where 0 means creation.
     */
    public final void toastByResult(String createStr, String saveStr) {
        if (getAccountType() == 0) {
            ToastUtil.showToast(createStr);
        } else {
            ToastUtil.showToast(saveStr);
        }
    }

    /**
     * 是创建还是保存
     */
    public abstract int getAccountType();
}
