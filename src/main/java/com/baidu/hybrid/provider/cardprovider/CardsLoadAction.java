/*
 * Handles a card load request from a page: it parses the card list argument into card ids and
 * hands them to a loader. Each container has its own loader, kept in a weak map so that the same
 * loader is reused across calls from one container. An empty argument or a parse failure is
 * reported through the callback with a distinct error code, and success is left to the loader to
 * report.
 */
package com.baidu.hybrid.provider.cardprovider;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.ComponentCardLoader;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卡片加载Action
 */
public class CardsLoadAction extends BaseAction {

    /**
     * Created lazily on the first call; weak keys let an entry go away once its container is no
     * longer referenced elsewhere.
     */
    private WeakHashMap<HybridContainer, ComponentCardLoader> weakCardLoaders = null;

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject args, final AsyncCallback callback,
            Component component, String rootPath) {
        super.doAction(hybridContainer, args, callback, component, rootPath);
        if (weakCardLoaders == null) {
            weakCardLoaders = new WeakHashMap<HybridContainer, ComponentCardLoader>();
        }
        // Reuses this container's loader if one exists, so repeated loads from the same page share
        // one loader instance.
        ComponentCardLoader componentCardLoader = weakCardLoaders.get(hybridContainer);
        if (componentCardLoader == null) {
            componentCardLoader = new ComponentCardLoader();
            weakCardLoaders.put(hybridContainer, componentCardLoader);
        }
        String cardListStr = args.optString("cardList");
        // A missing key and an empty string both give an empty value, so both get the 60011
        // failure.
        if (TextUtils.isEmpty(cardListStr)) {
            callback.callback(NativeResponse.fail(60011L, "the cardList parm is null"));
        } else {
            try {
                List<ComponentCardLoader.SyncCard> synCards = new ArrayList<ComponentCardLoader.SyncCard>();
                // Expects a JSON array of objects each with an "id", e.g. [{"id":"a"},{"id":"b"}]
                // gives two SyncCards, "a" then "b", in array order.
                JSONArray jsonArray = new JSONArray(cardListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String cardId = jsonObject.getString("id");
                    synCards.add(new ComponentCardLoader.SyncCard(cardId));
                }
                componentCardLoader.cardsLoad(synCards, callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(NativeResponse.fail(60012L, " json parser failed"));
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
