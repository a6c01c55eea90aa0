/*
 * Backs the mine screen. It caches the user's name card in preferences under a per-user key, keeps
 * a refresh flag, loads shop information, and shares a name card to a mini program with a
 * thumbnail. start loads shop info through ShopInfoRepository, saves it in DataManger and hands it
 * to MineView, and getCachedShopInfo reads that store back. Sharing runs from
 * NameCardShareCallBack: a valid share model is stored on the presenter, its thumbnail is loaded,
 * and the bitmap, or a bundled fallback image, is passed to shareNameCard.
 */
package com.baidu.newbridge.mine.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.utils.GsonUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.model.NameCardShareModel;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.model.ShopInfoSource;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class MinePresenter implements BasePresenter {
    public MineView view;
    public Context context;
    /**
     * Set by NameCardShareCallBack.onSuccess before loadThumbnail runs. shareNameCard dereferences
     * it, so it must be non-null by then.
     */
    public NameCardShareModel shareModel;
    public ShopInfoSource shopInfoSource;

    public MinePresenter(Context context, MineView view) {
        new NameCardInfoRequest(context);
        this.context = context;
        this.view = view;
        shopInfoSource = new ShopInfoRepository();
    }

    /**
     * Stores the card as JSON under the user id plus a fixed suffix, so each account keeps its own
     * copy. getNameCard reads the same key. A null card leaves any stored value untouched.
     */
    public void saveNameCard( NameCardModel nameCardModel) {
        if (nameCardModel == null){
            return;
        }
        String json = GsonUtils.toJson(nameCardModel);

        PreferencesUtil.putString(AccountUtils.getInstance().getUserId() + "-userInfo730", json);
    }

    /**
     * The card saveNameCard kept for the signed-in account, or null.
     */
    public NameCardModel getNameCard() {
        String json = PreferencesUtil.getString(AccountUtils.getInstance().getUserId() + "-userInfo730", null);
        return json == null ? null : GsonUtils.fromJson(json, NameCardModel.class);
    }

    /**
     * 设置是否需要刷新我的名片信息
     *
     * @param isReflush 是否需要刷新
     */
    public void setUserInfoRefresh(boolean isReflush) {
        // The key carries no user id, so all accounts on the device share this one flag.
        PreferencesUtil.putBoolean("userInfo-reflush", isReflush);
    }

    /**
     * 是否需要刷新我的名片信息
     *
     * @return 是否需要刷新
     */
    public boolean isUserInfoRefreshNeeded() {
        return PreferencesUtil.getBoolean("userInfo-reflush", false);
    }

    /**
     * Called from the share callback on failure. It dismisses the loading indicator before showing
     * the message.
     */
    public final void showShareError(String msg) {
        view.dismissLoading();
        ToastUtil.showToast(msg);
    }

    public final void loadThumbnail(String headImgUrl) {
        // When the host activity reports itself inactive, loading stops here, and neither
        // shareNameCard nor dismissLoading runs.
        if (context instanceof BaseFragActivity && !((BaseFragActivity) context).isActive()) {
            return;
        }
        FrescoUtils.loadBitmap(context, headImgUrl, bitmap -> onShareBitmapLoaded(bitmap));
    }

    /**
     * A null bitmap is replaced with the bundled share image, so sharing still proceeds.
     */
    private void onShareBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_name_card_share);
        }
        shareNameCard(bitmap);
    }

    /**
     * Sends the share model's title and description, the bitmap, and the media object's path, user
     * name and miniprogram type to ShareWXUtil. It then dismisses the loading indicator.
     */
    public final void shareNameCard(Bitmap bitmap) {
        NameCardShareModel.MediaObject mediaObject = shareModel.mediaObject;
        ShareWXUtil.shareMiniProgram(context, shareModel.title, shareModel.description, bitmap, "http://www.share.example", mediaObject.path, mediaObject.userName, false, mediaObject.miniprogramType);
        view.dismissLoading();
    }

    /**
     * 加载店铺信息
     */
    public void loadShopInfo() {
        // On success, the result is saved in DataManger before the view sees it, so
        // getCachedShopInfo can return it afterwards. On failure, the error is toasted and the
        // view receives null.
        shopInfoSource.loadMainInfo(new ShopInfoSource.ShopMainInfoLoadCallback() {
            @Override
            public void onMainInfoLoaded(ShopMainInfoModel result) {
                DataManger.getInstance().saveObject(result);
                view.showShopInfo(result);
            }

            @Override
            public void onDataNotAvailable(String error) {
                ToastUtil.showToast(error);
                view.showShopInfo(null);
            }
        });
    }

    @Override
    public void start() {
        loadShopInfo();
    }

    public ShopMainInfoModel getCachedShopInfo() {
        return DataManger.getInstance().load(ShopMainInfoModel.class);
    }

    /**
     * Both callbacks call into presenter, so that field must be assigned before a response
     * arrives.
     */
    static class NameCardShareCallBack extends NetworkRequestCallBack<NameCardShareModel> {
        public MinePresenter presenter;

        NameCardShareCallBack() {
        }

        @Override
        public void onSuccess(NameCardShareModel data) {
            // A null response, or one without a media object, is treated as a failure with a fixed
            // message, because shareNameCard needs mediaObject.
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
}
