/*
 * Empty parameter class with no fields.
 */
package com.baidu.newbridge.bnjs.prefech.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SendEmailParams implements KeepAttr {
}
