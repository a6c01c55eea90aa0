/*
 * Lets the user search places by keyword on a Baidu map, pick one from a result list and return it
 * to the caller as a ShopAddressV2. initActivity wires the views, starts device location (which
 * sets the search city and centres the map) and creates the POI search. A search IME action calls
 * searchPoi, and the search listener passes results to handlePoiResult, which builds list items,
 * keeps or picks a selection and marks it on the map. selectItem and onConfirmClick then change or
 * return the selection, sharing the checkedItem, searching and city fields. The map view's pause,
 * resume and destroy calls are forwarded from the activity lifecycle.
 */
package com.baidu.newbridge.map.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.map.adapter.MapResuliListAdapter;
import com.baidu.newbridge.map.model.MapResultItem;
import com.baidu.newbridge.map.utils.BaiduMapLocation;
import com.baidu.newbridge.shop.model.ShopAddressV2;

import java.util.ArrayList;
import java.util.List;

public class BaiDuMapPoiActivity extends LoadingBaseActivity {

    public MapView mapView;
    public BaiduMap baiduMap;
    public EditText addressEdit;
    public ListView listView;
    public MapResuliListAdapter resultAdapter;
    public BaiduMapLocation locationHelper;
    /**
     * City passed to every search; it keeps this default until a location fix reports a non-empty
     * city.
     */
    public String city = "全国";
    public PoiSearch poiSearch;
    public TextView confirmButton;
    public ImageView deleteButton;
    /**
     * Currently selected result; it is read by the confirm button and by handlePoiResult to keep a
     * selection across searches.
     */
    public MapResultItem checkedItem;
    public View bottomLayout;
    /**
     * Set by searchPoi and cleared by every search callback, so a second IME search is ignored
     * while one is pending.
     */
    public boolean searching;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_baidu_map_poi;
    }

    /**
     * Intent extra holding an initial keyword that prefills the search box.
     */
    public static final String INTENT_RESULT_KEY = "key";
    public static final String INTENT_LATITUDE = "lat";
    public static final String INTENT_LONGITUDE = "lon";
    /**
     * Extra under which the chosen address is returned with RESULT_OK.
     */
    public static final String INTENT_RESULT_ADDRESS = "INTENT_RESULT_ADDRESS";

    @Override
    public void initData() {

    }

    @Override
    public void initActivity() {
        deleteButton = findViewById(R.id.delete);
        mapView = findViewById(R.id.mapView);
        bottomLayout = findViewById(R.id.bottomLayout);
        confirmButton = findViewById(R.id.confirm);
        setSubtitle("店铺地址");
        // initEditText must run before setEditText below, because setEditText uses addressEdit,
        // which initEditText assigns.
        initListView();
        // The location callback only reaches the map through mapView.post, so baiduMap being
        // assigned after this call is not a problem for it.
        initLocation();
        initEditText();
        baiduMap = mapView.getMap();
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        setEditText(addressEdit,deleteButton);
        initPoiSearch();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view, stops location updates and frees the search instance; poiSearch
        // and locationHelper are non-null here because initActivity creates both.
        mapView.onDestroy();
        locationHelper.stopLocation();
        poiSearch.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /**
     * The delete button is shown whenever the text is non-empty and hidden when the text is empty
     * or the field loses focus. Clicking it clears the text, hides the bottom panel and removes
     * all map overlays.
     */
    public void setEditText(EditText editText, ImageView delBtn) {
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                bottomLayout.setVisibility(View.GONE);
                baiduMap.clear();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    delBtn.setVisibility(View.VISIBLE);
                } else if(!hasFocus) {
                    delBtn.setVisibility(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    delBtn.setVisibility(View.GONE);
                } else {
                    delBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    public final void initEditText() {
        addressEdit = findViewById(R.id.addressEdit);
        addressEdit.setOnEditorActionListener(
                (v, actionId, event) -> BaiDuMapPoiActivity.this.onEditorAction(v, actionId, event));

        // Puts the cursor at the end of any prefilled keyword; setSelection is guarded so a
        // failure there only logs.
        String key = getStringParam(INTENT_RESULT_KEY);
        if(!TextUtils.isEmpty(key)) {
            addressEdit.setText(key);
            try {
                addressEdit.setSelection(key.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initListView() {
        // The list id is resolved from the hybrid library's R class, not the app's.
        listView = findViewById(com.baidu.hybrid.R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectItem(i);
            }
        });
    }

    private void onConfirmClick(View view) {
        // toShopAddress dereferences the location, so a missing selection or location shows a
        // toast instead of returning.
        if (checkedItem == null || checkedItem.getInfo() == null || checkedItem.getInfo().getLocation() == null) {
            ToastUtil.showToast("数据错误，请重试");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_RESULT_ADDRESS, toShopAddress(checkedItem.getInfo()));
        setResult(Activity.RESULT_OK, intent);
        // Returning through onBackPressed finishes the screen after the result is set.
        onBackPressed();
    }

    public final void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        // Every callback clears searching so the next search can start, but only the list result
        // updates the UI.
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                handlePoiResult(poiResult);
                searching = false;
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                searching = false;
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                searching = false;
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                searching = false;
            }
        });
    }

    /**
     * Results arrive asynchronously in onLocationReceived.
     */
    public final void initLocation() {
        locationHelper = new BaiduMapLocation();
        locationHelper.setLocationListener(location -> onLocationReceived(location));
        locationHelper.startLocation(this);
    }

    private void onLocationReceived(BDLocation location) {
        if (location == null) return;
        // The city is taken before the failure check below, so even a failed fix can change the
        // search city.
        if (!TextUtils.isEmpty(location.getCity())) {
            city = location.getCity();
        }
        switch (location.getLocType()) {
            //定位失败
            case 62:
            case 63:
            case 67:
            case 167:
                return;
        }
        // A zero latitude or longitude is treated as no position and leaves the map where it is.
        // Drawing is posted to the map view's thread.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            mapView.post(() -> moveToLocation(location));
        }
    }

    private void moveToLocation(BDLocation location) {
        LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
        showLocationOnMap(gps);
    }

    /**
     * 定位
     */
    public final void showLocationOnMap(LatLng latLng) {
        if (latLng == null) return;

        // Clearing first keeps at most one marker on the map; the view is then centred on the
        // point at zoom 17.
        baiduMap.clear();
        //显示标点
        BitmapDescriptor point = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
        // 设置marker图标
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(point);
        //在地图上展示标记物
        baiduMap.addOverlay(markerOptions);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(17f);
        builder.target(latLng);
        //设置地图中心点以及缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Checks only the item at position and unchecks all others. resultAdapter exists here because
     * list clicks are only possible after showResults has set it, and every item has a non-null
     * location because handlePoiResult filters out items without one.
     */
    public final void selectItem(int position) {
        List<MapResultItem> datas = resultAdapter.getDataList();
        if (ListUtil.isEmpty(datas)) {
            return;
        }
        for (int i=0;i<datas.size();i++) {
            MapResultItem item = datas.get(i);
            if (i == position) {
                item.setCheck(true);
                checkedItem = item;
                showLocationOnMap(item.getInfo().getLocation());
            } else {
                item.setCheck(false);
            }
        }
        resultAdapter.notifyDataSetChanged();
        confirmButton.setEnabled(true);
    }

    /**
     * 搜索列表
     */
    public final void showResults(List<MapResultItem> list) {
        if (list == null) {
            return;
        }
        if (resultAdapter == null) {
            resultAdapter = new MapResuliListAdapter(context, list);
            listView.setAdapter(resultAdapter);
        } else {
            resultAdapter.replaceItems(list);
            resultAdapter.notifyDataSetChanged();
        }
        listView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (list.size() == 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * The bottom panel stays visible with the list hidden and confirm disabled, so an empty search
     * still shows its outcome.
     */
    public final void showEmptyState() {
        confirmButton.setEnabled(false);
        listView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Always returns false, so the keyboard's default handling still runs after a search
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !searching) {
            if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                ToastUtil.showToast("请输入搜索内容");
                return false;
            }
            searchPoi(addressEdit.getText().toString());
            // The selection is cleared right after the request is sent. handlePoiResult then
            // selects the first result, unless a checked item whose uid matches a result exists
            // when the result arrives.
            checkedItem = null;
            ViewUtils.hideSoftInput(addressEdit);
        }
        return false;
    }

    public final void searchPoi(String keyword) {
        // Requests the first page of up to 20 results. cityLimit(false) lets matches come from
        // outside the city, which only biases the search. The loading dialog opened here is
        // dismissed in handlePoiResult.
        searching = true;
        confirmButton.setEnabled(false);
        showDialog(null);
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .cityLimit(false) //是否限制在当前城市
                .pageCapacity(20)
                .keyword(keyword)
                .pageNum(0));
    }

    public final void handlePoiResult(PoiResult poiResult) {
        // The dialog is dismissed on the UI thread before any branch, so every outcome, including
        // a null result, closes it.
        runOnUiThread(() -> hideLoading());
        if (poiResult == null) {
            showEmptyState();
        } else {
            List<PoiInfo> poi = poiResult.getAllPoi();
            if (ListUtil.isEmpty(poi)) {
                showEmptyState();
                return;
            }
            List<MapResultItem> mapResultItems = new ArrayList<>();
            String preSelect = null;
            if (checkedItem != null && checkedItem.getInfo() != null) {
                preSelect = checkedItem.getInfo().uid;
            }
            boolean findCheckout = false;
            // Entries with no info or no location are skipped, because selection and the returned
            // address need a location. If all entries are skipped, the empty state is shown.
            for (PoiInfo info : poi) {
                if (info == null || info.getLocation() == null) {
                    continue;
                }
                MapResultItem resultItem = new MapResultItem();
                if(preSelect != null && StringUtil.isEqual(preSelect, info.uid)) {
                    findCheckout = true;
                    resultItem.setCheck(true);
                    confirmButton.setEnabled(true);
                } else {
                    resultItem.setCheck(false);
                }
                resultItem.setInfo(info);
                mapResultItems.add(resultItem);
            }
            if (ListUtil.isEmpty(mapResultItems)) {
                showEmptyState();
                return;
            }
            // Example: with a previous uid of B and results A, B, C, B stays checked and the map
            // is not moved. If no result matches or nothing was selected, A is checked and the map
            // is centred on it.
            if (checkedItem == null || !findCheckout) {
                checkedItem = mapResultItems.get(0);
                checkedItem.setCheck(true);
                confirmButton.setEnabled(true);
                showLocationOnMap(checkedItem.getInfo().getLocation());
            }
            showResults(mapResultItems);
        }
    }



    private void hideLoading() {
        dismissDialog();
    }

    /**
     * Latitude and longitude are stored as String.valueOf decimal text. Country and street are
     * always left empty.
     */
    public final ShopAddressV2 toShopAddress(PoiInfo poiInfo) {
        ShopAddressV2 address = new ShopAddressV2();
        address.setAddr(poiInfo.getName());
        address.setLatitude(String.valueOf(poiInfo.getLocation().latitude));
        address.setLongitude(String.valueOf(poiInfo.getLocation().longitude));
        address.setCountry("");
        address.setDistrict(poiInfo.getArea());
        // When the province and city strings are equal, the city is stored empty so the same name
        // is not repeated.
        if (!TextUtils.equals(poiInfo.getProvince(), poiInfo.getCity())) {
            address.setCity(poiInfo.getCity());
        } else {
            address.setCity("");
        }
        address.setProvince(poiInfo.getProvince());
        address.setStreet("");
        return address;
    }
}
