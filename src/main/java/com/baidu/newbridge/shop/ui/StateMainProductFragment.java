/*
 * Fragment tab that lists the review entries of the main-product model, one row view per entry.
 * loadData asks the hosting ShopMainProductActivity to start, passing false and the fragment
 * itself. Results then arrive through setProductModel.
 */
package com.baidu.newbridge.shop.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.shop.model.ShopMainProductInfo;
import com.baidu.newbridge.shop.model.ShopMainProductModel;
import com.baidu.newbridge.shop.presenter.IShopMainProductView;
import com.baidu.newbridge.shop.view.ShopStateMainProductView;

import java.util.List;

public class StateMainProductFragment extends LoadingBaseFragment implements IShopMainProductView {
    public LinearLayout stateLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_state_shop_main_product;
    }

    @Override
    public void initFragment() {
        // The host activity's own title bar is used instead of this one.
        titleBar.setVisibility(View.GONE);
        stateLayout = (LinearLayout) findChildView(R.id.state_layout);
    }

    @Override
    public void loadData() {
        // Under any other activity, nothing is requested and the page stays in its current state.
        if (mActivity instanceof ShopMainProductActivity) {
            ((ShopMainProductActivity) mActivity).start(false, this);
        }
    }

    @Override
    public void setProductModel(ShopMainProductModel model) {
        List<ShopMainProductInfo> list = model.getReviewInfo();
        // A null or empty review list shows the empty view instead of rows.
        if (ListUtil.isEmpty(list)) {
            showPageEmptyView("暂无主营产品");
        } else {
            // Old rows are cleared first, so a replayed or reloaded model does not add the same
            // rows again.
            stateLayout.removeAllViews();
            for (ShopMainProductInfo info : list) {
                ShopStateMainProductView shopStateMainProductView = new ShopStateMainProductView(mActivity);
                shopStateMainProductView.setData(info);
                stateLayout.addView(shopStateMainProductView);
            }
        }
    }
}
