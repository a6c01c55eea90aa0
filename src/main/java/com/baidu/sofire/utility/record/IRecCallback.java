/*
 * Single-method callback that receives an error reported as an integer type.
 */
package com.baidu.sofire.utility.record;

public interface IRecCallback {

    void onError(int type);
}
