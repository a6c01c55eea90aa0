/*
 * Shows the shop's current main-product words and lets the user edit, reorder and submit them,
 * with at most 25 allowed. loadData asks the host activity's presenter for data, which arrives
 * through setProductModel and is kept in originalProducts as a snapshot. On back press the host
 * calls hasUnsavedChanges, which compares the edited list with that snapshot and may block leaving
 * behind a confirm dialog. The submitted flag, set after a successful submit or a confirmed
 * discard, turns that check off so later back presses go through.
 */
package com.baidu.newbridge.shop.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopMainProductInfo;
import com.baidu.newbridge.shop.model.ShopMainProductModel;
import com.baidu.newbridge.shop.presenter.IShopMainProductView;
import com.baidu.newbridge.shop.view.ShopMainProductView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.flow.EditFlowItemView;

import java.util.List;

/**
 * 当前主营产品
 */
public class CurrentMainProductFragment extends LoadingBaseFragment implements IShopMainProductView {

    public TextView editButton;
    public TextView cancelButton;
    public TextView submitButton;
    public ShopMainProductView productView;
    public TextView sortHint;
    public ShopMainProductActivity mainActivity;
    public TextView submitHint;
    public TextView checkState;
    public ShopInfoApi shopInfoApi;
    /**
     * Once true, hasUnsavedChanges returns false, so the next onBackPressed on the host actually
     * leaves.
     */
    public boolean submitted;
    /**
     * List from the last setProductModel call, or null when the model had no current major data.
     */
    public List<String> originalProducts;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_current_shop_main_product;
    }

    @Override
    public void initFragment() {
        shopInfoApi = new ShopInfoApi(context);
        sortHint = (TextView) findChildView(R.id.sort_hint);
        submitHint = (TextView) findChildView(R.id.submit_hint);
        checkState = (TextView) findChildView(R.id.check_state);
        titleBar.setVisibility(View.GONE);
        initButtons();
        initProductView();
        // A tap on the scroll area commits any open tag edit in productView. Returning false
        // leaves scrolling and child clicks to work as usual.
        findChildView(R.id.scroll).setOnTouchListener(new View.OnTouchListener() {

            public int downX;
            public int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a press that ends at the same integer coordinates counts as a tap. For
                    // example, down at (10,20) and up at (10,20) commits, but up at (10,25) is
                    // treated as a drag.
                    if (downX == (int) event.getX() && downY == (int) event.getY()) {
                        productView.commitEdit();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        // force=false is passed through to the presenter, and this fragment is the view that
        // receives setProductModel.
        mainActivity.start(false, this);
    }

    /**
     * Returns true when the back press must be stopped, and in that case also opens the confirm
     * dialog.
     */
    public boolean hasUnsavedChanges() {
        if (submitted) {
            return false;
        }
        final List<String> currentList = productView.getDataList();
        // The lists are compared as JSON strings, so order counts: [a,b] against [b,a] is a
        // change.
        final String currentStr = GsonHelper.toJson(currentList);
        // Null and empty are treated alike here, because their JSON forms would otherwise differ.
        if (ListUtil.isEmpty(originalProducts)
                && ListUtil.isEmpty(currentList)) {
            return false;
        }
        boolean isEqual = StringUtil.isEqual(currentStr, GsonHelper.toJson(originalProducts));
        if (isEqual) {
            return false;
        }
        showConfirmDialog("主营产品没有保存，是否返回");
        return true;
    }

    public final void initButtons() {
        editButton = (TextView) findChildView(R.id.button_edit);
        editButton.setOnClickListener(
                v -> enterEditMode(v));
        cancelButton = (TextView) findChildView(R.id.button_cancel);
        cancelButton.setOnClickListener(
                v -> exitEditMode(v));
        submitButton = (TextView) findChildView(R.id.button_submit);
        submitButton.setOnClickListener(
                v -> onSubmitClick(v));
        // Tapping the check-state label switches the host to the status tab.
        checkState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.changeTab(ShopMainProductActivity.TAB_SUBMIT);
            }
        });
    }

    public final void initProductView() {
        productView = (ShopMainProductView) findChildView(R.id.main_product);
    }

    private void enterEditMode(View v) {
        productView.setEdit(true);
        editButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        sortHint.setVisibility(View.VISIBLE);
    }

    private void exitEditMode(View v) {
        productView.setEdit(false);
        editButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        sortHint.setVisibility(View.GONE);
    }

    private void onSubmitClick(View v) {
        submitProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host activity is ShopMainProductActivity. mainActivity is used
        // by loadData and by every dialog.
        mainActivity = (ShopMainProductActivity) context;
    }

    @Override
    public void setProductModel(ShopMainProductModel data) {
        // Every load resets the buttons to view mode, dropping any edit-mode layout.
        editButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        submitHint.setVisibility(View.GONE);
        checkState.setVisibility(View.GONE);
        ShopMainProductInfo majorData = data.getCurrentMajor();
        if (majorData != null) {
            originalProducts = majorData.getList();
            productView.setData(majorData.getList());
            // Editing is allowed only for status 0. Any other status disables the edit button and
            // shows the hint and the check-state link.
            if (majorData.getStatus() == 0) {
                editButton.setEnabled(true);
            } else {
                editButton.setEnabled(false);
                submitHint.setVisibility(View.VISIBLE);
                checkState.setVisibility(View.VISIBLE);
            }
        } else {
            originalProducts = null;
            productView.setData(null);
        }
    }

    /**
     * The only button calls the host's onBackPressed, which runs hasUnsavedChanges again. After a
     * successful submit, submitted is true and the page closes. After the over-25 notice,
     * submitted is still false, so that back press can open the unsaved-changes dialog instead.
     */
    public final void showInfoDialog(String content) {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(mActivity);
        confirmDialog.setMessage(content);
        confirmDialog.hideTitle();
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainActivity.onBackPressed();
            }
        });
        confirmDialog.show();
    }

    public final void showConfirmDialog(String content) {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(mActivity);
        confirmDialog.setMessage(content);
        confirmDialog.hideTitle();
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        // The positive button is labelled "否" (no) and only closes the dialog. Leaving is done by
        // the negative "是" button.
        confirmDialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        confirmDialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This must be set before onBackPressed, or the nested hasUnsavedChanges would
                // reopen this dialog.
                submitted = true;
                mainActivity.onBackPressed();
            }
        });
        confirmDialog.show();
    }

    /**
     * Text still pending in the edit tag is added to the list before the checks. An empty pending
     * tag blocks the whole submit.
     */
    public final void submitProducts() {
        final List<String> currentList = productView.getDataList();
        final EditFlowItemView editFlowItemView = productView.getEditTagView();
        if (editFlowItemView != null) {
            if (TextUtils.isEmpty(editFlowItemView.getEditText())) {
                ToastUtil.showToast("主营产品不能为空");
                return;
            }
            currentList.add(editFlowItemView.getEditText());
        }
        if (ListUtil.isEmpty(currentList)) {
            ToastUtil.showToast("您未添加主营产品词，请添加后提交");
            return;
        }
        // The limit counts the pending tag, so 25 saved words plus one being typed gives 26 and is
        // refused.
        if (currentList.size() > 25) {
            showInfoDialog("主营产品不可超过25个，请精简后提交重试！");
            return;
        }
        shopInfoApi.commitProductWords(currentList,
                new NetworkRequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void model) {
                        // This is set before the dialog so that its back press is not intercepted.
                        submitted = true;
                        showInfoDialog("您已提交，可在【审核状态】中查询审核进度");
                    }
                });
    }
}
