/*
 * Contact request class that only passes its Context on to the AppRequest constructor.
 */
package com.baidu.newbridge.contact.api;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;

public class ContactCommonApi extends AppRequest {
    public ContactCommonApi(Context context) {
        super(context);
    }
}
