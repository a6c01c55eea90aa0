/*
 * Renders the buyer's refund request as read-only fields: type, receipt status, reason, apply
 * time, description, amount, one image and a contact view. setData maps the model's codes to
 * labels and shows only the first refund image as a thumbnail. Tapping the thumbnail opens a
 * gallery of all the images. The passport id given to the contact view is the one RefundActivity
 * has already filled in from its launch parameter when the model lacked one.
 */
package com.baidu.newbridge.order.refund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.order.im.ContactBuyerView;
import com.baidu.newbridge.order.refund.model.RefundDetailModel;
import com.baidu.newbridge.order.utils.PriceUtils;
import com.baidu.newbridge.view.text.YuanTextView;

public class RefundInfoView extends BaseView {
    public TextView typeTv, statusTv, reasonTv, timeTv, descTv, imageHintTv;
    public YuanTextView amountTv;
    public CornerImageView picView;
    public ContactBuyerView sellerView;

    public RefundInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_refund_info;
    }

    @Override
    public void initView(Context context) {
        typeTv = findViewById(R.id.type_tv);
        statusTv = findViewById(R.id.status_tv);
        reasonTv = findViewById(R.id.reason_tv);
        timeTv = findViewById(R.id.time_tv);
        amountTv = findViewById(R.id.amount_tv);
        // The amount view uses its plain style rather than its alternate one.
        amountTv.setShowNormalStyle(true);
        descTv = findViewById(R.id.des_tv);
        picView = findViewById(R.id.refund_pic_iv);
        imageHintTv = findViewById(R.id.text9);
        sellerView = findViewById(R.id.contact_seller_view);
        picView.setDefaultImg(R.drawable.default_img);
    }

    public void setData(RefundDetailModel model) {
        if (model == null) {
            return;
        }
        // Only codes 1 and 2 set text. Any other code leaves the previous text, so a reused view
        // can show stale labels.
        if (model.getRefundType() == 1) {
            typeTv.setText("仅退款");
        } else if (model.getRefundType() == 2) {
            typeTv.setText("退货退款");
        }
        // Same rule for the signed flag: only 0 and 1 are mapped.
        if (model.getSigned() == 0) {
            statusTv.setText("未收货");
        } else if (model.getSigned() == 1) {
            statusTv.setText("已收货");
        }
        reasonTv.setText(model.getRefundReasonText());
        // applyTime is read as epoch milliseconds and shown to the second.
        timeTv.setText(DateUtil.formatMillis(model.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        descTv.setText(model.getRefundDesc());
        // With no images, the hint and the thumbnail are both hidden, so no empty frame is left.
        if (ListUtil.isEmpty(model.getRefundImage())) {
            imageHintTv.setVisibility(GONE);
            picView.setVisibility(GONE);
        } else {
            imageHintTv.setVisibility(VISIBLE);
            picView.setVisibility(VISIBLE);
            String url = model.getRefundImage().get(0);
            // Only the first image is shown, loaded at a 300 by 300 size.
            picView.loadResizedUrl(url, 300, 300);
            picView.setOnClickListener(v -> openRefundImages(model, url, v));
        }
        amountTv.setText(PriceUtils.formatScaledPrice(model.getRefundAmount(), 0));
        sellerView.setPassportId(model.getEncryPassportId());
    }

    private void openRefundImages(RefundDetailModel model, String url, View view) {
        IntentImages images = new IntentImages();
        // Builds the gallery from every image url. Each url serves as both the name and the
        // address. The tapped url is passed so the gallery can open on it.
        for (String item : model.getRefundImage()) {
            ImageData data = new ImageData();
            data.picName = item;
            data.picUrl = item;
            images.images.add(data);
        }
        ImageDetailActivity.jumpImageDetailActivity(getContext(), null, images, url);
    }
}
