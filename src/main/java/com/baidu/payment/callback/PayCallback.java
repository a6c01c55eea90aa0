package com.baidu.payment.callback;

/**
 * The result of a payment channel (the callers only pass it on).
 */
public interface PayCallback {
}
