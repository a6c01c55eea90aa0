/*
 * Serializable session entry that reports an integer type through getType.
 */
package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public interface BaseSessionItem extends KeepAttr, Serializable {

    int getType();
}
