/*
 * Builds the GET parameters for the user-info request, filled at construction with the account's
 * ucid, a fixed from value and the current millisecond time.
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.net.GetParams;
import com.baidu.newbridge.utils.user.AccountUtils;

public class UserInfoParam extends GetParams {

    public String ucid;
    public String timeStamp;
    public String from;

    public UserInfoParam() {
        ucid = AccountUtils.getInstance().getUcId();
        from = "zz";
        timeStamp = String.valueOf(System.currentTimeMillis());
    }

}
