/*
 * Binds problem goods into a PageListView as stacked cards showing image, name, categories and
 * score reasons. A tap on a card shows a loading dialog and queries whether the goods' categories
 * carry a risk tip. With an empty tip the edit page opens through the router; a non-empty tip is
 * shown in an alert, and a null reply shows an error toast. When the edit page returns RESULT_OK,
 * the adapter calls retry on its PageListView.
 */
package com.baidu.newbridge.inspect.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.inspect.list.model.DangerModel;
import com.baidu.newbridge.inspect.list.model.InspectGoodsItemModel;
import com.baidu.newbridge.inspect.list.view.GoodsProblemView;
import com.baidu.newbridge.inspect.request.InspectRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class InspectGoodsAdapter extends BridgeBaseAdapter<InspectGoodsItemModel> {
    /**
     * Kept so openEditPage can call retry once an edit finishes.
     */
    public PageListView listView;

    public InspectGoodsAdapter(Context context, List<InspectGoodsItemModel> list, PageListView listView) {
        super(context, list);
        this.listView = listView;
    }

    @Override
    public int getItemLayout(int itemType, int layout) {
        return R.layout.item_inspect_problem_goods;
    }

    @Override
    public Object createViewHolder(int layout, View root, ViewGroup parent, int type) {
        return new ViewHolder(root);
    }

    @Override
    public void bindView(Object holder, int position, View root, ViewGroup parent, int sign) {
        ViewHolder vh = (ViewHolder) holder;
        InspectGoodsItemModel goodsItemModel = (InspectGoodsItemModel) getItem(position);
        // Image is requested resized to 300 by 300.
        vh.imageView.loadResizedUrl(goodsItemModel.getCanonicalImage(), 300, 300);
        vh.nameView.setText(goodsItemModel.getName());
        vh.categoryView.setText(goodsItemModel.getCategoriesStr());
        vh.problemView.setData(goodsItemModel.getScoreReason());
        // The holder is reused across positions, so storing the bound item here makes a click act
        // on the goods currently shown, not one bound earlier.
        vh.goodsItem = goodsItemModel;
        // Card shape follows position: a lone item gets a full card with no divider, the first a
        // top card, the last a bottom card without divider, others a plain card; e.g. with count
        // 3, positions 0, 1 and 2 get top, normal and bottom.
        if (position == 0 && position == getCount() - 1) {
            vh.layoutRoot.setBackgroundResource(R.drawable.bg_view_card);
            vh.lineView.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            vh.layoutRoot.setBackgroundResource(R.drawable.bg_view_card_top);
            vh.lineView.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            vh.layoutRoot.setBackgroundResource(R.drawable.bg_view_card_bottom);
            vh.lineView.setVisibility(View.INVISIBLE);
        } else {
            vh.layoutRoot.setBackgroundResource(R.drawable.bg_view_card_normal);
            vh.lineView.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder {
        public CornerImageView imageView;
        public TextView nameView;
        public TextView categoryView;
        public GoodsProblemView problemView;
        public View lineView;
        public View layoutRoot;
        public InspectGoodsItemModel goodsItem;

        public ViewHolder(View root) {
            layoutRoot = root.findViewById(com.baidu.swanlib.R.id.layout);
            imageView = root.findViewById(R.id.corner_img);
            nameView = root.findViewById(com.baidu.swan.facade.R.id.name);
            categoryView = root.findViewById(com.baidu.swan.apps.R.id.desc);
            TextView editView = root.findViewById(com.baidu.hybrid.R.id.edit);
            problemView = root.findViewById(R.id.problem_layout);
            lineView = root.findViewById(com.baidu.poly.R.id.line);
            // Corner radius of 3 dp is converted to pixels for the current screen.
            imageView.setCorner(ScreenUtil.dp2px(3.0F));
            // Registered once per holder; the handler reads goodsItem at click time.
            layoutRoot.setOnClickListener(this::onLayoutClick);
        }

        /**
         * Casts the adapter context to BaseFragActivity for the dialog calls, so the adapter must
         * be created with such an activity.
         */
        private void onLayoutClick(View view) {
            ((BaseFragActivity) context).showDialog(null);
            new InspectRequest(context).queryDanger(goodsItem.getCateIds(), new NetworkRequestCallBack<DangerModel>() {
                @Override
                public void onSuccess(DangerModel dangerModel) {
                    ((BaseFragActivity) context).dismissDialog();
                    // Three outcomes: non-null model with empty tip opens the editor, non-null
                    // with a tip shows it in an alert, and a null model shows a "服务异常" toast.
                    if (dangerModel != null && TextUtils.isEmpty(dangerModel.getTip())) {
                        //不是风险类目
                        openEditPage(goodsItem);
                    } else if (dangerModel != null && !TextUtils.isEmpty(dangerModel.getTip())) {
                        //风险类目
                        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                        alertDialog.setMessage(dangerModel.getTip());
                        alertDialog.hideTitle();
                        alertDialog.setPositiveButton("我知道了", null);
                        alertDialog.show();
                    } else {
                        ToastUtil.showToast("服务异常");
                    }
                }

                // Failure only dismisses the loading dialog; no message is shown.
                @Override
                public void onFail(String msg) {
                    ((BaseFragActivity) context).dismissDialog();
                }
            });
        }
    }

    /**
     * Routes to the inspect module's edit page, passing the score as text and the two flags as "1"
     * or "0", e.g. score 85 and isJyb true give "85" and "1".
     */
    public final void openEditPage(InspectGoodsItemModel goodsItem) {
        BARouterModel routerModel = new BARouterModel("inspect");
        routerModel.setPage("edit");
        routerModel.addParams("ID", goodsItem.getId());
        routerModel.addParams("status", goodsItem.getStatus());
        routerModel.addParams("score", String.valueOf(goodsItem.getScore()));
        routerModel.addParams("isjyb", goodsItem.isJyb() ? "1" : "0");
        routerModel.addParams("isjyt", goodsItem.isJyt() ? "1" : "0");
        BARouter.routeForResult(context, routerModel, new ResultCallback() {
            @Override
            public void onResult(int code, Intent intent) {
                // Other result codes leave the list as it is.
                if (code == Activity.RESULT_OK) {
                    listView.retry();
                }
            }
        });
    }
}
