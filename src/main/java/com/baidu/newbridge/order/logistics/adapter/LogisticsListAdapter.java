/*
 * Renders each shipment (LogisticsItemModel) as a list row showing its ordinal, courier name,
 * tracking number and the first entry of its tracking history, and opens a routed detail page when
 * the row is tapped. BridgeBaseAdapter uses getItemLayout and createViewHolder to build a row,
 * then bindView to fill it. The holder that createViewHolder returns is the object bindView casts
 * back. The tracking history is kept on each item as a JSON string and is parsed again on every
 * bind.
 */
package com.baidu.newbridge.order.logistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.order.logistics.model.LogisticsDetailInfoModel;
import com.baidu.newbridge.order.logistics.model.LogisticsItemModel;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 物流列表适配器
 *
 */
public class LogisticsListAdapter extends BridgeBaseAdapter<LogisticsItemModel> {

    public class ViewHolder {
        public TextView countTv;
        public TextView companyNameTv;
        public TextView memberTv;
        public TextView infoTv;

        public ViewHolder(View view) {
            countTv = (TextView) view.findViewById(R.id.logistics_count_tv);
            companyNameTv = (TextView) view.findViewById(R.id.logistics_company_name_tv);
            memberTv = (TextView) view.findViewById(R.id.logistics_member_tv);
            infoTv = (TextView) view.findViewById(R.id.logistics_info_tv);
        }
    }

    public LogisticsListAdapter(Context context, List<LogisticsItemModel> data) {
        super(context, data);
    }

    @Override
    public void bindView(final Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final LogisticsItemModel model = (LogisticsItemModel) getItem(position);
        if (model == null) {
            return;
        }
        // Position is zero-based, so the row at position 0 reads "货运单1" and the row at position 2
        // reads "货运单3".
        viewHolder.countTv.setText("货运单" + (position + 1));
        viewHolder.companyNameTv.setText(model.getExpressName());
        viewHolder.memberTv.setText(model.getTrackingNumber());
        // Parses the item's raw JSON history text into detail models through a TypeToken so Gson
        // keeps the element type of the list.
        List<LogisticsDetailInfoModel> list = GsonHelper.fromJson(model.getData(),
                new TypeToken<List<LogisticsDetailInfoModel>>() {
                }.getType());
        if (ListUtil.isEmpty(list)) {
            viewHolder.infoTv.setText("暂无物流信息");
        } else {
            // Only the first entry is shown. A null first entry falls back to the same placeholder
            // as an empty list.
            LogisticsDetailInfoModel info = list.get(0);
            if (info == null) {
                viewHolder.infoTv.setText("暂无物流信息");
            } else {
                viewHolder.infoTv.setText(info.getContext());
            }
        }
        // The listener is set again on every bind because a row view is reused for other
        // positions, and it must capture this position's model.
        convertView.setOnClickListener(v -> openLogisticsDetail(model, v));
    }

    @SensorsDataInstrumented
    private void openLogisticsDetail(LogisticsItemModel item, View v) {
        // Routes to the order module's logisticsDetail page with the whole item under the key
        // logistics_info, then reports the click to the Sensors analytics helper.
        BARouterModel routerModel = new BARouterModel("order");
        routerModel.setPage("logisticsDetail");
        routerModel.addParams("logistics_info", item);
        BARouter.route(context, routerModel);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_logistics_list;
    }

}
