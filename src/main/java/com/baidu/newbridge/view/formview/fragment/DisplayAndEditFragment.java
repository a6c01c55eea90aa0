/*
 * Edits a shop address. A tappable address row opens a map picker whose result replaces the held
 * ShopAddressV2, and a wrapping text field holds the free-form detail such as a house number. init
 * shapes the shared base layout so only the address and single-line sections are visible, then
 * fillPageUI copies the passed address into the views. save writes the detail back into the
 * address object, serializes it as JSON and submits it through the presenter under the page key.
 * updateResult returns the address to the caller on success; when the page is not enabled, every
 * input is disabled and the hints are cleared.
 */
package com.baidu.newbridge.view.formview.fragment;

import com.baidu.crm.app.aipurchase.R;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.msg.ipc.UIEvent;
import com.baidu.newbridge.shop.contract.ShopEditPageContract;
import com.baidu.newbridge.shop.model.ShopAddressV2;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.presenter.EditPresenter;
import com.baidu.newbridge.view.BaseView;

/**
 * @Description：展示并可以编辑的组件
 **/
public class DisplayAndEditFragment extends FormLandPageEditBaseFragment implements ShopEditPageContract.EditView {
    @BindView(R.id.ll_show_address_city)
    public View mCityLayout;
    @BindView(R.id.iv_single_line_delete_all)
    public ImageView mIvDeleteAll;
    @BindView(R.id.tv_tips_single_line_edit)
    public TextView mTvTips;
    @BindView(R.id.tv_show_address)
    public TextView mTvShowAddress;
    @BindView(R.id.et_single_line)
    public EditText mEtLine;
    @BindView(R.id.tv_show_address_city)
    public TextView mAddressCity;

    /**
     * The address being edited. It starts from the page_edit_addressv2 parameter, is replaced by
     * each map-picker result, and is what save submits. It may be null when nothing was passed.
     */
    private ShopAddressV2 mShopAddressV2;
    private ShopEditPageContract.EditPresenter mPresenter;

