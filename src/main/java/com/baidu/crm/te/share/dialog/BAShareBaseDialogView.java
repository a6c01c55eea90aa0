/*
 * Base for share dialog content: buildDialog filters the given models down to those whose channel
 * supports them, keeps them in shareModels and asks the subclass to inflate a view for their
 * items. When an inflated item is clicked, onItemClick maps it back to its model by identity,
 * reports the start to the listener and hands the item's data to the channel. dismiss only
 * forwards to the dismiss listener, so closing the dialog is left to its owner.
 */
package com.baidu.crm.te.share.dialog;

import android.content.Context;
import android.view.View;

import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.data.BAShareModel;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnDismissDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成分享Dialog的内容，需继承该类提供Dialog的整体样式
 */
public abstract class BAShareBaseDialogView {

    public OnDismissDialogListener dismissListener;
    public OnBAPriShareListener priShareListener;
    /**
     * buildDialog only appends here and nothing in the class clears it, so the list also keeps
     * models from earlier builds.
     */
    public List<BAShareModel> shareModels = new ArrayList<>();

    /**
     * Receives only the supported items, in the order the models were given.
     */
    public abstract View inflateContent(final Context context, final List<BAShareItemViewData> items);

    public View buildDialog(final Context context, final List<BAShareModel> models) {

        // Null or empty input, or no supported model, yields a null view.
        if (null == models || models.size() == 0) {
            return null;
        }

        // 只保留当前渠道支持的item
        for (BAShareModel model : models) {
            if (!model.getChannel().supports(context, model.getItemData().getSubtitle())) {
                continue;
            }
            shareModels.add(model);
        }


        if (shareModels.size() == 0) {
            return null;
        }

        final List<BAShareItemViewData> itemDataList = extractItemData(shareModels);


        final View view = inflateContent(context, itemDataList);

        return view;
    }

    public void dismiss() {
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    public final BAShareModel findModel(BAShareItemViewData itemData) {

        if (null == itemData) {
            return null;
        }
        for (BAShareModel model : shareModels) {
            // Matches by reference, so the item passed in must be the same object that
            // extractItemData handed to inflateContent.
            if (model.getItemData() == itemData) {
                return model;
            }
        }
        return null;
    }

    public final List<BAShareItemViewData> extractItemData(List<BAShareModel> models) {
        if (null == models || models.size() == 0) {
            return null;
        }

        List<BAShareItemViewData> result = new ArrayList<>();
        for (BAShareModel m : models) {
            result.add(m.getItemData());
        }
        return result;
    }

    /**
     * 点击分享的回调
     * @param context
     * @param data
     */
    public void onItemClick(final Context context, final BAShareItemViewData data) {
        BAShareModel model = findModel(data);


        if (null == model) {
            return;
        }

        if (null != priShareListener) {
            priShareListener.onShareStart(model.getChannel().getCode());
        }

        model.getChannel().share(context, data.getSubtitle(), model.getShareData(), priShareListener);
    }

    public void setDismissListener(OnDismissDialogListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setPriShareListener(OnBAPriShareListener priShareListener) {
        this.priShareListener = priShareListener;
    }
}
