/*
 * Shows the role list, taken from the DataManger cache when one exists and otherwise fetched from
 * the server and then cached. Each render marks only the role matching the selected one as
 * checked. The adapter is created once and refreshed with notifyDataSetChanged afterwards. Tapping
 * a checkbox returns that role as "data" with RESULT_OK. Tapping edit opens the professionEdit
 * page with the role. The view's context must be an Activity, because returning a result casts it
 * to one.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.subaccount.adapter.ProfessionListAdapter;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.ProfessionListModel;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ProfessionListPresenter implements BasePresenter {

    public ProfessionListView view;
    /**
     * The selected role. It is set by setSelectedProfession before start() to pre-check a row, or
     * by either click listener.
     */
    public ProfessionItemData profession;
    /**
     * The last rendered model. clearCache only nulls this field, and loadProfessions still reads
     * DataManger.
     */
    public ProfessionListModel professionListModel;
    public ProfessionListAdapter adapter;

    public ProfessionListPresenter(ProfessionListView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadProfessions();
    }

    public final void loadProfessions() {
        // When a cached list exists, no request is made.
        ProfessionListModel professionListModel = getCachedProfessionList();
        if (professionListModel != null) {
            renderProfessions(professionListModel);
        } else {
            fetchProfessions();
        }
    }

    public final ProfessionListModel getCachedProfessionList() {
        return (ProfessionListModel) DataManger.getInstance().load(ProfessionListModel.class);
    }

    public void clearCache() {
        professionListModel = null;
    }

    public final void fetchProfessions() {
        view.showPageLoadingView();
        SubAccountRequest subAccountRequest = new SubAccountRequest(view.getViewContext());
        subAccountRequest.getProfessionList(new NetworkRequestCallBack<ProfessionListModel>() {
            @Override
            public void onSuccess(ProfessionListModel professionListModel) {
                // The response is saved before rendering, so later loads use the cache.
                DataManger.getInstance().save(ProfessionListModel.class, professionListModel);
                renderProfessions(professionListModel);
            }

            @Override
            public void onFail(String errorMsg) {
                view.showPageErrorView(errorMsg);
            }
        });
    }

    public final void renderProfessions(ProfessionListModel professionListModel) {
        this.professionListModel = professionListModel;
        // A null or empty role list shows the empty view and leaves the adapter as it is.
        if (professionListModel == null || ListUtil.isEmpty(professionListModel.getRoleList())) {
            view.showPageEmptyView("暂无岗位");
            return;
        }
        if (profession != null) {
            // Roles match by English name. Example: if "a" is selected, only the item named "a" is
            // checked and every other item is unchecked.
            for (ProfessionItemData item : professionListModel.getRoleList()) {
                item.setCheck(profession.getEnName().equals(item.getEnName()));
            }
        } else {
            for (ProfessionItemData item : professionListModel.getRoleList()) {
                item.setCheck(false);
            }
        }
        if (adapter == null) {
            // The adapter keeps this first model's role list, so later renders only call
            // notifyDataSetChanged and expect changes to that same list.
            adapter = new ProfessionListAdapter(view.getViewContext(), professionListModel.getRoleList(), view.getShowType());
            view.getListView().setAdapter(adapter);
            adapter.setCheckClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bindView sets the tag to the row's item, so this reads the role that was
                    // tapped.
                    profession = (ProfessionItemData) v.getTag();
                    returnSelectedProfession();
                }
            });
            adapter.setEditClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profession = (ProfessionItemData) v.getTag();
                    openProfessionEditor();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        view.setPageLoadingViewGone();
    }

    public final void openProfessionEditor() {
        BARouterModel model = new BARouterModel("subAccount");
        model.setPage("professionEdit");
        model.addParams("data", profession);
        BARouter.route(view.getViewContext(), model);
    }

    public final void returnSelectedProfession() {
        // The list is re-rendered so only the new choice is checked before the screen closes.
        renderProfessions(professionListModel);
        Intent intent = new Intent();
        intent.putExtra("data", profession);
        ((Activity) view.getViewContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getViewContext()).onBackPressed();
    }

    public void setSelectedProfession(ProfessionItemData profession) {
        this.profession = profession;
    }

}
