/*
 * Screen that shows the activity_address layout under an "add address" subtitle; initData is
 * empty, so it loads no data itself.
 */
package com.baidu.newbridge.order.address;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.common.LoadingBaseActivity;

public class AddressActivity extends LoadingBaseActivity {

    @Override
    public void initActivity() {
        setSubtitle("添加地址");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_address;
    }

}
