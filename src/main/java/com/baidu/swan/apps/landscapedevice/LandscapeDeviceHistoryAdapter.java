/*
 * Feeds the left history list of the landscape foreground view. setDataList stores the list,
 * records whether its first item is the app now running, and redraws every row. Each row shows the
 * item's icon and a shortened name. The first row gets a highlight when it is the current app, and
 * a top offset matching the banner spacer in the foreground view. The adapter is itself the click
 * listener for every row, reading the item from the row's tag and launching it through the
 * foreground view's shared launch helper.
 */
package com.baidu.swan.apps.landscapedevice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LandscapeDeviceHistoryAdapter extends RecyclerView.Adapter<LandscapeDeviceHistoryAdapter.LandscapeDeviceHistoryHolder> implements View.OnClickListener {
    /**
     * True only when the list is non-empty and its first item's app id equals Swan's current app
     * id.
     */
    public boolean firstItemIsCurrentApp;
    public List<LandscapeDeviceDataModel> dataList;


    @NonNull
    @Override
    public LandscapeDeviceHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.swanapp_activity_landscape_info_history_item, parent, false);
        LandscapeDeviceHistoryHolder holder = new LandscapeDeviceHistoryHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LandscapeDeviceHistoryHolder holder, final int position) {
        // Positions beyond the list, or a null list, leave the recycled row as it was.
        if (dataList != null && dataList.size() > position) {
            LandscapeDeviceDataModel model = dataList.get(position);
            LandscapeDeviceForegroundView.loadImageInto(holder.iconView, model.getImageUrl());
            String title = model.getName();
            // Names longer than 6 characters are cut to their first 5 plus an ellipsis. A
            // 7-character name becomes 5 characters plus "…"; a 6-character name is kept whole.
            if (title != null && title.length() > 6) {
                title = title.substring(0, 5) + "…";
            }
            holder.nameView.setText(title);
            // select style
            if (firstItemIsCurrentApp && position == 0) {
                holder.contentRoot.setBackgroundResource(R.drawable.swanapp_activity_landscape_history_select_bg);
            } else {
                // Holders are recycled, so the highlight must be cleared explicitly or a row
                // reused from position 0 would keep it.
                holder.contentRoot.setBackground(null);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentRoot.getLayoutParams();
            if (position == 0) {
                int statusBarHeight = SwanAppUIUtils.getStatusBarHeight();
                params.topMargin = statusBarHeight +
                        holder.contentRoot.getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_list_top_margin);
            } else {
                // Reset for the same recycling reason; only position 0 carries the status bar and
                // top margin offset.
                params.topMargin = 0;
            }
            // click
            holder.itemView.setTag(model);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof LandscapeDeviceDataModel)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        LandscapeDeviceDataModel dataModel = (LandscapeDeviceDataModel) tag;
        LandscapeDeviceForegroundView.launchSchemeAndFinish(dataModel.getAppId(), dataModel.getScheme());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The given list is kept as is, not copied. A null or empty list clears the highlight flag and
     * shows no rows.
     */
    public void setDataList(List<LandscapeDeviceDataModel> res) {
        dataList = res;
        if (dataList != null && !dataList.isEmpty()) {
            LandscapeDeviceDataModel top = dataList.get(0);
            firstItemIsCurrentApp = TextUtils.equals(top.getAppId(), Swan.get().getAppId());
        } else {
            firstItemIsCurrentApp = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not search the tree again.
     */
    public static class LandscapeDeviceHistoryHolder extends RecyclerView.ViewHolder {
        public ViewGroup contentRoot;
        public ImageView iconView;
        public TextView nameView;

        public LandscapeDeviceHistoryHolder(@NonNull View itemView) {
            super(itemView);
            contentRoot = (ViewGroup) itemView.findViewById(R.id.history_item_content_root);
            iconView = (ImageView) itemView.findViewById(R.id.history_item_aiapps_icon);
            nameView = (TextView) itemView.findViewById(R.id.history_item_aiapps_name);
        }
    }
}
