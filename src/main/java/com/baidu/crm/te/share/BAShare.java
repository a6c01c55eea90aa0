/*
 * Drives a share dialog. It merges channels registered globally in BAShareManager with this
 * instance's own, builds one BAShareModel per channel, and shows them in the BAShareDialog created
 * at construction. Dialog views from BADialogViewManger are wired to close that dialog and to
 * forward share outcomes to the optional OnShareListener. shareMode chooses which outcome closes
 * the dialog. WeChat shares skip the dialog and go straight to BAWXShareManger.
 */
package com.baidu.crm.te.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.baidu.crm.te.share.channel.BAShareBaseChannel;
import com.baidu.crm.te.share.data.BAShareChannelModel;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.data.BAShareModel;
import com.baidu.crm.te.share.dialog.BAShareBaseDialogView;
import com.baidu.crm.te.share.dialog.BAShareDialog;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnDismissDialogListener;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.manger.BADialogViewManger;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.value.BAShareErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BAShare {


    //分享提示信息模式
    public int shareMode = 0;

    /**
     * Channels added only on this instance, keyed by channel code and created by addChannel on
     * first use; entries here take precedence over global ones with the same code.
     */
    public Map<Integer, BAShareChannelModel> channelModels;

    public OnShareListener shareListener;

    public BAShareDialog shareDialog;

    public Context context;

    public BAShare(Context context){
        this.context = context;
        initDialog(context);
    }

    /**
     * Null channels are ignored, and a later channel with the same code replaces the earlier one.
     * Unlike BAShareManager.registerChannel, a code of 0 is not filtered out.
     */
    public void addChannel(BAShareBaseChannel channel){
        if(channel == null){
            return;
        }

        if(channelModels == null){
            channelModels = new HashMap<>();
        }

        BAShareChannelModel channelModel = new BAShareChannelModel();
        channelModel.setChannel(channel);

        channelModels.put(channel.getCode(),channelModel);
    }


    public final void initDialog(Context context) {
        shareDialog = new BAShareDialog(context);
    }

    /**
     * Wraps buildShareData in item view data for one channel, taking the channel's icon and name
     * for display and storing the dialog code as the subtitle; channelModel and its channel must
     * be non-null.
     */
    public final BAShareItemViewData buildItemViewData(String dialogCode, String title, String linkUrl, String imageUrl,
                                                  int shareType, String content, Bitmap bitmap, BAShareChannelModel channelModel, Object tag, String thumbUrl){
        BAShareItemViewData itemData = new BAShareItemViewData();
        itemData.setData(buildShareData(title,linkUrl,imageUrl,shareType,content,bitmap,tag,thumbUrl));
        itemData.setPosition(channelModel.getChannel().getIcon());
        itemData.setLabel(channelModel.getChannel().getName());
        itemData.setSubtitle(dialogCode);

        return itemData;
    }

    public final BAShareData buildShareData(String title, String linkUrl, String imageUrl,
                                       int shareType, String content, Bitmap bitmap, Object tag, String thumbUrl){
        // With no content and a type of 0, the resource id falls back to the global share icon, so
        // shareType 0 with empty content yields BAShareManager.getShareIconRes().
        if(TextUtils.isEmpty(content) && shareType == 0){
            shareType = BAShareManager.getShareIconRes();
        }

        BAShareData shareData = new BAShareData();
        shareData.setUrl(linkUrl);
        shareData.setContent(content);
        shareData.setBitmap(bitmap);
        shareData.setTitle(title);
        shareData.setResId(shareType);
        shareData.setImageUrl(imageUrl);
        shareData.setTag(tag);
        shareData.setThumbPath(thumbUrl);
        return  shareData;
    }


    /**
     * Returns null when the manager has no view for the dialog type; otherwise the view's
     * callbacks route back into this instance's listener and dialog.
     */
    public final BAShareBaseDialogView createDialogView(String dialogType){
        BAShareBaseDialogView dialogView = BADialogViewManger.createDialogView(dialogType);

        if(dialogView == null){
            return null;
        }

        dialogView.setDismissListener(new OnDismissDialogListener() {
            @Override
            public void onDismiss() {
                dismissDialog();
            }
        });


        dialogView.setPriShareListener(new OnBAPriShareListener() {
            @Override
            public void onShareFail(int category, BAShareErrorCode errorCode) {
                if(shareListener != null){
                    shareListener.onShareError(category,errorCode.getCode(),errorCode.getMsg());
                }

                // With shareMode 0 the dialog closes after a fail or success callback; with mode 1
                // it closes as soon as the share starts; other values never close it from here.
                if(shareMode == 0){
                    dismissDialog();
                }
            }

            @Override
            public void onShareStart(int category) {
                if(shareListener != null){
                    shareListener.onShareSuccess(category);
                }

                if(shareMode == 1){
                    dismissDialog();
                }
            }

            @Override
            public void onShareSuccess(int category) {

                if(shareListener != null){
                    shareListener.onShareCancel(category);
                }

                if(shareMode == 0){
                    dismissDialog();
                }
            }
        });

        return dialogView;
    }

    public final void dismissDialog(){
        try {
            // Closing is skipped unless the dialog is showing, and any exception from dismiss is
            // printed and swallowed.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final Map<Integer,BAShareChannelModel> getAllChannelModels(){
        // Global channels go in first and instance channels second, so a shared code takes the
        // instance value but keeps the global insertion position: global {1:A, 2:B} plus instance
        // {2:C, 3:D} gives {1:A, 2:C, 3:D}. A new map is built on each call.
        Map<Integer,BAShareChannelModel> channelModels = new LinkedHashMap<>();

        if(BAShareManager.getChannelModels() != null){
            channelModels.putAll(BAShareManager.getChannelModels());
        }

        if(this.channelModels != null){
            channelModels.putAll(this.channelModels);
        }

        return channelModels;
    }

    public void setShareType(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void shareUrl(String title, String shareUrl, String iconUrl, int shareType){
        shareInternal(title, shareUrl, iconUrl, null, shareType);
    }

    public void shareLink(String imageUrl, String shareUrl, String title, String thumbUrl){
        shareInternal(title, shareUrl, imageUrl, thumbUrl, 0);
    }

    /**
     * Both public share methods end here with no tag; shareLink always passes type 0, and shareUrl
     * passes no thumbnail.
     */
    public final void shareInternal(String title, String shareUrl, String iconUrl, String thumbUrl,int shareType){
        doShare(title, shareUrl, iconUrl, thumbUrl, shareType, null);
    }


    public void doShare(String title, String shareUrl, String iconUrl, String thumbUrl,int shareType, Object tag){
        // Builds one share model per merged channel, in merged order, then lets the dialog view
        // turn them into a content view; a null view leaves the dialog unshown.
        BAShareBaseDialogView shareUrlDialogView = createDialogView("SHARE_URL");
        List<BAShareModel> models = new ArrayList<>();
        Map<Integer,BAShareChannelModel> configModels = getAllChannelModels();
        for(Map.Entry<Integer,BAShareChannelModel> entry : configModels.entrySet()){
            BAShareChannelModel channelModel = entry.getValue();

            BAShareModel shareModel = new BAShareModel();
            shareModel.setItemData(buildItemViewData("SHARE_URL", title, shareUrl, iconUrl, shareType, thumbUrl,null,channelModel,tag,null));
            shareModel.setChannel(channelModel.getChannel());
            models.add(shareModel);
        }

        View contentView =  shareUrlDialogView.buildDialog(context,models);

        if(contentView == null){
            return;
        }

        shareDialog.setContentView(contentView);
        shareDialog.show();
    }

    public void shareWeChat(String title, String content, int templateType, String linkUrl, String imageUrl, String thumbUrl,
                                     boolean isGif, Bitmap thumbImg){
        // Calls the WeChat manager directly, without the dialog; results reach the listener with
        // category -100, whatever category comes back.
        BAWXShareManger.getInstance().shareToWeChat(context, title, content, templateType, linkUrl, imageUrl, thumbUrl, isGif, thumbImg, new OnBAPriShareListener() {
            @Override
            public void onShareFail(int category, BAShareErrorCode errorCode) {

                if(shareListener != null){
                    shareListener.onShareError(-100, BAShareErrorCode.SHARE_FAIL.getCode(),
                            BAShareErrorCode.SHARE_FAIL.getMsg());
                }
            }

            @Override
            public void onShareSuccess(int category) {
                if(shareListener != null){
                    shareListener.onShareCancel(-100);
                }
            }
        });
    }

    /**
     * Carries a pending WeChat share across a thumbnail download, so outerShare and the share
     * fields must be set before the download reports back. On success the bitmap becomes the
     * thumbnail, and shareType is passed as the template type. On error the listener gets the same
     * failure code shareWeChat uses.
     */
    static class ThumbDownloadListener extends OnImgDownloadListener {
        public BAShare outerShare;
        public String title;
        public String linkUrl;
        public String imageUrl;
        public int shareType;
        public String content;
        public String thumbUrl;
        public boolean isGif;

        @Override
        public void onDownloadSuccess(Bitmap bitmap) {
            outerShare.shareWeChat(title, content, shareType, linkUrl, imageUrl, thumbUrl, isGif, bitmap);
        }

        @Override
        public void onDownloadError() {
            if (outerShare.shareListener != null) {
                outerShare.shareListener.onShareError(-100,
                        BAShareErrorCode.SHARE_FAIL.getCode(),
                        BAShareErrorCode.SHARE_FAIL.getMsg());
            }
        }
    }
}
