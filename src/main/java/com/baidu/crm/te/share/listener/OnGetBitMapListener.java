package com.baidu.crm.te.share.listener;

/**
 * Declares no methods; only its type is passed to requestBitmap.
 */
public interface OnGetBitMapListener {
}
