/*
 * Shows a product shared in chat as a left-side card with image, name, price, minimum order and,
 * optionally, the supplier name. bindContent fills the views from the message's product info. A
 * tap on the card opens the product's jump URL in the in-app web view, reading the product from
 * the inherited chatListModel at tap time instead of from this binding.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ChatProductInfo;

public class ProductsDetailLeftView extends ChatLeftView {

    public CornerImageView productImgView;
    public TextView productDetailView;
    public TextView productPriceView;
    public TextView minNumbersView;
    public TextView goodsTypeView;
    public TextView priceUnitView;
    public TextView companyView;
    public LinearLayout companyNameLayout;

    public ProductsDetailLeftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductsDetailLeftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.communication_left_products_detail;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    /**
     * Called from both constructors. The views come from the layout returned by getLayoutID, since
     * createContentView returns null.
     */
    public final void initView(final Context context) {
        productImgView = this.findViewById(R.id.product_img);
        productDetailView = this.findViewById(R.id.product_detail_depcription);
        productPriceView = this.findViewById(R.id.product_price);
        minNumbersView = this.findViewById(R.id.min_numbers);
        priceUnitView = this.findViewById(R.id.price_unit);
        companyView = this.findViewById(R.id.product_company);
        ImageView icon = this.findViewById(R.id.product_icon);
        companyNameLayout = this.findViewById(R.id.company_name);
        goodsTypeView = this.findViewById(R.id.goods_type);
        this.findViewById(R.id.products_detail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the current message carries no product info.
                ChatProductInfo productInfo = chatListModel.getMsgBody().getChatProductInfo();
                if (productInfo == null) {
                    return;
                }
                String url = productInfo.getJumpUrl();
                WebViewActivity.jumpWebViewActivity(context, url, "爱采购");
            }
        });
        // Only the image's top two corners are rounded, 20px each.
        productImgView.setCornerRadii(20.0f, 20.0f, 0, 0);
    }

    @Override
    public void bindContent(ChatListModel rightData, ChatListModel leftData) {
        // Missing product info clears the text fields and hides the supplier row.
        ChatProductInfo productInfo = rightData.getMsgBody().getChatProductInfo();
        if (productInfo == null) {
            productDetailView.setText("");
            productPriceView.setText("");
            minNumbersView.setText("");
            goodsTypeView.setText("");
            companyNameLayout.setVisibility(GONE);
        } else {
            productImgView.setImageURI(productInfo.getPicUrl());
            productDetailView.setText(productInfo.getFullName());
            priceUnitView.setText("¥");
            // Price and currency are joined with no separator. The minimum quantity and the unit
            // go to separate views, the unit with "起" appended, so a minimum of 10 with unit "件"
            // reads 10 next to "件起".
            productPriceView.setText(productInfo.getPrice() + productInfo.getPcurrency());
            minNumbersView.setText(productInfo.getMinValue());
            goodsTypeView.setText(productInfo.getUnit() + "起");
            // The supplier row appears only when a provider name is present, so a recycled view
            // never keeps an old name.
            if (TextUtils.isEmpty(productInfo.getFullProviderName())) {
                companyNameLayout.setVisibility(GONE);
            } else {
                companyView.setText(productInfo.getFullProviderName());
                companyNameLayout.setVisibility(VISIBLE);
            }
        }

    }

}