    @Override
    public void init() {
        super.init();
        ShopInfoRepository infoRepository = new ShopInfoRepository();
        mPresenter = new EditPresenter(this, infoRepository);
        mShopAddressV2 = (ShopAddressV2) getActObjParam("page_edit_addressv2", ShopAddressV2.class);
        mLayoutMultiLineEdit.setVisibility(View.GONE);
        mLayoutLineDisplay.setVisibility(View.GONE);
        mLayoutAddress.setVisibility(View.VISIBLE);
        mLayoutSingleLineEdit.setVisibility(View.VISIBLE);
        // The picker is seeded with the current coordinates and address text when there is an
        // address. A null result intent or a missing address extra keeps the old address.
        // Otherwise only the labels are refreshed, and the detail field keeps its text.
        mLayoutAddress.setOnClickListener(v -> {
            BARouterModel model = new BARouterModel("shopInfo");
            model.setPage("map");
            if (mShopAddressV2 != null) {
                model.addParams("lat", mShopAddressV2.getLatitude());
                model.addParams("lon", mShopAddressV2.getLongitude());
                model.addParams("key", mShopAddressV2.getAddr());
            }
            BARouter.routeForResult(context, model, (resultCode, data) -> {
                if (data == null) {
                    return;
                }
                mShopAddressV2 = (ShopAddressV2) data.getSerializableExtra("INTENT_RESULT_ADDRESS");
                if (mShopAddressV2 == null) {
                    return;
                }
                setData(mShopAddressV2);
            });
        });
        mIvDeleteAll.setVisibility(View.GONE);
        // Turns the base single-line field into a wrapping, auto-height field, so long detail text
        // is visible in full.
        mEtLine.setSingleLine(false);
        mEtLine.setHorizontallyScrolling(false);
        mEtLine.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mEtLine.setPadding(ScreenUtil.dip2px(context, 17), ScreenUtil.dip2px(context, 18),
                0, ScreenUtil.dip2px(context, 18));
        // The watcher is hooked before fillPageUI runs, so filling in a non-empty detail makes the
        // clear button visible again despite the GONE set above; the disabled branch below hides
        // it again.
        setEditText(mEtLine, mIvDeleteAll);
        fillPageUI();
        // The cursor stays hidden until the first touch. The listener returns false, so the touch
        // is still handled normally for focus and the keyboard.
        mEtLine.setCursorVisible(false);
        mEtLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtLine.setCursorVisible(true);
                }
                return false;
            }
        });
        if (!mEnable) {
            // 不可以编辑
            mTvShowAddress.setEnabled(false);
            mEtLine.setEnabled(false);

            mTitleBar.setRightText("");
            mLayoutAddress.setEnabled(false);
            mImgAddress.setVisibility(View.GONE);
            mIvDeleteAll.setVisibility(View.GONE);
            mTvShowAddress.setHint("");
            mEtLine.setHint("");
        } else {
            mTvShowAddress.setHint("请选择小区、大厦或街道");
            mEtLine.setHint("请输入门牌号、楼层等");
        }
    }

    @Override
    public void fillPageUI() {
        mTvTips.setText(mTips);
        if (mShopAddressV2 != null) {
            setData(mShopAddressV2);
            // The cursor is then moved to the end of the preset detail.
            mEtLine.setText(mShopAddressV2.getUserDetail());
            try {
                if (!TextUtils.isEmpty(mShopAddressV2.getUserDetail())) {
                    mEtLine.setSelection(mShopAddressV2.getUserDetail().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mTvShowAddress.setText(null);
        }
    }

    /**
     * Shows the address line. The region line is hidden only when province, city and district are
     * all empty; otherwise they are joined with no separator, so "A", "B" and "C" give "ABC".
     */
    private void setData(ShopAddressV2 addressV2) {
        mTvShowAddress.setText(addressV2.getAddr());
        if (TextUtils.isEmpty(addressV2.getCity()) && TextUtils.isEmpty(addressV2.getDistrict())
                && TextUtils.isEmpty(addressV2.getProvince())) {
            mCityLayout.setVisibility(View.GONE);
        } else {
            mCityLayout.setVisibility(View.VISIBLE);
            String province = addressV2.getProvince();
            String city = addressV2.getCity();
            String district = addressV2.getDistrict();
            mAddressCity.setText(province + city + district);
        }
    }

    @Override
    public void save() {
        // An empty address label and a missing address object each block saving with the same
        // toast.
        if (TextUtils.isEmpty(mTvShowAddress.getText())) {
            ToastUtil.showToast("店铺地址不能为空");
            return;
        }
        if (mShopAddressV2 == null) {
            ToastUtil.showToast("店铺地址不能为空");
            return;
        }
        // The detail text is written into the held object just before serialization, so both the
        // submitted JSON and the object returned by updateResult carry it.
        mShopAddressV2.setUserDetail(mEtLine.getText().toString());
        mPresenter.submitEdit(mKey, GsonHelper.toJson(mShopAddressV2));
    }

    @Override
    public void updateResult(boolean isSuccess) {
        // Failure or a null address leaves the page open. On success the caller gets RESULT_OK,
        // with the address text under page_edit_value and the whole object under
        // page_address_value.
        if (isSuccess && mShopAddressV2 != null) {
            UIEvent.getInstance().sendEvent(20759);
            toastMsg("保存成功");
            Intent intent = new Intent();
            intent.putExtra("page_edit_value", mShopAddressV2.getAddr());
            intent.putExtra("page_address_value", mShopAddressV2);
            mActivity.setResult(Activity.RESULT_OK, intent);
            // Finishing after setResult lets the caller receive RESULT_OK together with the
            // extras.
            finishView();
        }
    }

    @Override
    public void showProgressDialog() {
        // Progress is shown through the base dialog with no message.
        super.showDialog(null);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissDialog();
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String msg) {

    }

    /**
     * The presenter is built in init, so the one passed here is not kept.
     */
    @Override
    public void setPresenter(ShopEditPageContract.EditPresenter presenter) {

    }
}
