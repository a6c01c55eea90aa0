/*
 * A config service that reports installed component versions to the server and also keeps an
 * in-memory local key-value store with per-key change listeners. createRequest posts the app
 * version, a stored sid list and the version of each component that is valid and intact. A refresh
 * first waits for two steps, an optional city code remap and the sid list query, which share one
 * latch. The step that finishes last starts a thread that runs the inherited refresh and then
 * replays any RefreshListener queued in the meantime.
 */
package com.baidu.hybrid.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.common.EnvType;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.IntegrityChecker;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.shared.SharedPreferenceManager;
import com.baidu.hybrid.utils.NuomiCityMappingUtils;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.impl.DefaultConfigService;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class CompConfigServiceImpl extends DefaultConfigService implements CompConfigService {

  private static final String TAG = "comp_config";

  /**
   * ConcurrentHashMap rejects null values, so updateLocalValue removes a key instead of storing
   * null.
   */
  public final ConcurrentHashMap<String, Object> localConfigMap;

  public final ConcurrentHashMap<String, ArrayList<LocalConfigChangedListener>> localListenerMap;

  /**
   * Set when refresh(boolean) starts and cleared once both latch steps have counted down; while it
   * is set, unforced refreshes return early and listener refreshes are queued.
   */
  public boolean refreshing;

  /**
   * Guarded by synchronizing on the list itself; the refresh thread drains it.
   */
  public ArrayList<RefreshListener> cachedRefreshListener = new ArrayList<RefreshListener>();

  private EnvType envType;

  private Context context;

  public interface SidListCallback {
    void callback();
  }

  /**
   * Calls back at once on the caller's thread, so its latch countdown happens synchronously.
   */
  private void querySidList(final SidListCallback callback) {
    callback.callback();
  }

  public CompConfigServiceImpl(Context context, MApiService mapiService, EnvType envType) {
    super(context, mapiService);
    this.envType = envType;
    this.context = context;
    localConfigMap = new ConcurrentHashMap<String, Object>();
    localListenerMap = new ConcurrentHashMap<String, ArrayList<LocalConfigChangedListener>>();
    Log.d(TAG, "CompConfigService created!");
  }

  @Override
  public MApiRequest createRequest() {
    HashMap<String, Object> configVersions = new HashMap<String, Object>();
    final String url = domain() + envType.getConfigPath();
    configVersions.put("version", DcpsEnv.versionName());
    configVersions.put("logpage", "nopage");
    SharedPreferences pref =
        SharedPreferenceManager.getSharedPreferences(DcpsEnv.getContext(), "comps",
            Context.MODE_PRIVATE);
    // An empty string is sent when no sid list has been stored.
    String sidList = pref.getString("sidList", "");
    configVersions.put("sidList", sidList);
    CompManager compManager = ServiceManager.instance().compManager();
    long start = 0;
    if (DcpsEnv.isDebug()) {
      start = SystemClock.elapsedRealtime();
    }
    if (compManager != null) {
      List<Component> comps = compManager.queryComps();
      if (comps != null) {
        for (Component comp : comps) {
          // Components that are null, fail validate() or fail the fingerprint check are left out,
          // so only intact ones report a version.
          if (comp == null || !comp.validate())
            continue;
          boolean check = IntegrityChecker.check(comp);
          if (!check)
            continue;
          configVersions.put(comp.getID(), comp.getVersion());
        }
      }
    }
    if (DcpsEnv.isDebug()) {
      long end = SystemClock.elapsedRealtime();
      Log.d(TAG, "compconfig refresh createReq elapse" + (end - start) + "ms");
    }
    return BasicMApiRequest.mapiPost(url, null, configVersions);
  }

  public String domain() {
    return envType.getHost();
  }

  @Override
  public void onRequestConfigFailed() {
    // sub classes may override it
  }

  @Override
  public JsonObject dump() {
    JsonObject object = super.dump();
    return object;
  }

  public synchronized Map<String, Object> getAllLocalValue() {
    return new HashMap<String, Object>(localConfigMap);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    return super.getBoolean(key, defaultValue);
  }

  /**
   * If the path exists but is not a directory, the file is deleted and a directory is made in its
   * place. If the path is missing, delete does nothing and mkdir creates it.
   */
  public File getConfigDir() {
    File configDir = new File(context.getFilesDir(), "compconfig");
    if (!configDir.isDirectory()) {
      configDir.delete();
      configDir.mkdir();
    }
    return configDir;
  }

  @Override
  public double getDouble(String key, double defaultValue) {
    return super.getDouble(key, defaultValue);
  }

  @Override
  public int getInt(String key, int defaultValue) {
    return super.getInt(key, defaultValue);
  }

  @Override
  public JsonObject getJsonObject(String key) {
    return super.getJsonObject(key);
  }

  @Override
  public Boolean getLocalBoolean(String key) {
    Object obj = getLocalValue(key);
    if (obj == null)
      return null;
    // A stored value that is not a Boolean makes this cast throw ClassCastException.
    return (Boolean) obj;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getLocalObject(String key, Class<T> clazz) {
    Object obj = getLocalValue(key);
    // isInstance is false both for null and for values of another type, so either case gives null
    // rather than a cast error.
    if (clazz.isInstance(obj)) {
      return (T) obj;
    }
    return null;
  }

  @Override
  public String getLocalString(String key) {
    Object obj = getLocalValue(key);
    if (obj == null)
      return null;
    return obj.toString();
  }

  public Object getLocalValue(String key) {
    return localConfigMap.get(key);
  }

  @Override
  public Object getObject(String key, Class<?> clazz) {
    return super.getObject(key, clazz);
  }

  @Override
  public String getString(String key, String defaultValue) {
    return super.getString(key, defaultValue);
  }

  @Override
  public boolean isValided() {
    return super.isValided();
  }

  @Override
  public DcpsLocation location() {
    return getLocalObject("location", DcpsLocation.class);
  }

  @Override
  public void refresh() {
    refresh(false);
  }

  @Override
  public void refresh(boolean force) {
    // An unforced call is a no-op while a refresh is in progress; force starts another round with
    // its own latch.
    if (refreshing && !force) {
      return;
    }
    refreshing = true;
    // Two countdowns are needed: one from the city branch below and one from the sid list query.
    final CountDownLatch downLatch = new CountDownLatch(2);
    // The remap runs asynchronously only when no city is selected, the remap flag is true and a
    // cached code exists; every other case counts down at once.
    if (TextUtils.isEmpty(getLocalString("selectedCityCode"))
        && getLocalBoolean("remapNuomiCity", false)) {
      final String cityCodeCached = getLocalString("selectedCityCodeCached");
      if (!TextUtils.isEmpty(cityCodeCached)) {
        NuomiCityMappingUtils.remapNuomiCityCode(cityCodeCached,
            new NuomiCityMappingUtils.SelectedCityCodeCallback() {

              @Override
              public void callback(String selectedCityCode) {
                if (!TextUtils.isEmpty(selectedCityCode)) {
                  setLocal("selectedCityCode", selectedCityCode);
                }
                // The cached code is cleared whether or not the remap produced a code, so it is
                // not remapped again.
                setLocal("selectedCityCodeCached", "");
                refresh(downLatch, force);
              }
            });
      } else {
        refresh(downLatch, force);
      }
    } else {
      refresh(downLatch, force);
    }
    querySidList(new SidListCallback() {

      @Override
      public void callback() {
        refresh(downLatch, force);
      }
    });
  }

  @Override
  public void removeListener(String key, ConfigChangeListener listener) {
    super.removeListener(key, listener);
  }

  @Override
  public void setLocal(String key, Object newValue) {
    Log.d(TAG, "setLocal key " + key + " value " + newValue);
    if (key == null)
      return;
    Object oldValue = getLocalValue(key);
    // An equal value causes neither a write nor a notification.
    if (oldValue != null && oldValue.equals(newValue)) {
      return;
    }
    updateLocalValue(key, oldValue, newValue);
    // Clearing a key that was already absent changes nothing, so no listener is called.
    if (oldValue == null && newValue == null) {
      return;
    }
    if ((oldValue == null && newValue != null) || (oldValue != null && newValue == null)
        || !oldValue.equals(newValue)) {
      ArrayList<LocalConfigChangedListener> listeners = localListenerMap.get(key);
      if (listeners != null) {
        synchronized (listeners) {
          // Iterating over a copy lets a listener add or remove itself on this thread during its
          // callback without a ConcurrentModificationException.
          for (LocalConfigChangedListener listener
              : new ArrayList<LocalConfigChangedListener>(listeners)) {
            if (listener != null) {
              listener.onDataChanged(key, oldValue, newValue);
            }
          }
        }
      }
    }
  }

  public void updateLocalValue(final String key, final Object oldValue, final Object newValue) {
    if (key == null)
      return;
    if (newValue == null) {
      if (localConfigMap.containsKey(key)) {
        localConfigMap.remove(key);
      }
    } else {
      localConfigMap.put(key, newValue);
    }
  }

  @Override
  public Boolean getLocalBoolean(String key, boolean defaultValue) {
    Object obj = getLocalValue(key);
    if (obj == null)
      return defaultValue;
    return (Boolean) obj;
  }

  @Override
  public String getLocalString(String key, String defaultValue) {
    String value = getLocalString(key);
    if (value != null) {
      return value;
    }
    return defaultValue;
  }

  @Override
  public void removeLocalConfigListener(LocalConfigChangedListener listener) {
    if (localListenerMap.size() > 0) {
      for (String key : localListenerMap.keySet()) {
        removeLocalConfigListener(key, listener);
      }
    }
  }

  @Override
  public synchronized void refresh(RefreshListener listener) {
    // A listener passed in during a refresh is queued once, even if passed again, and runs after
    // the inherited refresh.
    if (refreshing) {
      synchronized (cachedRefreshListener) {
        if (!cachedRefreshListener.contains(listener)) {
          cachedRefreshListener.add(listener);
        }
      }
    } else {
      super.refresh(listener);
    }
  }

  /**
   * Only the caller whose countdown brings the latch to zero clears the flag and starts the work.
   * The refresh therefore runs after both steps, and the flag is already clear while it runs.
   */
  private void refresh(CountDownLatch latch, final boolean force) {
    latch.countDown();
    if (latch.getCount() == 0) {
      refreshing = false;
      // Running on a new thread keeps the caller of the final countdown from being blocked by the
      // inherited refresh.
      Thread thread = new Thread() {
        @Override
        public void run() {
          // The qualified super call reaches DefaultConfigService directly, bypassing this class's
          // refresh(boolean), which would start a new latch round.
          CompConfigServiceImpl.super.refresh(force);
          synchronized (cachedRefreshListener) {
            Iterator<RefreshListener> it = cachedRefreshListener.iterator();
            while (it.hasNext()) {
              RefreshListener listener = it.next();
              // The inherited refresh(RefreshListener) is used so that this class's override does
              // not queue the listener again; each listener is removed once it has been handed
              // over.
              CompConfigServiceImpl.super.refresh(listener);
              it.remove();
            }
          }
        }

      };
      thread.start();
    }
  }

  @Override
  public void removeLocalConfigListener(String key, LocalConfigChangedListener listener) {
    if (TextUtils.isEmpty(key)) {
      return;
    }

    ArrayList<LocalConfigChangedListener> listeners = localListenerMap.get(key);
    if (listeners != null) {
      synchronized (listeners) {
        listeners.remove(listener);
      }
    }
  }

  @Override
  public void addListener(String key, ConfigChangeListener listener) {
    super.addListener(key, listener);
  }

  @Override
  public void addLocalConfigChangedListener(String key, LocalConfigChangedListener listener) {
    if (TextUtils.isEmpty(key))
      return;

    ArrayList<LocalConfigChangedListener> listeners = localListenerMap.get(key);
    // The list for a key is created on first registration and reused after that.
    if (listeners == null) {
      listeners = new ArrayList<LocalConfigChangedListener>();
      localListenerMap.put(key, listeners);
    }
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  @Override
  public DcpsAccount account() {
    DcpsAccount account = getLocalObject("account", DcpsAccount.class);
    // Callers get DcpsAccount.EMPTY rather than null when no account is stored.
    return account == null ? DcpsAccount.EMPTY : account;
  }

  /**
   * Deletes only the entries directly inside the config directory; File.delete fails on non-empty
   * subdirectories, and any exception is just printed.
   */
  public void clearConfig() {
    try {
      File dir = getConfigDir();
      if (dir.isDirectory()) {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
          for (File f : files) {
            f.delete();
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
