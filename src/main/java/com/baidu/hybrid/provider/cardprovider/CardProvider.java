/*
 * Registers the card-loading action with this provider under the name "load".
 */
package com.baidu.hybrid.provider.cardprovider;

import com.baidu.hybrid.provider.ActionProvider;

/**
 * 卡片管理Provider
 */
public class CardProvider extends ActionProvider {

    public CardProvider() {
        addAction("load", CardsLoadAction.class);
    }
}
