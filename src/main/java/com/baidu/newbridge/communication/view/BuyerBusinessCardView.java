/*
 * Chat bubble on the left side for a buyer business card message. It fills the name, identity,
 * company and product-intention fields from the message's BuyBusinessCardInfo. Its "look" link
 * opens a preview page built from the card token.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.model.BuyBusinessCardInfo;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ChatMsgBody;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.net.BridgeGatewayApi;

public class BuyerBusinessCardView extends ChatLeftView {

    public TextView userNameText;
    public TextView identityText;
    public TextView entNameText;
    public TextView categoryText;
    public TextView lookCardText;

    /**
     * initViews runs after super returns, so the lookups only find views that exist by then. A
     * missing id leaves that field null.
     */
    public BuyerBusinessCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BuyerBusinessCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final View createRootView(Context context) {
        return null;
    }

    public final void initViews() {
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        identityText = (TextView) findViewById(R.id.identify_tv);
        entNameText = (TextView) findViewById(R.id.ent_name_tv);
        categoryText = (TextView) findViewById(R.id.category_tv);
        lookCardText = (TextView) findViewById(R.id.look_card_tv);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_buyer_business_card;
    }

    @Override
    public View createContentView(Context context) {
        return createRootView(context);
    }

    /**
     * It returns early without touching the views if the model, the message body or the card info
     * is null.
     */
    @Override
    public void bindContent(ChatListModel model, ChatListModel nextModel) {
        if (model == null) {
            return;
        }
        final ChatMsgBody msgBody = model.getMsgBody();
        if (msgBody == null) {
            return;
        }
        BuyBusinessCardInfo info = msgBody.getBusinessCardInfo();
        if (info == null) {
            return;
        }
        // Joins name and sex with full-width parentheses. For example, name "A" and sex "B" give
        // "A（B）". A null part prints as "null".
        userNameText.setText(info.getUserName() + "（" + info.getSex() + "）");
        identityText.setText(info.getIdentity());
        entNameText.setText(info.getEntName());
        categoryText.setText(info.getProductIntention());
        // The listener captures this card's info, so each bind replaces the previous listener with
        // one for the current card.
        lookCardText.setOnClickListener(view -> openCardPreview(info, view));
    }

    private void openCardPreview(BuyBusinessCardInfo info, View view) {
        // Appends the card token to the gateway host. For example, token "abc" gives host +
        // "/m/buyercard/preview?type=preview&token=abc&noheader=1". The token is inserted as is.
        String url = BridgeGatewayApi.getHost() + "/m/buyercard/preview?type=preview&token=" + info.getToken() + "&noheader=1";
        // Opens the preview with an empty title.
        ClickUtils.openUrlWithTitle(getContext(), url, "");
    }
}
