/*
 * Renders address rows for a single-choice list and tracks which one the user tapped. Each item's
 * address is a JSON string that buildAddress parses into city parts plus a detail line, and each
 * row's check icon mirrors the item's choose flag. Tapping a row clears choose on every item, sets
 * it on the tapped one, stores it in selectedItem and refreshes the list, so after a tap exactly
 * one item has choose == 1. getSelectedItem hands that stored item to the activity.
 */
package com.baidu.newbridge.order.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.order.address.model.AddressItemModel;
import com.baidu.newbridge.order.address.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BridgeBaseAdapter<AddressItemModel> {

    /**
     * Assigned only in selectItem, so it stays null until the user taps a row, even when loaded
     * items already have choose == 1.
     */
    public AddressItemModel selectedItem;

    public AddressAdapter(Context context, List<AddressItemModel> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayout(int groupPosition, int childPosition) {
        return R.layout.item_address;
    }

    @Override
    public Object createViewHolder(int groupPosition, View convertView, ViewGroup parent, int childPosition) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int groupPosition, final View convertView, ViewGroup parent,
                  int childPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are looked up by groupPosition; childPosition is not used here.
        final AddressItemModel item = (AddressItemModel) getItem(groupPosition);
        if (item != null) {
            StringBuffer addressStr = buildAddress(item);
            viewHolder.addressTv.setText(addressStr.toString());
            viewHolder.nameTv.setText(item.getName());
            viewHolder.phoneTv.setText(item.getPhone());
            // The icon is driven by the item's flag, so after notifyDataSetChanged every row
            // redraws from the flags set in selectItem.
            viewHolder.checkIv.setSelected(item.getChoose() == 1);
            // The listener is rebound on every bind, so a recycled view always selects the item it
            // currently shows.
            convertView.setOnClickListener(v -> selectItem(viewHolder, item, v));
        }

    }

    /**
     * Joins the parsed city parts in order and then appends info. For example, parts ["P", "C",
     * "D"] with info "Road 1" give "PCDRoad 1". A null parse result or an empty city list returns
     * an empty buffer, so info is never shown on its own. A null info would be appended as the
     * text "null".
     */
    public final StringBuffer buildAddress(AddressItemModel item) {
        AddressModel addressModel = GsonHelper.fromJson(item.getAddress(), AddressModel.class);
        StringBuffer addressStr = new StringBuffer();
        if (addressModel != null) {
            List<String> list = addressModel.getCity();
            String info = addressModel.getInfo();
            if (!ListUtil.isEmpty(list)) {
                for (String s : list) {
                    addressStr.append(s);
                }
                addressStr.append(info);
            }
        }
        return addressStr;
    }

    /**
     * Resets every item's flag before marking the tapped one, which keeps the selection single.
     */
    private void selectItem(ViewHolder viewHolder, AddressItemModel selectItemModel, View view) {
        List<AddressItemModel> itemModelList = getDataList();
        if (!ListUtil.isEmpty(itemModelList)) {
            for (AddressItemModel itemModel : itemModelList) {
                itemModel.setChoose(0);
            }
        }
        // The icon is updated at once; notifyDataSetChanged then rebinds all rows from the flags.
        viewHolder.checkIv.setSelected(true);
        selectItemModel.setChoose(1);
        selectedItem = selectItemModel;
        notifyDataSetChanged();
    }

    public AddressItemModel getSelectedItem() {
        return selectedItem;
    }

    public class ViewHolder {
        public ImageView checkIv;
        public TextView addressTv;
        public TextView nameTv;
        public TextView phoneTv;

        public ViewHolder(View convertView) {
            checkIv = convertView.findViewById(R.id.check_iv);
            addressTv = convertView.findViewById(R.id.address_tv);
            // The name view uses an id from a different R class than the other views, so the item
            // layout must contain that id.
            nameTv = convertView.findViewById(com.baidu.hybrid.R.id.text1);
            phoneTv = convertView.findViewById(R.id.phone_tv);
        }
    }
}
