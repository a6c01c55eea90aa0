/*
 * Keeps a small pool of CSRF tokens fetched ahead of use. Construction sends one request per free
 * slot, and each successful response appends its token with the fetch time.
 */
package com.baidu.newbridge.utils.net.token;

import android.text.TextUtils;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class CsrfTokenManger {

    public int capacity = 3;
    public List<TokenData> tokens = new ArrayList<>();

    public CsrfTokenManger() {
        fillTokens();
    }

    public final void fillTokens() {
        // Starts from the current size, so with two tokens held and capacity 3 only one request is
        // sent.
        for (int i = tokens.size(); i < capacity; i++) {
            requestToken();
        }
    }

    public final void requestToken() {
        // The size check happens only when sending; a later response adds its token without
        // checking again.
        if (tokens.size() >= capacity) {
            return;
        }
        EnquiryRequest request = new EnquiryRequest(null);
        request.requestToken(new NetworkRequestCallBack<TokenModel>() {
            @Override
            public void onSuccess(TokenModel tokenModel) {
                // A response with no model or an empty token adds nothing.
                if (tokenModel != null && !TextUtils.isEmpty(tokenModel.getCsrfToken())) {
                    TokenData tokenData = new TokenData();
                    tokenData.time = System.currentTimeMillis();
                    tokenData.token = tokenModel.getCsrfToken();
                    tokens.add(tokenData);
                }
            }
        });
    }
}
