/*
 * Tracks a live viewing session: an id, a step counter within it, and flags that decide whether a
 * reset really clears them. generateSessionId creates an id only when none exists and clears both
 * keep-alive flags. If setSmallWindowExistFlag or setBaiduAndYYJumpFlag is called after that,
 * resetSession keeps the id and the order, while foreceResetSession clears them regardless.
 * updateSessionOrder advances the order, but a pending small-window click cancels one advance.
 */
package com.baidu.newbridge.live.imp

import android.util.Log

import com.baidu.newbridge.utils.function.CuidUtils
import com.baidu.searchbox.live.interfaces.service.LiveSessionService

class LiveSessionServiceImpl : LiveSessionService {

    private var sessionId: String? = null
    /**
     * Counts updateSessionOrder calls since the last reset; zero means the session has not
     * advanced yet.
     */
    private var sessionOrder = 0
    private var smallWindowExistFlag = false
    private var baiduAndYYJumpFlag = false
    private var firstJumpSource: String? = null
    private var showSmallWindowByUser = false
    private var clickSmallWindowFlag = false

    override fun getFirstJumpSource(): String? {
        Log.i("session_tag", "getFirstJumpSource(): mFirstJumpSource: $firstJumpSource")
        return firstJumpSource
    }

    override fun getShowSmallWindowByUser(): Boolean? {
        Log.i(
            "session_tag",
            "getShowSmallWindowByUser(): mShowSmallWindowByUser: $showSmallWindowByUser"
        )
        return showSmallWindowByUser
    }

    override fun foreceResetSession() {
        Log.i("session_tag", "foreceResetSession()")
        sessionId = null
        sessionOrder = 0
    }

    override fun generateSessionId() {
        try {
            smallWindowExistFlag = false
            baiduAndYYJumpFlag = false
            if (null == sessionId) {
                // The cuid and the current millis are joined with no separator, e.g. cuid abc at
                // time 123 gives abc123. An existing id is kept, so repeated calls do not change
                // it.
                sessionId = CuidUtils.getCuid() + System.currentTimeMillis().toString()
            }
            Log.i(
                "session_tag",
                "generateSessionId()  mSmallWindowFlag: $smallWindowExistFlag  \t\t mBaiduAndYYJumpFlag: $baiduAndYYJumpFlag"
            )
            Log.i("session_tag", "generateSessionId()  mSessionId: $sessionId")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getSessionId(): String? {
        Log.i("session_tag", "getSessionId(): $sessionId")
        return sessionId
    }

    override fun getSessionOrder(): Int {
        Log.i("session_tag", "getSessionOrder():  $sessionOrder")
        return sessionOrder
    }

    override fun resetSession() {
        Log.i(
            "session_tag",
            "resetSession() mSmallWindowFlag: $smallWindowExistFlag \t mBaiduAndYYJumpFlag: $baiduAndYYJumpFlag"
        )
        // Both flags are cleared only by generateSessionId. Once either flag is set, every
        // resetSession leaves the id and order alone until the next generateSessionId.
        if (!smallWindowExistFlag && !baiduAndYYJumpFlag) {
            sessionId = null
            sessionOrder = 0
        }
    }

    override fun setBaiduAndYYJumpFlag() {
        Log.i("session_tag", "setBaiduAndYYJumpFlag()")
        baiduAndYYJumpFlag = true
    }

    override fun setClickSmallWindow(flag: Boolean) {
        Log.i("session_tag", "setClickSmallWindow()  flag: ${flag}")
        clickSmallWindowFlag = flag
    }


    override fun setFirstJumpSource(source: String) {
        Log.i(
            "session_tag",
            "setFirstJumpSource(): source: $source \t\t mSessionOrder: $sessionOrder"
        )
        // Only the first source is recorded. Once the order is above zero, later calls are ignored
        // until a reset sets it back to 0. Resets never clear firstJumpSource itself.
        if (0 == sessionOrder) {
            firstJumpSource = source
        }
    }

    override fun setShowSmallWindowByUser(showByUser: Boolean) {
        showSmallWindowByUser = showByUser
        Log.i(
            "session_tag",
            "setShowSmallWindowByUser() mShowSmallWindowByUser: $showSmallWindowByUser "
        )
    }

    override fun setSmallWindowExistFlag() {
        Log.i("session_tag", "setSmallWindowExistFlag()")
        smallWindowExistFlag = true
    }

    override fun updateSessionOrder() {
        Log.i("session_tag", "updateSessionOrder() mClickSmallWindowFlag : $clickSmallWindowFlag")
        // Example: setClickSmallWindow(true) followed by two updateSessionOrder calls moves the
        // order from 0 to 1, not 2, because the first call only consumes the flag.
        if (clickSmallWindowFlag) {
            clickSmallWindowFlag = false
            return
        }
        sessionOrder++
    }
}
