package com.baidu.crm.te.share.listener;

/**
 * Declares no methods; only its type is passed to requestLongScreenShot.
 */
public interface OnGetBitMapListener {
}
