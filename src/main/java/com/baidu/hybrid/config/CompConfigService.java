/*
 * One interface that joins keyed lookup, refresh and change listeners from ConfigService with the
 * locally set values and their listeners from LocalConfigService, so callers hold a single service
 * for both. Every member, including account() and location(), is redeclared from a parent with
 * @Override, and none is added.
 */
package com.baidu.hybrid.config;

import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.ConfigService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface CompConfigService extends ConfigService, LocalConfigService {

  @Override
  DcpsAccount account();

  @Override
  void addListener(String key, ConfigChangeListener listener);

  @Override
  void addLocalConfigChangedListener(String key, LocalConfigChangedListener listener);

  @Override
  JsonObject dump();

  @Override
  boolean getBoolean(String key, boolean defaultValue);

  @Override
  double getDouble(String key, double defaultValue);

  @Override
  int getInt(String key, int defaultValue);

  @Override
  JsonArray getJsonArray(String key);

  @Override
  JsonObject getJsonObject(String key);

  @Override
  Boolean getLocalBoolean(String key);

  /**
   * In the implementation, this form returns the default for an unset key, while the one-argument
   * form returns null.
   */
  @Override
  Boolean getLocalBoolean(String key, boolean defaultValue);

  @Override
  <T> T getLocalObject(String key, Class<T> clazz);

  @Override
  String getLocalString(String key);

  @Override
  String getLocalString(String key, String defaultValue);

  @Override
  Object getObject(String key, Class<?> clazz);

  @Override
  String getString(String key, String defaultValue);

  @Override
  boolean isValided();

  @Override
  DcpsLocation location();

  @Override
  void refresh();

  @Override
  void refresh(ConfigService.RefreshListener listener);

  @Override
  void refresh(boolean force);

  @Override
  boolean refreshSync();

  @Override
  void removeListener(String key, ConfigChangeListener listener);

  @Override
  void removeLocalConfigListener(LocalConfigChangedListener listener);

  @Override
  void removeLocalConfigListener(String key, LocalConfigChangedListener listener);

  @Override
  void setLocal(String key, Object value);
}
