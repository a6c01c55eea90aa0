/*
 * Maps the live module's account interface onto the app's stored pass-login account. Reads come
 * from the PassAccountUtils singleton. Login runs PassLoginManager, and on success it copies the
 * SapiAccountManager session into a PassAccountInfo and saves it. It then looks up the uk for that
 * uid and saves the account again once the answer arrives. Each login outcome goes first to the
 * caller's result listener and then to passLoginListener. That listener tells every registered
 * status listener whether the user is now logged in.
 */
package com.baidu.newbridge.live.imp

import android.content.Context
import android.text.TextUtils
import com.baidu.newbridge.application.NewBridgeApplication
import com.baidu.newbridge.live.acg.model.UidToUkModel
import com.baidu.newbridge.live.acg.request.LiveRequest
import com.baidu.newbridge.login.utlis.PassLoginManager
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import com.baidu.newbridge.utils.user.PassAccountInfo
import com.baidu.newbridge.utils.user.PassAccountUtils
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.result.SapiResult
import com.baidu.searchbox.account.utils.SocialEncodeUtils
import com.baidu.searchbox.live.interfaces.data.UserAccount
import com.baidu.searchbox.live.interfaces.service.AccountManagerService

class AccountManagerServiceImpl : AccountManagerService {
    /**
     * Created on first use, so no login manager exists until login is first called.
     */
    private val passLoginManager by lazy {
        PassLoginManager()
    }

    /**
     * Created on first use, which happens in changeToUk, and bound to the application context.
     */
    private val liveRequest by lazy {
        LiveRequest(NewBridgeApplication.context)
    }

    /**
     * Filled by add and remove calls. A listener added twice is notified twice, and each remove
     * call drops only one copy.
     */
    private val statusListeners: ArrayList<AccountManagerService.AccountStatusChangedListener> =
        ArrayList<AccountManagerService.AccountStatusChangedListener>()

    override fun addLoginStatusChangedListener(listener: AccountManagerService.AccountStatusChangedListener) {
        statusListeners.add(listener)
    }

    /**
     * Builds a new UserAccount on every call from the singleton's current fields. The result is a
     * snapshot and does not follow later logins.
     */
    override fun getAccount(): UserAccount {
        val account = UserAccount()
        account.let {
            it.bduss = PassAccountUtils.getInstance().bdUss
            it.displayname = PassAccountUtils.getInstance().displayName
            it.nickName = PassAccountUtils.getInstance().userName
            it.protrait = PassAccountUtils.getInstance().image
            it.uid = PassAccountUtils.getInstance().uid
            it.uk = PassAccountUtils.getInstance().uk

        }
        return account
    }

    override fun getSocialDecrypt(
        plaintext: String,
        tag: String
    ): String {
        // An empty plaintext or tag returns an empty string without calling SocialEncodeUtils. The
        // same rule applies to getSocialEncryption.
        return if (TextUtils.isEmpty(plaintext) || TextUtils.isEmpty(tag)) {
            ""
        } else {
            SocialEncodeUtils.decrypt(plaintext, tag)
        }
    }

    override fun getSocialEncryption(
        plaintext: String,
        tag: String
    ): String {
        return if (TextUtils.isEmpty(plaintext) || TextUtils.isEmpty(tag)) {
            ""
        } else {
            SocialEncodeUtils.encrypt(plaintext, tag)
        }
    }

    override fun getUid(): String {
        // A null uid is returned as an empty string.
        return PassAccountUtils.getInstance().uid.orEmpty()
    }

    /**
     * The loginType argument is not read; the answer depends only on the stored account's login
     * state.
     */
    override fun isLogin(loginType: Int): Boolean {
        return PassAccountUtils.getInstance().isLogin()
    }

    override fun login(
        context: Context,
        resultListener: AccountManagerService.LoginResultListener?
    ) {
        // While a login is already running, this call returns at once and its resultListener is
        // never invoked.
        if (passLoginManager.isLoginRunning()) {
            return
        }

        passLoginManager.startLogin(object : PassLoginManager.PassLoginListener {
            override fun onFailure(result: SapiResult?) {
                // A null result is reported to the caller as code -1.
                resultListener?.onResult(result?.resultCode ?: -1)
                passLoginListener.onFailure(result)
            }

            override fun onSuccess(result: SapiResult?) {
                // Any exception while copying the session is swallowed, so the result and status
                // callbacks below still run.
                try {
                    SapiAccountManager.getInstance().session.let {
                        val aipurchaseAccountInfo = PassAccountInfo()
                        aipurchaseAccountInfo.bdUss = it.bduss
                        aipurchaseAccountInfo.uid = it.uid
                        aipurchaseAccountInfo.userName = it.username
                        aipurchaseAccountInfo.image = it.portrait
                        aipurchaseAccountInfo.displayName = it.displayname
                        PassAccountUtils.getInstance().savePassAccountInfo(aipurchaseAccountInfo)
                        // The account saved just above has no uk set. changeToUk fills it in
                        // later, and only when the session has a uid.
                        it.uid?.let { uid ->
                            changeToUk(uid, aipurchaseAccountInfo)
                        }
                    }
                } catch (ignore: Exception) {
                }
                // A null result is reported to the caller as code 0, after the session has been
                // saved.
                resultListener?.onResult(result?.resultCode ?: 0)
                passLoginListener.onSuccess(result)
            }
        })
    }

    override fun removeLoginStatusChangedListener(listener: AccountManagerService.AccountStatusChangedListener) {
        statusListeners.remove(listener)
    }

    /**
     * Shared by the success and failure paths of login. It relays the outcome to every listener in
     * statusListeners as true on success or false on failure.
     */
    private val passLoginListener = object : PassLoginManager.PassLoginListener {
        override fun onFailure(result: SapiResult?) {
            statusListeners.forEach {
                it?.onAccountStatusChanged(false)
            }
        }

        override fun onSuccess(result: SapiResult?) {
            statusListeners.forEach {
                it?.onAccountStatusChanged(true)
            }

        }

    }

    /**
     * Requests the uk for uid through liveRequest. On a non-null response, it writes uk into the
     * same PassAccountInfo that was saved at login and saves it again. Only onSuccess is
     * overridden here, and a null response changes nothing.
     */
    private fun changeToUk(uid: String, info: PassAccountInfo) {
        liveRequest.getRoomIdByUid(uid, object : NetworkRequestCallBack<UidToUkModel>() {
            override fun onSuccess(response: UidToUkModel?) {
                response?.let {
                    info.uk = it.uk
                    PassAccountUtils.getInstance().savePassAccountInfo(info)
                }
            }
        })
    }
}
