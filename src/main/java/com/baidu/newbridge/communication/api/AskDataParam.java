/*
 * Parameter object with one private time field fixed at "3".
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class AskDataParam implements KeepAttr{
    private String time = "3";
}
