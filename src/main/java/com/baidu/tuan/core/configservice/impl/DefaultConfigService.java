/*
 * Keeps the online config as one JSON object, refreshes it through the MApiService and tells
 * change listeners which keys changed. A refresh goes through request, which builds the subclass's
 * request and lets one run at a time. parse picks the config object out of the answer. finish then
 * clears the in-flight request and calls the subclass hooks. setConfig swaps the root, compares
 * old against new and posts per-key notices to the main thread. Last, notifyRefresh drains the
 * waiting refresh listeners. Reads lock on this and fall back to defaults on missing or mistyped
 * values.
 */
package com.baidu.tuan.core.configservice.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Online config fetched with the request that {@link #createRequest()} builds. The answer's "data"
 * object (or the whole answer) becomes the new root; listeners of the keys that changed (and of
 * "*") are told on the main thread.
 */
public abstract class DefaultConfigService implements ConfigService {
    private static final String TAG = "config";

    protected final Context context;
    protected final MApiService mapiService;
    /**
     * Guarded by this. It is null until the first read or the first config, when root() makes it
     * an empty object.
     */
    protected JsonObject root;
    public String configStr;
    /**
     * The request in flight, or null. finish compares only its identity, so a late answer to an
     * older request does not clear a newer forced one.
     */
    public MApiRequest request;
    /**
     * Becomes true when the first config is set and is never set back to false.
     */
    private boolean valid;
    /**
     * Per-key listener lists, including key "*". They are guarded by their own lock, separate from
     * this, so firing does not hold the config lock.
     */
    private final Map<String, List<ConfigChangeListener>> listeners = new HashMap<>();
    /**
     * Listeners waiting for the next refresh outcome; each is called once and then dropped.
     */
    private final List<RefreshListener> refreshListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultConfigService(Context context, MApiService mapiService) {
        this.context = context;
        this.mapiService = mapiService;
    }

    /** The request that fetches the config; null means there is nothing to fetch. */
    public abstract MApiRequest createRequest();

    public void onRequestConfigFailed() {
    }

    public void onRequestConfigFinish(boolean changed, JsonObject config) {
    }

    public synchronized JsonObject root() {
        // The root is created lazily, so reads before any refresh see no keys and return their
        // defaults.
        if (root == null) {
            root = new JsonObject();
            configStr = root.toString();
        }
        return root;
    }

    @Override
    public JsonObject dump() {
        // Gson's deepCopy means callers cannot change the stored config through the dump.
        return root().deepCopy();
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        try {
            JsonElement e = root().get(key);
            // A value Gson cannot convert, such as an object, an array or JSON null, throws, and
            // the catch returns the default.
            return e == null ? defaultValue : e.getAsBoolean();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public synchronized double getDouble(String key, double defaultValue) {
        try {
            JsonElement e = root().get(key);
            return e == null ? defaultValue : e.getAsDouble();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {
        try {
            JsonElement e = root().get(key);
            return e == null ? defaultValue : e.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        try {
            JsonElement e = root().get(key);
            // JSON null is checked explicitly here and gives the default rather than going to the
            // catch.
            return e == null || e.isJsonNull() ? defaultValue : e.getAsString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public synchronized JsonArray getJsonArray(String key) {
        JsonElement e = root().get(key);
        // Gson returns the stored array itself, so changes the caller makes to it reach the
        // config.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    @Override
    public synchronized JsonObject getJsonObject(String key) {
        JsonElement e = root().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    @Override
    public synchronized Object getObject(String key, Class<?> clazz) {
        try {
            // A missing key and a failed conversion both end in null.
            return new Gson().fromJson(root().get(key), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isValided() {
        return valid;
    }

    @Override
    public void refresh() {
        refresh(false);
    }

    @Override
    public void refresh(boolean force) {
        // Forcing sends a new request even while one is in flight, and the older one's answer is
        // still applied when it arrives.
        request(force);
    }

    /**
     * Sends the config request unless one is under way (or force). Not the overridable
     * refresh(boolean): a subclass may make that asynchronous, and refresh(listener) must know at
     * once whether a request is under way.
     */
    private void request(boolean force) {
        final MApiRequest req;
        synchronized (this) {
            // Without force, a request already in flight makes this do nothing; that request's
            // answer serves the caller.
            if (request != null && !force) {
                return;
            }
            req = createRequest();
            // If the subclass gives no request or there is no service, request stays null, which
            // refresh(listener) reads as nothing sent.
            if (req == null || mapiService == null) {
                return;
            }
            request = req;
        }
        // exec runs outside the lock, so callbacks that arrive synchronously can take the lock in
        // finish.
        mapiService.exec(req, new RequestHandler<MApiRequest, MApiResponse>() {
            @Override
            public void onRequestStart(MApiRequest r) {
            }

            @Override
            public void onRequestProgress(MApiRequest r, int count, int total) {
            }

            @Override
            public void onRequestFinish(MApiRequest r, MApiResponse response) {
                // Both outcomes go through finish with the same request object; a failure passes
                // no config.
                finish(r, parse(response));
            }

            @Override
            public void onRequestFailed(MApiRequest r, MApiResponse response) {
                finish(r, null);
            }
        });
    }

    @Override
    public void refresh(RefreshListener listener) {
        if (listener != null) {
            synchronized (refreshListeners) {
                refreshListeners.add(listener);
            }
        }
        // Reading request right after tells whether anything is under way. Null means nothing was
        // sent, so waiting listeners are told of failure now rather than never. If the answer
        // already came back synchronously, finish has drained the listeners and this notice
        // reaches none.
        request(false);
        if (request == null) {
            notifyRefresh(false);
        }
    }

    @Override
    public boolean refreshSync() {
        // This blocking path neither checks nor sets the in-flight request and tells no refresh
        // listeners. Only the subclass hooks and the change listeners hear the result.
        MApiRequest req = createRequest();
        if (req == null || mapiService == null) {
            return false;
        }
        JsonObject config = parse(mapiService.execSync(req));
        if (config == null) {
            onRequestConfigFailed();
            return false;
        }
        onRequestConfigFinish(setConfig(config), config);
        return true;
    }

    private void finish(MApiRequest r, JsonObject config) {
        synchronized (this) {
            // request is cleared only if it is still the one this answer belongs to.
            if (request == r) {
                request = null;
            }
        }
        if (config == null) {
            onRequestConfigFailed();
            notifyRefresh(false);
            return;
        }
        // The config is stored before refresh listeners run, so they read the new values; change
        // listeners run later on the main thread.
        onRequestConfigFinish(setConfig(config), config);
        notifyRefresh(true);
    }

    private void notifyRefresh(boolean success) {
        List<RefreshListener> copy;
        synchronized (refreshListeners) {
            // The list is copied and cleared under the lock, then called outside it. A listener
            // that calls refresh(listener) again therefore waits for the next outcome.
            copy = new ArrayList<>(refreshListeners);
            refreshListeners.clear();
        }
        for (RefreshListener l : copy) {
            l.onRefreshComplete(success);
        }
    }

    /** The config object of an answer: its "data" object, else the whole object; null if none. */
    private static JsonObject parse(MApiResponse response) {
        // An error with no result fails, but an error that still carries a result is parsed, since
        // && binds before ||.
        if (response == null || response.error() != null && response.result() == null) {
            return null;
        }
        Object result = response.result();
        try {
            JsonElement e;
            // The accepted shapes are a parsed tree, JSON text, UTF-8 bytes, any other object
            // turned into a tree by Gson, or the raw body when there is no result.
            if (result instanceof JsonElement) {
                e = (JsonElement) result;
            } else if (result instanceof String) {
                e = JsonParser.parseString((String) result);
            } else if (result instanceof byte[]) {
                e = JsonParser.parseString(new String((byte[]) result, "UTF-8"));
            } else if (result != null) {
                e = new Gson().toJsonTree(result);
            } else if (response.rawData() != null) {
                e = JsonParser.parseString(new String(response.rawData(), "UTF-8"));
            } else {
                return null;
            }
            if (!e.isJsonObject()) {
                return null;
            }
            JsonObject o = e.getAsJsonObject();
            JsonElement data = o.get("data");
            // Example: {"code":0,"data":{"a":1}} gives {"a":1}, and {"a":1} gives itself.
            // {"data":5} gives the whole object, because data is not an object.
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : o;
        } catch (Exception ex) {
            Log.w(TAG, "config answer is no JSON object: " + ex);
            return null;
        }
    }

    /** Stores the new config and tells the listeners; true when a value changed. */
    private boolean setConfig(final JsonObject newRoot) {
        final JsonObject oldRoot;
        synchronized (this) {
            // root() turns a missing root into an empty object, so the first config reports every
            // key as changed.
            oldRoot = root();
            root = newRoot;
            configStr = newRoot.toString();
            valid = true;
        }
        // The union of both key sets means removed keys are reported too, with a null new value.
        Set<String> keys = new HashSet<>(oldRoot.keySet());
        keys.addAll(newRoot.keySet());
        boolean changed = false;
        for (final String key : keys) {
            final JsonElement o = oldRoot.get(key);
            final JsonElement n = newRoot.get(key);
            // JsonElement.equals compares trees by value, so a key whose old and new trees are
            // equal is skipped.
            if (o == null ? n == null : o.equals(n)) {
                continue;
            }
            changed = true;
            // Each changed key gets one post, which fires the exact-key listeners before the "*"
            // listeners. The returned flag is known before any post runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fire(key, key, o, n);
                    fire("*", key, o, n);
                }
            });
        }
        return changed;
    }

    private void fire(String listenKey, String key, JsonElement o, JsonElement n) {
        List<ConfigChangeListener> copy;
        synchronized (listeners) {
            List<ConfigChangeListener> l = listeners.get(listenKey);
            if (l == null) {
                return;
            }
            // The list is copied under the lock, so a listener may add or remove listeners while
            // it is being told.
            copy = new ArrayList<>(l);
        }
        for (ConfigChangeListener l : copy) {
            l.onConfigChange(key, o, n);
        }
    }

    @Override
    public void addListener(String key, ConfigChangeListener listener) {
        synchronized (listeners) {
            List<ConfigChangeListener> l = listeners.get(key);
            if (l == null) {
                l = new ArrayList<>();
                listeners.put(key, l);
            }
            // A listener is added at most once per key. The same listener can still sit under
            // several keys, and one under both a key and "*" hears that key twice.
            if (!l.contains(listener)) {
                l.add(listener);
            }
        }
    }

    @Override
    public void removeListener(String key, ConfigChangeListener listener) {
        synchronized (listeners) {
            List<ConfigChangeListener> l = listeners.get(key);
            if (l != null) {
                l.remove(listener);
                if (l.isEmpty()) {
                    listeners.remove(key);
                }
            }
        }
    }
}
