/*
 * Shows one package's carrier, tracking number and tracking entries, all taken from the
 * LogisticsItemModel passed in, so nothing is fetched from the network. The entries come from a
 * JSON string inside that model, parsed with Gson into a list. Each entry becomes one TextView
 * appended, in list order, to the trace layout.
 */
package com.baidu.newbridge.order.logistics.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.logistics.model.LogisticsDetailInfoModel;
import com.baidu.newbridge.order.logistics.model.LogisticsItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One package (route order/logisticsDetail, param logistics_info: the LogisticsItemModel of the
 * list row): carrier, tracking number and every tracking entry, newest first as the data holds
 * them.
 */
public class LogisticsDetailActivity extends LoadingBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    public void initActivity() {
        setSubtitle("物流详情");
    }

    @Override
    public void initData() {
        LogisticsItemModel item = getObjParam("logistics_info", LogisticsItemModel.class);
        // Without the passed model there is nothing to show, so the screen closes at once.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.logistics_company_name_tv)).setText(item.getExpressName());
        ((TextView) findViewById(R.id.logistics_member_tv)).setText(item.getTrackingNumber());
        LinearLayout traceLayout = findViewById(R.id.logistics_trace_layout);
        // item.getData() holds the tracking entries as a JSON array string; an empty or null
        // result shows a single placeholder line instead of entries.
        List<LogisticsDetailInfoModel> list = GsonHelper.fromJson(item.getData(),
                new TypeToken<List<LogisticsDetailInfoModel>>() {
                }.getType());
        if (ListUtil.isEmpty(list)) {
            TextView emptyTv = new TextView(this);
            emptyTv.setText("暂无物流信息");
            traceLayout.addView(emptyTv);
            return;
        }
        for (LogisticsDetailInfoModel info : list) {
            // Null array elements are skipped rather than shown as blank rows.
            if (info == null) {
                continue;
            }
            TextView entryTv = new TextView(this);
            // Two lines per entry, time above text; the bottom padding of 24 pixels spaces the
            // entries apart.
            entryTv.setText(info.getTime() + "\n" + info.getContext());
            entryTv.setPadding(0, 0, 0, 24);
            traceLayout.addView(entryTv);
        }
    }
}
