/*
 * Shows logistics company choices as a single-select list: the selected row gets blue text and a
 * visible check icon, and the others get black text and an invisible icon. Tapping a row clears
 * the selected flag on every item in the data list, marks the tapped item, stores it in
 * selectedModel and redraws the list, so exactly one item is selected after any tap. Callers read
 * the choice through getSelectedModel, which returns null until a row is tapped, unless the public
 * field is set directly.
 */
package com.baidu.newbridge.order.logistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.order.logistics.model.LogisticsSelectModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 选择物流公司
 *
 */
public class SelectLogisticsCompanyAdapter extends BridgeBaseAdapter<LogisticsSelectModel> {

    public LogisticsSelectModel selectedModel;

    public class ViewHolder {
        public TextView titleView;
        public ImageView selectIcon;
        public View lineView;

        public ViewHolder(View view) {
            // The title and line ids come from other libraries' R classes, so the row layout must
            // declare views with those exact ids.
            titleView = (TextView) view.findViewById(com.baidu.hybrid.R.id.text1);
            selectIcon = (ImageView) view.findViewById(R.id.select_iv);
            lineView = view.findViewById(com.baidu.poly.R.id.line);
        }
    }

    public SelectLogisticsCompanyAdapter(Context context, List<LogisticsSelectModel> data) {
        super(context, data);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final LogisticsSelectModel model = (LogisticsSelectModel) getItem(position);
        if (model == null) {
            return;
        }
        viewHolder.titleView.setText(model.getName());
        viewHolder.titleView.setTextColor(model.isSelected() ?
                Color.parseColor("#3389ef") : Color.parseColor("#000000"));
        // INVISIBLE rather than GONE keeps the icon's space, so the rows keep the same layout
        // whether they are selected or not.
        viewHolder.selectIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(v -> onItemSelected(model, v));
    }


    @SensorsDataInstrumented
    private void onItemSelected(LogisticsSelectModel item, View v) {
        // Clearing walks the whole data list and not only the visible rows, so an item scrolled
        // off screen cannot stay selected.
        List<LogisticsSelectModel> list = getDataList();
        if (!ListUtil.isEmpty(list)) {
            for (LogisticsSelectModel selectModel : list) {
                selectModel.setSelected(false);
            }
        }
        item.setSelected(true);
        selectedModel = item;
        // Rebinds every visible row so the old selection loses its colour and icon and the new one
        // gains them.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_select_logistics_company;
    }

    public LogisticsSelectModel getSelectedModel() {
        return selectedModel;
    }
}
