package com.baidu.newbridge.mine.namecard.activity;

import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;

/**
 * Edits the name card in a fragment. The card comes from the "data" param or is fetched when
 * absent.
 */
public class NameCardEditActivity extends LoadingBaseActivity {

    public NameCardEditFragment fragment;

    @Override
    public void initActivity() {
        setSubtitle("编辑名片");
        fragment = new NameCardEditFragment();
    }

    @Override
    public void initData() {
        // A card passed in as "data" is shown at once without a request.
        NameCardModel cardModel = getObjParam("data", NameCardModel.class);
        if (cardModel == null) {
            showPageLoadingView();
            new NameCardInfoRequest(context).requestCardInfo(new NetworkRequestCallBack<NameCardModel>() {
                @Override
                public void onFail(String error) {
                    showPageErrorView(error);
                }

                @Override
                public void onSuccess(NameCardModel model) {
                    // A null model is treated as a failure and shows the error page.
                    if (model == null) {
                        onFail("服务异常");
                        return;
                    }
                    // mBAParams can be null when the activity was started without params.
                    if (mBAParams == null) {
                        mBAParams = new HashMap<String, Object>();
                    }
                    // The fetched card goes under the same "data" key a caller would pass, before
                    // the fragment is shown.
                    mBAParams.put("data", model);
                    setFragment(fragment);
                    setPageLoadingViewGone();
                }
            });
        } else {
            setPageLoadingViewGone();
            setFragment(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // Runs before super.onBackPressed, while the activity is still open.
            fragment.finishWithResult();
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
