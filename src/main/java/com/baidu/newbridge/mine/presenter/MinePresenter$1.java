package com.baidu.newbridge.mine.presenter;

import com.baidu.newbridge.mine.set.model.NameCardShareModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Share request callback. presenter must be assigned before a response arrives.
 */
class MinePresenter$1 extends NetworkRequestCallBack<NameCardShareModel> {
    public MinePresenter presenter;

    MinePresenter$1() {
    }

    @Override
    public void onSuccess(NameCardShareModel data) {
        // A missing mediaObject is rejected here because shareToWeChat reads it without a check.
        if (data == null || data.mediaObject == null) {
            presenter.showShareError("分享失败");
            return;
        }
        presenter.shareModel = data;
        presenter.loadThumbnail(presenter.shareModel.thumbUrl);
    }

    @Override
    public void onFail(String errorMsg) {
        presenter.showShareError(errorMsg);
    }
}
