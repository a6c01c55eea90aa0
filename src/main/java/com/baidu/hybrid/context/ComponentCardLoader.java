/*
 * Turns a batch of card component ids into JSON card descriptions and delivers them through an
 * async callback. Cards whose installed version matches the server's version are answered at once,
 * and the rest are downloaded. cardsLoad checks the input and sends the up-to-date cards together
 * in one success response. It then starts a separate sync for each card still in the shared
 * syncCards list. Each sync completion sends either the installed component or an error response
 * carrying a placeholder entry for the id, and a not-found result is retried once per card, so one
 * call can trigger several callbacks.
 */
package com.baidu.hybrid.context;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentCardLoader {

    private static final String TAG = "srcomp_card_loader";

    /**
     * Set only after a config refresh succeeds and never cleared, so once one refresh succeeds,
     * later not-found retries on this loader sync again without refreshing.
     */
    private AtomicBoolean compCOnfigHasRef = new AtomicBoolean(false);

    private CompManager compManager;

    public ComponentCardLoader() {
        // Taken once from the service manager; every local query, server query and sync on this
        // loader goes through this instance.
        compManager = ServiceManager.instance().compManager();
    }

    /**
     * A JSONException is only printed, and the partly filled object is still returned.
     */
    private JSONObject getReponseCard(Component component) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", component.getID());
            json.put("version", component.getVersion());
            json.put("baseuri", component.getInstallDir());
            json.put("config", component.getRawConfigJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Error responses carry the id with empty version, baseuri and config, so the caller can still
     * tell which card failed.
     */
    private JSONArray getReponseCardById(String id) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            json.put("id", id);
            json.put("version", "");
            json.put("baseuri", "");
            json.put("config", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(json);
        return array;
    }

    private JSONArray getSingleJsonArray(JSONObject json) {
        JSONArray array = new JSONArray();
        array.put(json);
        return array;
    }

    /**
     * Holds the very list passed to cardsLoad, not a copy; cardsLoad removes answered cards from
     * it, and later sync completions read it through getSynCard, so a new cardsLoad call changes
     * what those lookups see.
     */
    private List<SyncCard> syncCards;

    public void cardsLoad(List<SyncCard> cards, final BaseAction.AsyncCallback asyCallback) {
        JSONArray array = new JSONArray();

        syncCards = cards;

        // The list is already stored at this point even though nothing else happens without a
        // callback.
        if (asyCallback == null) {
            return;
        }

        if (syncCards == null || syncCards.size() == 0) {
            asyCallback.callback(NativeResponse.fail(60011L, "illegal arges"));
            return;
        }

        for (int i = 0; i < syncCards.size(); i++) {
            SyncCard cid = syncCards.get(i);
            // The first null entry or empty id ends the call, before any collected up-to-date
            // entries are sent and before any sync starts.
            if (cid == null || TextUtils.isEmpty(cid.cardId)) {
                asyCallback.callback(NativeResponse.fail(60011L,
                        "illegal arges, id is null"));
                return;
            }

            Component localComponent = compManager.queryComp(cid.cardId);

            // Cards that are missing locally, fail validation, have an empty local version or have
            // no server record are left in the list and synced below.
            if ((localComponent != null) && localComponent.validate()) {
                if (TextUtils.isEmpty(localComponent.getVersion())) {
                    continue;
                }

                Component fetchComponent = compManager.queryServerComp(cid.cardId);
                if (fetchComponent == null) {
                    continue;
                }

                // already up to date: answer directly and skip syncing
                if (localComponent.getVersion().equals(fetchComponent.getVersion())) {
                    upDateOpenCardTime(localComponent);

                    array.put(getReponseCard(localComponent));
                    // For cards [A, B, C] with A up to date: A is removed at index 0, i drops to
                    // -1, and the loop increment brings it back to 0, which now holds B.
                    syncCards.remove(i);
                    i--;
                    continue;
                }
            }
        }

        // If every card was up to date, this single response is the only callback, because the
        // list below is then empty.
        if (array.length() > 0) {
            asyCallback.callback(NativeResponse.success(array.toString()));
        }

        // Each remaining card gets its own sync and later its own callback.
        for (int i = 0; i < syncCards.size(); i++) {
            SyncCard cid = syncCards.get(i);
            synchronizerCard(cid.cardId, asyCallback);
        }

        return;
    }

    /**
     * Returns the first entry whose cardId matches; an empty cardId never matches, so it yields
     * null.
     */
    private SyncCard getSynCard(String cardId) {
        for (int i = 0; i < syncCards.size(); i++) {
            SyncCard card = syncCards.get(i);
            if (TextUtils.isEmpty(cardId)) {
                continue;
            }

            if (card != null && cardId.equals(card.cardId)) {
                return card;
            }
        }

        return null;
    }

    private void synchronizerCard(final String id, final BaseAction.AsyncCallback asyCallback) {

        compManager.getSynchronizer().sync(id, new CompSynchronizer.SyncListener() {

            @Override
            public void onSyncProgressChanged(String compId, int progress, long total, long current) {
                // do nothing
            }

            @Override
            public void onSyncComplete(String compId, boolean success, ServerCompSynchronizer.SyncResult result) {
                // A reported success is checked again against the local repository; a missing or
                // invalid component is reported as 80012.
                if (success) {
                    Component component = compManager.queryComp(compId);

                    if (component == null || !component.validate()) {
                        asyCallback.callback(new NativeResponse(80012L, "sync cardcomponent failed",
                                getReponseCardById(compId)));

                    } else if (component.validate()) {
                        upDateOpenCardTime(component);

                        asyCallback.callback(NativeResponse.success(getSingleJsonArray(getReponseCard(component))));
                    }

                } else {
                    switch (result.getSyncState()) {
                        case FAIL_NOT_FOUND:
                             // retry once, refreshing the config first if it has not been refreshed yet
                             if (getSynCard(compId) == null  || getSynCard(compId).notfound > 0){
                                 asyCallback.callback(
                                         new NativeResponse(80014L, "can not found this card ",
                                         getReponseCardById(compId)));

                             } else {
                                 getSynCard(compId).notfound++;
                                 if (!compCOnfigHasRef.get()) {
                                     // The retry waits for the refresh. A failed refresh reports
                                     // 80014 and leaves the flag unset, so a later not-found will
                                     // try refreshing again.
                                     ServiceManager.instance().configService().refresh(new ConfigService.RefreshListener() {
                                                  @Override
                                                  public void onRefreshComplete(boolean success) {
                                                      if (success) {
                                                          compCOnfigHasRef.set(true);
                                                          synchronizerCard(compId, asyCallback);

                                                      } else {
                                                          asyCallback.callback(
                                                                  new NativeResponse(80014L, "can not found this card ",
                                                                  getReponseCardById(compId)));
                                                      }

                                                  }
                                              });
                                 } else {
                                     synchronizerCard(compId, asyCallback);
                                 }
                             }

                            break;
                        case FAIL:
                            asyCallback.callback(new NativeResponse(80011L, "cardcomponent download failed",
                                  getReponseCardById(compId)));
                            break;
                        case FAIL_SERVER_ERR:
                            asyCallback.callback(new NativeResponse(10011L,
                                    "connect server failed", getReponseCardById(compId)));
                            break;
                        // Both states use the exception message: text containing "No space" is
                        // reported as 80013, and anything else as 80012.
                        case FAIL_ASSEMBLE :
                        case FAIL_PERSISTENCE : {
                            Log.i(TAG,"同步失败了");
                            if (result.getE() != null && !TextUtils.isEmpty(result.getE().getMessage())
                                    && result.getE().getMessage().contains("No space")) {
                                asyCallback.callback(new NativeResponse(80013L, "card assemble lessmemory",
                                        getReponseCardById(compId)));
                            } else {
                                asyCallback.callback(new NativeResponse(80012L, "card assemble fail",
                                        getReponseCardById(compId)));
                            }
                        }
                        break;
                        // No callback is sent for this state.
                        case FAIL_AND_RETRY:
                            Log.i(TAG,"卡片同步失败了，准备重试");
                            break;
                        // Any other failure state is reported with code -1 and the placeholder
                        // entry.
                        default:
                            asyCallback.callback(new NativeResponse(-1L, "sync cardcomponent errorunknow",
                                    getReponseCardById(compId)));
                            Log.i(TAG,"同步失败了 default");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 在后台更新组件的使用时间
     *
     * @param component 组件对象
     */
    private void upDateOpenCardTime(final Component component) {
        if (component == null) {
            return;
        }

        // Runs on the thread pool so the callback is not delayed; any exception is printed and
        // never reaches the caller.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceManager.instance().compManager().updateUsedTime(component);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One entry per requested card; notfound counts not-found sync results so each card is retried
     * at most once.
     */
    public static class SyncCard {

        public String cardId;
        public int notfound;

        public SyncCard(String cardId) {
            this.cardId = cardId;
            this.notfound = 0;
        }

        /**
         * Compares only cardId and casts the argument to SyncCard; an empty or null cardId is
         * never equal to anything.
         */
        @Override
        public boolean equals(Object card) {
            if (!TextUtils.isEmpty(cardId)) {
                if (cardId.equals(((SyncCard) card).cardId)) {
                    return true;
                }
            }

            return false;
        }
    }
}
